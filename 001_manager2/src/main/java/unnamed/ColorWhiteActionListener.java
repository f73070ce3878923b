/*
 * Forwards every action event unchanged to the given Dialog_Advance's white colour button handler,
 * so the handling logic stays inside the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

public final class ColorWhiteActionListener implements ActionListener{
	
	private Dialog_Advance dialog;
	
	public ColorWhiteActionListener(Dialog_Advance dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonColorWhite_actionPerformed(e);
	}
	
}

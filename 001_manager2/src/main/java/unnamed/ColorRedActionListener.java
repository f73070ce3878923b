/*
 * Forwards every action event unchanged to the given Dialog_Advance's red colour button handler,
 * so the handling logic stays inside the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

public final class ColorRedActionListener implements ActionListener{
	
	private Dialog_Advance dialog;
	
	public ColorRedActionListener(Dialog_Advance dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonColorRed_actionPerformed(e);
	}
	
}

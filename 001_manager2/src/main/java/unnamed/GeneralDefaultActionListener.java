/*
 * Forwards every action event unchanged to the given Dialog_Advance's general Default button
 * handler, so the handling logic stays inside the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_Advance;

public final class GeneralDefaultActionListener implements ActionListener{
	
	private Dialog_Advance dialog;
	
	public GeneralDefaultActionListener(Dialog_Advance dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonGeneralDefault_actionPerformed(e);
	}
	
}

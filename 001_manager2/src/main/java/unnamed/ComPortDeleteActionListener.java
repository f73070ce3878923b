/*
 * Forwards every action event unchanged to the given Dialog_COMPortSetting's Delete button
 * handler, so the handling logic stays inside the dialog itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_COMPortSetting;

public final class ComPortDeleteActionListener implements ActionListener{
	
	private Dialog_COMPortSetting dialog;
	
	public ComPortDeleteActionListener(Dialog_COMPortSetting dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonDelete_actionPerformed(e);
	}
	
}

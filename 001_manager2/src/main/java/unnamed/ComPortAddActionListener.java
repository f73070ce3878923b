/*
 * Forwards every action event unchanged to the given Dialog_COMPortSetting's Add button handler,
 * so the handling logic stays inside the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_COMPortSetting;

public final class ComPortAddActionListener implements ActionListener{
	
	private Dialog_COMPortSetting dialog;
	
	public ComPortAddActionListener(Dialog_COMPortSetting dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonAdd_actionPerformed(e);
	}
	
}

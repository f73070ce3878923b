/*
 * Forwards every action event unchanged to the given Dialog_SMRCtlSetting's dry contact alarm
 * button handler, so the handling logic stays inside the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import manager2.Dialog_SMRCtlSetting;

public final class SmrCtlDryContactAlarmActionListener implements ActionListener{
	
	private Dialog_SMRCtlSetting dialog;
	
	public SmrCtlDryContactAlarmActionListener(Dialog_SMRCtlSetting dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.jButtonDryContactAlarm_actionPerformed(e);
	}
	
}

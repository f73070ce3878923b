/*
 * Runs the BaseActionListener handling first for each event, then passes the same event to the
 * Dialog_DeviceInternalAlarm Close button handler, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;

import manager2.Dialog_DeviceInternalAlarm;

public final class DeviceInternalAlarmCloseActionListener extends BaseActionListener{
	
	private Dialog_DeviceInternalAlarm dialog;
	
	public DeviceInternalAlarmCloseActionListener(Dialog_DeviceInternalAlarm dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		dialog.jButtonClose_actionPerformed(e);
	}
	
}

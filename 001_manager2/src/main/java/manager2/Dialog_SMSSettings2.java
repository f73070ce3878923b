package manager2;

import java.awt.Frame;
import java.awt.event.ActionEvent;


import unnamed.ManagerHelper;

/**
 * The text-message (SMS) settings: the Panel_SMSSettings2 form with OK and Cancel. OK saves the
 * form through the panel; only a user whose control is accepted can save.
 */
public class Dialog_SMSSettings2 extends DialogComm {

	private Panel_SMSSettings2 panel;

	public Dialog_SMSSettings2(Frame parent) {
		super(parent);
		panel = new Panel_SMSSettings2(this);
		setTitle(ManagerHelper.localize("Dialog_SMS_Title"));
		addContentAndButtons(panel);
		pack();
	}

	/** OK closes the dialog only when the panel saved, its inputs being valid. */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() != jButtonOK) {
			super.actionPerformed(e);
			return;
		}
		Dialog_EventSetting1.updateSMS = 0;
		jButtonOK_actionPerformed(e);
		if (Dialog_EventSetting1.updateSMS == 1)
			cancel();
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		panel.jButtonOK_actionPerformed(e);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		panel.jButtonCancel_actionPerformed(e);
		cancel();
	}
}

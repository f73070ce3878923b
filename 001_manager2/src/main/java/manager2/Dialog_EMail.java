package manager2;

import java.awt.Frame;
import java.awt.event.ActionEvent;


import unnamed.ManagerHelper;

/**
 * The SMTP settings of the mail notices: the Panel_EMail form with OK and Cancel. OK saves the
 * form through the panel; only a user whose control is accepted can save.
 */
public class Dialog_EMail extends DialogComm {

	private Panel_EMail panel;

	public Dialog_EMail(Frame parent) {
		super(parent);
		panel = new Panel_EMail(this);
		setTitle(ManagerHelper.localize("DialogEMailSettings"));
		addContentAndButtons(panel);
		pack();
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		panel.jButtonOK_actionPerformed(e);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
}

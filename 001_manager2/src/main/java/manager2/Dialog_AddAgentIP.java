package manager2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.AppDirectory;
import unnamed.ManagerHelper;

/**
 * Asks for the address of an agent that may shut this computer down (type 1, the only one the
 * settings use). On OK a valid IPv4 or IPv6 address goes to the calling settings' AllowagentIP,
 * Dialog_Settings' or Panel_Settings'; Cancel leaves it empty.
 */
public class Dialog_AddAgentIP extends DialogComm {

	private final Dialog owner;
	private final JTextField fieldIp = new JTextField(24);

	public Dialog_AddAgentIP(Dialog parent, int type) {
		super(parent);
		owner = parent;
		setTitle(ManagerHelper.localize("DialogSettingsAgentIP"));
		JPanel input = new JPanel(new BorderLayout(5, 5));
		input.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		input.add(new JLabel(ManagerHelper.localize("DialogSettingsAgentIP")), BorderLayout.WEST);
		input.add(fieldIp, BorderLayout.CENTER);
		JPanel buttons = createButtonRow();
		getContentPane().add(input, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}

	/** A valid address is handed back and the dialog closes; otherwise a warning, and it stays. */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jButtonOK && !AppDirectory.isValidIp(fieldIp.getText().trim())) {
			JOptionPane.showMessageDialog(this, ManagerHelper.localize("Warning_IPInvalid"), "Winpower",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		super.actionPerformed(e);
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		String ip = fieldIp.getText().trim();
		if (owner instanceof Dialog_Settings)
			Dialog_Settings.AllowagentIP = ip;
		else
			Panel_Settings.AllowagentIP = ip;
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
}

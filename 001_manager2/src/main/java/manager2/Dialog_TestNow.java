package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import manager2.gui.common.SNumericField;

import unnamed.ManagerHelper;

/**
 * Starts a battery test of the selected UPS now: a quick test ("T", command 8), a test until
 * battery low ("TL", command 9) or a test for a number of minutes ("T05", command 10), the same
 * commands the agent sends for a scheduled test (MonitorTimer).
 */
public class Dialog_TestNow extends DialogComm
{
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JRadioButton jRadioButtonQuick = new JRadioButton();
	JRadioButton jRadioButtonLow = new JRadioButton();
	JRadioButton jRadioButtonMinutes = new JRadioButton();
	ButtonGroup buttonTypeTest = new ButtonGroup();
	JTextField jTextFieldMinutes = new SNumericField(2, 1, 99);
	JLabel jLabelMinutes = new JLabel();

	public Dialog_TestNow(Frame frame)
	{
		super(frame);
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setWidth(400);
		xYLayout1.setHeight(170);
		// The minutes field is editable only while its test type is chosen.
		ActionListener typeListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jTextFieldMinutes.setEnabled(jRadioButtonMinutes.isSelected());
			}
		};
		jRadioButtonQuick.addActionListener(typeListener);
		jRadioButtonLow.addActionListener(typeListener);
		jRadioButtonMinutes.addActionListener(typeListener);
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jRadioButtonQuick, new XYConstraints(15, 15, 370, 24));
		jPanel1.add(jRadioButtonLow, new XYConstraints(15, 45, 370, 24));
		jPanel1.add(jRadioButtonMinutes, new XYConstraints(15, 75, 250, 24));
		jPanel1.add(jTextFieldMinutes, new XYConstraints(270, 75, 50, 24));
		jPanel1.add(jLabelMinutes, new XYConstraints(325, 75, 70, 24));
		Dialog_UPSCtlSetting.addButtons(this, jPanel1, 400, 125, this, this);

		setTitle(ManagerHelper.localize("Dialog_TestNow"));
		jRadioButtonQuick.setText(ManagerHelper.localize("Dialog_TestNow_Quick"));
		jRadioButtonLow.setText(ManagerHelper.localize("Dialog_TestNow_BatteryLow"));
		jRadioButtonMinutes.setText(ManagerHelper.localize("Dialog_TestNow_Minutes"));
		jLabelMinutes.setText(ManagerHelper.localize("Dialog_TestSetting_Minutes"));

		buttonTypeTest.add(jRadioButtonQuick);
		buttonTypeTest.add(jRadioButtonLow);
		buttonTypeTest.add(jRadioButtonMinutes);
		jRadioButtonQuick.setSelected(true);
		jTextFieldMinutes.setText("10");
		jTextFieldMinutes.setEnabled(false);

		pack();
		setResizable(false);
	}

	@Override
	public void jButtonCancel_actionPerformed(ActionEvent actionEvent)
	{
		cancel();
	}

	/**
	 * Sends the chosen test. Except on protocol 9, the UPS address (key 2204) follows as two hex
	 * digits, e.g. "TL,0A"; protocols 6, 8, 17 and 9 read it for unit 0, as the cancel command does.
	 * Minutes outside 1..99 send nothing.
	 */
	@Override
	public void jButtonOK_actionPerformed(ActionEvent actionEvent)
	{
		String test;
		int command;
		if (jRadioButtonLow.isSelected())
		{
			test = "TL";
			command = 9;
		}
		else if (jRadioButtonMinutes.isSelected())
		{
			int minutes;
			try
			{
				minutes = Integer.parseInt(jTextFieldMinutes.getText().trim());
			}
			catch (NumberFormatException e)
			{
				return;
			}
			if ((minutes < 1) || (minutes > 99))
				return;
			test = (minutes < 10) ? "T0" + minutes : "T" + minutes;
			command = 10;
		}
		else
		{
			test = "T";
			command = 8;
		}

		int protocol = Manager2.protocolCode;
		if (protocol != 9)
		{
			int unit = ((protocol == 6) || (protocol == 8) || (protocol == 17)) ? 0 : Manager2.upsIndex;
			int address = ManagerHelper.getDataIntExtBuffered(Manager2.upsModel, 2204, Manager2.portIndex,
					Manager2.connectMode, unit);
			if ((address >= 0) && (address < 256))
			{
				String hex = Integer.toHexString(address).toUpperCase();
				test += (address < 16) ? ",0" + hex : "," + hex;
			}
		}
		ManagerHelper.sendSwitchCommand(test, command);
	}
}

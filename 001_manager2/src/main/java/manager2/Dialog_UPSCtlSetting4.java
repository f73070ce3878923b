package manager2;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import unnamed.ManagerHelper;

/**
 * UPS control parameters of protocols 19, 32, 15 and 33: rated voltage (key 504, "V230" as
 * command 95), number of batteries (key 761, 12..24, "BN16" as command 108) and battery groups
 * (key 760, 1..8, "BG2" as command 110). The agent reads each value back after the command.
 * A row is sent only when its box is ticked.
 */
public class Dialog_UPSCtlSetting4 extends DialogComm
{
	JPanel jPanel1 = new JPanel();
	JCheckBox jCheckBoxRatingVolt = new JCheckBox();
	JComboBox jComboBoxRatingVolt = new JComboBox();
	JCheckBox jCheckBoxBatteryNumber = new JCheckBox();
	JComboBox jComboBoxBatteryNumber = new JComboBox();
	JCheckBox jCheckBoxBatteryGroup = new JCheckBox();
	JComboBox jComboBoxBatteryGroup = new JComboBox();

	public Dialog_UPSCtlSetting4(Frame frame)
	{
		super(frame);
		Dialog_UPSCtlSetting.layoutRows(this, jPanel1,
				new JCheckBox[] {jCheckBoxRatingVolt, jCheckBoxBatteryNumber, jCheckBoxBatteryGroup},
				new JComboBox[] {jComboBoxRatingVolt, jComboBoxBatteryNumber, jComboBoxBatteryGroup});

		setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
		jCheckBoxRatingVolt.setText(ManagerHelper.localize("Dialog_UPSCtlPara_RatingVolt"));
		jCheckBoxBatteryNumber.setText(ManagerHelper.localize("Dialog_UPSCTL_BatteryNumber"));
		jCheckBoxBatteryGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_BatteryGroup"));

		Dialog_UPSCtlSetting.fillRatedVoltages(jComboBoxRatingVolt);
		for (int index = 12; index <= 24; ++index)
			jComboBoxBatteryNumber.addItem(String.valueOf(index));
		int tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 761, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		if ((tmpInt >= 12) && (tmpInt <= 24))
			jComboBoxBatteryNumber.setSelectedIndex(tmpInt - 12);
		for (int index = 1; index <= 8; ++index)
			jComboBoxBatteryGroup.addItem(String.valueOf(index));
		tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 760, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		if ((tmpInt >= 1) && (tmpInt <= 8))
			jComboBoxBatteryGroup.setSelectedIndex(tmpInt - 1);
		pack();
		setResizable(false);
	}

	/** Sends one command per ticked row, in the order shown. */
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxRatingVolt.isSelected())
			Dialog_UPSCtlSetting.sendRatedVoltage(jComboBoxRatingVolt);
		// Index 0 is 12 batteries, so the number always has two digits.
		if (jCheckBoxBatteryNumber.isSelected())
			ManagerHelper.sendSwitchCommand("BN" + (jComboBoxBatteryNumber.getSelectedIndex() + 12), 108);
		if (jCheckBoxBatteryGroup.isSelected())
			ManagerHelper.sendSwitchCommand("BG" + (jComboBoxBatteryGroup.getSelectedIndex() + 1), 110);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}
}

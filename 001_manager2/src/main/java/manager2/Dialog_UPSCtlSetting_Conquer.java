package manager2;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import unnamed.ManagerHelper;

/**
 * UPS control parameters of protocol 26: rated voltage (key 504, "V230" as command 95), output
 * frequency (key 763 in tenths of Hz, "OF50" as command 103 or "OF60" as command 104) and the
 * output voltage adjustment (key 757, -20..20, "OV+05" as command 105). A row is sent only when
 * its box is ticked.
 */
public class Dialog_UPSCtlSetting_Conquer extends DialogComm
{
	JPanel jPanel1 = new JPanel();
	JCheckBox jCheckBoxRatingVolt = new JCheckBox();
	JComboBox jComboBoxRatingVolt = new JComboBox();
	JCheckBox jCheckBoxOutputFreq = new JCheckBox();
	JComboBox jComboBoxOutputFreq = new JComboBox();
	JCheckBox jCheckBoxVoltAdjust = new JCheckBox();
	JComboBox jComboBoxVoltAdjust = new JComboBox();

	public Dialog_UPSCtlSetting_Conquer(Frame frame)
	{
		super(frame);
		Dialog_UPSCtlSetting.layoutRows(this, jPanel1,
				new JCheckBox[] {jCheckBoxRatingVolt, jCheckBoxOutputFreq, jCheckBoxVoltAdjust},
				new JComboBox[] {jComboBoxRatingVolt, jComboBoxOutputFreq, jComboBoxVoltAdjust});

		setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
		jCheckBoxRatingVolt.setText(ManagerHelper.localize("Dialog_UPSCtlPara_RatingVolt"));
		jCheckBoxOutputFreq.setText(ManagerHelper.localize("Dialog_UPSCTL_OutputFreq"));
		jCheckBoxVoltAdjust.setText(ManagerHelper.localize("Dialog_UPSCTL_OutputVoltAdjust"));

		Dialog_UPSCtlSetting.fillRatedVoltages(jComboBoxRatingVolt);
		jComboBoxOutputFreq.addItem("50");
		jComboBoxOutputFreq.addItem("60");
		// Only a stored 600 (60.0 Hz) shows 60.
		int tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 763, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		jComboBoxOutputFreq.setSelectedIndex((tmpInt == 600) ? 1 : 0);
		for (int index = -20; index <= 20; ++index)
			jComboBoxVoltAdjust.addItem(String.valueOf(index));
		tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 757, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		jComboBoxVoltAdjust.setSelectedIndex(((tmpInt >= -20) && (tmpInt <= 20)) ? tmpInt + 20 : 20);
		pack();
		setResizable(false);
	}

	/** Sends one command per ticked row, in the order shown. */
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxRatingVolt.isSelected())
			Dialog_UPSCtlSetting.sendRatedVoltage(jComboBoxRatingVolt);
		if (jCheckBoxOutputFreq.isSelected())
		{
			if (jComboBoxOutputFreq.getSelectedIndex() == 1)
				ManagerHelper.sendSwitchCommand("OF60", 104);
			else
				ManagerHelper.sendSwitchCommand("OF50", 103);
		}
		if (jCheckBoxVoltAdjust.isSelected())
		{
			// The sign always comes first and the number has two digits: -5 gives "OV-05", 15
			// gives "OV+15".
			int adjust = jComboBoxVoltAdjust.getSelectedIndex() - 20;
			String digits = String.valueOf(Math.abs(adjust));
			if (digits.length() < 2)
				digits = "0" + digits;
			ManagerHelper.sendSwitchCommand("OV" + ((adjust < 0) ? "-" : "+") + digits, 105);
		}
	}

	public void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}
}

package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gui.tool.SButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ManagerHelper;
import unnamed.SmrCtlCancelActionListener;
import unnamed.SmrCtlDryContactAlarmActionListener;
import unnamed.SmrCtlOkActionListener;

/**
 * Control parameters of a modular system (protocols 14 and 25). The settings belong to the port:
 * output voltage (key 2214, "SV230" as command 63), output frequency (key 2215, "SF50" as command
 * 62) and output priority (key 2218, 0 online or 1 offline, "OP1" as command 68). The agent stores
 * each value when the system acknowledges it. The dry contact alarm button asks for the alarm
 * record of one dry contact ("DS3" as command 146); the agent merges the answer into the record
 * list of key 725, which the dialog shows.
 */
public class Dialog_SMRCtlSetting extends DialogComm
{
	/** The output voltages the agent accepts for key 2214. */
	static final int[] OUTPUT_VOLTAGES = {110, 115, 120, 208, 210, 220, 230, 240};

	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelOutputVolt = new JLabel();
	JComboBox jComboBoxOutputVolt = new JComboBox();
	JLabel jLabelOutputFreq = new JLabel();
	JComboBox jComboBoxOutputFreq = new JComboBox();
	JLabel jLabelOutputPriority = new JLabel();
	JComboBox jComboBoxOutputPriority = new JComboBox();
	JLabel jLabelDryContact = new JLabel();
	JComboBox jComboBoxDryContact = new JComboBox();
	JButton jButtonDryContactAlarm = new SButton();
	JLabel jLabelDryContactRecord = new JLabel();
	/** The selections shown when the dialog opened; OK sends only the rows changed since. */
	int oldVoltage;
	int oldFrequency;
	int oldPriority;

	public Dialog_SMRCtlSetting(Frame frame)
	{
		super(frame);
		jbInit();
		setTitle(ManagerHelper.localize("Dialog_SMRCtlSetting"));
		jLabelOutputVolt.setText(ManagerHelper.localize("Dialog_SMRCtrl_Output_Volt"));
		jLabelOutputFreq.setText(ManagerHelper.localize("Dialog_SMRCtrl_Output_Freq"));
		jLabelOutputPriority.setText(ManagerHelper.localize("Dialog_SMRCtrl_Output_Priority"));
		jLabelDryContact.setText(ManagerHelper.localize("Dialog_SMRCtrl_DryContact"));
		jButtonDryContactAlarm.setText(ManagerHelper.localize("Dialog_SMRCtrl_DryContactAlarm"));

		int tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2214, Manager2.portIndex, Manager2.connectMode);
		for (int index = 0; index < OUTPUT_VOLTAGES.length; ++index)
		{
			jComboBoxOutputVolt.addItem(String.valueOf(OUTPUT_VOLTAGES[index]));
			if (OUTPUT_VOLTAGES[index] == tmpInt)
				jComboBoxOutputVolt.setSelectedIndex(index);
		}
		oldVoltage = jComboBoxOutputVolt.getSelectedIndex();
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2215, Manager2.portIndex, Manager2.connectMode);
		jComboBoxOutputFreq.addItem("50");
		jComboBoxOutputFreq.addItem("60");
		jComboBoxOutputFreq.setSelectedIndex((tmpInt == 60) ? 1 : 0);
		oldFrequency = jComboBoxOutputFreq.getSelectedIndex();
		// The order matches the stored value: 0 online, 1 offline, as the status table shows it.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2218, Manager2.portIndex, Manager2.connectMode);
		jComboBoxOutputPriority.addItem(ManagerHelper.localize("Dialog_SMRCtrl_Output_Priority_Online"));
		jComboBoxOutputPriority.addItem(ManagerHelper.localize("Dialog_SMRCtrl_Output_Priority_Offline"));
		jComboBoxOutputPriority.setSelectedIndex((tmpInt == 1) ? 1 : 0);
		oldPriority = jComboBoxOutputPriority.getSelectedIndex();
		// The agent takes dry contact addresses 1 to 5.
		for (int contact = 1; contact <= 5; ++contact)
			jComboBoxDryContact.addItem(String.valueOf(contact));
		jButtonDryContactAlarm.setEnabled(Manager2.controlAccepted);
		pack();
		setResizable(false);
	}

	private void jbInit()
	{
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setWidth(500);
		xYLayout1.setHeight(270);
		jButtonDryContactAlarm.addActionListener(new SmrCtlDryContactAlarmActionListener(this));
		// Choosing another contact shows its stored record.
		jComboBoxDryContact.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDryContactRecord();
			}
		});
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabelOutputVolt, new XYConstraints(10, 20, 330, 25));
		jPanel1.add(jComboBoxOutputVolt, new XYConstraints(350, 20, 130, 25));
		jPanel1.add(jLabelOutputFreq, new XYConstraints(10, 60, 330, 25));
		jPanel1.add(jComboBoxOutputFreq, new XYConstraints(350, 60, 130, 25));
		jPanel1.add(jLabelOutputPriority, new XYConstraints(10, 100, 330, 25));
		jPanel1.add(jComboBoxOutputPriority, new XYConstraints(350, 100, 130, 25));
		jPanel1.add(jLabelDryContact, new XYConstraints(10, 140, 200, 25));
		jPanel1.add(jComboBoxDryContact, new XYConstraints(210, 140, 60, 25));
		jPanel1.add(jButtonDryContactAlarm, new XYConstraints(290, 140, 190, 25));
		jPanel1.add(jLabelDryContactRecord, new XYConstraints(10, 175, 470, 25));
		// The SMR listeners call only the handlers, so OK closes the dialog itself.
		Dialog_UPSCtlSetting.addButtons(this, jPanel1, 500, 225, new SmrCtlOkActionListener(this),
				new SmrCtlCancelActionListener(this));
	}

	/**
	 * Shows the stored record of the chosen contact: key 725 holds entries of the form
	 * "<contact>:<29 characters>;". Nothing is shown while the agent has none.
	 */
	private void showDryContactRecord()
	{
		String records = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 725, Manager2.portIndex,
				Manager2.upsIndex, -1, Manager2.connectMode);
		String key = (jComboBoxDryContact.getSelectedIndex() + 1) + ":";
		int start = records.indexOf(key);
		int end = (start == -1) ? -1 : records.indexOf(';', start);
		jLabelDryContactRecord.setText((end == -1) ? "" : records.substring(start + key.length(), end).trim());
	}

	public void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	/** Asks the system for the alarm record of the chosen dry contact and shows what is stored. */
	public void jButtonDryContactAlarm_actionPerformed(ActionEvent e)
	{
		ManagerHelper.sendSwitchCommand("DS" + (jComboBoxDryContact.getSelectedIndex() + 1), 146);
		showDryContactRecord();
	}

	/** Sends each setting changed since the dialog opened, then closes the dialog. */
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		int index = jComboBoxOutputVolt.getSelectedIndex();
		if ((index >= 0) && (index != oldVoltage))
		{
			ManagerHelper.sendSwitchCommand("SV" + OUTPUT_VOLTAGES[index], 63);
		}
		if (jComboBoxOutputFreq.getSelectedIndex() != oldFrequency)
		{
			ManagerHelper.sendSwitchCommand((jComboBoxOutputFreq.getSelectedIndex() == 1) ? "SF60" : "SF50", 62);
		}
		if (jComboBoxOutputPriority.getSelectedIndex() != oldPriority)
		{
			ManagerHelper.sendSwitchCommand("OP" + jComboBoxOutputPriority.getSelectedIndex(), 68);
		}
		cancel();
	}
}

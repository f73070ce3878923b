package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import unnamed.ManagerHelper;

/**
 * UPS control parameters of an offline UPS of protocol 4 or 104 connected as a HID device (device
 * mode 3): the audible alarm (key 750), switched by "BS1" or "BS0" as command 160, the command
 * Dialog_UPSCtlSetting3 uses for HID devices.
 */
public class Dialog_UPSCtlOfflineHid extends DialogComm
{
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelAudibleGroup = new JLabel();
	JLabel jLabelAudAlarm = new JLabel();
	JRadioButton jRadioButtonAudAlarmOn = new JRadioButton();
	JRadioButton jRadioButtonAudAlarmOff = new JRadioButton();
	ButtonGroup buttonTypeAudAlarm = new ButtonGroup();
	JLabel jLabelAudibleSpace = new JLabel();

	public Dialog_UPSCtlOfflineHid(Frame frame)
	{
		super(frame);
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setWidth(520);
		xYLayout1.setHeight(150);
		jLabelAudibleSpace.setBorder(BorderFactory.createEtchedBorder());
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabelAudibleGroup, new XYConstraints(12, 12, 470, 23));
		jPanel1.add(jLabelAudAlarm, new XYConstraints(20, 50, 250, 23));
		jPanel1.add(jRadioButtonAudAlarmOn, new XYConstraints(280, 50, 100, 23));
		jPanel1.add(jRadioButtonAudAlarmOff, new XYConstraints(390, 50, 110, 23));
		jPanel1.add(jLabelAudibleSpace, new XYConstraints(9, 30, 510, 60));
		Dialog_UPSCtlSetting.addButtons(this, jPanel1, 520, 110, this, this);

		setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
		jLabelAudibleGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_Audible"));
		jLabelAudAlarm.setText(ManagerHelper.localize("Dialog_UPSCTL_EnableBuzerAlarm"));
		jRadioButtonAudAlarmOn.setText(ManagerHelper.localize("Dialog_UPSCTL_On"));
		jRadioButtonAudAlarmOff.setText(ManagerHelper.localize("Dialog_UPSCTL_Silent"));

		// Only a stored 1 shows the alarm as on.
		boolean alarmOn = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 750, Manager2.portIndex,
				Manager2.upsIndex, -1, Manager2.connectMode) == 1;
		jRadioButtonAudAlarmOn.setSelected(alarmOn);
		jRadioButtonAudAlarmOff.setSelected(!alarmOn);
		buttonTypeAudAlarm.add(jRadioButtonAudAlarmOn);
		buttonTypeAudAlarm.add(jRadioButtonAudAlarmOff);
		pack();
		setResizable(false);
	}

	/** Stores and sends the audible alarm only when it differs from the stored state. */
	@Override
	public void jButtonOK_actionPerformed(ActionEvent actionEvent)
	{
		int stored = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 750, Manager2.portIndex,
				Manager2.upsIndex, -1, Manager2.connectMode);
		boolean on = jRadioButtonAudAlarmOn.isSelected();
		if (on == (stored == 1))
			return;
		ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 750, on ? 1 : 0, "", -1L, Manager2.portIndex,
				Manager2.upsIndex, -1, Manager2.connectMode);
		ManagerHelper.sendSwitchCommand(on ? "BS1" : "BS0", 160);
	}

	@Override
	public void jButtonCancel_actionPerformed(ActionEvent actionEvent)
	{
		cancel();
	}
}

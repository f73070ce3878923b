package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import unnamed.ManagerHelper;

/**
 * UPS control parameters of protocols 1 and 9: the audible alarm, switched on or off by command 0,
 * and the battery alarm (key 720), enabled by "PEB" (command 16) or disabled by "PDB" (command 17).
 * Its static helpers lay out the other control parameter dialogs.
 */
public class Dialog_UPSCtlSetting extends DialogComm
{
	/** The rated voltages offered; the agent accepts only the ones its UPS knows. */
	static final int[] RATED_VOLTAGES = {110, 120, 127, 200, 208, 220, 230, 240};

	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelAudibleGroup = new JLabel();
	JCheckBox jCheckBoxAudibleChg = new JCheckBox();
	JLabel jLabelAlarmBattery = new JLabel();
	JRadioButton jRadioButtonBatAlarmOn = new JRadioButton();
	JRadioButton jRadioButtonBatAlarmOff = new JRadioButton();
	ButtonGroup buttonTypeBatAlarm = new ButtonGroup();
	JLabel jLabelAudibleSpace = new JLabel();

	public Dialog_UPSCtlSetting(Frame frame)
	{
		super(frame);
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setWidth(520);
		xYLayout1.setHeight(180);
		jLabelAudibleSpace.setBorder(BorderFactory.createEtchedBorder());
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabelAudibleGroup, new XYConstraints(12, 12, 470, 23));
		jPanel1.add(jCheckBoxAudibleChg, new XYConstraints(17, 46, 490, 23));
		jPanel1.add(jLabelAlarmBattery, new XYConstraints(20, 80, 250, 23));
		jPanel1.add(jRadioButtonBatAlarmOn, new XYConstraints(280, 80, 100, 23));
		jPanel1.add(jRadioButtonBatAlarmOff, new XYConstraints(390, 80, 110, 23));
		// Added after the controls it frames, so that it is painted behind them.
		jPanel1.add(jLabelAudibleSpace, new XYConstraints(9, 30, 510, 85));
		addButtons(this, jPanel1, 520, 135, this, this);

		setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
		jLabelAudibleGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_Audible"));
		jCheckBoxAudibleChg.setText(ManagerHelper.localize("Dialog_UPSCTL_BatAudibleChg"));
		jLabelAlarmBattery.setText(ManagerHelper.localize("Dialog_UPSCTL_BatAudible"));
		jRadioButtonBatAlarmOn.setText(ManagerHelper.localize("Dialog_UPSCTL_On"));
		jRadioButtonBatAlarmOff.setText(ManagerHelper.localize("Dialog_UPSCTL_Silent"));

		// Only a stored 1 shows the battery alarm as on.
		boolean batAlarmOn = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 720, Manager2.portIndex,
				Manager2.upsIndex, -1, Manager2.connectMode) == 1;
		jRadioButtonBatAlarmOn.setSelected(batAlarmOn);
		jRadioButtonBatAlarmOff.setSelected(!batAlarmOn);
		buttonTypeBatAlarm.add(jRadioButtonBatAlarmOn);
		buttonTypeBatAlarm.add(jRadioButtonBatAlarmOff);
		// The toggle starts unchecked, so OK sends it only when the user asks for it.
		jCheckBoxAudibleChg.setSelected(false);

		pack();
		setResizable(false);
	}

	/**
	 * Lays out OK and Cancel of a fixed-layout dialog, centred at y in a panel of the given width,
	 * with their texts and listeners. OK is enabled only while control is accepted, and closing the
	 * window disposes the dialog, as Cancel does.
	 */
	static void addButtons(DialogComm dialog, JPanel panel, int width, int y, ActionListener okListener,
			ActionListener cancelListener)
	{
		dialog.jButtonOK.setText(ManagerHelper.localize("DialogOK"));
		dialog.jButtonOK.setMnemonic('O');
		dialog.jButtonOK.addActionListener(okListener);
		dialog.jButtonOK.setEnabled(Manager2.controlAccepted);
		dialog.jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
		dialog.jButtonCancel.setMnemonic('C');
		dialog.jButtonCancel.addActionListener(cancelListener);
		panel.add(dialog.jButtonOK, new XYConstraints(width / 2 - 110, y, 80, 26));
		panel.add(dialog.jButtonCancel, new XYConstraints(width / 2 + 30, y, 80, 26));
		dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Lays out rows of a box and its combo, 50 pixels apart, with OK and Cancel below them. A combo
	 * is enabled only while its box is ticked, so a value is sent only for the rows the user chose,
	 * as in Dialog_ATSCtlSetting.
	 */
	static void layoutRows(DialogComm dialog, JPanel panel, JCheckBox[] boxes, JComboBox[] combos)
	{
		XYLayout layout = new XYLayout();
		panel.setLayout(layout);
		layout.setWidth(500);
		layout.setHeight(boxes.length * 50 + 70);
		dialog.getContentPane().add(panel, null);
		for (int row = 0; row < boxes.length; row++)
		{
			final JCheckBox box = boxes[row];
			final JComboBox combo = combos[row];
			panel.add(box, new XYConstraints(10, 20 + row * 50, 350, 30));
			panel.add(combo, new XYConstraints(370, 20 + row * 50, 100, 30));
			combo.setEnabled(false);
			box.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					combo.setEnabled(box.isSelected());
				}
			});
		}
		addButtons(dialog, panel, 500, boxes.length * 50 + 25, dialog, dialog);
	}

	/** Fills the combo with the rated voltages and selects the stored one (key 504). */
	static void fillRatedVoltages(JComboBox combo)
	{
		int stored = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 504, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		for (int index = 0; index < RATED_VOLTAGES.length; ++index)
		{
			combo.addItem(String.valueOf(RATED_VOLTAGES[index]));
			if (RATED_VOLTAGES[index] == stored)
				combo.setSelectedIndex(index);
		}
	}

	/** Sends the chosen rated voltage, e.g. "V230", as command 95; the agent then reads it back. */
	static void sendRatedVoltage(JComboBox combo)
	{
		if (combo.getSelectedIndex() >= 0)
			ManagerHelper.sendSwitchCommand("V" + RATED_VOLTAGES[combo.getSelectedIndex()], 95);
	}

	@Override
	public void jButtonCancel_actionPerformed(ActionEvent actionEvent)
	{
		cancel();
	}

	/** Sends the audible-alarm toggle if ticked, and the battery alarm only when it changed. */
	@Override
	public void jButtonOK_actionPerformed(ActionEvent actionEvent)
	{
		if (jCheckBoxAudibleChg.isSelected())
		{
			ManagerHelper.setDataIntExtBuffered(Manager2.upsModel, 112, Manager2.portIndex, 0, Manager2.upsIndex, Manager2.connectMode);
		}

		int stored = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 720, Manager2.portIndex,
				Manager2.upsIndex, -1, Manager2.connectMode);
		if (jRadioButtonBatAlarmOn.isSelected() && (stored != 1))
		{
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 720, 1, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
			ManagerHelper.sendSwitchCommand("PEB", 16);
		}
		else if (jRadioButtonBatAlarmOff.isSelected() && (stored == 1))
		{
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 720, 0, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
			ManagerHelper.sendSwitchCommand("PDB", 17);
		}
	}
}

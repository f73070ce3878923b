package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ManagerHelper;

/**
 * UPS control parameters of protocols 13 and 18: the bypass voltage range (keys 733 high and 734
 * low, 5..30, "BV012 007" as command 54) and, on protocol 18, which also polls it, the bypass
 * frequency range (keys 735 high and 736 low, 2..20, "BF005 002" as command 52). These are the
 * formats and limits of Dialog_UPSCtlSetting3. A range is sent only when its box is ticked.
 */
public class Dialog_UPSCtlCastle extends DialogComm
{
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JCheckBox jCheckBoxBypassVolt = new JCheckBox();
	JLabel jLabelBypassVoltHigh = new JLabel();
	JComboBox jComboBoxBypassVoltHigh = new JComboBox();
	JLabel jLabelBypassVoltLow = new JLabel();
	JComboBox jComboBoxBypassVoltLow = new JComboBox();
	JCheckBox jCheckBoxBypassFreq = new JCheckBox();
	JLabel jLabelBypassFreqHigh = new JLabel();
	JComboBox jComboBoxBypassFreqHigh = new JComboBox();
	JLabel jLabelBypassFreqLow = new JLabel();
	JComboBox jComboBoxBypassFreqLow = new JComboBox();
	/** Read once when the dialog opens: only protocol 18 shows the frequency range. */
	boolean bFreqRange = (Manager2.protocolCode == 18);

	public Dialog_UPSCtlCastle(Frame frame)
	{
		super(frame);
		jbInit();
		setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
		jCheckBoxBypassVolt.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassVoltRange"));
		jLabelBypassVoltHigh.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassVoltHigh"));
		jLabelBypassVoltLow.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassVoltLow"));
		jCheckBoxBypassFreq.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassFreqRange"));
		jLabelBypassFreqHigh.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassFreqHigh"));
		jLabelBypassFreqLow.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassFreqLow"));

		fillRange(jComboBoxBypassVoltHigh, 5, 30, 733);
		fillRange(jComboBoxBypassVoltLow, 5, 30, 734);
		fillRange(jComboBoxBypassFreqHigh, 2, 20, 735);
		fillRange(jComboBoxBypassFreqLow, 2, 20, 736);
		enableRows();
		pack();
		setResizable(false);
	}

	/** Fills a combo with min..max and selects the stored value of the key, else min. */
	private void fillRange(JComboBox combo, int min, int max, int key)
	{
		for (int value = min; value <= max; ++value)
			combo.addItem(String.valueOf(value));
		int stored = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, key, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		if ((stored >= min) && (stored <= max))
			combo.setSelectedIndex(stored - min);
	}

	private void enableRows()
	{
		jComboBoxBypassVoltHigh.setEnabled(jCheckBoxBypassVolt.isSelected());
		jComboBoxBypassVoltLow.setEnabled(jCheckBoxBypassVolt.isSelected());
		jComboBoxBypassFreqHigh.setEnabled(jCheckBoxBypassFreq.isSelected());
		jComboBoxBypassFreqLow.setEnabled(jCheckBoxBypassFreq.isSelected());
	}

	private void jbInit()
	{
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setWidth(500);
		xYLayout1.setHeight(bFreqRange ? 250 : 150);
		ActionListener boxListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				enableRows();
			}
		};
		jCheckBoxBypassVolt.addActionListener(boxListener);
		jCheckBoxBypassFreq.addActionListener(boxListener);
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jCheckBoxBypassVolt, new XYConstraints(10, 15, 470, 25));
		jPanel1.add(jLabelBypassVoltHigh, new XYConstraints(30, 50, 120, 25));
		jPanel1.add(jComboBoxBypassVoltHigh, new XYConstraints(150, 50, 70, 25));
		jPanel1.add(jLabelBypassVoltLow, new XYConstraints(260, 50, 120, 25));
		jPanel1.add(jComboBoxBypassVoltLow, new XYConstraints(380, 50, 70, 25));
		int y = 100;
		if (bFreqRange)
		{
			jPanel1.add(jCheckBoxBypassFreq, new XYConstraints(10, 115, 470, 25));
			jPanel1.add(jLabelBypassFreqHigh, new XYConstraints(30, 150, 120, 25));
			jPanel1.add(jComboBoxBypassFreqHigh, new XYConstraints(150, 150, 70, 25));
			jPanel1.add(jLabelBypassFreqLow, new XYConstraints(260, 150, 120, 25));
			jPanel1.add(jComboBoxBypassFreqLow, new XYConstraints(380, 150, 70, 25));
			y = 200;
		}
		Dialog_UPSCtlSetting.addButtons(this, jPanel1, 500, y, this, this);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}

	/** The value padded to three digits, e.g. 7 gives "007". */
	private static String threeDigits(int value)
	{
		return (value < 10) ? "00" + value : "0" + value;
	}

	/** Sends each ticked range as high then low, and stores both in the buffer. */
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxBypassVolt.isSelected())
		{
			int high = jComboBoxBypassVoltHigh.getSelectedIndex() + 5;
			int low = jComboBoxBypassVoltLow.getSelectedIndex() + 5;
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 733, high, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 734, low, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
			ManagerHelper.sendSwitchCommand("BV" + threeDigits(high) + " " + threeDigits(low), 54);
		}
		if (bFreqRange && jCheckBoxBypassFreq.isSelected())
		{
			int high = jComboBoxBypassFreqHigh.getSelectedIndex() + 2;
			int low = jComboBoxBypassFreqLow.getSelectedIndex() + 2;
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 735, high, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 736, low, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
			ManagerHelper.sendSwitchCommand("BF" + threeDigits(high) + " " + threeDigits(low), 52);
		}
	}
}

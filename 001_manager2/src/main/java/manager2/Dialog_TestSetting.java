package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager2.gui.common.SNumericField;

import pelrenex.TestClass;

import unnamed.ManagerHelper;

/**
 * Battery test settings of the selected UPS: the minimum run time of a test until battery low
 * (key 606, in minutes). A test that ends before this time is reported again as failed by the
 * agent (MonitorTimer.checkTestTime).
 */
public class Dialog_TestSetting extends DialogComm
{
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelLowMinTime = new JLabel();
	JTextField jTextFieldLowMinTime = new SNumericField(2, 1, 99);
	JLabel jLabelMinutes = new JLabel();

	public Dialog_TestSetting(Frame frame)
	{
		super(frame);
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setWidth(400);
		xYLayout1.setHeight(110);
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jLabelLowMinTime, new XYConstraints(15, 20, 250, 24));
		jPanel1.add(jTextFieldLowMinTime, new XYConstraints(270, 20, 50, 24));
		jPanel1.add(jLabelMinutes, new XYConstraints(325, 20, 70, 24));
		Dialog_UPSCtlSetting.addButtons(this, jPanel1, 400, 70, this, this);

		setTitle(ManagerHelper.localize("Dialog_TestSetting"));
		jLabelLowMinTime.setText(ManagerHelper.localize("Dialog_TestSetting_LowMinTime"));
		jLabelMinutes.setText(ManagerHelper.localize("Dialog_TestSetting_Minutes"));

		// A UPS that never had the setting reports 0 or less; it is shown with the agent's default.
		int minTime = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, TestClass.INDEX_testLowMinTime,
				Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		if (minTime <= 0)
			minTime = TestClass.DEFAULT_TESTLOWMINTIME;
		jTextFieldLowMinTime.setText(String.valueOf(minTime));

		pack();
		setResizable(false);
	}

	@Override
	public void jButtonCancel_actionPerformed(ActionEvent actionEvent)
	{
		cancel();
	}

	/**
	 * Stores the minimum time for the selected UPS and saves the agent's configuration. Empty or
	 * unreadable text keeps the stored value.
	 */
	@Override
	public void jButtonOK_actionPerformed(ActionEvent actionEvent)
	{
		int minTime;
		try
		{
			minTime = Integer.parseInt(jTextFieldLowMinTime.getText().trim());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		if (minTime < 1)
			minTime = 1;
		ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, TestClass.INDEX_testLowMinTime, minTime, "", -1L,
				Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		ManagerHelper.writeCfg(Manager2.upsModel, Manager2.connectMode);
	}
}

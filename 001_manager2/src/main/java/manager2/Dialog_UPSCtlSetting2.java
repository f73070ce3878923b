/*
 * Shows a one-checkbox dialog of UPS control settings, with texts from ManagerHelper.localize. OK
 * writes a single value through ManagerHelper.setDataIntExtBuffered, and only when the box is
 * ticked. It targets the UPS selected by Manager2's static model, port, index and connection mode.
 * OK, Cancel and closing the window all end in cancel().
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ManagerHelper;

public class Dialog_UPSCtlSetting2 extends DialogComm
{
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelAudibleGroup = new JLabel();
	JCheckBox jCheckBoxBatAlarm = new JCheckBox();
	JLabel jLabelAudibleSpace = new JLabel();

	public Dialog_UPSCtlSetting2(Frame frame)
	{
		super(frame);
		// Window events must be enabled, or processWindowEvent below never sees the close request.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			setTitle("UPS Control Parameters");
			jPanel1.setLayout(xYLayout1);
			xYLayout1.setWidth(520);
			xYLayout1.setHeight(150);
			jButtonOK.setText("OK");
			jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
			// OK and Cancel name each other as next focus, so Tab moves only between the two
			// buttons.
			jButtonOK.setNextFocusableComponent(jButtonCancel);
			jButtonOK.setMargin(new Insets(2, 2, 2, 2));
			jButtonOK.setMnemonic('O');
			jButtonOK.addActionListener(this);
			jButtonCancel.setText("Cancel");
			jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
			jButtonCancel.setNextFocusableComponent(jButtonOK);
			jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
			jButtonCancel.setMnemonic('C');
			jButtonCancel.addActionListener(this);
			jLabelAudibleSpace.setBorder(BorderFactory.createEtchedBorder());
			jCheckBoxBatAlarm.setSelected(false);
			this.getContentPane().add(jPanel1, null);
			jPanel1.add(jLabelAudibleGroup, new XYConstraints(12, 12, 470, 23));
			jPanel1.add(jCheckBoxBatAlarm, new XYConstraints(17, 46, 500, 23));
			jPanel1.add(jLabelAudibleSpace, new XYConstraints(9, 30, 510, 70));
			jPanel1.add(jButtonCancel, new XYConstraints(290, 110, 80, 24));
			jPanel1.add(jButtonOK, new XYConstraints(150, 110, 80, 24));
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// These localized texts replace the English defaults set above, and they run even if the
		// layout setup threw.
		setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
		jButtonOK.setText(ManagerHelper.localize("DialogOK"));
		jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
		jLabelAudibleGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_Audible"));
		jCheckBoxBatAlarm.setText(ManagerHelper.localize("Dialog_UPSCTL_BatAudibleChg"));
		
		// Manager2.controlAccepted is read once, when the dialog is built; if it is false, only
		// Cancel or closing can dismiss the dialog.
		jButtonOK.setEnabled(Manager2.controlAccepted);
		// The box always starts unticked, so the dialog never shows an earlier choice.
		jCheckBoxBatAlarm.setSelected(false);
		
		pack();
		setResizable(false);
	}
	
	/**Cancels the dialog when the window is closed*/
	@Override
	protected void processWindowEvent(WindowEvent windowevent)
	{
		if (windowevent.getID() == WindowEvent.WINDOW_CLOSING)
		{
			cancel();
		}
		// The super call keeps the default close handling after cancel().
		super.processWindowEvent(windowevent);
	}
	
	@Override
	public void jButtonCancel_actionPerformed(ActionEvent actionEvent)
	{
		cancel();
	}
	
	@Override
	public void jButtonOK_actionPerformed(ActionEvent actionEvent)
	{
		boolean bChg = false;
		
		if (jCheckBoxBatAlarm.isSelected() == true)
			bChg = true;
		
		if (bChg)
		{
			// Sends the integer 0 for item 112; an unticked box sends nothing.
			ManagerHelper.setDataIntExtBuffered(Manager2.upsModel, 112, Manager2.portIndex, 0, Manager2.upsIndex, Manager2.connectMode);
		}

		// OK ends through the same cancel() as Cancel, after any write.
		cancel();
	}
}

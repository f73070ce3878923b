/*
 * Modal settings dialog for the event log and data log. The constructor builds the layout,
 * localizes the text and fills three fields from buffered items 304, 303 and 302, clamped to the
 * ranges OK enforces. The scroll bar beside the record interval steps that field one second per
 * adjustment, using RecordInterval as its reference point. OK parses and clamps all three fields,
 * buffers them under the same item numbers, calls ManagerHelper.writeCfg and leaves through
 * cancel(). The view and settings buttons open child dialogs modally, centred on this one.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import manager2.extend.JScrollBarExtend;

import unnamed.ManagerHelper;

public class Dialog_History extends DialogComm
{
	/**
	 * Last record interval written back to the scroll bar; adjustments compare the bar's new value
	 * against it to tell which way to step.
	 */
	int RecordInterval=0;
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelEventSpace = new JLabel();
	JTextField jTextFieldEventMax = new JTextField();
	JButton jButtonEventView = new JButton();
	JLabel jLabelEventLog = new JLabel();
	JLabel jLabelEventMax = new JLabel();
	JLabel jLabelEventBytes = new JLabel();
	JLabel jLabelDataLog = new JLabel();
	JLabel jLabelDataLogSpace = new JLabel();
	JTextField jTextFieldDataMax = new JTextField();
	JLabel jLabelDataBytes = new JLabel();
	JLabel jLabelDataMax = new JLabel();
	JLabel jLabelRecordInterval = new JLabel();
	JTextField jTextFieldRecordInterval = new JTextField();
	JScrollBar jScrollBarRecordInterval = new JScrollBarExtend();
	JLabel jLabelSecs = new JLabel();
	JButton jButtonDataView = new JButton();
	JButton jButtonDefault = new JButton();
	JButton jButtonEventSettings = new JButton();
	
	public Dialog_History(Frame parent)
	{
		super(parent);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Runs after jbInit so the localized strings replace the fixed English texts set there.
		setTitle(ManagerHelper.localize("DialogHistory"));
		
		jButtonOK.setText(ManagerHelper.localize("DialogOK"));
		jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
		jButtonDefault.setText(ManagerHelper.localize("DialogDefault"));
		
		jLabelEventLog.setText(ManagerHelper.localize("DialogEventLog"));
		jLabelEventMax.setText(ManagerHelper.localize("DialogMaxFileLength"));
		jLabelEventBytes.setText(ManagerHelper.localize("DialogRows"));
		jButtonEventView.setText(ManagerHelper.localize("DialogEventViewLog"));
		jButtonEventSettings.setText(ManagerHelper.localize("DialogEventSettings"));
		
		jLabelDataLog.setText(ManagerHelper.localize("DialogDataLog"));
		jLabelDataMax.setText(ManagerHelper.localize("DialogMaxFileLength"));
		jLabelDataBytes.setText(ManagerHelper.localize("DialogRows"));
		jLabelRecordInterval.setText(ManagerHelper.localize("DialogRecordInterval"));
		jLabelSecs.setText(ManagerHelper.localize("DialogSecs"));
		jButtonDataView.setText(ManagerHelper.localize("DialogDataViewLog"));
		
		// OK is enabled only when Manager2.controlAccepted is true, so otherwise nothing can be
		// saved from here.
		jButtonOK.setEnabled(Manager2.controlAccepted);
		
		int tmpInt;
		
		tmpInt=ManagerHelper.getDataIntBuffered(Manager2.upsModel,304,-1,Manager2.connectMode);
			// Shown values use the same clamps OK applies (20–10000 for both lengths, 1–3600 for
			// the interval), so an out-of-range stored value appears already corrected.
			if (tmpInt<20)tmpInt=20;
			if (tmpInt>10000)tmpInt=10000;
			String tmpString=String.valueOf(tmpInt);
		jTextFieldEventMax.setText(tmpString);

		tmpInt=ManagerHelper.getDataIntBuffered(Manager2.upsModel,303,-1,Manager2.connectMode);
			if (tmpInt<20)tmpInt=20;
			if (tmpInt>10000)tmpInt=10000;
			tmpString=String.valueOf(tmpInt);
		jTextFieldDataMax.setText(tmpString);
		
		tmpInt=ManagerHelper.getDataIntBuffered(Manager2.upsModel,302,-1,Manager2.connectMode);
			if (tmpInt<=0)tmpInt=1;
			if (tmpInt>3600)tmpInt=3600;
			tmpString=String.valueOf(tmpInt);
		jTextFieldRecordInterval.setText(tmpString);
		// RecordInterval and the scroll bar are seeded with the same value so the first adjustment
		// steps from the value shown.
		RecordInterval=tmpInt;
		jScrollBarRecordInterval.setValue(tmpInt);
		pack();
		setResizable(false);
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// Closing the window goes through cancel(), the same path the Cancel button takes.
		if (e.getID()==WindowEvent.WINDOW_CLOSING)cancel();        
		super.processWindowEvent(e);
	}

	private void jbInit() throws Exception
	{
		// Without this mask processWindowEvent would not receive window events, and closing the
		// window would skip cancel().
		enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);

		this.setTitle("Confirmation");
		jPanel1.setLayout(xYLayout1);
		xYLayout1.setHeight(240);
		xYLayout1.setWidth(353);
		jButtonOK.setText("OK");
		jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonOK.setNextFocusableComponent(jButtonCancel);
		jButtonOK.setMargin(new Insets(2, 2, 2, 2));
		jButtonOK.setMnemonic('O');
		jButtonOK.addActionListener(this);
		jButtonCancel.setText("Cancel");
		jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonCancel.setNextFocusableComponent(jButtonDefault);
		jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
		jButtonCancel.setMnemonic('C');
		jButtonCancel.addActionListener(this);
		jLabelEventSpace.setBorder(BorderFactory.createEtchedBorder());
		// Placeholder texts; the constructor replaces them with stored values.
		jTextFieldEventMax.setText("9999999");
		jButtonEventView.setText("View Log");
		jButtonEventView.addActionListener(this);
		jButtonEventView.setMnemonic('V');
		jButtonEventView.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonEventView.setMargin(new Insets(2, 2, 2, 2));
		jLabelEventLog.setText("Event Log");
		jLabelEventMax.setText("Max File Length:");
		jLabelDataLog.setText("Data Log");
		jLabelDataLogSpace.setBorder(BorderFactory.createEtchedBorder());
		jTextFieldDataMax.setText("9999999");
		jLabelDataMax.setText("Max File Length:");
		jLabelRecordInterval.setText("Record Interval:");
		jTextFieldRecordInterval.setText("9999");
		jTextFieldRecordInterval.addActionListener(this);
		jLabelSecs.setText("sec(s)");
		jButtonDataView.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonDataView.setMargin(new Insets(2, 2, 2, 2));
		jButtonDataView.setMnemonic('E');
		jButtonDataView.setText("View Log");
		jButtonDataView.addActionListener(this);
		jButtonDefault.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonDefault.setMargin(new Insets(2, 2, 2, 2));
		jButtonDefault.setMnemonic('D');
		jButtonDefault.setText("Default");
		jButtonDefault.addActionListener(this);
		jButtonEventSettings.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonEventSettings.setMargin(new Insets(2, 2, 2, 2));
		jButtonEventSettings.setMnemonic('S');
		jButtonEventSettings.setText("Settings");
		jButtonEventSettings.addActionListener(this);
		// Bounds of -10000..10000 leave room on both sides of any interval from 1 to 3600, so the
		// bar can move either way from the value it is reset to.
		jScrollBarRecordInterval.setUnitIncrement(-1);
		jScrollBarRecordInterval.setMaximum(10000);
		jScrollBarRecordInterval.setMinimum(-10000);
		jScrollBarRecordInterval.addAdjustmentListener(new java.awt.event.AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				jScrollBarRecordInterval_adjustmentValueChanged(e);
			}
		});
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jButtonCancel, new XYConstraints(246, 210, 75, 24));
		jPanel1.add(jButtonOK, new XYConstraints(151, 210, 75, 24));
		jPanel1.add(jTextFieldRecordInterval, new XYConstraints(186, 135, 45, 22));
		jPanel1.add(jLabelRecordInterval, new XYConstraints(14, 134, 182, 22));
		jPanel1.add(jLabelEventLog, new XYConstraints(8, 4, 240, 22));
		jPanel1.add(jLabelEventMax, new XYConstraints(14, 30, 182, 22));
		jPanel1.add(jTextFieldEventMax, new XYConstraints(186, 30, 55, 22));
		jPanel1.add(jLabelEventBytes, new XYConstraints(245, 30, 90, 22));
		jPanel1.add(jLabelDataLog, new XYConstraints(8, 88, 240, 22));
		jPanel1.add(jLabelDataMax, new XYConstraints(14, 114, 182, 22));
		jPanel1.add(jTextFieldDataMax, new XYConstraints(186, 114, 55, 22));
		jPanel1.add(jLabelDataBytes, new XYConstraints(245, 114, 90, 22));
		jPanel1.add(jLabelSecs, new XYConstraints(245, 134, 96, 22));
		jPanel1.add(jScrollBarRecordInterval, new XYConstraints(229, 134, 12, 24));
		jPanel1.add(jButtonEventView, new XYConstraints(16, 57, 150, 24));
		jPanel1.add(jButtonEventSettings, new XYConstraints(176, 57, 115, 24));
		// The etched-border labels that frame each group are added after the controls they
		// surround, so Swing paints them beneath those controls.
		jPanel1.add(jLabelEventSpace, new XYConstraints(7, 24, 334, 64));
		jPanel1.add(jButtonDefault, new XYConstraints(32, 210, 100, 24));
		jPanel1.add(jButtonDataView, new XYConstraints(16, 160, 150, 24));
		jPanel1.add(jLabelDataLogSpace, new XYConstraints(8, 108, 334, 84));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The base class sees every event first; only the sources registered in jbInit beyond OK
		// and Cancel are routed below.
		super.actionPerformed(e);
		if (e.getSource()==jButtonEventView)
		{
			jButtonEventView_actionPerformed(e);
		}
		else if (e.getSource()==jTextFieldRecordInterval)
		{
			jTextFieldRecordInterval_actionPerformed(e);
		}
		else if (e.getSource()==jButtonDataView)
		{
			jButtonDataView_actionPerformed(e);
		}
		else if (e.getSource()==jButtonDefault)
		{
			jButtonDefault_actionPerformed(e);
		}
		else if (e.getSource()==jButtonEventSettings)
		{
			jButtonEventSettings_actionPerformed(e);
		}
	}

	/**
	 * Fired when Enter is pressed in the interval field. Text that does not parse counts as 0, so
	 * "abc" ends as "1", and "5000" is cut to "3600".
	 */
	void jTextFieldRecordInterval_actionPerformed(ActionEvent e)
	{
		int values;
		String s3;
		
		try
		{
			String s2=jTextFieldRecordInterval.getText();
			values = Integer.parseInt(s2);
		}
		catch (NumberFormatException numberformatexception)
		{
			values=0;
			s3="0"; 
			jTextFieldRecordInterval.setText(s3);
		}
		if (values>3600)
		{
			s3="3600"; 
			jTextFieldRecordInterval.setText(s3);
		}
		else if (values<=0)
		{
			s3="1"; 
			jTextFieldRecordInterval.setText(s3);
		}
	}

	public void jButtonCancel_actionPerformed(ActionEvent e)
	{
		cancel();
	}
	
	/**
	 * Each field falls back to its Default button value when it does not parse (600, 10000, 60),
	 * and is then clamped before being buffered.
	 */
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		String tmpString;
		int tmpInt;

		tmpString=jTextFieldEventMax.getText();
		try
		{
			tmpInt=Integer.parseInt(tmpString);
		}
		catch (NumberFormatException numberformatexception)
		{
			tmpInt=600;
		}
			if (tmpInt<20)tmpInt=20;
			if (tmpInt>10000)tmpInt=10000;
			ManagerHelper.setDataBuffered(Manager2.upsModel,304,tmpInt,"",-1L,Manager2.connectMode);

		tmpString=jTextFieldDataMax.getText();
		try
		{
			tmpInt=Integer.parseInt(tmpString);
		}
		catch (NumberFormatException numberformatexception)
		{
			tmpInt=10000;
		}
			if (tmpInt<20)tmpInt=20;
			if (tmpInt>10000)tmpInt=10000;
			ManagerHelper.setDataBuffered(Manager2.upsModel,303,tmpInt,"",-1L,Manager2.connectMode);

		tmpString=jTextFieldRecordInterval.getText();
		try
		{
			tmpInt=Integer.parseInt(tmpString);
		}
		catch (NumberFormatException numberformatexception)
		{
			tmpInt=60;
		}
			if (tmpInt<=0)tmpInt=1;
			if (tmpInt>3600)tmpInt=3600;
			ManagerHelper.setDataBuffered(Manager2.upsModel,302,tmpInt,"",-1L,Manager2.connectMode);

			// writeCfg runs only after all three values are buffered, so they are written out
			// together.
			ManagerHelper.writeCfg(Manager2.upsModel,Manager2.connectMode);
			
		cancel();
	}

	/**
	 * Only the fields and scroll bar change here; nothing is stored until OK is pressed.
	 */
	void jButtonDefault_actionPerformed(ActionEvent e)
	{
		String tmpString="600";
		jTextFieldEventMax.setText(tmpString);

		tmpString="10000";
		jTextFieldDataMax.setText(tmpString);
		
		tmpString="60";
		jTextFieldRecordInterval.setText(tmpString);	
		// RecordInterval is updated together with the bar so the next adjustment steps from 60 and
		// not from the old value.
		RecordInterval=60;
		jScrollBarRecordInterval.setValue(60);
	}

	void jButtonEventView_actionPerformed(ActionEvent e)
	{
		Dialog_EventLog dlg = new Dialog_EventLog(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		// Centres the child dialog over this one by offsetting half the size difference from this
		// dialog's position.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();
	}

	/**
	 * Steps the typed interval rather than copying the bar's value, so any move changes it by
	 * exactly one. With RecordInterval 60 and field "60", a bar value of 61 gives 61, and 59 gives
	 * 59. An unparsable field is treated as 60 before stepping.
	 */
	void jScrollBarRecordInterval_adjustmentValueChanged(AdjustmentEvent e)
	{		
		int tmpInt;
		int values;
		
		try
		{
			String s2=jTextFieldRecordInterval.getText();
			values = Integer.parseInt(s2);
		}
		catch (NumberFormatException numberformatexception)
		{
			values=60;
		}
		
			tmpInt=jScrollBarRecordInterval.getValue();
			if (tmpInt>RecordInterval)
			{
				values+=1;
				if (values>3600)values=3600;
			}
			else if (tmpInt<RecordInterval)
			{
				values-=1;
				if (values<=0)values=1;
			}
			
		String s1 = String.valueOf(values);
		jTextFieldRecordInterval.setText(s1);
			
		// RecordInterval is set before the bar is reset, so any adjustment event that setValue
		// raises sees the bar equal to RecordInterval and changes nothing.
		RecordInterval=values;
		jScrollBarRecordInterval.setValue(values);
	}

	void jButtonEventSettings_actionPerformed(ActionEvent e)
	{
		Dialog_EventSetting1 dlg = new Dialog_EventSetting1(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();
	}


	/**
	 * Centred like the other child dialogs, but x is clamped at 0. For example, this dialog 360
	 * wide at x 10 with a 600-wide child gives (360 − 600) / 2 + 10 = −110, which becomes 0,
	 * keeping the child's left edge on screen.
	 */
	void jButtonDataView_actionPerformed(ActionEvent e)
	{
		Dialog_DataLog dlg = new Dialog_DataLog(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		
		int x=(frmSize.width - dlgSize.width) / 2 + loc.x;
		if (x<0)x=0;
		dlg.setLocation(x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();
	}
}

/*
 * Shows and edits a UPS's battery control settings: the battery group count, the auto discharge
 * cycle in days, and the auto discharge switch, whose check box is laid out only for protocol 18.
 * The constructor builds the widgets in jbInit, then loads the three values by info codes 813, 827
 * and 828 for the current Manager2 model, port, unit and connection. Scroll bar and Enter handlers
 * step or clamp the numbers in the fields; nothing is written until OK. OK writes the clamped
 * values back under the same codes, sends switch commands built from short prefixed strings, and
 * then calls cancel().
 */
package manager2;

import com.borland.jbcl.layout.XYLayout;

import gui.tool.SCheckBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import manager2.extend.JScrollBarExtend;
import manager2.gui.common.GridBagPanel;
import manager2.gui.common.SNumericField;

import unnamed.ManagerHelper;

public class Dialog_BatteryCtlSetting extends DialogComm {
    XYLayout xYLayout1 = new XYLayout();
    JPanel panel1 = new JPanel();
    JLabel jLabelBatteryGroupNo = new JLabel();
	JLabel jLabelAutoDischangeCYC = new JLabel();
	JLabel jLabelDay = new JLabel();
    /**
     * OK and the Enter handler clamp this number to 1..99 themselves.
     */
    JTextField jTextFieldBatteryGroupNo = new SNumericField(2,1,99);
    // UPS model 18 requires at least 14 days between auto discharges; the minimum is set here,
    // before the cycle field is built with it and the handlers clamp to it.
    JTextField jTextFieldAutoDischangeCYC = new SNumericField(2,MIN_AUTODISCHANGE = (Manager2.protocolCode == 18) ? 14 : 0,99);
    JScrollBar jScrollBarBatteryGroupNo = new JScrollBarExtend();
    JScrollBar jScrollBarAutoDischangeCYC = new JScrollBarExtend();
	JCheckBox jCheckBoxAutoDischargeCYC = new SCheckBox(ManagerHelper.getBundleStringOrNull("Dialog_BatteryCtl_CYC"));

    /**
     * Last value seen on each scroll bar. The handlers compare the new value with it only to get
     * the direction, so each adjustment moves the number by at most one, however far the bar
     * moved.
     */
    int  scrollBarBatteryGroupNo = 0;
    int  scrollBarAutoDischangeCYC = 0;

	/**
	 * Bounds used only by the group scroll bar handler; OK and the group Enter handler use the
	 * literals 1 and 99 instead.
	 */
	final static int MIN_BATTERYGROUP = 1;
	final static int MAX_BATTERYGROUP = 99;
	/**
	 * Static and not final, so every instance shares whatever value the latest construction
	 * assigned. It is 0 until a dialog is built.
	 */
	static int MIN_AUTODISCHANGE = 0;
	final static int MAX_AUTODISCHANGE = 99;

    public Dialog_BatteryCtlSetting(Frame parent) {
        super(parent);
        // Needed so processWindowEvent receives window events, since no WindowListener is added.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // jbInit sets English defaults, and the lines after it replace them with localized
            // text and live UPS values, so they must run after it. A failure in jbInit is only
            // printed, and construction goes on.
            jbInit(this);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

		this.setTitle(ManagerHelper.localize("Dialog_BatteryCtlPara"));
		this.jButtonOK.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogOK"),'O'));
		this.jButtonCancel.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("DialogCancel"),'C'));
		this.jLabelBatteryGroupNo.setText(ManagerHelper.localize("Dialog_BatteryCtl_GroupNo"));
		this.jLabelAutoDischangeCYC.setText(ManagerHelper.localize("Dialog_BatteryCtl_CYC"));
		this.jLabelDay.setText(ManagerHelper.localize("DialogTestAdd_Days"));
		String tmpString;

		// Without Manager2.controlAccepted, OK stays disabled and the dialog can only be
		// cancelled.
		this.jButtonOK.setEnabled(Manager2.controlAccepted);

		// 813: battery group count
		int nInfo_BatteryGroup = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 813, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		tmpString = String.valueOf(nInfo_BatteryGroup);
		jTextFieldBatteryGroupNo.setText(tmpString);

		// 827: auto discharge cycle in days
		int nInfo_Battery_DisCHGTimes = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 827, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		tmpString = String.valueOf(nInfo_Battery_DisCHGTimes);
		jTextFieldAutoDischangeCYC.setText(tmpString);

		// 828: auto discharge switch
		int nInfo_Battery_AutoDisCHG = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 828, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		// Any value other than 1, including the default -1, leaves the box unchecked. setSelected
		// does not fire the action listener, so on model 18 the enabled state of the cycle field
		// is set here to match the box.
		if (nInfo_Battery_AutoDisCHG == 1) jCheckBoxAutoDischargeCYC.setSelected(true);
		else jCheckBoxAutoDischargeCYC.setSelected(false);
		if (Manager2.protocolCode == 18)
		{
			jTextFieldAutoDischangeCYC.setEnabled(jCheckBoxAutoDischargeCYC.isSelected());
			jScrollBarAutoDischangeCYC.setEnabled(jCheckBoxAutoDischargeCYC.isSelected());
		}

		jTextFieldBatteryGroupNo.setColumns(2);
		jTextFieldAutoDischangeCYC.setColumns(2);
        // pack() takes its size from the fixed getPreferredSize below.
        pack();
        setResizable(false);
    }

	@Override
    public Dimension getPreferredSize() {
		return new Dimension(350,140);
    }

	@Override
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window takes the same path as Cancel, so nothing is written. super still
        // runs for the default close handling.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel(); 
        }
        super.processWindowEvent(e);
    }

    void jbInit(Dialog_BatteryCtlSetting dialog) throws Exception {
		JPanel panelButton = new JPanel();
		JPanel panelMain = new JPanel();
		this.setTitle("UPS Battery Control Parameters");
		panel1.setLayout(xYLayout1);
		xYLayout1.setHeight(200);
		xYLayout1.setWidth(300);
      	jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonOK.setText("OK");
        jButtonOK.setMnemonic('O');
        jButtonOK.setMargin(new Insets(2, 2, 2, 2));
        jButtonOK.addActionListener(this);
        jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
        jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(this);

		jTextFieldBatteryGroupNo.setText("3");
        jTextFieldBatteryGroupNo.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jTextFieldBatteryGroupNo_actionPerformed(e);
                }
            });

		jTextFieldAutoDischangeCYC.setText("0");
        jTextFieldAutoDischangeCYC.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jTextFieldAutoDischangeCYC_actionPerformed(e);
                }
            });

		jScrollBarBatteryGroupNo.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    jScrollBarBatteryGroupNo_adjustmentValueChanged(e);
                }
            });
        // The bar starts at 0 inside -1000..1000, leaving room to move either way. The handler
        // looks only at the direction of each change, not at the value itself.
        jScrollBarBatteryGroupNo.setValue(0);
        jScrollBarBatteryGroupNo.setUnitIncrement( -1);
        jScrollBarBatteryGroupNo.setMaximum(1000);
        jScrollBarBatteryGroupNo.setMinimum( -1000);

        jScrollBarAutoDischangeCYC.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    jScrollBarAutoDischangeCYC_adjustmentValueChanged(e);
                }
		});
		jScrollBarAutoDischangeCYC.setValue(0);
        jScrollBarAutoDischangeCYC.setUnitIncrement(-1);
        jScrollBarAutoDischangeCYC.setMaximum(1000);
        jScrollBarAutoDischangeCYC.setMinimum(-1000);

		jCheckBoxAutoDischargeCYC.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    boolean isUse = jCheckBoxAutoDischargeCYC.isSelected();
                    jTextFieldAutoDischangeCYC.setEnabled(isUse);
                    jScrollBarAutoDischangeCYC.setEnabled(isUse);
                }
		});

		jScrollBarAutoDischangeCYC.setPreferredSize(new Dimension(12,22));

		GridBagPanel tmpOnePanel = new GridBagPanel();	
		// Protocol 18 shows the switch check box in place of the group label, the group field and
		// the cycle label. Both layouts then share the cycle field, its scroll bar and the days
		// label.
		if(Manager2.protocolCode == 18)
			tmpOnePanel.addObjectNewRow(jCheckBoxAutoDischargeCYC);
		else
		{
		tmpOnePanel.addObject(jLabelBatteryGroupNo);
		tmpOnePanel.addObject(jTextFieldBatteryGroupNo);
		tmpOnePanel.addObjectNewRow(jLabelAutoDischangeCYC);
		}
		tmpOnePanel.addObjectNoInsert(jTextFieldAutoDischangeCYC);
		tmpOnePanel.addObjectNoInsert(jScrollBarAutoDischangeCYC);
		tmpOnePanel.addObject(jLabelDay);

        panelButton.add(jButtonOK);
        panelButton.add(jButtonCancel);

        panelMain.setLayout(new BorderLayout(5, 5));
        panelMain.add(tmpOnePanel, BorderLayout.CENTER);
        panelMain.add(panelButton, BorderLayout.SOUTH);


        getContentPane().add(panelMain, null);
    }

	@Override
    public void jButtonCancel_actionPerformed(ActionEvent e) {
        cancel();
    }

	@Override
    public void jButtonOK_actionPerformed(ActionEvent e) {
		// Each command is a two-letter prefix plus a value. The group and cycle are zero padded to
		// two digits, so group 7 gives EB07 and cycle 14 gives TD14; the switch gives BB1 or BB0.
		String EBString = new String("EB");
		String TDString = new String("TD");
		String BBString = new String("BB");

    	int BatteryGroup = 1;
		String tmpString;
        try {
            // Unparsable text falls back to 1, and the result is clamped to 1..99, so the padded
            // string always has exactly two digits.
            BatteryGroup = Integer.parseInt(jTextFieldBatteryGroupNo.getText());
        } catch (NumberFormatException ex) {
            BatteryGroup = 1;
        }
        if (BatteryGroup > 99)
            BatteryGroup = 99;
        else if (BatteryGroup <= 0)
            BatteryGroup = 1;

		if (BatteryGroup < 10)
		{
			tmpString = String.valueOf(BatteryGroup);
			EBString += "0" + tmpString;
		}
		else
		{
			tmpString = String.valueOf(BatteryGroup);
			EBString += tmpString;
		}
		// The accepted group count is written back under 813, the same code the constructor reads.
		ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 813, BatteryGroup, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);

		// The variable is reused for the cycle days. Unparsable text falls back to
		// MIN_AUTODISCHANGE, and the value is clamped to MIN_AUTODISCHANGE..99, so on protocol 18
		// an entry of 5 is stored and sent as 14 (TD14).
		BatteryGroup = 0;
	        try {
        	    BatteryGroup = Integer.parseInt(jTextFieldAutoDischangeCYC.getText());
		} catch (NumberFormatException ex) {
            		BatteryGroup = MIN_AUTODISCHANGE;
		}
		if (BatteryGroup > MAX_AUTODISCHANGE)
    	        	BatteryGroup = MAX_AUTODISCHANGE;
		else if (BatteryGroup < MIN_AUTODISCHANGE)
			BatteryGroup = MIN_AUTODISCHANGE;

		if (BatteryGroup < 10)
		{
			tmpString = String.valueOf(BatteryGroup); 
			TDString += "0" + tmpString;
		}
		else
		{
			tmpString = String.valueOf(BatteryGroup);
			TDString += tmpString;
		}
		ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 827, BatteryGroup, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);

		// The switch is stored under 828 on every protocol, but the BB string is sent only on
		// protocol 18.
		if (jCheckBoxAutoDischargeCYC.isSelected()) 
		{
			BBString += "1";
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 828, 1, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		}
		else
		{
			BBString += "0"; 
			ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 828, 0, "", -1L, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
		}

		// Protocol 18 sends the switch string with command 179 in place of the group string with
		// 36. The cycle string with 163 goes out on every protocol, after this one.
		if(Manager2.protocolCode == 18)
			ManagerHelper.sendSwitchCommand(BBString, 179);
		else
		ManagerHelper.sendSwitchCommand(EBString, 36);

  		ManagerHelper.sendSwitchCommand(TDString, 163);  // Modify the para  
        // cancel() is the same call the Cancel button makes, and it runs only after all the writes
        // and commands.
        cancel();
    }

    void jScrollBarBatteryGroupNo_adjustmentValueChanged(AdjustmentEvent e) 
	{
    	// Unparsable text counts as 1 before stepping.
    	float BatteryGroup = (float)1.0;
        try {
            BatteryGroup = Integer.parseInt(jTextFieldBatteryGroupNo.getText());
        } catch (NumberFormatException ex) {
            BatteryGroup = (float) 1.0;
        }
		int scrollBarValue =  jScrollBarBatteryGroupNo.getValue();
		// A rise from the last seen value adds one and a fall subtracts one, clamped to 1..99, and
		// an equal value leaves the number as parsed. With text 3 and the bar moving from 0 to 1,
		// the field becomes 4.
		if (scrollBarValue > scrollBarBatteryGroupNo)
		{
			BatteryGroup += 1;
			if (BatteryGroup > MAX_BATTERYGROUP)
				BatteryGroup = MAX_BATTERYGROUP;
		}
		else if (scrollBarValue < scrollBarBatteryGroupNo)
		{
			BatteryGroup -= 1;
			if (BatteryGroup < MIN_BATTERYGROUP)
				BatteryGroup = MIN_BATTERYGROUP;
		}

		String text;

		// The number is a float, so String.valueOf ends in ".0". For example, 5.0f gives "5.0",
		// cut to "5", and 12.0f gives "12.0", cut to "12". The 99 cap keeps the whole part within
		// two characters.
		if (BatteryGroup < 10)
			text = String.valueOf(BatteryGroup).substring(0,1);
		else
			text = String.valueOf(BatteryGroup).substring(0,2);

		jTextFieldBatteryGroupNo.setText(text);
        // Stored after the text is set, so the next event compares against this position.
        scrollBarBatteryGroupNo = jScrollBarBatteryGroupNo.getValue();
    }	

	void jScrollBarAutoDischangeCYC_adjustmentValueChanged(AdjustmentEvent e) 
	{
    	// Steps the number the same way as the group handler, but bounded by
    	// MIN_AUTODISCHANGE..99. With a minimum of 14, text of 14 stepped down stays 14, and
    	// unparsable text starts from the minimum.
    	float AutoDischange = (float)MIN_AUTODISCHANGE;
        try {
            AutoDischange = Integer.parseInt(jTextFieldAutoDischangeCYC.getText());
        } catch (NumberFormatException ex) {
            AutoDischange = (float) MIN_AUTODISCHANGE;
        }
		int scrollBarValue =  jScrollBarAutoDischangeCYC.getValue();
		if (scrollBarValue > scrollBarAutoDischangeCYC)
		{
			AutoDischange += 1;
			if (AutoDischange > MAX_AUTODISCHANGE)
				AutoDischange = MAX_AUTODISCHANGE;
		}
		else if (scrollBarValue < scrollBarAutoDischangeCYC)
		{
			AutoDischange -= 1;
			if (AutoDischange < MIN_AUTODISCHANGE)
				AutoDischange = MIN_AUTODISCHANGE;
		}

		String text;
		if (AutoDischange < 10)
			text = String.valueOf(AutoDischange).substring(0,1);
		else
			text = String.valueOf(AutoDischange).substring(0,2);

		jTextFieldAutoDischangeCYC.setText(text);
        scrollBarAutoDischangeCYC = jScrollBarAutoDischangeCYC.getValue();
    }	

	/**
	 * Runs on Enter and rewrites the field only when the checks reject it, leaving valid text as
	 * typed. Non-numbers become 1, values above 99 become 99, and zero or negatives such as -5
	 * become 1.
	 */
	void jTextFieldBatteryGroupNo_actionPerformed(ActionEvent e) {
    	int BatteryGroup = 1;

        try {
            BatteryGroup = Integer.parseInt(jTextFieldBatteryGroupNo.getText());
        } catch (NumberFormatException ex) {
            BatteryGroup = 1;
			jTextFieldBatteryGroupNo.setText("1");
        }
        if (BatteryGroup > 99)
            jTextFieldBatteryGroupNo.setText("99");
        else if (BatteryGroup <= 0)
            jTextFieldBatteryGroupNo.setText("1");

		String tmpString;
		tmpString = jTextFieldBatteryGroupNo.getText();
		// Keeps at most the first two characters of whatever text remains.
		if (tmpString.length() > 2)
		{
			tmpString = tmpString.substring(0,2);
    		jTextFieldBatteryGroupNo.setText(tmpString);
		}

    }

	/**
	 * Same checks as the group handler, but the lower bound is MIN_AUTODISCHANGE. With a minimum
	 * of 14, an entry of 3 or of letters becomes 14, and anything above 99 becomes 99.
	 */
	void jTextFieldAutoDischangeCYC_actionPerformed(ActionEvent e) {
    	int AutoDischange = MIN_AUTODISCHANGE;

        try {
            AutoDischange = Integer.parseInt(jTextFieldAutoDischangeCYC.getText());
        } catch (NumberFormatException ex) {
            AutoDischange = MIN_AUTODISCHANGE;
			jTextFieldAutoDischangeCYC.setText(String.valueOf(AutoDischange));
        }
        if (AutoDischange > MAX_AUTODISCHANGE)
            jTextFieldAutoDischangeCYC.setText("99");
        else if (AutoDischange < MIN_AUTODISCHANGE)
        {
            AutoDischange = MIN_AUTODISCHANGE;
			jTextFieldAutoDischangeCYC.setText(String.valueOf(AutoDischange));
        }

		String tmpString;
		tmpString = jTextFieldAutoDischangeCYC.getText();
		if (tmpString.length() > 2)
		{
			tmpString = tmpString.substring(0,2);
    		jTextFieldAutoDischangeCYC.setText(tmpString);
		}

    }

}

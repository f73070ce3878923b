/*
 * Shows a dialog for UPS control parameters: it fills its controls from buffered UPS values and,
 * on OK, writes back only the settings the user changed. The constructor runs jbInit to lay out
 * the panel. The rows it adds depend on cclProtocol and on whether the EBM row is needed. The
 * constructor then localizes the texts and loads each control through
 * ManagerHelper.getUpsInfoIntBuffered. jButtonOK_actionPerformed reads each stored value again and
 * compares it with its control; for each difference it stores the new value with
 * setUpsInfoDataBuffered and usually sends a command string through sendSwitchCommand. The scroll
 * bar and text field handlers only edit and clamp the text fields; nothing reaches the UPS until
 * OK is pressed.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

import manager2.extend.JScrollBarExtend;

import unnamed.ManagerHelper;

/**
 * jButtonOK, jButtonCancel and cancel() are not declared in this class and are inherited through
 * DialogComm. Both buttons register this object as their ActionListener in jbInit, and the
 * jButtonOK_actionPerformed and jButtonCancel_actionPerformed methods below do the work for each
 * button.
 */
public class Dialog_UPSCtlSetting3
    extends DialogComm
{
    XYLayout xYLayout1 = new XYLayout();
    JPanel jPanel1 = new JPanel();
    JLabel jLabelAudibleGroup = new JLabel();
    JLabel jLabelAlarmBattery = new JLabel();
    JRadioButton jRadioButtonBatAlarmOn = new JRadioButton();
    JRadioButton jRadioButtonBatAlarmOff = new JRadioButton();
    /**
     * Each ButtonGroup makes one On/Off pair mutually exclusive. The constructor adds the buttons
     * to their groups only after it has set their initial selection from the stored values.
     */
    ButtonGroup buttonTypeBatAlarm = new ButtonGroup();
    JLabel jLabelAudAlarm = new JLabel();
    JRadioButton jRadioButtonAudAlarmOn = new JRadioButton();
    JRadioButton jRadioButtonAudAlarmOff = new JRadioButton();
    ButtonGroup buttonTypeAudAlarm = new ButtonGroup();
    JLabel jLabelAudibleSpace = new JLabel();
    JLabel jLabelOperationGroup = new JLabel();
    JLabel jLabelOperationSpace = new JLabel();
    JLabel jLabelGreenFunction = new JLabel();
    JRadioButton jRadioButtonGreenFunctionOn = new JRadioButton();
    JRadioButton jRadioButtonGreenFunctionOff = new JRadioButton();
    ButtonGroup buttonTypeGreenFunction = new ButtonGroup();
    JLabel jLabelOperationReboot = new JLabel();
    JRadioButton jRadioButtonRebootOn = new JRadioButton();
    JRadioButton jRadioButtonRebootOff = new JRadioButton();
    ButtonGroup buttonTypeReboot = new ButtonGroup();
    JLabel jLabelAutoTest = new JLabel();
    JRadioButton jRadioButtonAutoTestOn = new JRadioButton();
    JRadioButton jRadioButtonAutoTestOff = new JRadioButton();
    ButtonGroup buttonTypeAutoTest = new ButtonGroup();
    JLabel jLabelOptionGroup = new JLabel();
	JLabel jLabelOptionSpace = new JLabel();
    JLabel jLabelRatingVolt = new JLabel();
    /**
     * The entries are added in the constructor as strings such as "230V". The OK handler parses
     * the first three characters of the selected entry as the voltage, so every entry must begin
     * with a three-digit number.
     */
    JComboBox jComboBoxRatingVolt = new JComboBox();
    JLabel jLabelInputType = new JLabel();
    JComboBox jComboBoxInputType = new JComboBox();
    JLabel jLabelEBM = new JLabel();
    /**
     * The selected index is used directly as the count: index 3 stands for "3" and is stored as 3.
     * The list runs from 0 to 10, which matches the range the constructor accepts when it loads
     * item 813.
     */
    JComboBox jComboBoxEBM = new JComboBox();
    /**
     * Set in jbInit before any layout is done and never changed afterwards. When true, the EBM row
     * is placed in the option group, the panel grows by 30 pixels, and the OK handler runs the EBM
     * block; when false, that whole block is skipped.
     */
    boolean bLongTimeDchgModule;
    JLabel jLabelModeEnable = new JLabel();
    JComboBox jComboBoxModeEnable = new JComboBox();
    JLabel jLabelSlewRate = new JLabel();
    JComboBox jComboBoxSlewRate = new JComboBox();
    JLabel jLabelByapssFreqRange = new JLabel();
    JLabel jLabelByapssFreqLow = new JLabel();
    JLabel jLabelByapssFreqHigh = new JLabel();
    JTextField jTextFieldByapssFreqLow = new JTextField();
    JTextField jTextFieldByapssFreqHigh = new JTextField();
    /**
     * Each scroll bar serves only as up/down arrows next to its text field. Its position holds no
     * setting; the handler uses only the direction in which the position changed since the last
     * event.
     */
    JScrollBar jScrollBarByapssFreqLow = new JScrollBarExtend();
    JScrollBar jScrollBarByapssFreqHigh = new JScrollBarExtend();
    JLabel jLabelByapssVoltRange = new JLabel();
    JLabel jLabelByapssVoltLow = new JLabel();
    JLabel jLabelByapssVoltHigh = new JLabel();
    JTextField jTextFieldByapssVoltLow = new JTextField();
    JTextField jTextFieldByapssVoltHigh = new JTextField();
    JScrollBar jScrollBarByapssVoltLow = new JScrollBarExtend();
    JScrollBar jScrollBarByapssVoltHigh = new JScrollBarExtend();
    JLabel jLabelECOFreqRange = new JLabel();
    JLabel jLabelECOFreqLow = new JLabel();
    JLabel jLabelECOFreqHigh = new JLabel();
    JTextField jTextFieldECOFreqLow = new JTextField();
    JTextField jTextFieldECOFreqHigh = new JTextField();
    JScrollBar jScrollBarECOFreqLow = new JScrollBarExtend();
    JScrollBar jScrollBarECOFreqHigh = new JScrollBarExtend();
    JLabel jLabelECOVoltRange = new JLabel();
    JLabel jLabelECOVoltLow = new JLabel();
    JLabel jLabelECOVoltHigh = new JLabel();
    JTextField jTextFieldECOVoltLow = new JTextField();
    JTextField jTextFieldECOVoltHigh = new JTextField();
    JScrollBar jScrollBarECOVoltLow = new JScrollBarExtend();
    JScrollBar jScrollBarECOVoltHigh = new JScrollBarExtend();
    /**
     * Holds the last position seen for each matching scroll bar. A handler compares the bar's new
     * position with this field to decide whether to step up or down, then stores the new position.
     * The starting value 0 matches the setValue(0) in jbInit.
     */
    int scrollBarByapssFreqLow = 0;
    int scrollBarByapssFreqHigh = 0;
    int scrollBarByapssVoltLow = 0;
    int scrollBarByapssVoltHigh = 0;
    int scrollBarECOFreqLow = 0;
    int scrollBarECOFreqHigh = 0;
    int scrollBarECOVoltLow = 0;
    int scrollBarECOVoltHigh = 0;
    /**
     * Read once when the dialog is created. Every protocol branch in layout, loading and saving
     * tests this copy, so a later change to Manager2.protocolCode does not affect an open dialog.
     */
    int cclProtocol=Manager2.protocolCode;

    /**
     * The order matters. jbInit must build and place the components before pack() can size the
     * window. Localization then replaces the English default texts set in jbInit. Values are
     * loaded into the controls before the radio buttons are grouped. An exception from jbInit is
     * only printed, and construction continues with whatever layout was built.
     */
    public Dialog_UPSCtlSetting3(Frame frame)
    {
        super(frame);
        // Turning on window events lets processWindowEvent receive WINDOW_CLOSING even though no
        // WindowListener is registered. Without it, closing the window would not go through
        // cancel().
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Localize
        setTitle(ManagerHelper.localize("Dialog_UPSCtlPara"));
        // These texts replace the "OK" and "Cancel" set in jbInit, and setTitle above replaces the
        // English title set there, so jbInit's strings show only if a localize call fails.
        jButtonOK.setText(ManagerHelper.localize("DialogOK"));
        jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
        jLabelAudibleGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_Audible"));
        jLabelAlarmBattery.setText(ManagerHelper.localize("Dialog_UPSCTL_BatAudible"));
        jRadioButtonBatAlarmOn.setText(ManagerHelper.localize("Dialog_UPSCTL_On"));
        jRadioButtonBatAlarmOff.setText(ManagerHelper.localize("Dialog_UPSCTL_Silent"));
        jLabelAudAlarm.setText(ManagerHelper.localize("Dialog_UPSCTL_EnableBuzerAlarm"));
        jRadioButtonAudAlarmOn.setText(ManagerHelper.localize("Dialog_UPSCTL_On"));
        jRadioButtonAudAlarmOff.setText(ManagerHelper.localize("Dialog_UPSCTL_Silent"));

        jLabelGreenFunction.setText(ManagerHelper.localize("Dialog_UPSCTL_GreenFunction"));
        jRadioButtonGreenFunctionOn.setText(ManagerHelper.localize("Dialog_UPSCTL_Yes"));
        jRadioButtonGreenFunctionOff.setText(ManagerHelper.localize("Dialog_UPSCTL_No"));
        jLabelOperationReboot.setText(ManagerHelper.localize("Dialog_UPSCTL_RebootOn"));
        jRadioButtonRebootOn.setText(ManagerHelper.localize("Dialog_UPSCTL_Yes"));
        jRadioButtonRebootOff.setText(ManagerHelper.localize("Dialog_UPSCTL_No"));
        jLabelAutoTest.setText(ManagerHelper.localize("Dialog_UPSCTL_AutoTest"));
        jRadioButtonAutoTestOn.setText(ManagerHelper.localize("Dialog_UPSCTL_Yes"));
        jRadioButtonAutoTestOff.setText(ManagerHelper.localize("Dialog_UPSCTL_No"));

        jLabelInputType.setText(ManagerHelper.localize("Dialog_UPSCTL_InputType"));
        jLabelRatingVolt.setText(ManagerHelper.localize("Dialog_UPSCtlPara_RatingVolt"));
        jLabelEBM.setText(ManagerHelper.localize("Dialog_UPSCTL_EBM"));
        jLabelOperationGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_Operation"));
        jLabelOptionGroup.setText(ManagerHelper.localize("Dialog_UPSCTL_OptionGroup"));
        jLabelModeEnable.setText(ManagerHelper.localize("Dialog_UPSCTL_RunModeEnable"));
        jLabelSlewRate.setText(ManagerHelper.localize("Dialog_UPSCTL_FreqSlewRate"));
        jLabelByapssFreqRange.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassFreqRange"));
        jLabelByapssFreqLow.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassFreqLow"));
        jLabelByapssFreqHigh.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassFreqHigh"));
        jLabelByapssVoltRange.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassVoltRange"));
        jLabelByapssVoltLow.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassVoltLow"));
        jLabelByapssVoltHigh.setText(ManagerHelper.localize("Dialog_UPSCTL_BypassVoltHigh"));
        jLabelECOFreqRange.setText(ManagerHelper.localize("Dialog_UPSCTL_ECOFreqRange"));
        jLabelECOFreqLow.setText(ManagerHelper.localize("Dialog_UPSCTL_ECOFreqLow"));
        jLabelECOFreqHigh.setText(ManagerHelper.localize("Dialog_UPSCTL_ECOFreqHigh"));
        jLabelECOVoltRange.setText(ManagerHelper.localize("Dialog_UPSCTL_ECOVoltRange"));
        jLabelECOVoltLow.setText(ManagerHelper.localize("Dialog_UPSCTL_ECOVoltLow"));
        jLabelECOVoltHigh.setText(ManagerHelper.localize("Dialog_UPSCTL_ECOVoltHigh"));

        // When Manager2.controlAccepted is false, the dialog can be opened and edited but never
        // saved. Enter in a text field and the scroll bars only change the fields, and Cancel and
        // window close still work.
        jButtonOK.setEnabled(Manager2.controlAccepted);
        
        int i=-1;

        //initial "Green Function"
        i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,728,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                        
        // Only a stored value of exactly 1 selects On. Any other value, such as 0, -1 or 2,
        // selects Off. The same rule is used for each on/off pair below.
        if (i==1) 
        {
           jRadioButtonGreenFunctionOn.setSelected(true);
           jRadioButtonGreenFunctionOff.setSelected(false);
        } else {
           jRadioButtonGreenFunctionOn.setSelected(false);
           jRadioButtonGreenFunctionOff.setSelected(true);
        }

        //initial "Auto Test"                
        i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,729,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (i==1)
        {
           jRadioButtonAutoTestOn.setSelected(true);
           jRadioButtonAutoTestOff.setSelected(false);
        } else {
           jRadioButtonAutoTestOn.setSelected(false);
           jRadioButtonAutoTestOff.setSelected(true);
        }

        //initial "Alarm Battery"        
        i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,720,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (i==1)
        {
           jRadioButtonBatAlarmOn.setSelected(true);
           jRadioButtonBatAlarmOff.setSelected(false);
        } else {
           jRadioButtonBatAlarmOn.setSelected(false);
           jRadioButtonBatAlarmOff.setSelected(true);
        }

        //initial "Audible Alarm"        
        i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,750,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (i==1) // On
        {
           jRadioButtonAudAlarmOn.setSelected(true);
           jRadioButtonAudAlarmOff.setSelected(false);
        } else {
           jRadioButtonAudAlarmOn.setSelected(false);
           jRadioButtonAudAlarmOff.setSelected(true);
        }

        //initial "Reboot" 
        i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,722,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (i==1)
        {
           jRadioButtonRebootOn.setSelected(true);
           jRadioButtonRebootOff.setSelected(false);
            
        } else {
           jRadioButtonRebootOn.setSelected(false);
           jRadioButtonRebootOff.setSelected(true);
        }

        //initial "Rating Volt comboBox"        
        jComboBoxRatingVolt.addItem("110V");
        jComboBoxRatingVolt.addItem("120V");
        jComboBoxRatingVolt.addItem("127V");
        jComboBoxRatingVolt.addItem("220V");
        jComboBoxRatingVolt.addItem("230V");
        jComboBoxRatingVolt.addItem("240V");
             
        // Kept in a field because the OK handler compares the selected voltage with this value and
        // does not read item 504 again. For example, a stored 230 becomes "230V" and selects the
        // fifth entry.
        old_rated_volt=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,504,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);   
        String tmpString=String.valueOf(old_rated_volt)+"V";
        // setSelectedItem selects only an entry equal to the string. A value not in the list
        // leaves the current selection, which is the first entry added.
        try {
            jComboBoxRatingVolt.setSelectedItem((Object)tmpString);
        } catch(Exception e) {}
        
        //initial "EBM comboBox"
        jComboBoxEBM.addItem("0");
        jComboBoxEBM.addItem("1");
        jComboBoxEBM.addItem("2");
        jComboBoxEBM.addItem("3");
        jComboBoxEBM.addItem("4");
        jComboBoxEBM.addItem("5");
        jComboBoxEBM.addItem("6");
        jComboBoxEBM.addItem("7");
        jComboBoxEBM.addItem("8");
        jComboBoxEBM.addItem("9");
        jComboBoxEBM.addItem("10");
        i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,813,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        // A count outside 0..10 leaves the first entry ("0") selected, because setSelectedIndex is
        // skipped.
        if((i>=0)&&(i<=10))
          jComboBoxEBM.setSelectedIndex(i);        
        
        //initial "Input Type comboBox"
        if(cclProtocol==16){
          jComboBoxInputType.addItem(ManagerHelper.localize("Dialog_UPSCTL_NormalRange"));
          jComboBoxInputType.addItem(ManagerHelper.localize("Dialog_UPSCTL_Generator"));

          i = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,912,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
          if(i==2) i--;// no Wide Range entry in this list, so Generator sits one index lower
          // setSelectedIndex throws IllegalArgumentException for an index below -1 or past the end
          // of the list. The empty catch then keeps the first entry selected. With this two-entry
          // list, a stored 0 shows index 0 and a stored 2 shows index 1.
          try{
              jComboBoxInputType.setSelectedIndex(i);
          }catch(Exception e){}
        }else{
          jComboBoxInputType.addItem(ManagerHelper.localize("Dialog_UPSCTL_NormalRange"));
          jComboBoxInputType.addItem(ManagerHelper.localize("Dialog_UPSCTL_WideRange"));
          jComboBoxInputType.addItem(ManagerHelper.localize("Dialog_UPSCTL_Generator"));
          
          // Outside protocol 16, the stored value is the list index itself: 0, 1 or 2. A larger
          // value falls into the catch below and leaves index 0 selected.
          i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,912,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
          try{
            jComboBoxInputType.setSelectedIndex(i);
          }catch(Exception e){}
        }

        // At this point each pair has exactly one button selected, so adding the pair to a group
        // keeps that selection and does not clear it.
        buttonTypeBatAlarm.add(jRadioButtonBatAlarmOn);
        buttonTypeBatAlarm.add(jRadioButtonBatAlarmOff);
        buttonTypeAudAlarm.add(jRadioButtonAudAlarmOn);
        buttonTypeAudAlarm.add(jRadioButtonAudAlarmOff);
        buttonTypeReboot.add(jRadioButtonRebootOn);
        buttonTypeReboot.add(jRadioButtonRebootOff);
        buttonTypeGreenFunction.add(jRadioButtonGreenFunctionOn);
        buttonTypeGreenFunction.add(jRadioButtonGreenFunctionOff);
        buttonTypeAutoTest.add(jRadioButtonAutoTestOn);
        buttonTypeAutoTest.add(jRadioButtonAutoTestOff);        
        //initial "Mode Enable"
        if(cclProtocol==16){
            jComboBoxModeEnable.addItem(ManagerHelper.localize("Dialog_UPSCTL_NormalMode"));
            jComboBoxModeEnable.addItem(ManagerHelper.localize("Dialog_UPSCTL_ECOMode"));
            
            i = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,742,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            try{
                if(i == 2)
                  jComboBoxModeEnable.setSelectedIndex(1);
                else  
                  jComboBoxModeEnable.setSelectedIndex(0);
            }catch(Exception e){}
            
            //initial "Freq Slew Rate"
            jComboBoxSlewRate.addItem("1");
            jComboBoxSlewRate.addItem("2");
            jComboBoxSlewRate.addItem("3");               
            // The stored slew rate is 1..3, and subtracting one gives list index 0..2. A stored 0
            // gives -1, which clears the selection. Any other value throws and is ignored.
            i=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,741,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            
            try{
                jComboBoxSlewRate.setSelectedIndex(i-1);
            }catch(Exception e){}    
                        
            
            //initial "BypassVolt"
            int value = 0;
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,734,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldByapssVoltLow.setText(String.valueOf(value));
            
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,733,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldByapssVoltHigh.setText(String.valueOf(value));

            
            //initial "BypassFreq"
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,736,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldByapssFreqLow.setText(String.valueOf(value));
            
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,735,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldByapssFreqHigh.setText(String.valueOf(value));
            
            
         //initial "ECO Volt"
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,738,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldECOVoltLow.setText(String.valueOf(value));
            
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,737,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldECOVoltHigh.setText(String.valueOf(value));

         //initial "ECO FREQ"
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,740,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldECOFreqLow.setText(String.valueOf(value));
            
            value=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,739,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            jTextFieldECOFreqHigh.setText(String.valueOf(value));
            
        }

        // pack() sizes the dialog from the XYLayout width of 550 and the height jbInit chose for
        // the protocol. setResizable(false) keeps the window matching the absolute positions used
        // in jbInit.
        pack();
        setResizable(false);
    }

    /**
     * A window close goes through cancel(), the same path as the Cancel button and the end of the
     * OK handler. super is still called afterwards so normal window handling continues.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    /**
     * Builds the panel from top to bottom. It carries a running Y coordinate through the three
     * framed groups, so rows left out for a protocol leave no gap. It also sets defaults and
     * registers the listeners for the text fields and scroll bars. Any exception propagates to the
     * constructor's catch.
     */
    private void jbInit()
        throws Exception
    {
        this.setTitle("UPS Control Parameters");
        jPanel1.setLayout(xYLayout1);
        xYLayout1.setWidth(550);
        int tmpInt=0;
        int tmpInt2=-1;
        int heightDelta = 0;
        // Items 730 and 2232 decide whether the EBM row is shown. If 730 is 1 or 2232 is 3, the
        // row is hidden and nothing is added to the height. Otherwise the row is shown and the
        // panel is 30 pixels taller.
        tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,730,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode) ;
        tmpInt2 = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,2232,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if(tmpInt==1 || tmpInt2==3){
          heightDelta = 0;
          bLongTimeDchgModule=false;
        }else{
          heightDelta = 30;
          bLongTimeDchgModule=true;
        }
        // Protocol 16 gets the tallest base height because it adds six extra option rows: mode,
        // slew rate and the four range rows. Protocol 29 gets the shortest base height because it
        // drops the reboot, auto test and input type rows.
        if (cclProtocol == 16) {
          xYLayout1.setHeight(520 + heightDelta);
        } else if (cclProtocol == 29) {
          xYLayout1.setHeight(270 + heightDelta);
        } else {
          xYLayout1.setHeight(340 + heightDelta);
        }
        jButtonOK.setText("OK");
        jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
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
        jLabelOperationSpace.setBorder(BorderFactory.createEtchedBorder());
		jLabelOptionSpace.setBorder(BorderFactory.createEtchedBorder());
        this.getContentPane().add(jPanel1, null);
        // Worked layout: the group label sits at y 12 and the buzzer row at 40. Protocol 29 adds
        // the battery alarm row at 68; other protocols do not show that row, and its buttons keep
        // their loaded state.
        int audibleX=12;
        int audibleY=12;
        jPanel1.add(jLabelAudibleGroup,    new XYConstraints(audibleX, audibleY, 470, 23));audibleY+=28;
        jPanel1.add(jLabelAudAlarm,        new XYConstraints(17, audibleY, 380, 23));
        jPanel1.add(jRadioButtonAudAlarmOn, new XYConstraints(400, audibleY, 60, 22));    
        jPanel1.add(jRadioButtonAudAlarmOff, new XYConstraints(460, audibleY, 80, 22));
        if(cclProtocol==29){
        audibleY+=28;
        jPanel1.add(jLabelAlarmBattery,    new XYConstraints(17, audibleY, 380, 23));
        jPanel1.add(jRadioButtonBatAlarmOn, new XYConstraints(400, audibleY, 60, 22));
        jPanel1.add(jRadioButtonBatAlarmOff, new XYConstraints(460, audibleY, 80, 22));
        }
        
        // The etched label is drawn behind the rows as the group's frame. Its top is fixed at 35
        // and its height is audibleY-5: 35 when there is one row, 63 when protocol 29 adds the
        // battery row. Adding 35 gives the next group's label y: 75 or 103.
        jPanel1.add(jLabelAudibleSpace,    new XYConstraints(9, 35, 540, audibleY-5));audibleY+=35;
        int operationX=audibleX;
        int operationY=audibleY;
        // top of the frame around the operation group
        int operationTop=operationY-7;
        // The operation group starts where the audible group ended. Every row below is placed
        // relative to operationY, so the group moves down as a whole when the audible group grows.
        jPanel1.add(jLabelOperationGroup, new XYConstraints(operationX, operationY, 500, 23));operationY+=28;
        jPanel1.add(jLabelGreenFunction, new XYConstraints(17, operationY, 380, 23));
        jPanel1.add(jRadioButtonGreenFunctionOn, new XYConstraints(400, operationY, 60, 22));
        jPanel1.add(jRadioButtonGreenFunctionOff, new XYConstraints(460, operationY, 80, 22));
        // Reboot and auto test rows are left out for protocol 29. Their controls are still loaded
        // and still compared in the OK handler, where the loaded state normally produces no
        // change.
        if(cclProtocol!=29){
        operationY+=30;
        jPanel1.add(jLabelOperationReboot, new XYConstraints(17, operationY, 380, 23));
        jPanel1.add(jRadioButtonRebootOn, new XYConstraints(400, operationY, 60, 22));
        jPanel1.add(jRadioButtonRebootOff, new XYConstraints(460, operationY, 80, 22));
        operationY+=30;
        jPanel1.add(jLabelAutoTest, new XYConstraints(17, operationY, 380, 23));
        jPanel1.add(jRadioButtonAutoTestOn, new XYConstraints(400, operationY, 60, 22));
        jPanel1.add(jRadioButtonAutoTestOff, new XYConstraints(460, operationY, 80, 22));
        }
        // Worked example for a protocol other than 29: operationTop is 68 and the last row is at
        // 163. The frame therefore starts at y 98 with height 95, and the option group label goes
        // to y 198.
        jPanel1.add(jLabelOperationSpace,    new XYConstraints(9, operationTop+30, 540, operationY-operationTop));operationY+=35;
        int optionX=audibleX;
        int optionY=operationY;
        // top of the frame around the option group
        int optionTop=optionY-7;
        jPanel1.add(jLabelOptionGroup, new XYConstraints(optionX, optionY, 500, 23));optionY+=28;
        // The input type row is hidden only for protocol 29. Its combo box is still filled and
        // compared in the OK handler.
        if(cclProtocol!=29){
        jPanel1.add(jLabelInputType, new XYConstraints(17, optionY, 400, 23));
        jPanel1.add(jComboBoxInputType, new XYConstraints(400, optionY, 140, 23));
        optionY += 30;
        }
        jPanel1.add(jLabelRatingVolt, new XYConstraints(17, optionY, 400, 23));
        jPanel1.add(jComboBoxRatingVolt, new XYConstraints(400, optionY, 140, 23));
        // The EBM row goes directly after rated voltage, and only when jbInit decided above that
        // it is needed.
        if(bLongTimeDchgModule){
          optionY += 30;
          jPanel1.add(jLabelEBM, new XYConstraints(17, optionY, 400, 23));
          jPanel1.add(jComboBoxEBM, new XYConstraints(400, optionY, 140, 23));
        }
        // In each range row, the High field and its scroll bar come first and the Low field
        // second. The 12-pixel scroll bar sits directly right of its 50-pixel field, so each bar
        // reads as arrows for that field.
        if(cclProtocol==16){
          optionY += 30;
          jPanel1.add(jLabelModeEnable, new XYConstraints(17, optionY, 400, 23));
          jPanel1.add(jComboBoxModeEnable, new XYConstraints(400, optionY, 140, 23));
          optionY += 30;
          jPanel1.add(jLabelSlewRate, new XYConstraints(17, optionY, 400, 23));
          jPanel1.add(jComboBoxSlewRate, new XYConstraints(400, optionY, 140, 23));
          optionY += 30;
          jPanel1.add(jLabelByapssFreqRange, new XYConstraints(17, optionY, 140, 23));
          jPanel1.add(jLabelByapssFreqHigh, new XYConstraints(157, optionY, 120, 23));
          jPanel1.add(jTextFieldByapssFreqHigh, new XYConstraints(277, optionY, 50, 23));
          jPanel1.add(jScrollBarByapssFreqHigh, new XYConstraints(327, optionY, 12, 23));
          jPanel1.add(jLabelByapssFreqLow, new XYConstraints(355, optionY, 120, 23));
          jPanel1.add(jTextFieldByapssFreqLow, new XYConstraints(475, optionY, 50, 23));
          jPanel1.add(jScrollBarByapssFreqLow, new XYConstraints(525, optionY, 12, 23));
          optionY += 30;
          jPanel1.add(jLabelByapssVoltRange, new XYConstraints(17, optionY, 140, 23));
          jPanel1.add(jLabelByapssVoltHigh, new XYConstraints(157, optionY, 120, 23));
          jPanel1.add(jTextFieldByapssVoltHigh, new XYConstraints(277, optionY, 50, 23));
          jPanel1.add(jScrollBarByapssVoltHigh, new XYConstraints(327, optionY, 12, 23));
          jPanel1.add(jLabelByapssVoltLow, new XYConstraints(355, optionY, 120, 23));
          jPanel1.add(jTextFieldByapssVoltLow, new XYConstraints(475, optionY, 50, 23));
          jPanel1.add(jScrollBarByapssVoltLow, new XYConstraints(525, optionY, 12, 23));
          optionY += 30;
          jPanel1.add(jLabelECOFreqRange, new XYConstraints(17, optionY, 140, 23));
          jPanel1.add(jLabelECOFreqHigh, new XYConstraints(157, optionY, 120, 23));
          jPanel1.add(jTextFieldECOFreqHigh, new XYConstraints(277, optionY, 50, 23));
          jPanel1.add(jScrollBarECOFreqHigh, new XYConstraints(327, optionY, 12, 23));
          jPanel1.add(jLabelECOFreqLow, new XYConstraints(355, optionY, 120, 23));
          jPanel1.add(jTextFieldECOFreqLow, new XYConstraints(475, optionY, 50, 23));
          jPanel1.add(jScrollBarECOFreqLow, new XYConstraints(525, optionY, 12, 23));
          optionY += 30;
          jPanel1.add(jLabelECOVoltRange, new XYConstraints(17, optionY, 140, 23));
          jPanel1.add(jLabelECOVoltHigh, new XYConstraints(157, optionY, 120, 23));
          jPanel1.add(jTextFieldECOVoltHigh, new XYConstraints(277, optionY, 50, 23));
          jPanel1.add(jScrollBarECOVoltHigh, new XYConstraints(327, optionY, 12, 23));
          jPanel1.add(jLabelECOVoltLow, new XYConstraints(355, optionY, 120, 23));
          jPanel1.add(jTextFieldECOVoltLow, new XYConstraints(475, optionY, 50, 23));
          jPanel1.add(jScrollBarECOVoltLow, new XYConstraints(525, optionY, 12, 23));
        }
        
        // The option frame spans from optionTop+30 down to the last option row. The buttons are
        // placed 50 pixels below that row, so their position follows however many rows were added.
        jPanel1.add(jLabelOptionSpace, new XYConstraints(9, optionTop+30, 540, optionY-optionTop));

        jPanel1.add(jButtonCancel, new XYConstraints(290, optionY+50, 80, 24));
        jPanel1.add(jButtonOK, new XYConstraints(150, optionY+50, 80, 24));
        
        // These defaults are the lower limits used by the handlers and the OK handler: 5 for
        // bypass voltage, 2 for bypass and ECO frequency, 1 for ECO voltage. For protocol 16 the
        // constructor overwrites them with stored values.
        jTextFieldByapssVoltLow.setText("5");
        // The listener fires when Enter is pressed in the field. It only clamps and rewrites the
        // text; it does not save anything.
        jTextFieldByapssVoltLow.addActionListener(new java.awt.event.ActionListener() {
                                     public void actionPerformed(ActionEvent e) {
                                         jTextFieldByapssVoltLow_actionPerformed(e);
                                     }
                                 });
        jTextFieldByapssVoltHigh.setText("5");
        jTextFieldByapssVoltHigh.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldByapssVoltHigh_actionPerformed(e);
                                                 }
                                             });


        jTextFieldByapssFreqLow.setText("2");
        jTextFieldByapssFreqLow.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldByapssFreqLow_actionPerformed(e);
                                                 }
                                             });
        jTextFieldByapssFreqHigh.setText("2");
        jTextFieldByapssFreqHigh.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldByapssFreqHigh_actionPerformed(e);
                                                 }
                                             });


        jTextFieldECOFreqLow.setText("2");
        jTextFieldECOFreqLow.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldECOFreqLow_actionPerformed(e);
                                                 }
                                             });
        jTextFieldECOFreqHigh.setText("2");
        jTextFieldECOFreqHigh.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldECOFreqHigh_actionPerformed(e);
                                                 }
                                             });


        jTextFieldECOVoltLow.setText("1");
        jTextFieldECOVoltLow.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldECOVoltLow_actionPerformed(e);
                                                 }
                                             });
        jTextFieldECOVoltHigh.setText("1");
        jTextFieldECOVoltHigh.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     jTextFieldECOVoltHigh_actionPerformed(e);
                                                 }
                                             });


        // The range of -1000 to 1000 around a starting value of 0 leaves room to move either way
        // many times. The handler only looks at which way the position moved, so the size of the
        // step does not matter.
        jScrollBarByapssFreqLow.setValue(0);
        jScrollBarByapssFreqLow.setUnitIncrement(-1);
        jScrollBarByapssFreqLow.setMaximum(1000);
        jScrollBarByapssFreqLow.setMinimum(-1000);
        jScrollBarByapssFreqLow.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarByapssFreqLow_adjustmentValueChanged(e);
                                          }
                                      });

        
        jScrollBarByapssFreqHigh.setValue(0);
        jScrollBarByapssFreqHigh.setUnitIncrement(-1);
        jScrollBarByapssFreqHigh.setMaximum(1000);
        jScrollBarByapssFreqHigh.setMinimum(-1000);
        jScrollBarByapssFreqHigh.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarByapssFreqHigh_adjustmentValueChanged(e);
                                          }
                                      });


        jScrollBarByapssVoltLow.setValue(0);
        jScrollBarByapssVoltLow.setUnitIncrement(-1);
        jScrollBarByapssVoltLow.setMaximum(1000);
        jScrollBarByapssVoltLow.setMinimum(-1000);
        jScrollBarByapssVoltLow.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarByapssVoltLow_adjustmentValueChanged(e);
                                          }
                                      });

        
        jScrollBarByapssVoltHigh.setValue(0);
        jScrollBarByapssVoltHigh.setUnitIncrement(-1);
        jScrollBarByapssVoltHigh.setMaximum(1000);
        jScrollBarByapssVoltHigh.setMinimum(-1000);
        jScrollBarByapssVoltHigh.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarByapssVoltHigh_adjustmentValueChanged(e);
                                          }
                                      });

        
        jScrollBarECOFreqLow.setValue(0);
        jScrollBarECOFreqLow.setUnitIncrement(-1);
        jScrollBarECOFreqLow.setMaximum(1000);
        jScrollBarECOFreqLow.setMinimum(-1000);
        jScrollBarECOFreqLow.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarECOFreqLow_adjustmentValueChanged(e);
                                          }
                                      });

        
        jScrollBarECOFreqHigh.setValue(0);
        jScrollBarECOFreqHigh.setUnitIncrement(-1);
        jScrollBarECOFreqHigh.setMaximum(1000);
        jScrollBarECOFreqHigh.setMinimum(-1000);
        jScrollBarECOFreqHigh.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarECOFreqHigh_adjustmentValueChanged(e);
                                          }
                                      });


        jScrollBarECOVoltHigh.setValue(0);
        jScrollBarECOVoltHigh.setUnitIncrement(-1);
        jScrollBarECOVoltHigh.setMaximum(1000);
        jScrollBarECOVoltHigh.setMinimum(-1000);
        jScrollBarECOVoltHigh.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarECOVoltHigh_adjustmentValueChanged(e);
                                          }
                                      });

        
        jScrollBarECOVoltLow.setValue(0);
        jScrollBarECOVoltLow.setUnitIncrement(-1);
        jScrollBarECOVoltLow.setMaximum(1000);
        jScrollBarECOVoltLow.setMinimum(-1000);
        jScrollBarECOVoltLow.addAdjustmentListener(new AdjustmentListener()
                                      {
                                          public void adjustmentValueChanged(AdjustmentEvent e)
                                          {
                                              jScrollBarECOVoltLow_adjustmentValueChanged(e);
                                          }
                                      });

        
    }

    /**
     * Closing without saving: the same cancel() is called by the window close handler and at the
     * end of OK.
     */
    public void jButtonCancel_actionPerformed(ActionEvent e)
    {
        cancel();
    }

    /**
     * Handles one setting per block. Each block reads the stored value, compares it with its
     * control, stores the new value and sends a command if needed. bChg and sCommand are reset at
     * the start of every block, so blocks do not affect one another. One block's failure is not
     * checked before the next runs.
     */
    public void jButtonOK_actionPerformed(ActionEvent e)
    {
        boolean bChg=false;
        String sCommand=null;
        // If the buzzer setting changed and item 2232 is 3, the BS1 or BS0 string is sent with
        // 160. Otherwise setDataIntExtBuffered is called with 112, and the command string is not
        // used.
        int tmpInt=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,750,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (jRadioButtonAudAlarmOn.isSelected()) {
            if(tmpInt!=1) {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,750,1,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="BS1";
                bChg=true;
            }
        } else {
            if(tmpInt==1) {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,750,0,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="BS0";
                bChg=true;
            }
        }   
        if(bChg){
            tmpInt=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,2232,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            if(tmpInt==3){
                ManagerHelper.sendSwitchCommand(sCommand,160);
            }else{
            ManagerHelper.setDataIntExtBuffered(Manager2.upsModel,112,Manager2.portIndex,0,Manager2.upsIndex,Manager2.connectMode);
            }
        }

        
        bChg=false;
        sCommand="";        
        // Battery alarm: turning it on stores 1 and sends PEB with 16. Turning it off stores 0 and
        // sends PDB with 17. The dispatch below tells the two apart by the string.
        tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,720,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (jRadioButtonBatAlarmOn.isSelected()) {
            if(tmpInt!=1) {

                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,720,1,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand = "PEB";
                bChg=true;
            }
        } else {
            if(tmpInt==1) {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,720,0,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand = "PDB";
                bChg=true;
            }                        
        }
        
        if(bChg)
                {
                    if ("PEB".equals(sCommand)) {
                                            ManagerHelper.sendSwitchCommand(sCommand,16);
                        }
                        else {
                            ManagerHelper.sendSwitchCommand(sCommand,17);
                        }
                }

        bChg = false;
        sCommand = "";
        // Green function: storing 1 or 0 goes with sending GR1 or GR0, both with 31. A stored
        // value other than 0 or 1 while Off is selected produces no command.
        tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,728,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (jRadioButtonGreenFunctionOn.isSelected())
        {
            if(tmpInt!=1)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,728,1,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="GR1";
                bChg=true;                                  
            }
        }
        else
        {
            if(tmpInt==1)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,728,0,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="GR0";
                bChg=true;                                          
            }
        }
        
        if(bChg)
        {
            ManagerHelper.sendSwitchCommand(sCommand,31);            
        }
        
        bChg=false; 
        sCommand="";
        // Reboot uses the same pattern as green function, sending AR1 or AR0 with 32.
        tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,722,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (jRadioButtonRebootOn.isSelected())
        {
            if(tmpInt!=1)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,722,1,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="AR1";
                bChg=true;                                                                  
            }
            
        }
        else
        {
            if(tmpInt==1)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,722,0,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="AR0";
                bChg=true;
            }
        }
        
        if(bChg)
        {
            ManagerHelper.sendSwitchCommand(sCommand,32);
            
        }
 
        bChg=false; 
        sCommand="";
        // Auto test sends AT1 only when the stored value is exactly 0 and On is selected. It sends
        // AT0 when the stored value is 1 and Off is selected. Both commands go with 33.
        tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,729,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (jRadioButtonAutoTestOn.isSelected())
        {
            if (tmpInt==0)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,729,1,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="AT1";
                bChg=true;                      
            }
        }
        else
        {
            if(tmpInt==1)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,729,0,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand="AT0";
                bChg=true;                      
            }
        }
        if(bChg)
        {           
            ManagerHelper.sendSwitchCommand(sCommand,33);
        }
        

        bChg=false; 
        sCommand="";

        // Input type: the stored value is mapped to a list index as in the constructor, then
        // compared with the selection. For protocol 16, index 0 stores 0 and sends IPN, and index
        // 1 stores 2 and sends IPG. For other protocols, index 0..2 is stored as is with IPN, IPW
        // or IPG, and no selection (-1) is skipped.
        tmpInt=ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,912,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if(cclProtocol==16 && tmpInt==2) tmpInt=1;// stored Generator value 2 is list index 1 here
        if(jComboBoxInputType.getSelectedIndex()!=tmpInt){
          
            tmpInt = jComboBoxInputType.getSelectedIndex();
            if(cclProtocol==16){
              if(tmpInt==0){
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,912,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                sCommand = "IPN";
              }else{
		        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 912, 2, "", -1L,
		        		Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
                sCommand = "IPG";
              }
              bChg=true;
            }else{
              if((tmpInt>=0) && (tmpInt<=2)){
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,912,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
                if(tmpInt == 0 )
                      sCommand = "IPN";
                else if(tmpInt == 1)
                      sCommand = "IPW";
                else
                      sCommand = "IPG";
                bChg=true;
              }
            }
        }

        if(bChg){
           ManagerHelper.sendSwitchCommand(sCommand,34);
        }
    bChg=false; 
    sCommand=""; 
    // Example: choosing "240V" when old_rated_volt is 230 parses "240" to 240, stores 240 and
    // builds "V240". A parse failure is swallowed and nothing is sent. The stored value is written
    // even for protocol 104, where the command is not sent.
    if (jComboBoxRatingVolt.getSelectedIndex() >= 0){
      String tmpString = (String)jComboBoxRatingVolt.getSelectedItem();
      try{
         tmpInt = Integer.parseInt(tmpString.substring(0,3));
         if(old_rated_volt!=tmpInt) {
             ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,504,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
             sCommand = "V" + tmpString.substring(0,3);

             bChg=true;
         }
       }catch(Exception ex){}
     }
     if (bChg) 
     {    
        if(cclProtocol!=104)
        ManagerHelper.sendSwitchCommand(sCommand,35);
     }   
     
     // The EBM count is read again from item 813 here, unlike rated voltage. Example: index 3
     // stores 3 and sends "EB03" with 36. Index 10 sends "EB10".
     if(bLongTimeDchgModule){
        bChg=false; 
        sCommand=""; 
        int nBattCount = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,813,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        if (jComboBoxEBM.getSelectedIndex() >= 0){
          tmpInt = jComboBoxEBM.getSelectedIndex();
          if(nBattCount!=tmpInt) {
              ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,813,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
              if (tmpInt>=10) sCommand = "EB10";
              else sCommand = "EB0"+String.valueOf(tmpInt);
              bChg=true;
          }
        }
        if (bChg) ManagerHelper.sendSwitchCommand(sCommand,36);
     }
     
     // Everything from here to the closing brace before cancel() runs only for protocol 16,
     // although the indentation does not show it. Its controls exist only in that protocol's
     // layout.
     if(cclProtocol==16){
      bChg=false; 
      sCommand=""; 
      int tmpMode;

      // Example: a stored 2 becomes 1 for the comparison. Choosing index 0 then stores 0 and sends
      // MT0 with 47. Choosing index 1 when the stored value is 0 stores 2 and sends MT2.
      tmpMode = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,742,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
      if (tmpMode == 2) tmpMode = 1;
      if (jComboBoxModeEnable.getSelectedIndex() != tmpMode) {
          tmpMode = jComboBoxModeEnable.getSelectedIndex();
          if (tmpMode == 1) { 
              tmpMode = 2;
          }
          if((tmpMode >= 0) && (tmpMode <= 2))
          {
            ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,742,tmpMode,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
            bChg = true;
            if (tmpMode == 0) sCommand = "MT0";
            else if (tmpMode==2) sCommand = "MT2";
            else { bChg=false; }
          }
      }
      if (bChg) ManagerHelper.sendSwitchCommand(sCommand,47);         
    
    bChg=false; 
    sCommand="";
    // Example: a stored slew rate of 2 gives oldSlewrate 1. Choosing the third entry (index 2)
    // makes tmpInt 3, which is stored and sent as SR3 with 45. With no selection, tmpInt is 0 and
    // nothing is stored.
    int oldSlewrate = -1;
    oldSlewrate = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,741,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode) - 1;
    if(jComboBoxSlewRate.getSelectedIndex()!=oldSlewrate)
    {
      tmpInt = jComboBoxSlewRate.getSelectedIndex() + 1;

      if((tmpInt>0) && (tmpInt<=3))
      {
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,741,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
        bChg=true;
        
         
        if(tmpInt== 1) sCommand = "SR1";
         else if(tmpInt == 2) sCommand = "SR2";
               else if(tmpInt == 3) sCommand = "SR3";
                      else {bChg = false;}
      }
    }
    if(bChg)
        {           
            ManagerHelper.sendSwitchCommand(sCommand,45);
        }
    
    // Bypass voltage sends one command that carries both limits. A change in either limit sets
    // bChg, and the string is built from both clamped values. Example: High 25 and Low 8 give
    // "BV025 008", sent with 54.
    bChg=false;
    int oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,733,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldByapssVoltHigh.getText());
    } catch(NumberFormatException en) {
        tmpInt=5;
    }

    // The text is clamped to 5..30, and text that is not a number counts as 5. For example, "45"
    // is stored as 30. The clamped value, not the raw text, is compared and stored.
    if(tmpInt>30) tmpInt = 30;
    else if(tmpInt<5) tmpInt = 5;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,733,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    // Padding makes each value three digits wide. Values below 10 get "00" and values 10..30 get
    // "0": 8 becomes "008" and 25 becomes "025".
    if(tmpInt<10) sCommand = "BV00";
    else sCommand = "BV0";
    sCommand += String.valueOf(tmpInt);
    sCommand += " ";

    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,734,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldByapssVoltLow.getText());
    } catch(NumberFormatException en) {
        tmpInt=5;
    }

    if(tmpInt>30) tmpInt = 30;
    else if(tmpInt<5) tmpInt = 5;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,734,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    if(tmpInt<10) sCommand += "00";
    else sCommand += "0";
    sCommand += String.valueOf(tmpInt);

    if(bChg)
        {           
            ManagerHelper.sendSwitchCommand(sCommand,54);
        }
        
    // Bypass frequency follows the voltage pattern with limits 2..20 and fallback 2. Example: High
    // 4 and Low 12 give "BF004 012", sent with 52 when either limit changed.
    bChg=false;
    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,735,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldByapssFreqHigh.getText());
    } catch(NumberFormatException en) {
        tmpInt=2;
    }

    if(tmpInt>20) tmpInt = 20;
    else if(tmpInt<2) tmpInt = 2;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,735,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    if(tmpInt<10) sCommand = "BF00";
    else sCommand = "BF0";
    sCommand += String.valueOf(tmpInt);
    sCommand += " ";

    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,736,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldByapssFreqLow.getText());
    } catch(NumberFormatException en) {
        tmpInt=2;
    }

    if(tmpInt>20) tmpInt = 20;
    else if(tmpInt<2) tmpInt = 2;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,736,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    if(tmpInt<10) sCommand += "00";
    else sCommand += "0";
    sCommand += String.valueOf(tmpInt);

    if(bChg)
        {           
            ManagerHelper.sendSwitchCommand(sCommand,52);
        }

    // ECO voltage is clamped to 1..5, so each value is one digit behind a fixed "00". Example:
    // High 3 and Low 2 give "EV003 002", sent with 43. A zero or negative entry becomes 1.
    bChg=false;
    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,737,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldECOVoltHigh.getText());
    } catch(NumberFormatException en) {
        tmpInt=1;
    }

    if(tmpInt>5) tmpInt = 5;
    else if(tmpInt<=0) tmpInt = 1;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,737,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    sCommand = "EV00";
    sCommand += String.valueOf(tmpInt);
    sCommand += " ";

    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,738,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldECOVoltLow.getText());
    } catch(NumberFormatException en) {
        tmpInt=1;
    }

    if(tmpInt>5) tmpInt = 5;
    else if(tmpInt<=0) tmpInt = 1;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,738,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    sCommand += "00";
    sCommand += String.valueOf(tmpInt);

    if(bChg)
        {           
            ManagerHelper.sendSwitchCommand(sCommand,43);
        }

        
    // ECO frequency is clamped to 2..6 with fallback 2. Example: High 6 and Low 2 give "EF006
    // 002", sent with 41 when either stored limit differs.
    bChg=false;
    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,739,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldECOFreqHigh.getText());
    } catch(NumberFormatException en) {
        tmpInt=2;
    }

    if( tmpInt>6) tmpInt = 6;
    else if(tmpInt<2) tmpInt = 2;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,739,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    if(tmpInt<10) sCommand = "EF00";
    else sCommand = "EF0";
    sCommand += String.valueOf(tmpInt);
    sCommand += " ";

    oldValue = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,740,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    try
    {
        tmpInt=Integer.parseInt(jTextFieldECOFreqLow.getText());
    } catch(NumberFormatException en) {
        tmpInt=2;
    }

    if(tmpInt>6) tmpInt = 6;
    else if(tmpInt<2) tmpInt = 2;
    if( tmpInt != oldValue)
        {
        bChg=true;
        ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,740,tmpInt,"",-1L,Manager2.portIndex,Manager2.upsIndex,-1,Manager2.connectMode);
    }
        
    if(tmpInt<10) sCommand += "00";
    else sCommand += "0";
    sCommand += String.valueOf(tmpInt);

    if(bChg)
        {           
            ManagerHelper.sendSwitchCommand(sCommand,41);
        }
    }        
        // Runs for every protocol once all blocks are done. The dialog closes through the same
        // cancel() used by the Cancel button and the window close.
        cancel();
    }
    /**
     * Starts from the current field text, or from 5 if the text is not a number. It steps by
     * exactly one in the direction the bar moved and clamps to 5..30. Example: "12" with the bar
     * moving from 0 to 1 gives "13". A jump of several positions still steps only once.
     */
    void jScrollBarByapssVoltLow_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=5;
        int tmpMax=30;
        int tmpMin=5;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldByapssVoltLow.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarByapssVoltLow.getValue();
        if(scrollBarValue >scrollBarByapssVoltLow) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarByapssVoltLow) {
           tmpInt --;
           if(tmpInt<tmpMin) tmpInt = tmpMin;
        }
        // The text is rewritten even when the position did not change. A non-numeric entry
        // therefore becomes the number the handler started from.
        jTextFieldByapssVoltLow.setText(String.valueOf(tmpInt));
        // Remembering the new position is what lets the next event tell up from down. Without it,
        // every later move would compare against the old position.
        scrollBarByapssVoltLow=jScrollBarByapssVoltLow.getValue();
        
    }

    /**
     * Same stepping as the low bypass voltage handler, on the High field, with limits 5..30 and a
     * starting value of 5 for unreadable text.
     */
    void jScrollBarByapssVoltHigh_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=5;
        int tmpMax=30;
        int tmpMin=5;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldByapssVoltHigh.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarByapssVoltHigh.getValue();
        if(scrollBarValue >scrollBarByapssVoltHigh) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarByapssVoltHigh) {
           tmpInt --;
           if(tmpInt<tmpMin) tmpInt = tmpMin;
        }
        jTextFieldByapssVoltHigh.setText(String.valueOf(tmpInt));
        scrollBarByapssVoltHigh=jScrollBarByapssVoltHigh.getValue();
        
    }

    
    /**
     * Steps the bypass frequency High field by one within 2..20. Unreadable text starts from 2.
     */
    void jScrollBarByapssFreqHigh_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=2;
        int tmpMax=20;
        int tmpMin=2;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldByapssFreqHigh.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarByapssFreqHigh.getValue();
        if(scrollBarValue >scrollBarByapssFreqHigh) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarByapssFreqHigh) {
           tmpInt --;
           if(tmpInt<tmpMin) tmpInt = tmpMin;
        }
        jTextFieldByapssFreqHigh.setText(String.valueOf(tmpInt));
        scrollBarByapssFreqHigh=jScrollBarByapssFreqHigh.getValue();
        
    }

    /**
     * Steps the bypass frequency Low field by one within 2..20, with the same rules as the High
     * handler.
     */
    void jScrollBarByapssFreqLow_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=2;
        int tmpMax=20;
        int tmpMin=2;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldByapssFreqLow.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarByapssFreqLow.getValue();
        if(scrollBarValue >scrollBarByapssFreqLow) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarByapssFreqLow) {
           tmpInt --;
           if(tmpInt<tmpMin) tmpInt = tmpMin;
        }
        jTextFieldByapssFreqLow.setText(String.valueOf(tmpInt));
        scrollBarByapssFreqLow=jScrollBarByapssFreqLow.getValue();
        
    }


    /**
     * Set once in the constructor from item 504. Only the OK handler reads it, to decide whether
     * the rated voltage changed.
     */
    private int old_rated_volt=0;
    
    
        
    /**
     * Steps the ECO voltage Low field within 1..5. The <= test below has the same effect as <,
     * since it sets the value back to 1 either way.
     */
    void jScrollBarECOVoltLow_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=1;
        int tmpMax=5;
        int tmpMin=1;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldECOVoltLow.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarECOVoltLow.getValue();
        if(scrollBarValue >scrollBarECOVoltLow) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarECOVoltLow) {
           tmpInt --;
           if(tmpInt<=tmpMin) tmpInt = tmpMin;
        }
        jTextFieldECOVoltLow.setText(String.valueOf(tmpInt));
        scrollBarECOVoltLow=jScrollBarECOVoltLow.getValue();
        
    }

    /**
     * Same as the ECO Low handler, applied to the High field: 1..5, starting from 1 when the text
     * is not a number.
     */
    void jScrollBarECOVoltHigh_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=1;
        int tmpMax=5;
        int tmpMin=1;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldECOVoltHigh.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarECOVoltHigh.getValue();
        if(scrollBarValue >scrollBarECOVoltHigh) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarECOVoltHigh) {
           tmpInt --;
           if(tmpInt<=tmpMin) tmpInt = tmpMin;
        }
        jTextFieldECOVoltHigh.setText(String.valueOf(tmpInt));
        scrollBarECOVoltHigh=jScrollBarECOVoltHigh.getValue();
        
    }


    
    /**
     * Steps the ECO frequency High field by one within 2..6. Example: "6" with the bar moving up
     * stays "6".
     */
    void jScrollBarECOFreqHigh_adjustmentValueChanged(AdjustmentEvent e )
    {
        int tmpInt=2;
        int tmpMax=6;
        int tmpMin=2;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldECOFreqHigh.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarECOFreqHigh.getValue();
        if(scrollBarValue >scrollBarECOFreqHigh) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarECOFreqHigh) {
           tmpInt --;
           if(tmpInt<tmpMin) tmpInt = tmpMin;
        }
        jTextFieldECOFreqHigh.setText(String.valueOf(tmpInt));
        scrollBarECOFreqHigh=jScrollBarECOFreqHigh.getValue();
        
    }

    /**
     * Steps the ECO frequency Low field by one within 2..6, with the same rules as the High
     * handler.
     */
    void jScrollBarECOFreqLow_adjustmentValueChanged(AdjustmentEvent e)
    {
        int tmpInt=2;
        int tmpMax=6;
        int tmpMin=2;
        try
        {
            tmpInt=Integer.parseInt(jTextFieldECOFreqLow.getText());
        } catch(NumberFormatException en) {
        }

        int scrollBarValue = jScrollBarECOFreqLow.getValue();
        if(scrollBarValue >scrollBarECOFreqLow) {
           tmpInt ++;
           if(tmpInt>tmpMax) tmpInt = tmpMax;
        }else if(scrollBarValue <scrollBarECOFreqLow) {
           tmpInt --;
           if(tmpInt<tmpMin) tmpInt = tmpMin;
        }
        jTextFieldECOFreqLow.setText(String.valueOf(tmpInt));
        scrollBarECOFreqLow=jScrollBarECOFreqLow.getValue();
        
    }

    /**
     * Runs when Enter is pressed. Text that is not a number becomes "5", and values outside 5..30
     * are replaced by the nearest limit: "45" becomes "30" and "3" becomes "5". It changes neither
     * the scroll bar nor any stored value. The OK handler repeats this clamping, so pressing Enter
     * is not needed before saving.
     */
    void jTextFieldByapssVoltLow_actionPerformed(ActionEvent e )
    {
        int tempVal=5;
        
        try
        {
            tempVal = Integer.parseInt(jTextFieldByapssVoltLow.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 5;
            jTextFieldByapssVoltLow.setText("5");
        }

            if(tempVal>30)
            {
                tempVal=30;
                jTextFieldByapssVoltLow.setText(String.valueOf(tempVal));
            }
            else if(tempVal<5)
            {
                tempVal=5;
                jTextFieldByapssVoltLow.setText(String.valueOf(tempVal));
            }                           
    }

    /**
     * Same clamping for the bypass voltage High field: 5..30, with non-numeric text replaced by
     * "5".
     */
    void jTextFieldByapssVoltHigh_actionPerformed(ActionEvent e )
    {
        int tempVal=5;
        
        try
        {
            tempVal = Integer.parseInt(jTextFieldByapssVoltHigh.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 5;
            jTextFieldByapssVoltHigh.setText("5");
        }

            if(tempVal>30)
            {
                tempVal=30;
                jTextFieldByapssVoltHigh.setText(String.valueOf(tempVal));
            }
            else if(tempVal<5)
            {
                tempVal=5;
                jTextFieldByapssVoltHigh.setText(String.valueOf(tempVal));
            }                           
    }

    /**
     * Clamps the bypass frequency High field to 2..20 when Enter is pressed. Non-numeric text
     * becomes "2".
     */
    void jTextFieldByapssFreqHigh_actionPerformed(ActionEvent e )
    {
        int tempVal=2;
        
        try{
            tempVal = Integer.parseInt(jTextFieldByapssFreqHigh.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 2;
            jTextFieldByapssFreqHigh.setText("2");
        }


            if(tempVal>20)
            {
                tempVal=20;
                jTextFieldByapssFreqHigh.setText(String.valueOf(tempVal));
            }
            else if(tempVal<2)
            {
                tempVal=2;
                jTextFieldByapssFreqHigh.setText(String.valueOf(tempVal));
            }                           
    }

    /**
     * Clamps the bypass frequency Low field to 2..20 when Enter is pressed, the same as the High
     * field.
     */
    void jTextFieldByapssFreqLow_actionPerformed(ActionEvent e )
    {
        int tempVal=2;
        
        try{
            tempVal = Integer.parseInt(jTextFieldByapssFreqLow.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 2;
            jTextFieldByapssFreqLow.setText("2");
        }


            if(tempVal>20)
            {
                tempVal=20;
                jTextFieldByapssFreqLow.setText(String.valueOf(tempVal));
            }
            else if(tempVal<2)
            {
                tempVal=2;
                jTextFieldByapssFreqLow.setText(String.valueOf(tempVal));
            }                           
    }

    
    
    /**
     * Clamps the ECO voltage Low field to 1..5. Zero or negative input becomes "1", and so does
     * non-numeric text.
     */
    void jTextFieldECOVoltLow_actionPerformed(ActionEvent e )
    {
        int tempVal=1;
        
        try{
            tempVal = Integer.parseInt(jTextFieldECOVoltLow.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 1;
            jTextFieldECOVoltLow.setText("1");
        }


            if(tempVal>5)
            {
                tempVal=5;
                jTextFieldECOVoltLow.setText(String.valueOf(tempVal));
            }
            else if(tempVal<=0)
            {
                tempVal=1;
                jTextFieldECOVoltLow.setText(String.valueOf(tempVal));
            }                           
    }

    /**
     * Clamps the ECO voltage High field to 1..5 in the same way as the Low field.
     */
    void jTextFieldECOVoltHigh_actionPerformed(ActionEvent e )
    {
        int tempVal=1;
        
        try{
            tempVal = Integer.parseInt(jTextFieldECOVoltHigh.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 1;
            jTextFieldECOVoltHigh.setText("1");
        }


            if(tempVal>5)
            {
                tempVal=5;
                jTextFieldECOVoltHigh.setText(String.valueOf(tempVal));
            }
            else if(tempVal<=0)
            {
                tempVal=1;
                jTextFieldECOVoltHigh.setText(String.valueOf(tempVal));
            }                           
    }

    
    /**
     * Clamps the ECO frequency High field to 2..6. For example, "9" becomes "6" and "x" becomes
     * "2".
     */
    void jTextFieldECOFreqHigh_actionPerformed(ActionEvent e )
    {
        int tempVal=2;
        
        try{
            tempVal = Integer.parseInt(jTextFieldECOFreqHigh.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 2;
            jTextFieldECOFreqHigh.setText("2");
        }


            if(tempVal>6)
            {
                tempVal=6;
                jTextFieldECOFreqHigh.setText(String.valueOf(tempVal));
            }
            else if(tempVal<2)
            {
                tempVal=2;
                jTextFieldECOFreqHigh.setText(String.valueOf(tempVal));
            }                           
    }

    /**
     * Clamps the ECO frequency Low field to 2..6, matching the limits the OK handler applies
     * before storing.
     */
    void jTextFieldECOFreqLow_actionPerformed(ActionEvent e )
    {
        int tempVal=2;
        
        try{
            tempVal = Integer.parseInt(jTextFieldECOFreqLow.getText());
        }
        catch(NumberFormatException nfe)
        {
            tempVal = 2;
            jTextFieldECOFreqLow.setText("2");
        }


            if(tempVal>6)
            {
                tempVal=6;
                jTextFieldECOFreqLow.setText(String.valueOf(tempVal));
            }
            else if(tempVal<2)
            {
                tempVal=2;
                jTextFieldECOFreqLow.setText(String.valueOf(tempVal));
            }                           
    }    
}

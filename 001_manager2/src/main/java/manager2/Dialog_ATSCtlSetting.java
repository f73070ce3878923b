/*
 * Builds a modal-style settings dialog that reads seven current parameters through
 * ManagerHelper.getUpsInfoIntBuffered and shows each as a read-only combo box beside an unticked
 * check box. Ticking a check box enables its combo so the value can be changed. On OK, each ticked
 * row is turned back into a number and sent with ManagerHelper.sendSwitchCommand, and then
 * cancel() ends the dialog. The reads all use the shared Manager2 selection (model, port, unit
 * index, connect mode), so that selection must be set before the dialog is built.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import unnamed.ManagerHelper;

/**
 * The check box and combo of each row work as a pair: the combo is editable only while its check
 * box is ticked, and only ticked rows are sent on OK.
 */
public class Dialog_ATSCtlSetting extends DialogComm {
  XYLayout xYLayout1 = new XYLayout();
  JPanel jPanel1 = new JPanel();

  JCheckBox jCheckBoxBuzzerStatus = new JCheckBox();
  JComboBox jComboBoxBuzzerStatus = new JComboBox();

  JCheckBox jCheckBoxCurrentSource = new JCheckBox();
  JComboBox jComboBoxCurrentSource = new JComboBox();

  JCheckBox jCheckBoxSynchronization = new JCheckBox();
  JComboBox jComboBoxSynchronization = new JComboBox();

  JCheckBox jCheckBoxDelayTransferTime = new JCheckBox();
  JComboBox jComboBoxDelayTransferTime = new JComboBox();

  JCheckBox jCheckBoxInputVoltRange = new JCheckBox();
  JComboBox jComboBoxInputVoltRange = new JComboBox();

  JCheckBox jCheckBoxInputFreqRange = new JCheckBox();
  JComboBox jComboBoxInputFreqRange = new JComboBox();
  
  JCheckBox jCheckBoxNominalVolt = new JCheckBox();
  JComboBox jComboBoxNominalVolt = new JComboBox();

  /**
   * Holds Manager2.upsIndex as it was when the dialog was built.
   */
  int tmpIndex;

  public Dialog_ATSCtlSetting(Frame parent) {
    super(parent);
    // Turns on window events so processWindowEvent below receives WINDOW_CLOSING even though no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // A layout failure is only printed, so construction goes on and the combos are still filled
      // on a partly built panel.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    tmpIndex = Manager2.upsIndex;
    this.setTitle(ManagerHelper.localize("Dialog_ATSParaSetting"));
    // Set after jbInit so the localized labels replace the plain "OK" and "Cancel" that jbInit
    // assigns.
    jButtonOK.setText(ManagerHelper.localize("DialogOK"));
    jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
    
    int tmpInt;

    //Buzzer Status
    jCheckBoxBuzzerStatus.setText(ManagerHelper.localize("Dialog_ATSCtrl_BuzzerStatus"));
    jCheckBoxBuzzerStatus.setSelected(false);
    jComboBoxBuzzerStatus.addItem(ManagerHelper.localize("Dialog_UPSCTL_Enable"));
    jComboBoxBuzzerStatus.addItem(ManagerHelper.localize("Dialog_ATSCtrl_BuzzerMute"));
    jComboBoxBuzzerStatus.addItem(ManagerHelper.localize("Dialog_UPSCTL_Disable"));
    // Readings 0 to 2 map straight to combo indexes, and the OK handler sends the index back
    // unchanged; a negative or larger reading falls back to index 0.
    if ( ( (tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 712, Manager2.portIndex, Manager2.upsIndex,
        -1,Manager2.connectMode)) >= 0 ) &&
        (tmpInt <= 2)) {
      jComboBoxBuzzerStatus.setSelectedIndex(tmpInt);
    }
    else
      jComboBoxBuzzerStatus.setSelectedIndex(0);
    
    jComboBoxBuzzerStatus.setEnabled(false);
    
    //Current Source
    jCheckBoxCurrentSource.setText(ManagerHelper.localize("Dialog_ATSCtrl_MasterSource"));
    jCheckBoxCurrentSource.setSelected(false);
    jComboBoxCurrentSource.addItem("1");
    jComboBoxCurrentSource.addItem("2");
    
    // Only a reading of exactly 1 selects "1"; every other reading, including an error value,
    // selects "2".
    if((tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 722, Manager2.portIndex, Manager2.upsIndex,-1,Manager2.connectMode))== 1)
      jComboBoxCurrentSource.setSelectedIndex(0);
    else
      jComboBoxCurrentSource.setSelectedIndex(1);
    
    jComboBoxCurrentSource.setEnabled(false);

    //Synchronized Window
    jCheckBoxSynchronization.setText(ManagerHelper.localize("Dialog_ATSCtrl_Synchronization"));
    jCheckBoxSynchronization.setSelected(false);
    jComboBoxSynchronization.addItem("10");
    jComboBoxSynchronization.addItem("15");
    jComboBoxSynchronization.addItem("20");
    
    // The items 10, 15 and 20 sit at indexes 0 to 2, and any reading other than 15 or 20 shows 10.
    if((tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 713, Manager2.portIndex, Manager2.upsIndex,-1,Manager2.connectMode))== 15)
      jComboBoxSynchronization.setSelectedIndex(1);
    else if (tmpInt==20)
      jComboBoxSynchronization.setSelectedIndex(2);
    else
      jComboBoxSynchronization.setSelectedIndex(0);
    
    jComboBoxSynchronization.setEnabled(false);

    //Delay Transfer Time
    jCheckBoxDelayTransferTime.setText(ManagerHelper.localize("Dialog_ATSCtrl_DelayTransferTime"));
    jCheckBoxDelayTransferTime.setSelected(false);
    jComboBoxDelayTransferTime.addItem(ManagerHelper.localize("Dialog_ATSCtrl_NoDelay"));
    jComboBoxDelayTransferTime.addItem(ManagerHelper.localize("Dialog_ATSCtrl_HalfCycle"));
    jComboBoxDelayTransferTime.addItem(ManagerHelper.localize("Dialog_ATSCtrl_OneCycle"));
    
    // Readings 1 and 2 select the same index, and any other reading shows the first item.
    if((tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 714, Manager2.portIndex, Manager2.upsIndex,-1,Manager2.connectMode))== 1)
      jComboBoxDelayTransferTime.setSelectedIndex(1);
    else if (tmpInt==2)
      jComboBoxDelayTransferTime.setSelectedIndex(2);
    else
      jComboBoxDelayTransferTime.setSelectedIndex(0);
    
    jComboBoxDelayTransferTime.setEnabled(false);

    //Input Voltage Range
    jCheckBoxInputVoltRange.setText(ManagerHelper.localize("Dialog_ATSCtrl_InputVoltRange"));
    jCheckBoxInputVoltRange.setSelected(false);
    // Items run from "12" to "20", so index = value - 12. For example, a reading of 15 selects
    // index 3, and OK sends 3 + 12 = 15 back.
    for (int index = 12; index <= 20; ++index)
      jComboBoxInputVoltRange.addItem(String.valueOf(index));
    if ( ((tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 715, Manager2.portIndex,
        Manager2.upsIndex, -1, Manager2.connectMode)) >= 12)&&(tmpInt <= 20))
      jComboBoxInputVoltRange.setSelectedIndex(tmpInt - 12);
    else
      jComboBoxInputVoltRange.setSelectedIndex(0);
    jComboBoxInputVoltRange.setEnabled(false);

    //Input Freq Range
    jCheckBoxInputFreqRange.setText(ManagerHelper.localize("Dialog_ATSCtrl_InputFreqRange"));
    jCheckBoxInputFreqRange.setSelected(false);
    for (int index = 5; index <= 15; ++index)
      jComboBoxInputFreqRange.addItem(String.valueOf(index));
    // Items run from "5" to "15", so index = value - 5. Unlike the voltage row, an out-of-range
    // reading such as 17 falls back to index 10, the last item "15".
    if ( ((tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 716, Manager2.portIndex,
        Manager2.upsIndex, -1, Manager2.connectMode)) >= 5)&&(tmpInt <= 15))
      jComboBoxInputFreqRange.setSelectedIndex(tmpInt - 5);
    else
      jComboBoxInputFreqRange.setSelectedIndex(10);
    jComboBoxInputFreqRange.setEnabled(false);
    
    //Nominal Voltage
    jCheckBoxNominalVolt.setText(ManagerHelper.localize("Dialog_ATSCtrl_NominalVolt"));
    jCheckBoxNominalVolt.setSelected(false);
    tmpInt = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 504, Manager2.portIndex,
          Manager2.upsIndex, -1, Manager2.connectMode);
    // A 120 reading gives a single-item list and disables the check box, so this row can't be
    // ticked and OK never sends a nominal voltage for such a unit.
    if(tmpInt == 120){
      jComboBoxNominalVolt.addItem("120");
      jComboBoxNominalVolt.setSelectedIndex(0);
      jCheckBoxNominalVolt.setEnabled(false);
    }else{
      jComboBoxNominalVolt.addItem("220");
      jComboBoxNominalVolt.addItem("230");
      jComboBoxNominalVolt.addItem("240");
      // Combo indexes 0, 1 and 2 hold 220, 230 and 240, and any reading other than 220 or 240
      // shows 230.
      if (tmpInt == 220)
        jComboBoxNominalVolt.setSelectedIndex(0);
      else if(tmpInt == 240)
        jComboBoxNominalVolt.setSelectedIndex(2);
      else
        jComboBoxNominalVolt.setSelectedIndex(1);
    }
    jComboBoxNominalVolt.setEnabled(false);
    
    // Without control permission, OK stays disabled and the dialog can only be viewed and
    // dismissed.
    jButtonOK.setEnabled(Manager2.controlAccepted);
    // Packing after the combos are filled lets the XYLayout size from jbInit (525 by 430) decide
    // the window size.
    pack();
    this.setResizable(false);
  }

  /**
   * Lays out the panel with absolute XYLayout positions: one row every 50 pixels from y = 20, a
   * 350-wide check box at x = 10 and a 100-wide combo at x = 370, with the two buttons at y = 385.
   * A new row needs its own y slot and may need a taller layout height.
   */
  private void jbInit() throws Exception {
    jPanel1.setLayout(xYLayout1);
    xYLayout1.setWidth(525);
    xYLayout1.setHeight(430);
    jButtonOK.setText("OK");
    jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonOK.setNextFocusableComponent(jButtonCancel);
    jButtonOK.setMargin(new Insets(2, 2, 2, 2));
    jButtonOK.setMnemonic('O');
    // The dialog itself is the OK button's ActionListener.
    jButtonOK.addActionListener(this);
    jButtonCancel.setText("Cancel");
    jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
    jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
    jButtonCancel.setMnemonic('C');
    // Each check box gets its own listener that forwards to the matching _actionPerformed method,
    // which enables or disables the paired combo.
    jCheckBoxBuzzerStatus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxBuzzerStatus_actionPerformed(e);
      }
    });
    jCheckBoxCurrentSource.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxCurrentSource_actionPerformed(e);
      }
    });
    jCheckBoxSynchronization.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxSynchronization_actionPerformed(e);
      }
    });
    jCheckBoxDelayTransferTime.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxDelayTransferTime_actionPerformed(e);
      }
    });
    jCheckBoxInputVoltRange.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxInputVoltRange_actionPerformed(e);
      }
    });
    jCheckBoxInputFreqRange.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxInputFreqRange_actionPerformed(e);
      }
    });
    jCheckBoxNominalVolt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBoxNominalVolt_actionPerformed(e);
      }
    });
    this.getContentPane().add(jPanel1, null);
    jPanel1.add(jButtonCancel, new XYConstraints(285, 385, 80, 30));
    jPanel1.add(jButtonOK, new XYConstraints(135, 385, 80, 30));
    jPanel1.add(jCheckBoxBuzzerStatus, new XYConstraints(10, 20, 350, 30));
    jPanel1.add(jComboBoxBuzzerStatus, new XYConstraints(370, 20, 100, 30));
    jPanel1.add(jCheckBoxCurrentSource, new XYConstraints(10, 70, 350, 30));
    jPanel1.add(jComboBoxCurrentSource, new XYConstraints(370, 70, 100, 30));
    jPanel1.add(jCheckBoxSynchronization, new XYConstraints(10, 120, 350, 30));
    jPanel1.add(jComboBoxSynchronization, new XYConstraints(370, 120, 100, 30));
    jPanel1.add(jCheckBoxDelayTransferTime, new XYConstraints(10, 170, 350, 30));
    jPanel1.add(jComboBoxDelayTransferTime, new XYConstraints(370, 170, 100, 30));
    jPanel1.add(jCheckBoxInputVoltRange, new XYConstraints(10, 220, 350, 30));
    jPanel1.add(jComboBoxInputVoltRange, new XYConstraints(370, 220, 100, 30));
    jPanel1.add(jCheckBoxInputFreqRange, new XYConstraints(10, 270, 350, 30));
    jPanel1.add(jComboBoxInputFreqRange, new XYConstraints(370, 270, 100, 30));
    jPanel1.add(jCheckBoxNominalVolt, new XYConstraints(10, 320, 350, 30));
    jPanel1.add(jComboBoxNominalVolt, new XYConstraints(370, 320, 100, 30));
  }

  /**
   * Closing the window goes through the same cancel() path as the Cancel button, and the super
   * call keeps the default window handling.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  public void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }

  /**
   * Sends one command per ticked row, in this fixed order: buzzer, master source, nominal voltage,
   * synchronization, delay, voltage range, frequency range. This is not the on-screen order. The
   * second argument differs for each command. After sending, cancel() closes out the dialog
   * whether or not anything was ticked.
   */
  public void jButtonOK_actionPerformed(ActionEvent e) {
    
    if(jCheckBoxBuzzerStatus.isSelected()){
      int tmpInt = jComboBoxBuzzerStatus.getSelectedIndex();
      ManagerHelper.sendSwitchCommand("BUZW=" + String.valueOf(tmpInt),129);      
    }
    
    if(jCheckBoxCurrentSource.isSelected()){
      int tmpInt = jComboBoxCurrentSource.getSelectedIndex();
      // Index 0 or 1 becomes source 1 or 2, so choosing "2" sends MASTERW=2.
      ManagerHelper.sendSwitchCommand("MASTERW=" + String.valueOf(tmpInt+1),132);      
    }

    if(jCheckBoxNominalVolt.isSelected()){
      int tmpInt = jComboBoxNominalVolt.getSelectedIndex();
      // Rebuilds 220, 230 or 240 from the index: index 1 gives 200 + (1 + 2) * 10 = 230. This only
      // matches the three-item list, and that list is the only one whose check box can be ticked.
      tmpInt=200+(tmpInt+2)*10;
      ManagerHelper.sendSwitchCommand("SETNOMVW=" + String.valueOf(tmpInt),133);      
    }

    if(jCheckBoxSynchronization.isSelected()){
      int tmpInt = jComboBoxSynchronization.getSelectedIndex();
      // Rebuilds 10, 15 or 20 from the index: index 2 gives (2 + 2) * 5 = 20.
      tmpInt=(tmpInt+2)*5;
      ManagerHelper.sendSwitchCommand("SETSYNWINW=" + String.valueOf(tmpInt),134);      
    }

    if(jCheckBoxDelayTransferTime.isSelected()){
      int tmpInt = jComboBoxDelayTransferTime.getSelectedIndex();
      // The delay index 0 to 2 is sent as is, matching the readings the constructor accepts.
      ManagerHelper.sendSwitchCommand("SETDLYTIMEW=" + String.valueOf(tmpInt),135);      
    }

    if (jCheckBoxInputVoltRange.isSelected()) {
      int tmpInt = jComboBoxInputVoltRange.getSelectedIndex();
      // Reverses the constructor's index = value - 12 mapping.
      tmpInt += 12;
      ManagerHelper.sendSwitchCommand("SVADJW=" + String.valueOf(tmpInt), 136);
    }
    
    if (jCheckBoxInputFreqRange.isSelected()) {
      int tmpInt = jComboBoxInputFreqRange.getSelectedIndex();
      // Reverses the constructor's index = value - 5 mapping.
      tmpInt += 5;
      ManagerHelper. sendSwitchCommand("SFADJW=" + String.valueOf(tmpInt), 137);
    }
    cancel();
  }

  /**
   * Keeps the combo's enabled state equal to the check box's state, since every combo starts
   * disabled. The six handlers below follow the same rule for their own row.
   */
  void jCheckBoxBuzzerStatus_actionPerformed(ActionEvent e) {
    if (jCheckBoxBuzzerStatus.isSelected()) {
      jComboBoxBuzzerStatus.setEnabled(true);
    }
    else
      jComboBoxBuzzerStatus.setEnabled(false);
  }

  void jCheckBoxCurrentSource_actionPerformed(ActionEvent e) {
    if (jCheckBoxCurrentSource.isSelected()) {
      jComboBoxCurrentSource.setEnabled(true);
    }
    else
      jComboBoxCurrentSource.setEnabled(false);
  }

  void jCheckBoxSynchronization_actionPerformed(ActionEvent e) {
    if (jCheckBoxSynchronization.isSelected()) {
      jComboBoxSynchronization.setEnabled(true);
    }
    else
      jComboBoxSynchronization.setEnabled(false);
  }
  
  void jCheckBoxDelayTransferTime_actionPerformed(ActionEvent e) {
    if (jCheckBoxDelayTransferTime.isSelected()) {
      jComboBoxDelayTransferTime.setEnabled(true);
    }
    else
      jComboBoxDelayTransferTime.setEnabled(false);
  }

  void jCheckBoxInputVoltRange_actionPerformed(ActionEvent e) {
    if (jCheckBoxInputVoltRange.isSelected()) {
      jComboBoxInputVoltRange.setEnabled(true);
    }
    else
      jComboBoxInputVoltRange.setEnabled(false);
  }

  void jCheckBoxInputFreqRange_actionPerformed(ActionEvent e) {
    if (jCheckBoxInputFreqRange.isSelected()) {
      jComboBoxInputFreqRange.setEnabled(true);
    }
    else
      jComboBoxInputFreqRange.setEnabled(false);
  }
  
  /**
   * The nominal-voltage check box is disabled in the 120 case, so this handler only runs for the
   * three-item list.
   */
  void jCheckBoxNominalVolt_actionPerformed(ActionEvent e) {
    if (jCheckBoxNominalVolt.isSelected()) {
      jComboBoxNominalVolt.setEnabled(true);
    }
    else
      jComboBoxNominalVolt.setEnabled(false);
  }
  
  
}

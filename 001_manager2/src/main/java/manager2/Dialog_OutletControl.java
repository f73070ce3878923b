/*
 * Edits timer and manual on/off settings for two load segments of the UPS and sends them as switch
 * commands. Current on- and off-delays are read from buffered UPS values and cached per segment in
 * parallel arrays, and the combo box shows one segment at a time: switching saves and validates
 * the visible segment before loading the next, and an invalid entry reverts the selection. Apply
 * and OK validate the visible segment again, then go through each segment and send commands only
 * for delays that are ticked and differ from the current UPS value, plus any pending manual on or
 * off requests. OK closes the dialog only after the values have been saved.
 */
package manager2;

import gui.tool.SButton;
import gui.tool.SCheckBox;
import gui.tool.SComboBox;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.STextField;

import brasanex.tool.Strtool;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;
import unnamed.CommandTable;

public class Dialog_OutletControl extends DialogComm
{
  JPanel jPanel1 = new JPanel();
  JButton jButtonApply = new SButton();
  JComboBox jComboBoxOutlet = new SComboBox(10);
  JCheckBox jCheckBoxOffDelay = new SCheckBox(ManagerHelper.getBundleStringOrNull("ShutdownTimer"));
  JTextField jTextFieldOffDelay = new STextField(5);
  JCheckBox jCheckBoxOnDelay = new SCheckBox(ManagerHelper.getBundleStringOrNull("StartupTimer"));
  JTextField jTextFieldOnDelay = new STextField(5);
  JCheckBox jCheckBoxManualOff = new SCheckBox(ManagerHelper.getBundleStringOrNull("ManualShutdown"));
  JCheckBox jCheckBoxManualOn = new SCheckBox(ManagerHelper.getBundleStringOrNull("ManualStartup"));
  /**
   * The command indices in applyChanges are chosen by i == 0 or not, so any segment other than the
   * first uses the second segment's command set.
   */
  final int outletNumber = 2;

  /**
   * Per-segment caches indexed by segment number, filled in initControls; the manual flags hold 1
   * for a pending request and 0 otherwise.
   */
  boolean[] isSelectedoffDelay;
  int[] offDelay;
  boolean[] isSelectedonDelay;
  int[] onDelay;
  int[] manualOff;
  int[] manualOn;
  int lastSelect = 0;
  
  public Dialog_OutletControl(Frame parent)
  {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      JPanel panel1 = null;
      this.setTitle("Load Segment Control");

      jButtonOK.setMnemonic('O');
      jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
      // OK and Apply are enabled only when control is accepted; Cancel stays usable either way.
      jButtonOK.setEnabled(Manager2.controlAccepted);
      jButtonOK.addActionListener(this);
      jButtonCancel.addActionListener(this);
      jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonCancel.setMnemonic('C');

      jButtonApply.setMnemonic('A');
      jButtonApply.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonApply.setEnabled(Manager2.controlAccepted);
      jButtonApply.addActionListener(this);

      GridBagPanel gbpInfo = new GridBagPanel();
      gbpInfo.addObject(jComboBoxOutlet);
      gbpInfo.addObjectNewRow(jCheckBoxOffDelay);
      gbpInfo.addObject(jTextFieldOffDelay);
      gbpInfo.addObject(new JLabel("S"));
      gbpInfo.addObjectNewRow(jCheckBoxOnDelay);
      gbpInfo.addObject(jTextFieldOnDelay);
      gbpInfo.addObject(new JLabel("S"));
      gbpInfo.addObjectNewRow(jCheckBoxManualOff);
      gbpInfo.addObjectNewRow(jCheckBoxManualOn);
      
      panel1 = new JPanel();
      panel1.add(jButtonOK);
      panel1.add(jButtonApply);
      panel1.add(jButtonCancel);
      
      JPanel panel2 = new JPanel();
      panel2.setLayout(new BorderLayout(5,5));
      panel2.add(gbpInfo, BorderLayout.CENTER);
      panel2.add(panel1, BorderLayout.SOUTH);
      
      this.getContentPane().add(panel2, null);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    setTitle(ManagerHelper.getBundleStringOrNull("OutletControl"));
    jButtonOK.setText(ManagerHelper.getBundleStringOrNull("DialogOK"));
    jButtonCancel.setText(ManagerHelper.getBundleStringOrNull("DialogCancel"));
    jButtonApply.setText(ManagerHelper.localize("DialogBIApply"));
    initControls();
    pack();
    setResizable(false);
  }

  private void initControls()
  {
    ManagerHelper.getDisplayMode();

    try {
      isSelectedoffDelay = new boolean[outletNumber];
      offDelay = new int[outletNumber];
      isSelectedonDelay = new boolean[outletNumber];
      onDelay = new int[outletNumber];
      manualOff = new int[outletNumber];
      manualOn = new int[outletNumber];
      for (int i = 0; i < outletNumber; i++)
      {
        // Key 1025 is read as the off-delay and 1024 as the on-delay, and checkDelay maps any
        // value outside 0..32767 to -1.
        offDelay[i] = checkDelay(ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 1025, Manager2.portIndex, Manager2.upsIndex, i, Manager2.connectMode));
        onDelay[i] = checkDelay(ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 1024, Manager2.portIndex, Manager2.upsIndex, i, Manager2.connectMode));
        manualOn[i] = 0;
        manualOff[i] = 0;
        isSelectedoffDelay[i] = false;
        isSelectedonDelay[i] = false;
      }

      for (int i = 0; i < outletNumber ; i++)
      {
        String custName = "Load Segment";
        String strSequence = Integer.toString((i+1));
        String strName = custName+strSequence;
        jComboBoxOutlet.addItem(strName);
      }
      
      // The first segment is selected before the combo listener is attached below, so this
      // selection does not trigger a save of empty fields.
      jComboBoxOutlet.setSelectedIndex(0);
      loadOutlet(0);
      lastSelect = 0;
      jCheckBoxManualOff.setEnabled(true);
      jCheckBoxManualOn.setEnabled(true);
      jTextFieldOffDelay.setEnabled(false);
      jTextFieldOnDelay.setEnabled(false);
    }
    catch (Exception e1)
    {
    }

    jComboBoxOutlet.addActionListener(new BaseActionListener() {
      public final void actionPerformed(final ActionEvent e)
      {
        super.actionPerformed(e);
        if(jComboBoxOutlet.getItemCount() > 0)
        {
          // Setting the selection back to lastSelect fires this listener again; this early return
          // stops that revert from running a second save.
          if (jComboBoxOutlet.getSelectedIndex() == lastSelect)
            return;
          // If the visible segment's fields fail validation, the combo box is reset to that
          // segment so the user can correct the entry before moving on.
          if (!saveOutletValues(lastSelect))
          {
            jComboBoxOutlet.setSelectedIndex(lastSelect);
            return;
          }
          lastSelect = jComboBoxOutlet.getSelectedIndex();
          loadOutlet(jComboBoxOutlet.getSelectedIndex());
        }
      }
    });

    jCheckBoxOffDelay.addActionListener(new BaseActionListener() {
      public final void actionPerformed(final ActionEvent e)
      {
        super.actionPerformed(e);
        if(jCheckBoxOffDelay.isSelected())
          jTextFieldOffDelay.setEnabled(true);
        else
          jTextFieldOffDelay.setEnabled(false);
      }
    });

    jCheckBoxOnDelay.addActionListener(new BaseActionListener() {
      public final void actionPerformed(final ActionEvent e)
      {
        super.actionPerformed(e);
        if(jCheckBoxOnDelay.isSelected())
          jTextFieldOnDelay.setEnabled(true);
        else
          jTextFieldOnDelay.setEnabled(false);
      }
    });

  }

  private boolean saveOutletValues(int outletNo)
  {
    boolean b = true;
    int value;

    try {
      // Each checkbox state is stored before its text is parsed, so if parsing throws, the fields
      // already handled keep their new values.
      isSelectedoffDelay[outletNo] = jCheckBoxOffDelay.isSelected();
      String tempStr = jTextFieldOffDelay.getText();
      value = Integer.parseInt(tempStr);
      // The allowed range is -1..32767, matching checkDelay's range plus its -1 value; for example
      // 40000 is rejected and the field is refilled with the cached value.
      if ((value >= -1) && (value <= 32767))
        offDelay[outletNo] = value;
      else {
        b = false;
        jTextFieldOffDelay.setText(Integer.toString(offDelay[outletNo]));
      }
      
      isSelectedonDelay[outletNo] = jCheckBoxOnDelay.isSelected();
      tempStr = jTextFieldOnDelay.getText();
      value = Integer.parseInt(tempStr);
      if ((value >= -1)  && (value <= 32767))
        onDelay[outletNo] = value;
      else {
        b = false;
        jTextFieldOnDelay.setText(Integer.toString(onDelay[outletNo]));
      }
      if (jCheckBoxManualOn.isSelected())
        manualOn[outletNo] = 1;
      else
        manualOn[outletNo] = 0;
      if (jCheckBoxManualOff.isSelected())
        manualOff[outletNo] = 1;
      else
        manualOff[outletNo] = 0;
    }
    catch (Exception e)
    {
      // A non-numeric entry makes parseInt throw and lands here, so the field keeps the bad text
      // instead of being restored.
      b = false;
    }

    // One warning is shown per failed save, even when both delay fields are invalid.
    if (!b)
      JOptionPane.showMessageDialog(this, ManagerHelper.getBundleStringOrNull("WrongTimeFormat"), "Winpower", JOptionPane.WARNING_MESSAGE);
    return b;
  }

  private void loadOutlet(int outletNo)
  {
  
    // Negative indexes return at once; an index past the arrays throws and is swallowed by the
    // catch, leaving the controls as they were.
    if ((outletNo < 0) || (outletNo > outletNumber)) return;
    try {
      jCheckBoxOffDelay.setSelected(isSelectedoffDelay[outletNo]);
      jCheckBoxOnDelay.setSelected(isSelectedonDelay[outletNo]);

      int value = offDelay[outletNo];
      jTextFieldOffDelay.setText(Integer.toString(value));
      
      value = onDelay[outletNo];
      jTextFieldOnDelay.setText(Integer.toString(value));

      // Each delay field is editable only while its checkbox is ticked, the same rule the checkbox
      // listeners keep while the dialog is open.
      jTextFieldOffDelay.setEnabled(jCheckBoxOffDelay.isSelected());
      jTextFieldOnDelay.setEnabled(jCheckBoxOnDelay.isSelected());

      if (manualOn[outletNo] == 1)
        jCheckBoxManualOn.setSelected(true);
      else
        jCheckBoxManualOn.setSelected(false);
      if (manualOff[outletNo] == 1)
        jCheckBoxManualOff.setSelected(true);
      else
        jCheckBoxManualOff.setSelected(false);
    }
    catch (Exception e) {}
  }

  public Dimension getPreferredSize()
  {
    // The height is fixed at 225 pixels and only the width depends on the content.
    return new Dimension(getPreferredWidth(), 225);
  }

  protected int getPreferredWidth()
  {
    int labelWidth = jCheckBoxOnDelay.getPreferredSize().width;
    labelWidth = Math.max( jCheckBoxOffDelay.getPreferredSize().width, labelWidth);
    labelWidth = Math.max( jCheckBoxManualOff.getPreferredSize().width, labelWidth);
    labelWidth = Math.max( jCheckBoxManualOn.getPreferredSize().width, labelWidth);
    // The widest checkbox plus 60 pixels, but never less than 460; a widest label of 420 gives
    // 480, while 300 gives 460.
    return Math.max( labelWidth + 60, 460);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // For closing dialog
    if (e.getID() == WindowEvent.WINDOW_CLOSING) 
    {
      cancel();
    }
    super.processWindowEvent(e);
  }

  public void actionPerformed(ActionEvent ae)
  {
    super.actionPerformed(ae);
    // Apply sends the changes but leaves the dialog open.
    if ( ae.getSource() == jButtonApply )
    {
      applyChanges();
    }
  }

  public void jButtonCancel_actionPerformed(ActionEvent e) {
    cancel();
  }
  
  /**
   * The dialog stays open when validation fails, so nothing is sent and the edits remain.
   */
  public void jButtonOK_actionPerformed(ActionEvent e) {
    // Saving first makes a validation failure stop OK before anything is sent; applyChanges saves
    // the same segment again, which stores the same values.
    if (!saveOutletValues(lastSelect))
      return;
    applyChanges();
    cancel();
	     
  }

  private void applyChanges()
  {
    if (!saveOutletValues(lastSelect))
      return;
    
    for (int i = 0; i < outletNumber ; i++) 
    {
      // A new on-delay is sent only when its box is ticked and it differs from the value the UPS
      // currently reports, read through the same checkDelay mapping; indices 193 and 201 are used
      // for the first and second segment.
      if ((onDelay[i] != checkDelay(ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 1024, Manager2.portIndex, Manager2.upsIndex, i, Manager2.connectMode))) && isSelectedonDelay[i])
      {   
        String formatedOnDelay = formatDelay(onDelay[i]);
        int idx;
        if (i == 0) idx = 193;
        else idx = 201;
        // The command is the table entry followed by the five-character delay from formatDelay.
        String strData = CommandTable.commands[idx]+formatedOnDelay;
        ManagerHelper.sendSwitchCommand(strData, idx);
      } 
      // The off-delay follows the same rule, using command indices 191 and 199.
      if ((offDelay[i] != checkDelay(ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 1025, Manager2.portIndex, Manager2.upsIndex, i, Manager2.connectMode))) && isSelectedoffDelay[i])
      {        
        String formatedOffDelay = formatDelay(offDelay[i]);
        int idx;
        if (i == 0) idx = 191;
        else idx = 199;
        String strData = CommandTable.commands[idx]+formatedOffDelay;
        ManagerHelper.sendSwitchCommand(strData, idx);
      }
      
      // Manual on/off commands are sent with the value 1
      String formatedOffDelay = formatDelay(1);
      if (manualOff[i] == 1) 
      {
        int idx;
        if (i == 0) idx = 189;
        else idx = 197;
        // Manual requests are one-shot: the flag is cleared before sending, and the checkbox is
        // unticked if that segment is the one shown.
        manualOff[i] = 0;
        if (i == lastSelect) jCheckBoxManualOff.setSelected(false);
        String strData = CommandTable.commands[idx]+formatedOffDelay;        
        ManagerHelper.sendSwitchCommand(strData, idx);
      }
      // Manual on uses indices 187 and 195 and is sent after manual off when both are pending for
      // the same segment.
      if (manualOn[i] == 1) 
      {
        int idx;
        if (i == 0) idx = 187;
        else idx = 195;
        manualOn[i] = 0;
        if (i == lastSelect) jCheckBoxManualOn.setSelected(false);
        String strData = CommandTable.commands[idx]+formatedOffDelay;                
        ManagerHelper.sendSwitchCommand(strData, idx);
      }
    }
  }
  
  /**
   * -1 is sent as "99999"; other values get four leading zeros and Strtool.right(str, 5) is
   * applied, so 30 becomes "000030" before trimming to "00030".
   */
  private static String formatDelay(int delay) {
    if (delay == -1)
      return "99999";
    else {
      String str = "0000" + String.valueOf(delay);
      return Strtool.right(str, 5);
    }
  } 
  
  /**
   * Out-of-range readings become -1, so -5 and 40000 both map to -1, while 120 is returned
   * unchanged.
   */
  private static int checkDelay(int realValue) {
    if ((realValue < 0) || (realValue > 32767))
      return -1;
    else
      return realValue;
  }
}

/*
 * Lets the user pick one inverter, STS or rectifier module and sends a query command that names
 * it. The constructor places three radio buttons, each beside a combo box, and fills each box with
 * the positions whose 730 info value is 1, using ranges 1–24, 25–27 and 28–51. OK turns the chosen
 * entry into a two-digit hex id, puts a command code for the module type in front and passes the
 * result to sendSwitchCommand with 55. OK and Cancel both end with cancel().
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
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import unnamed.ManagerHelper;

public class Dialog_Lighting extends DialogComm
{

  /**
   * Fixed-coordinate layout; each XYConstraints below gives x, y, width and height inside a 300 by
   * 250 panel.
   */
  XYLayout xYLayout1 = new XYLayout();
  JPanel jPanel1 = new JPanel();
  JComboBox jComboBoxInverter = new JComboBox();
  JComboBox jComboBoxSTS = new JComboBox();
  JComboBox jComboBoxRectifier = new JComboBox();
  JRadioButton jRadioButtonInverter = new JRadioButton();
  JRadioButton jRadioButtonSTS = new JRadioButton();
  JRadioButton jRadioButtonRectifier = new JRadioButton();
  ButtonGroup buttonTypeModule = new ButtonGroup();
  int tmpIndex;

  public Dialog_Lighting(Frame parent)
  {
  super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jPanel1.setLayout(xYLayout1);
      xYLayout1.setWidth(300);
      xYLayout1.setHeight(250);
      // These literal labels are overwritten with localized text once the try block finishes.
      jButtonOK.setText("OK");
      jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonOK.setNextFocusableComponent(jButtonCancel);
      jButtonOK.setMargin(new Insets(2, 2, 2, 2));
      jButtonOK.setMnemonic('O');
      jButtonOK.addActionListener(this);
      jButtonCancel.setText("Cancel");
      jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
      jButtonCancel.setMnemonic('C');
      jButtonCancel.addActionListener(this);
      this.getContentPane().add(jPanel1, null);
      jPanel1.add(jButtonCancel, new XYConstraints(170, 180, 80, 30));
      jPanel1.add(jButtonOK, new XYConstraints(80, 180, 80, 30));
      jPanel1.add(jRadioButtonInverter, new XYConstraints(50, 30, 100, 23));
      jPanel1.add(jComboBoxInverter, new XYConstraints(170, 30, 100, 23));
      jPanel1.add(jRadioButtonSTS, new XYConstraints(50, 80, 100, 23));
      jPanel1.add(jComboBoxSTS, new XYConstraints(170, 80, 100, 23));
      jPanel1.add(jRadioButtonRectifier, new XYConstraints(50, 130, 100, 23));
      jPanel1.add(jComboBoxRectifier, new XYConstraints(170, 130, 100, 23));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    tmpIndex=Manager2.auxIndex;
    setTitle(ManagerHelper.localize("Dialog_Lighting_Tile"));
    jButtonOK.setText(ManagerHelper.localize("DialogOK"));
    jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
    jRadioButtonInverter.setText(ManagerHelper.localize("Dialog_Lighting_Inverter"));
    jRadioButtonSTS.setText(ManagerHelper.localize("Dialog_Lighting_STS"));
    jRadioButtonRectifier.setText(ManagerHelper.localize("Dialog_Lighting_Rectifier"));
    int result;
    // Positions 1 to 24 are inverter slots. A slot is listed when its 730 value is 1. Slots 1 to
    // 10 are listed as i-1 with a leading zero ("00" to "09"), and slots 11 to 24 are listed as
    // i-1 ("10" to "23").
    for( int i=1; i<25; i++ )
    {
      if( (result = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 730, Manager2.portIndex ,i,-1,Manager2.connectMode)) == 1) 
      {
        String tmpString;
        if( i < 11 )
          tmpString = "0" + String.valueOf(i - 1);
        else
          tmpString = String.valueOf(i - 1);
        jComboBoxInverter.addItem(tmpString);
      }
    }
    // STS positions 25 to 27 are listed as i-25. Every i here is below 35, so the leading zero is
    // always added, giving "00", "01" and "02".
    for( int i=25; i<28; i++ )
    {
      if( (result = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 730, Manager2.portIndex ,i,-1,Manager2.connectMode)) == 1) 
      {
        String tmpString;
        if( i < 35 )
          tmpString = "0" + String.valueOf(i - 25);
        else
          tmpString = String.valueOf(i - 25);
        jComboBoxSTS.addItem(tmpString);
      }
    }
    // Rectifier positions 28 to 51 are listed as i-28: 28 to 37 give "00" to "09", 38 to 51 give
    // "10" to "23".
    for( int i=28; i<52; i++ )
    {
      if( (result = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 730, Manager2.portIndex ,i,-1,Manager2.connectMode)) == 1) 
      {
        String tmpString;
        if( i < 38 )
          tmpString = "0" + String.valueOf(i - 28);
        else
          tmpString = String.valueOf(i - 28);
        jComboBoxRectifier.addItem(tmpString);
      }
    }
    // The inverter option starts selected, and grouping the three buttons keeps exactly one of
    // them on after that.
    jRadioButtonInverter.setSelected(true);
    jRadioButtonSTS.setSelected(false);
    jRadioButtonRectifier.setSelected(false);
    buttonTypeModule.add(jRadioButtonInverter);
    buttonTypeModule.add(jRadioButtonSTS);
    buttonTypeModule.add(jRadioButtonRectifier);
    pack();setResizable(false);
  }

  /**
   * Closing the window by its frame control acts the same as Cancel.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();
    super.processWindowEvent(e);
  }


  public void jButtonCancel_actionPerformed(ActionEvent e)
  {
    cancel();
  }

  public void jButtonOK_actionPerformed(ActionEvent e)
  {
    // -2 marks that no module number could be parsed, and it blocks sending at the end.
    int tmpInt=-2;
    String tmpString="";
    if( jRadioButtonInverter.isSelected() )
    {
      try{
         // With no item selected getSelectedItem returns null, the resulting exception sets the
         // text to empty, parsing then fails and tmpInt stays -2.
         tmpString = jComboBoxInverter.getSelectedItem().toString();
      }catch(Exception ex){tmpString="";}
      try{
         tmpInt = Integer.parseInt(tmpString);
      }catch(NumberFormatException eD){tmpInt=-2;}
      if(tmpInt!=-2)
      {
        try{
           // The decimal label becomes uppercase hex, and values 0 to 15 get a leading zero: "12"
           // gives "C" and then "0C", while "23" gives "17" with no padding.
           tmpString = Integer.toHexString(tmpInt).toUpperCase();
        }catch(Exception ex){tmpInt=-2;}
        if(tmpInt>=0 && tmpInt<16) tmpString="0"+tmpString;
      }
      // Protocol 25 takes the QN1 prefix and every other protocol QI1, so inverter "12" under
      // another protocol becomes "QI1,0C".
      if(Manager2.protocolCode == 25)
        tmpString = "QN1,"+tmpString;
      else
        tmpString = "QI1,"+tmpString;
    }
    else if( jRadioButtonSTS.isSelected() )
    {
      try{
        tmpString = jComboBoxSTS.getSelectedItem().toString();
      }catch(Exception ex){tmpString="";}
      try{
         tmpInt = Integer.parseInt(tmpString);
      }catch(NumberFormatException eD){tmpInt=-2;}
      if(tmpInt!=-2)
      {
        try{
           tmpString = Integer.toHexString(tmpInt).toUpperCase();
        }catch(Exception ex){tmpInt=-2;}
        if(tmpInt>=0 && tmpInt<16) tmpString="0"+tmpString;
      }
      tmpString = "QS1,"+tmpString;
    }
    else if( jRadioButtonRectifier.isSelected() )
    {
      try{
        tmpString = jComboBoxRectifier.getSelectedItem().toString();
      }catch(Exception ex){tmpString="";}
      try{
         tmpInt = Integer.parseInt(tmpString);
      }catch(NumberFormatException eD){tmpInt=-2;}
      if(tmpInt!=-2)
      {
        try{
           tmpString = Integer.toHexString(tmpInt).toUpperCase();
        }catch(Exception ex){tmpInt=-2;}
        if(tmpInt>=0 && tmpInt<16) tmpString="0"+tmpString;
      }
      tmpString = "QR1,"+tmpString;
    }
    // A command is sent only when a number was parsed; the dialog closes either way.
    if(tmpInt!=-2)
    {
      ManagerHelper.sendSwitchCommand(tmpString, 55);
    }
      
    cancel();
  }
}

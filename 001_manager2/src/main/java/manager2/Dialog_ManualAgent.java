/*
 * Adds a remote agent by IP address: the typed text is parsed, turned into a canonical textual
 * address, rejected if invalid or local, and compared against every agent already in the remote
 * agent list. If no agent matches, a new entry is appended with that address, the configured RMI
 * port and a cleared lost state, and the configuration is written. Pressing Enter in the IP field
 * and clicking OK both run the same handler, and the dialog closes only on the success and
 * duplicate paths.
 */
package manager2;

import beans.Agent;
import beans.RemoteAgent;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import unnamed.BitUtil;
import unnamed.Context;
import unnamed.ManagerHelper;
import unnamed.RemoteAgentList;
import unnamed.AppDirectory;

/**
 * Uses absolute XY positions, so the label at x=4 and width 280 overlaps the text field that
 * starts at x=190; moving one control means adjusting its neighbours by hand.
 */
public class Dialog_ManualAgent extends DialogComm
{
  XYLayout xYLayout1 = new XYLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  XYLayout xYLayout2 = new XYLayout();
  TitledBorder titledBorder1;
  JLabel jLabelIP = new JLabel();
  JTextField jTextFieldIP = new JTextField();
    
  /**
   * Dialog for manually adding a remote agent by its IP address.
   *
   * @param parent Parent frame
   */      
  public Dialog_ManualAgent(Frame parent) {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    
    try { 
      titledBorder1 = new TitledBorder(ManagerHelper.localize("Dialog_ManualGroup"));
      this.setTitle(ManagerHelper.localize("Dialog_ManualAgent"));
      jPanel1.setLayout(xYLayout1);
      xYLayout1.setHeight(105);
      xYLayout1.setWidth(394);
      jButtonOK.setText("OK");
      jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonOK.setMargin(new Insets(2, 2, 2, 2));
      jButtonOK.setMnemonic('O');
      jButtonOK.addActionListener(this);
      jButtonCancel.addActionListener(this);
      jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
      jButtonCancel.setMnemonic('C');
      jButtonCancel.setText("Cancel");
      jPanel2.setLayout(xYLayout2);
      jPanel2.setBorder(titledBorder1);
      jLabelIP.setText(ManagerHelper.localize("Dialog_ManualIP"));
      ButtonGroup buttonGroup1 = new ButtonGroup();
      jTextFieldIP.addActionListener(this);
      this.getContentPane().add(jPanel1, null);
      // Coordinates are absolute pixels inside jPanel1, which is sized 394x105 above; the group
      // panel takes the top 65 pixels and the buttons sit below at y=74.
      jPanel1.add(jPanel2,       new XYConstraints(6, 6, 384, 65));
      jPanel2.add(jLabelIP,         new XYConstraints(4, 5, 280, 24));
      jPanel2.add(jTextFieldIP,   new XYConstraints(190, 5, 176, 24));
      jPanel1.add(jButtonCancel,          new XYConstraints(203, 74, 75, 24));
      jPanel1.add(jButtonOK,          new XYConstraints(63, 74, 75, 24));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The title and button texts are set again after the try block, so the localized labels apply
    // even if an exception stopped the layout code part way.
    setTitle(ManagerHelper.localize("Dialog_ManualAgent"));
    jButtonOK.setText(ManagerHelper.localize("DialogOK"));
    jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
    pack();
    setResizable(false);
  }

  /**
   * Cancels the dialog when the window is closing.
   *
   * @param e Window event
   */  
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
          cancel();
    }
    super.processWindowEvent(e);
  }

  /**
   * Listen to textfield input
   */  
  public void actionPerformed(ActionEvent ae) {
    super.actionPerformed(ae);
    // Pressing Enter in the IP field fires an ActionEvent from the field, which is routed to the
    // OK handler so Enter submits the address.
    if (ae.getSource() == jTextFieldIP) {
      jButtonOK_actionPerformed(ae);
    }
  }
  
  /**
   * Close the dialog when the cancel button is clicked
   *
   * @param ae Action event
   */
  public void jButtonCancel_actionPerformed(ActionEvent ae) {
	cancel();
  }

  /**
   * Add agent when clicking OK button
   */  
  public void jButtonOK_actionPerformed(ActionEvent ae) {
    int iRemoteAgentNo;
    Agent agent;
    RemoteAgentList wanAgents;
    // Get Remote Host IP Address
    String sRemoteIPAddress = jTextFieldIP.getText().trim();
    
    // A null result means the text could not be turned into an address; the user sees a warning
    // and the dialog stays open for correction.
    InetAddress iaRemoteIPAddress = BitUtil.toInetAddress(sRemoteIPAddress);
    
    if (iaRemoteIPAddress == null) {
      JOptionPane.showMessageDialog(this, ManagerHelper.localize("Warning_IPInvalid"), "Winpower", JOptionPane.ERROR_MESSAGE);
      return;
    }
    else  // validate IP address and convert to its textual form
      sRemoteIPAddress = iaRemoteIPAddress.getHostAddress();
    
    // A second validity check on the canonical form; failing it skips this whole block and falls
    // through to the invalid-IP warning at the end.
    if (AppDirectory.isValidIp(sRemoteIPAddress)) {
      if (ManagerHelper.isLocalAddress(sRemoteIPAddress)) {
        JOptionPane.showMessageDialog(this, ManagerHelper.localize("Warning_IPLocal"), "Winpower", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Check if IP address duplicated
      wanAgents = RemoteAgentList.getBuffer2();
      // A match on the agent's primary address or on its stored address list stops the loop early,
      // leaving the index below the list size.
      for (iRemoteAgentNo = 0; iRemoteAgentNo < wanAgents.agents.size(); iRemoteAgentNo++) {
        agent = wanAgents.getAgent(iRemoteAgentNo);
        String tmpString = agent.getIpAddress();
        String IPArray = agent.getAllRemoteIpAddress();
        if ((sRemoteIPAddress.equals(tmpString)) || ManagerHelper.matchesAllowedAddress(IPArray, iaRemoteIPAddress)) {
          break;
        }
      }

      // Reaching here means no match: the index equals the current list size, which is exactly the
      // slot that addAgent fills and getAgent reads back below.
      if (iRemoteAgentNo >= wanAgents.agents.size()) {
        // At exactly 256 agents a warning is shown and the dialog stays open; above 256 no agent
        // is added, yet the status and configuration steps below still run and the dialog closes.
        if ((iRemoteAgentNo < 0) || (iRemoteAgentNo >= 256)) {
          if (iRemoteAgentNo == 256) {
            JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_ManualAgent_Warn_AgentNumMax"), "Winpower", JOptionPane.ERROR_MESSAGE);
            return;
          }
        }
        else {
          wanAgents.addAgent();
          RemoteAgent newAgent = wanAgents.getAgent(iRemoteAgentNo);
          newAgent.setIpAddress(sRemoteIPAddress);
          String allRemoteIpAddress = sRemoteIPAddress + ",";
          newAgent.setAllRemoteIpAddress(allRemoteIpAddress);
          newAgent.setHostName(sRemoteIPAddress);
          // reached at the agents' RMI port, as task groups reach their remote agents
          newAgent.setRmiPort(Integer.parseInt(AppDirectory.getRmiPort().trim()));
          newAgent.setRemoteAgentNetworkLost(false);
          newAgent.setLostCounter(0);
          ManagerHelper.sendIpInfo(1, 2, sRemoteIPAddress);
          ManagerHelper.writeCfg(Manager2.upsModel, 0);
        }
        // The status flag is set only when a status object exists, so this step is skipped rather
        // than failing when none has been created.
        if (Context.status != null)
          Context.status.specifyStatus = 29;
        ManagerHelper.writeCfg(Manager2.upsModel, 0);
      }
      // A duplicate address also lands here, closing the dialog without a message and without
      // changing the list.
      this.cancel();
      return;
    }
    JOptionPane.showMessageDialog(this, ManagerHelper.localize("Warning_IPInvalid"), "Winpower", JOptionPane.ERROR_MESSAGE);
    return;
  }
}

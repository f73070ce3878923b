/*
 * Builds the VM management screen, with a ControlPanel of buttons placed above a TablePanel in a
 * vertical split. It acts as the VMAccessControl for both, so a table click and each update call
 * push the current selection into the control panel's button states. Each update reloads the
 * vCenter and host maps through ManagerHelper, refreshes the table, and on every 62nd call queues
 * a RefreshAllCommand.
 */
package manager2.vm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.JSplitPane;

import manager2.BasePanel;

import monitor1.vm.command.RefreshAllCommand;

import unnamed.ManagerHelper;
import unnamed.VMAccessControl;

/**
 * Panel for the VM management. This is where all the VM GUI is set.
 */
public class VMPanel extends BasePanel implements VMAccessControl {

  // gui elements
  private JSplitPane splitPane = null;
  private ControlPanel controlPanel = null;
  private TablePanel tablePanel = null;

  /**
   * Cycle counter for the periodic full refresh in update.
   */
  private int autorefreshCounter;

  /**
   * Create the instance.
   */
  public VMPanel() {
    // Both children get this panel as their link back. ControlPanel only stores the reference in
    // its constructor, so creating it before tablePanel exists causes no problem.
    this.controlPanel = new ControlPanel(this);
    this.tablePanel = new TablePanel(this);
    this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true);
    this.splitPane.setTopComponent(controlPanel);
    this.splitPane.setBottomComponent(tablePanel);
    this.splitPane.setDividerSize(1);
    // The top pane starts 50 pixels tall, and 28 percent of any extra height goes to it when the
    // panel is resized.
    this.splitPane.setDividerLocation(50);
    this.splitPane.setResizeWeight(0.28);
    this.splitPane.setBackground(Color.white);
    //
    this.setPreferredSize(new Dimension(600,400));
    this.setLayout(new BorderLayout());
    this.add(splitPane, BorderLayout.CENTER);
  }


  @Override
  public synchronized void update() {
    Map centers = null;
    Map hosts   = null;
    //
    try {
      // A failure in either call leaves that map null, and the checks below then skip it; an empty
      // map is skipped too.
      centers = ManagerHelper.getVCenters();
      hosts   = ManagerHelper.getVmHosts();
    } catch (Exception e) {
      e.printStackTrace();
    }
    //
    if (centers != null && centers.size() != 0) {
      ManagerHelper.addVCenters(ManagerHelper.getVCenters());
    }
    //
    if (hosts != null && hosts.size() != 0) {
      ManagerHelper.addVmHosts(ManagerHelper.getVmHosts());
    }
    // update the table data
    tablePanel.update();
    // update the button access
    updateAccess();
    // trigger a full refresh every few update cycles
    if (autorefreshCounter++ > 60) {
      autorefreshCounter = 0;
    }
    if (autorefreshCounter == 0) {
      ManagerHelper.addVmCommand(new RefreshAllCommand());
    }
  }

  @Override
  public void updateAccess() {
    // Reads the table's stored selection, which is null when no valid row is selected.
    controlPanel.updateAccess(tablePanel.getSelectedVMData());
  }

  public void updateLanguage() {
    controlPanel.updateLanguage();
    tablePanel.updateLanguage();
  }

  public TablePanel getTablePanel() { return tablePanel; }
}

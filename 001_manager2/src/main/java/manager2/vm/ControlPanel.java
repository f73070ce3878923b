/*
 * Provides the row of buttons above the VM table for adding, removing, editing, refreshing and
 * configuring shutdown of vCenters and hosts. The owning VMPanel calls updateAccess with the row
 * selected in its TablePanel to enable or disable buttons, and calls updateLanguage to relabel
 * them. A single listener dispatches on the event source. Add and edit open dialogs, while remove
 * and refresh queue commands through ManagerHelper.addVmCommand rather than acting directly. Each
 * handler reads the table selection again at click time and resolves it to a VCenter or VMHost
 * through the two private lookup helpers.
 */
package manager2.vm;

import gui.tool.SButton;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import manager2.Manager2;
import manager2.gui.common.GridBagPanel;
import manager2.vm.dlg.Dialog_AddVCenter;
import manager2.vm.dlg.Dialog_EditVCenter;
import manager2.vm.dlg.Dialog_VMShutdownSetting;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.command.DeleteCommand;
import monitor1.vm.command.RefreshCommand;

import unnamed.BaseActionListener;
import unnamed.ManagerHelper;
import unnamed.VMData;

public class ControlPanel extends GridBagPanel implements VMConst {
  /**
   * Owning panel, used to reach the table's current selection at click time.
   */
  private VMPanel vmPanel = null;
  private JButton btnAdd = new SButton();
  private JButton btnEdit = new SButton();
  private JButton btnRemove = new SButton();
  private JButton btnRefresh = new SButton();
  private JButton btnShutdownSetting = new SButton();

  public ControlPanel (VMPanel vmPanel) {
    this.vmPanel = vmPanel;
    //
    this.addButton(btnAdd,10);
    this.addButton(btnEdit,10);
    this.addButton(btnRemove,10);
    this.addButton(btnRefresh,10);
    this.addButton(btnShutdownSetting,30);
    //
    updateLanguage();
    //
    ButtonListener buttonListener = new ButtonListener();
    // One shared listener serves all five buttons; actionPerformed tells them apart by comparing
    // the event source by identity.
    btnAdd.addActionListener(buttonListener);
    btnEdit.addActionListener(buttonListener);
    btnRemove.addActionListener(buttonListener);
    btnRefresh.addActionListener(buttonListener);
    btnShutdownSetting.addActionListener(buttonListener);
  }


  // ------------------------------------------------------------
  public void updateLanguage() {
    // Add, delete and change reuse the special-user dialog keys with their mnemonic markers
    // stripped, while the refresh and settings labels are used exactly as localized.
    btnAdd.setText(ManagerHelper.stripMnemonic(ManagerHelper.localize("DialogSpecialUser_Add")));
    btnRemove.setText(ManagerHelper.stripMnemonic(ManagerHelper.localize("DialogSpecialUser_Delete")));
    btnEdit.setText(ManagerHelper.stripMnemonic(ManagerHelper.localize("DialogSpecialUser_Change")));
    btnRefresh.setText(ManagerHelper.localize("refresh"));
    btnShutdownSetting.setText(ManagerHelper.localize("DialogChangeSettings"));
  }


  // ------------------------------------------------------------
  /**
   * Updates the button access based on the VM selection.
   */
  public void updateAccess(VMData selectedVMData) {
    // When control is not accepted every button is disabled; otherwise add and refresh stay
    // enabled whatever the selection is.
    if (Manager2.controlAccepted) {
      btnAdd.setEnabled(true);
      btnRefresh.setEnabled(true);
      //
      if (selectedVMData == null) {
        btnRemove.setEnabled(false);
        btnEdit.setEnabled(false);
        btnShutdownSetting.setEnabled(false);
      } else {
        // A vCenter allows remove and edit but not shutdown settings. A standalone host (parentId
        // null) allows all three. A host listed under a vCenter allows only shutdown settings.
        if (selectedVMData.productType == ProductType.Center) {
          btnRemove.setEnabled(true);
          btnEdit.setEnabled(true);
          btnShutdownSetting.setEnabled(false);
        } else if (selectedVMData.productType == ProductType.Host && selectedVMData.parentId == null) {
          btnRemove.setEnabled(true);
          btnEdit.setEnabled(true);
          btnShutdownSetting.setEnabled(true);
        } else {
          btnRemove.setEnabled(false);
          btnEdit.setEnabled(false);
          btnShutdownSetting.setEnabled(true);
        }
      }
    } else {
      btnAdd.setEnabled(false);
      btnRemove.setEnabled(false);
      btnEdit.setEnabled(false);
      btnRefresh.setEnabled(false);
      btnShutdownSetting.setEnabled(false);
    }
  }


  /**
   * Gets the selected vCenter.
   */
  private VCenter getSelectedCenter() {
    // Gives null when nothing is selected or the row is a host; otherwise it returns whatever
    // ManagerHelper.getVCenter returns for the row id.
    VMData selectedVMData = vmPanel.getTablePanel().getSelectedVMData();
    //
    if (selectedVMData != null &&
        selectedVMData.productType == ProductType.Center) {
      return ManagerHelper.getVCenter(selectedVMData.id);
    }
    //
    return null;
  }


  /**
   * Gets the selected host.
   */
  private VMHost getSelectedHost() {
    VMData selectedVMData = vmPanel.getTablePanel().getSelectedVMData();
    //
    if (selectedVMData != null &&
        selectedVMData.productType == ProductType.Host &&
        selectedVMData.parentId != null) {
      // A host under a vCenter is resolved through its parent vCenter's host list, so a parent
      // that cannot be found yields null.
      VCenter center = ManagerHelper.getVCenter(selectedVMData.parentId);
      if (center == null)
        return null;
      return center.getHost(selectedVMData.id);
    }
    //
    if (selectedVMData != null &&
        selectedVMData.productType == ProductType.Host &&
        selectedVMData.parentId == null) {
      // A standalone host is looked up directly by its own id.
      VMHost host = ManagerHelper.getVmHost(selectedVMData.id);
      return (host == null)? null : host;
    }
    //
    return null;
  }


  // --------------------------------------------------
  final class ButtonListener extends BaseActionListener {
    @Override
    final public void actionPerformed(ActionEvent e) {
      // The base listener runs first for every button.
      super.actionPerformed(e);
      //
      if (e.getSource() == btnAdd) {
        // Adding needs no selection, so this branch ignores the table.
        Dialog_AddVCenter dialog = new Dialog_AddVCenter(Manager2.mainFrame);
        Manager2.showDialog(dialog);
      }
      //
      else if (e.getSource() == btnRemove) {
        // The selection is read again here, so the queued command matches the row selected at
        // click time.
        VMData selectedVMData = vmPanel.getTablePanel().getSelectedVMData();
        VCenter selectedCenter = getSelectedCenter();
        VMHost selectedHost = getSelectedHost();
        //
        if (selectedVMData != null) {
          // A standalone host is deleted by passing its VMHost object and a vCenter by its id. A
          // host under a vCenter matches neither branch, so nothing is queued for it.
          if (selectedHost != null && selectedVMData.parentId == null) {
            ManagerHelper.addVmCommand(new DeleteCommand(selectedHost));
          }
          if (selectedCenter != null) {
            ManagerHelper.addVmCommand(new DeleteCommand(selectedVMData.id));
          }
        }
      }
      //
      else if (e.getSource() == btnEdit) {
        VMData selectedVMData = vmPanel.getTablePanel().getSelectedVMData();
    	VCenter selectedCenter = getSelectedCenter();
        VMHost selectedHost = getSelectedHost();
        //
        if (selectedHost != null && selectedVMData.parentId == null) {
          // Standalone hosts and vCenters share the same edit dialog, through its host and center
          // constructors.
          Dialog_EditVCenter dialog = new Dialog_EditVCenter(Manager2.mainFrame, selectedHost);
          Manager2.showDialog(dialog);
        }
        //
        if (selectedCenter != null && selectedCenter != null) {
          Dialog_EditVCenter dialog = new Dialog_EditVCenter(Manager2.mainFrame, selectedCenter);
          Manager2.showDialog(dialog);
        }
      }
      
      //
      else if (e.getSource() == btnRefresh) {
        VMData selectedVMData = vmPanel.getTablePanel().getSelectedVMData();
        VCenter selectedCenter = getSelectedCenter();
        VMHost selectedHost = getSelectedHost();
        //
        if (selectedVMData != null) {
          // A standalone host refreshes itself by object. A host under a vCenter refreshes its
          // parent vCenter by parentId. Anything else, such as a vCenter or a host that could not
          // be resolved, refreshes by its own id.
          if (selectedHost != null && selectedVMData.parentId == null) {
            ManagerHelper.addVmCommand(new RefreshCommand(selectedHost));
          } else if (selectedHost != null && selectedVMData.parentId != null) {
            ManagerHelper.addVmCommand(new RefreshCommand(selectedVMData.parentId));
          } else {
            ManagerHelper.addVmCommand(new RefreshCommand(selectedVMData.id));
          }
        }
      }
      
      else if (e.getSource() == btnShutdownSetting) {
        // This covers both standalone and nested hosts; a vCenter selection resolves to null, so
        // no dialog opens.
        VMHost vmHost = getSelectedHost();
        //
        if (vmHost != null )
        {
        	Dialog_VMShutdownSetting dlg = new Dialog_VMShutdownSetting( Manager2.mainFrame, vmHost);
        	Manager2.showDialog(dlg);
        }
      }
    }
  }
}

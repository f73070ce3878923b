/*
 * Shows the VM data list as a single-selection table with row numbers, shading vCenter rows gray
 * and marking the reachable column with an ok or error icon. Rows come from VMDataHolder's data
 * source and are reloaded whenever update is called. A mouse click records the selected row index
 * in selectRow and asks the VMAccessControl to recompute button access. Both getSelectedVMData and
 * update rely on that index, and update reapplies it as the selection after the model is reloaded.
 */
package manager2.vm;

import gui.common.GuiScrollPane;
import gui.common.GuiTable;
import gui.common.table.GuiArrayTableModel;
import gui.common.table.GuiBasicTablePolicy;
import gui.common.table.GuiColumnSpec;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import unnamed.ClickTimer;
import unnamed.ManagerHelper;
import unnamed.VMAccessControl;
import unnamed.VMData;
import unnamed.VMDataHolder;
import unnamed.VMTablePolicy;

public class TablePanel extends GuiScrollPane implements VMConst {

  /**
   * Both icons are static, so every renderer instance shares them for the reachable column.
   */
  private static final ImageIcon errorIcon = ManagerHelper.loadIcon("images/statusError.gif");
  private static final ImageIcon okIcon = ManagerHelper.loadIcon("images/drop-yes.gif");

  private GuiTable guiTable = new GuiTable();
  private GuiBasicTablePolicy policy = null;
  private GuiArrayTableModel tableModel = new GuiArrayTableModel();
  /**
   * Holds the row index of the last click and stays -1 until one happens. It is kept as a
   * position, so after a reload it points at whatever row now sits there.
   */
  private int selectRow = -1;
  private VMAccessControl accessControl = null;

  public TablePanel(VMAccessControl accessControl) {
    this.accessControl = accessControl;
    initialize();
  }

  public void updateLanguage() {
    VMTablePolicy.refreshLabels();
    //
    for (int i = 0; i < tableModel.getColumnCount(); i++) {
      TableColumn column = guiTable.getColumnModel().getColumn(i);
      //
      int colIndex = column.getModelIndex();
      //
      GuiColumnSpec cspec = policy.getColumnSpec(colIndex);
      String colFullName = VMTablePolicy.headerText(cspec);
      //
      column.setHeaderValue(colFullName);
    }
    //
    guiTable.updateUI();
  }

  private void initialize() {
    // The policy has to exist before setTablePolicy is called, and also before updateLanguage,
    // which reads column specs from it.
    this.policy = VMTablePolicy.createPolicy();
    //
    guiTable.setRowCountVisible(true);
    guiTable.setRowNumberVisible(true);
    guiTable.setCustomizable(false);
    guiTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    guiTable.setTablePolicy(policy);
    guiTable.setModel(tableModel);
    this.setView(guiTable);
    //
    update();
    //
    int cCount = guiTable.getColumnCount();
    // This runs after update has loaded the model, and each column gets its own TableRenderer
    // instance.
    for (int i = 0; i < cCount; i++) {
      TableColumn column = guiTable.getColumn(guiTable.getColumnName(i));
      column.setCellRenderer(new TableRenderer());
    }
    //
    guiTable.addMouseListener(new MouseAdapter() {
      @Override
      final public void mouseClicked(MouseEvent e) {
        // The click time is recorded before any check, even for clicks that select nothing.
        ClickTimer.lastClickTime = System.currentTimeMillis();
        try {
          int row = guiTable.getSelectedRow();
          int col = guiTable.getSelectedColumn();
          // A click outside any cell leaves selectRow and the button access unchanged.
          if ((row == -1) || (col == -1)) return;
          Object value = tableModel.getRow(row);
          if (value instanceof VMData) {
            selectRow = row;
            accessControl.updateAccess();
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    //
    guiTable.updateUI();
  }

  public synchronized void update() {
    try {
      // After the data source is replaced, the stored row is selected again only if it still lies
      // in range. For example, selectRow 5 with only 3 rows selects nothing, and getSelectedVMData
      // then returns null.
      tableModel.setDataSource(VMDataHolder.instance.getDataSource());
      if ((selectRow >= 0) && (selectRow < tableModel.getRowCount())) {
        guiTable.setRowSelectionInterval(selectRow, selectRow);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public VMData getSelectedVMData() {
    // An out-of-range index, including the initial -1, gives null, and so does a row that is not a
    // VMData.
    if ((selectRow < 0) || (selectRow >= tableModel.getRowCount())) return null;
    Object vmDataObj = tableModel.getRow(selectRow);
    if (vmDataObj instanceof VMData) return (VMData) vmDataObj;
    return null;
  }

  class TableRenderer extends DefaultTableCellRenderer {
    private TableRenderer() {}

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
      try {
        // For rows past the model's end, the renderer keeps its previous background and icon.
        if (row < tableModel.getRowCount()) {
          Object rawObject = tableModel.getRow(row);
          if (rawObject instanceof VMData) {
            VMData vmData = (VMData) rawObject;
            // On DefaultTableCellRenderer, setBackground sets the unselected background, which the
            // super call applies, so selected rows still show the table's selection color.
            if (vmData.productType == ProductType.Center) {
              setBackground(Color.LIGHT_GRAY);
            } else {
              setBackground(Color.white);
            }
            // Column 1 is treated as the reachable column, and its icon follows vmData.reachable.
            if (column == 1) {
              // reachable column
              if (vmData.reachable) {
                setIcon(okIcon);
              } else {
                setIcon(errorIcon);
              }
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      //
      return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
  }
}

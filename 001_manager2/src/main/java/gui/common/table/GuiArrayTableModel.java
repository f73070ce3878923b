package gui.common.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over a list of row objects; the columns and their cells come from the table's
 * policy.
 */
public class GuiArrayTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private List rows = new ArrayList();
	private GuiBasicTablePolicy policy;

	public void setTablePolicy(GuiBasicTablePolicy policy) {
		this.policy = policy;
		fireTableStructureChanged();
	}

	/**
	 * Shows these rows; the list is copied, so later changes to it are not seen.
	 */
	public void setDataSource(List source) {
		rows = new ArrayList(source);
		fireTableDataChanged();
	}

	public Object getRow(int row) {
		return rows.get(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return policy == null ? 0 : policy.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return policy.getColumnSpec(column).getKey();
	}

	public Object getValueAt(int row, int column) {
		return policy.getColumnSpec(column).getValue(rows.get(row));
	}
}

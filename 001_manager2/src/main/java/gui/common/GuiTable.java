package gui.common;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import gui.common.table.GuiArrayTableModel;
import gui.common.table.GuiBasicTablePolicy;

/**
 * A table whose columns come from a GuiBasicTablePolicy. Row numbers and the row count are shown
 * by the GuiScrollPane it is put in.
 */
public class GuiTable extends JTable {
	private static final long serialVersionUID = 1L;
	private boolean rowCountVisible;
	private boolean rowNumberVisible;
	private GuiBasicTablePolicy policy;

	public GuiTable() {
		if (GuiStyleConstants.TABLE_HEADER_COLOR != null) {
			getTableHeader().setBackground(GuiStyleConstants.TABLE_HEADER_COLOR);
		}
	}

	public void setRowCountVisible(boolean visible) {
		rowCountVisible = visible;
	}

	public boolean isRowCountVisible() {
		return rowCountVisible;
	}

	public void setRowNumberVisible(boolean visible) {
		rowNumberVisible = visible;
	}

	public boolean isRowNumberVisible() {
		return rowNumberVisible;
	}

	/**
	 * Whether the user may drag the columns into another order.
	 */
	public void setCustomizable(boolean customizable) {
		getTableHeader().setReorderingAllowed(customizable);
	}

	public void setTablePolicy(GuiBasicTablePolicy policy) {
		this.policy = policy;
		if (getModel() instanceof GuiArrayTableModel) {
			((GuiArrayTableModel) getModel()).setTablePolicy(policy);
		}
	}

	@Override
	public void setModel(TableModel model) {
		if (policy != null && model instanceof GuiArrayTableModel) {
			((GuiArrayTableModel) model).setTablePolicy(policy);
		}
		super.setModel(model);
	}
}

package gui.common.table;

/**
 * The columns of a table, in model order.
 */
public class GuiBasicTablePolicy {
	private GuiColumnSpec[] columns;

	public GuiBasicTablePolicy(GuiColumnSpec[] columns) {
		this.columns = columns;
	}

	public int getColumnCount() {
		return columns.length;
	}

	public GuiColumnSpec getColumnSpec(int modelIndex) {
		return columns[modelIndex];
	}
}

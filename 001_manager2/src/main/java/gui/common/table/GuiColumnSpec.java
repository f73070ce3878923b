package gui.common.table;

/**
 * One column of a table: its key, which names it, and how a cell is read from a row.
 */
public abstract class GuiColumnSpec {
	private String key;

	public GuiColumnSpec(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	/**
	 * The cell of this column in the given row.
	 */
	public abstract Object getValue(Object row);
}

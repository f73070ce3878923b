package manager2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by a column, the one whose header
 * was clicked last (a click on the same header again reverses the order). Edits go to the row
 * of the other model that the sorted row shows.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

	private TableModel model;
	private Integer[] rows = new Integer[0];

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		reset();
	}

	private void reset() {
		rows = new Integer[model.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Integer.valueOf(i);
	}

	private int modelRow(int row) {
		if (rows.length != model.getRowCount())
			reset();
		return rows[row].intValue();
	}

	public void tableChanged(TableModelEvent e) {
		reset();
		fireTableChanged(e);
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(modelRow(row), column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(modelRow(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, modelRow(row), column);
	}

	/** Sorts the rows by the column's values as texts, ascending or descending. */
	public void sortByColumn(final int column, final boolean ascending) {
		if (rows.length != model.getRowCount())
			reset();
		Arrays.sort(rows, new Comparator() {
			public int compare(Object a, Object b) {
				String x = String.valueOf(model.getValueAt(((Integer) a).intValue(), column));
				String y = String.valueOf(model.getValueAt(((Integer) b).intValue(), column));
				return ascending ? x.compareTo(y) : y.compareTo(x);
			}
		});
		fireTableDataChanged();
	}

	/** Clicks on the table's header sort by the clicked column. */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			private int lastColumn = -1;
			private boolean ascending;

			public void mouseClicked(MouseEvent e) {
				int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				if (column < 0)
					return;
				ascending = column == lastColumn ? !ascending : true;
				lastColumn = column;
				sortByColumn(column, ascending);
			}
		});
	}
}

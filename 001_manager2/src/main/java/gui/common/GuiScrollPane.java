package gui.common;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

/**
 * A scroll pane that shows a GuiTable with its row numbers down the side and its row count in
 * the corner, as the table asks.
 */
public class GuiScrollPane extends JScrollPane {
	private static final long serialVersionUID = 1L;

	public void setView(Component view) {
		setViewportView(view);
		if (!(view instanceof GuiTable)) return;
		final GuiTable table = (GuiTable) view;
		if (table.isRowNumberVisible()) {
			JTable numbers = new JTable(new AbstractTableModel() {
				private static final long serialVersionUID = 1L;
				public int getRowCount() { return table.getRowCount(); }
				public int getColumnCount() { return 1; }
				public Object getValueAt(int row, int col) { return String.valueOf(row + 1); }
			});
			numbers.setRowHeight(table.getRowHeight());
			numbers.setEnabled(false);
			numbers.setPreferredScrollableViewportSize(new Dimension(40, 0));
			table.getModel().addTableModelListener(e -> numbers.revalidate());
			setRowHeaderView(numbers);
		}
		if (table.isRowCountVisible()) {
			final JLabel count = new JLabel(String.valueOf(table.getRowCount()), SwingConstants.CENTER);
			table.getModel().addTableModelListener(e -> count.setText(String.valueOf(table.getRowCount())));
			setCorner(UPPER_LEFT_CORNER, count);
			if (!table.isRowNumberVisible()) setRowHeaderView(new JPanel() {
				private static final long serialVersionUID = 1L;
				public Dimension getPreferredSize() { return new Dimension(count.getPreferredSize().width, 0); }
			});
		}
	}
}

package manager2;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The three module tables of a modular system (inverters, STS, rectifiers). Their rows and column
 * names are static arrays that Manager2.fillDataTables and setColumnNames fill in place; a row
 * whose colorSMR entry is 1 is an alarm row and is drawn in the alarm colour.
 */
public class Layout4
{
	public static String[] columnNamesInverter = new String[25];
	public static String[] columnNamesSTS = new String[22];
	public static String[] columnNamesRectifier = new String[14];

	public static String[][] itemDataInverter = new String[24][25];
	public static String[][] itemDataSTS = new String[3][22];
	public static String[][] itemDataRectifier = new String[24][14];

	public static int[] colorSMR = new int[24];

	public static JTable tableInverter;
	public static JTable tableSTS;
	public static JTable tableRectifier;

	public void InverterArrayResize(int rows)
	{
		if (itemDataInverter.length != rows)
		{
			itemDataInverter = new String[rows][columnNamesInverter.length];
		}
	}

	public void STSArrayResize(int rows)
	{
		if (itemDataSTS.length != rows)
		{
			itemDataSTS = new String[rows][columnNamesSTS.length];
		}
	}

	public void RectifierArrayResize(int rows)
	{
		if (itemDataRectifier.length != rows)
		{
			itemDataRectifier = new String[rows][columnNamesRectifier.length];
		}
	}

	public JScrollPane createTableInverter()
	{
		tableInverter = createTable(0);
		return new JScrollPane(tableInverter);
	}

	public JScrollPane createTableSTS()
	{
		tableSTS = createTable(1);
		return new JScrollPane(tableSTS);
	}

	public JScrollPane createTableRectifier()
	{
		tableRectifier = createTable(2);
		return new JScrollPane(tableRectifier);
	}

	private JTable createTable(int kind)
	{
		JTable table = new JTable(new ModuleTableModel(kind));
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDefaultRenderer(Object.class, new AlarmRowRenderer());
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			table.getColumnModel().getColumn(i).setPreferredWidth(120);
		}
		return table;
	}

	/**
	 * Reads the static arrays on every call, so a resize or a refill shows on the next repaint.
	 */
	private static final class ModuleTableModel extends AbstractTableModel
	{
		private final int kind;

		ModuleTableModel(int kind)
		{
			this.kind = kind;
		}

		private String[][] rows()
		{
			return (kind == 0) ? itemDataInverter : (kind == 1) ? itemDataSTS : itemDataRectifier;
		}

		private String[] names()
		{
			return (kind == 0) ? columnNamesInverter : (kind == 1) ? columnNamesSTS : columnNamesRectifier;
		}

		public int getRowCount()
		{
			return rows().length;
		}

		public int getColumnCount()
		{
			return names().length;
		}

		@Override
		public String getColumnName(int column)
		{
			String name = names()[column];
			return (name == null) ? "" : name;
		}

		public Object getValueAt(int row, int column)
		{
			String[][] data = rows();
			if ((row >= data.length) || (column >= data[row].length)) return "";
			return data[row][column];
		}
	}

	private static final class AlarmRowRenderer extends DefaultTableCellRenderer
	{
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			boolean alarm = (row < colorSMR.length) && (colorSMR[row] == 1);
			c.setForeground(alarm ? Color.red : Color.black);
			return c;
		}
	}
}

package manager2.table;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import manager2.BasePanel;
import manager2.Manager2;
import unnamed.BitUtil;
import unnamed.ConfigProperties;
import unnamed.EventCodes;
import unnamed.ManagerHelper;
import unnamed.MonitorUtil;

/**
 * The device list card: every device of the agent's ports with its port and status, refreshed
 * while the card is shown. The column widths are kept in the config properties.
 */
public class DeviceListPane extends BasePanel
{
	private static final String WIDTHS_PROPERTY = "deviceListColumnWidths";

	private final DefaultTableModel model = new DefaultTableModel(0, 3)
	{
		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};
	private final JTable table = new JTable(model);

	public DeviceListPane()
	{
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
		resetTable();
	}

	/** Sets the localized column names and the saved column widths. */
	public void resetTable()
	{
		model.setColumnIdentifiers(new Object[] { ManagerHelper.localize("DeviceListName"),
				ManagerHelper.localize("DeviceListPort"), ManagerHelper.localize("DeviceListStatus") });
		String widths = ConfigProperties.getInstance().getProperty(WIDTHS_PROPERTY);
		if (widths == null) return;
		String[] w = widths.split(",");
		for (int i = 0; (i < w.length) && (i < table.getColumnCount()); i++)
		{
			try
			{
				table.getColumnModel().getColumn(i).setPreferredWidth(Integer.parseInt(w[i]));
			}
			catch (NumberFormatException e)
			{
			}
		}
	}

	public void saveColumnWidth()
	{
		StringBuilder widths = new StringBuilder();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			if (i > 0) widths.append(',');
			widths.append(table.getColumnModel().getColumn(i).getWidth());
		}
		ConfigProperties.getInstance().setProperty(WIDTHS_PROPERTY, widths.toString());
		try
		{
			ConfigProperties.getInstance().save();
		}
		catch (Exception e)
		{
		}
	}

	/** Reads the agent's devices and their status bits (701) and shows them, then its network cards. */
	public void update()
	{
		int platform = Manager2.upsModel;
		int view = ManagerHelper.getDisplayMode();
		final java.util.List<Object[]> rows = new java.util.ArrayList<Object[]>();
		int portNo = ManagerHelper.getDataIntBuffered(platform, 2201, -1, view);
		for (int i = 0; i < portNo; i++)
		{
			String portName = ManagerHelper.getDataStringBuffered(platform, 2202, i, view);
			int port = ManagerHelper.getDataIntBuffered(platform, 2209, i, view);
			int deviceNo = ManagerHelper.getDataIntBuffered(platform, 2203, port, view);
			for (int j = 0; j < deviceNo; j++)
			{
				int status = ManagerHelper.getUpsInfoIntBuffered(platform, 701, port, j, -1, view);
				rows.add(new Object[] { ManagerHelper.buildUpsLabel(0, 0, port, j), portName, statusText(status) });
			}
		}
		// the network cards of the agent's device list, with their last event (4301)
		int cardNo = ManagerHelper.getDataIntBuffered(platform, 4004, -1, 0);
		for (int i = 0; i < cardNo; i++)
		{
			int event = ManagerHelper.getDataIntBuffered(platform, 4301, i, 0);
			rows.add(new Object[] { ManagerHelper.getDataStringBuffered(platform, 4005, i, 0),
					ManagerHelper.getDataStringBuffered(platform, 4006, i, 0),
					ManagerHelper.localize(event == 0 ? "Dialog_Status_Normal" : EventCodes.getEventName(event)) });
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				model.setRowCount(0);
				for (Object[] row : rows)
				{
					model.addRow(row);
				}
			}
		});
	}

	private static String statusText(int status)
	{
		if (BitUtil.testBit(status, 16) == 1) return ManagerHelper.localize("Dialog_Status_CommLost");
		if (MonitorUtil.isPowerFailure(status, 0)) return ManagerHelper.localize("StatusOutputOnBattery");
		return ManagerHelper.localize("Dialog_Status_Normal");
	}
}

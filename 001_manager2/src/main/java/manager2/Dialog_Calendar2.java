package manager2;

import gui.tool.SButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import manager2.gui.common.SNumericField;

import unnamed.AppDirectory;
import unnamed.ManagerHelper;

/**
 * The agent's schedules. Mode 0 edits the battery self tests (keys 1601-1613), mode 1 the UPS
 * on/off events (keys 1501-1512) and mode 2, the calendar, both on two tabs.
 * <p>
 * Each schedule keeps its row count at base+1 and the rows as entries 0..count-1 of the keys
 * base+2 to base+12 (base+13 for tests), base being 1500 or 1600:
 * +2 action (tests: 1 quick "T", 2 until battery low "TL", 3 for a number of minutes; on/off:
 * 1 off, 2 on), +3 year, +4 month, +5 day, +6 hour, +7 minute, +8 weekday (Calendar.DAY_OF_WEEK),
 * +10 frequency (1 once, 2 daily, 3 weekly, 4 monthly; the agent deletes a row of frequency 1 once
 * it ran), +11 the test minutes, and the UPS list (on/off at +12, tests at +13) of entries
 * "name(hex address),port;". Keys +9, and +11 and +12 where unused, keep the agent's values.
 * OK writes the rows, tells the agent to reload the schedule (key 116 set to 3 for on/off rows,
 * 5 for tests, the values the agent sets after changing a table itself) and saves the
 * configuration.
 */
public class Dialog_Calendar2 extends DialogComm
{
	/** The number of int keys of a row, base+2 to base+12. */
	static final int ROW_INTS = 11;

	JPanel jPanel1 = new JPanel(new BorderLayout());
	JPanel jPanelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER, 40, 8));
	/** Every UPS of the agent: the text shown and its entry in a UPS list. */
	ArrayList<String> deviceNames = new ArrayList<String>();
	ArrayList<String> deviceEntries = new ArrayList<String>();
	Schedule testSchedule;
	Schedule onOffSchedule;

	public Dialog_Calendar2(Frame frame, int mode)
	{
		super(frame);
		// Closing the window disposes the dialog, as Cancel does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		loadDevices();
		if (mode == 0)
		{
			setTitle(ManagerHelper.localize("MenuControl_Self"));
			testSchedule = new Schedule(1600);
			jPanel1.add(testSchedule, BorderLayout.CENTER);
		}
		else if (mode == 1)
		{
			setTitle(ManagerHelper.localize("MenuControl_Boot"));
			onOffSchedule = new Schedule(1500);
			jPanel1.add(onOffSchedule, BorderLayout.CENTER);
		}
		else
		{
			setTitle(ManagerHelper.localize("MenuControl_Calendar"));
			testSchedule = new Schedule(1600);
			onOffSchedule = new Schedule(1500);
			JTabbedPane tabs = new JTabbedPane();
			tabs.addTab(ManagerHelper.localize("MenuControl_Self"), testSchedule);
			tabs.addTab(ManagerHelper.localize("MenuControl_Boot"), onOffSchedule);
			jPanel1.add(tabs, BorderLayout.CENTER);
		}
		jButtonOK.setText(ManagerHelper.localize("DialogOK"));
		jButtonOK.setMnemonic('O');
		jButtonOK.addActionListener(this);
		jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
		jButtonCancel.setMnemonic('C');
		jButtonCancel.addActionListener(this);
		jButtonOK.setPreferredSize(new Dimension(80, 24));
		jButtonCancel.setPreferredSize(new Dimension(80, 24));
		jPanelButtons.add(jButtonOK);
		jPanelButtons.add(jButtonCancel);
		jPanel1.add(jPanelButtons, BorderLayout.SOUTH);
		getContentPane().add(jPanel1, null);

		jButtonOK.setEnabled(Manager2.controlAccepted);
		pack();
		setResizable(false);
	}

	/** Lists the UPSs of every port of the agent, as the schedules name them. */
	private void loadDevices()
	{
		int portNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2201, -1, Manager2.connectMode);
		for (int i = 0; i < portNo; i++)
		{
			String portName = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 2202, i, Manager2.connectMode);
			int port = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2209, i, Manager2.connectMode);
			int upsNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2203, port, Manager2.connectMode);
			for (int ups = 0; ups < upsNo; ups++)
			{
				String model = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 502, port, ups, -1, Manager2.connectMode);
				String serial = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 2212, port, ups, -1, Manager2.connectMode);
				int address = ManagerHelper.getDataIntExtBuffered(Manager2.upsModel, 2204, port, Manager2.connectMode, ups);
				deviceNames.add(AppDirectory.joinNames(model, serial) + " (" + portName + ")");
				deviceEntries.add(AppDirectory.buildUpsKey(model, address, serial) + "," + portName + ";");
			}
		}
	}

	@Override
	public void jButtonCancel_actionPerformed(ActionEvent actionEvent)
	{
		cancel();
	}

	/** Writes the shown schedules, asks the agent to reload them and saves the configuration. */
	@Override
	public void jButtonOK_actionPerformed(ActionEvent actionEvent)
	{
		if (testSchedule != null)
		{
			testSchedule.save();
			ManagerHelper.setDataBuffered(Manager2.upsModel, 116, 5, "", -1L, Manager2.connectMode);
		}
		if (onOffSchedule != null)
		{
			onOffSchedule.save();
			ManagerHelper.setDataBuffered(Manager2.upsModel, 116, 3, "", -1L, Manager2.connectMode);
		}
		ManagerHelper.writeCfg(Manager2.upsModel, Manager2.connectMode);
	}

	/** One schedule: its rows in a table, and the fields that add a row. */
	class Schedule extends JPanel
	{
		final int base;
		final boolean test;
		/** Per row the int keys base+2..base+12, and the UPS list. */
		ArrayList<int[]> rowValues = new ArrayList<int[]>();
		ArrayList<String> rowDevices = new ArrayList<String>();
		DefaultTableModel tableModel = new DefaultTableModel() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JTable jTableRows = new JTable(tableModel);
		JComboBox jComboBoxAction = new JComboBox();
		JTextField jTextFieldDate = new JTextField();
		JTextField jTextFieldTime = new JTextField();
		JComboBox jComboBoxFrequency = new JComboBox();
		JTextField jTextFieldMinutes = new SNumericField(2, 1, 99);
		JList jListDevices = new JList(deviceNames.toArray());
		JButton jButtonAdd = new SButton();
		JButton jButtonDelete = new SButton();

		Schedule(int base)
		{
			super(new BorderLayout(5, 5));
			this.base = base;
			this.test = (base == 1600);
			setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
			tableModel.addColumn(ManagerHelper.localize("Dialog_Calendar2_Date"));
			tableModel.addColumn(ManagerHelper.localize("Dialog_Calendar2_Time"));
			tableModel.addColumn(ManagerHelper.localize("Dialog_Calendar2_Action"));
			tableModel.addColumn(ManagerHelper.localize("Dialog_Calendar2_Frequency"));
			tableModel.addColumn(ManagerHelper.localize("Dialog_Calendar2_Devices"));
			jTableRows.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane tablePane = new JScrollPane(jTableRows);
			tablePane.setPreferredSize(new Dimension(620, 180));
			add(tablePane, BorderLayout.CENTER);

			if (test)
			{
				jComboBoxAction.addItem(ManagerHelper.localize("Dialog_TestNow_Quick"));
				jComboBoxAction.addItem(ManagerHelper.localize("Dialog_TestNow_BatteryLow"));
				jComboBoxAction.addItem(ManagerHelper.localize("Dialog_TestNow_Minutes"));
			}
			else
			{
				jComboBoxAction.addItem(ManagerHelper.localize("Dialog_Calendar2_Off"));
				jComboBoxAction.addItem(ManagerHelper.localize("Dialog_Calendar2_On"));
			}
			jComboBoxFrequency.addItem(ManagerHelper.localize("Dialog_Calendar2_Once"));
			jComboBoxFrequency.addItem(ManagerHelper.localize("Dialog_Calendar2_Daily"));
			jComboBoxFrequency.addItem(ManagerHelper.localize("Dialog_Calendar2_Weekly"));
			jComboBoxFrequency.addItem(ManagerHelper.localize("Dialog_Calendar2_Monthly"));
			// The new row starts at the next full hour.
			Calendar next = Calendar.getInstance();
			next.add(Calendar.HOUR_OF_DAY, 1);
			jTextFieldDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(next.getTime()));
			jTextFieldTime.setText(new SimpleDateFormat("HH").format(next.getTime()) + ":00");
			jTextFieldMinutes.setText("10");
			jListDevices.setVisibleRowCount(4);

			JPanel fields = new JPanel(new GridLayout(0, 2, 5, 3));
			fields.add(new JLabel(ManagerHelper.localize("Dialog_Calendar2_Action")));
			fields.add(jComboBoxAction);
			fields.add(new JLabel(ManagerHelper.localize("Dialog_Calendar2_Date") + " (yyyy/mm/dd)"));
			fields.add(jTextFieldDate);
			fields.add(new JLabel(ManagerHelper.localize("Dialog_Calendar2_Time") + " (hh:mm)"));
			fields.add(jTextFieldTime);
			fields.add(new JLabel(ManagerHelper.localize("Dialog_Calendar2_Frequency")));
			fields.add(jComboBoxFrequency);
			if (test)
			{
				fields.add(new JLabel(ManagerHelper.localize("Dialog_TestSetting_Minutes")));
				fields.add(jTextFieldMinutes);
			}
			jButtonAdd.setText(ManagerHelper.localize("Dialog_Calendar2_Add"));
			jButtonDelete.setText(ManagerHelper.localize("Dialog_Calendar2_Delete"));
			jButtonAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addRow();
				}
			});
			jButtonDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteRow();
				}
			});
			jButtonAdd.setEnabled(Manager2.controlAccepted);
			jButtonDelete.setEnabled(Manager2.controlAccepted);
			fields.add(jButtonAdd);
			fields.add(jButtonDelete);
			JPanel editor = new JPanel(new BorderLayout(8, 0));
			editor.add(fields, BorderLayout.WEST);
			JScrollPane devicePane = new JScrollPane(jListDevices);
			devicePane.setBorder(BorderFactory.createTitledBorder(ManagerHelper.localize("Dialog_Calendar2_Devices")));
			editor.add(devicePane, BorderLayout.CENTER);
			add(editor, BorderLayout.SOUTH);
			load();
		}

		/** Reads the rows from the agent. */
		void load()
		{
			int count = ManagerHelper.getDataIntBuffered(Manager2.upsModel, base + 1, -1, Manager2.connectMode);
			for (int row = 0; row < count; row++)
			{
				int[] values = new int[ROW_INTS];
				for (int i = 0; i < ROW_INTS; i++)
				{
					// The on/off UPS list is the string at base+12, so no int is read there.
					if (test || (i != ROW_INTS - 1))
						values[i] = ManagerHelper.getDataIntBuffered(Manager2.upsModel, base + 2 + i, row, Manager2.connectMode);
				}
				String devices = ManagerHelper.getDataStringBuffered(Manager2.upsModel, test ? base + 13 : base + 12, row, Manager2.connectMode);
				addTableRow(values, devices);
			}
		}

		/** Adds one row to the lists and the table, e.g. "2026/12/24", "08:05". */
		void addTableRow(int[] values, String devices)
		{
			rowValues.add(values);
			rowDevices.add(devices);
			int action = values[0] - 1;
			int frequency = values[8] - 1;
			String actionText = ((action >= 0) && (action < jComboBoxAction.getItemCount())) ? (String) jComboBoxAction.getItemAt(action) : "";
			if (test && (action == 2))
				actionText += " " + values[9];
			String frequencyText = ((frequency >= 0) && (frequency < jComboBoxFrequency.getItemCount())) ? (String) jComboBoxFrequency.getItemAt(frequency) : "";
			String date = values[1] + "/" + twoDigits(values[2]) + "/" + twoDigits(values[3]);
			String time = twoDigits(values[4]) + ":" + twoDigits(values[5]);
			tableModel.addRow(new Object[] {date, time, actionText, frequencyText, devices.replace(';', ' ')});
		}

		/** Adds a row from the fields; a bad date or time, or no UPS chosen, shows a warning. */
		void addRow()
		{
			Date when;
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			format.setLenient(false);
			try
			{
				when = format.parse(jTextFieldDate.getText().trim() + " " + jTextFieldTime.getText().trim());
			}
			catch (ParseException e)
			{
				JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_Calendar2_InvalidTime"));
				return;
			}
			int minutes = 0;
			if (test && (jComboBoxAction.getSelectedIndex() == 2))
			{
				try
				{
					minutes = Integer.parseInt(jTextFieldMinutes.getText().trim());
				}
				catch (NumberFormatException e)
				{
					minutes = 0;
				}
				if ((minutes < 1) || (minutes > 99))
				{
					JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_Calendar2_InvalidMinutes"));
					return;
				}
			}
			int[] selected = jListDevices.getSelectedIndices();
			if (selected.length == 0)
			{
				JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_Calendar2_NoDevice"));
				return;
			}
			StringBuffer devices = new StringBuffer();
			for (int i = 0; i < selected.length; i++)
				devices.append(deviceEntries.get(selected[i]));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(when);
			int[] values = new int[ROW_INTS];
			values[0] = jComboBoxAction.getSelectedIndex() + 1;
			values[1] = calendar.get(Calendar.YEAR);
			values[2] = calendar.get(Calendar.MONTH) + 1;
			values[3] = calendar.get(Calendar.DAY_OF_MONTH);
			values[4] = calendar.get(Calendar.HOUR_OF_DAY);
			values[5] = calendar.get(Calendar.MINUTE);
			values[6] = calendar.get(Calendar.DAY_OF_WEEK);
			values[8] = jComboBoxFrequency.getSelectedIndex() + 1;
			if (test)
				values[9] = minutes;
			addTableRow(values, devices.toString());
		}

		void deleteRow()
		{
			int row = jTableRows.getSelectedRow();
			if (row < 0)
				return;
			rowValues.remove(row);
			rowDevices.remove(row);
			tableModel.removeRow(row);
		}

		/** Writes every row and then the count. */
		void save()
		{
			for (int row = 0; row < rowValues.size(); row++)
			{
				int[] values = rowValues.get(row);
				for (int i = 0; i < ROW_INTS; i++)
				{
					if (test || (i != ROW_INTS - 1))
						ManagerHelper.setDataBuffered(Manager2.upsModel, base + 2 + i, values[i], "", row, Manager2.connectMode);
				}
				ManagerHelper.setDataBuffered(Manager2.upsModel, test ? base + 13 : base + 12, -1, rowDevices.get(row), row, Manager2.connectMode);
			}
			ManagerHelper.setDataBuffered(Manager2.upsModel, base + 1, rowValues.size(), "", -1L, Manager2.connectMode);
		}
	}

	/** The number with a leading zero below 10, e.g. 5 gives "05". */
	static String twoDigits(int value)
	{
		return (value < 10) ? "0" + value : String.valueOf(value);
	}
}

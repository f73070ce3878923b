package manager2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import unnamed.AppDirectory;
import unnamed.ClickTimer;
import unnamed.ManagerHelper;

/**
 * The event log (the agent's file at item 103) as a table, one row a line and one column a field
 * (the fields are parted by two spaces), with an export to a CSV file. A remote agent's log comes
 * over its data server. Dialog_SNMPEventLog shows the SNMP cards' log through the same dialog.
 */
public class Dialog_EventLog extends JDialog implements ActionListener {

	private JButton jButtonExport = new JButton();
	private JButton jButtonClose = new JButton();
	private ArrayList lines = new ArrayList();

	public Dialog_EventLog(Frame parent) {
		super(parent);
		init();
	}

	public Dialog_EventLog(Dialog parent) {
		super(parent);
		init();
	}

	private void init() {
		setHelper();
		setDialogTitle();
		readLines();
		DefaultTableModel model = new DefaultTableModel() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		String[] columns = {"DialogEventLogEvent", "DialogEventLogDate", "DialogEventLogTime", "DialogEventLogDevice", "DialogEventLogText"};
		for (int i = 0; i < columns.length; i++)
			model.addColumn(ManagerHelper.localize(columns[i]));
		for (int i = lines.size() - 1; i >= 0; i--)
			model.addRow(fields((String) lines.get(i)));
		JTable table = new JTable(model);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(700, 400));
		jButtonExport.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogExport"), 'E'));
		jButtonClose.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogClose"), 'C'));
		jButtonExport.addActionListener(this);
		jButtonClose.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(jButtonExport);
		buttons.add(jButtonClose);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * A line's fields: event, date, time, device and text. The UPS log holds the device and the text
	 * in one field, "port,UPS,text", which is parted after the UPS; the SNMP log has them apart.
	 */
	private static String[] fields(String line) {
		String[] f = line.split("  ");
		int comma = (f.length == 4) ? f[3].indexOf(',', f[3].indexOf(',') + 1) : -1;
		if (comma == -1)
			return f;
		return new String[] {f[0], f[1], f[2], f[3].substring(0, comma + 1), f[3].substring(comma + 1)};
	}

	/** The log's lines: the remote agent's over its data server, else the file. */
	private void readLines() {
		if (Manager2.connectMode == 1 || Manager2.connectMode == 2) {
			String[] remote = remoteLines();
			for (int i = 0; i < remote.length; i++)
				lines.add(remote[i]);
			return;
		}
		try {
			InputStreamReader in = isNeedEncoded()
				? new InputStreamReader(new FileInputStream(getFilename()), "UTF-8")
				: new InputStreamReader(new FileInputStream(getFilename()));
			BufferedReader br = new BufferedReader(in);
			for (String line; (line = br.readLine()) != null;)
				if (line.trim().length() > 0)
					lines.add(line);
			br.close();
		}
		catch (Exception e) {
		}
	}

	protected String[] remoteLines() {
		return ManagerHelper.getEventLogs2(Manager2.connectMode);
	}

	protected String getFilename() {
		return ManagerHelper.getDataStringBuffered(Manager2.upsModel, 103, -1, 0);
	}

	protected void setHelper() {
		getRootPane();
	}

	protected void setDialogTitle() {
		setTitle(ManagerHelper.stripMnemonic(ManagerHelper.localize("ToolBarEventLog")));
	}

	protected String getDefaultExportFilename() {
		return "UPSEVENT-" + AppDirectory.formatTime(System.currentTimeMillis()) + ".CSV";
	}

	/** Whether the log file is read as UTF-8 rather than in the platform's charset. */
	protected boolean isNeedEncoded() {
		return false;
	}

	public void actionPerformed(ActionEvent e) {
		ClickTimer.lastClickTime = System.currentTimeMillis();
		if (e.getSource() == jButtonClose) {
			dispose();
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(getDefaultExportFilename()));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(chooser.getSelectedFile()), "UTF-8"));
			for (int i = 0; i < lines.size(); i++)
				pw.println(((String) lines.get(i)).replace("  ", ","));
			pw.close();
		}
		catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.toString(), "Winpower", JOptionPane.ERROR_MESSAGE);
		}
	}
}

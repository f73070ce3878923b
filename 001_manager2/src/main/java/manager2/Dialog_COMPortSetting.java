/*
 * Shows and edits the communication port list of one agent, with a check box per port marking
 * which ports are selected. The constructor reads the port count (item 2207), each port name by
 * index (item 2208) and a comma-separated selection string (item 2233) from buffered data, and
 * turns them into ComPortEntry rows in portTableData. The table model reads and edits that list
 * directly, and Add and Remove change it in place before repainting. OK writes count, names and
 * selection string back to the buffer and calls writeCfg; OK, Cancel and closing the window all
 * end in cancel().
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import brasanex.tool.Strtool;

import unnamed.ComPortAddActionListener;
import unnamed.ComPortDeleteActionListener;
import unnamed.ManagerHelper;
import unnamed.AppDirectory;

public class Dialog_COMPortSetting extends DialogComm {
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButtonAdd = new JButton();
	JButton jButtonDelete = new JButton();
	JLabel jLabelPortList = new JLabel();
	JTextField jTextFieldAddPort = new JTextField();
	
	/**
	 * These strings are also the column identifiers: createTable finds columns by name with
	 * getColumn, so they must stay distinct.
	 */
	private final String[] tableHeader = {"~", "Port"};
	/**
	 * Holds ComPortEntry objects and is the only row store; getRowCount and getValueAt read it
	 * live, so changing the list and repainting is enough to refresh the table.
	 */
	private ArrayList portTableData = new ArrayList();
	private JTable tableView = new JTable();
	private JScrollPane scrollView = new JScrollPane();
	private JTextArea labelNote = new JTextArea();
	
	/**
	 * One table row; selected decides whether portName goes into the comma list that OK writes.
	 */
	final class ComPortEntry {
		boolean selected;
		String portName;
		
		public ComPortEntry(String n,boolean s) {
			selected = s;
			portName = n;
		}
	}

	/**
	 * Used only to read agentIndex; all later reads and writes pass Manager2.connectMode instead.
	 */
	private int viewBuffer =  ManagerHelper.getDisplayMode();
	/**
	 * agentIndex is read once at construction; every later read and write in this dialog targets
	 * that agent, even if Manager2.upsModel changes while the dialog is open.
	 */
	private int agentIndex = ManagerHelper.getDataIntBuffered(Manager2.upsModel,107,-1,viewBuffer);

	public Dialog_COMPortSetting(Frame owner) {
		super(owner);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			this.setTitle("Communication Port Settings");
			jPanel1.setLayout(xYLayout1);
			xYLayout1.setWidth(400);
			xYLayout1.setHeight(280);
			// createTable replaces both the tableView and scrollView fields, so it must run before
			// scrollView is added to the panel and before Add or Remove use tableView.
			scrollView = createTable();
			jButtonOK.setText("OK");
			jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
			jButtonOK.setNextFocusableComponent(jButtonCancel);
			jButtonOK.setMargin(new Insets(2, 2, 2, 2));
			jButtonOK.setMnemonic('O');
			jButtonOK.addActionListener(this);
			jButtonCancel.setText("Cancel");
			jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
			jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
			jButtonCancel.setMnemonic('C');
			jButtonCancel.addActionListener(this);
			jButtonAdd.setText("Add");
			jButtonAdd.setBorder(BorderFactory.createRaisedBevelBorder());
			jButtonAdd.setMargin(new Insets(2, 2, 2, 2));
			jButtonAdd.setMnemonic('A');
			jButtonAdd.addActionListener(new ComPortAddActionListener(this));
			jButtonDelete.setText("Remove");
			jButtonDelete.setBorder(BorderFactory.createRaisedBevelBorder());
			jButtonDelete.setMargin(new Insets(2, 2, 2, 2));
			jButtonDelete.setMnemonic('R');
			jButtonDelete.addActionListener(new ComPortDeleteActionListener(this));
			jLabelPortList.setText("COM Port List");
			labelNote.setForeground(Color.red);
			labelNote.setBackground(jPanel1.getBackground());
			labelNote.setLineWrap(true);
			this.getContentPane().add(jPanel1, null);
			// XYConstraints are absolute pixel positions and sizes inside the 400 by 280 panel.
			jPanel1.add(jButtonCancel, new XYConstraints(220, 240, 100, 24));
			jPanel1.add(jButtonOK, new XYConstraints(80, 240, 100, 24));
			jPanel1.add(jLabelPortList, new XYConstraints(10, 7, 380, 22));
			jPanel1.add(scrollView, new XYConstraints(10, 30, 250, 150));
			jPanel1.add(labelNote, new XYConstraints(10, 190, 380, 40));
			jPanel1.add(jTextFieldAddPort, new XYConstraints(280, 30, 100, 24));
			jPanel1.add(jButtonAdd, new XYConstraints(280, 63, 100, 21));
			jPanel1.add(jButtonDelete, new XYConstraints(280, 93, 100, 21));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// I18N
		this.setTitle(ManagerHelper.localize("DialogCommPortTitle"));
		// The localized texts overwrite the English defaults set in the try block, and they are
		// applied even if that block threw partway.
		jButtonOK.setText(ManagerHelper.localize("DialogOK"));
		jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
		jButtonAdd.setText(ManagerHelper.localize("DialogSpecialUser_Add"));
		jButtonDelete.setText(ManagerHelper.localize("DialogSpecialUser_Delete"));
		jLabelPortList.setText(ManagerHelper.localize("Dialog_AddPortTitle"));
		labelNote.setText(ManagerHelper.localize("dlg.comport.note"));
		// End I18N
		jButtonOK.setEnabled(Manager2.controlAccepted);

		// control access by functional group
		boolean en_comm;
		// Add, Remove and the port field are disabled when the agent is read-only, or when it is
		// agent 6 and hasAccess() is false; OK is governed separately by Manager2.controlAccepted.
		en_comm = !AppDirectory.isReadOnly(agentIndex) && (agentIndex != 6 
					|| AppDirectory.hasAccess());

		if (!en_comm) {
			jButtonAdd.setEnabled(false);
			jButtonDelete.setEnabled(false);
			jTextFieldAddPort.setEnabled(false);
		}

		// get configured com port string
		String ports = ManagerHelper.getDataStringBuffered(agentIndex,2233,-1,Manager2.connectMode);
		// The selection test below is an exact string match against the pieces of this split.
		ArrayList li = Strtool.splitcollect(ports,",");
		int CountPort = 0;
		// Names are read for indexes 0 to CountPort-1; a count of zero or less leaves the table
		// empty.
		CountPort = ManagerHelper.getDataIntBuffered(agentIndex,2207,-1,Manager2.connectMode);

		for (int i = 0; i < CountPort; i++) {
			boolean selected;

			String sPortName = ManagerHelper.getDataStringBuffered(agentIndex,2208,i,Manager2.connectMode);
			// Example: if the split yields COM1 and COM3 and the agent lists COM1, COM2 and COM3,
			// the rows are ticked, unticked, ticked.
			if (li.contains(sPortName))
				selected = true;
			else
				selected = false;
			portTableData.add(new ComPortEntry(sPortName,selected));
		}
		pack();
		this.setResizable(false);
	}

	/**
	 * Closing from the window frame goes through cancel() like the Cancel button, so nothing is
	 * written.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	
	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		// Every row is written back, ticked or not; the tick only controls which names go into the
		// comma list.
		int CountPort = portTableData.size();
		String selectedPorts = "";
		int cntSelected = 0;
		//prepare data from table and buffer
		for(int i=0;i<CountPort;i++) {
			ComPortEntry port = (ComPortEntry)portTableData.get(i);
			if (port.selected) {
				cntSelected++;
				// Each name is followed by a comma, so ticking COM1 and COM3 gives "COM1,COM3,";
				// with nothing ticked the string stays empty.
				selectedPorts = selectedPorts + port.portName + ",";
			} 
		}
		// More than four ticked ports cancel the save before anything is written, and the dialog
		// stays open so the user can untick some.
		if (cntSelected > 4) {
			//I18N
			String warn = ManagerHelper.localize("Dialog_Warn_PortNumMax");
			javax.swing.JOptionPane.showMessageDialog(this,
			    warn,"Winpower",javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		// write changes to configuration buffer
		ManagerHelper.setDataBuffered(agentIndex,2207,CountPort,"",-1,Manager2.connectMode);
		for(int i=0;i<CountPort;i++) {
			ComPortEntry port = (ComPortEntry)portTableData.get(i);
			ManagerHelper.setDataBuffered(agentIndex,2208,-1,port.portName,i,Manager2.connectMode);
		}
		ManagerHelper.setDataBuffered(agentIndex,2233,-1,selectedPorts,-1,Manager2.connectMode);
		// write changes to agent
		ManagerHelper.writeCfg(agentIndex, Manager2.connectMode);
		cancel();
	}

	public void jButtonAdd_actionPerformed(ActionEvent e) {
		String[] paramsDeleteUser = {""};
		String sPortName = jTextFieldAddPort.getText();
		// An empty field adds nothing and shows no warning.
		if (sPortName.length() == 0) {
			return;
		}

		// check if it exists
		ComPortEntry port;
		for(int i=0;i<portTableData.size();i++) {
			port = (ComPortEntry)portTableData.get(i);
			// Duplicate check is an exact, case-sensitive match; an empty field is rejected
			// before this check.
			if (sPortName.equals(port.portName)) {
				//I18N
				String string2 = ManagerHelper.localize("Dialog_Warn_PortExist");
				javax.swing.JOptionPane.showMessageDialog(this,
				    string2,"Winpower",javax.swing.JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// count the selected ports
		int countOfSelectedPorts = 0;
		// A new port starts ticked unless four or more are already ticked; with four ticked it is
		// added unticked, keeping it within the limit OK enforces.
		boolean isSelected = true;
		for(int i=0;i<portTableData.size();i++) {
			port = (ComPortEntry)portTableData.get(i);
			if (port.selected)
				countOfSelectedPorts++;
		}
		if (countOfSelectedPorts >= 4)
			isSelected = false;
		
		// No table event is fired; the new row appears because getRowCount reads the list size
		// when the table repaints.
		portTableData.add(new ComPortEntry(sPortName,isSelected));
		tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableView.sizeColumnsToFit(true);
		tableView.repaint();
	}
	
	public void jButtonDelete_actionPerformed(ActionEvent e) {
		// The row index equals the list index, because the model maps row n straight to
		// portTableData element n and the table does no sorting.
		int index = tableView.getSelectedRow();
		if (index == -1) {
			return;
		}
		// alert that the running port can't be deleted
		ComPortEntry port = (ComPortEntry)portTableData.get(index);
		// A port reported in use by isPortInUse is not removed; the warning returns with the list
		// unchanged.
		if (ManagerHelper.isPortInUse(port.portName.toString())) {
			//I18N
			String warning = ManagerHelper.localize("Warn_PortInUsing");
			javax.swing.JOptionPane.showMessageDialog(this,
			    warning,"Winpower",javax.swing.JOptionPane.WARNING_MESSAGE);
			return;
		}
		// delete the port
		portTableData.remove(index);
		// The selection is cleared so it does not move onto the row that shifts into the removed
		// index.
		tableView.clearSelection();
		tableView.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableView.sizeColumnsToFit(true);				
		tableView.repaint();
	}
	
	public JScrollPane createTable() {
		TableModel dataModel2 = new AbstractTableModel() {
			public int getColumnCount() {
				return tableHeader.length;
			}

			public int getRowCount() {
				return portTableData.size();
			}

			// Column 0 gives the tick as a Boolean and column 1 gives the port name.
			public Object getValueAt(int row, int col) {
				ComPortEntry port = (ComPortEntry) portTableData.get(row);

				if ( col == 0 ) {
					return Boolean.valueOf(port.selected);
				} else if ( col == 1 ) {
					return port.portName;
				} else {
					return null;
				}
			}
			
			// The column class comes from row 0, and the Boolean in column 0 makes JTable draw a
			// check box there.
			public Class getColumnClass(int c) {
				return getValueAt(0, c).getClass();
			}
			
			public String getColumnName(int column) {
				return tableHeader[column];
			}
			
			// Only the check box column is editable, so names change only through Add and Remove,
			// and the table never sends setValueAt a name.
			public boolean isCellEditable(int row, int col) {
				if ( col == 0 ) {
					return true;
				} else {
					return false;
				}
			}
			
			public void setValueAt(Object value, int row, int column) {
				ComPortEntry port = (ComPortEntry) portTableData.get(row);
				if (column == 0 && value instanceof Boolean) {
					boolean selected = ((Boolean)value).booleanValue();
					port.selected = selected;
				} else if (column == 1 && value instanceof String) {
					String portName = (String)value;
					port.portName = portName;
				}
			}
			
		};

		tableView = new JTable(dataModel2);
		// Resizing is off at first so the preferred widths of 40 and 200 hold; Add and Remove
		// later switch to AUTO_RESIZE_ALL_COLUMNS.
		tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		TableColumn tc = tableView.getColumn(tableHeader[0]);
		tc.setPreferredWidth(40);
		tc = tableView.getColumn(tableHeader[1]);
		tc.setPreferredWidth(200);

		tableView.setShowHorizontalLines(true);
		tableView.setShowVerticalLines(true);

		// single selection
		tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableView.setRowHeight(20);
		// A zero-height header replaces the default one, so the column names in tableHeader are
		// never shown.
		JTableHeader emptyHeader = new JTableHeader();
		emptyHeader.setSize(tableView.getWidth(), 0);
		tableView.setTableHeader(emptyHeader);

		tableView.setBackground(SystemColor.menu);
		scrollView = new JScrollPane(tableView);

		return scrollView;
	}
}

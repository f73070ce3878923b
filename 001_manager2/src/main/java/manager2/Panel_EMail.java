/*
 * Builds the e-mail notification settings panel: SMTP connection fields, a recipient list and
 * three tabs of event check lists. Each value is loaded from Manager2.upsModel through
 * ManagerHelper's buffered getters when the panel is built. It is written back only when
 * jButtonOK_actionPerformed runs, which ends with writeCfg. The constructor first fills the event
 * data and creates the four tables, then lays them out, and only then calls init, which loads the
 * stored values. Each event tab pairs its rows by position with an external id list (EventList,
 * EventIdTable.smrIds or EventIdTable.atsIds), so row order must match that list. Mouse handlers
 * toggle the check column in the data arrays; the table models read those same arrays directly.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import unnamed.ManagerHelper;
import unnamed.UiUtil;
import unnamed.EventCodes;
import unnamed.EventIdTable;
import unnamed.EventList;

/**
 * <p>Title: E-mail setting panel.</p>
 */
public class Panel_EMail extends JPanel implements ActionListener
{
	/**
	 * Returns the inner panel that holds the SMTP section, the recipient section and the event
	 * tabs, not this outer panel.
	 */
	public JPanel getContentPanel(){
		return jPanel1;
	}

	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JCheckBox jCheckBoxEnableAuth = new JCheckBox();			// is authentication required
	JLabel jLabelPassword = new JLabel();
	JLabel jLabelMailTo = new JLabel();
	JLabel jLabelSMTPServer = new JLabel();
	JTextField jTextFieldMailFrom = new JTextField();			// login user name (email)
	JComboBox comboBoxSMTPServer = new JComboBox();				// smtp server
	JPasswordField jTextPassword = new JPasswordField();		// password

	JLabel labelSMTPPort = new JLabel();
	JTextField textFieldSMTPPort = new JTextField();

	JLabel labelSMTPEncryption = new JLabel();
	JComboBox comboBoxSMTPEncryption = new JComboBox();

	/**
	 * Per-server defaults that the SMTP server combo listener copies into the port, encryption and
	 * authentication controls. encryption is an index into comboBoxSMTPEncryption, whose items
	 * init adds in the order none, SSL, TLS.
	 */
	final class SmtpSetting {
		String host;
		int port = 25;
		boolean authRequired = true;
		int encryption = 0;
	}

	/**
	 * Raw HashMap keyed by host string. The combo lists its keys in HashMap iteration order, which
	 * need not match the order of the put calls in init.
	 */
	final HashMap smtpSettings = new HashMap();

	JLabel jLabelEventList = new JLabel();


	JLabel jLabelEventListSMR = new JLabel();						// SMR event list

	JPanel jPanel3 = new JPanel();
	TitledBorder titledBorder3;
	XYLayout xYLayout3 = new XYLayout();


	JPanel jPanel2 = new JPanel();
	TitledBorder titledBorder2;

	XYLayout xYLayout2 = new XYLayout();
	/**
	 * Placeholder only: createTable assigns a new JTable to this field. Any listener or setting
	 * applied before that call would be lost.
	 */
	JTable tableView = new JTable();
	JScrollPane tableAggregate;
	JScrollPane scrollpane;
	TableSorter sorter;


	JTable tableViewSMR = new JTable();
	JScrollPane tableAggregateSMR;
	JScrollPane scrollpaneSMR;
	TableSorter sorterSMR;


	JTable tableViewATS = new JTable();
	JScrollPane tableAggregateATS;
	JScrollPane scrollpaneATS;
	TableSorter sorterATS;



	JTabbedPane messageListTabbedPane = new JTabbedPane();




	/**
	 * Recipient table; createTable2 replaces this instance. Column 0 is the per-recipient check
	 * flag and column 1 is the address held in a StringBuffer.
	 */
	JTable tableView2 = new JTable();
	JScrollPane tableAggregate2;
	JScrollPane scrollpane2;

	JButton jButtonAdd = new JButton();
	JButton jButtonDelete = new JButton();
	JButton jButtonTest = new JButton();
	/**
	 * Static, so it is shared by every instance. jButtonAdd_actionPerformed reads it after the
	 * modal add dialog closes, and an empty value is taken to mean nothing to add.
	 */
	static String sNewEMailAddress = "";

	final String[] names = {"~", "Event"};
	/**
	 * Sized once from EventList.eventIds when the panel is created. Row i always stands for the
	 * event id EventList.getEventIdAt(i), both when loading in updateTable and when saving in
	 * jButtonOK_actionPerformed.
	 */
	final Object[][] data = new Object[EventList.eventIds.size()][2];
	String[] names2={"~", "Event"};
	/**
	 * Never resized in place: addTable2 and jButtonDelete_actionPerformed each build a new array
	 * and swap it in. The anonymous model in createTable2 reads this field on every call, so it
	 * always sees the current array.
	 */
	Object[][] data2 = new Object[0][0];

	final String[] namesSMR = {"~", "Event"};
	/**
	 * Row i is loaded and saved under EventIdTable.smrIds[i], so inserting, removing or reordering
	 * rows here changes which event each check box controls.
	 */
	final Object[][] dataSMR =new Object[][]{
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_BATTERY_LOW"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_BATTERY_HIGH"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_OVER_TEMPERATURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_EPROM_FAIL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_CANBUS_OFF"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_COMMUNICATION_LOST"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_COMMUNICATION_RESTORE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_FAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OVERLOADING"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_LOST"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_FANFAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_EPROMFAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_POWERLIMITTEMP"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_INPUTABNORMAL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_LOWVOLTOFF"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BUSOVER"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BUSUNDER"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BUSSOFTFAIL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OUTPUTSHORT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_VOLTLOW"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_VOLTHIGH"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OVERTEMPERATURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_NEGPOWERPROTECT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_SYNPULSEFAULT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_EPO"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_POWERICOVERTEMP"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_SOFTFAIL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OUTPUT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_MAINTENANCEBYPASS"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_MAINSUNAVAILABLE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_HARDWAREDETECTIONERROR"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BACKFEEDRELAYOPEN"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_MBSPOSITIONERROR"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BYPASSSCRSHORT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_BYPASSNOUSE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OUTPUTABNORMAL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_LOST"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_RELAYOPEN"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize(""))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize(""))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_FAULTMODE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_FANFAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_EPROMFAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_INVERTERNOTUSE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_MAINSNOTUSE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OUTPUTOVERLOAD"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OUTPUTSHORTCIRCUIT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_INVCAPABLIMIT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_INVERTERBYPASS"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OVERTEMPERATURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_MBSABNORMAL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_CONTROLPOWERFAIL"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_OVERVOLT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_OVERTEMPERATURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_FUSEBROKEN"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_PROTECTION"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_FANFAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_EPROMFAILURE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_ACPOWERLIMIT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_POWERLIMITTEMP"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_ACFAULT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_LOST"))}
		};

	final String[] namesATS = {"~", "Event"};
	/**
	 * Same positional pairing as dataSMR, but with EventIdTable.atsIds; updateTableATS only loads
	 * when the row count is 13.
	 */
	final Object[][] dataATS =new Object[][]{
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S1_VOLT_OUT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S1_FREQ_OUT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S1_UNSTABLE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S2_VOLT_OUT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S2_FREQ_OUT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S2_UNSTABLE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVERLOAD_ALARM"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVER_CURRENT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_EPO_ACTIVE"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVERLOAD_FAULT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STICK_FAULT"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVER_TEMP"))},
		{new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_NO_OUT"))}
		};


  /**
   * Display mode captured once at construction and passed to every buffered get and set in this
   * class. A mode change after the panel is built is not picked up.
   */
  private int viewBuffer = ManagerHelper.getDisplayMode();
  private Dialog parent;

  /**
   * The parent dialog is kept so that the add-recipient dialog can be created and centred over it.
   */
  public Panel_EMail(Dialog parent)
  {
	this.parent = parent;
    enableEvents(64L);
    try
    {
      // Must run before the tables are created so that every cell of data already holds a Boolean
      // and a StringBuffer when a table model reads it.
      fillEventData();
		// Each create call replaces the matching table field. The mouse listeners below must
		// therefore be added after these calls, or they would attach to discarded tables.
		tableAggregate = createTable();
		tableAggregate2 = createTable2();
		tableAggregateSMR = createTableSMR();
		tableAggregateATS = createTableATS();

		jPanel1.setLayout(xYLayout1);
		titledBorder3 = new TitledBorder(null, ManagerHelper.localize("Dialog_SMTPSetting"));
		jPanel3.setBorder(titledBorder3);
		jPanel3.setLayout(xYLayout3);
		titledBorder2 = new TitledBorder(null, ManagerHelper.localize("Dialog_EMailTo"));
		jPanel2.setBorder(titledBorder2);
		jPanel2.setLayout(xYLayout2);

		// XYLayout places every child at fixed pixel positions, so this size must cover the lowest
		// child: the tab pane ends at y 335 + 210 = 545.
		xYLayout1.setHeight(590);
		xYLayout1.setWidth(500);

      jButtonAdd.setText("Add");
      jButtonAdd.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonAdd.setMargin(new Insets(2, 2, 2, 2));
      jButtonAdd.setMnemonic('A');
      jButtonAdd.addActionListener(this);

      jButtonDelete.setText("Remove");
      jButtonDelete.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonDelete.setMargin(new Insets(2, 2, 2, 2));
      jButtonDelete.setMnemonic('R');
      jButtonDelete.addActionListener(this);

      jButtonTest.setText("Test");
      jButtonTest.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonTest.setMargin(new Insets(2, 2, 2, 2));
      jButtonTest.setMnemonic('T');
      jButtonTest.addActionListener(this);

      jCheckBoxEnableAuth.setMnemonic('E');
      jCheckBoxEnableAuth.setText("Need Password");
      // Toggling the box only enables or disables the password field and its label. The stored
      // flag changes only when the OK handler runs.
      jCheckBoxEnableAuth.addActionListener(new ActionListener() {

		@Override
        public final void actionPerformed(ActionEvent e) {
          jCheckBoxEnableAuth_actionPerformed(e);
        }
      });

      jLabelPassword.setText("Password:");
      jLabelMailTo.setText("");
      jLabelSMTPServer.setText("SMTP Server");
      jLabelEventList.setText("send message");
      // Released, not clicked, events drive the toggle, so by then the JTable has already moved
      // its selection to the pressed row that selectTable reads.
      tableView.addMouseListener(new MouseAdapter() {

        @Override
        public final void mouseReleased(MouseEvent e) {
          tableView_mouseReleased(e);
        }
      });

      jLabelEventListSMR.setText("");
      tableViewSMR.addMouseListener(new MouseAdapter() {

        @Override
        public final void mouseReleased(MouseEvent e) {
          tableViewSMR_mouseReleased(e);
        }
      });

      tableViewATS.addMouseListener(new MouseAdapter() {
    	  @Override
    	  public final void mouseReleased(MouseEvent e) {
    		  tableViewATS_mouseReleased(e);
    	  }
      	});

      // Only the recipient scroll pane gets a white viewport; the event tables keep the panel
      // background that their create methods set.
      tableAggregate2.getViewport().setBackground(Color.white);
      tableAggregate2.setOpaque(true);
      tableView2.addMouseListener(new MouseAdapter() {

        @Override
        public final void mouseReleased(MouseEvent e) {
          tableView2_mouseReleased(e);
        }
      });

      // Coordinates are absolute inside each titled panel. A row added to the SMTP section needs
      // the panels and tab pane below it shifted down by hand.
      this.add(jPanel1, null);
	 jPanel1.add(jPanel3, new XYConstraints(10, 4, 478, 174));
	 jPanel3.add(jLabelSMTPServer, new XYConstraints(17, 0, 140, 22));
	 jPanel3.add(comboBoxSMTPServer, new XYConstraints(160, 0, 220, 22));
	 jPanel3.add(labelSMTPPort, new XYConstraints(17, 24, 140, 22));
	 jPanel3.add(textFieldSMTPPort, new XYConstraints(160, 24, 220, 22));
	 jPanel3.add(jLabelMailTo, new XYConstraints(17, 48, 140, 22));
	 jPanel3.add(jTextFieldMailFrom, new XYConstraints(160, 48, 220, 22));
	 jPanel3.add(jCheckBoxEnableAuth, new XYConstraints(15, 72, 379, 22));
	 jPanel3.add(jLabelPassword, new XYConstraints(17, 96, 140, 22));
	 jPanel3.add(jTextPassword, new XYConstraints(160, 96, 220, 22));
	 jPanel3.add(labelSMTPEncryption, new XYConstraints(17, 123, 140, 22));
	 jPanel3.add(comboBoxSMTPEncryption, new XYConstraints(160, 123, 220, 22));


	 jPanel1.add(jPanel2, new XYConstraints(10, 185, 478, 140));
	jPanel2.add(tableAggregate2, new XYConstraints(10, 2, 268, 100));
	jPanel2.add(jButtonTest, new XYConstraints(328, 7, 100, 24));
	jPanel2.add(jButtonAdd, new XYConstraints(328, 41, 100, 24));
	jPanel2.add(jButtonDelete, new XYConstraints(328, 75, 100, 24));

	// Each tab shows a scroll pane returned by a create method, not the placeholder table fields.
	messageListTabbedPane.add(ManagerHelper.localize("Dialog_SMS_Content"), tableAggregate);
	messageListTabbedPane.add(ManagerHelper.localize("Dialog_SMS_ContentSMR"), tableAggregateSMR);
	messageListTabbedPane.add(ManagerHelper.localize("Dialog_SMS_ContentATS"), tableAggregateATS);
	jPanel1.add(messageListTabbedPane, new XYConstraints(10, 335, 470, 210));


    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Called outside the try block, so it still runs if building the layout throws. It relies on
    // the tables that the create calls produced.
    init();
  }

  /**
   * Sets localized texts, loads the stored values into the controls and configures the event
   * tables. It must run once, after the constructor has built the tables, because it adds combo
   * items and listeners each time it is called.
   */
  void init()
  {
    jCheckBoxEnableAuth.setText(ManagerHelper.localize("DialogEnableAuth"));
    jLabelPassword.setText(ManagerHelper.localize("Dialog_AuthPassword"));
    jLabelMailTo.setText(ManagerHelper.localize("DialogMailTo"));
    jLabelSMTPServer.setText(ManagerHelper.localize("DialogSMTPServer"));
    titledBorder2 = new TitledBorder(null, ManagerHelper.localize("Dialog_EMailTo"));
    titledBorder3 = new TitledBorder(null, ManagerHelper.localize("Dialog_SMTPSetting"));
    jButtonTest.setText(ManagerHelper.localize("ButtonTest"));
    jButtonAdd.setText(ManagerHelper.localize("DialogSpecialUser_Add"));
    jButtonDelete.setText(ManagerHelper.localize("DialogSpecialUser_Delete"));
    jLabelEventList.setText(ManagerHelper.localize("Dialog_SMS_Content"));
    jLabelEventListSMR.setText(ManagerHelper.localize("Dialog_SMS_ContentSMR"));
    labelSMTPPort.setText(ManagerHelper.localize("Dialog_DataLog_Port"));
    labelSMTPEncryption.setText(ManagerHelper.localize("Email_Encryption"));

	// Throughout this class the getters take the record id, then an index (-1 when there is none),
	// then the display mode. Ids 214 and 218 feed the sender and password fields, and
	// jButtonOK_actionPerformed writes them back under the same ids.
	jTextFieldMailFrom.setText(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 214, -1, viewBuffer));
	jTextPassword.setText(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 218, -1, viewBuffer));
	int authFlag = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 217, -1, viewBuffer);

	// Only a stored value of exactly 1 turns authentication on. Any other value, including -1,
	// leaves the box clear and the password field disabled.
	if(authFlag == 1) {
		jCheckBoxEnableAuth.setSelected(true);
		jTextPassword.setEnabled(true);
		jLabelPassword.setEnabled(true);
	} else {
		jCheckBoxEnableAuth.setSelected(false);
		jTextPassword.setEnabled(false);
		jLabelPassword.setEnabled(false);
	}


	textFieldSMTPPort.setText(String.valueOf(ManagerHelper.getDataIntBuffered(Manager2.upsModel, 213, -1, viewBuffer)));

	comboBoxSMTPEncryption.addItem(ManagerHelper.localize("MainStatusNONE"));
	comboBoxSMTPEncryption.addItem(ManagerHelper.localize("Email_SSL"));
	comboBoxSMTPEncryption.addItem(ManagerHelper.localize("Email_TLS"));
	// JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or past the
	// last item. A stored value such as 5 therefore falls back to index 0, the first item.
	try {
		comboBoxSMTPEncryption.setSelectedIndex(ManagerHelper.getDataIntBuffered(Manager2.upsModel, 219, -1, viewBuffer));
	} catch (Exception e) {
		comboBoxSMTPEncryption.setSelectedIndex(0);
	}

	// Each preset is keyed by its host, so a later put with an equal host replaces the earlier
	// entry in the map.
	SmtpSetting s;
	s = new SmtpSetting();
	s.host = "";
	smtpSettings.put(s.host, s);
	s = new SmtpSetting();
	s.host = "";
	s.port = 465;
	s.encryption = 1;
	smtpSettings.put(s.host, s);
	s = new SmtpSetting();
	s.host = "";
	s.port = 587;
	s.encryption = 2;
	smtpSettings.put(s.host, s);
	s = new SmtpSetting();
	s.host = "";
	smtpSettings.put(s.host, s);

	// The combo is filled before the item listener is attached. Adding the first item selects it,
	// and at this point that selection fires no preset copy that would overwrite the stored port
	// and encryption loaded above.
	Iterator iter = smtpSettings.keySet().iterator();

	while(iter.hasNext()) {
		comboBoxSMTPServer.addItem(iter.next());
	}

	// Clears the selection made by addItem so the editor can show the stored host from id 216
	// instead of a preset key.
	comboBoxSMTPServer.setSelectedIndex(-1);
	comboBoxSMTPServer.setEditable(true);
	comboBoxSMTPServer.getEditor().setItem((Object) ManagerHelper.getDataStringBuffered(Manager2.upsModel, 216, -1, viewBuffer));
	comboBoxSMTPServer.addItemListener(new ItemListener() {
		@Override
		public void itemStateChanged(ItemEvent e) {
			if(e.getStateChange() == ItemEvent.SELECTED) {

				// The lookup uses the editor text with an exact, case-sensitive key match. A typed
				// host that is not a key fires no change and leaves port, encryption and
				// authentication as they are.
				if(smtpSettings.containsKey(comboBoxSMTPServer.getEditor().getItem().toString())) {
					SmtpSetting s = (SmtpSetting) smtpSettings.get(comboBoxSMTPServer.getEditor().getItem().toString());
					textFieldSMTPPort.setText(String.valueOf(s.port));
					comboBoxSMTPEncryption.setSelectedIndex(s.encryption);
					jCheckBoxEnableAuth.setSelected(s.authRequired);
					jTextPassword.setEnabled(s.authRequired);
					jLabelPassword.setEnabled(s.authRequired);
				}
			}
		}
	});


      // Remove and Test stay disabled until a click in the recipient table selects a valid row;
      // tableView2_mouseReleased switches them.
      jButtonDelete.setEnabled(false);
      jButtonTest.setEnabled(false);

      // The check column is 20 wide and the text column 460. Resizing is off, so widths stay fixed
      // and a horizontal scroll bar appears when the view is narrower.
      tableViewSMR.setAutoResizeMode(0);
			  TableColumn column = tableViewSMR.getColumn("~");
			  column.setPreferredWidth(20);
			  column = tableViewSMR.getColumn("Event");
			  column.setPreferredWidth(460);
			  tableViewSMR.setRowHeight(20);
			  tableViewSMR.setShowHorizontalLines(false);
			  tableViewSMR.setShowVerticalLines(false);
			  tableViewSMR.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			  // Selecting row 0 needs at least one row in the model; JTable throws
			  // IllegalArgumentException for an empty table.
			  tableViewSMR.setRowSelectionInterval(0, 0);
			  tableViewSMR.repaint();

	  tableViewATS.setAutoResizeMode(0);
			  column = tableViewATS.getColumn("~");
			  column.setPreferredWidth(20);
			  column = tableViewATS.getColumn("Event");
			  column.setPreferredWidth(460);
			  tableViewATS.setRowHeight(20);
			  tableViewATS.setShowHorizontalLines(false);
			  tableViewATS.setShowVerticalLines(false);
			  tableViewATS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			  tableViewATS.setRowSelectionInterval(0, 0);
			  tableViewATS.repaint();



	  tableView.setAutoResizeMode(0);
			  column = tableView.getColumn("~");
			  column.setPreferredWidth(20);
			  column = tableView.getColumn("Event");
			  column.setPreferredWidth(460);
			  tableView.setRowHeight(20);
			  tableView.setShowHorizontalLines(false);
			  tableView.setShowVerticalLines(false);
			  tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			  tableView.setRowSelectionInterval(0, 0);
			  tableView.repaint();



      // Loads the recipient list first, then the check states of the three event tabs, so the
      // tables show the stored configuration when the panel opens.
      updateTable2();
	  updateTable();
	  updateTableSMR();
	  updateTableATS();
  }

  /**
   * Each row starts unchecked, with the localized event name for the id at the same position.
   * updateTable later sets the real check state.
   */
  private void fillEventData()
  {
	for(int i=0; i<EventList.eventIds.size();i++)
	{
		data[i][0] = new Boolean(false);
		int code = EventList.getEventIdAt(i);
		String event = ManagerHelper.localize(EventCodes.getEventName(code));
		data[i][1] = new StringBuffer(event);
	}
  }

   /**
    * One listener serves all three buttons, telling them apart by event source. The authentication
    * check box uses its own anonymous listener instead.
    */
   @Override
   public void actionPerformed(ActionEvent e)   {
	  if (e.getSource() == jButtonAdd)
		jButtonAdd_actionPerformed(e);
	  else if (e.getSource() == jButtonDelete)
		jButtonDelete_actionPerformed(e);
	  else if (e.getSource() == jButtonTest)
		jButtonTest_actionPerformed(e);
  }


  /**
   * Mirrors the check box state onto the password field and label; nothing is written to the model
   * here.
   */
  public void jCheckBoxEnableAuth_actionPerformed(ActionEvent e){
	  if (jCheckBoxEnableAuth.isSelected()){
		jTextPassword.setEnabled(true);
		jLabelPassword.setEnabled(true);
	  } else {
		jTextPassword.setEnabled(false);
		jLabelPassword.setEnabled(false);
	  }

  }

  /**
   * The model reads the data and names fields on every call instead of copying them, so changes
   * made by selectTable and updateTable show after a repaint. The table is wrapped in TableSorter,
   * but selectTable indexes data with the view row directly.
   */
  public JScrollPane createTable() {
	TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() {
        return names.length;
      }
      public int getRowCount() {
        return data.length;
      }
      public Object getValueAt(int row, int col) {
        return data[row][col];
      }
      public String getColumnName(int column) {
        return names[column];
      }
      // Column class is taken from row 0: Boolean for the check column, so it renders as a check
      // box, and StringBuffer for the event name.
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }
      // No column holds a String, since names are StringBuffers, so no cell is editable through
      // the table editor. Check states change only through the mouse handlers.
      public boolean isCellEditable(int row, int col) {
        if (getColumnClass(col) == String.class) return true;
        else  return false;
      }

      public void setValueAt(Object aValue, int row, int column) {
        data[row][column] = aValue;
      }
    };

    sorter = new TableSorter(dataModel);
    tableView = new JTable( sorter );

	sorter.addMouseListenerToHeaderInTable(tableView);
	tableView.setBackground(getBackground());

    // A new, empty JTableHeader of zero height takes the place of the one the table created, so no
    // column titles are drawn above the rows.
    JTableHeader emptyHeader = new JTableHeader();
    emptyHeader.setSize(tableView.getWidth(), 0);
    tableView.setTableHeader(emptyHeader);

    scrollpane = new JScrollPane(tableView);
    return scrollpane;
  }



  /**
   * Same construction as createTable, but over namesSMR and dataSMR, with its own sorter and
   * scroll pane fields.
   */
  public JScrollPane createTableSMR() {
	TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() {
        return namesSMR.length;
      }
      public int getRowCount() {
        return dataSMR.length;
      }
      public Object getValueAt(int row, int col) {
        return dataSMR[row][col];
      }
      public String getColumnName(int column) {
        return namesSMR[column];
      }
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }
      public boolean isCellEditable(int row, int col) {
        if (getColumnClass(col) == String.class) return true;
        else  return false;
      }

      public void setValueAt(Object aValue, int row, int column) {
        dataSMR[row][column] = aValue;
      }
    };

    sorterSMR = new TableSorter(dataModel);
    tableViewSMR = new JTable( sorterSMR );

	sorterSMR.addMouseListenerToHeaderInTable(tableViewSMR);
	tableViewSMR.setBackground(getBackground());

    JTableHeader emptyHeader = new JTableHeader();
    emptyHeader.setSize(tableViewSMR.getWidth(), 0);
    tableViewSMR.setTableHeader(emptyHeader);

    scrollpaneSMR = new JScrollPane(tableViewSMR);
    return scrollpaneSMR;
  }

  /**
   * Same construction as createTable, but over namesATS and dataATS.
   */
  public JScrollPane createTableATS() {
  	TableModel dataModel = new AbstractTableModel() {
        public int getColumnCount() {
          return namesATS.length;
        }
        public int getRowCount() {
          return dataATS.length;
        }
        public Object getValueAt(int row, int col) {
          return dataATS[row][col];
        }
        public String getColumnName(int column) {
          return namesATS[column];
        }
        public Class getColumnClass(int c) {
          return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
          if (getColumnClass(col) == String.class) return true;
          else  return false;
        }

        public void setValueAt(Object aValue, int row, int column) {
          dataATS[row][column] = aValue;
        }
      };

      sorterATS = new TableSorter(dataModel);
      tableViewATS = new JTable( sorterATS );

  	sorterATS.addMouseListenerToHeaderInTable(tableViewATS);
  	tableViewATS.setBackground(getBackground());

      JTableHeader emptyHeader = new JTableHeader();
      emptyHeader.setSize(tableViewATS.getWidth(), 0);
      tableViewATS.setTableHeader(emptyHeader);

      scrollpaneATS = new JScrollPane(tableViewATS);
      return scrollpaneATS;
  }

  /**
   * Unlike the event tables, the recipient table uses its model directly with no sorter, so a
   * selected view row is always the index into data2.
   */
  public JScrollPane createTable2()
  {
    TableModel dataModel2 = new AbstractTableModel()
    {

		@Override
        public int getColumnCount() {
          return names2.length;
        }

		@Override
        public int getRowCount() {
          return data2.length;
        }

		@Override
        public Object getValueAt(int row, int col) {
          return data2[row][col];
        }

		@Override
        public String getColumnName(int column) {
          return names2[column];
        }

		@Override
        public Class getColumnClass(int c) {
          return getValueAt(0, c).getClass();
        }

		@Override
        public boolean isCellEditable(int row, int col) {
          if(getColumnClass(col) == java.lang.String.class) return true; else return false;
        }

		@Override
        public void setValueAt(Object aValue, int row, int column) {
          data2[row][column] = aValue;
        }

      };
      tableView2 = new JTable(dataModel2);
      tableView2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


	  // set column's width
	  TableColumn column = tableView2.getColumn("~");
	  // getColumn looks columns up by their header value, so these names must match the entries of
	  // names2 or it throws IllegalArgumentException.
	  column.setPreferredWidth(40);
	  column = tableView2.getColumn("Event");
	  column.setPreferredWidth(178);

      tableView2.setShowHorizontalLines(false);
      tableView2.setShowVerticalLines(false);
      tableView2.setSelectionMode(0);
      tableView2.setRowHeight(20);
      JTableHeader emptyHeader = new JTableHeader();
      emptyHeader.setSize(tableView2.getWidth(), 0);
      tableView2.setTableHeader(emptyHeader);
      tableView2.setBackground(getBackground());
      scrollpane2 = new JScrollPane(tableView2);
      return scrollpane2;
  }

  /**
   * Sends a one-off test request for the selected recipient using the values currently in the
   * form, without saving them first.
   */
  void jButtonTest_actionPerformed(ActionEvent e)
  {
    int i1;
    // Rejects a missing selection (-1) and any stale selection past the end of data2, for example
    // after a removal shortened the array.
    if((i1 = tableView2.getSelectedRow()) >= 0 && i1 < data2.length)
    {
        String email = ((StringBuffer)data2[i1][1]).toString();

        // The only address check is that the text is not empty and contains '@'.
        if (email.equals("") || email.indexOf('@') == -1) {
            JOptionPane.showMessageDialog(this, ManagerHelper.localize("DialogSpecialUser_EMailError"), "Winpower", 0);
            return;
        }

        String tmpStr = ManagerHelper.localize("DialogSpecialUser_TestEMail_1") + email;

        tmpStr = tmpStr + ManagerHelper.localize("DialogSpecialUser_TestEMail_3");

        // Only a result of 0, which JOptionPane returns for OK, continues. Cancel or closing the
        // dialog sends nothing.
        int tmpInt = JOptionPane.showConfirmDialog(this, tmpStr, "Winpower", 2);

        if(tmpInt == 0)
        {
            JOptionPane.showMessageDialog(this, ManagerHelper.localize("DialogSpecialUser_TestEMailEnd"), "Winpower", 2);
            // comma-separated test request: address, sender, server, auth flag, password, port, encryption
            tmpStr = "";
			// The request is one comma-joined string: recipient, sender, server, auth flag,
			// password, port, encryption index, plus a trailing comma. For recipient E, sender S,
			// host H, auth on, password P, port 25 and SSL it reads E,S,H,1,P,25,1, .
			tmpStr = email;
            String field = "";
			field = jTextFieldMailFrom.getText();
            if(field == null)
                field = " ";
            else
            if(field.equals(" "))
                field = " ";

			tmpStr = tmpStr + ',';
            tmpStr = tmpStr + field;

            tmpStr = tmpStr + ',';
            field = "";
            field = comboBoxSMTPServer.getEditor().getItem().toString();
            if(field == null)
                field = " ";
            else
            if(field.equals(" "))
                field = " ";

			tmpStr = tmpStr + field;

			tmpStr = tmpStr + ',';

			// Only the check box state counts here, not whether the password field holds text.
			if(jCheckBoxEnableAuth.isSelected()) {
				tmpStr += "1";
			} else {
				tmpStr += "0";
			}

			tmpStr += ',';

			// The text is appended as is, so a comma in the password or another field would add an
			// extra field to the request string.
			field = jTextPassword.getText();
			if(field == null)
				field = " ";

			tmpStr += field;

			tmpStr += ',';

			// The port text is sent without parsing, unlike jButtonOK_actionPerformed, which falls
			// back to 25 when the text is not a number.
			tmpStr += textFieldSMTPPort.getText();

			tmpStr += ',';

			tmpStr += comboBoxSMTPEncryption.getSelectedIndex();

			tmpStr += ',';

			// The request string is stored under id 215 first, and then an empty string is written
			// under id 116 with int argument 14.
			ManagerHelper.setDataBuffered(Manager2.upsModel, 215, -1, tmpStr, -1L, viewBuffer);
			ManagerHelper.setDataBuffered(Manager2.upsModel, 116, 14, "", -1L, viewBuffer);
		}

	}
}





  /**
   * Opens the modal add dialog and then reads the static sNewEMailAddress. The address is appended
   * with an unchecked flag only if it is non-empty, the list has fewer than 20 entries and the
   * exact text is not already listed.
   */
  void jButtonAdd_actionPerformed(ActionEvent e)
  {
    P_Dialog_AddEMailTo dlg1 = new P_Dialog_AddEMailTo(parent);
    UiUtil.centerOnDialog(parent, dlg1);
    dlg1.setModal(true);
    dlg1.setVisible(true);
    if(sNewEMailAddress.equals(""))
      return;
    int j;
    // With 20 entries already present, the error is shown and nothing is added; 20 is also the
    // most that updateTable2 loads.
    if((j = data2.length) >= 20)
    {
      JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_EMail_NumMax"), "Winpower", 0);
    } else
    {
      // Duplicates are found by exact string comparison, so the same address with different letter
      // case is accepted.
      for(int i = 0; i < j; i++)
        if(sNewEMailAddress.equals(data2[i][1].toString()))
        {
          JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_EMailExist"), "Winpower", 0);
          return;
        }

      addTable2(false, sNewEMailAddress);
    }
  }

  /**
   * Rebuilds data2 one row shorter without the selected row. With rows A, B, C and row 1 selected,
   * the first loop copies A and the second moves C to index 1, giving A, C.
   */
  void jButtonDelete_actionPerformed(ActionEvent e)
  {
    int i1;
    if((i1 = tableView2.getSelectedRow()) >= 0 && i1 < data2.length)
    {
      Object data1[][] = new Object[data2.length - 1][2];
      for(int i = 0; i < i1; i++)
      {
        data1[i][0] = data2[i][0];
        data1[i][1] = data2[i][1];
      }

      for(int j = i1 + 1; j < data2.length; j++)
      {
        data1[j - 1][0] = data2[j][0];
        data1[j - 1][1] = data2[j][1];
      }

      data2 = data1;
    }
    // Runs even when nothing was removed; the repaint makes the table read the new data2 through
    // its model.
    tableView2.sizeColumnsToFit(true);
    tableView2.repaint();
  }

  /**
   * Rebuilds the recipient list from the model: a count under id 2106, then for each index an
   * address under 2107 and a flag under 2108, where 1 means checked.
   */
  void updateTable2()
  {
    Object[][] data1 = new Object[0][];
	data2 = data1;

       int count = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2106, -1, viewBuffer);

		// A count below 0 or above 20 is treated as 0, so out-of-range data loads an empty list
		// rather than reading bad indices.
		if(count < 0 || count > 20) {
			count = 0;
		}

		for(int i = 0; i < count; i++) {
			String mail = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 2107, i, viewBuffer);
			int f = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2108, i, viewBuffer);
			if(mail == null) {
				mail = "";
			}

			// Null or empty addresses are skipped, so the table can end up with fewer rows than
			// the stored count.
			if(!mail.equals("")) {
				addTable2((f==1), mail);
			}
		}
  }

	/**
	 * Each row's check state is read under id 316 with that row's event id as the index. Exactly 1
	 * checks it; every other value clears it.
	 */
	void updateTable() {
		for(int i = 0; i < data.length; i++) {
		  int flag = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 316, EventList.getEventIdAt(i), viewBuffer);
		  if(flag == 1) {
			  data[i][0] = new Boolean(true);
		  } else
			data[i][0] = new Boolean(false);

		}
		tableView.repaint();
  }

  /**
   * Loads only when dataSMR has exactly 62 rows, since the loop reads smrIds by the same positions
   * 0 to 61. Any other size leaves every row unchecked.
   */
  void updateTableSMR() {
		if(dataSMR.length != 62) {
			return;
		}
		for(int i = 0; i < 62; i++) {
		  int flag = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 316, EventIdTable.smrIds[i], viewBuffer);
		  if(flag == 1) {
			  dataSMR[i][0] = new Boolean(true);
		  } else
			dataSMR[i][0] = new Boolean(false);
		}
		tableViewSMR.repaint();
  }

  /**
   * The ATS equivalent, with a fixed count of 13 and the atsIds list.
   */
  void updateTableATS() {
	  	if(dataATS.length != 13) {
			return;
		}
		for(int i = 0; i < 13; i++) {
		  int flag = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 316, EventIdTable.atsIds[i], viewBuffer);
		  if(flag == 1) {
			  dataATS[i][0] = new Boolean(true);
		  } else
			dataATS[i][0] = new Boolean(false);
		}
		tableViewATS.repaint();
  }

  /**
   * Copies every existing row into an array one longer and puts the new row last. Adding to two
   * rows gives a three-row array whose index 2 holds the new flag and address.
   */
  void addTable2(boolean flag, String email)
  {
    Object data1[][] = new Object[data2.length + 1][names2.length];
    for(int i = 0; i < data2.length; i++)
    {
      for(int k = 0; k < names2.length; k++)
        data1[i][k] = data2[i][k];

    }

    data1[data2.length][0] = new Boolean(flag);
    data1[data2.length][1] = new StringBuffer(email);
    data2 = data1;
    tableView2.sizeColumnsToFit(true);
    tableView2.repaint();
  }

  /**
   * Writes every field, the recipient list and all event check states back to the model, then
   * saves the configuration once. setDataBuffered takes the int value third, the string value
   * fourth and the index fifth, with -1 where unused.
   */
  public void jButtonOK_actionPerformed(ActionEvent event){
		int tmpInt;
		String tmpString;

        tmpString = comboBoxSMTPServer.getEditor().getItem().toString();

        // The server and password are written only when they differ from the stored value; the
        // authentication flag, port, encryption and lists are always written.
        if (!tmpString.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 216, -1, viewBuffer))) {
            ManagerHelper.setDataBuffered(Manager2.upsModel, 216, -1, tmpString, -1L, viewBuffer);
        }


        tmpString = jTextFieldMailFrom.getText();
        if(!tmpString.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 214, -1, viewBuffer))) {
			if (tmpString.length() > 0) {
				ManagerHelper.setDataBuffered(Manager2.upsModel, 214, -1, tmpString, -1L, viewBuffer);
			} else {
				ManagerHelper.setDataBuffered(Manager2.upsModel, 214, -1, "", -1L, viewBuffer);
			}
		}

		// The authentication flag is stored as an int value (1 or 0) in the third argument, with
		// an empty string.
		if (jCheckBoxEnableAuth.isSelected()) {
			ManagerHelper.setDataBuffered(Manager2.upsModel, 217, 1, "", -1L, viewBuffer);
		} else {
			ManagerHelper.setDataBuffered(Manager2.upsModel, 217, 0, "", -1L, viewBuffer);
		}

		tmpString = jTextPassword.getText();
		if(!tmpString.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 218, -1, viewBuffer))) {
			ManagerHelper.setDataBuffered(Manager2.upsModel, 218, -1, tmpString, -1L, viewBuffer);

		}

		// The count goes first and the rows follow under their indices 0 to count - 1, matching
		// what updateTable2 reads back. Removed entries beyond the new count are not cleared.
		tmpInt = data2.length;
		ManagerHelper.setDataBuffered(Manager2.upsModel, 2106, tmpInt, "", -1L, viewBuffer);

		int i, j;
		for(i = 0; i < tmpInt; i++) {
			ManagerHelper.setDataBuffered(Manager2.upsModel, 2107, -1, data2[i][1].toString(), i, viewBuffer);
			// Auto-unboxing compares the Boolean's value, so this is true for any Boolean holding
			// true, not only one instance.
			if((Boolean) data2[i][0] == true) {
				j = 1;
			} else {
				j = 0;
			}
			ManagerHelper.setDataBuffered(Manager2.upsModel, 2108, j, "", i, viewBuffer);
		}

		// Text that is not a whole number, such as an empty field or "abc", is saved as port 25;
		// any parsed int, even 0 or negative, is saved unchanged.
		try
		{
			tmpInt = Integer.parseInt(textFieldSMTPPort.getText());
		}
		catch(Exception e)
		{
			tmpInt = 25;
		}
		ManagerHelper.setDataBuffered(Manager2.upsModel, 213, tmpInt, "", -1L, viewBuffer);

		ManagerHelper.setDataBuffered(Manager2.upsModel, 219, comboBoxSMTPEncryption.getSelectedIndex(), "", -1L, viewBuffer);

		// The three event loops write id 316 under the same event ids their load methods read, so
		// load and save stay symmetric only while the row orders match the id lists.
		tmpInt = data.length;
		for(i = 0; i < tmpInt; i++) {
			if((Boolean) data[i][0] == true) {
				j = 1;
			} else {
				j = 0;
			}
			ManagerHelper.setDataBuffered(Manager2.upsModel, 316, j, "", EventList.getEventIdAt(i), viewBuffer);
		}

		tmpInt = dataSMR.length;
		for(i = 0; i < tmpInt; i++) {
			if((Boolean) dataSMR[i][0] == true) {
				j = 1;
			} else {
				j = 0;
			}
			ManagerHelper.setDataBuffered(Manager2.upsModel, 316, j, "", EventIdTable.smrIds[i], viewBuffer);
		}

		tmpInt = dataATS.length;
		for(i = 0; i < tmpInt; i++) {
			if((Boolean) dataATS[i][0] == true) {
				j = 1;
			} else {
				j = 0;
			}
			ManagerHelper.setDataBuffered(Manager2.upsModel, 316, j, "", EventIdTable.atsIds[i], viewBuffer);
		}


		// The configuration is written only after every buffered value has been set; the static
		// updateEMail flag on Dialog_EventSetting1 is then set to 1.
		ManagerHelper.writeCfg(Manager2.upsModel, viewBuffer);
		Dialog_EventSetting1.updateEMail=1;
	}


  void tableView_mouseReleased(MouseEvent e) {
    selectTable();
  }

  /**
   * Flips the check flag of the selected row on any click in any column, then repaints so the
   * model shows the new Boolean.
   */
  void selectTable() {
    int i1;
    if((i1 = tableView.getSelectedRow()) >= 0 && i1 < data.length) {
      if((Boolean)data[i1][0]) {
			data[i1][0] = new Boolean(false);
      } else {
			data[i1][0] = new Boolean(true);
			}
      tableView.sizeColumnsToFit(true);
      tableView.repaint();
    }
  }

  void tableViewSMR_mouseReleased(MouseEvent e) {
    selectTableSMR();
  }

  void selectTableSMR() {
    int i1;
    if((i1 = tableViewSMR.getSelectedRow()) >= 0 && i1 < dataSMR.length) {
      if((Boolean)dataSMR[i1][0]) {
			dataSMR[i1][0] = new Boolean(false);
      } else {
			dataSMR[i1][0] = new Boolean(true);
			}
      tableViewSMR.sizeColumnsToFit(true);
      tableViewSMR.repaint();
    }
  }

  void tableViewATS_mouseReleased(MouseEvent e) {
	    selectTableATS();
	  }

  void selectTableATS() {
	    int i1;
	    if((i1 = tableViewATS.getSelectedRow()) >= 0 && i1 < dataATS.length) {
	      if((Boolean)dataATS[i1][0]) {
				dataATS[i1][0] = new Boolean(false);
	      } else {
				dataATS[i1][0] = new Boolean(true);
				}
	      tableViewATS.sizeColumnsToFit(true);
	      tableViewATS.repaint();
	    }
   }

  /**
   * Unlike the event tables, a recipient's flag flips only when the click lands in column 0;
   * columnAtPoint returns -1 outside any column. Any click then enables or disables Test and
   * Remove by whether a valid row is selected.
   */
  void tableView2_mouseReleased(MouseEvent e) {
    int k;
    Point point = e.getPoint();
    int j1;
    if((j1 = tableView2.columnAtPoint(point)) == 0)
      selectTable2();
    if((k = tableView2.getSelectedRow()) >= 0 && k < data2.length) {
      jButtonTest.setEnabled(true);
      jButtonDelete.setEnabled(true);
    } else {
      jButtonTest.setEnabled(false);
      jButtonDelete.setEnabled(false);
    }
  }

  /**
   * Same toggle as selectTable, applied to the recipient flag in data2.
   */
  void selectTable2() {
    int i1;
    if((i1 = tableView2.getSelectedRow()) >= 0 && i1 < data2.length) {
      if((Boolean)data2[i1][0])
        data2[i1][0] = new Boolean(false);
      else
        data2[i1][0] = new Boolean(true);
      tableView2.sizeColumnsToFit(true);
      tableView2.repaint();
    }
  }
}

/*
 * Builds the SMS notification settings page of a dialog: modem port, baud rate, address type, an
 * optional PIN with confirmation, a comment, a list of receiver phone numbers, and three check-box
 * tables of events. The constructor builds the tables and the absolute layout. loadSettings then
 * fills every control from ManagerHelper's buffered data items for Manager2.upsModel, using the
 * display mode held in viewBuffer. Edits stay in this panel's fields (the phone array and the
 * three data arrays) until jButtonOK_actionPerformed validates them, writes them back and calls
 * writeCfg. The Test button saves the sender settings under a separate set of items, names one
 * selected receiver, and starts SmsTestThread, which polls a result item once a second for up to
 * two minutes and reports it in a dialog.
 */
package manager2;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import unnamed.AppDirectory;
import unnamed.EventCodes;
import unnamed.EventIdTable;
import unnamed.EventList;
import unnamed.ManagerHelper;

public class Panel_SMSSettings2 extends JPanel implements ActionListener {
  private static final long serialVersionUID = 1L;
  XYLayout xYLayout1 = new XYLayout();
  JPanel jPanel1 = new JPanel();

  JButton jButtonAdvance = new JButton();

  JLabel jLabelSenderGroup = new JLabel();
  JLabel jLabelSendSpace = new JLabel();

  JLabel jLabelCOMPort = new JLabel();
  JLabel jLabelBaudrate = new JLabel();
  JLabel jLabelSendWay = new JLabel();
  JComboBox jComboBoxPort = new JComboBox();
  JComboBox jComboBoxArea = new JComboBox();
  JComboBox jComboBoxBaudrate = new JComboBox();

  JLabel jLabelReceiveGroup = new JLabel();
  JLabel jLabelReceiveSpace = new JLabel();

  JTextField jTextFieldAddPhone = new JTextField();
  JList jListReceivePhone = new JList();
  JScrollPane jListBoxPhone = new JScrollPane();
  JButton jButtonAdd = new JButton();
  JButton jButtonDelete = new JButton();
  JButton jButtonTest = new JButton();
  /**
   * Number of receiver phone numbers. After loadSettings, and after each add or remove, it equals
   * sReceivePhoneList.length. The add, remove and save loops use this count rather than the array
   * length.
   */
  int CountReceive = 0;
  /**
   * Receiver numbers in list order. The list model created by createList reads this field on every
   * call, so replacing the array with a new one is enough for the list to show it after updateUI.
   * These four placeholders are replaced in loadSettings.
   */
  String[] sReceivePhoneList = { "", "", "", "" };

  JLabel jLabelContentGroup = new JLabel();
  JLabel jLabelContentSpace = new JLabel();
  JTable tableContent = new JTable();
  JScrollPane paneContent;
  JScrollPane scrollpaneContent;
  /**
   * The sorter wraps the model built in createTable1 and is the model the table actually shows.
   */
  TableSorter sorter;

  JLabel jLabelContentGroupSMR = new JLabel();
  JLabel jLabelContentSpaceSMR = new JLabel();
  JTable tableViewSMR = new JTable();
  JScrollPane tableAggregateSMR;
  JScrollPane scrollpaneSMR;
  JLabel jLabelArea = new JLabel();

  TableSorter sorterSMR;

  JTable tableViewATS = new JTable();
  JScrollPane tableAggregateATS;
  JScrollPane scrollpaneATS;
  TableSorter sorterATS;

  JTabbedPane messageListTabbedPane = new JTabbedPane();

  JCheckBox checkPinCode = new JCheckBox(ManagerHelper.localize("PinCode"));
  JPasswordField fieldPinCode = new JPasswordField();
  JLabel labelConfirmPinCode = new JLabel(ManagerHelper.localize("ConfirmPinCode"));
  JPasswordField fieldConfirmPinCode = new JPasswordField();
  JLabel labelComment = new JLabel(ManagerHelper.localize("Comment"));
  JTextField fieldComment = new JTextField();

  String[] names1 = { "~", "Event" };
  /**
   * There is one row per entry in EventList.eventIds, sized when the object is created.
   * initEventNames fills it before the table is built.
   */
  final Object[][] data = new Object[EventList.eventIds.size()][2];

  String[] namesSMR = { "~", "Event" };

  /**
   * Rows of the second event tab. Row i is paired by index with EventIdTable.smrIds[i] when
   * loading and saving, so the order of these rows must match that array. loadSettings reads
   * exactly 62 rows, which is the number listed here.
   */
  Object[][] dataSMR = {
	  { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_BATTERY_LOW")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_BATTERY_HIGH")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_OVER_TEMPERATURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_EPROM_FAIL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_CANBUS_OFF")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_COMMUNICATION_LOST")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_SYSTEM_COMMUNICATION_RESTORE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_FAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OVERLOADING")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_LOST")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_FANFAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_EPROMFAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_POWERLIMITTEMP")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_INPUTABNORMAL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_LOWVOLTOFF")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BUSOVER")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BUSUNDER")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BUSSOFTFAIL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OUTPUTSHORT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_VOLTLOW")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_VOLTHIGH")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OVERTEMPERATURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_NEGPOWERPROTECT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_SYNPULSEFAULT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_EPO")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_POWERICOVERTEMP")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_SOFTFAIL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_OUTPUT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_MAINTENANCEBYPASS")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_MAINSUNAVAILABLE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_HARDWAREDETECTIONERROR")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BACKFEEDRELAYOPEN")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_MBSPOSITIONERROR")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_INVERTER_BYPASSSCRSHORT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_BYPASSNOUSE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OUTPUTABNORMAL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_LOST")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_RELAYOPEN")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_SR1SHORT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_SR2SHORT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_FAULTMODE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_FANFAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_EPROMFAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_INVERTERNOTUSE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_MAINSNOTUSE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OUTPUTOVERLOAD")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OUTPUTSHORTCIRCUIT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_INVCAPABLIMIT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_INVERTERBYPASS")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_OVERTEMPERATURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_MBSABNORMAL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STS_CONTROLPOWERFAIL")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_OVERVOLT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_OVERTEMPERATURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_FUSEBROKEN")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_PROTECTION")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_FANFAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_EPROMFAILURE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_ACPOWERLIMIT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_POWERLIMITTEMP")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_ACFAULT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_RECTIFIER_LOST")) } };

  final String[] namesATS = { "~", "Event" };

  /**
   * Rows of the third event tab, paired by index with EventIdTable.atsIds[i]. loadSettings reads
   * 13 rows, the number listed here, and the save loop uses dataATS.length.
   */
  final Object[][] dataATS = {
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S1_VOLT_OUT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S1_FREQ_OUT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S1_UNSTABLE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S2_VOLT_OUT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S2_FREQ_OUT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_S2_UNSTABLE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVERLOAD_ALARM")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVER_CURRENT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_EPO_ACTIVE")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVERLOAD_FAULT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_STICK_FAULT")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_OVER_TEMP")) },
      { new Boolean(false), new StringBuffer(ManagerHelper.localize("EVENT_NO_OUT")) } };
  /**
   * Read once when the panel is created, then passed as the mode argument to every buffered get
   * and set call in this panel and in SmsTestThread. The value 0 also triggers the extra item 101
   * check in loadSettings.
   */
  private int viewBuffer = ManagerHelper.getDisplayMode();
  /**
   * Owner dialog, handed to SmsTestThread so that its result messages appear over it.
   */
  private JDialog parent;

  /**
   * jPanel1 holds every control. The constructor also adds it to this panel, so callers can use
   * either one.
   */
  public JPanel getContentPanel() {
    return jPanel1;
  }

  /**
   * Any exception while building the controls is printed and then ignored. loadSettings still runs
   * afterwards, so a failure here usually shows up again as an exception there.
   */
  public Panel_SMSSettings2(JDialog parent) {
    this.parent = parent;
    try {
      // Must run before createTable1, because the table model's getColumnClass reads row 0 and
      // needs non-null values in both columns.
      initEventNames();
      // The create methods replace the tableContent, tableViewSMR and tableViewATS fields with new
      // JTable objects built on sorters. The mouse listeners below are added afterwards, so they
      // attach to the tables that are actually shown.
      paneContent = createTable1();
      tableAggregateSMR = createTableSMR();
      tableAggregateATS = createTableATS();

      jPanel1.setLayout(xYLayout1);
      xYLayout1.setWidth(500);
      xYLayout1.setHeight(565);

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

      jButtonAdvance.setText("Advance...");
      jButtonAdvance.setBorder(BorderFactory.createRaisedBevelBorder());
      jButtonAdvance.setMargin(new Insets(2, 2, 2, 2));
      jButtonAdvance.setMnemonic('V');
      jButtonAdvance.addActionListener(this);

      jLabelSenderGroup.setText("Sender");
      jLabelSendSpace.setBorder(BorderFactory.createEtchedBorder());

      jLabelCOMPort.setText("Com Port");

      jLabelReceiveGroup.setText("Receiver");
      jLabelReceiveSpace.setBorder(BorderFactory.createEtchedBorder());

      jLabelContentSpace.setBorder(BorderFactory.createEtchedBorder());
      // A mouse release on a row toggles that row's check box through selectTableContent. The
      // tables are not editable (see isCellEditable), so this is the only way to change a flag.
      tableContent.addMouseListener(new MouseAdapter() {

        public final void mouseReleased(MouseEvent e) {
          tableContent_mouseReleased(e);
        }
      });
      // Replaces the JList field with one backed by sReceivePhoneList. jButtonTest and
      // jButtonDelete read the selection from this new list.
      jListBoxPhone = createList();

      jLabelContentSpaceSMR.setBorder(BorderFactory.createEtchedBorder());
      tableViewSMR.addMouseListener(new MouseAdapter() {

        public final void mouseReleased(MouseEvent e) {
          tableViewSMR_mouseReleased(e);
        }
      });

      tableViewATS.addMouseListener(new MouseAdapter() {

        public final void mouseReleased(MouseEvent e) {
          tableViewATS_mouseReleased(e);
        }
      });
      // Each XYConstraints gives an absolute x, y, width and height inside the 500 by 565 area set
      // above. The bordered labels jLabelSendSpace and jLabelReceiveSpace are added after the
      // controls, and their larger rectangles frame the sender and receiver groups.
      add(jPanel1, null);
      jPanel1.add(jLabelSenderGroup, new XYConstraints(12, 12, 100, 20));
      jPanel1.add(jLabelCOMPort, new XYConstraints(30, 35, 170, 23));
      jPanel1.add(jLabelBaudrate, new XYConstraints(30, 60, 170, 23));
      jPanel1.add(jLabelArea, new XYConstraints(30, 85, 170, 23));
      jPanel1.add(jComboBoxPort, new XYConstraints(220, 35, 200, 22));
      jPanel1.add(jComboBoxArea, new XYConstraints(220, 85, 200, 22));
      jPanel1.add(jComboBoxBaudrate, new XYConstraints(220, 60, 200, 22));

      jPanel1.add(checkPinCode, new XYConstraints(30, 110, 170, 22));
      jPanel1.add(fieldPinCode, new XYConstraints(220, 110, 200, 22));
      jPanel1.add(labelConfirmPinCode, new XYConstraints(50, 135, 170, 22));
      jPanel1.add(fieldConfirmPinCode, new XYConstraints(220, 135, 200, 22));
      jPanel1.add(labelComment, new XYConstraints(30, 160, 170, 22));
      jPanel1.add(fieldComment, new XYConstraints(220, 160, 200, 22));

      jPanel1.add(jLabelSendSpace, new XYConstraints(9, 31, 480, 156));
      jPanel1.add(jLabelReceiveGroup, new XYConstraints(12, 183, 300, 20));
      jPanel1.add(jTextFieldAddPhone, new XYConstraints(70, 220, 100, 22));
      jPanel1.add(jButtonAdd, new XYConstraints(70, 260, 100, 21));
      jPanel1.add(jButtonDelete, new XYConstraints(70, 290, 100, 21));
      jPanel1.add(jButtonTest, new XYConstraints(70, 320, 100, 21));
      jPanel1.add(jListBoxPhone, new XYConstraints(200, 230, 200, 110));
      jPanel1.add(jLabelReceiveSpace, new XYConstraints(9, 205, 480, 141));

      // Each tab shows the scroll pane returned by one of the create methods, so the tabs hold the
      // sorter-backed tables.
      messageListTabbedPane.add(ManagerHelper.localize("Dialog_SMS_Content"), paneContent);
      messageListTabbedPane.add(ManagerHelper.localize("Dialog_SMS_ContentSMR"), tableAggregateSMR);
      messageListTabbedPane.add(ManagerHelper.localize("Dialog_SMS_ContentATS"), tableAggregateATS);
      jPanel1.add(messageListTabbedPane, new XYConstraints(10, 360, 470, 160));
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    loadSettings();
  }

  /**
   * Runs once, from the constructor, so the listener on checkPinCode is added only once. Every
   * control is filled from its buffered item: port list from 2207/2208 and selection from 270,
   * baud from 271, address type from 279, PIN flag 266, PIN 269, comment 267, phones 268, and
   * event flags from item 319 indexed by event id.
   */
  private void loadSettings() {
    jButtonAdd.setText(ManagerHelper.localize("DialogSpecialUser_Add"));
    jButtonDelete.setText(ManagerHelper.localize("DialogSpecialUser_Delete"));
    jButtonTest.setText(ManagerHelper.localize("ButtonTest"));
    jButtonAdvance.setText(ManagerHelper.localize("Button_Advance"));
    jLabelSenderGroup.setText(ManagerHelper.localize("Dialog_SMS_Sender"));
    jLabelCOMPort.setText(ManagerHelper.localize("MainLayout5ComPort"));
    jLabelBaudrate.setText(ManagerHelper.localize("Dialog_SMS_BaudRate"));
    jLabelArea.setText(ManagerHelper.localize("sms_type_of_address"));
    jLabelReceiveGroup.setText(ManagerHelper.localize("Dialog_SMS_Receiver"));
    jLabelContentGroup.setText(ManagerHelper.localize("Dialog_SMS_Content"));
    jLabelContentGroupSMR.setText(ManagerHelper.localize("Dialog_SMS_ContentSMR"));
    String tmpString;
    int tmpInt;
    boolean agentRunning = true;
    // In display mode 0, Test stays disabled unless item 101 reads exactly 1. In other modes only
    // Manager2.controlAccepted decides.
    if (viewBuffer == 0) {
      tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 101, -1, 0);
      if (tmpInt != 1) {
        agentRunning = false;
      }
    }
    jButtonTest.setEnabled(Manager2.controlAccepted == true && agentRunning == true);
    // Item 2207 gives the port count, and each index i from 0 to that count minus one fetches one
    // port name from item 2208. A count of 0 or less adds no ports, and validateInputs then blocks
    // saving.
    tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2207, -1, viewBuffer);
    for (int i = 0; i < tmpInt; i++) {
      tmpString = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 2208, i, viewBuffer);
      jComboBoxPort.addItem(tmpString);
    }

    tmpString = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 270, -1, viewBuffer);

    // On a non-editable combo box, setSelectedItem with a name that is not in the list leaves the
    // current selection unchanged. The first port added, if any, therefore stays selected.
    try {
      jComboBoxPort.setSelectedItem(tmpString);
    } catch (Exception e) {
      jComboBoxPort.setSelectedIndex(0);
    }

    // Baudrate
    jComboBoxBaudrate.setEditable(false);
    jComboBoxBaudrate.addItem("9600");
    jComboBoxBaudrate.addItem("19200");
    jComboBoxBaudrate.addItem("115200");
    // Only the three listed rates can be selected. A stored rate such as 4800 matches none of them
    // and leaves 9600, the first item added, selected.
    tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 271, -1, viewBuffer);
    jComboBoxBaudrate.setSelectedItem(String.valueOf(tmpInt));

    // Area
    jComboBoxArea.setEditable(false);
    jComboBoxArea.addItem(ManagerHelper.localize("sms_type_of_address_national"));
    jComboBoxArea.addItem(ManagerHelper.localize("sms_type_of_address_international"));

    // Stored 0 selects the national entry at index 0, and any other value selects the
    // international entry. On save, the selected index is written back to the same item.
    tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 279, -1, viewBuffer);
    if (tmpInt == 0) {
      jComboBoxArea.setSelectedIndex(0);
    } else {
      jComboBoxArea.setSelectedIndex(1);
    }
    // PIN code
    tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 266, -1, viewBuffer);
    // Only the stored value 1 enables the PIN. The two PIN fields and the confirm label follow the
    // check box here and in actionPerformed.
    boolean enablePinCode = false;
    if (tmpInt == 1) {
      enablePinCode = true;
    }
    checkPinCode.setSelected(enablePinCode);
    fieldPinCode.setEnabled(enablePinCode);
    labelConfirmPinCode.setEnabled(enablePinCode);
    fieldConfirmPinCode.setEnabled(enablePinCode);
    checkPinCode.addActionListener(this);

    // The same stored PIN fills both fields, so an unchanged PIN passes the confirmation check in
    // validateInputs.
    String pincode = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 269, -1, viewBuffer);
    fieldPinCode.setText(pincode);
    fieldConfirmPinCode.setText(pincode);

    String comment = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 267, -1, viewBuffer);
    fieldComment.setText(comment);

    jTextFieldAddPhone.setText("");
    // Get receive phone list.
    tmpString = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 268, -1, viewBuffer);
    // The stored list is a run of numbers, each ending with a comma, in the same form that
    // jButtonOK_actionPerformed builds. The first pass counts commas. For example, "111,222,"
    // gives CountReceive 2.
    int pos = 0, pos_pre = 0;
    pos = tmpString.indexOf(',', 0);

    CountReceive = 0;
    while (pos != -1) {
      CountReceive++;
      pos_pre = pos;
      pos = tmpString.indexOf(',', (pos_pre + 1));
    }
    // An empty stored string, or one without a comma, gives an empty array and CountReceive 0.
    sReceivePhoneList = new String[CountReceive];

    pos = 0;
    pos_pre = 0;
    pos = tmpString.indexOf(',', 0);
    for (int i = 0; i < CountReceive; i++) {

      // Each entry runs from just after the previous comma up to the next one. For "111,222," the
      // pairs (0,3) and (4,7) give "111" and "222". Any text after the last comma is not taken.
      sReceivePhoneList[i] = tmpString.substring(pos_pre, pos);
      pos_pre = pos + 1;
      pos = tmpString.indexOf(',', pos_pre);

    }

    // The rows of data follow EventList order. Row i stores the flag for EventList.getEventIdAt(i)
    // in item 319, and the same mapping is used when saving in jButtonOK_actionPerformed.
    for (int i = 0; i < data.length; i++) {
      tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 319, EventList
          .getEventIdAt(i), viewBuffer);

      if (tmpInt == 1) {
        data[i][0] = new Boolean(true);
      } else {
        data[i][0] = new Boolean(false);
      }
    }
    // The column lookups by "~" and "Event" depend on the header names in names1. A 20-pixel check
    // column and a 650-pixel event column with auto-resize off make the table wider than its pane,
    // so it scrolls sideways.
    tableContent.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumn contentCheckColumn = tableContent.getColumn("~");
    contentCheckColumn.setPreferredWidth(20);
    TableColumn contentEventColumn = tableContent.getColumn("Event");
    contentEventColumn.setPreferredWidth(650);
    tableContent.setRowHeight(20);
    tableContent.setShowHorizontalLines(false);
    tableContent.setShowVerticalLines(false);
    tableContent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This needs at least one row. An empty data array, for example when EventList.eventIds is
    // empty, would make this throw.
    tableContent.setRowSelectionInterval(0, 0);
    tableContent.repaint();

    // Row i of dataSMR takes its flag from item 319 at the event id EventIdTable.smrIds[i]. Only
    // the value 1 counts as checked.
    for (int i = 0; i < 62; i++) {
      tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 319,
          EventIdTable.smrIds[i], viewBuffer);
      if (tmpInt == 1) {
        dataSMR[i][0] = new Boolean(true);
      } else {
        dataSMR[i][0] = new Boolean(false);
      }
    }
    tableViewSMR.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumn smrCheckColumn = tableViewSMR.getColumn("~");
    smrCheckColumn.setPreferredWidth(20);
    TableColumn smrEventColumn = tableViewSMR.getColumn("Event");
    smrEventColumn.setPreferredWidth(650);
    tableViewSMR.setRowHeight(20);
    tableViewSMR.setShowHorizontalLines(false);
    tableViewSMR.setShowVerticalLines(false);
    tableViewSMR.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableViewSMR.setRowSelectionInterval(0, 0);
    tableViewSMR.repaint();

    // Same pairing as above, using EventIdTable.atsIds[i] for the 13 rows of dataATS.
    for (int i = 0; i < 13; i++) {
      tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 319,
          EventIdTable.atsIds[i], viewBuffer);
      if (tmpInt == 1) {
        dataATS[i][0] = new Boolean(true);
      } else {
        dataATS[i][0] = new Boolean(false);
      }

    }
    tableViewATS.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    TableColumn atsCheckColumn = tableViewATS.getColumn("~");
    atsCheckColumn.setPreferredWidth(20);
    TableColumn atsEventColumn = tableViewATS.getColumn("Event");
    atsEventColumn.setPreferredWidth(650);
    tableViewATS.setRowHeight(20);
    tableViewATS.setShowHorizontalLines(false);
    tableViewATS.setShowVerticalLines(false);
    tableViewATS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableViewATS.setRowSelectionInterval(0, 0);
    tableViewATS.repaint();
  }

  /**
   * Sets every flag to false and fills column 1 with the localized name of the event at the same
   * EventList index. Because of this, row i of data always refers to EventList.getEventIdAt(i),
   * which loading and saving rely on.
   */
  private void initEventNames() {
    for (int i = 0; i < EventList.eventIds.size(); i++) {
      data[i][0] = new Boolean(false);
      int eventId = EventList.getEventIdAt(i);
      String s = ManagerHelper.localize(EventCodes.getEventName(eventId));
      data[i][1] = new StringBuffer(s);
    }
  }

  /**
   * Handles the PIN check box and the Add, Test and Remove buttons. jButtonAdvance is also
   * registered here, but no branch matches it, so its clicks do nothing in this method.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == checkPinCode) {
      boolean enablePinCode = checkPinCode.isSelected();
      fieldPinCode.setEnabled(enablePinCode);
      labelConfirmPinCode.setEnabled(enablePinCode);
      fieldConfirmPinCode.setEnabled(enablePinCode);
    }else if(e.getSource() == jButtonAdd){
      jButtonAdd_actionPerformed(e);
    }else if(e.getSource() == jButtonTest){
      jButtonTest_actionPerformed(e);
    }else if(e.getSource() == jButtonDelete){
      jButtonDelete_actionPerformed(e);
    }
  }

  /**
   * Only resets Dialog_EventSetting1.updateSMS to 0. Edits made in this panel are not written
   * anywhere.
   */
  public void jButtonCancel_actionPerformed(ActionEvent e) {
    Dialog_EventSetting1.updateSMS = 0;
  }

  /**
   * Stops without writing anything if validateInputs fails. Otherwise it writes every setting to
   * its buffered item, saves the configuration with writeCfg, and sets
   * Dialog_EventSetting1.updateSMS to 1.
   */
  public void jButtonOK_actionPerformed(ActionEvent e) {
    // Check validation of input
    if (!validateInputs()) {
      return;
    }
    // Write new settings
    int tmpInt;
    if (checkPinCode.isSelected())
      tmpInt = 1;
    else
      tmpInt = 0;
    // The PIN flag is stored as 1 or 0. The PIN text is written whether or not the flag is set.
    ManagerHelper.setDataBuffered(Manager2.upsModel, 266, tmpInt, "", -1, viewBuffer);

    String pincode = fieldPinCode.getText();
    ManagerHelper.setDataBuffered(Manager2.upsModel, 269, -1, pincode, -1, viewBuffer);

    ManagerHelper.setDataBuffered(Manager2.upsModel, 267, -1, fieldComment.getText(),
        -1, viewBuffer);

    // validateInputs has already rejected an empty selection, so getSelectedItem is not null here.
    String string = jComboBoxPort.getSelectedItem().toString();
    ManagerHelper.setDataBuffered(Manager2.upsModel, 270, -1, string, -1, viewBuffer);

    // The baud items are numeric strings, so parsing succeeds. The 9600 fallback applies only if
    // it does not.
    string = jComboBoxBaudrate.getSelectedItem().toString();
    try {
      tmpInt = Integer.parseInt(string);
    } catch (Exception e1) {
      tmpInt = 9600;
    }
    ManagerHelper.setDataBuffered(Manager2.upsModel, 271, tmpInt, "", -1, viewBuffer);

    // An index of -1 means nothing is selected, and the stored address type is then left as it is.
    tmpInt = jComboBoxArea.getSelectedIndex();
    if (tmpInt != -1) {
      ManagerHelper.setDataBuffered(Manager2.upsModel, 279, tmpInt, "", -1, viewBuffer);
    }

    // Rebuilds the stored form with a comma after each number. For example, ["111","222"] becomes
    // "111,222,", and an empty list becomes "". Item 268 is written only if this differs from its
    // current value.
    String sphone = "";
    for (tmpInt = 0; tmpInt < CountReceive; tmpInt++) {
      sphone += sReceivePhoneList[tmpInt];
      sphone += ",";
    }
    String tmpStr8 = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 268, -1,
        viewBuffer);
    if (!sphone.equals(tmpStr8)) {
      ManagerHelper.setDataBuffered(Manager2.upsModel, 268, -1, sphone, -1, viewBuffer);
    }
    // Writes one flag per EventList index to item 319, keyed by EventList.getEventIdAt(i), which
    // mirrors the read in loadSettings.
    for (int i = 0; i < data.length; i++) {

      if (((Boolean) data[i][0]).booleanValue()) {
        tmpInt = 1;
      } else {
        tmpInt = 0;
      }
      ManagerHelper.setDataBuffered(Manager2.upsModel, 319, tmpInt, "", EventList
          .getEventIdAt(i), viewBuffer);
    }
    // The SMR and ATS rows are written the same way, keyed by smrIds[i] and atsIds[i]. Each
    // array's length sets the loop bound.
    for (int i = 0, j = dataSMR.length; i < j; i++) {

      if (((Boolean) dataSMR[i][0]).booleanValue()) {
        tmpInt = 1;
      } else {
        tmpInt = 0;
      }
      ManagerHelper.setDataBuffered(Manager2.upsModel, 319, tmpInt, "", EventIdTable.smrIds[i],
          viewBuffer);
    }
    for (int i = 0, j = dataATS.length; i < j; i++) {

      if (((Boolean) dataATS[i][0]).booleanValue()) {
        tmpInt = 1;
      } else {
        tmpInt = 0;
      }
      ManagerHelper.setDataBuffered(Manager2.upsModel, 319, tmpInt, "", EventIdTable.atsIds[i],
          viewBuffer);
    }

    // Called after all the buffered sets, so every value above is included in what gets saved.
    ManagerHelper.writeCfg(Manager2.upsModel, viewBuffer);
    Dialog_EventSetting1.updateSMS = 1;

  }

   /**
    * Shared by the OK and Test paths. It shows a dialog and returns false at the first failure: no
    * port selected, then, only when the PIN is enabled, a PIN rejected by
    * AppDirectory.isPinCodeValid, then a confirmation that differs from the PIN.
    */
   private boolean validateInputs() {
       if (jComboBoxPort.getSelectedIndex() == -1) {
              String string = ManagerHelper.localize("MainLayout5ComPort") +
                              ManagerHelper.localize("DialogSettingsBeBlankWarn");
              JOptionPane.showMessageDialog(this, string, "Winpower",
                                                    JOptionPane.WARNING_MESSAGE);
              return false;
      }
       if (checkPinCode.isSelected()) {
                        String pincode;
                        pincode = fieldPinCode.getText();
                            if (!AppDirectory.isPinCodeValid(pincode)) {
                                        JOptionPane.showMessageDialog(this, ManagerHelper.localize( "PinCodeInvalid"),
                                                                                "Winpower", JOptionPane.ERROR_MESSAGE); return false; 
                              }
                            // The comparison runs after the validity check, so a mismatched but
                            // invalid PIN reports the invalid PIN first.
                            if (!pincode.equals(fieldConfirmPinCode.getText()) ) {
                                    JOptionPane.showMessageDialog(this, ManagerHelper.localize("DialogAgentSet_InconsistentPassword"),
                                                        "Winpower", JOptionPane.ERROR_MESSAGE);
                                return false;
                             }
       }
        return true;
  }

  /**
   * The anonymous model reads the sReceivePhoneList field on each call instead of keeping its own
   * copy. That is why replacing the array in add, remove and loadSettings is seen by the list.
   */
  public JScrollPane createList() {
    ListModel dataModel = new AbstractListModel() {
      public int getSize() {
        return sReceivePhoneList.length;
      }

      public Object getElementAt(int index) {
        return sReceivePhoneList[index];
      }
    };

    jListReceivePhone = new JList(dataModel);
    jListReceivePhone.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jListReceivePhone.setAutoscrolls(true);
    return new JScrollPane(jListReceivePhone);
  }

  /**
   * Writes the current sender settings to the test items 274, 276, 272, 277 and 278, and to the
   * shared item 279, without touching the saved items. These writes happen before the receiver
   * check, so they stay in place even if no receiver is selected and the method returns early.
   */
  void jButtonTest_actionPerformed(ActionEvent e) {
    // Check validation of input

    if (!validateInputs()) {

      return;
    }

    // Save all settings for test
    int tmpInt;
    if (checkPinCode.isSelected())
      tmpInt = 1;
    else
      tmpInt = 0;
    ManagerHelper.setDataBuffered(Manager2.upsModel, 274, tmpInt, "", -1, viewBuffer);

    String pincode = fieldPinCode.getText();
    ManagerHelper.setDataBuffered(Manager2.upsModel, 276, -1, pincode, -1, viewBuffer);

    ManagerHelper.setDataBuffered(Manager2.upsModel, 272, -1, fieldComment.getText(),
        -1, viewBuffer);

    String string = jComboBoxPort.getSelectedItem().toString();
    ManagerHelper.setDataBuffered(Manager2.upsModel, 277, -1, string, -1, viewBuffer);

    string = jComboBoxBaudrate.getSelectedItem().toString();
    try {
      tmpInt = Integer.parseInt(string);
    } catch (Exception e1) {
      tmpInt = 9600;
    }
    ManagerHelper.setDataBuffered(Manager2.upsModel, 278, tmpInt, "", -1, viewBuffer);

    tmpInt = jComboBoxArea.getSelectedIndex();
    if (tmpInt != -1) {
      ManagerHelper.setDataBuffered(Manager2.upsModel, 279, tmpInt, "", -1, viewBuffer);
    }

    // A selected index of -1 means no receiver is chosen, so a warning is shown and no test
    // starts.
    try {
      tmpInt = jListReceivePhone.getSelectedIndex();
    } catch (Exception e1) {
      tmpInt = -1;
    }
    if (tmpInt == -1) {
      String string2 = ManagerHelper.localize("Dialog_UnSelect_RecvPhone");
      JOptionPane.showMessageDialog(this, string2, "Winpower",
          JOptionPane.WARNING_MESSAGE);
      return;
    }

    // The selected number goes into item 275 and is also shown in the confirmation text.
    String s = jListReceivePhone.getSelectedValue().toString();
    ManagerHelper.setDataBuffered(Manager2.upsModel, 275, -1, s, -1, viewBuffer);
    // Test this phone

    String tmpStr = ManagerHelper.localize("DialogSMS_Test_1");
    tmpStr += s;
    tmpStr += ManagerHelper.localize("DialogSpecialUser_TestEMail_3");

    tmpInt = JOptionPane.showConfirmDialog(this, tmpStr, "Winpower",
        JOptionPane.OK_CANCEL_OPTION);
    // On OK, a started SmsTestThread waits for the result, and Test stays disabled until that
    // thread re-enables it. Item 116 is then written with the value 15. Cancel leaves everything
    // as it was, apart from the items already written above.
    if (tmpInt == JOptionPane.OK_OPTION) {

      new SmsTestThread(parent);
      new SmsTestThread(parent).start();
      jButtonTest.setEnabled(false);
      ManagerHelper.setDataBuffered(Manager2.upsModel, 116,
          15, "", -1, viewBuffer);

    } else {
      return;
    }
  }

  /**
   * A new number is accepted only if it passes PhoneNumberValidate, is not already in the list,
   * and the list has fewer than 5 entries. Each failure shows its own warning and leaves the list
   * unchanged.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    // Check validation of input phone#

    String[] str = new String[1];
    str[0] = "";
    String tmpString = jTextFieldAddPhone.getText();
    if (!PhoneNumberValidate(tmpString)) {
      String string2 = ManagerHelper.localize("Dialog_SMS_Warn_ReceivePhone");
      JOptionPane.showMessageDialog(this, string2, "Winpower",
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    for (int i = 0; i < CountReceive; i++) {
      if (tmpString.equals(sReceivePhoneList[i])) {

        String string2 = ManagerHelper.localize("Dialog_SMS_Warn_PhoneExist");
        JOptionPane.showMessageDialog(this, string2, "Winpower",
            JOptionPane.WARNING_MESSAGE);

        return;
      }
    }

    if (CountReceive >= 5) {
      String string2 = ManagerHelper.localize("Dialog_SMS_Warn_PhoneNumMax");
      JOptionPane.showMessageDialog(this, string2, "Winpower",
          JOptionPane.WARNING_MESSAGE);
      return;
    }

    // Grows the array by one and appends at the end. For example, ["111"] plus "222" gives
    // ["111","222"] with CountReceive 2. The list is refreshed through updateUI.
    CountReceive++;

    String[] sTempList = new String[CountReceive];

    for (int i = 0; i < CountReceive - 1; i++) {
      sTempList[i] = sReceivePhoneList[i];
    }

    sTempList[CountReceive - 1] = tmpString;

    sReceivePhoneList = new String[CountReceive];

    for (int i = 0; i < CountReceive; i++) {
      sReceivePhoneList[i] = sTempList[i];
    }

    jListReceivePhone.updateUI();
  }

  /**
   * Removes the list's selected entry and shifts the later entries down. Nothing happens if no
   * entry is selected, the index is past the array, or the list is empty. For example,
   * ["a","b","c"] with index 1 selected gives ["a","c"].
   */
  void jButtonDelete_actionPerformed(ActionEvent e) {
    String[] str = new String[1];
    str[0] = "";

    int selectPos = jListReceivePhone.getSelectedIndex();
    if (selectPos < 0) {
      return;
    }
    if (selectPos >= sReceivePhoneList.length) {
      return;
    }
    if (CountReceive <= 0) {
      return;
    }
    CountReceive--;

    String[] sTempList = new String[CountReceive];

    for (int i = 0; i < selectPos; i++) {
      sTempList[i] = sReceivePhoneList[i];
    }

    // CountReceive has already been decremented, so CountReceive + 1 is the old length, and the
    // last old entry is still copied.
    for (int i = selectPos + 1; i < CountReceive + 1; i++) {
      sTempList[i - 1] = sReceivePhoneList[i];
    }

    sReceivePhoneList = new String[CountReceive];

    for (int i = 0; i < CountReceive; i++) {
      sReceivePhoneList[i] = sTempList[i];
    }

    jListReceivePhone.updateUI();

  }

  /**
   * Accepts only a non-empty string of ASCII digits. "0123" passes, while "", "+44" and "12-3" are
   * rejected.
   */
  boolean PhoneNumberValidate(String sPhoneNumber) {
    int nLength = sPhoneNumber.length();
    if (nLength <= 0) {
      return false;
    }

    char tmpChar;
    for (int i = 0; i < nLength; i++) {
      tmpChar = sPhoneNumber.charAt(i);
      if (tmpChar < '0' || tmpChar > '9') {
        return false;
      }
    }
    return true;
  }

  /**
   * The model exposes data and names1 directly and keeps no copy. The sorter wraps it, and the
   * JTable is built on the sorter, so the table shows the rows through the sorter.
   */
  public JScrollPane createTable1() {
    TableModel dataModel = new AbstractTableModel() {

      public int getColumnCount() {
        return names1.length;
      }

      public int getRowCount() {
        return data.length;
      }

      public Object getValueAt(int row, int col) {
        return data[row][col];
      }

      public String getColumnName(int column) {
        return names1[column];
      }

      // The class comes from row 0, so it is Boolean for column 0 and StringBuffer for column 1.
      // This throws if data has no rows.
      public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
      }

      // Neither column class is String, so no cell can be edited in place. Flags change only
      // through the mouse handler.
      public boolean isCellEditable(int row, int col) {
        if (getColumnClass(col) == String.class)
          return true;
        else
          return false;
      }

      public void setValueAt(Object aValue, int row, int column) {
        data[row][column] = aValue;
      }

    };

    sorter = new TableSorter(dataModel);
    tableContent = new JTable(sorter);
    sorter.addMouseListenerToHeaderInTable(tableContent);
    tableContent.setBackground(getBackground());

    // The table's header is replaced with a newly created one that is given zero height.
    JTableHeader header = new JTableHeader();
    header.setSize(tableContent.getWidth(), 0);
    tableContent.setTableHeader(header);

    scrollpaneContent = new JScrollPane(tableContent);
    return scrollpaneContent;
  }

  /**
   * Flips the flag of the selected row, using the row index given by getSelectedRow to index data.
   * With no selection (-1), or an index past the array, nothing changes.
   */
  void selectTableContent() {
    int i1 = tableContent.getSelectedRow();
    if (i1 < 0) {
      return;
    }
    if (i1 >= data.length) {
      return;
    }
    // A new Boolean object replaces the old one, so the column class reported for column 0 stays
    // Boolean.
    if (((Boolean) data[i1][0]).booleanValue()) {
      data[i1][0] = new Boolean(false);
    } else {
      data[i1][0] = new Boolean(true);
    }
    tableContent.sizeColumnsToFit(true);
    tableContent.repaint();
  }
  void tableContent_mouseReleased(MouseEvent e) {
    selectTableContent();
  }

  /**
   * Same structure as createTable1, but over dataSMR and namesSMR, with its own sorter and scroll
   * pane.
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
        if (getColumnClass(col) == String.class)
          return true;
        else
          return false;
      }

      public void setValueAt(Object aValue, int row, int column) {
        dataSMR[row][column] = aValue;
      }

    };

    sorterSMR = new TableSorter(dataModel);
    tableViewSMR = new JTable(sorterSMR);
    sorterSMR.addMouseListenerToHeaderInTable(tableViewSMR);
    tableViewSMR.setBackground(getBackground());

    JTableHeader header = new JTableHeader();
    header.setSize(tableViewSMR.getWidth(), 0);
    tableViewSMR.setTableHeader(header);

    scrollpaneSMR = new JScrollPane(tableViewSMR);
    return scrollpaneSMR;
  }
  void tableViewSMR_mouseReleased(MouseEvent e) {
    selectTableSMR();
  }

  /**
   * Same toggle as selectTableContent, applied to dataSMR.
   */
  void selectTableSMR() {
    int i1 = tableViewSMR.getSelectedRow();
    if (i1 < 0) {
      return;
    }
    if (i1 >= dataSMR.length) {
      return;
    }
    if (((Boolean) dataSMR[i1][0]).booleanValue()) {
      dataSMR[i1][0] = new Boolean(false);
    } else {
      dataSMR[i1][0] = new Boolean(true);
    }

    tableViewSMR.sizeColumnsToFit(true);
    tableViewSMR.repaint();
  }

  /**
   * Same structure as createTable1, but over dataATS and namesATS.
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
        if (getColumnClass(col) == String.class)
          return true;
        else
          return false;
      }

      public void setValueAt(Object aValue, int row, int column) {
        dataATS[row][column] = aValue;
      }

    };

    sorterATS = new TableSorter(dataModel);
    tableViewATS = new JTable(sorterATS);
    sorterATS.addMouseListenerToHeaderInTable(tableViewATS);
    tableViewATS.setBackground(getBackground());

    JTableHeader header = new JTableHeader();
    header.setSize(tableViewATS.getWidth(), 0);
    tableViewATS.setTableHeader(header);

    scrollpaneATS = new JScrollPane(tableViewATS);
    return scrollpaneATS;
  }
  void tableViewATS_mouseReleased(MouseEvent e) {
    selectTableATS();
  }

  /**
   * Same toggle as selectTableContent, applied to dataATS.
   */
  void selectTableATS() {
    int i1 = tableViewATS.getSelectedRow();

    if (i1 < 0) {

      return;
    }
    if (i1 >= dataATS.length) {
      return;
    }

    if (((Boolean) dataATS[i1][0]).booleanValue()) {
      dataATS[i1][0] = new Boolean(false);
    } else {
      dataATS[i1][0] = new Boolean(true);
    }

    tableViewATS.sizeColumnsToFit(true);
    tableViewATS.repaint();
  }

  /**
   * Background poller for one SMS test. It is an inner class, so it reads viewBuffer and
   * jButtonTest from the panel that created it.
   */
  final class SmsTestThread extends Thread {

    private JDialog dialog;
    private Panel_SMSSettings2 panel;

    public SmsTestThread(JDialog dlg) {
      super();
      this.panel = Panel_SMSSettings2.this;
      dialog = dlg;
    }

    /**
     * Clears result item 273 to 0, then polls it. When the loop ends, a result still at 0 is
     * reported as unknown, and Test is re-enabled according to Manager2.controlAccepted only.
     */
    public final void run() {
      // reset flag to unknown(0)
      ManagerHelper.setDataBuffered(Manager2.upsModel, 273, 0, "", -1, panel.viewBuffer);

      // The limit is 120000 ms, which is two minutes. The sleep comes before each read, so the
      // first poll is about one second after the start.
      long startTime = System.currentTimeMillis();
      int result = 0;
      // The loop ends on either the timeout or any non-zero result. Codes of 100 or more, and codes
      // 4, 2, 1 and 5, each show one dialog. Any other non-zero code ends the loop silently, with no dialog.
      while ((System.currentTimeMillis() - startTime) < 120000 && result == 0) {
        try {
          Thread.sleep(1000);
        } catch (Exception e) {}

        result = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 273, -1, panel.viewBuffer);

        String message;
        // The codes are checked in this order: 100 or more, then 4, 2, 1 and 5.
        if (result >= 100) {
          message = ManagerHelper.localize("SmsTestResult_CMEError");
          // This runs when result is 100 or more. The number substituted into the message is the
          // modem error code, carried as the amount above 100.
          message = ManagerHelper.replaceNumPlaceholder(message, result - 100);
          JOptionPane.showMessageDialog(dialog, message, "Winpower",
              JOptionPane.WARNING_MESSAGE);
        } else if (result == 4) {
          message = ManagerHelper.localize("SmsTestResult_NoGSMModem");
          JOptionPane.showMessageDialog(dialog, message, "Winpower",
              JOptionPane.WARNING_MESSAGE);
        } else if (result == 2) {
          message = ManagerHelper.localize("SmsTestResult_PortInUsed");
          JOptionPane.showMessageDialog(dialog, message, "Winpower",
              JOptionPane.WARNING_MESSAGE);
        } else if (result == 1) {
          message = ManagerHelper.localize("DialogSMS_TestEnd");
          JOptionPane.showMessageDialog(dialog, message, "Winpower",
              JOptionPane.WARNING_MESSAGE);
        } else if (result == 5) {
          message = ManagerHelper.localize("SmsTestResult_Error");
          JOptionPane.showMessageDialog(dialog, message, "Winpower",
              JOptionPane.WARNING_MESSAGE);
        }
      }
      // This is reached only when the two minutes ran out with no answer, because any non-zero
      // result ends the loop.
      if (result == 0) {
        JOptionPane.showMessageDialog(dialog, ManagerHelper
            .localize("SmsTestResult_Unknown"), "Winpower", JOptionPane.WARNING_MESSAGE);
      }
      // controlAccepted alone decides here. The item 101 check made in loadSettings is not
      // repeated.
      panel.jButtonTest.setEnabled(Manager2.controlAccepted);
    }

  }
}

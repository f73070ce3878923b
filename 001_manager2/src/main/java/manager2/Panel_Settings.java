/*
 * Builds a settings panel for UPS-driven shutdown and alarm parameters, and copies them between
 * the Swing controls and the ManagerHelper data store. It works either on the local model
 * (viewBuffer 0) or on a remote agent's buffer. The constructor lays out the controls through
 * jbInit, reads global values straight into fields, and reads per-UPS values for every port into
 * arrays indexed by port index and UPS index. Choosing another port or UPS first stores the
 * visible controls into the arrays for the previous pair (checkShutdownParameter) and then shows
 * the new pair (updateUPSDownData). jButtonOK_actionPerformed writes the arrays and the clamped
 * global fields back and calls writeCfg; scroll bars act as spinners for the minute fields.
 */
package manager2;

import beans.Device;
import beans.Port;
import beans.RemoteAgent;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import gui.tool.SCheckBox;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import manager2.extend.JScrollBarExtend;

import unnamed.AppDirectory;
import unnamed.ManagerHelper;
import unnamed.MonitorUtil;
import unnamed.RemainingTimeSupport;
import unnamed.RemoteAgentList;
import unnamed.TaskGroup;
import unnamed.TaskGroupRegistry;
import unnamed.UiUtil;

/**
 * Acts as the single ActionListener for its combos, buttons, check boxes and text fields, and
 * dispatches on the event source in actionPerformed; each scroll bar gets its own anonymous
 * AdjustmentListener in jbInit instead.
 */
public class Panel_Settings
	extends JPanel implements ActionListener {
	/**
	 * Absolute-position layout for jPanel1; jbInit fixes its width at 600 and its height at 753,
	 * and every control is placed with explicit XYConstraints.
	 */
	XYLayout xYLayout1 = new XYLayout();
	JPanel jPanel1 = new JPanel();
	JLabel jLabelTimeSpace = new JLabel();
	JLabel jLabelShutdownTime = new JLabel();
	JLabel jLabelAppOffDelay = new JLabel();
	JLabel jLabelUPSOffDelay = new JLabel();
	JLabel jLabelAgentOffDelay = new JLabel();
	JLabel jLabelAlarmInterval = new JLabel();
	JLabel jLabelAlarmDelay = new JLabel();
	JComboBox jComboBoxPort1 = new JComboBox();
	JComboBox jComboBoxUPS1 = new JComboBox();
	JTextField jTextFieldShutdownTime = new JTextField();

	JCheckBox jCheckBoxBackupTime = new JCheckBox();
	JCheckBox jCheckBoxRemainingTime = new JCheckBox();
	JTextField jTextFieldRemainingTime = new JTextField();
	JLabel jLabelRemainingTime = new JLabel();
	JScrollBar jScrollBarRemainingTime = new JScrollBarExtend();
	JTextField jTextFieldAppOffDelay = new JTextField();
	JTextField jTextFieldUPSOffDelay = new JTextField();
	JTextField jTextFieldAlarmInterval = new JTextField();
	JTextField jTextFieldAlarmDelay = new JTextField();
	JTextField jTextFieldAgentOffDelay = new JTextField();
	JLabel jLabelShutdownTime2 = new JLabel();
	JLabel jLabelAppOffDelay2 = new JLabel();
	JLabel jLabelUPSOffDelay2 = new JLabel();
	JLabel jLabelAlarmInterval2 = new JLabel();
	JLabel jLabelAlarmDelay2 = new JLabel();
	JLabel jLabelAgentOffDelay2 = new JLabel();
	JTextField jTextFieldBeAgentShutdown = new JTextField();
	JList jListAllowShutdownAgents = new JList();
	JScrollPane jListBoxAllowShutdownAgents = new JScrollPane();
	JButton jButtonAgentShutdownAdd = new JButton();
	JButton jButtonAgentShutdownDel = new JButton();
	/**
	 * Each of these bars acts as an up/down spinner for the text field beside it: its own value
	 * only tells which way it moved, and the matching adjustment handler steps the number in the
	 * field.
	 */
	JScrollBar jScrollBarShutdownTime = new JScrollBarExtend();
	JScrollBar jScrollBarAppOffDelay = new JScrollBarExtend();
	JScrollBar jScrollBarUPSOffDelay = new JScrollBarExtend();
	JScrollBar jScrollBarAlarmInterval = new JScrollBarExtend();
	JScrollBar jScrollBarAlarmDelay = new JScrollBarExtend();
	JScrollBar jScrollBarAgentOffDelay = new JScrollBarExtend();
	JCheckBox jCheckBoxSysDownByUPS = new JCheckBox();
	JRadioButton jRadioButtonSysType1 = new JRadioButton();
	JRadioButton jRadioButtonSysType2 = new JRadioButton();
	/**
	 * When checked, the UPS off-delay field edits the shared parallelDelayTime instead of the
	 * selected UPS's own iUPSOffDelay entry, both when shown and when stored.
	 */
	private JCheckBox isParallel = new JCheckBox();
	JCheckBox jCheckBoxCapacitySd1 = new JCheckBox();
	JLabel jLabelCapacitySd2 = new JLabel();
	JComboBox jComboBoxCapacity = new JComboBox();
	private JLabel labelPowerByLoadSegment = new JLabel();
	private JComboBox comboBoxPowerByLoadSegment = new JComboBox();
	
	private JLabel labelRunMode = new JLabel();
	private JRadioButton radioBtnServiceMode = new JRadioButton();
	private JRadioButton radioBtnNonServiceMode = new JRadioButton();

	/**
	 * Last value each spinner bar was set to. The adjustment handlers compare the bar's new value
	 * with it to decide between stepping up and stepping down, and then update it before moving
	 * the bar.
	 */
	int scrollBarValueDown = 0;
	int scrollBarValueAppOff = 0;
	int scrollBarValueUPSOff = 0;
	int scrollBarValueAlarmInterval = 0;
	int scrollBarValueAlarmDelay = 0;
	int scrollBarValueAgentOffDelay = 0;
	int scrollBarValueRemainingTime = 0;
	/**
	 * Static slot that is read after the modal Dialog_AddAgentIP closes. It is cleared just before
	 * the dialog opens, so if it is still empty afterwards nothing is added.
	 */
	static String AllowagentIP = "";
	/**
	 * Backing array for the allowed-agent JList model. Add and delete replace it with a new array
	 * one entry longer or shorter, rather than changing it in place.
	 */
	String[] sAllowShutdownAgentList = new String[0];

	/**
	 * Maps a port combo position to the port index used in data store calls and as the first index
	 * of the per-UPS arrays. Its five entries are why jComboBoxPort1_actionPerformed rejects
	 * positions of 5 or more.
	 */
	int[] portIndexArray = { 0, 1, 2, 3, 4 };
	/**
	 * Port count as reported by the model or by the remote agent; saveShutdownParameter loops over
	 * this many combo positions.
	 */
	int portNo = 0;
	/**
	 * Number of UPS units on each port, indexed by combo position, not by port index.
	 */
	int[] upsNo = { 0, 0, 0, 0, 0 };

	/**
	 * Per-UPS working copies indexed [port index][UPS index], so a port index must be below 5 and
	 * a UPS index below 129. loadUpsSettings fills them, checkShutdownParameter edits them and
	 * saveShutdownParameter writes them. iBackupTime and iUPSOffDelay hold seconds, iRemainingTime
	 * holds minutes, and the flag arrays hold 1 or 0.
	 */
	int[][] isBackupTime = new int[5][129];
	int[][] iBackupTime = new int[5][129];
	int[][] isRemainingTime = new int[5][129];
	int[][] iRemainingTime = new int[5][129];
	/**
	 * Set at load time from whether the stored remaining-time value is a valid reading; when
	 * false, the remaining-time controls stay disabled for that UPS.
	 */
	private boolean[][] isSupportRemainingTime = new boolean[5][129];
	int[][] iCapacitySd = new int[5][129];
	int[][] iCapacityValue = new int[5][129];
	int[][] iUPSOffDelay = new int[5][129];
	int[][] iBatteryLowShutdown = new int[5][129];
	int[][] iShutdownSystem = new int[5][129];
	private JCheckBox checkBoxShutdownUps = new SCheckBox(ManagerHelper.getBundleStringOrNull("ShutdownUPS"));
	private int iShutdownUps[][] = new int[5][129];
	private int isParalleltype[][] = new int[5][129];
	/**
	 * Off delay in seconds, shared by every UPS marked parallel and saved once as a global value.
	 * 120 seconds (2 minutes) stays in place when the local path finds no ports.
	 */
	private int parallelDelayTime = 120;
	/**
	 * Whether the UPS offers the load-segment choice; powerByLoadSegment holds the chosen combo
	 * index (0 or 1) and is taken from the UI only when this is true.
	 */
	private boolean isSupportLoadSegment[][] = new boolean[5][129];
	private int[][] powerByLoadSegment = new int[5][129];
	
	/**
	 * Holds the remote-shutdown task groups of every UPS. The table rows are rebuilt from it, and
	 * saveShutdownParameter asks it for each UPS's save string.
	 */
	TaskGroupRegistry rsManager = new TaskGroupRegistry();

	/**
	 * Combo positions of the port and UPS whose values the controls show right now.
	 * checkShutdownParameter saves the controls under this pair before the selection moves on, so
	 * these must be updated only after that save.
	 */
	int oldselPortIndex = 0;
	int oldselUPSIndex = 0;

	JLabel jLabelRemoteDownGroup = new JLabel();
	/**
	 * Column headers of the task-group table. createTable1 also looks the columns up by these same
	 * strings, so both must come from the same localize keys.
	 */
	String[] names1 = { ManagerHelper.localize("DialogShutdownParameter"),
		ManagerHelper.localize("RemoteDownTable_ColumnName2") };
	/**
	 * Table rows, one per task group, holding the description and the comma-joined agents;
	 * reloadDownAgents rebuilds it from rsManager.
	 */
	Object[][] data1 = new Object[0][];
	JTable jtableDownAgents = new JTable();
	JScrollPane scrollDownAgents = new JScrollPane();
	JButton jButtonAdd = new JButton();
	JButton jButtonDelete = new JButton();
	JButton jButtonModify = new JButton();

	JLabel jLabelRemoteDownSpace = new JLabel();

	
	JCheckBox jCheckBoxShutdownExeFile = new JCheckBox();
	JTextField jTextFieldShutdownFile = new JTextField();
	JLabel jLabelShutdownParameter = new JLabel();
	JCheckBox jCheckBoxBatteryLowShutdown = new JCheckBox();
	JCheckBox jCheckBoxShutdownByOther = new JCheckBox();
	JLabel jLabelAlarmParameter = new JLabel();
	JLabel jLabelPopupMessagesSpace = new JLabel();

	JButton jButtonBrowse = new JButton();
	JCheckBox jCheckBoxShutdownSSH = new JCheckBox();
	JButton jButtonSetting = new JButton();
	JCheckBox jCheckBoxShutdownESXi = new JCheckBox();
	JButton jButtonESXiSetting = new JButton();

	/**
	 * agentList holds agentNo real entries. The initial placeholder is not copied by addAgentList
	 * while agentNo is 0.
	 */
	int agentNo = 0;
	String[] agentList = { "" };

	/**
	 * 0 selects the local model; any other value names a remote agent buffer found through
	 * RemoteAgentList.getBuffer.
	 */
	private int viewBuffer = ManagerHelper.getDisplayMode();
	/**
	 * Read once at construction; it decides whether the second system-type radio is allowed and
	 * whether jbInit shows the run-mode row.
	 */
	private int osName = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
		107, -1, viewBuffer);

	private JDialog parent;

	/**
	 * Returns the panel that holds every control; this panel itself only contains jPanel1.
	 */
	public JPanel getContentPanel() {
		return jPanel1;
	}

	public Panel_Settings(JDialog parent) {
		this.parent = parent;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A failure in jbInit is only printed; construction goes on with whatever controls were
		// set up by then.
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// The nine items run from "90" at index 0 down to "10" at index 8. updateUPSDownData
		// depends on this order to turn a percentage into an index.
		jComboBoxCapacity.addItem("90");
		jComboBoxCapacity.addItem("80");
		jComboBoxCapacity.addItem("70");
		jComboBoxCapacity.addItem("60");
		jComboBoxCapacity.addItem("50");
		jComboBoxCapacity.addItem("40");
		jComboBoxCapacity.addItem("30");
		jComboBoxCapacity.addItem("20");
		jComboBoxCapacity.addItem("10");
		
		// The selected index (0 or 1) is what powerByLoadSegment stores, so the item order must
		// match the stored values.
		comboBoxPowerByLoadSegment.addItem("Load Segment1");
		comboBoxPowerByLoadSegment.addItem("Load Segment2");
		
		// The store holds seconds and the field shows whole minutes, so 300 appears as 5 and 59 as
		// 0. The scrollBarValue field is set before the bar, so the adjustment event from setValue
		// sees no movement and leaves the text alone.
		int tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			236, -1, viewBuffer);
		jTextFieldAppOffDelay.setText(String.valueOf(tmpInt / 60));
		scrollBarValueAppOff = tmpInt / 60;
		jScrollBarAppOffDelay.setValue(tmpInt / 60);

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			211, -1, viewBuffer);
		jTextFieldAlarmInterval.setText(String.valueOf(tmpInt / 60));
		scrollBarValueAlarmInterval = tmpInt / 60;
		jScrollBarAlarmInterval.setValue(tmpInt / 60);

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			212, -1, viewBuffer);
		jTextFieldAlarmDelay.setText(String.valueOf(tmpInt / 60));
		scrollBarValueAlarmDelay = tmpInt / 60;
		jScrollBarAlarmDelay.setValue(tmpInt / 60);

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			210, -1, viewBuffer);
		jTextFieldAgentOffDelay.setText(String.valueOf(tmpInt / 60));
		scrollBarValueAgentOffDelay = tmpInt / 60;
		jScrollBarAgentOffDelay.setValue(tmpInt / 60);

		// The flag is read before the file name, and it decides below whether the path field,
		// browse button and exec-time controls start enabled.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			262, -1, viewBuffer);
		jTextFieldShutdownFile.setText(ManagerHelper.getDataStringBuffered(
			Manager2.upsModel, 235, -1, viewBuffer));

		// Flag 1 enables the file path, browse and maximum-execution-time controls with white or
		// black colours; any other value greys them out with the panel background.
		if (tmpInt == 1) {
			jCheckBoxShutdownExeFile.setSelected(true);
			jTextFieldShutdownFile.setEnabled(true);
			jTextFieldShutdownFile.setBackground(SystemColor.white);
			jButtonBrowse.setEnabled(true);
			jTextFieldAppOffDelay.setEnabled(true);
			jScrollBarAppOffDelay.setEnabled(true);
			jLabelAppOffDelay.setForeground(SystemColor.black);
			jLabelAppOffDelay2.setForeground(SystemColor.black);
			jTextFieldAppOffDelay.setBackground(Color.white);
		}
		else {
			jCheckBoxShutdownExeFile.setSelected(false);
			jTextFieldShutdownFile.setEnabled(false);
			jTextFieldShutdownFile.setBackground(this.getBackground());
			jButtonBrowse.setEnabled(false);
			jTextFieldAppOffDelay.setEnabled(false);
			jScrollBarAppOffDelay.setEnabled(false);
			jLabelAppOffDelay.setForeground(Color.gray);
			jLabelAppOffDelay2.setForeground(Color.gray);
			jTextFieldAppOffDelay.setBackground(this.getBackground());
		}
		
		// A flag of 1 checks the SSH box and enables its setting button; the ESXi flag below works
		// the same way.
		int sshFlag = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			405, -1, viewBuffer);
		if (sshFlag == 1) {
			jCheckBoxShutdownSSH.setSelected(true);
			jButtonSetting.setEnabled(true);
		}else{
			jCheckBoxShutdownSSH.setSelected(false);
			jButtonSetting.setEnabled(false);
		}
		
		int esxiFlag = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				406, -1, viewBuffer);
			if (esxiFlag == 1) {
				jCheckBoxShutdownESXi.setSelected(true);
				jButtonESXiSetting.setEnabled(true);
			}else{
				jCheckBoxShutdownESXi.setSelected(false);
				jButtonESXiSetting.setEnabled(false);
			}

		// A flag of 1 enables the agent off-delay spinner and the allowed-agent add and delete
		// buttons; any other value disables and greys them.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			263, -1, viewBuffer);
		if (tmpInt == 1) {
			jCheckBoxShutdownByOther.setSelected(true);
			jTextFieldAgentOffDelay.setEnabled(true);
			jScrollBarAgentOffDelay.setEnabled(true);
			jLabelAgentOffDelay.setForeground(SystemColor.black);
			jLabelAgentOffDelay2.setForeground(SystemColor.black);
			jTextFieldBeAgentShutdown.setEnabled(true);
			jButtonAgentShutdownAdd.setEnabled(true);
			jButtonAgentShutdownDel.setEnabled(true);
			jTextFieldAgentOffDelay.setBackground(Color.white);
		}
		else {
			jCheckBoxShutdownByOther.setSelected(false);
			jTextFieldAgentOffDelay.setEnabled(false);
			jScrollBarAgentOffDelay.setEnabled(false);
			jLabelAgentOffDelay.setForeground(Color.gray);
			jLabelAgentOffDelay2.setForeground(Color.gray);
			jTextFieldBeAgentShutdown.setEnabled(false);
			jButtonAgentShutdownAdd.setEnabled(false);
			jButtonAgentShutdownDel.setEnabled(false);
			jTextFieldAgentOffDelay.setBackground(this.getBackground());
		}

		// the allowed agents are stored as a list where each entry is followed by a space
		int i = 0;
		String tmpString = ManagerHelper.getDataStringBuffered(Manager2.upsModel,
			299, -1, viewBuffer);

		// Every entry must be followed by a space: for "a b " the loop yields "a" and "b". Text
		// after the last space is not taken, an empty string yields no entries, and two spaces in
		// a row yield an empty entry.
		int sep = tmpString.indexOf(' ', 0);
		while (sep != -1) {
			String IP = tmpString.substring(i, sep);
			// Grows the array by one on each entry by copying it into a new one; the list model
			// reads the new array through the field.
			String[] sTempList = new String[sAllowShutdownAgentList.length + 1];
			int k;
			for (k = 0; k < sAllowShutdownAgentList.length; k++) {
				sTempList[k] = sAllowShutdownAgentList[k];
			}
			sTempList[k] = IP;
			sAllowShutdownAgentList = sTempList;
			i = sep + 1;
			sep = tmpString.indexOf(' ', i);
		}

		// Runs after the flag handling above, which may have enabled browse; for a remote buffer
		// the local file dialog stays off whatever the flag says.
		if (viewBuffer != 0) {
			jButtonBrowse.setEnabled(false);
		}

		// Listeners are registered before the port combo is filled and selected, so the selection
		// made further down reaches actionPerformed.
		jComboBoxPort1.addActionListener(this);
		jComboBoxUPS1.addActionListener(this);

		// Local path: port names, port indexes and UPS counts all come from the local model, and
		// every UPS on every port is loaded into the arrays.
		if (viewBuffer == 0) {
			int upsCount = 0;
			portNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				2201, -1, 0);

			// Combo position p and port index portIdx can differ; portIndexArray keeps the
			// mapping, and loadUpsSettings is keyed by portIdx.
			for (int p = 0; p < portNo; p++) {
				tmpString = ManagerHelper.getDataStringBuffered(
					Manager2.upsModel, 2202, p, 0);
				jComboBoxPort1.addItem(tmpString);

				int portIdx = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
					2209, p, 0);
				portIndexArray[p] = portIdx;
				upsCount = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
					2203, portIdx, 0);
				upsNo[p] = upsCount;

				for (int j = 0; j < upsCount; j++) {
					loadUpsSettings(portIdx, j, viewBuffer);
				}
				// Read on each pass of the port loop with the same arguments; with no ports the
				// loop never runs and the 120-second default stays.
				parallelDelayTime = ManagerHelper.getDataIntBuffered(
					Manager2.upsModel, 205, -1, 0);

			}
		}
		else {
			// Remote path: ports come from the agent object. Null ports are skipped, and pos is
			// the next free combo position, so portIndexArray and upsNo stay aligned with the
			// combo rather than with p.
			RemoteAgent agent = RemoteAgentList.getBuffer(viewBuffer).findAgent(
				Manager2.agentIp);
			portNo = agent.getPortNo();

			for (int p = 0; p < portNo; p++) {
				Port port = null;
				if ((port = agent.getPort(p)) == null) {
					continue;
				}
				int portIdx = port.getPortIndex();
				int pos = jComboBoxPort1.getItemCount();
				portIndexArray[pos] = portIdx;
				upsNo[pos] = port.getDeviceNo();
				jComboBoxPort1.addItem(port.getPortName());
				for (int j = 0; j < upsNo[pos]; j++) {
					loadUpsSettings(portIdx, j, viewBuffer);
				}
			}
			parallelDelayTime = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				205, -1, viewBuffer);
		}

		// Runs after every UPS is loaded, because loadUpsSettings is what hands each UPS's task
		// string to rsManager.
		reloadDownAgents();

		// Selecting position 0 fires jComboBoxPort1_actionPerformed, which fills the UPS combo and
		// shows the first UPS. oldselPortIndex is set to match, so the first UPS selection does
		// not save the controls.
		if (jComboBoxPort1.getItemCount() > 0) {
			jComboBoxPort1.setSelectedIndex(0);
			oldselPortIndex = 0;
		}
		else {
			jComboBoxPort1.setEnabled(false);
			jComboBoxUPS1.setEnabled(false);
			jLabelShutdownTime.setEnabled(false);
			jTextFieldShutdownTime.setEnabled(false);
			jTextFieldShutdownTime.setBackground(this.getBackground());
			jLabelShutdownTime2.setEnabled(false);
			jScrollBarShutdownTime.setEnabled(false);
			jCheckBoxBatteryLowShutdown.setEnabled(false);
			jCheckBoxBackupTime.setEnabled(false);
			jLabelUPSOffDelay.setEnabled(false);
			jTextFieldUPSOffDelay.setEnabled(false);
			jTextFieldUPSOffDelay.setBackground(this.getBackground());
			jScrollBarUPSOffDelay.setEnabled(false);
			jLabelUPSOffDelay2.setEnabled(false);
			jButtonAdd.setEnabled(false);
			jButtonModify.setEnabled(false);

			jCheckBoxRemainingTime.setEnabled(false);
			jTextFieldRemainingTime.setEnabled(false);
			jScrollBarRemainingTime.setEnabled(false);

			jCheckBoxCapacitySd1.setEnabled(false);
			jComboBoxCapacity.setEnabled(false);
			jLabelCapacitySd2.setEnabled(false);
		}
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(jRadioButtonSysType1);
		buttonGroup1.add(jRadioButtonSysType2);

		// Only the listed osName values allow the second system type, selected when the stored
		// flag is 1. Every other value disables that radio and forces the first one.
		switch (osName) {
		case 1:
		case 2:
		case 3:
		case 8:
		case 10:
		case 11:
		case 12:
		case 23:
		case 24:
		case 29:
			int sysTypeFlag = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				204, -1, viewBuffer);
			if (sysTypeFlag == 1) {
				jRadioButtonSysType2.setSelected(true);
			}
			else {
				jRadioButtonSysType1.setSelected(true);
			}
			break;
		default:
			jRadioButtonSysType2.setEnabled(false);
			jRadioButtonSysType1.setSelected(true);
		}
		
		ButtonGroup buttonGroup2 = new ButtonGroup();
		buttonGroup2.add(radioBtnServiceMode);
		buttonGroup2.add(radioBtnNonServiceMode);

		// Stored run mode 1 selects non-service mode and any other value selects service mode; the
		// button group keeps exactly one of the two selected.
		int runMode = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			203, -1, viewBuffer);
		if (runMode == 1) {
			radioBtnNonServiceMode.setSelected(true);
		}
		else {
			radioBtnServiceMode.setSelected(true);
		}
	}
	
	/**
	 * Reads every per-UPS value for port index portIdx and UPS j from the given buffer into the
	 * arrays, and passes the UPS's task string to rsManager. saveShutdownParameter writes the same
	 * keys back, except the remaining-time reading, which is used only to decide
	 * isSupportRemainingTime.
	 */
	private void loadUpsSettings(int portIdx, int j, int buffer) {
		isBackupTime[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			815, portIdx, j, -1, buffer);
		
		iBackupTime[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			809, portIdx, j, -1, buffer);
		
		iUPSOffDelay[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			810, portIdx, j, -1, buffer);
		
		// battery low
		iBatteryLowShutdown[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			811, portIdx, j, -1, buffer);
		
		// system shutdown
		iShutdownSystem[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			812, portIdx, j, -1, buffer);
		
		// remote shutdown agents
		String taskString = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel,
			220, portIdx, j, -1, buffer);
		// rsManager receives the raw string for this UPS; saveShutdownParameter later asks it to
		// rebuild the string with buildSaveString.
		rsManager.addTasks(portIdx, j, taskString);
		
		//UPS is parallel
		isParalleltype[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			816, portIdx, j, -1, buffer);
		
		// is remaining time
		isRemainingTime[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			819, portIdx, j, -1, buffer);
		
		// remaining time (minute)
		iRemainingTime[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			820, portIdx, j, -1, buffer);

		int remainTime = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			805, portIdx, j, -1, buffer);
		// Remaining-time shutdown is offered only where the stored remaining time is a reading
		// value.
		isSupportRemainingTime[portIdx][j] = MonitorUtil
			.isValidReading(remainTime);
		// UPS Capacity shutdown
		iCapacitySd[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			823, portIdx, j, -1, buffer);
		iCapacityValue[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
			824, portIdx, j, -1, buffer);
		iShutdownUps[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
				825, portIdx, j, -1, buffer);
		
		// Load-segment support is decided by ManagerHelper for this UPS and buffer, not read from
		// a stored key.
		isSupportLoadSegment[portIdx][j] = ManagerHelper.isShutdownEnabled(portIdx, j, buffer);
		powerByLoadSegment[portIdx][j] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
				1031, portIdx, j, -1, buffer);
	}


	/**
	 * Routes each event to its handler by comparing the source with the fields; a component with
	 * no matching branch is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == jComboBoxPort1) {
			jComboBoxPort1_actionPerformed(e);
		}
		else if (e.getSource() == jComboBoxUPS1) {
			jComboBoxUPS1_actionPerformed(e);
		}
		else if (e.getSource() == jButtonAdd) {
			jButtonAdd_actionPerformed(e);
		}
		else if (e.getSource() == jButtonModify) {
			jButtonModify_actionPerformed(e);
		}
		else if (e.getSource() == jButtonDelete) {
			jButtonDelete_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldShutdownTime) {
			jTextFieldShutdownTime_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldRemainingTime) {
			jTextFieldRemainingTime_actionPerformed(e);
		}
		else if (e.getSource() == jCheckBoxRemainingTime) {
			jCheckBoxRemainingTime_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldAppOffDelay) {
			jTextFieldAppOffDelay_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldUPSOffDelay) {
			jTextFieldUPSOffDelay_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldAlarmInterval) {
			jTextFieldAlarmInterval_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldAlarmDelay) {
			jTextFieldAlarmDelay_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldAgentOffDelay) {
			jTextFieldAgentOffDelay_actionPerformed(e);
		}
		else if (e.getSource() == jTextFieldBeAgentShutdown) {
			jTextFieldBeAgentShutdown_actionPerformed(e);
		}
		else if (e.getSource() == jCheckBoxShutdownExeFile) {
			jCheckBoxShutdownExeFile_actionPerformed(e);
		}
		else if (e.getSource() == isParallel) {
			// Swaps the shown off delay between the shared parallel value and this UPS's own
			// value, in minutes. For example, a parallelDelayTime of 300 shows 5. Nothing is
			// stored here; checkShutdownParameter later decides which of the two receives the
			// field.
			int portIndex = this.portIndexArray[oldselPortIndex];
			int upsIndex = this.oldselUPSIndex;
			int tmp = isParallel.isSelected() ? parallelDelayTime
				: iUPSOffDelay[portIndex][upsIndex];
			this.jTextFieldUPSOffDelay.setText(String.valueOf(tmp / 60));
			// Set before the bar for the same reason as in the constructor: the adjustment event
			// fired by setValue then makes no step.
			scrollBarValueUPSOff = tmp / 60;
			jScrollBarUPSOffDelay.setValue(tmp / 60);
		}
		else if (e.getSource() == jCheckBoxBackupTime) {
			jCheckBoxBackupTime_actionPerformed(e);
		}
		else if (e.getSource() == this.jCheckBoxShutdownByOther) {
			jCheckBoxShutdownByOther_actionPerformed(e);
		}
		else if (e.getSource() == jCheckBoxCapacitySd1) {
			jCheckBoxCapacitySd1_actionPerformed(e);
		}
		else if (e.getSource() == this.jButtonBrowse) {
			jButtonBrowse_actionPerformed(e);
		}
		else if (e.getSource() == this.jButtonAgentShutdownAdd) {
			jButtonAgentShutdownAdd_actionPerformed(e);
		}
		else if (e.getSource() == this.jButtonAgentShutdownDel) {
			jButtonAgentShutdownDel_actionPerformed(e);
		}
		else if (e.getSource() == this.jButtonSetting) {
			jButtonSetting_actionPerformed(e);
		}
		else if (e.getSource() == this.jButtonESXiSetting) {
			jButtonESXiSetting_actionPerformed(e);
		}
		else if (e.getSource() == this.jCheckBoxShutdownSSH) {
			jCheckBoxShutdownSSH_actionPerformed(e);
		}else if (e.getSource() == this.jCheckBoxShutdownESXi) {
			jCheckBoxShutdownESXi_actionPerformed(e);
		}
		
	}

	/**
	 * Commits everything: it saves the controls for the UPS on show, writes every UPS's array
	 * values, then validates and writes each global field and calls writeCfg. Each invalid global
	 * field gets its own warning dialog, and saving still goes on with the clamped or default
	 * value.
	 */
	public void jButtonOK_actionPerformed(ActionEvent e) {
		String agentTime = "";
		int tmpint = 0;

		// With no ports, oldselPortIndex and oldselUPSIndex point at no UPS, so the per-UPS
		// controls are not read.
		if (this.jComboBoxPort1.getItemCount() > 0) {
			checkShutdownParameter(oldselPortIndex, oldselUPSIndex);
		}
		// Writes the arrays for every UPS on every port, not only the ones that were shown.
		saveShutdownParameter();
		// save Maximum Execution Time
		String appShutdownTime = jTextFieldAppOffDelay.getText();
		// Pattern used for each global minute field: parse, use a default and warn on failure,
		// turn minutes into seconds, then clamp with a range warning. Here the range is 60..3600
		// seconds. "90" becomes 5400 and is clamped to 3600; "0" becomes 60; "x" falls back to 1,
		// which gives 60 with only the parse warning.
		try {
			tmpint = Integer.parseInt(appShutdownTime);
		}
		catch (NumberFormatException nfe) {
			tmpint = 1;
			agentTime = jLabelAppOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;
		if (tmpint > 3600) {
			tmpint = 3600;
			agentTime = jLabelAppOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			// Builds the range text: label, out-of-range message, "(1 ~ 60" plus the minute label,
			// ")." and the over-maximum message; the branch below ends with the under-minimum
			// message instead.
			agentTime = agentTime + "(";
			agentTime = agentTime + 1;
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 60;
			agentTime = agentTime + jLabelAppOffDelay2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 60) {
			tmpint = 60;
			agentTime = jLabelAppOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(";
			agentTime = agentTime + 1;
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 60;
			agentTime = agentTime + jLabelAppOffDelay2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		// Writes only when the value differs from what the buffer already holds.
		if (tmpint != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			236, -1, viewBuffer)) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				236, tmpint, "", -1L, viewBuffer);
		}
		
		// The run mode is written every time, whether or not the run-mode row was shown.
		int runMode = this.radioBtnNonServiceMode.isSelected() ? 
				1 : 0;
		ManagerHelper.setDataBuffered(Manager2.upsModel,
				203, runMode, "", -1L, viewBuffer);

		// Alarm interval: same parse, default 1 minute, and clamp to 60..3600 seconds as the
		// execution time.
		String alertInterval = jTextFieldAlarmInterval.getText();
		try {
			tmpint = Integer.parseInt(alertInterval);
		}
		catch (NumberFormatException nfe) {
			tmpint = 1;
			agentTime = jLabelAlarmInterval.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;

		if (tmpint > 3600) {
			tmpint = 3600;
			agentTime = jLabelAlarmInterval.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(";
			agentTime = agentTime + 1;
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 60;
			agentTime = agentTime + jLabelAlarmInterval2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 60) {
			tmpint = 60;
			agentTime = jLabelAlarmInterval.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(";
			agentTime = agentTime + 1;
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 60;
			agentTime = agentTime + jLabelAlarmInterval2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		if (tmpint != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			211, -1, viewBuffer)) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				211, tmpint, "", -1L, viewBuffer);
		}

		// Alarm delay: default 10 minutes on a parse failure, then the same 60..3600-second clamp.
		String alertDelay = jTextFieldAlarmDelay.getText();
		try {
			tmpint = Integer.parseInt(alertDelay);
		}
		catch (NumberFormatException nfe) {
			tmpint = 10;
			agentTime = jLabelAlarmDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;

		if (tmpint > 3600) {
			tmpint = 3600;
			agentTime = jLabelAlarmDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(";
			agentTime = agentTime + 1;
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 60;
			agentTime = agentTime + jLabelAlarmDelay2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 60) {
			tmpint = 60;
			agentTime = jLabelAlarmDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(";
			agentTime = agentTime + 1;
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 60;
			agentTime = agentTime + jLabelAlarmDelay2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		if (tmpint != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			212, -1, viewBuffer)) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				212, tmpint, "", -1L, viewBuffer);
		}

		// Agent off delay allows zero: a parse failure gives 0, and the clamp range is 0..86400
		// seconds, that is 0..1440 minutes.
		String agentDelay = jTextFieldAgentOffDelay.getText();
		try {
			tmpint = Integer.parseInt(agentDelay);
		}
		catch (NumberFormatException nfe) {
			tmpint = 0;
			agentTime = jLabelAgentOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;

		if (tmpint > 86400) {
			tmpint = 86400;
			agentTime = jLabelAgentOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(0";
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 1440;
			agentTime = agentTime + jLabelAgentOffDelay2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 0) {
			tmpint = 0;
			agentTime = jLabelAgentOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			agentTime = agentTime + "(0";
			agentTime = agentTime + " ~ ";
			agentTime = agentTime + 1440;
			agentTime = agentTime + jLabelAgentOffDelay2.getText();
			agentTime = agentTime + ").";
			agentTime = agentTime + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, agentTime, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		if (tmpint != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			210, -1, viewBuffer)) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				210, tmpint, "", -1L, viewBuffer);
		}

		// Joins the allowed agents with a space after each one, the format the constructor parses
		// back: ["a","b"] becomes "a b ", and an empty list becomes "".
		String tmpAgents = "";
		for (int k = 0; k < sAllowShutdownAgentList.length; k++) {
			tmpAgents = tmpAgents + sAllowShutdownAgentList[k];
			tmpAgents = tmpAgents + " ";
		}

		// Always written, even if unchanged, and an empty string clears the stored list.
		ManagerHelper.setDataBuffered(Manager2.upsModel,
			299, -1, tmpAgents, -1L, viewBuffer);

		int i = jCheckBoxShutdownExeFile.isSelected() ? 1 : 0;

		if (i != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			262, -1, viewBuffer)) {
			ManagerHelper
				.setDataBuffered(Manager2.upsModel,
					262, i, "", -1L, viewBuffer);
		}
		// Only the text is compared and written; whether the file exists is not checked here.
		String execFileName = this.jTextFieldShutdownFile.getText();
		if (!execFileName.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel,
			235, -1, viewBuffer))) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				235, -1, execFileName, -1L, viewBuffer);
		}
		
		i = jCheckBoxShutdownSSH.isSelected() ? 1 : 0;
		if (i != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				405, -1, viewBuffer)) {
			ManagerHelper
				.setDataBuffered(Manager2.upsModel,
				405, i, "", -1L, viewBuffer);
		}
		
		i = jCheckBoxShutdownESXi.isSelected() ? 1 : 0;
		if (i != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				406, -1, viewBuffer)) {
			ManagerHelper
				.setDataBuffered(Manager2.upsModel,
				406, i, "", -1L, viewBuffer);
		}

		i = jCheckBoxShutdownByOther.isSelected() ? 1 : 0;
		if (i != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			263, -1, viewBuffer)) {
			ManagerHelper
				.setDataBuffered(Manager2.upsModel,
					263, i, "", -1L, viewBuffer);
		}
		
		// The same shutdown file name is also compared and written under a second key.
		if (!execFileName.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel,
			264, -1, viewBuffer))) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				264, -1, execFileName, -1L,
				viewBuffer);
		}
		// 1 when the second system type is chosen; where osName disables that radio, this is
		// always 0.
		int sysType2Flag = (jRadioButtonSysType2.isSelected()) ? 1 : 0;
		if (sysType2Flag != ManagerHelper.getDataIntBuffered(Manager2.upsModel,
			204, -1, viewBuffer)) {
			ManagerHelper.setDataBuffered(Manager2.upsModel,
				204, sysType2Flag, "", -1L, viewBuffer);
		}
		// Written unconditionally just before writeCfg persists the buffer.
		ManagerHelper
			.setDataBuffered(Manager2.upsModel, 116, 7, "", -1L, viewBuffer);
		ManagerHelper.writeCfg(Manager2.upsModel, viewBuffer);
	}

	/**
	 * Copies the visible per-UPS controls into the arrays for one pair. The caller passes the
	 * combo positions of the port and the UPS; the port position is mapped through portIndexArray,
	 * while the UPS position is used directly as the array index. Each bad or out-of-range field
	 * gets a warning and a default or clamped value.
	 */
	void checkShutdownParameter(int oldselInd, int oldselUPS) {
		int upsIndex = oldselUPS;
		int portIndex = portIndexArray[oldselInd];

		int tmpint = 0;
		String errortag = "";

		// Backup shutdown time: the field is in minutes and the array in seconds. A parse failure
		// gives 10 minutes, and the clamp range is 60..86400 seconds.
		String backupTime = jTextFieldShutdownTime.getText();
		try {
			tmpint = Integer.parseInt(backupTime);
		}
		catch (NumberFormatException nfe) {
			tmpint = 10;
			errortag = jLabelShutdownTime.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;
		if (tmpint > 86400) {
			tmpint = 86400;
			errortag = jLabelShutdownTime.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			errortag = errortag + "(";
			errortag = errortag + 1;
			errortag = errortag + " ~ ";
			errortag = errortag + 1440;
			errortag = errortag + jLabelShutdownTime2.getText();
			errortag = errortag + ").";
			errortag = errortag + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 60) {
			tmpint = 60;
			errortag = jLabelShutdownTime.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			errortag = errortag + "(";
			errortag = errortag + 1;
			errortag = errortag + " ~ ";
			errortag = errortag + 1440;
			errortag = errortag + jLabelShutdownTime2.getText();
			errortag = errortag + ").";
			errortag = errortag + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		// The flag follows the check box, while the time is stored whatever the flag is, so a
		// disabled time field still keeps its value.
		if (this.jCheckBoxBackupTime.isSelected()) {
			isBackupTime[portIndex][upsIndex] = 1;
		}
		else {
			isBackupTime[portIndex][upsIndex] = 0;
		}
		iBackupTime[portIndex][upsIndex] = tmpint;

		// Remaining time: it is clamped in seconds, then divided by 60 again because
		// iRemainingTime holds minutes. "0" becomes 60 seconds and is stored as 1; a parse failure
		// gives 2.
		backupTime = jTextFieldRemainingTime.getText();
		try {
			tmpint = Integer.parseInt(backupTime);
		}
		catch (NumberFormatException nfe) {
			tmpint = 2;
			errortag = jCheckBoxRemainingTime.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;

		if (tmpint > 86400) {
			tmpint = 86400;
			errortag = jCheckBoxRemainingTime.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			errortag = errortag + "(";
			errortag = errortag + 1;
			errortag = errortag + " ~ ";
			errortag = errortag + 1440;
			errortag = errortag + jLabelRemainingTime.getText();
			errortag = errortag + ").";
			errortag = errortag + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 60) {
			tmpint = 60;
			errortag = jCheckBoxRemainingTime.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			errortag = errortag + "(";
			errortag = errortag + 1;
			errortag = errortag + " ~ ";
			errortag = errortag + 1440;
			errortag = errortag + jLabelRemainingTime.getText();
			errortag = errortag + ").";
			errortag = errortag + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		if (this.jCheckBoxRemainingTime.isSelected()) {
			isRemainingTime[portIndex][upsIndex] = 1;
		}
		else {
			isRemainingTime[portIndex][upsIndex] = 0;
		}

		iRemainingTime[portIndex][upsIndex] = tmpint / 60;

		// UPS off delay: 1..99 minutes, so 60..5940 seconds, with a default of 2 minutes on a
		// parse failure.
		backupTime = jTextFieldUPSOffDelay.getText();
		try {
			tmpint = Integer.parseInt(backupTime);
		}
		catch (NumberFormatException nfe) {
			tmpint = 2;
			errortag = jLabelUPSOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		tmpint *= 60;
		if (tmpint > 5940) {
			tmpint = 5940;
			errortag = jLabelUPSOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			errortag = errortag + "(";
			errortag = errortag + 1;
			errortag = errortag + " ~ ";
			errortag = errortag + 99;
			errortag = errortag + jLabelUPSOffDelay2.getText();
			errortag = errortag + ").";
			errortag = errortag + ManagerHelper.localize("Warn_OutRange3");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpint < 60) {
			tmpint = 60;
			errortag = jLabelUPSOffDelay.getText()
				+ ManagerHelper.localize("Warn_OutRange1");
			errortag = errortag + "(";
			errortag = errortag + 1;
			errortag = errortag + " ~ ";
			errortag = errortag + 99;
			errortag = errortag + jLabelUPSOffDelay2.getText();
			errortag = errortag + ").";
			errortag = errortag + ManagerHelper.localize("Warn_OutRange4");
			JOptionPane.showMessageDialog(this, errortag, "Winpower",
				JOptionPane.WARNING_MESSAGE);
		}

		// Applies only when both system shutdown and the shutdown file are enabled. For example,
		// with an execution time of 5 and an off delay of 3 minutes, 3 <= 5, so the off delay
		// becomes (5 + 1) * 60 = 360 seconds. The execution time is parsed here without its range
		// clamp.
		if (this.jCheckBoxSysDownByUPS.isSelected()
			&& this.jCheckBoxShutdownExeFile.isSelected()) {
			int tmpForSystemShut = 0;
			String appShutdownTime = jTextFieldAppOffDelay.getText();
			try {
				tmpForSystemShut = Integer.parseInt(appShutdownTime);
			}
			catch (NumberFormatException nfe) {
				tmpForSystemShut = 1;
				errortag = jLabelAppOffDelay.getText()
					+ ManagerHelper.localize("Warn_OutRange2");
				JOptionPane.showMessageDialog(this, errortag, "Winpower",
					JOptionPane.WARNING_MESSAGE);
				// Writes the fallback back into the field so the later check in
				// jButtonOK_actionPerformed reads 1 as well.
				jTextFieldAppOffDelay.setText("" + tmpForSystemShut);
			}
			// the UPS must stay on longer than the application may run
			if ((tmpint / 60) <= tmpForSystemShut) {
				tmpint = (tmpForSystemShut + 1) * 60;
				JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_Setting_ShutdownSystemTime_OutRange"),
					"Winpower", JOptionPane.WARNING_MESSAGE);
			}
		}

		// The off delay goes either to the shared parallel value or to this UPS's own entry; the
		// other one keeps its old value.
		if (isParallel.isSelected()) {
			parallelDelayTime = tmpint;
		}
		else {
			iUPSOffDelay[portIndex][upsIndex] = tmpint;
		}

		if (this.jCheckBoxBatteryLowShutdown.isSelected()) {
			iBatteryLowShutdown[portIndex][upsIndex] = 1;
		}
		else {
			iBatteryLowShutdown[portIndex][upsIndex] = 0;
		}

		if (this.jCheckBoxSysDownByUPS.isSelected()) {
			iShutdownSystem[portIndex][upsIndex] = 1;
		}
		else {
			iShutdownSystem[portIndex][upsIndex] = 0;
		}

		if (isParallel.isSelected()) {
			isParalleltype[portIndex][upsIndex] = 1;
		}
		else {
			isParalleltype[portIndex][upsIndex] = 0;
		}

		if (this.jCheckBoxCapacitySd1.isSelected()) {
			iCapacitySd[portIndex][upsIndex] = 1;
		}
		else {
			iCapacitySd[portIndex][upsIndex] = 0;
		}
		// The combo holds only the numbers 90..10, so the 40 fallback matters only if the selected
		// item cannot be parsed.
		String tmpStr = jComboBoxCapacity.getSelectedItem().toString();
		try {
			tmpint = Integer.parseInt(tmpStr);
		}
		catch (NumberFormatException nfe) {
			tmpint = 40;
		}
		iCapacityValue[portIndex][upsIndex] = tmpint;
		
		iShutdownUps[portIndex][upsIndex] = getShutdownUpsFromUI();
		
		// For a UPS without load segments the combo is cleared to -1, so leaving the array alone
		// keeps the loaded value instead of storing -1.
		if (isSupportLoadSegment[portIndex][upsIndex]) {
			powerByLoadSegment[portIndex][upsIndex] = comboBoxPowerByLoadSegment.getSelectedIndex();
		}
	}

	/**
	 * Maps the "shut down UPS" check box to the 1 or 0 stored in iShutdownUps.
	 */
	protected int getShutdownUpsFromUI(){
		if(checkBoxShutdownUps.isSelected()){
			return 1;
		}
		return 0;
	}
	
	/**
	 * Only 1 checks the box; 0 and any other value clear it.
	 */
	protected void setShutdownUpsUI(int flag) {
		if (flag == 1) {
			checkBoxShutdownUps.setSelected(true);
		} else {
			checkBoxShutdownUps.setSelected(false);
		}
	}
	
	/**
	 * Adds the value found in AllowagentIP after the modal dialog closes. An exact duplicate of an
	 * existing entry is refused with a warning and leaves the list as it is.
	 */
	void jButtonAgentShutdownAdd_actionPerformed(ActionEvent e) {
		AllowagentIP = "";
		Dialog_AddAgentIP dlg = new Dialog_AddAgentIP(parent, 1);
		UiUtil.centerOnDialog(parent, dlg);
		dlg.setModal(true);
		dlg.setVisible(true);
		if (!AllowagentIP.equals("")) {
			for (int k = 0; k < sAllowShutdownAgentList.length; k++) {
				if (AllowagentIP.equals(sAllowShutdownAgentList[k])) {
					String errStr = ManagerHelper
						.localize("DialogSettingsAgentExistWarn");
					JOptionPane.showMessageDialog(this, errStr, "Winpower",
						JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
			int k;
			String[] sTempList = new String[sAllowShutdownAgentList.length + 1];
			for (k = 0; k < sAllowShutdownAgentList.length; k++) {
				sTempList[k] = sAllowShutdownAgentList[k];
			}
			sTempList[k] = AllowagentIP;
			sAllowShutdownAgentList = sTempList;
			// The list model fires no change events, so the JList is refreshed by updateUI to pick
			// up the new array.
			jListAllowShutdownAgents.updateUI();
		}
	}

	void jButtonAgentShutdownDel_actionPerformed(ActionEvent e) {
		int k;
		String str[] = new String[1];
		str[0] = "";
		int tmpInt = jListAllowShutdownAgents.getSelectedIndex();
		// Builds the list without the selected entry: with [a, b, c] and index 1 selected, the
		// result is [a, c]. Without a selection, nothing changes.
		if (tmpInt >= 0 && tmpInt < sAllowShutdownAgentList.length) { // an entry is selected
			String[] sTempList = new String[sAllowShutdownAgentList.length - 1];
			for (k = 0; k < tmpInt; k++) {
				sTempList[k] = sAllowShutdownAgentList[k];
			}
			for (k = tmpInt + 1; k < sAllowShutdownAgentList.length; k++) {
				sTempList[k - 1] = sAllowShutdownAgentList[k];
			}
			sAllowShutdownAgentList = sTempList;
			jListAllowShutdownAgents.updateUI();
		}
	}

	/**
	 * rsManager is handed to the modal dialog; once it closes, the table is rebuilt from rsManager
	 * so any change made through the dialog shows.
	 */
	void jButtonAdd_actionPerformed(ActionEvent e) {
		Dialog_AddShutdownAgent dlg = new Dialog_AddShutdownAgent(parent, false,
			rsManager, -1);
		UiUtil.centerOnDialog(parent, dlg);
		dlg.setModal(true);
		dlg.setVisible(true);
		reloadDownAgents();
		jtableDownAgents.updateUI();
	}

	void jButtonModify_actionPerformed(ActionEvent e) {
		int tmpInt;
		// The selected row is passed as the group index and true as the flag, and the table is
		// rebuilt after the dialog closes; with no row selected, nothing happens.
		if ((tmpInt = jtableDownAgents.getSelectedRow()) >= 0
			&& tmpInt < data1.length) {
			Dialog_AddShutdownAgent dlg = new Dialog_AddShutdownAgent(parent,
				true, rsManager, tmpInt);
			UiUtil.centerOnDialog(parent, dlg);
			dlg.setModal(true);
			dlg.setVisible(true);
			reloadDownAgents();
			jtableDownAgents.updateUI();
		}
	}

	void jButtonDelete_actionPerformed(ActionEvent e) {
		int tmpInt;
		if ((tmpInt = jtableDownAgents.getSelectedRow()) >= 0
			&& tmpInt < data1.length) {
			// Row i is taken to be group i. That holds because reloadDownAgents adds rows in group
			// order, as long as no group is null, since addTable1 skips null groups. reindexGroups
			// runs after the removal, before the rows are rebuilt.
			rsManager.removeGroup(tmpInt);

			rsManager.reindexGroups();
			reloadDownAgents();
			jtableDownAgents.updateUI();
		}
	}

	/**
	 * Spinner step for the remaining time, in minutes. The field's number, 10 if it cannot be
	 * parsed, goes up by one when the bar's value is above the last stored one and down by one
	 * when it is below, clamped to 1..1440. Example: the field shows 5, the stored value is 5 and
	 * the bar reads 6, so the field becomes 6.
	 */
	void jScrollBarRemainingTime_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldRemainingTime.getText());
		}
		catch (NumberFormatException nfe) {
			value = 10;
		}
		int currnetValue = jScrollBarRemainingTime.getValue();
		if (currnetValue > scrollBarValueRemainingTime) {
			value++;
			if (value > 1440) {
				value = 1440;
			}
		}
		else if (currnetValue < scrollBarValueRemainingTime) {
			value--;
			if (value <= 0) {
				value = 1;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldRemainingTime.setText(curVal);

		// The stored value is updated before the bar is moved, so the event fired by setValue
		// finds the bar equal to it and steps nothing.
		scrollBarValueRemainingTime = value;
		jScrollBarRemainingTime.setValue(value);
	}

	/**
	 * Enables the remaining-time field and its spinner only while the box is checked.
	 */
	void jCheckBoxRemainingTime_actionPerformed(ActionEvent e) {
		if (this.jCheckBoxRemainingTime.isSelected()) {
			this.jTextFieldRemainingTime.setEnabled(true);
			jScrollBarRemainingTime.setEnabled(true);
		}
		else {
			this.jTextFieldRemainingTime.setEnabled(false);
			jScrollBarRemainingTime.setEnabled(false);
		}
	}

	/**
	 * On Enter, normalizes the field: unparsable text becomes 10, above 1440 becomes 1440, and 0
	 * or below becomes 1. The spinner's stored value is not changed, so the next bar move steps
	 * from the new text.
	 */
	void jTextFieldRemainingTime_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldRemainingTime.getText());
		}
		catch (NumberFormatException nfe) {
			values = 10;
			jTextFieldRemainingTime.setText("10");
		}

		if (values > 1440) {
			this.jTextFieldRemainingTime.setText("1440");
		}
		else if (values <= 0) {
			jTextFieldRemainingTime.setText("1");
		}
	}

	/**
	 * Same spinner scheme for the backup shutdown time, in minutes: 10 if unparsable, clamped to
	 * 1..1440.
	 */
	void jScrollBarShutdownTime_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldShutdownTime.getText());
		}
		catch (NumberFormatException nfe) {
			value = 10;
		}
		int currnetValue = jScrollBarShutdownTime.getValue();
		if (currnetValue > scrollBarValueDown) {
			value++;
			if (value > 1440) {
				value = 1440;
			}
		}
		else if (currnetValue < scrollBarValueDown) {
			value--;
			if (value <= 0) {
				value = 1;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldShutdownTime.setText(curVal);

		scrollBarValueDown = value;
		jScrollBarShutdownTime.setValue(value);
	}

	/**
	 * Spinner for the maximum execution time: 1 if unparsable, clamped to 1..60 minutes, the range
	 * jButtonOK_actionPerformed enforces in seconds.
	 */
	void jScrollBarAppOffDelay_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldAppOffDelay.getText());
		}
		catch (NumberFormatException nfe) {
			value = 1;
		}
		int currentValue = jScrollBarAppOffDelay.getValue();
		if (currentValue > scrollBarValueAppOff) {
			value++;
			if (value > 60) {
				value = 60;
			}
		}
		else if (currentValue < scrollBarValueAppOff) {
			value--;
			if (value <= 0) {
				value = 1;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldAppOffDelay.setText(curVal);

		scrollBarValueAppOff = value;
		jScrollBarAppOffDelay.setValue(value);
	}

	/**
	 * Spinner for the UPS off delay: 2 if unparsable, clamped to 1..99 minutes, matching the
	 * 60..5940-second clamp in checkShutdownParameter.
	 */
	void jScrollBarUPSOffDelay_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldUPSOffDelay.getText());
		}
		catch (NumberFormatException nfe) {
			value = 2;
		}
		int currentValue = jScrollBarUPSOffDelay.getValue();
		if (currentValue > scrollBarValueUPSOff) {
			value++;
			if (value > 99) {
				value = 99;
			}
		}
		else if (currentValue < scrollBarValueUPSOff) {
			value--;
			if (value <= 0) {
				value = 1;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldUPSOffDelay.setText(curVal);

		scrollBarValueUPSOff = value;
		jScrollBarUPSOffDelay.setValue(value);
	}

	/**
	 * Spinner for the alarm interval: 1 if unparsable, clamped to 1..60 minutes.
	 */
	void jScrollBarAlarmInterval_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldAlarmInterval.getText());
		}
		catch (NumberFormatException nfe) {
			value = 1;
		}
		int currentValue = jScrollBarAlarmInterval.getValue();
		if (currentValue > scrollBarValueAlarmInterval) {
			value++;
			if (value > 60) {
				value = 60;
			}
		}
		else if (currentValue < scrollBarValueAlarmInterval) {
			value--;
			if (value <= 0) {
				value = 1;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldAlarmInterval.setText(curVal);

		scrollBarValueAlarmInterval = value;
		jScrollBarAlarmInterval.setValue(value);
	}

	/**
	 * Spinner for the alarm delay: 10 if unparsable, clamped to 1..60 minutes.
	 */
	void jScrollBarAlarmDelay_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldAlarmDelay.getText());
		}
		catch (NumberFormatException nfe) {
			value = 10;
		}
		int currentValue = jScrollBarAlarmDelay.getValue();
		if (currentValue > scrollBarValueAlarmDelay) {
			value++;
			if (value > 60) {
				value = 60;
			}
		}
		else if (currentValue < scrollBarValueAlarmDelay) {
			value--;
			if (value <= 0) {
				value = 1;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldAlarmDelay.setText(curVal);

		scrollBarValueAlarmDelay = value;
		jScrollBarAlarmDelay.setValue(value);
	}

	/**
	 * Spinner for the agent off delay; unlike the others, zero is allowed, so the range is 0..1440
	 * minutes and 0 is used when unparsable.
	 */
	void jScrollBarAgentOffDelay_adjustmentValueChanged(AdjustmentEvent e) {
		int value = 0;

		try {
			value = Integer.parseInt(jTextFieldAgentOffDelay.getText());
		}
		catch (NumberFormatException nfe) {
			value = 0;
		}
		int currentValue = jScrollBarAgentOffDelay.getValue();
		if (currentValue > scrollBarValueAgentOffDelay) {
			value++;
			if (value > 1440) {
				value = 1440;
			}
		}
		else if (currentValue < scrollBarValueAgentOffDelay) {
			value--;
			if (value < 0) {
				value = 0;
			}
		}
		String curVal = String.valueOf(value);
		this.jTextFieldAgentOffDelay.setText(curVal);

		scrollBarValueAgentOffDelay = value;
		jScrollBarAgentOffDelay.setValue(value);
	}

	/**
	 * On Enter, normalizes the backup-time field to 1..1440, writing 10 for unparsable text.
	 */
	void jTextFieldShutdownTime_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldShutdownTime.getText());
		}
		catch (NumberFormatException nfe) {
			values = 10;
			jTextFieldShutdownTime.setText("10");
		}
		if (values > 1440) {
			this.jTextFieldShutdownTime.setText("1440");
		}
		else if (values <= 0) {
			jTextFieldShutdownTime.setText("1");
		}
	}

	/**
	 * On Enter, normalizes the execution-time field to 1..60, writing 1 for unparsable text.
	 */
	void jTextFieldAppOffDelay_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldAppOffDelay.getText());
		}
		catch (NumberFormatException nfe) {
			values = 1;
			jTextFieldAppOffDelay.setText("1");
		}
		if (values > 60) {
			this.jTextFieldAppOffDelay.setText("60");
		}
		else if (values <= 0) {
			jTextFieldAppOffDelay.setText("1");
		}
	}

	/**
	 * On Enter, normalizes the UPS off-delay field to 1..99, writing 2 for unparsable text.
	 */
	void jTextFieldUPSOffDelay_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldUPSOffDelay.getText());
		}
		catch (NumberFormatException nfe) {
			values = 2;
			jTextFieldUPSOffDelay.setText("2");
		}
		if (values > 99) {
			this.jTextFieldUPSOffDelay.setText("99");
		}
		else if (values <= 0) {
			jTextFieldUPSOffDelay.setText("1");
		}
	}

	/**
	 * On Enter, normalizes the alarm-interval field to 1..60, writing 1 for unparsable text.
	 */
	void jTextFieldAlarmInterval_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldAlarmInterval.getText());
		}
		catch (NumberFormatException nfe) {
			values = 1;
			jTextFieldAlarmInterval.setText("1");
		}
		if (values > 60) {
			this.jTextFieldAlarmInterval.setText("60");

		}
		else if (values <= 0) {
			jTextFieldAlarmInterval.setText("1");
		}
	}

	/**
	 * On Enter, normalizes the alarm-delay field to 1..60, writing 10 for unparsable text.
	 */
	void jTextFieldAlarmDelay_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldAlarmDelay.getText());
		}
		catch (NumberFormatException nfe) {
			values = 10;
			jTextFieldAlarmDelay.setText("10");
		}
		if (values > 60) {
			this.jTextFieldAlarmDelay.setText("60");
		}
		else if (values <= 0) {
			jTextFieldAlarmDelay.setText("1");
		}
	}

	/**
	 * Enables the backup-time field and its spinner only while the box is checked; the stored flag
	 * changes later, in checkShutdownParameter.
	 */
	void jCheckBoxBackupTime_actionPerformed(ActionEvent e) {
		if (this.jCheckBoxBackupTime.isSelected()) {
			this.jTextFieldShutdownTime.setEnabled(true);
			jScrollBarShutdownTime.setEnabled(true);
		}
		else {
			this.jTextFieldShutdownTime.setEnabled(false);
			jScrollBarShutdownTime.setEnabled(false);
		}
	}

	/**
	 * On Enter, normalizes the agent off-delay field to 0..1440, writing 0 for unparsable text.
	 */
	void jTextFieldAgentOffDelay_actionPerformed(ActionEvent e) {
		int values = 0;
		try {
			values = Integer.parseInt(jTextFieldAgentOffDelay.getText());
		}
		catch (NumberFormatException nfe) {
			values = 0;
			jTextFieldAgentOffDelay.setText("0");
		}
		if (values > 1440) {
			this.jTextFieldAgentOffDelay.setText("1440");
		}
		else if (values < 0) {
			jTextFieldAgentOffDelay.setText("0");
		}
	}

	void jTextFieldBeAgentShutdown_actionPerformed(ActionEvent e) {
		try {
			this.jTextFieldBeAgentShutdown.getText();

		}
		catch (NumberFormatException nfe) {
			String values = "";
			this.jTextFieldAgentOffDelay.setText(String.valueOf(values));
		}
	}

	/**
	 * Opens a modal AWT file chooser that starts in a directory read from the store. A cancelled
	 * chooser returns null for both directory and file, so the joined string contains "null" and
	 * the field keeps its old text. Any exception is swallowed.
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e) {
		try {
			FileDialog fd = new FileDialog(Manager2.mainFrame, ManagerHelper
				.localize("DialogFileDialog"), FileDialog.LOAD);
			fd.setDirectory(ManagerHelper.getDataStringBuffered(Manager2.upsModel,
				124, -1, viewBuffer));
			fd.show();
			String filename = fd.getDirectory() + fd.getFile();
			if (filename.indexOf("null") == -1) { // If we choose a file.
				this.jTextFieldShutdownFile.setText(filename);
			}
		}
		catch (Exception ex) {
			return;
		}
	}

	/**
	 * Toggles the file path, browse button and execution-time controls together. Browse is enabled
	 * only for the local buffer, the same rule the constructor applies.
	 */
	void jCheckBoxShutdownExeFile_actionPerformed(ActionEvent e) {
		if (jCheckBoxShutdownExeFile.isSelected()) {

			jTextFieldShutdownFile.setEnabled(true);
			jTextFieldShutdownFile.setBackground(SystemColor.white);
			jLabelAppOffDelay.setForeground(SystemColor.black);

			jLabelAppOffDelay2.setForeground(SystemColor.black);
			jTextFieldAppOffDelay.setBackground(Color.white);

			jTextFieldAppOffDelay.setEnabled(true);
			jScrollBarAppOffDelay.setEnabled(true);

			if (viewBuffer == 0) {
				jButtonBrowse.setEnabled(true);
			}
		}
		else {

			jTextFieldShutdownFile.setEnabled(false);
			jTextFieldShutdownFile.setBackground(this.getBackground());
			jButtonBrowse.setEnabled(false);
			jTextFieldAppOffDelay.setEnabled(false);
			jScrollBarAppOffDelay.setEnabled(false);
			jLabelAppOffDelay.setForeground(Color.gray);

			jLabelAppOffDelay2.setForeground(Color.gray);
			jTextFieldAppOffDelay.setBackground(this.getBackground());
		}
	}

	/**
	 * The SSH setting button is usable only while SSH shutdown is checked; the ESXi handler below
	 * works the same way for its own button.
	 */
	void jCheckBoxShutdownSSH_actionPerformed(ActionEvent e){
		if(!jCheckBoxShutdownSSH.isSelected()){
			this.jButtonSetting.setEnabled(false);
		}else{
			this.jButtonSetting.setEnabled(true);
		}
	}
	
	void jCheckBoxShutdownESXi_actionPerformed(ActionEvent e){
		if(!jCheckBoxShutdownESXi.isSelected()){
			this.jButtonESXiSetting.setEnabled(false);
		}else{
			this.jButtonESXiSetting.setEnabled(true);
		}
	}
	
	
	/**
	 * Opens the SSH settings dialog in mode 1, centred on the screen, with its size capped at the
	 * screen size for the position sum. Example: a 400x300 dialog on a 1920x1080 screen is placed
	 * at (760, 390).
	 */
	void jButtonSetting_actionPerformed(ActionEvent e){
		String title = ManagerHelper.localize("DialogShutdownSSHSetting");
		Dialog_ConfigSSH sshSettingDialog = new Dialog_ConfigSSH(title, 1);
		// center the dialog on the screen
		Dimension dlgSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frmSize = sshSettingDialog.getSize();
		if (frmSize.height > dlgSize.height) {
			frmSize.height = dlgSize.height;
		}
		if (frmSize.width > dlgSize.width) {
			frmSize.width = dlgSize.width;
		}

		sshSettingDialog.setLocation((dlgSize.width - frmSize.width) / 2,
			(dlgSize.height - frmSize.height) / 2);
		sshSettingDialog.setVisible(true);
		sshSettingDialog.toFront();
	}
	
	/**
	 * Same centring as the SSH dialog, but Dialog_ConfigSSH is opened in mode 2 with the ESXi
	 * title.
	 */
	void jButtonESXiSetting_actionPerformed(ActionEvent e){
		String title = ManagerHelper.localize("DialogShutdownESXiSetting");
		Dialog_ConfigSSH esxiSettingDialog = new Dialog_ConfigSSH(title, 2);
		// center the dialog on the screen
		Dimension dlgSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frmSize = esxiSettingDialog.getSize();
		if (frmSize.height > dlgSize.height) {
			frmSize.height = dlgSize.height;
		}
		if (frmSize.width > dlgSize.width) {
			frmSize.width = dlgSize.width;
		}

		esxiSettingDialog.setLocation((dlgSize.width - frmSize.width) / 2,
			(dlgSize.height - frmSize.height) / 2);
		esxiSettingDialog.setVisible(true);
		esxiSettingDialog.toFront();
	}

	/**
	 * Toggles the agent off-delay spinner and the allowed-agent add and delete buttons together,
	 * and greys their labels when off.
	 */
	void jCheckBoxShutdownByOther_actionPerformed(ActionEvent e) {
		if (jCheckBoxShutdownByOther.isSelected()) {
			jTextFieldAgentOffDelay.setEnabled(true);
			jScrollBarAgentOffDelay.setEnabled(true);

			jLabelAgentOffDelay.setForeground(Color.black);
			jLabelAgentOffDelay2.setForeground(Color.black);
			jTextFieldBeAgentShutdown.setEnabled(true);
			jButtonAgentShutdownAdd.setEnabled(true);
			jButtonAgentShutdownDel.setEnabled(true);
			jTextFieldAgentOffDelay.setBackground(Color.white);
		}
		else {
			jTextFieldAgentOffDelay.setEnabled(false);
			jScrollBarAgentOffDelay.setEnabled(false);

			jLabelAgentOffDelay.setForeground(Color.gray);
			jLabelAgentOffDelay2.setForeground(Color.gray);
			jTextFieldBeAgentShutdown.setEnabled(false);
			jButtonAgentShutdownAdd.setEnabled(false);
			jButtonAgentShutdownDel.setEnabled(false);
			jTextFieldAgentOffDelay.setBackground(this.getBackground());

		}

	}

	/**
	 * The capacity combo and its trailing label follow the check box; the value is still stored by
	 * checkShutdownParameter when the box is off.
	 */
	void jCheckBoxCapacitySd1_actionPerformed(ActionEvent e) {
		if (jCheckBoxCapacitySd1.isSelected()) {
			jComboBoxCapacity.setEnabled(true);
			jLabelCapacitySd2.setForeground(Color.black);
		}
		else {
			jComboBoxCapacity.setEnabled(false);
			jLabelCapacitySd2.setForeground(Color.gray);
		}
	}

	/**
	 * Appends one agent by copying the first agentNo entries into an array one longer. The initial
	 * placeholder is dropped on the first call because agentNo starts at 0.
	 */
	void addAgentList(String agent) {
		String[] tmpList = new String[agentNo + 1];
		int i;
		for (i = 0; i < agentNo; i++) {
			tmpList[i] = agentList[i];
		}
		tmpList[agentNo] = agent;
		agentList = tmpList;
		agentNo++;
	}

	/**
	 * Builds the task-group table over data1. The model reads data1 through the field on every
	 * call, so replacing data1 and calling updateUI is how the table is refreshed.
	 */
	public JScrollPane createTable1() {

		TableModel dataModel2 = new AbstractTableModel() {
			public int getColumnCount() {
				return names1.length;
			}

			public int getRowCount() {
				return data1.length;
			}

			public Object getValueAt(int row, int col) {
				return data1[row][col];
			}

			public String getColumnName(int column) {
				return names1[column];
			}

			// The column type is taken from row 0, so it follows whatever object type describe and
			// joinAgents returned for the first group.
			public Class getColumnClass(int c) {
				return getValueAt(0, c).getClass();
			}

			// A cell is editable only when its column's row-0 value is a String.
			public boolean isCellEditable(int row, int col) {
				if (getColumnClass(col) == String.class) {
					return true;
				}
				else {
					return false;
				}
			}

			// Edits land only in data1, which reloadDownAgents rebuilds from rsManager after each
			// add, modify or delete.
			public void setValueAt(Object aValue, int row, int column) {
				data1[row][column] = aValue;
			}
		};

		jtableDownAgents = new JTable(dataModel2);

		TableColumn column;

		// getColumn matches the header strings in names1; both come from the same localize keys,
		// so the lookups find their columns.
		column = jtableDownAgents.getColumn(ManagerHelper
			.localize("DialogShutdownParameter"));
		column.setPreferredWidth(280);

		column = jtableDownAgents.getColumn(ManagerHelper
			.localize("RemoteDownTable_ColumnName2"));
		column.setPreferredWidth(175);

		jtableDownAgents.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtableDownAgents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		jtableDownAgents.setRowHeight(20);
		jtableDownAgents.setBackground(this.getBackground());
		scrollDownAgents = new JScrollPane(jtableDownAgents);
		return scrollDownAgents;
	}

	/**
	 * Appends one row by copying data1 into an array one row longer; a null group adds no row.
	 */
	void addTable1(TaskGroup g) {
		if (g == null) {
			return;
		}
		Object[][] datatmp = new Object[data1.length + 1][names1.length];
		for (int i = 0; i < data1.length; i++) {
			for (int k = 0; k < names1.length; k++) {
				datatmp[i][k] = data1[i][k];
			}
		}
		datatmp[data1.length][0] = g.describe();
		datatmp[data1.length][1] = g.joinAgents(", ");
		data1 = datatmp;
	}

	/**
	 * Rebuilds every row from rsManager in group order, so row i matches group i whenever no group
	 * is null.
	 */
	private void reloadDownAgents() {
		data1 = new Object[0][0];
		for (int i = 0; i < rsManager.groups.size(); i++) {
			addTable1(rsManager.getGroup(i));
		}
	}

	/**
	 * Rebuilds the UPS combo for the selected port. Positions of 5 or more are rejected because
	 * portIndexArray has five entries, and a negative index means nothing is selected.
	 */
	void jComboBoxPort1_actionPerformed(ActionEvent e) {
		if (jComboBoxPort1.getSelectedIndex() < 0
			|| jComboBoxPort1.getSelectedIndex() >= 5) {
			return;
		}

		jComboBoxUPS1.removeAllItems();

		String UPSString;
		int portIndex = portIndexArray[jComboBoxPort1.getSelectedIndex()];
		int UPSno = 0;

		// Local path: each entry is built by AppDirectory.buildUpsKey from the model name, the
		// address and the serial read for that UPS.
		if (viewBuffer == 0) {
			UPSno = ManagerHelper.getDataIntBuffered(Manager2.upsModel,
				2203, portIndex, 0);
			for (int i = 0; i < UPSno; i++) {
				UPSString = ManagerHelper.getUpsInfoStringBuffered(
					Manager2.upsModel, 502, portIndex, i, -1, 0);
				int address = ManagerHelper.getDataIntExtBuffered(
					Manager2.upsModel, 2204, portIndex, 0, i);
				String serialString = ManagerHelper
					.getUpsInfoStringBuffered(Manager2.upsModel,
						2212, portIndex, i, -1, 0);
				UPSString = AppDirectory.buildUpsKey(UPSString, address,
					serialString);
				jComboBoxUPS1.addItem(UPSString);
			}
		}
		else {
			// Remote ports are looked up by their port index.
			RemoteAgent agent = RemoteAgentList.getBuffer(viewBuffer).findAgent(
				Manager2.agentIp);
			Port port = null;
			// The loop stops at the first port whose index matches.
			for (int p = 0; p < agent.getPortNo() && port == null; p++) {
				if (agent.getPort(p) != null
					&& agent.getPort(p).getPortIndex() == portIndex) {
					port = agent.getPort(p);
				}
			}
			UPSno = port.getDeviceNo();
			for (int i = 0; i < UPSno; i++) {
				Device device = null;
				// A null device adds no entry to the combo.
				if ((device = port.getDevice(i)) == null) {
					continue;
				}
				UPSString = AppDirectory.buildUpsKey(device.getModel(), device
					.getCmcAddrInt(), device.getSerial());
				jComboBoxUPS1.addItem(UPSString);
			}
		}

		// Selecting the first UPS fires jComboBoxUPS1_actionPerformed, which saves the controls
		// for the previous pair and loads the new one; updateUPSDownData then runs again here.
		if (jComboBoxUPS1.getItemCount() != 0) {
			jComboBoxUPS1.setSelectedIndex(0);
			updateUPSDownData();
		}
	}

	/**
	 * Returns early when nothing is selected, as happens while removeAllItems empties the combo
	 * during a port change.
	 */
	void jComboBoxUPS1_actionPerformed(ActionEvent e) {
		if (jComboBoxUPS1.getSelectedIndex() < 0) {
			return;
		}

		// Saves only when the shown pair actually changed. The first selection after construction
		// matches 0,0, so placeholders such as "999" left by jbInit never reach the arrays.
		if (oldselPortIndex != jComboBoxPort1.getSelectedIndex()
			|| oldselUPSIndex != jComboBoxUPS1.getSelectedIndex()) {

			checkShutdownParameter(oldselPortIndex, oldselUPSIndex);

			oldselPortIndex = jComboBoxPort1.getSelectedIndex();
			oldselUPSIndex = jComboBoxUPS1.getSelectedIndex();
		}
		updateUPSDownData();
	}

	/**
	 * Loads the arrays for the selected port and UPS into the controls; it must run only after the
	 * previous pair was saved, or that pair's edits are lost.
	 */
	void updateUPSDownData() {
		int portIndex = portIndexArray[jComboBoxPort1.getSelectedIndex()];
		int upsIndex = jComboBoxUPS1.getSelectedIndex();

		// An unsupported UPS disables the whole remaining-time group; otherwise the check box is
		// enabled and the field follows the stored flag.
		if (isSupportRemainingTime[portIndex][upsIndex] == false) {
			jCheckBoxRemainingTime.setEnabled(false);
			jTextFieldRemainingTime.setEnabled(false);
			jScrollBarRemainingTime.setEnabled(false);
		}
		else {
			jCheckBoxRemainingTime.setEnabled(true);

			if (isRemainingTime[portIndex][upsIndex] == 0) {
				this.jTextFieldRemainingTime.setEnabled(false);
				jScrollBarRemainingTime.setEnabled(false);
			}
			else {
				this.jTextFieldRemainingTime.setEnabled(true);
				jScrollBarRemainingTime.setEnabled(true);
			}
		}

		int tmpint = 0;
		if ((tmpint = isRemainingTime[portIndex][upsIndex]) == 1) {
			jCheckBoxRemainingTime.setSelected(true);
		}
		else {
			jCheckBoxRemainingTime.setSelected(false);
		}

		// iRemainingTime is already in minutes, so it is shown without division; the stored value
		// is set before the bar for the reason given in the handler.
		tmpint = iRemainingTime[portIndex][upsIndex];
		this.jTextFieldRemainingTime.setText(String.valueOf(tmpint));
		scrollBarValueRemainingTime = tmpint;
		jScrollBarRemainingTime.setValue(tmpint);

		if ((tmpint = isBackupTime[portIndex][upsIndex]) == 1) {
			jCheckBoxBackupTime.setSelected(true);

		}
		else {
			jCheckBoxBackupTime.setSelected(false);
		}

		// Seconds to whole minutes: 600 shows as 10 and 90 as 1.
		tmpint = iBackupTime[portIndex][upsIndex];
		jTextFieldShutdownTime.setText(String.valueOf(tmpint / 60));
		scrollBarValueDown = tmpint / 60;
		jScrollBarShutdownTime.setValue(tmpint / 60);

		if (isBackupTime[portIndex][upsIndex] == 0) {
			jTextFieldShutdownTime.setEnabled(false);
			jScrollBarShutdownTime.setEnabled(false);
		}
		else {
			jTextFieldShutdownTime.setEnabled(true);
			jScrollBarShutdownTime.setEnabled(true);
		}

		tmpint = iUPSOffDelay[portIndex][upsIndex];
		jTextFieldUPSOffDelay.setText(String.valueOf(tmpint / 60));
		scrollBarValueUPSOff = tmpint / 60;
		jScrollBarUPSOffDelay.setValue(tmpint / 60);

		if ((tmpint = iBatteryLowShutdown[portIndex][upsIndex]) == 1) {
			jCheckBoxBatteryLowShutdown.setSelected(true);

		}
		else {
			jCheckBoxBatteryLowShutdown.setSelected(false);
		}

		if ((tmpint = iShutdownSystem[portIndex][upsIndex]) == 1) {
			jCheckBoxSysDownByUPS.setSelected(true);
		}
		else {
			jCheckBoxSysDownByUPS.setSelected(false);
		}

		// Runs after the UPS's own off delay was shown, so for a parallel UPS the shared value
		// overwrites it in the field.
		if ((tmpint = isParalleltype[portIndex][upsIndex]) == 1) {
			isParallel.setSelected(true);
			tmpint = parallelDelayTime;
			this.jTextFieldUPSOffDelay.setText(String.valueOf(tmpint / 60));
			scrollBarValueUPSOff = tmpint / 60;
			jScrollBarUPSOffDelay.setValue(tmpint / 60);
		}
		else {
			isParallel.setSelected(false);
		}

		if ((tmpint = iCapacitySd[portIndex][upsIndex]) == 1) {
			jCheckBoxCapacitySd1.setSelected(true);
			jComboBoxCapacity.setEnabled(true);
			jLabelCapacitySd2.setForeground(Color.black);
		}
		else {
			jCheckBoxCapacitySd1.setSelected(false);
			jComboBoxCapacity.setEnabled(false);
			jLabelCapacitySd2.setForeground(Color.gray);
		}

		// combo items run from "90" down to "10"
		tmpint = 9 - (iCapacityValue[portIndex][upsIndex] / 10);
		if (tmpint >= 0 && tmpint < 9) {
			jComboBoxCapacity.setSelectedIndex(tmpint);
		}
		else {
			jComboBoxCapacity.setSelectedItem("40");
		}
		
		setShutdownUpsUI(iShutdownUps[portIndex][upsIndex]);
		
		// Unsupported UPS units get an empty, disabled combo with a greyed label; supported ones
		// show segment 2 only for a stored 1, otherwise segment 1.
		if (isSupportLoadSegment[portIndex][upsIndex]) {
			labelPowerByLoadSegment.setForeground(Color.black);
			if (powerByLoadSegment[portIndex][upsIndex] == 1) {
				comboBoxPowerByLoadSegment.setSelectedIndex(1);
			}else{
				comboBoxPowerByLoadSegment.setSelectedIndex(0);
			}
			comboBoxPowerByLoadSegment.setEnabled(true);
		}else{
			labelPowerByLoadSegment.setForeground(Color.gray);
			comboBoxPowerByLoadSegment.setSelectedIndex(-1);
			comboBoxPowerByLoadSegment.setEnabled(false);
		}
	}

	/**
	 * Writes every per-UPS array value for each port position and each of its UPS units to the
	 * buffer, then writes the shared parallel delay once. Positions are mapped through
	 * portIndexArray, while UPS indexes are used directly.
	 */
	void saveShutdownParameter() {
		for (int x = 0; x < portNo; x++) {
			int portIndex = portIndexArray[x];

			for (int y = 0; y < upsNo[x]; y++) {
				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					815, isBackupTime[portIndex][y],
					"", -1L, portIndex, y, -1, viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					809,
					iBackupTime[portIndex][y], "", -1L, portIndex, y, -1,
					viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					810, iUPSOffDelay[portIndex][y],
					"", -1L, portIndex, y, -1, viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					811,
					iBatteryLowShutdown[portIndex][y], "", -1L, portIndex, y,
					-1, viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					812,
					iShutdownSystem[portIndex][y], "", -1L, portIndex, y, -1,
					viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					819,
					isRemainingTime[portIndex][y], "", -1L, portIndex, y, -1,
					viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					820,
					iRemainingTime[portIndex][y], "", -1L, portIndex, y, -1,
					viewBuffer);

				// The task string for each UPS is rebuilt by rsManager from its current groups.
				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					220, -1, rsManager
						.buildSaveString(portIndex, y), -1L, portIndex, y, -1,
					viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					816,
					isParalleltype[portIndex][y], "", -1L, portIndex, y, -1,
					viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					823,
					iCapacitySd[portIndex][y], "", -1L, portIndex, y, -1,
					viewBuffer);

				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
					824, iCapacityValue[portIndex][y],
					"", -1L, portIndex, y, -1, viewBuffer);
				
				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
						825, iShutdownUps[portIndex][y],
						"", -1L, portIndex, y, -1, viewBuffer);
				
				ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel,
						1031, powerByLoadSegment[portIndex][y],
						"", -1L, portIndex, y, -1, viewBuffer);

			}

		}
		// One shared value for all parallel UPS units, written after the loop.
		ManagerHelper.setDataBuffered(Manager2.upsModel,
			205, parallelDelayTime, "", -1L,
			viewBuffer);
	}

	/**
	 * The model reads sAllowShutdownAgentList through the field on each call, so a replaced array
	 * shows after updateUI; it fires no change events itself.
	 */
	public JScrollPane createAllowShutdownList() {
		ListModel dataModel = new AbstractListModel() {
			public int getSize() {
				return sAllowShutdownAgentList.length;
			}

			public Object getElementAt(int index) {
				return sAllowShutdownAgentList[index];
			}
		};
		jListAllowShutdownAgents = new JList(dataModel);
		jListAllowShutdownAgents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jListAllowShutdownAgents.setAutoscrolls(true);
		return new JScrollPane(jListAllowShutdownAgents);
	}

	/**
	 * Sets the localized texts, wires listeners, configures the spinner bars and places every
	 * control in jPanel1 at fixed coordinates. It runs before any data is loaded, so the "999"
	 * texts are placeholders that the constructor or updateUPSDownData replace.
	 */
	private void jbInit() throws Exception {
		jCheckBoxRemainingTime.setText(ManagerHelper.localize("ShutdownOnRemainingTime"));
		jLabelRemainingTime.setText(ManagerHelper.localize("DialogMin"));
		jCheckBoxBackupTime.setText(ManagerHelper.localize("DialogShutdownTime"));
		jLabelShutdownTime.setText(ManagerHelper.localize("DialogShutdownTime"));
		jLabelAppOffDelay.setText(ManagerHelper.localize("DialogMaxExecTime"));
		jLabelAgentOffDelay.setText(ManagerHelper.localize("DialogSettingsRemoteDownDelay"));
		jLabelUPSOffDelay.setText(ManagerHelper.localize("DialogUPSOffDelay"));
		jLabelAlarmInterval.setText(ManagerHelper.localize("DialogAlarmInterval"));
		jLabelAlarmDelay.setText(ManagerHelper.localize("DialogAlarmDelay"));
		jLabelShutdownTime2.setText(ManagerHelper.localize("DialogMin"));
		jLabelAppOffDelay2.setText(ManagerHelper.localize("DialogMin"));
		jLabelUPSOffDelay2.setText(ManagerHelper.localize("DialogMin"));
		jLabelAlarmInterval2.setText(ManagerHelper.localize("DialogMin"));
		jLabelAlarmDelay2.setText(ManagerHelper.localize("DialogMin"));
		jLabelAgentOffDelay2.setText(ManagerHelper.localize("DialogSettingsAcceptRemoteDown2"));
		jButtonAgentShutdownAdd.setText(ManagerHelper.localize("DialogSpecialUser_Add"));
		jButtonAgentShutdownDel.setText(ManagerHelper.localize("DialogSpecialUser_Delete"));
		jCheckBoxShutdownExeFile.setText(ManagerHelper.localize("DialogShutdownFile"));
		jCheckBoxShutdownSSH.setText(ManagerHelper.localize("DialogShutdownSSH"));
		jButtonSetting.setText(ManagerHelper.localize("DialogShutdownSSHSetting"));
		jCheckBoxShutdownESXi.setText(ManagerHelper.localize("DialogShutdownESXi"));
		jButtonESXiSetting.setText(ManagerHelper.localize("DialogShutdownESXiSetting"));
		jLabelShutdownParameter.setText(ManagerHelper.localize("DialogShutdownGroup"));
		jCheckBoxShutdownByOther.setText(ManagerHelper.localize("DialogShutdownByAgent"));
		jLabelAlarmParameter.setText(ManagerHelper.localize("DialogAlarmParameter"));
		jCheckBoxBatteryLowShutdown.setText(ManagerHelper.localize("DialogBatteryLowShutdown"));
		jButtonBrowse.setText(ManagerHelper.localize("DialogBrowse"));
		jLabelRemoteDownGroup.setText(ManagerHelper.localize("Dialog_Settings_RemoteDownGroup"));
		jButtonAdd.setText(ManagerHelper.localize("DialogSpecialUser_Add"));
		jButtonDelete.setText(ManagerHelper.localize("DialogSpecialUser_Delete"));
		jButtonModify.setText(ManagerHelper.localize("DialogSpecialUser_Change"));
		jCheckBoxSysDownByUPS.setText(ManagerHelper.localize("DialogSettings_System"));
		jRadioButtonSysType1.setText(ManagerHelper.localize("DialogSettings_SysOperator2"));
		jRadioButtonSysType2.setText(ManagerHelper.localize("DialogSettings_SysOperator3"));
		isParallel.setText(ManagerHelper.localize("isParallel"));
		jCheckBoxCapacitySd1.setText(ManagerHelper.localize("DialogCapacityShutdown1"));
		jLabelCapacitySd2.setText("% " + ManagerHelper.localize("DialogCapacityShutdown2"));
		labelPowerByLoadSegment.setText(ManagerHelper.localize("PoweredBy"));
		labelRunMode.setText(ManagerHelper.localize("INVERTER_RUN_MODE"));
		radioBtnServiceMode.setText(ManagerHelper.localize("run.mode.service"));
		radioBtnNonServiceMode.setText(ManagerHelper.localize("run.mode.nonservice"));

		// Only jPanel1 uses the absolute layout; this panel holds jPanel1 with its default layout.
		this.jPanel1.setLayout(xYLayout1);

		xYLayout1.setWidth(600);

		jButtonAdd.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonAdd.setMargin(new Insets(2, 2, 2, 2));
		jButtonAdd.setMnemonic('A');
		jButtonAdd.addActionListener(this);
		jButtonModify.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonModify.setMargin(new Insets(2, 2, 2, 2));
		jButtonModify.setMnemonic('M');
		jButtonModify.addActionListener(this);
		jButtonDelete.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonDelete.setMargin(new Insets(2, 2, 2, 2));
		jButtonDelete.setMnemonic('R');
		jButtonDelete.addActionListener(this);
		jLabelTimeSpace.setBorder(BorderFactory.createEtchedBorder());
		// Placeholder until updateUPSDownData shows a UPS; with no ports it stays, but disabled.
		jTextFieldShutdownTime.setText("999");
		jTextFieldShutdownTime.addActionListener(this);
		jTextFieldRemainingTime.addActionListener(this);
		jScrollBarRemainingTime
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarRemainingTime_adjustmentValueChanged(e);
				}
			});
		// The bar's range, -5000..5000, is far wider than the 1..1440 the handler allows. The
		// handler sets the bar to the field value, which therefore always fits and leaves room to
		// move either way.
		jScrollBarRemainingTime.setUnitIncrement(-1);
		jScrollBarRemainingTime.setMaximum(5000);
		jScrollBarRemainingTime.setMinimum(-5000);
		jCheckBoxRemainingTime.setMnemonic('R');
		jCheckBoxRemainingTime.setNextFocusableComponent(jTextFieldRemainingTime);
		jCheckBoxRemainingTime.addActionListener(this);
		jTextFieldAppOffDelay.setText("999");
		jTextFieldAppOffDelay.addActionListener(this);
		jTextFieldUPSOffDelay.setNextFocusableComponent(jTextFieldAlarmDelay);
		jTextFieldUPSOffDelay.setText("999");
		jTextFieldUPSOffDelay.addActionListener(this);

		jTextFieldAlarmInterval.setNextFocusableComponent(jButtonBrowse);
		jTextFieldAlarmInterval.setText("999");
		jTextFieldAlarmInterval.addActionListener(this);

		jTextFieldAlarmDelay.setText("999");
		jTextFieldAlarmDelay.addActionListener(this);

		jTextFieldAgentOffDelay.setNextFocusableComponent(jCheckBoxShutdownByOther);
		jTextFieldAgentOffDelay.setText("999");
		jTextFieldAgentOffDelay.addActionListener(this);
		jTextFieldBeAgentShutdown.addActionListener(this);
		jScrollBarShutdownTime
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarShutdownTime_adjustmentValueChanged(e);
				}
			});
		jScrollBarShutdownTime.setUnitIncrement(-1);
		jScrollBarShutdownTime.setMaximum(5000);
		jScrollBarShutdownTime.setMinimum(-5000);

		// The four 1..60 and 1..99 minute spinners use a range of -1000..1000, which still covers
		// every value their handlers set.
		jScrollBarAppOffDelay.setUnitIncrement(-1);
		jScrollBarAppOffDelay.setMaximum(1000);
		jScrollBarAppOffDelay.setMinimum(-1000);
		jScrollBarAppOffDelay
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarAppOffDelay_adjustmentValueChanged(e);
				}
			});
		jScrollBarUPSOffDelay.setUnitIncrement(-1);
		jScrollBarUPSOffDelay.setMaximum(1000);
		jScrollBarUPSOffDelay.setMinimum(-1000);
		jScrollBarUPSOffDelay
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarUPSOffDelay_adjustmentValueChanged(e);
				}
			});
		jScrollBarAlarmInterval.setUnitIncrement(-1);
		jScrollBarAlarmInterval.setMaximum(1000);
		jScrollBarAlarmInterval.setMinimum(-1000);
		jScrollBarAlarmInterval
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarAlarmInterval_adjustmentValueChanged(e);
				}
			});
		jScrollBarAlarmDelay.setUnitIncrement(-1);
		jScrollBarAlarmDelay.setMaximum(1000);
		jScrollBarAlarmDelay.setMinimum(-1000);
		jScrollBarAlarmDelay
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarAlarmDelay_adjustmentValueChanged(e);
				}
			});
		// The agent off-delay bar needs the wider range because its field can reach 1440.
		jScrollBarAgentOffDelay.setUnitIncrement(-1);
		jScrollBarAgentOffDelay.setMaximum(5000);
		jScrollBarAgentOffDelay.setMinimum(-5000);
		jScrollBarAgentOffDelay
			.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					jScrollBarAgentOffDelay_adjustmentValueChanged(e);
				}
			});
		jLabelPopupMessagesSpace.setBorder(BorderFactory.createEtchedBorder());

		jCheckBoxBatteryLowShutdown.setMnemonic('B');
		jCheckBoxBatteryLowShutdown.setNextFocusableComponent(jTextFieldAlarmInterval);

		jCheckBoxShutdownExeFile.addActionListener(this);
		jCheckBoxShutdownSSH.addActionListener(this);
		jCheckBoxShutdownESXi.addActionListener(this);
		this.jButtonSetting.setBorder(BorderFactory.createRaisedBevelBorder());
		this.jButtonSetting.setMargin(new Insets(2, 2, 2, 2));
		this.jButtonSetting.setMnemonic('S');
		this.jButtonSetting.addActionListener(this);
		this.jButtonESXiSetting.setBorder(BorderFactory.createRaisedBevelBorder());
		this.jButtonESXiSetting.setMargin(new Insets(2, 2, 2, 2));
		this.jButtonESXiSetting.setMnemonic('E');
		this.jButtonESXiSetting.addActionListener(this);
		this.isParallel.addActionListener(this);

		jCheckBoxBackupTime.setMnemonic('T');
		jCheckBoxBackupTime
			.setNextFocusableComponent(this.jTextFieldShutdownTime);

		jCheckBoxBackupTime.addActionListener(this);
		jCheckBoxShutdownByOther.addActionListener(this);
		jCheckBoxCapacitySd1.addActionListener(this);

		jButtonBrowse.setNextFocusableComponent(jTextFieldShutdownFile);
		jButtonBrowse.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonBrowse.setMargin(new Insets(2, 2, 2, 2));
		jButtonBrowse.setMnemonic('W');
		jButtonBrowse.addActionListener(this);
		jButtonAgentShutdownAdd.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonAgentShutdownAdd.setMargin(new Insets(2, 2, 2, 2));
		jButtonAgentShutdownAdd.setMnemonic('A');
		jButtonAgentShutdownAdd.addActionListener(this);
		jButtonAgentShutdownDel.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonAgentShutdownDel.setMargin(new Insets(2, 2, 2, 2));
		jButtonAgentShutdownDel.setMnemonic('M');
		jButtonAgentShutdownDel.addActionListener(this);

		// Replaces the JTable and scroll pane created at field declaration with ones built over
		// the data1 model.
		scrollDownAgents = createTable1();
		jLabelRemoteDownSpace.setBorder(BorderFactory.createEtchedBorder());

		this.add(jPanel1, null);

		jPanel1.add(this.jLabelShutdownParameter, new XYConstraints(12, 2, 500,
			23));

		jPanel1.add(jComboBoxPort1, new XYConstraints(17, 27, 160, 22));
		jPanel1.add(jComboBoxUPS1, new XYConstraints(180, 27, 330, 22));
		jPanel1.add(jCheckBoxBackupTime, new XYConstraints(17, 48, 460, 26));
		jPanel1.add(jTextFieldShutdownTime, new XYConstraints(482, 50, 36,
			22));
		jPanel1.add(jScrollBarShutdownTime, new XYConstraints(518, 49, 12,
			24));
		jPanel1.add(jLabelShutdownTime2, new XYConstraints(532, 48, 46,
			26));
		jPanel1.add(jCheckBoxBatteryLowShutdown, new XYConstraints(17, 74,
			550, 23));
		// The capacity row is sized from the text: the check box is text width plus 30, the combo
		// follows at 70 wide, and the label starts 3 pixels after the combo.
		int shutdownCapacityCheckBoxWidth = ManagerHelper.stringWidthOf(this, jCheckBoxCapacitySd1.getText()) + 30;
		jPanel1.add(jCheckBoxCapacitySd1, new XYConstraints(17, 97,
				shutdownCapacityCheckBoxWidth, 23));
		jPanel1.add(jComboBoxCapacity, new XYConstraints(17 + shutdownCapacityCheckBoxWidth, 97, 70, 23));
		int shutdownCapacityLabelWidth = ManagerHelper.stringWidthOf(this, jLabelCapacitySd2.getText());
		jPanel1.add(jLabelCapacitySd2, new XYConstraints(17 + shutdownCapacityCheckBoxWidth + 70 + 3, 97, shutdownCapacityLabelWidth + 10, 23)); // place after combobox capacity
		jPanel1.add(jCheckBoxRemainingTime, new XYConstraints(17, 121, 460,
			26));
		jPanel1.add(jTextFieldRemainingTime, new XYConstraints(482, 124,
			36, 22));
		jPanel1.add(jScrollBarRemainingTime, new XYConstraints(518, 123,
			12, 24));
		jPanel1.add(jLabelRemainingTime, new XYConstraints(532, 121,
			46, 26));
		jPanel1.add(jCheckBoxSysDownByUPS, new XYConstraints(17, 146, 100,
			23));
		jPanel1.add(jRadioButtonSysType1, new XYConstraints(117, 146, 110,
			23));
		jPanel1.add(jRadioButtonSysType2, new XYConstraints(227, 146, 100,
			23));
		jPanel1.add(isParallel, new XYConstraints(330, 146, 240, 23));
		jPanel1.add(checkBoxShutdownUps, new XYConstraints(17, 171, 300, 23));
		jPanel1.add(jLabelUPSOffDelay, new XYConstraints(17, 194, 460, 22));
		jPanel1.add(jTextFieldUPSOffDelay, new XYConstraints(482, 194, 36,
			22));
		jPanel1.add(jScrollBarUPSOffDelay, new XYConstraints(518 , 193, 12,
			24));
		jPanel1.add(jLabelUPSOffDelay2, new XYConstraints(532, 194, 46,
			22));
		
		jPanel1.add(labelPowerByLoadSegment, new XYConstraints(17, 220, 300, 22));
		jPanel1.add(comboBoxPowerByLoadSegment, new XYConstraints(330, 220, 140, 23));

		jPanel1.add(jCheckBoxShutdownByOther, new XYConstraints(17, 245,
			300, 23));
		// Replaces the placeholder list and scroll pane with ones backed by
		// sAllowShutdownAgentList.
		jListBoxAllowShutdownAgents = createAllowShutdownList();
		jPanel1.add(jListBoxAllowShutdownAgents, new XYConstraints(330,
			245, 140, 50));
		jPanel1.add(jButtonAgentShutdownAdd, new XYConstraints(478, 245, 90,
			23));
		jPanel1.add(jTextFieldAgentOffDelay, new XYConstraints(50, 271, 36,
			23));
		jPanel1.add(jScrollBarAgentOffDelay, new XYConstraints(86, 270, 12,
			24));
		jPanel1.add(jLabelAgentOffDelay2, new XYConstraints(100, 271, 200,
			23));
		jPanel1.add(jButtonAgentShutdownDel, new XYConstraints(478, 271,
			90, 23));
		jPanel1.add(jCheckBoxShutdownExeFile, new XYConstraints(17, 315,
			400, 23));
		jPanel1.add(jButtonBrowse, new XYConstraints(438, 315, 130, 21));
		jPanel1.add(jTextFieldShutdownFile, new XYConstraints(17, 339,
			553, 22));
		
		jPanel1.add(jLabelAppOffDelay, new XYConstraints(17, 363, 460,
			22));
		jPanel1.add(jTextFieldAppOffDelay, new XYConstraints(482, 363, 36,
			22));
		jPanel1.add(jLabelAppOffDelay2, new XYConstraints(532, 363, 46,
			22));
		jPanel1.add(jScrollBarAppOffDelay, new XYConstraints(518, 363, 12,
			24));		

		// The run-mode row is added only when AppDirectory.supportsRunMode accepts osName; its
		// radio buttons are still set and saved in either case.
		if (AppDirectory.supportsRunMode(osName)) {
			jPanel1.add(labelRunMode, new XYConstraints(17, 387, 120, 22));
			jPanel1.add(radioBtnServiceMode, new XYConstraints(140, 387,
				120, 22));
			jPanel1.add(radioBtnNonServiceMode, new XYConstraints(260, 387, 120, 22));
		}
		
		jPanel1.add(jCheckBoxShutdownSSH, new XYConstraints(17, 421,
				400, 23));
		jPanel1.add(jButtonSetting, new XYConstraints(438, 421, 130, 21));
		
		jPanel1.add(jCheckBoxShutdownESXi, new XYConstraints(17, 455,
				400, 23));
		jPanel1.add(jButtonESXiSetting, new XYConstraints(438, 455, 130, 21));
		
		// The etched frame label is added after the controls it surrounds, so in Swing's paint
		// order it is drawn beneath them; the two frames below are placed the same way.
		jPanel1.add(jLabelTimeSpace, new XYConstraints(9, 21, 580, 465));

		jPanel1.add(jLabelRemoteDownGroup, new XYConstraints(12, 499, 500,
			23));
		jPanel1.add(scrollDownAgents, new XYConstraints(17, 525, 460, 100));
		jPanel1.add(jButtonAdd, new XYConstraints(490, 533, 90, 22));
		jPanel1.add(jButtonModify, new XYConstraints(490, 564, 90, 22));
		jPanel1.add(jButtonDelete, new XYConstraints(490, 595, 90, 22));
		jPanel1.add(jLabelRemoteDownSpace, new XYConstraints(9, 517, 580, 116));
		
		jPanel1.add(jLabelAlarmParameter, new XYConstraints(12, 639, 500,
			23));

		jPanel1.add(jLabelPopupMessagesSpace, new XYConstraints(9, 658, 580, 62));
		jPanel1.add(jLabelAlarmInterval, new XYConstraints(17, 663, 460,
			26));
		jPanel1.add(jTextFieldAlarmInterval, new XYConstraints(482, 665,
			36, 22));
		jPanel1.add(jScrollBarAlarmInterval, new XYConstraints(518, 665,
			12, 24));
		jPanel1.add(jLabelAlarmInterval2, new XYConstraints(532, 665, 46,
			26));

		jPanel1.add(jLabelAlarmDelay, new XYConstraints(17, 688, 460, 26));
		jPanel1.add(jTextFieldAlarmDelay, new XYConstraints(482, 691, 36,
			22));
		jPanel1.add(jScrollBarAlarmDelay, new XYConstraints(518, 690, 12,
			24));
		jPanel1.add(jLabelAlarmDelay2, new XYConstraints(532, 689, 46,
			26));

		// Fixed height covering the lowest row, the alarm-delay controls, which end near 715.
		xYLayout1.setHeight(753);

	}

}

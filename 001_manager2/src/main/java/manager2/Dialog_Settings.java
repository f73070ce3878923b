/*
 * Presents a modal dialog for editing shutdown, alarm and remote-shutdown settings for each UPS on
 * each listed port. Data comes from the local model when viewBuffer is 0, and from a remote
 * agent's buffered data otherwise. The constructor puts global values straight into widgets and
 * reads per-UPS values into arrays indexed by port index and UPS index. The port and UPS combos
 * then copy one array slot into the widgets at a time, and checkShutdownParameter copies the
 * widgets back before the selection moves. OK clamps each numeric field, writes the per-UPS arrays
 * and the global values through ManagerHelper, then writes the configuration and closes the
 * dialog.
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
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

public class Dialog_Settings extends DialogComm
{
	//layout mgr
	XYLayout xYLayout1 = new XYLayout();

	//initialize widget
	JPanel jPanel1 = new JPanel();

	//System Settings related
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

	JScrollBar jScrollBarShutdownTime = new JScrollBarExtend();
	JScrollBar jScrollBarAppOffDelay = new JScrollBarExtend();
	JScrollBar jScrollBarUPSOffDelay = new JScrollBarExtend();
	JScrollBar jScrollBarAlarmInterval = new JScrollBarExtend();
	JScrollBar jScrollBarAlarmDelay = new JScrollBarExtend();
	JScrollBar jScrollBarAgentOffDelay = new JScrollBarExtend();

	/**
	 * Last value each scroll bar was set to. The adjustment handlers compare the bar's new value
	 * with it only to learn which way the bar moved. They then store the new text value here
	 * before moving the bar, so the bar's own position carries no meaning beyond that comparison.
	 */
	int scrollBarValueDown = 0;
	int scrollBarValueAppOff = 0;
	int scrollBarValueUPSOff = 0;
	int scrollBarValueAlarmInterval = 0;
	int scrollBarValueAlarmDelay = 0;
	int scrollBarValueAgentOffDelay = 0;
	int scrollBarValueRemainingTime = 0;

	JCheckBox jCheckBoxSysDownByUPS = new JCheckBox();
	JRadioButton jRadioButtonSysType1 = new JRadioButton();
	JRadioButton jRadioButtonSysType2 = new JRadioButton();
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
	 * Read by the add handler after the modal Dialog_AddAgentIP closes. The handler clears it
	 * before showing the dialog, so an address is added only if something set this field while the
	 * dialog was open.
	 */
	static String AllowagentIP = "";
	/**
	 * Addresses allowed to shut this system down. The constructor parses them from a
	 * space-separated string, and OK writes them back in the same form. Add and delete replace
	 * this array rather than resizing it, and the list model built in createAllowShutdownList
	 * reads whichever array is current.
	 */
	String[] sAllowShutdownAgentList = new String[0];
	/**
	 * Maps a port combo position to the port index used as the first subscript of the per-UPS
	 * arrays. Its five slots bound the number of ports the dialog can list.
	 */
	int[] portIndexArray = {0, 1, 2, 3, 4};
	/**
	 * Port count reported by the model or by the remote agent; saveShutdownParameter walks this
	 * many combo positions.
	 */
	int portNo = 0;
	/**
	 * UPS count for each port, stored by combo position alongside portIndexArray rather than by
	 * port index.
	 */
	int[] upsNo = new int[5];
	/**
	 * Per-UPS settings indexed [port index][UPS index]. loadUpsSettings fills a slot,
	 * updateUPSDownData shows one slot, checkShutdownParameter writes one slot back, and
	 * saveShutdownParameter stores them all. Port indices must stay below 5 and UPS indices below
	 * 129. The is* arrays hold 0/1 flags; the times hold seconds, except iRemainingTime, which
	 * holds minutes.
	 */
	int[][] isBackupTime = new int[5][129];
	int[][] iBackupTime = new int[5][129];
	int[][] isRemainingTime = new int[5][129];
	int[][] iRemainingTime = new int[5][129];
    /**
     * True where the UPS's remaining-time reading passes MonitorUtil.isValidReading. When false,
     * updateUPSDownData disables the remaining-time checkbox, field and scroll bar for that UPS.
     */
    private boolean[][] isSupportRemainingTime = new boolean[5][129];
	int[][] iCapacitySd = new int[5][129];
	int[][] iCapacityValue = new int[5][129];
	int[][] iUPSOffDelay = new int[5][129];
	int[][] iBatteryLowShutdown = new int[5][129];
	int[][] iShutdownSystem = new int[5][129];
	private JCheckBox checkBoxShutdownUps = new SCheckBox(ManagerHelper.getBundleStringOrNull("ShutdownUPS"));
    private int[][] iShutdownUps = new int[5][129];

    /**
     * 1 for a UPS that uses the shared parallelDelayTime as its UPS-off delay instead of its own
     * iUPSOffDelay slot.
     */
    private int[][] isParalleltype = new int[5][129];
	/**
	 * UPS-off delay in seconds shared by every UPS flagged parallel. It is 120 s (shown as 2
	 * minutes) until the constructor reads the stored value, and saveShutdownParameter writes it
	 * once, after all UPS slots.
	 */
	private int parallelDelayTime = 120;
    /**
     * When false, the load segment combo is greyed with no selection, and checkShutdownParameter
     * leaves powerByLoadSegment at its loaded value.
     */
    private boolean[][] isSupportLoadSegment = new boolean[5][129];
    /**
     * Stored selection of the load segment combo; updateUPSDownData shows 1 as the second item and
     * any other value as the first.
     */
    private int[][] powerByLoadSegment = new int[5][129];

	/**
	 * Holds the remote shutdown task groups of all UPSes. Each UPS's stored task string is added
	 * in loadUpsSettings, and the add, modify and delete handlers edit the groups. buildSaveString
	 * turns them back into one string per UPS on save. Table row i shows group i.
	 */
	TaskGroupRegistry rsManager = new TaskGroupRegistry();
	/**
	 * Combo positions (not the port index) of the UPS whose values the widgets currently show.
	 * checkShutdownParameter is given these before they change, so edits land in the slot they
	 * were made for.
	 */
	int oldselPortIndex = 0;
	int oldselUPSIndex = 0;

	//remote down agent related
	JLabel jLabelRemoteDownGroup = new JLabel();
	/**
	 * Column headers of the remote shutdown table; createTable1 looks the columns up by these same
	 * localized strings, so the keys must match.
	 */
	String[] names1 = {ManagerHelper.localize("DialogShutdownParameter"), ManagerHelper.localize("RemoteDownTable_ColumnName2")};
	/**
	 * Rows of the remote shutdown table, rebuilt from rsManager by refreshDownAgentTable; the
	 * table model reads this field on every call.
	 */
	Object data1[][] = new Object[0][];
	JTable jtableDownAgents = new JTable();
	JScrollPane scrollDownAgents = new JScrollPane();
	JButton jButtonAdd = new JButton();
	JButton jButtonDelete = new JButton();
	JButton jButtonModify = new JButton();

	JLabel jLabelRemoteDownSpace = new JLabel();

	JCheckBox jCheckBoxShutdownExeFile = new JCheckBox();
	JCheckBox jCheckBoxShutdownSSH = new JCheckBox();
	JButton jButtonSetting = new JButton();
	JCheckBox jCheckBoxShutdownESXi = new JCheckBox();
	JButton jButtonESXiSetting = new JButton();
	JTextField jTextFieldShutdownFile = new JTextField();

	//alarm parameter
	JLabel jLabelShutdownParameter = new JLabel();
	JCheckBox jCheckBoxBatteryLowShutdown = new JCheckBox();
	JCheckBox jCheckBoxShutdownByOther = new JCheckBox();

	JLabel jLabelAlarmParameter = new JLabel();
	JLabel jLabelPopupMessagesSpace = new JLabel();
	JButton jButtonBrowse = new JButton();

	int agentNo = 0;
	String agentList[] = { "" };

	/**
	 * 0 when run by the manager; any other value is passed to every ManagerHelper read and write.
	 * It also selects the remote agent's buffer through RemoteAgentList.getBuffer.
	 */
	private int viewBuffer  = ManagerHelper.getDisplayMode();
    /**
     * Read once at construction. It decides whether the second system type can be chosen and,
     * through AppDirectory.supportsRunMode, whether the run-mode controls are laid out.
     */
    private int osName = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 107, -1, viewBuffer);

	/**
	 * Builds the layout in jbInit, then fills it. Global delays and flags go straight into
	 * widgets, per-UPS values go into the arrays for every port and UPS, and the first port is
	 * selected so its first UPS is shown. An exception from jbInit is only printed, so
	 * construction continues with whatever layout was built.
	 */
	public Dialog_Settings(Frame parent)
	{
		super(parent);
		// Enables window events on this component, so processWindowEvent receives them even when
		// no window listener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Without control permission OK stays disabled, so the dialog can show the settings but
		// not save them.
		if(Manager2.controlAccepted == true)
			jButtonOK.setEnabled(true);
		else
			jButtonOK.setEnabled(false);

		// Items run from 90 down to 10 so that updateUPSDownData can turn a percentage into index
		// 9 - value/10. Changing this order or count breaks that mapping.
		jComboBoxCapacity.addItem("90");
		jComboBoxCapacity.addItem("80");
		jComboBoxCapacity.addItem("70");
		jComboBoxCapacity.addItem("60");
		jComboBoxCapacity.addItem("50");
		jComboBoxCapacity.addItem("40");
		jComboBoxCapacity.addItem("30");
		jComboBoxCapacity.addItem("20");
		jComboBoxCapacity.addItem("10");
		// The selected index, 0 or 1, is what checkShutdownParameter stores as powerByLoadSegment.
		comboBoxPowerByLoadSegment.addItem("Load Segment1");
		comboBoxPowerByLoadSegment.addItem("Load Segment2");

		//==== UPS parameters data ====	
		int tmpInt;

		// Stored delays are in seconds and shown in whole minutes; for example 150 s shows as 2,
		// because integer division drops the rest. The scroll bar's last value is set to the same
		// number, so its first move steps from what is displayed.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 236, -1, viewBuffer);
		jTextFieldAppOffDelay.setText(String.valueOf(tmpInt/60));
		scrollBarValueAppOff = tmpInt/60;   
		jScrollBarAppOffDelay.setValue(tmpInt/60);               

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 211, -1, viewBuffer); 
		jTextFieldAlarmInterval.setText(String.valueOf(tmpInt/60));
		scrollBarValueAlarmInterval= tmpInt/60;     
		jScrollBarAlarmInterval.setValue(tmpInt/60); 

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 212, -1, viewBuffer);
		jTextFieldAlarmDelay.setText(String.valueOf(tmpInt/60));
		scrollBarValueAlarmDelay = tmpInt/60;  
		jScrollBarAlarmDelay.setValue(tmpInt/60);          

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 210, -1, viewBuffer);
		jTextFieldAgentOffDelay.setText(String.valueOf(tmpInt/60));
		scrollBarValueAgentOffDelay = tmpInt/60;  
		jScrollBarAgentOffDelay.setValue(tmpInt/60);          

		// The path text is filled whether or not the flag is set. The flag decides whether the
		// path field, Browse and the application delay controls are enabled, matching what
		// jCheckBoxShutdownExeFile_actionPerformed does later.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 262, -1, viewBuffer);
		jTextFieldShutdownFile.setText(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 235, -1, viewBuffer));
		if(tmpInt == 1)
		{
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
		else
		{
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

		// A stored 1 ticks the checkbox and enables its settings button; any other value leaves
		// both off. The following block handles its counterpart the same way.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 405, -1, viewBuffer);
		if(tmpInt == 1)
		{
			jCheckBoxShutdownSSH.setSelected(true);  
			jButtonSetting.setEnabled(true);
		}
		else
		{
			jCheckBoxShutdownSSH.setSelected(false);
			jButtonSetting.setEnabled(false);
		}            

		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 406, -1, viewBuffer);
		if(tmpInt == 1)
		{
			jCheckBoxShutdownESXi.setSelected(true);  
			jButtonESXiSetting.setEnabled(true);
		}
		else
		{
			jCheckBoxShutdownESXi.setSelected(false);
			jButtonESXiSetting.setEnabled(false);
		}            

		// A stored 1 enables the delay controls and the allow-list buttons that only apply when
		// other agents may shut this system down.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 263, -1, viewBuffer);
		if(tmpInt == 1)
		{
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
		else
		{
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

		//===== Allow Shutdown Agent =====
		String tempstr = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 299, -1, viewBuffer);
		// Splits on single spaces, and each address must be followed by a space, as the OK handler
		// writes them. For example "a b " gives [a, b], while "a b" gives only [a] because no
		// space follows b. The array grows by one full copy per entry.
		int k1 = 0;
		int k2 = tempstr.indexOf(' ', k1);
		for(int i = 0; k2 != -1; )	// For each agent
		{
			String str = tempstr.substring(k1, k2);

			String sTempList[] = new String[sAllowShutdownAgentList.length+1];
			for(i=0; i < sAllowShutdownAgentList.length; i++)
				sTempList[i] = sAllowShutdownAgentList[i];        
			sTempList[i] = str;
			sAllowShutdownAgentList = sTempList;

			k1 = k2 + 1;
			k2 = tempstr.indexOf(' ', k1);
		} // Allow Shutdown Agent List

		if(viewBuffer != 0) // if "run by Browser"
		{
			jButtonBrowse.setEnabled(false);
		}        

		// Listeners are attached before any item is added, so filling and selecting the port combo
		// runs jComboBoxPort1_actionPerformed, which fills the UPS combo.
		jComboBoxPort1.addActionListener(this);
		jComboBoxUPS1.addActionListener(this);

		if(viewBuffer == 0) 			// Run by Manager
		{
			// Combo position i maps to the model's port index for that port, which need not equal
			// i. Every per-UPS read below uses that port index, while portIndexArray and upsNo are
			// stored by position i.
			portNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2201, -1, 0);
			int portIndex;
			for (int i = 0; i < portNo; i++)
			{
				tempstr = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 2202, i, 0);
				jComboBoxPort1.addItem(tempstr);
				portIndex = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2209, i, 0); 
				portIndexArray[i] = portIndex;
				upsNo[i] = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2203, portIndex, 0);
				for(int j = 0; j < upsNo[i]; j++)
				{
					loadUpsSettings(portIndex, j, viewBuffer);
                }
				parallelDelayTime = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 205, -1, 0);
			}
		} 
		else							// Run by Browser
		{
			int j=0;
			// In browser mode, port names and UPS counts come from the agent's Port objects rather
			// than from model queries. The per-UPS values are still read through loadUpsSettings
			// with viewBuffer.
			RemoteAgent tuRS = RemoteAgentList.getBuffer(viewBuffer).findAgent(Manager2.agentIp);
			portNo = tuRS.getPortNo();
			Port tuPort;
			int portIndex;
			for (int i = 0; i < portNo; i++)
			{
				// A null port is skipped, so portIndexArray and upsNo are filled by combo
				// position, and the slots past the last listed port keep their defaults.
				if((tuPort = tuRS.getPort(i)) != null)
				{
					portIndex = tuPort.getPortIndex();
					int pos = jComboBoxPort1.getItemCount();
					portIndexArray[pos] = portIndex;
					upsNo[pos] = tuPort.getDeviceNo();
					jComboBoxPort1.addItem(tuPort.getPortName());
					for(j = 0; j < upsNo[pos]; j++)
					{
                        loadUpsSettings(portIndex, j, viewBuffer);
					}                                
				}
			}
			parallelDelayTime = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 205, -1, viewBuffer);
		}
		//if port & UPS is empty
		refreshDownAgentTable();
		// Table rows were built just above from the groups the loops loaded. setSelectedIndex
		// fires the port combo's action handler, which lists that port's UPSes and shows the first
		// one's values.
		if(jComboBoxPort1.getItemCount() > 0)
		{
			jComboBoxPort1.setSelectedIndex(0);
			oldselPortIndex = 0;        
		}  
		else
		{
			// With no port there is no array slot to show or edit, so every per-UPS control and
			// the table's add and modify buttons are disabled.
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

		//====== ButtonGroup of System Settings ======
		ButtonGroup bottomType = new ButtonGroup();
		bottomType.add(jRadioButtonSysType1);
		bottomType.add(jRadioButtonSysType2); 

		// Only the listed osName values allow the second system type, taken from the stored flag.
		// For any other value the first type is forced and the second is disabled, so OK stores 0
		// for it.
		switch(osName)
		{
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
			{
				tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 204, -1, viewBuffer);
				if(tmpInt == 1)
				   jRadioButtonSysType2.setSelected(true);
				else
				   jRadioButtonSysType1.setSelected(true);
			}
			break;

			default:
			{
				jRadioButtonSysType2.setEnabled(false);
				jRadioButtonSysType1.setSelected(true);
			}
			break;
		}

		ButtonGroup btnGroupRunMode = new ButtonGroup();
		btnGroupRunMode.add(radioBtnServiceMode);
		btnGroupRunMode.add(radioBtnNonServiceMode);

		// A stored 1 selects the non-service mode; the OK handler writes the same encoding back
		// unconditionally.
		tmpInt = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 203, -1, viewBuffer);
		if (tmpInt == 1)
		{
			radioBtnNonServiceMode.setSelected(true);
		}
		else
		{
			radioBtnServiceMode.setSelected(true);
		}

		// Packing happens after all values are loaded so the dialog is sized for the final widget
		// contents.
		this.pack();
		this.setResizable(false);
	}

    /**
     * Reads one UPS's settings into slot [portIndex][upsIndex] of each per-UPS array and hands its
     * stored task string to rsManager. The constructor calls it once for each UPS of each listed
     * port. All reads pass viewBuffer, so they come from the same source as the rest of the
     * dialog.
     */
    private void loadUpsSettings(int portIndex, int upsIndex, int viewBuffer) {
        isBackupTime[portIndex][upsIndex] =  ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 815, portIndex, upsIndex, -1, viewBuffer);
        iBackupTime[portIndex][upsIndex] =  ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 809, portIndex, upsIndex, -1, viewBuffer);
        iUPSOffDelay[portIndex][upsIndex] =  ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 810, portIndex, upsIndex, -1, viewBuffer);
        iBatteryLowShutdown[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 811, portIndex, upsIndex, -1, viewBuffer);
        iShutdownSystem[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 812, portIndex, upsIndex, -1, viewBuffer);
        String taskString = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 220, portIndex, upsIndex, -1, viewBuffer);
        rsManager.addTasks(portIndex, upsIndex, taskString);
        isParalleltype[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 816, portIndex, upsIndex, -1, viewBuffer);
        isRemainingTime[portIndex][upsIndex] =  ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 819, portIndex, upsIndex, -1, viewBuffer);
        iRemainingTime[portIndex][upsIndex] =  ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 820, portIndex, upsIndex, -1, viewBuffer);
        int remainTime = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 805, portIndex, upsIndex, -1, viewBuffer);
        // Only the validity of the remaining-time reading is kept, as a flag deciding whether the
        // remaining-time option applies to this UPS.
        isSupportRemainingTime[portIndex][upsIndex] = MonitorUtil.isValidReading(remainTime);

        iCapacitySd[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 823, portIndex, upsIndex, -1, viewBuffer);
        iCapacityValue[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 824, portIndex, upsIndex, -1, viewBuffer);
        iShutdownUps[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 825, portIndex, upsIndex, -1, viewBuffer);

        // Load segment support comes from ManagerHelper.isShutdownEnabled rather than from a
        // stored value, so it is recomputed each time the dialog opens.
        isSupportLoadSegment[portIndex][upsIndex] = ManagerHelper.isShutdownEnabled(portIndex, upsIndex, viewBuffer);
        powerByLoadSegment[portIndex][upsIndex] = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 1031, portIndex, upsIndex, -1, viewBuffer);
    }

	/**
	 * Closing the window goes through cancel(), like the Cancel button, before the default
	 * window-event processing runs.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			cancel();
		}
		super.processWindowEvent(e);

	}
	/**
	 * Routes each action to its handler by comparing the event source with each widget, after
	 * DialogComm's handler has run. The parallel checkbox is handled inline.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
       super.actionPerformed(e);
	   if(e.getSource() == jComboBoxPort1)
		   jComboBoxPort1_actionPerformed(e);
	   else if(e.getSource() == jComboBoxUPS1)
		   jComboBoxUPS1_actionPerformed(e);
       else if(e.getSource() == jButtonAdd)
		   jButtonAdd_actionPerformed(e);
       else if(e.getSource() == jButtonModify)
		   jButtonModify_actionPerformed(e);
       else if(e.getSource() == jButtonDelete)
		   jButtonDelete_actionPerformed(e);
       else if(e.getSource() == jTextFieldShutdownTime)
		   jTextFieldShutdownTime_actionPerformed(e);
       else if(e.getSource() == jTextFieldRemainingTime)
		   jTextFieldRemainingTime_actionPerformed(e);
       else if(e.getSource() == jCheckBoxRemainingTime)
		   jCheckBoxRemainingTime_actionPerformed(e);
       else if(e.getSource() == jTextFieldAppOffDelay)
		   jTextFieldAppOffDelay_actionPerformed(e);
       else if(e.getSource() == jTextFieldUPSOffDelay)
		   jTextFieldUPSOffDelay_actionPerformed(e);
       else if(e.getSource() == jTextFieldAlarmInterval)
		   jTextFieldAlarmInterval_actionPerformed(e);
       else if(e.getSource() == jTextFieldAlarmDelay)
		   jTextFieldAlarmDelay_actionPerformed(e);
       else if(e.getSource() == jTextFieldAgentOffDelay)
		   jTextFieldAgentOffDelay_actionPerformed(e);
       else if(e.getSource() == jTextFieldBeAgentShutdown)
		   jTextFieldBeAgentShutdown_actionPerformed(e);
       else if(e.getSource() == jCheckBoxShutdownExeFile)
		   jCheckBoxShutdownExeFile_actionPerformed(e);
       else if(e.getSource() == isParallel)
       {
           // Toggling parallel swaps the displayed UPS-off delay between the shared
           // parallelDelayTime and this UPS's own slot without storing anything; for example 300 s
           // shows as 5. The slot used is the UPS recorded in oldselPortIndex and oldselUPSIndex.
           int portIndex = portIndexArray[oldselPortIndex];
           int upsIndex = oldselUPSIndex;
           int timeSec;
           if (isParallel.isSelected())
           {
               timeSec = parallelDelayTime;
           }
           else
           {
               timeSec = iUPSOffDelay[portIndex][upsIndex];
            }
            jTextFieldUPSOffDelay.setText(String.valueOf(timeSec/60));
            scrollBarValueUPSOff = timeSec/60;
            jScrollBarUPSOffDelay.setValue(timeSec/60);
        }
       else if(e.getSource() == jCheckBoxBackupTime)
		   jCheckBoxBackupTime_actionPerformed(e);
       else if(e.getSource() == jCheckBoxShutdownByOther)
		   jCheckBoxShutdownByOther_actionPerformed(e);
       else if(e.getSource() == jCheckBoxCapacitySd1)
		   jCheckBoxCapacitySd1_actionPerformed(e);
       else if(e.getSource() == jButtonBrowse)
		   jButtonBrowse_actionPerformed(e);
       else if(e.getSource() == jButtonAgentShutdownAdd)
		   jButtonAgentShutdownAdd_actionPerformed(e);
       else if(e.getSource() == jButtonAgentShutdownDel)
		   jButtonAgentShutdownDel_actionPerformed(e);
       else if(e.getSource() == jButtonSetting)
		   jButtonSetting_actionPerformed(e);
       else if(e.getSource() == jButtonESXiSetting)
		   jButtonESXiSetting_actionPerformed(e);
       else if(e.getSource() == jCheckBoxShutdownSSH)
		   jCheckBoxShutdownSSH_actionPerformed(e);
       else if(e.getSource() == jCheckBoxShutdownESXi)
		   jCheckBoxShutdownESXi_actionPerformed(e);
	}

    /**
     * Cancel closes through cancel() without writing anything, so values edited in the arrays are
     * simply dropped.
     */
    @Override
    public void jButtonCancel_actionPerformed(ActionEvent e)
	{
	   cancel();
	}

	/**
	 * Commits everything in a fixed order. First the fields of the UPS on screen go into its array
	 * slot, then every per-UPS slot goes to the model. Next come the global fields and the
	 * configuration write, and finally the dialog closes. Each numeric global field is parsed,
	 * clamped with a warning and written only if it differs from the stored value.
	 */
	@Override
	public void jButtonOK_actionPerformed(ActionEvent e)
	{
		int tmpInt;

		// Skipped when no port exists, when the per-UPS controls were disabled and the recorded
		// positions name no UPS.
		if(jComboBoxPort1.getItemCount() > 0)
			checkShutdownParameter(oldselPortIndex, oldselUPSIndex);

		saveShutdownParameter();

		// The range is 1 to 60 minutes, stored in seconds. For example "90" gives 5400 s, above
		// 3600, so 3600 is kept with a warning. "abc" warns about the format and becomes 1 minute,
		// 60 s, which then passes the range test without a second warning.
		String tempstr = jTextFieldAppOffDelay.getText();
		try { tmpInt = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			tmpInt = 1;
			String message = jLabelAppOffDelay.getText() + ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		tmpInt = tmpInt * 60;
		if (tmpInt > 60 * 60)								// if (Exec Time > 60 minutes)
		{
			tmpInt = 60 * 60;
			String message = jLabelAppOffDelay.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(";
			message = message + 1;
			message = message + " ~ ";
			message = message + 60;
			message = message + jLabelAppOffDelay2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange3"); //and less than 
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpInt < 60)                     			// else if (Exec Time < 1 minutes)
		{
			tmpInt = 60;
			String message = jLabelAppOffDelay.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(";
			message = message + 1;
			message = message + " ~ ";
			message = message + 60;
			message = message + jLabelAppOffDelay2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange4"); //or equal to
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		
		// The comparison is seconds against seconds, so an unchanged value causes no write.
		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 236, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 236, tmpInt, "", -1, viewBuffer);
				
		if (radioBtnNonServiceMode.isSelected() == true)
		{
			tmpInt = 1;			
		}
		else
		{
			tmpInt = 0;
		}		
		// Unlike the neighbouring values, the run mode is written whether or not it changed.
		ManagerHelper.setDataBuffered(Manager2.upsModel, 203, tmpInt, "", -1, viewBuffer);

		// The same 1 to 60 minute rule as the application delay; text that does not parse counts
		// as 1 minute.
		tempstr = jTextFieldAlarmInterval.getText();
		try { tmpInt = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			tmpInt = 1;
			String message = jLabelAlarmInterval.getText() + ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		tmpInt = tmpInt * 60;
		if (tmpInt > 60 * 60)									// if (value > 60 minutes)
		{
			tmpInt = 60 * 60;
			String message = jLabelAlarmInterval.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(";
			message = message + 1;
			message = message + " ~ ";
			message = message + 60;
			message = message + jLabelAlarmInterval2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange3");//and less than
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpInt < 60)                     			// else if (value < 1 minutes)
		{
			tmpInt = 60;
			String message = jLabelAlarmInterval.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(";
			message = message + 1;
			message = message + " ~ ";
			message = message + 60;
			message = message + jLabelAlarmInterval2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange4");//or equal to
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 211, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 211, tmpInt, "", -1, viewBuffer);

		// The same 1 to 60 minute rule; text that does not parse counts as 10 minutes, 600 s.
		tempstr = jTextFieldAlarmDelay.getText();
		try { tmpInt = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			tmpInt = 10;
			String message = jLabelAlarmDelay.getText() + ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		tmpInt = tmpInt * 60;
		if (tmpInt > 60 * 60)                          		// if (value > 60 minutes)
		{
			tmpInt = 60 * 60;
			String message = jLabelAlarmDelay.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(";
			message = message + 1;
			message = message + " ~ ";
			message = message + 60;
			message = message + jLabelAlarmDelay2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange3");//and less than
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		else if (tmpInt < 60)                     				// else if (value < 1 minutes)
		{
			tmpInt = 60;
			String message = jLabelAlarmDelay.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(";
			message = message + 1;
			message = message + " ~ ";
			message = message + 60;
			message = message + jLabelAlarmDelay2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange4");//or equal to
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		if (tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 212, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 212, tmpInt, "", -1, viewBuffer);

		// The range is 0 to 1440 minutes, so zero is accepted. For example "-5" gives -300 s and
		// is raised to 0 with a warning, while text that does not parse counts as 0.
		tempstr = jTextFieldAgentOffDelay.getText();		//// Allow Shutdown Agent ////
		try { tmpInt = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			tmpInt = 0;
			String message = jLabelAgentOffDelay.getText() + ManagerHelper.localize("Warn_OutRange2");
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}

		tmpInt = tmpInt * 60;
		if (tmpInt > 1440 * 60)                          		// if (value > 1440 minutes)
		{
			tmpInt = 1440 * 60;
			String message = jLabelAgentOffDelay.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(0";
			message = message + " ~ ";
			message = message + 1440;
			message = message + jLabelAgentOffDelay2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange3");//and less than
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		} 
		else if (tmpInt < 0)                     				// else if (value < 0 minutes)
		{
			tmpInt = 0;
			String message = jLabelAgentOffDelay.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
			message = message + "(0";
			message = message + " ~ ";
			message = message + 1440;
			message = message + jLabelAgentOffDelay2.getText();
			message = message + ").";
			message = message + ManagerHelper.localize("Warn_OutRange4");//or equal to
			JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
		}
		
		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 210, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 210, tmpInt, "", -1, viewBuffer);

		// Rebuilds the space-terminated form the constructor parses, e.g. [a, b] becomes "a b ".
		// An empty list gives an empty string, and this key is written changed or not.
		tempstr = "";								// agent list
		for(int i = 0; i < sAllowShutdownAgentList.length; i++)
		{
			tempstr += sAllowShutdownAgentList[i];
			tempstr += " ";
		}
		ManagerHelper.setDataBuffered(Manager2.upsModel, 299, -1, tempstr, -1, viewBuffer);

		//=== Shutdown by executable file ===
		if (jCheckBoxShutdownExeFile.isSelected() == true)
			tmpInt = 1;
		else
			tmpInt = 0;

		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 262, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 262, tmpInt, "", -1, viewBuffer);

		// The path text is stored under this key here and compared and stored under a second key
		// further down.
		String tmpfilename = jTextFieldShutdownFile.getText();
		if(!tmpfilename.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 235, -1, viewBuffer)))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 235, -1, tmpfilename, -1, viewBuffer);

		//=== Shutdown by SSH ===
		if (jCheckBoxShutdownSSH.isSelected() == true)
			tmpInt = 1;
		else
			tmpInt = 0;

		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 405, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 405, tmpInt, "", -1, viewBuffer);            

		//=== Shutdown by ESXi ===
		if (jCheckBoxShutdownESXi.isSelected() == true)
			tmpInt = 1;
		else
			tmpInt = 0;

		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 406, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 406, tmpInt, "", -1, viewBuffer);  

		//=== Allow shutdown by other agents ===
		if (jCheckBoxShutdownByOther.isSelected() == true)
			tmpInt = 1;
		else
			tmpInt = 0;

		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 263, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 263, tmpInt, "", -1, viewBuffer);

		// The executable path also goes to a second key, compared against that key's own stored
		// value.
		if(!tmpfilename.equals(ManagerHelper.getDataStringBuffered(Manager2.upsModel, 264, -1, viewBuffer)))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 264, -1, tmpfilename, -1, viewBuffer);
		
		//System Type
		if (jRadioButtonSysType2.isSelected() == true)
			tmpInt = 1;
		else
			tmpInt = 0;
		if(tmpInt != ManagerHelper.getDataIntBuffered(Manager2.upsModel, 204, -1, viewBuffer))
			ManagerHelper.setDataBuffered(Manager2.upsModel, 204, tmpInt, "", -1, viewBuffer);

		// A fixed value is stored just before writeCfg. Both calls pass viewBuffer, so they act on
		// the same data the dialog loaded.
		ManagerHelper.setDataBuffered(Manager2.upsModel, 116, 7, "", -1, viewBuffer);
		ManagerHelper.writeCfg(Manager2.upsModel, viewBuffer);

		// The dialog closes through the same cancel() call used by the Cancel button, after all
		// writes above.
		cancel();
	}

	/**
	 * Copies the widgets of one UPS into its array slots, clamping each time field and warning on
	 * bad input. portIdx is a combo position converted through portIndexArray; upsIdx is used
	 * directly as the UPS index. Nothing reaches the model here; saveShutdownParameter sends the
	 * arrays later.
	 */
	void checkShutdownParameter(int portIdx, int upsIdx)
	{
        int portIndex = portIndexArray[portIdx];
        String tempstr = jTextFieldShutdownTime.getText();
        int tmpInt;
        try
        {
            tmpInt = Integer.parseInt(tempstr);
        }
        catch(NumberFormatException nfe0)
        {
            tmpInt = 10;
            String message = jLabelShutdownTime.getText() + ManagerHelper.localize("Warn_OutRange2");
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }
        // Shutdown time is 1 to 1440 minutes, stored in seconds. For example "2000" gives 120000
        // s, above 86400, so 86400 is kept with a warning; text that does not parse counts as 10
        // minutes.
        tmpInt = tmpInt * 60;
        if (tmpInt > 24 * 60 * 60)							// if (value > 24 hr)
        {
            tmpInt = 24 * 60 * 60;
            String message = jLabelShutdownTime.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
            message = message + "(";
            message = message + 1;
            message = message + " ~ ";
            message = message + 24 * 60;
            message = message + jLabelShutdownTime2.getText();
            message = message + ").";
            message = message + ManagerHelper.localize("Warn_OutRange3");//and less than
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }                                            				
        else if (tmpInt < 60)								// else if (value < 1 Minute)
        {
            tmpInt = 60;
            String message = jLabelShutdownTime.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
            message = message + "(";
            message = message + 1;
            message = message + " ~ ";
            message = message + 24 * 60;
            message = message + jLabelShutdownTime2.getText();
            message = message + ").";
            message = message + ManagerHelper.localize("Warn_OutRange4");//or equal to
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }
        // The flag and the time are stored separately, so the time is kept even when the checkbox
        // is off.
        if(jCheckBoxBackupTime.isSelected())
            isBackupTime[portIndex][upsIdx] = 1;
        else
            isBackupTime[portIndex][upsIdx] = 0;
            
        iBackupTime[portIndex][upsIdx] = tmpInt;
            
        // Uses the same 1 to 1440 minute check, with 2 for unparsable text, but the slot keeps
        // minutes. For example "30" is checked as 1800 s and 30 is stored.
        tempstr = jTextFieldRemainingTime.getText();
        try
        {
            tmpInt = Integer.parseInt(tempstr);
        }
        catch(NumberFormatException nfe0)
        {
            tmpInt = 2;
            String message = jCheckBoxRemainingTime.getText() + ManagerHelper.localize("Warn_OutRange2");
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }
        tmpInt = tmpInt * 60;
        if (tmpInt > 24 * 60 * 60)	// if (time > 24 hr)
        {
            tmpInt = 24 * 60 * 60;
            //This value  must be greater than
            String message = jCheckBoxRemainingTime.getText() + ManagerHelper.localize("Warn_OutRange1");
            message = message + "(";
            message = message + 1;
            message = message + " ~ ";
            message = message + 24 * 60;
            message = message + jLabelRemainingTime.getText();
            message = message + ").";
            message = message + ManagerHelper.localize("Warn_OutRange3");//and less than
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }                                            				
        else if (tmpInt < 60)	// else if (time < 1 Minute)
        {
            tmpInt = 60;
            String message = jCheckBoxRemainingTime.getText() + ManagerHelper.localize("Warn_OutRange1");//This value  must be greater than
            message = message + "(";
            message = message + 1;
            message = message + " ~ ";
            message = message + 24 * 60;
            message = message + jLabelRemainingTime.getText();
            message = message + ").";
            message = message + ManagerHelper.localize("Warn_OutRange4");//or equal to
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }
            
        if(jCheckBoxRemainingTime.isSelected())
            isRemainingTime[portIndex][upsIdx] = 1;
        else
            isRemainingTime[portIndex][upsIdx] = 0;
            
        iRemainingTime[portIndex][upsIdx] = tmpInt / 60;

        // UPS-off delay is 1 to 99 minutes, with 2 for unparsable text. For example "120" gives
        // 7200 s, above 5940, so 5940 s (99 minutes) is kept with a warning.
        tempstr = jTextFieldUPSOffDelay.getText();
        try
        {
            tmpInt = Integer.parseInt(tempstr);
        }
        catch(NumberFormatException nfe0)
        {
            tmpInt = 2; // initial -M:N
            String message = jLabelUPSOffDelay.getText() + ManagerHelper.localize("Warn_OutRange2");
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }
        tmpInt = tmpInt * 60;

        //upper bound is (60 * 99) seconds
        if (tmpInt > 60 * 99)	// if (shutdown delay > 99 Minute)
        {
            tmpInt = 60 * 99;
            //This value  must be greater than
            String message = jLabelUPSOffDelay.getText() + ManagerHelper.localize("Warn_OutRange1");
            message =  message + "(";
            message =  message + 1;
            message =  message + " ~ ";
            message =  message + 99;
            message =  message + jLabelUPSOffDelay2.getText();
            message =  message + ").";
            message =   message + ManagerHelper.localize("Warn_OutRange3"); //and less than 
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }                                            				
        else if (tmpInt < 60)	// else if (shutdown delay < 1 Minute)
        {
            tmpInt = 60;
            //This value  must be greater than
            String message = jLabelUPSOffDelay.getText() + ManagerHelper.localize("Warn_OutRange1");
            message =  message + "(";
            message =  message + 1;
            message =  message + " ~ ";
            message =  message + 99;
            message =  message + jLabelUPSOffDelay2.getText();
            message =  message + ").";
            message =   message + ManagerHelper.localize("Warn_OutRange4"); //or equal to
            JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
        }

        //Check ShutdownDelay=>AppDelay+1 while enable ShutdownSystem
        if(jCheckBoxSysDownByUPS.isSelected() && jCheckBoxShutdownExeFile.isSelected() == true)
        {
            tempstr = jTextFieldAppOffDelay.getText();
            int tmpIntAppShutdownTime;
            try
            {
                tmpIntAppShutdownTime = Integer.parseInt(tempstr);
            }
            catch(NumberFormatException nfe0)
            {
                tmpIntAppShutdownTime = 1;
                String message = jLabelAppOffDelay.getText() + ManagerHelper.localize("Warn_OutRange2");
                JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
                jTextFieldAppOffDelay.setText("1");
            }
            // For example, an application delay of 5 and a UPS delay of 5 minutes gives 5 <= 5, so
            // the UPS delay becomes 6 minutes, 360 s, with a warning. The application delay text
            // is used as typed here and is not clamped.
            if((tmpInt/60) <=  tmpIntAppShutdownTime)
            {
                tmpInt = (tmpIntAppShutdownTime + 1) * 60;
                String message = ManagerHelper.localize("Dialog_Setting_ShutdownSystemTime_OutRange");
                JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
            }
        }
        
        // A parallel UPS writes the shared delay, so the last parallel UPS checked sets it for all
        // of them. Its own iUPSOffDelay slot keeps its earlier value.
        if (isParallel.isSelected()) 
        {
            parallelDelayTime = tmpInt;
        }
        else
        {
            iUPSOffDelay[portIndex][upsIdx] = tmpInt;
        }

        if (jCheckBoxBatteryLowShutdown.isSelected())
            iBatteryLowShutdown[portIndex][upsIdx] = 1;
        else
            iBatteryLowShutdown[portIndex][upsIdx] = 0;
        if (jCheckBoxSysDownByUPS.isSelected())
            iShutdownSystem[portIndex][upsIdx]= 1;
        else
            iShutdownSystem[portIndex][upsIdx]= 0;

        if(isParallel.isSelected())
            isParalleltype[portIndex][upsIdx] = 1;
        else
            isParalleltype[portIndex][upsIdx] = 0;

        if (jCheckBoxCapacitySd1.isSelected())
            iCapacitySd[portIndex][upsIdx] = 1;
        else
            iCapacitySd[portIndex][upsIdx] = 0;
        //CapacitySd
        tempstr = jComboBoxCapacity.getSelectedItem().toString();
        // Text that fails to parse falls back to 40, the same item updateUPSDownData selects for
        // an out-of-range stored value.
        try
        {
            tmpInt = Integer.parseInt(tempstr);
        }
        catch(NumberFormatException nfe1)
        {
            tmpInt = 40;
        }

        iCapacityValue[portIndex][upsIdx] = tmpInt;
        
        // The shutdown-UPS flag goes through getShutdownUpsFromUI, the counterpart of
        // setShutdownUpsUI used when showing a UPS.
        iShutdownUps[portIndex][upsIdx] = getShutdownUpsFromUI();

        // For an unsupported UPS the combo shows no selection, so the loaded value is left in
        // place instead of storing -1.
        if (isSupportLoadSegment[portIndex][upsIdx])
        {
            powerByLoadSegment[portIndex][upsIdx] = comboBoxPowerByLoadSegment.getSelectedIndex();
        }
    }

    /**
     * Encodes the shutdown-UPS checkbox as 1 or 0 for iShutdownUps.
     */
    protected int getShutdownUpsFromUI() {
        if (checkBoxShutdownUps.isSelected()) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Only exactly 1 ticks the checkbox; 0 or any other stored value clears it.
     */
    protected void setShutdownUpsUI(int enable) {
        if (enable == 1) {
            checkBoxShutdownUps.setSelected(true);
        } else {
            checkBoxShutdownUps.setSelected(false);
        }
    }
	/**
	 * Asks for one address with a modal Dialog_AddAgentIP centred over this dialog. The address is
	 * appended unless it is empty or already listed; a duplicate shows a warning and leaves the
	 * list unchanged. Nothing is saved until OK.
	 */
	void jButtonAgentShutdownAdd_actionPerformed(ActionEvent e)
	{
		AllowagentIP = "";
		Dialog_AddAgentIP dlg = new Dialog_AddAgentIP(this, 1);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		// Centres the child over this dialog: a 400x300 dialog at (100, 50) with a 200x100 child
		// puts it at ((400-200)/2+100, (300-100)/2+50) = (200, 150).
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();

		// Duplicates are found by exact string comparison, so addresses that differ only in
		// spacing count as different.
		if (!AllowagentIP.equals(""))
        {
            int i;
            for( i=0; i < sAllowShutdownAgentList.length; i++)
            {
                if (AllowagentIP.equals(sAllowShutdownAgentList[i]))		// message "This Agent IP Exists!"
                {
                	String message = ManagerHelper.localize("DialogSettingsAgentExistWarn");
                    JOptionPane.showMessageDialog(this, message, "Winpower", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            String sTempList[] = new String[sAllowShutdownAgentList.length+1];
            for(i=0; i < sAllowShutdownAgentList.length; i++)
                sTempList[i] = sAllowShutdownAgentList[i];
            sTempList[i] = AllowagentIP;
            sAllowShutdownAgentList = sTempList;
            // updateUI makes the list re-read its model, which reads the new array.
            jListAllowShutdownAgents.updateUI();
        }
	}

	/**
	 * Removes the selected entry by copying around it; for example [a, b, c] with b selected gives
	 * [a, c]. With no selection the index is -1 and nothing changes.
	 */
	void jButtonAgentShutdownDel_actionPerformed(ActionEvent e)
	{
		String sTempList[] = new String[1];
		sTempList[0] = "";
		int tmpInt;
		tmpInt = jListAllowShutdownAgents.getSelectedIndex();
		if(tmpInt < 0 || tmpInt >= sAllowShutdownAgentList.length) 	// if no item selected
			return;

		sTempList = new String[sAllowShutdownAgentList.length-1];
		int i;
		for(i=0; i < tmpInt; i++)
		{
			sTempList[i] = sAllowShutdownAgentList[i];
		}
		for(i=tmpInt + 1; i < sAllowShutdownAgentList.length; i++)
		{
			sTempList[i - 1] = sAllowShutdownAgentList[i];
		}
		sAllowShutdownAgentList = sTempList;
		jListAllowShutdownAgents.updateUI();
	}

	/**
	 * Dialog_AddShutdownAgent is opened with false and index -1 on the shared rsManager, whereas
	 * the modify handler passes true and the selected row. The table is rebuilt from rsManager
	 * after the modal dialog returns.
	 */
	void jButtonAdd_actionPerformed(ActionEvent e)
	{
        Dialog_AddShutdownAgent dlg = new Dialog_AddShutdownAgent(this, false, rsManager, -1);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.show();
        // Rows are rebuilt from rsManager, and updateUI then makes the table read the new data1.
        refreshDownAgentTable();
        jtableDownAgents.updateUI();
    }

	/**
	 * The selected row is passed as the group index, which matches because refreshDownAgentTable
	 * adds one row per group in order.
	 */
	void jButtonModify_actionPerformed(ActionEvent e)
	{
        int j = jtableDownAgents.getSelectedRow();
        if(j < 0 || j >= data1.length) // If no agent selected
            return;
        // Out-of-range rows were rejected above, so the dialog receives only an index that names
        // an existing row.
        Dialog_AddShutdownAgent dlg = new Dialog_AddShutdownAgent(this, true, rsManager, j);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = this.getSize();
        Point loc = this.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.show();
        refreshDownAgentTable();
        jtableDownAgents.updateUI();
    }

	/**
	 * Removes the group behind the selected row, calls reindexGroups, then rebuilds the table from
	 * the groups that remain.
	 */
	void jButtonDelete_actionPerformed(ActionEvent e)
	{
        int i = jtableDownAgents.getSelectedRow();
        if(i < 0 || i >= data1.length) // If no agent selected
            return;
        rsManager.removeGroup(i);
        rsManager.reindexGroups();
        refreshDownAgentTable();
        jtableDownAgents.updateUI();
    }

	/**
	 * Only the direction in which the bar moved relative to the stored last value matters. The
	 * text steps by one within 1 to 1440; for example a rise in the bar's value turns 10 into 11,
	 * and a fall from 1 stays at 1. The stored value is updated before setValue, so any adjustment
	 * event that setValue fires finds no change and alters nothing.
	 */
	void jScrollBarRemainingTime_adjustmentValueChanged(AdjustmentEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldRemainingTime.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { timeValue = 10; }

		// Equal values, such as the re-entrant event caused by setValue below, fall through both
		// branches and only rewrite the same text.
		int tmpInt = jScrollBarRemainingTime.getValue();
		if(tmpInt > scrollBarValueRemainingTime)
		{
			timeValue++;
			if(timeValue > 24 * 60)
				timeValue = 24 * 60;
		}
		else if(tmpInt < scrollBarValueRemainingTime)
		{
			timeValue--;
			if(timeValue <= 0)
				timeValue = 1;
		}
		tempstr = String.valueOf(timeValue);
		jTextFieldRemainingTime.setText(tempstr);
		scrollBarValueRemainingTime = timeValue;
		jScrollBarRemainingTime.setValue(timeValue);
	}

	/**
	 * The field and scroll bar follow the checkbox; the values stay as they are and are still read
	 * by checkShutdownParameter.
	 */
	void jCheckBoxRemainingTime_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxRemainingTime.isSelected())
		{
			jTextFieldRemainingTime.setEnabled(true);
			jScrollBarRemainingTime.setEnabled(true);
		}
		else
		{
			jTextFieldRemainingTime.setEnabled(false);
			jScrollBarRemainingTime.setEnabled(false);
		}
	}

	/**
	 * Pressing Enter clamps the text to 1 to 1440 minutes, with 10 for unparsable text. It does
	 * not touch the arrays or the scroll bar's stored value, and checkShutdownParameter checks the
	 * value again when storing.
	 */
	void jTextFieldRemainingTime_actionPerformed(ActionEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldRemainingTime.getText();

		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			timeValue = 10;
			jTextFieldRemainingTime.setText("10");
		}

		// Values above the limit are replaced and the method returns, so the lower-bound check
		// below runs only for values in range or below it.
		if (timeValue > 24 * 60)
		{
			jTextFieldRemainingTime.setText("1440");
			return;
		}

		if (timeValue <= 0)
			jTextFieldRemainingTime.setText("1");
	}

	/**
	 * Same stepping scheme as the remaining-time bar, within 1 to 1440 minutes, starting from 10
	 * when the text does not parse.
	 */
	void jScrollBarShutdownTime_adjustmentValueChanged(AdjustmentEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldShutdownTime.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { timeValue = 10; }

		int tmpInt = jScrollBarShutdownTime.getValue();
		if(tmpInt > scrollBarValueDown)
		{
			timeValue++;
			if(timeValue > 24 * 60)
				timeValue = 24 * 60;
		}
		else if(tmpInt < scrollBarValueDown)
		{
			timeValue--;
			if(timeValue <= 0)
				timeValue = 1;
		}
		tempstr = String.valueOf(timeValue);
		jTextFieldShutdownTime.setText(tempstr);
		scrollBarValueDown = timeValue;
		jScrollBarShutdownTime.setValue(timeValue);
	}

	/**
	 * Same stepping scheme within 1 to 60 minutes, starting from 1 when the text does not parse,
	 * matching the OK handler's range for this field.
	 */
	void jScrollBarAppOffDelay_adjustmentValueChanged(AdjustmentEvent e)
	{
		int delayValue;
		String tempstr = jTextFieldAppOffDelay.getText();
		try { delayValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { delayValue = 1; }

		int tmpInt = jScrollBarAppOffDelay.getValue();
		if(tmpInt > scrollBarValueAppOff)
		{
			delayValue++;
			if(delayValue > 60)
				delayValue = 60;
		}
		else if(tmpInt < scrollBarValueAppOff)
		{
			delayValue--;
			if(delayValue <= 0)
				delayValue = 1;
		}
		tempstr = String.valueOf(delayValue);
		jTextFieldAppOffDelay.setText(tempstr);
		scrollBarValueAppOff= delayValue;
		jScrollBarAppOffDelay.setValue(delayValue);
	}

	/**
	 * Same stepping scheme within 1 to 99 minutes, starting from 2 when the text does not parse,
	 * matching checkShutdownParameter's range.
	 */
	void jScrollBarUPSOffDelay_adjustmentValueChanged(AdjustmentEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldUPSOffDelay.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { timeValue = 2; }

		int tmpInt = jScrollBarUPSOffDelay.getValue();
		if(tmpInt > scrollBarValueUPSOff)
		{
			timeValue++;
			if(timeValue > 99)
				timeValue = 99;
		}
		else if(tmpInt < scrollBarValueUPSOff)
		{
			timeValue--;
			if(timeValue <= 0)
				timeValue = 1;
		}
		tempstr = String.valueOf(timeValue);
		jTextFieldUPSOffDelay.setText(tempstr);
		scrollBarValueUPSOff = timeValue;
		jScrollBarUPSOffDelay.setValue(timeValue);
	}

	/**
	 * Same stepping scheme within 1 to 60 minutes, starting from 1 when the text does not parse.
	 */
	void jScrollBarAlarmInterval_adjustmentValueChanged(AdjustmentEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldAlarmInterval.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { timeValue = 1; }

		int tmpInt = jScrollBarAlarmInterval.getValue();
		if(tmpInt > scrollBarValueAlarmInterval)
		{
			timeValue++;
			if(timeValue > 60)
				timeValue = 60;
		}
		else if(tmpInt < scrollBarValueAlarmInterval)
		{
			timeValue--;
			if(timeValue <= 0)
				timeValue = 1;
		}
		tempstr = String.valueOf(timeValue);
		jTextFieldAlarmInterval.setText(tempstr);
		scrollBarValueAlarmInterval = timeValue;
		jScrollBarAlarmInterval.setValue(timeValue);
	}

	/**
	 * Same stepping scheme within 1 to 60 minutes, starting from 10 when the text does not parse.
	 */
	void jScrollBarAlarmDelay_adjustmentValueChanged(AdjustmentEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldAlarmDelay.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { timeValue = 10; }

		int tmpInt = jScrollBarAlarmDelay.getValue();
		if(tmpInt > scrollBarValueAlarmDelay)
		{
			timeValue++;
			if(timeValue > 60)
				timeValue = 60;
		}
		else if(tmpInt < scrollBarValueAlarmDelay)
		{
			timeValue--;
			if(timeValue <= 0)
				timeValue = 1;
		}
		tempstr = String.valueOf(timeValue);
		jTextFieldAlarmDelay.setText(tempstr);
		scrollBarValueAlarmDelay = timeValue;
		jScrollBarAlarmDelay.setValue(timeValue);
	}

	/**
	 * Same stepping scheme within 0 to 1440 minutes. Zero is allowed here, unlike the other bars,
	 * matching the OK handler's range for this delay.
	 */
	void jScrollBarAgentOffDelay_adjustmentValueChanged(AdjustmentEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldAgentOffDelay.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0) { timeValue = 0; }

		int tmpInt = jScrollBarAgentOffDelay.getValue();
		if(tmpInt > scrollBarValueAgentOffDelay)
		{
			timeValue++;
			if(timeValue > 1440)
				timeValue = 1440;
		}
		else if(tmpInt < scrollBarValueAgentOffDelay)
		{
			timeValue--;
			if(timeValue < 0)
				timeValue = 0;
		}
		tempstr = String.valueOf(timeValue);
		jTextFieldAgentOffDelay.setText(tempstr);
		scrollBarValueAgentOffDelay = timeValue;
		jScrollBarAgentOffDelay.setValue(timeValue);
	}

	/**
	 * Pressing Enter clamps the shutdown time text to 1 to 1440 minutes, replacing unparsable text
	 * with 10. The stored slot changes only through checkShutdownParameter.
	 */
	void jTextFieldShutdownTime_actionPerformed(ActionEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldShutdownTime.getText();
		try { timeValue = Integer.parseInt(tempstr); }					// Shutdown Time
		catch(NumberFormatException nfe0)
		{
			timeValue = 10;
			jTextFieldShutdownTime.setText("10");
		}

		if (timeValue > 24 * 60)                   					// if (time > 24 hr)
		{
			jTextFieldShutdownTime.setText("1440");
			return;
		}

		if (timeValue <= 0)                              			// if (time <= 0 minutes)
			jTextFieldShutdownTime.setText("1");
	}

	/**
	 * Pressing Enter clamps the text to 1 to 60 minutes, replacing unparsable text with 1.
	 */
	void jTextFieldAppOffDelay_actionPerformed(ActionEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldAppOffDelay.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			timeValue = 1;
			jTextFieldAppOffDelay.setText("1");
		}

		if (timeValue > 60)										// if (Exec Time > 60 minute)
		{
			jTextFieldAppOffDelay.setText("60");
			return;
		}

        if (timeValue <= 0)
            jTextFieldAppOffDelay.setText("1");
    }

    /**
     * Pressing Enter clamps the text to 1 to 99 minutes, replacing unparsable text with 2.
     */
    void jTextFieldUPSOffDelay_actionPerformed(ActionEvent e) {
        int timeValue;
        String tempstr = jTextFieldUPSOffDelay.getText();
        try {
            timeValue = Integer.parseInt(tempstr);
        } catch (NumberFormatException nfe0) { // initial - M:N
            timeValue = 2;
            jTextFieldUPSOffDelay.setText("2");
        }

        if (timeValue > 99) { // if (shutdown delay > 99 minutes)
            jTextFieldUPSOffDelay.setText("99");
            return;
        }
        if (timeValue <= 0) {
            jTextFieldUPSOffDelay.setText("1");
        }
    }

	/**
	 * Pressing Enter clamps the alarm interval text to 1 to 60 minutes; the OK handler applies the
	 * same range when saving.
	 */
	void jTextFieldAlarmInterval_actionPerformed(ActionEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldAlarmInterval.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			timeValue = 1;                       	// initial - 1 minutes
			jTextFieldAlarmInterval.setText("1");
		}

		if (timeValue > 60)                  		// if (time > 60 minutes)
		{
			jTextFieldAlarmInterval.setText("60");
			return;
		}

		if (timeValue <= 0)                      	// if (time <= 0 minutes)
			jTextFieldAlarmInterval.setText("1");
	}

	/**
	 * Pressing Enter clamps the alarm delay text to 1 to 60 minutes, replacing unparsable text
	 * with 10.
	 */
	void jTextFieldAlarmDelay_actionPerformed(ActionEvent e)
	{
		int timeValue;
		String tempstr = jTextFieldAlarmDelay.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			timeValue = 10;
			jTextFieldAlarmDelay.setText("10");
		}

		if (timeValue > 60)                     	// if (time > 60 minutes)
		{
	   		jTextFieldAlarmDelay.setText("60");
	   		return;
		}

		if (timeValue <= 0)                      	// if (time <= 0 minutes)
			jTextFieldAlarmDelay.setText("1");
	}

	/**
	 * The shutdown time field and scroll bar follow the checkbox; the time itself is still stored
	 * by checkShutdownParameter either way.
	 */
	void jCheckBoxBackupTime_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxBackupTime.isSelected())
		{
			jTextFieldShutdownTime.setEnabled(true);
			jScrollBarShutdownTime.setEnabled(true);
		}
		else
		{
			jTextFieldShutdownTime.setEnabled(false);
			jScrollBarShutdownTime.setEnabled(false);
		}
	}

	/**
	 * Pressing Enter clamps the text to 0 to 1440 minutes, replacing unparsable text with 0.
	 */
	void jTextFieldAgentOffDelay_actionPerformed(ActionEvent e)
	{
		int timeValue;																	// Allow Shutdown Agent
		String tempstr = jTextFieldAgentOffDelay.getText();
		try { timeValue = Integer.parseInt(tempstr); }
		catch(NumberFormatException nfe0)
		{
			timeValue = 0;
			jTextFieldAgentOffDelay.setText("0");
		}

		if (timeValue > 1440)                      				// if (time > 1440 minutes)
		{
			jTextFieldAgentOffDelay.setText("1440");
			return;
		}

		if (timeValue < 0)                      				// if (time < 0 minutes)
			jTextFieldAgentOffDelay.setText("0");
	}

	void jTextFieldBeAgentShutdown_actionPerformed(ActionEvent e) 				// Allow Shutdown Agent
	{
		try { String tempstr = jTextFieldBeAgentShutdown.getText(); }
		catch(NumberFormatException nfe0)
		{
			String tempstr = "";
			jTextFieldAgentOffDelay.setText(String.valueOf(tempstr));
		}

		return;
	}

	/**
	 * Opens a load FileDialog starting in the directory stored under a model key, and puts the
	 * chosen directory and file name into the path field. Any exception is caught and ignored,
	 * leaving the field as it was.
	 */
	void jButtonBrowse_actionPerformed(ActionEvent e)
	{
		try
		{
			FileDialog fd = new FileDialog(Manager2.mainFrame,  ManagerHelper.localize("DialogFileDialog"), FileDialog.LOAD);
			String pathpath = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 124, -1, viewBuffer);

			fd.setDirectory(pathpath);
			fd.show();

			// When no file is chosen getFile returns null, and string concatenation turns it into
			// the text "null", so the field is left unchanged.
			String filename = fd.getDirectory() + fd.getFile();
			if (filename.indexOf("null") == -1)
				jTextFieldShutdownFile.setText(filename);
		}
		catch (Exception ex) {}
	}

	/**
	 * Applies the same enabled states and colours the constructor sets for this flag, so the two
	 * must be kept in step.
	 */
	void jCheckBoxShutdownExeFile_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxShutdownExeFile.isSelected())
		{
			jTextFieldShutdownFile.setEnabled(true);
			jTextFieldShutdownFile.setBackground(SystemColor.white);
			jLabelAppOffDelay.setForeground(SystemColor.black);
			jLabelAppOffDelay2.setForeground(SystemColor.black);
			jTextFieldAppOffDelay.setBackground(Color.white);        
			jTextFieldAppOffDelay.setEnabled(true);
			jScrollBarAppOffDelay.setEnabled(true);
			// Browse is re-enabled only in manager mode (viewBuffer 0), matching the constructor,
			// which disables it otherwise.
			if(viewBuffer == 0)
				jButtonBrowse.setEnabled(true);
		}
		else
		{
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
	 * The settings button is usable only while SSH shutdown is ticked.
	 */
	void jCheckBoxShutdownSSH_actionPerformed(ActionEvent e)
	{
		if (!jCheckBoxShutdownSSH.isSelected())
			jButtonSetting.setEnabled(false);
		else
			jButtonSetting.setEnabled(true);
	}

	/**
	 * The settings button is usable only while ESXi shutdown is ticked.
	 */
	void jCheckBoxShutdownESXi_actionPerformed(ActionEvent e)
	{
		if (!jCheckBoxShutdownESXi.isSelected())
			jButtonESXiSetting.setEnabled(false);
		else            
			jButtonESXiSetting.setEnabled(true);
	}
	
	/**
	 * Opens Dialog_ConfigSSH with mode 1 centred on the screen and returns without waiting for it.
	 * The size used for centring is clipped to the screen first so the offsets stay non-negative;
	 * for example a 1200-wide dialog on a 1024-wide screen is placed at x 0.
	 */
	void jButtonSetting_actionPerformed(ActionEvent e)
	{
		String dialogTitle = ManagerHelper.localize("DialogShutdownSSHSetting");
		Dialog_ConfigSSH dialogSSH = new Dialog_ConfigSSH(dialogTitle, 1);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = dialogSSH.getSize();
		
		if(frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		
		if(frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		
		// Only the placement uses the clipped size; the dialog's own size is not changed.
		dialogSSH.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
		
		dialogSSH.setVisible(true);
		dialogSSH.toFront();
	}

	/**
	 * Same as the SSH settings handler, but passes mode 2 and the ESXi title to the same dialog
	 * class.
	 */
	void jButtonESXiSetting_actionPerformed(ActionEvent e)
	{
		String dialogTitle = ManagerHelper.localize("DialogShutdownESXiSetting");
		Dialog_ConfigSSH dialogSSH = new Dialog_ConfigSSH(dialogTitle, 2);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = dialogSSH.getSize();
		
		if(frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		
		if(frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		
		dialogSSH.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
		
		dialogSSH.setVisible(true);
		dialogSSH.toFront();
	}	
	/**
	 * Enables or greys the delay controls and allow-list buttons with the checkbox, as the
	 * constructor does for the stored flag.
	 */
	void jCheckBoxShutdownByOther_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxShutdownByOther.isSelected())
		{
			jTextFieldAgentOffDelay.setEnabled(true);
			jScrollBarAgentOffDelay.setEnabled(true);
			jLabelAgentOffDelay.setForeground(Color.black);
			jLabelAgentOffDelay2.setForeground(Color.black);
			jTextFieldBeAgentShutdown.setEnabled(true);
			jButtonAgentShutdownAdd.setEnabled(true);
			jButtonAgentShutdownDel.setEnabled(true);
			jTextFieldAgentOffDelay.setBackground(Color.white);
		}
		else
		{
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
	 * The percentage combo and its label follow the checkbox; updateUPSDownData sets the same
	 * states when a UPS is shown.
	 */
	void jCheckBoxCapacitySd1_actionPerformed(ActionEvent e)
	{
		if (jCheckBoxCapacitySd1.isSelected())
		{
			jComboBoxCapacity.setEnabled(true);
			jLabelCapacitySd2.setForeground(Color.black);
		}
		else
		{
			jComboBoxCapacity.setEnabled(false);
			jLabelCapacitySd2.setForeground(Color.gray);
		}
	}

	void addAgentList(String tempstr)
	{
		String tmpList[] = new String[agentNo+1];
		int i;
		for(i=0; i<agentNo; i++)
			tmpList[i] = agentList[i];
		tmpList[i] = tempstr;
		agentNo++;
	}

	/**
	 * Builds the remote shutdown table on a model that reads names1 and data1 on every call, so
	 * replacing data1 and calling updateUI is enough to show new rows. It also replaces the
	 * jtableDownAgents field with the new table.
	 */
	public JScrollPane createTable1()
	{
		TableModel dataModel2 = new AbstractTableModel()
		{
			public int getColumnCount() { return names1.length; }
			public int getRowCount() { return data1.length;}
			public Object getValueAt(int row, int col) { return data1[row][col]; }
			public String getColumnName(int column) { return names1[column]; }
			public Class <?> getColumnClass(int c) {return getValueAt(0, c).getClass();}
			// Cells are editable when their column's class, taken from row 0, is String. An edit
			// changes only data1, which the next refresh rebuilds from rsManager.
			public boolean isCellEditable(int row, int col)
			{
				if (getColumnClass(col) == String.class)
					return true;
				else
					return false;
			}

			public void setValueAt(Object aValue, int row, int column)
			{
				data1[row][column] = aValue;
			}
		};
		jtableDownAgents = new JTable(dataModel2);

		// Columns are looked up by header text, so these keys must be the ones used in names1.
		TableColumn column1 = jtableDownAgents.getColumn(ManagerHelper.localize("DialogShutdownParameter"));
		column1.setPreferredWidth(280);
		TableColumn column2 = jtableDownAgents.getColumn(ManagerHelper.localize("RemoteDownTable_ColumnName2"));
		column2.setPreferredWidth(175);
		// Auto-resize is off so the 280 and 175 widths hold. Single selection gives Modify and
		// Delete exactly one row index.
		jtableDownAgents.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtableDownAgents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jtableDownAgents.setRowHeight(20);
		jtableDownAgents.setBackground(this.getBackground());
		scrollDownAgents = new JScrollPane(jtableDownAgents);
		return scrollDownAgents;
	}

	/**
	 * Appends one row for a group: its description and its agents joined with comma and space. A
	 * null group adds no row.
	 */
	void addTable1(TaskGroup group)
	{
		if (group == null)
		{
			return;
		}

		// The table grows by copying every existing cell into a one-row-larger array, the same
		// grow-by-copy used for the address lists.
		Object datatmp[][] = new Object[data1.length+1][names1.length];
		for(int i=0; i<data1.length; i++)
			for(int l=0; l<names1.length; l++)
				datatmp[i][l] = data1[i][l];

		//fill the new row
		datatmp[data1.length][0] = group.describe();
		datatmp[data1.length][1] = group.joinAgents(", ");
		data1 = datatmp;
	}

	/**
	 * Rebuilds data1 from scratch, one row per group in registry order, which is what lets row
	 * indices serve as group indices.
	 */
	private void refreshDownAgentTable()
    {
		data1 = new Object[0][0];
        for (int i = 0; i < rsManager.groups.size(); ++i)
        {
			addTable1(rsManager.getGroup(i));
        }
	}

    /**
     * Lists the selected port's UPSes in the UPS combo, each labelled by AppDirectory.buildUpsKey
     * from three values read for that UPS. It then selects the first UPS and shows its values.
     * Positions 5 and above are ignored because portIndexArray has five slots.
     */
    void jComboBoxPort1_actionPerformed(ActionEvent e)
    {
        int i = 0;
        int upsNo = 0;
        int portIndex;
        Port tuPort;
        int tmpInt = 0;
        String tempstr;
        String UPSlabel = "";

        if ((i = jComboBoxPort1.getSelectedIndex()) < 0 || i >= 5)
            return;
        // Emptying and refilling the UPS combo can fire its action handler. That handler returns
        // while nothing is selected; on the first item it can store the fields still on screen
        // into the previously shown UPS's slot before this port's values load.
        jComboBoxUPS1.removeAllItems();
        portIndex = portIndexArray[jComboBoxPort1.getSelectedIndex()];
        if(viewBuffer == 0)		  // Run on Manager
        {
            // In manager mode the UPS count and labels come from model queries with buffer 0; in
            // browser mode they come from the agent's Device objects.
            upsNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2203, portIndex, 0);
            for(i = 0; i < upsNo; i++)
            {
                tempstr = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 502, portIndex, i, -1, 0);
                tmpInt = ManagerHelper.getDataIntExtBuffered(Manager2.upsModel, 2204, portIndex, 0, i);
                String serial = ManagerHelper.getUpsInfoStringBuffered(Manager2.upsModel, 2212, portIndex, i, -1, 0);
                UPSlabel = AppDirectory.buildUpsKey(tempstr, tmpInt, serial);
                jComboBoxUPS1.addItem(UPSlabel);
            }
        }
        else		// Run on Browser
        {
            // The agent is found again by Manager2.agentIp, as in the constructor, so the UPS list
            // matches the ports loaded there.
            RemoteAgent tuRS = RemoteAgentList.getBuffer(viewBuffer).findAgent(Manager2.agentIp);
            // The port is looked up by its port index, as a skipped port shifts the combo positions.
            tuPort = null;
            for(int p = 0; p < tuRS.getPortNo() && tuPort == null; p++)
                if(tuRS.getPort(p) != null && tuRS.getPort(p).getPortIndex() == portIndex)
                    tuPort = tuRS.getPort(p);
            upsNo = tuPort.getDeviceNo();

            Device tuUPS;
            for(i = 0; i < upsNo; i++)
            {
                if((tuUPS = tuPort.getDevice(i)) != null)
                {
                	UPSlabel = AppDirectory.buildUpsKey(tuUPS.getModel(), tuUPS.getCmcAddrInt(), tuUPS.getSerial());
                    jComboBoxUPS1.addItem(UPSlabel);
                }
            }
        }
        // A port with no UPS leaves the combo empty and the widgets keep the previous UPS's
        // values.
        if(jComboBoxUPS1.getItemCount() != 0)
        {
            jComboBoxUPS1.setSelectedIndex(0);
            updateUPSDownData();
        }
    }

	/**
	 * When the selection differs from the UPS on screen, the old UPS's fields are checked and
	 * stored first, then the recorded position moves to the new one. The new UPS's values are
	 * shown either way.
	 */
	void jComboBoxUPS1_actionPerformed(ActionEvent e)
	{
		if((jComboBoxUPS1.getSelectedIndex()) < 0)
			return;

		// Both positions are compared, because switching ports keeps the same UPS position but
		// refers to a different slot.
		if(oldselPortIndex != jComboBoxPort1.getSelectedIndex() ||
			oldselUPSIndex != jComboBoxUPS1.getSelectedIndex())
		{
			checkShutdownParameter(oldselPortIndex, oldselUPSIndex);
			oldselPortIndex = jComboBoxPort1.getSelectedIndex();
			oldselUPSIndex = jComboBoxUPS1.getSelectedIndex();   
		}
		updateUPSDownData();
	}
	
	/**
	 * Copies one UPS's array slot into the per-UPS widgets, the reverse of checkShutdownParameter;
	 * a field added to one should be handled in the other.
	 */
	void updateUPSDownData()
	{
		int portIndex = portIndexArray[jComboBoxPort1.getSelectedIndex()];
		int upsIndex = jComboBoxUPS1.getSelectedIndex();
		int tmpInt = 0;

        // Unsupported UPSes get the whole remaining-time group disabled. Supported ones enable the
        // checkbox and enable the field and bar only when the stored flag is on.
        if (!isSupportRemainingTime[portIndex][upsIndex]) {
            jCheckBoxRemainingTime.setEnabled(false);
            jTextFieldRemainingTime.setEnabled(false);
            jScrollBarRemainingTime.setEnabled(false);
        } else {
            jCheckBoxRemainingTime.setEnabled(true);
            if (isRemainingTime[portIndex][upsIndex] == 0) {
                jTextFieldRemainingTime.setEnabled(false);
                jScrollBarRemainingTime.setEnabled(false);
            } else {
                jTextFieldRemainingTime.setEnabled(true);
                jScrollBarRemainingTime.setEnabled(true);
            }
        }
        
		tmpInt = isRemainingTime[portIndex][upsIndex];
		if (tmpInt == 1)
			jCheckBoxRemainingTime.setSelected(true);
		else
			jCheckBoxRemainingTime.setSelected(false);

		// Remaining time is already in minutes, so it is shown without dividing by 60.
		tmpInt = iRemainingTime[portIndex][upsIndex];
		jTextFieldRemainingTime.setText(String.valueOf(tmpInt));
		scrollBarValueRemainingTime = tmpInt;
		jScrollBarRemainingTime.setValue(tmpInt);

		tmpInt = isBackupTime[portIndex][upsIndex];
		if (tmpInt == 1)
			jCheckBoxBackupTime.setSelected(true);
		else
			jCheckBoxBackupTime.setSelected(false);

		// Seconds are shown as whole minutes; for example 600 s shows as 10.
		tmpInt = iBackupTime[portIndex][upsIndex];
		jTextFieldShutdownTime.setText(String.valueOf(tmpInt/60));
		scrollBarValueDown = tmpInt/60;
		jScrollBarShutdownTime.setValue(tmpInt/60);

		// The field and bar are enabled only when the stored flag is on, the same rule
		// jCheckBoxBackupTime_actionPerformed applies to clicks.
		if (isBackupTime[portIndex][upsIndex] == 0)
		{
			jTextFieldShutdownTime.setEnabled(false);
			jScrollBarShutdownTime.setEnabled(false);
		}
		else
		{
			jTextFieldShutdownTime.setEnabled(true);
			jScrollBarShutdownTime.setEnabled(true);
		}
		
		// The per-UPS delay is shown first and replaced below if the UPS is flagged parallel.
		tmpInt = iUPSOffDelay[portIndex][upsIndex];
		jTextFieldUPSOffDelay.setText(String.valueOf(tmpInt/60));
		scrollBarValueUPSOff = tmpInt/60;
		jScrollBarUPSOffDelay.setValue(tmpInt/60);

		tmpInt = iBatteryLowShutdown[portIndex][upsIndex];
		if (tmpInt == 1)
			jCheckBoxBatteryLowShutdown.setSelected(true);
		else
			jCheckBoxBatteryLowShutdown.setSelected(false);
			
		tmpInt = iShutdownSystem[portIndex][upsIndex];
		if(tmpInt == 1)
			jCheckBoxSysDownByUPS.setSelected(true);
		else 
			jCheckBoxSysDownByUPS.setSelected(false);            
		
		// For a parallel UPS the shared delay overwrites the per-UPS value just shown, so the
		// field shows what checkShutdownParameter will store into parallelDelayTime.
		tmpInt = isParalleltype[portIndex][upsIndex];
		if(tmpInt == 1)
		{
			isParallel.setSelected(true);
			tmpInt = parallelDelayTime;
			jTextFieldUPSOffDelay.setText(String.valueOf(tmpInt/60));
			scrollBarValueUPSOff = tmpInt/60;
			jScrollBarUPSOffDelay.setValue(tmpInt/60);
		}
		else
			isParallel.setSelected(false);

		tmpInt = iCapacitySd[portIndex][upsIndex];
		if(tmpInt == 1)
		{
			jCheckBoxCapacitySd1.setSelected(true);
			jComboBoxCapacity.setEnabled(true);
			jLabelCapacitySd2.setForeground(Color.black);
		}
		else
		{
			jCheckBoxCapacitySd1.setSelected(false);
			jComboBoxCapacity.setEnabled(false);
			jLabelCapacitySd2.setForeground(Color.gray);
		}

		// The combo lists 90 down to 10, so a stored 40 gives 9 - 4 = 5, the index of "40". A
		// stored 100 gives -1 and a stored 0 gives 9; both are out of range and select "40"
		// instead.
		tmpInt = 9 - iCapacityValue[portIndex][upsIndex]/10;
		if(tmpInt >= 0 && tmpInt < 9)
			jComboBoxCapacity.setSelectedIndex(tmpInt);
		else
			jComboBoxCapacity.setSelectedItem("40");

		// Shown through setShutdownUpsUI, so only a stored 1 ticks the checkbox.
		setShutdownUpsUI(iShutdownUps[portIndex][upsIndex]);

		// Supported UPSes show their stored choice, with 1 selecting the second item and anything
		// else the first.
		if (isSupportLoadSegment[portIndex][upsIndex])
		{
			labelPowerByLoadSegment.setForeground(Color.black);
			if (powerByLoadSegment[portIndex][upsIndex] == 1)
			{
				comboBoxPowerByLoadSegment.setSelectedIndex(1);
			}
			else
			{
				comboBoxPowerByLoadSegment.setSelectedIndex(0);
			}
			comboBoxPowerByLoadSegment.setEnabled(true);
		}
		else
		{
			labelPowerByLoadSegment.setForeground(Color.gray);
			// Index -1 leaves the combo blank; checkShutdownParameter does not read it for
			// unsupported UPSes.
			comboBoxPowerByLoadSegment.setSelectedIndex(-1);
			comboBoxPowerByLoadSegment.setEnabled(false);
		}
	}

	/**
	 * Writes every per-UPS array slot, plus each UPS's task string from rsManager, to the model.
	 * It walks combo positions 0 to portNo-1, converts each through portIndexArray and visits
	 * upsNo UPSes per port. The shared parallel delay is written once at the end, and the OK
	 * handler's writeCfg follows.
	 */
	void saveShutdownParameter()
	{
        int portIndex;
        for(int i = 0; i < portNo; i++)
        {
            portIndex = portIndexArray[i];
            for(int j = 0; j < upsNo[i]; j++)
            {
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 815, isBackupTime[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 809, iBackupTime[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 810, iUPSOffDelay[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 811, iBatteryLowShutdown[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 812, iShutdownSystem[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 819, isRemainingTime[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 820, iRemainingTime[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                // Task groups are saved as one string per UPS built by rsManager, the reverse of
                // addTasks in loadUpsSettings.
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 220, -1, rsManager.buildSaveString(portIndex, j), -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 816, isParalleltype[portIndex][j] , "", -1, portIndex, j, -1, viewBuffer);               
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 823, iCapacitySd[portIndex][j] , "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 824, iCapacityValue[portIndex][j] , "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 825, iShutdownUps[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
                ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 1031, 
                        powerByLoadSegment[portIndex][j], "", -1, portIndex, j, -1, viewBuffer);
            }
        }
        // Written once after the loop because one value serves every parallel UPS.
        ManagerHelper.setDataBuffered(Manager2.upsModel, 205, parallelDelayTime, "", -1, viewBuffer); 
	}

	/**
	 * Wraps sAllowShutdownAgentList in a list model that reads the field on every call, so add and
	 * delete only replace the array and call updateUI.
	 */
	public JScrollPane createAllowShutdownList()
	{
		ListModel dataModel = new AbstractListModel()
		{
			public int getSize()
			{
				return sAllowShutdownAgentList.length;
			}
        
			public Object getElementAt(int index)
			{
				return sAllowShutdownAgentList[index];
			}
		};
		// This replaces the jListAllowShutdownAgents field, so the handlers that call updateUI and
		// read the selection act on the list that is shown.
		jListAllowShutdownAgents = new JList(dataModel);
		jListAllowShutdownAgents.setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);
		jListAllowShutdownAgents.setAutoscrolls(true);
		return new JScrollPane(jListAllowShutdownAgents);
	}

	/**
	 * Sets texts, listeners, scroll-bar ranges and absolute positions on a 600-wide XYLayout. The
	 * constructor fills in data after this returns.
	 */
	void jbInit() throws Exception
	{
		//change name & text
		setTitle(ManagerHelper.localize("DialogChangeSettings"));       
		jButtonOK.setText(ManagerHelper.localize("DialogOK"));
		jButtonCancel.setText(ManagerHelper.localize("DialogCancel"));
		jCheckBoxRemainingTime.setText(ManagerHelper.localize("ShutdownOnRemainingTime"));
		jLabelRemainingTime.setText(ManagerHelper.localize("DialogMin"));
		jCheckBoxBackupTime.setText(ManagerHelper.localize("DialogShutdownTime"));
		jLabelShutdownTime.setText(ManagerHelper.localize("DialogShutdownTime"));  
		jLabelAppOffDelay.setText(ManagerHelper.localize("DialogMaxExecTime"));
		jLabelAgentOffDelay.setText( ManagerHelper.localize("DialogSettingsRemoteDownDelay"));
		jLabelUPSOffDelay.setText(ManagerHelper.localize("DialogUPSOffDelay"));
		jLabelAlarmInterval.setText(ManagerHelper.localize("DialogAlarmInterval"));
		jLabelAlarmDelay.setText(ManagerHelper.localize("DialogAlarmDelay"));                
		jLabelShutdownTime2.setText(ManagerHelper.localize("DialogMin"));     
		jLabelAppOffDelay2.setText(ManagerHelper.localize("DialogMin"));
		jLabelUPSOffDelay2.setText(ManagerHelper.localize("DialogMin"));   
		jLabelAlarmInterval2.setText(ManagerHelper.localize("DialogMin"));
		jLabelAlarmDelay2.setText(ManagerHelper.localize("DialogMin"));
		jLabelAgentOffDelay2.setText(ManagerHelper.localize("DialogSettingsAcceptRemoteDown2"));            
		jButtonAgentShutdownAdd.setText( ManagerHelper.localize("DialogSpecialUser_Add"));
		jButtonAgentShutdownDel.setText( ManagerHelper.localize("DialogSpecialUser_Delete"));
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
		jLabelCapacitySd2.setText("% "+ManagerHelper.localize("DialogCapacityShutdown2"));          
		labelPowerByLoadSegment.setText(ManagerHelper.localize("PoweredBy"));
        labelRunMode.setText(ManagerHelper.localize("INVERTER_RUN_MODE"));  
        radioBtnServiceMode.setText(ManagerHelper.localize("run.mode.service"));
        radioBtnNonServiceMode.setText(ManagerHelper.localize("run.mode.nonservice"));

		// Each widget below is placed at fixed pixel coordinates, so moving one means adjusting
		// its neighbours by hand.
		jPanel1.setLayout(xYLayout1);
        xYLayout1.setWidth(600);
		jButtonOK.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonOK.setNextFocusableComponent(jButtonCancel);
		jButtonOK.setMargin(new Insets(2, 2, 2, 2));
		jButtonOK.setMnemonic('O');
		jButtonOK.addActionListener(this);

		jButtonCancel.setBorder(BorderFactory.createRaisedBevelBorder());
		jButtonCancel.setMargin(new Insets(2, 2, 2, 2));
		jButtonCancel.setMnemonic('C');
		jButtonCancel.addActionListener(this);
               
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
		                
		// This text and the other initial "999" texts are overwritten by the constructor or by
		// updateUPSDownData whenever a value is loaded.
		jTextFieldShutdownTime.setText("999");
		jTextFieldShutdownTime.addActionListener(this);

		jTextFieldRemainingTime.addActionListener(this);
		jScrollBarRemainingTime.addAdjustmentListener(new AdjustmentListener()
		 {
		  public void adjustmentValueChanged(AdjustmentEvent e)
		   {
			jScrollBarRemainingTime_adjustmentValueChanged(e);
		   }
		 });
		// A range of -5000 to 5000 leaves room to move either way from any value the field can
		// hold (1 to 1440), since the handler reads only the direction of change. The other bars
		// use the same idea with ranges sized to their limits.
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

		jTextFieldAlarmDelay.setNextFocusableComponent(jButtonOK);
		jTextFieldAlarmDelay.setText("999");
		jTextFieldAlarmDelay.addActionListener(this);
		
		jTextFieldAgentOffDelay.setNextFocusableComponent(jCheckBoxShutdownByOther);       // Allow Shutdown Agent
		jTextFieldAgentOffDelay.setText("999");
		jTextFieldAgentOffDelay.addActionListener(this);    

		jTextFieldBeAgentShutdown.addActionListener(this);                                    // Allow Shutdown Agent
       
		jScrollBarShutdownTime.addAdjustmentListener(new AdjustmentListener()
		 {
		  public void adjustmentValueChanged(AdjustmentEvent e)
		   {
			jScrollBarShutdownTime_adjustmentValueChanged(e);
		   }
		 });
			
		jScrollBarShutdownTime.setUnitIncrement(-1);
		jScrollBarShutdownTime.setMaximum(5000);
		jScrollBarShutdownTime.setMinimum(-5000);
        
		// A range of -1000 to 1000 covers this field's 1 to 60 minutes with room to move either
		// way.
		jScrollBarAppOffDelay.setUnitIncrement(-1);
		jScrollBarAppOffDelay.setMaximum(1000);
		jScrollBarAppOffDelay.setMinimum(-1000);
		jScrollBarAppOffDelay.addAdjustmentListener(new AdjustmentListener()
		 {
		  public void adjustmentValueChanged(AdjustmentEvent e)
		   {
			jScrollBarAppOffDelay_adjustmentValueChanged(e);
		   }
		 });
		
		jScrollBarUPSOffDelay.setUnitIncrement(-1);
		jScrollBarUPSOffDelay.setMaximum(1000);
		jScrollBarUPSOffDelay.setMinimum(-1000);
		jScrollBarUPSOffDelay.addAdjustmentListener(new AdjustmentListener()
		 {
		  public void adjustmentValueChanged(AdjustmentEvent e)
		   {
			jScrollBarUPSOffDelay_adjustmentValueChanged(e);
		   }
		 });
		
		jScrollBarAlarmInterval.setUnitIncrement(-1);
		jScrollBarAlarmInterval.setMaximum(1000);
		jScrollBarAlarmInterval.setMinimum(-1000);
		jScrollBarAlarmInterval.addAdjustmentListener(new AdjustmentListener()
		 {
		  public void adjustmentValueChanged(AdjustmentEvent e)
		   {
			jScrollBarAlarmInterval_adjustmentValueChanged(e);
		   }
		 });
		
		jScrollBarAlarmDelay.setUnitIncrement(-1);
		jScrollBarAlarmDelay.setMaximum(1000);
		jScrollBarAlarmDelay.setMinimum(-1000);
		jScrollBarAlarmDelay.addAdjustmentListener(new AdjustmentListener()
		 {
		  public void adjustmentValueChanged(AdjustmentEvent e)
		   {
			jScrollBarAlarmDelay_adjustmentValueChanged(e);
		   }
		 });
		  
		// This bar gets the wider range because its field goes up to 1440 minutes.
		jScrollBarAgentOffDelay.setUnitIncrement(-1);                                  // Allow Shutdown Agent
		jScrollBarAgentOffDelay.setMaximum(5000);
		jScrollBarAgentOffDelay.setMinimum(-5000);
		jScrollBarAgentOffDelay.addAdjustmentListener(new AdjustmentListener()
		{
		public void adjustmentValueChanged(AdjustmentEvent e)
		{
		 jScrollBarAgentOffDelay_adjustmentValueChanged(e);
		}
		});
        
		jLabelPopupMessagesSpace.setBorder(BorderFactory.createEtchedBorder());
		jCheckBoxBatteryLowShutdown.setMnemonic('B');
		jCheckBoxBatteryLowShutdown.setNextFocusableComponent(jTextFieldAlarmInterval);

		jCheckBoxShutdownExeFile.addActionListener(this);
		jCheckBoxShutdownSSH.addActionListener(this);
		jCheckBoxShutdownESXi.addActionListener(this);
		isParallel.addActionListener(this);
		jCheckBoxBackupTime.setMnemonic('T');
		jCheckBoxBackupTime.setNextFocusableComponent(jTextFieldShutdownTime);
		jCheckBoxBackupTime.addActionListener(this);
		jCheckBoxShutdownByOther.addActionListener(this);
		jCheckBoxCapacitySd1.addActionListener(this);

		jButtonBrowse.setNextFocusableComponent(jTextFieldShutdownFile);

		jButtonBrowse.setBorder(BorderFactory.createRaisedBevelBorder()); 
		jButtonBrowse.setMargin(new Insets(2, 2, 2, 2));
		jButtonBrowse.setMnemonic('W');                                       
		jButtonBrowse.addActionListener(this);
		
		jButtonSetting.setBorder(BorderFactory.createRaisedBevelBorder()); 
		jButtonSetting.setMargin(new Insets(2, 2, 2, 2));
		jButtonSetting.setMnemonic('S');                                       
		jButtonSetting.addActionListener(this);
		

		jButtonESXiSetting.setBorder(BorderFactory.createRaisedBevelBorder()); 
		jButtonESXiSetting.setMargin(new Insets(2, 2, 2, 2));
		jButtonESXiSetting.setMnemonic('E');                                       
		jButtonESXiSetting.addActionListener(this);
               
		jButtonAgentShutdownAdd.setBorder(BorderFactory.createRaisedBevelBorder()); 
		jButtonAgentShutdownAdd.setMargin(new Insets(2, 2, 2, 2));
		jButtonAgentShutdownAdd.setMnemonic('A');                                       
		jButtonAgentShutdownAdd.addActionListener(this);
       
		jButtonAgentShutdownDel.setBorder(BorderFactory.createRaisedBevelBorder()); 
		jButtonAgentShutdownDel.setMargin(new Insets(2, 2, 2, 2));
		jButtonAgentShutdownDel.setMnemonic('M');                                       
		jButtonAgentShutdownDel.addActionListener(this);

		// createTable1 replaces the jtableDownAgents field with a table backed by names1 and
		// data1; the scroll pane it returns is the one laid out below.
		scrollDownAgents = createTable1();
		jLabelRemoteDownSpace.setBorder(BorderFactory.createEtchedBorder());                     
                
        int labelWidth;
        int componentWidth;
        int leftX;

		//add widget

		this.getContentPane().add(jPanel1, null);

		//System Settings related
		jPanel1.add(jLabelShutdownParameter, new XYConstraints(12, 2, 500, 23));
        leftX = 17;
		jPanel1.add(jComboBoxPort1, new XYConstraints(leftX, 27, 160, 22));
		jPanel1.add(jComboBoxUPS1, new XYConstraints(leftX + 160 + 3, 27, 330, 22));
		jPanel1.add(jCheckBoxBackupTime, new XYConstraints(leftX, 48, 460, 26));
		jPanel1.add(jTextFieldShutdownTime, new XYConstraints(leftX + 460 + 5, 50, 36, 22));
		jPanel1.add(jScrollBarShutdownTime, new XYConstraints(leftX + 460 + 5 + 36, 49, 12, 24));
		jPanel1.add(jLabelShutdownTime2, new XYConstraints(leftX + 460 + 5 + 36 + 12 + 2, 48, 46, 26));
		jPanel1.add(jCheckBoxBatteryLowShutdown, new XYConstraints(leftX, 74, 550, 23));
        
        // The width comes from the rendered checkbox text, so the capacity combo and its label
        // follow the localized text length.
        componentWidth = 30 + ManagerHelper.stringWidthOf(this, jCheckBoxCapacitySd1.getText());
		jPanel1.add(jCheckBoxCapacitySd1, new XYConstraints(leftX, 97, componentWidth, 23));
		jPanel1.add(jComboBoxCapacity, new XYConstraints(leftX + componentWidth, 97, 70, 23));
        
        labelWidth = ManagerHelper.stringWidthOf(this, jLabelCapacitySd2.getText());
		jPanel1.add(jLabelCapacitySd2, new XYConstraints(leftX + componentWidth + 70 + 3, 97, labelWidth + 10, 23)); 

		jPanel1.add(jCheckBoxRemainingTime, new XYConstraints(leftX, 121, 460, 26));
		jPanel1.add(jTextFieldRemainingTime, new XYConstraints(leftX + 460 + 5, 124, 36, 22));
		jPanel1.add(jScrollBarRemainingTime, new XYConstraints(leftX + 460 + 5 + 36, 123, 12, 24));
		jPanel1.add(jLabelRemainingTime, new XYConstraints(leftX + 460 + 5 + 36 + 12 + 2, 121, 46, 26));
		jPanel1.add(jCheckBoxSysDownByUPS, new XYConstraints(leftX, 146, 100, 23));
		jPanel1.add(jRadioButtonSysType1, new XYConstraints(leftX + 100, 146, 110, 23));
		jPanel1.add(jRadioButtonSysType2, new XYConstraints(leftX + 100 + 110, 146, 100, 23));
        // leftX moves past the checkbox and both radio buttons so the parallel checkbox starts
        // after them on the same row.
        leftX = leftX + 100 + 110 + 100;
		jPanel1.add(isParallel, new XYConstraints(leftX + 3, 146, 240, 23));

		// The shutdown-UPS checkbox is created at field initialisation with its text and has no
		// listener; its state is read only by getShutdownUpsFromUI.
		jPanel1.add(checkBoxShutdownUps, new XYConstraints(17, 171, 300, 23));
		jPanel1.add(jLabelUPSOffDelay, new XYConstraints(17, 194, 460, 22));
		jPanel1.add(jTextFieldUPSOffDelay, new XYConstraints(482, 194, 36, 22));
		jPanel1.add(jScrollBarUPSOffDelay, new XYConstraints(482 + 36, 193, 12, 24));
		jPanel1.add(jLabelUPSOffDelay2, new XYConstraints(482 + 36 + 12 + 2, 194, 46, 22));

		jPanel1.add(labelPowerByLoadSegment, new XYConstraints(17, 220, 300, 22));
        leftX = 17;
		jPanel1.add(comboBoxPowerByLoadSegment, new XYConstraints(leftX + 313, 220, 140, 23));

		jPanel1.add(jCheckBoxShutdownByOther, new XYConstraints(17, 245, 300, 23));
		// createAllowShutdownList also replaces jListAllowShutdownAgents, so the list being shown
		// is the one the add and delete handlers refresh.
		jListBoxAllowShutdownAgents = createAllowShutdownList();
		jPanel1.add(jListBoxAllowShutdownAgents, new XYConstraints(17 + 313, 245, 140, 50));
		jPanel1.add(jButtonAgentShutdownAdd, new XYConstraints(478, 245, 90, 23));
		jPanel1.add(jTextFieldAgentOffDelay, new XYConstraints(33 + 17, 271, 36, 23));
		jPanel1.add(jScrollBarAgentOffDelay, new XYConstraints(33 + 17 + 36, 270, 12, 24));
		jPanel1.add(jLabelAgentOffDelay2, new XYConstraints(33 + 17 + 36 + 14, 271, 200, 23));
		jPanel1.add(jButtonAgentShutdownDel, new XYConstraints(478, 271, 90, 23));
		jPanel1.add(jCheckBoxShutdownExeFile, new XYConstraints(17, 315, 400, 23));
		jPanel1.add(jButtonBrowse, new XYConstraints(421 + 17, 315, 130, 21));
		jPanel1.add(jTextFieldShutdownFile, new XYConstraints(17, 349, 553, 22));
		jPanel1.add(jLabelAppOffDelay, new XYConstraints(17, 379, 460, 22));
		jPanel1.add(jTextFieldAppOffDelay, new XYConstraints(482, 379, 36, 22));
		jPanel1.add(jLabelAppOffDelay2, new XYConstraints(532, 379, 46, 22));
		jPanel1.add(jScrollBarAppOffDelay, new XYConstraints(518, 379, 12, 24));

        // Run-mode controls are laid out only when AppDirectory.supportsRunMode accepts osName,
        // but the constructor still selects one and the OK handler still writes the value.
        if (AppDirectory.supportsRunMode(osName))
        {
		    jPanel1.add(labelRunMode, new XYConstraints(17, 403, 120, 22));
		    jPanel1.add(radioBtnServiceMode, new XYConstraints(140, 403, 120, 22));
		    jPanel1.add(radioBtnNonServiceMode, new XYConstraints(260, 403, 120, 22));
        }

		jPanel1.add(jCheckBoxShutdownSSH, new XYConstraints(17, 437, 400, 23));
		jPanel1.add(jButtonSetting, new XYConstraints(421 + 17, 437, 130, 21));
		jPanel1.add(jCheckBoxShutdownESXi, new XYConstraints(17, 471, 400, 23));
		jPanel1.add(jButtonESXiSetting, new XYConstraints(421 + 17, 471, 130, 21));
        // The etched border label frames the shutdown settings area from the port combos down to
        // the ESXi row.
        jPanel1.add(jLabelTimeSpace, new XYConstraints(9, 21, 580, 481));
        
    	//remote down agent related
		jPanel1.add(jLabelRemoteDownGroup, new XYConstraints(12, 515, 500, 23));
		jPanel1.add(scrollDownAgents, new XYConstraints(17, 541, 460, 100));
		jPanel1.add(jButtonAdd, new XYConstraints(490, 549, 90, 22));
		jPanel1.add(jButtonModify, new XYConstraints(490, 580, 90, 22));
		jPanel1.add(jButtonDelete, new XYConstraints(490, 611, 90, 22));
   		jPanel1.add(jLabelRemoteDownSpace, new XYConstraints(9, 533, 580, 116));

		// Alarm parameter
		jPanel1.add(jLabelAlarmParameter, new XYConstraints(12, 655, 500, 23));        
		jPanel1.add(jLabelPopupMessagesSpace, new XYConstraints(9, 674, 580, 62));
		jPanel1.add(jLabelAlarmInterval, new XYConstraints(17, 679, 460, 26));
		jPanel1.add(jTextFieldAlarmInterval, new XYConstraints(482, 681, 36, 22));
		jPanel1.add(jScrollBarAlarmInterval, new XYConstraints(518, 681, 12, 24));
		jPanel1.add(jLabelAlarmInterval2, new XYConstraints(532, 681, 46, 26));
		jPanel1.add(jLabelAlarmDelay, new XYConstraints(17, 704, 460, 26));
		jPanel1.add(jTextFieldAlarmDelay, new XYConstraints(482, 707, 36, 22));
		jPanel1.add(jScrollBarAlarmDelay, new XYConstraints(518, 706, 12, 24));
		jPanel1.add(jLabelAlarmDelay2, new XYConstraints(532, 705, 46, 26));
		jPanel1.add(jButtonCancel, new XYConstraints(320, 745, 90, 24));
		jPanel1.add(jButtonOK, new XYConstraints(170, 745, 90, 24));

		// The fixed height, together with the width set earlier, gives pack() the panel size to
		// fit the dialog around.
		xYLayout1.setHeight(769);            
	}
}

package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

import brasanex.snmpm.gui.GuiTool;

import manager2.Dialog_SNMPEventLog;
import manager2.Dialog_SNMPEventSetting;
import manager2.Dialog_SnmpPortSetting;
import manager2.Manager2;
import manager2.table.DeviceListPane;

/**
 * The manager's Device menu (the network card devices: search, SNMP ports, SNMP events and their
 * log), the device list card, and the menu states that depend on the selected node's agent.
 * Connection mode 3 is the view of a network card device, which has no schedules or data log.
 */
public final class DeviceMenuHelper
{
	public static DeviceListPane deviceListPane;
	public static JMenu deviceMenu;
	/** the language index the captions of the network card part use */
	public static int language = 0;

	private static JMenuItem searchItem;
	private static JMenuItem portSettingItem;
	private static JMenuItem eventSettingItem;
	private static JMenuItem eventLogItem;

	public static void createMenuItems()
	{
		// the search dialog's captions come from the manager's messages
		GuiTool.setCaption(new MonitorCaptions());
		deviceMenu = new JMenu();
		portSettingItem = new JMenuItem();
		eventSettingItem = new JMenuItem();
		eventLogItem = new JMenuItem();
		portSettingItem.addActionListener(new BaseActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				Manager2.showDialog(new Dialog_SnmpPortSetting(Manager2.mainFrame));
			}
		});
		eventSettingItem.addActionListener(new BaseActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				Manager2.showDialog(new Dialog_SNMPEventSetting(Manager2.mainFrame));
			}
		});
		eventLogItem.addActionListener(new BaseActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				showRemoteEventLog();
			}
		});
	}

	public static void buildDeviceMenu()
	{
		searchItem = SnmpMenuManager.getMenuItem("search");
		deviceMenu.add(searchItem);
		deviceMenu.addSeparator();
		deviceMenu.add(portSettingItem);
		deviceMenu.add(eventSettingItem);
		deviceMenu.add(eventLogItem);
		updateMenuTexts();
	}

	public static void updateMenuTexts()
	{
		deviceMenu.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("MenuDevice"), 'D'));
		portSettingItem.setText(ManagerHelper.localize("MenuSnmpPortSetting"));
		eventSettingItem.setText(ManagerHelper.localize("MenuSnmpEventSetting"));
		eventLogItem.setText(ManagerHelper.localize("MenuSnmpEventLog"));
		SnmpMenuManager.updateLanguage2();
	}

	public static void updateLanguage()
	{
		language = Manager2.languageIndex;
		updateMenuTexts();
		deviceListPane.resetTable();
	}

	/** The device items need control of the agent. */
	public static void refreshMenus()
	{
		SnmpMenuManager.setAdminActionsEnabled(Manager2.controlAccepted);
		ManagerHelper.setMenuEnabled(portSettingItem, Manager2.controlAccepted);
		ManagerHelper.setMenuEnabled(eventSettingItem, Manager2.controlAccepted);
	}

	/** The network card device's event log is shown only in its view. */
	public static void updateMenuState()
	{
		ManagerHelper.setMenuEnabled(eventLogItem, Manager2.connectMode == 3);
		ManagerHelper.setMenuEnabled(Manager2.logsDataItem, checkDataLogAccess());
	}

	/** The web items serve the local agent only; accepting control needs the agent's view. */
	public static void updateMonitorMenus()
	{
		boolean local = (Manager2.connectMode == 0);
		ManagerHelper.setMenuEnabled(Manager2.webServerItem, local && Manager2.controlAccepted);
		ManagerHelper.setMenuEnabled(Manager2.webUrlItem, local);
		// the agent's item that the Accept control item writes (applyAcceptControl)
		Manager2.acceptControlItem.setSelected(ManagerHelper.getDataIntBuffered(Manager2.upsModel, 261, -1, Manager2.connectMode) == 1);
	}

	public static boolean isLocalNode(DefaultMutableTreeNode node)
	{
		if ((node == null) || !(node.getUserObject() instanceof TreeItem)) return false;
		return Manager2.localIp.equals(((TreeItem) node.getUserObject()).getIp());
	}

	public static boolean checkCalendarAccess()
	{
		return Manager2.connectMode != 3;
	}

	public static boolean checkDataLogAccess()
	{
		return Manager2.connectMode != 3;
	}

	public static void showRemoteEventLog()
	{
		Manager2.showDialog(new Dialog_SNMPEventLog(Manager2.mainFrame));
	}
}

/*
 * Runs a Swing desktop console that monitors power devices through a keyed data store reached via
 * ManagerHelper. main shows a progress window and checks that an RMI connection exists and that no
 * second manager runs. It then writes file paths and defaults into the store, reads colours, fonts
 * and preferences back, and builds the menus, toolbar, device tree and a card panel of views
 * before starting a PollThread. Almost all state lives in static fields shared by every method:
 * connectMode, the selected node's portIndex, upsIndex and protocolCode, currentView and the Swing
 * components. Tree selection handlers set those indices and switch cards, and updateMenus and
 * updateControlMenuState then enable menu items from them. Preference changes are written back
 * with setDataBuffered and saved with writeCfg on the event thread.
 */
package manager2;

import beans.Device;
import beans.Port;
import beans.RemoteAgent;

import com.borland.jbcl.layout.XYLayout;

import gui.common.GuiStyleConstants;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import manager2.table.DeviceListPane;
import manager2.vm.VMPanel;

import brasanex.tool.Strtool;

import unnamed.AppDirectory;
import unnamed.WizardItemListener;
import unnamed.BitUtil;
import unnamed.BaseActionListener;
import unnamed.CancelWriter;
import unnamed.ClickTimer;
import unnamed.ConfigProperties;
import unnamed.Context;
import unnamed.DefaultLayoutSizes;
import unnamed.DeviceMenuHelper;
import unnamed.JavaVersion;
import unnamed.LayoutSizes;
import unnamed.ManagerHelper;
import unnamed.MenuItemHolder;
import unnamed.NodeInfo;
import unnamed.PollThread;
import unnamed.PropertyFile;
import unnamed.RemoteAgentList;
import unnamed.TreeItem;
import unnamed.PelreNex;

import wizard.dlg.SantWizardDlg;

import jalnono.SimpleRMIInterface;

/**
 * Instances carry no state of their own, so the many new Manager2() objects handed to runners and
 * listeners behave the same as instance. The constructor is private, so only code inside this
 * class creates them.
 */
public class Manager2 implements Runnable
{
	/**
	 * main calls ManagerHelper.connectToManager only while this is null, and it exits with status
	 * -1 if it is still null after that call.
	 */
	public static SimpleRMIInterface rmi = null;
	public static int rmiErrorCount = 0;

	/**
	 * Passed as the first argument of nearly every ManagerHelper call. main takes it from
	 * BitUtil.defaultFlag and exits when that is 0. It then writes the value under key 107 and
	 * later reloads upsModel from key 107, read with model 1.
	 */
	public static int upsModel;
	public static Locale locale;
	public static ResourceBundle resourceBundle = null;
	/**
	 * Mode 0 is handled as the local machine throughout; main and changeTitle both reset it to 0.
	 * Mode 3 disables every control item in updateControlMenuState. Auto search and the wizard are
	 * offered only in modes 0, 1 and 2.
	 */
	public static int connectMode = 0;
	public static String agentIp = "";
	public static String localIp = "";
	public static String hostName = "";
	/**
	 * Set once when the class loads. main copies it into agentIp, localIp and Context.localIp, and
	 * stores it as interface 0's address when no interface count is recorded under key 1926.
	 */
	public static String broadcastIp = AppDirectory.localAddress();
	public static String localHost = "";

	public static RemoteAgent currentAgent;

	/**
	 * Every dialog helper below centres its dialog on this frame. main fills in its menu bar and
	 * content.
	 */
	public static JFrame mainFrame = new JFrame("Winpower" + " -- Manager2");
	/**
	 * Width of the tree side of the split pane and x origin of the card and demo panels. main
	 * narrows it to 150 when upsModel is 8 or 24.
	 */
	private static int leftPaneWidth = 160;
	public static DemoPanel demoPanel = null;
	/**
	 * Index 0..5 of the selected background radio item (none, colour, gradient, text, grid,
	 * picture). main loads it from key 404 and saveGraphStyle writes it back there.
	 */
	static int graphStyle = 0;

	/**
	 * These three placeholders are replaced in main by the panes Layout4 creates for the inverter,
	 * STS and rectifier tables.
	 */
	private static JScrollPane inverterPane = new JScrollPane();
	private static JScrollPane stsPane = new JScrollPane();
	private static JScrollPane rectifierPane = new JScrollPane();
	private static VMPanel vmPanel;

	private static JButton downParaButton = null;
	private static JButton calendarButton = null;
	private static JButton eventActButton = null;
	private static JButton eventLogButton = null;
	private static JButton dataLogButton = null;
	private static JButton helpButton = null;
	private static JButton webButton = null;

	/**
	 * updateToolBar sets its text and adds it to the toolbar only in local mode with a search or
	 * re-addressing flag raised. updateMenuTexts re-localizes it only when it already shows text.
	 */
	public static JLabel searchLabel = null;
	private static JLabel infosecLabel = null;

	private static JPanel northPanel;
	private static XYLayout northLayout = new XYLayout();

	/**
	 * Selects the language radio item through the switch in main (0 English, 1 Chinese
	 * traditional, 2 Japanese, 3 Chinese simplified, 4 German and so on up to 13 Thai). It holds 3
	 * until main reads key 1101.
	 */
	public static int languageIndex = 3;

	/**
	 * Protocol of the selected device, set by every selection handler. It decides which control
	 * items updateControlMenuState enables, which dialog showUpsControlDialog builds and which
	 * unit index sendCtSwitchCommand uses.
	 */
	public static int protocolCode = 0;
	/**
	 * 0 means yy/mm/dd, 1 mm/dd/yy and 2 dd/mm/yy, matching the radio items main selects.
	 * updateMenuTexts reloads it from key 1102.
	 */
	public static int dateFormatIndex = 0;
	/**
	 * portIndex and upsIndex address the selected port and the unit on it. In selectUpsNode and
	 * selectCabinetNode the unit value packs a group number above the low four bits.
	 */
	public static int portIndex = 0;
	public static int upsIndex = 0;
	public static int auxIndex;
	public static String nodeName = "";

	private static JToolBar toolBar;

	public static Color textColor = Color.black;
	public static Color alarmColor = Color.red;

	private static JMenuItem exitItem;
	private static JMenu systemMenu;
	private static JMenu monitorMenu;
	private static JMenuItem customAgentItem;
	public static JMenuItem autoSearchItem;
	public static JMenuItem comPortItem;
	private static JMenu setupMenu;
	private static JMenuItem byManagementItem;
	private static JMenuItem eventSetupItem;
	private static JMenuItem shutdownArgItem;
	public static JMenuItem recordsItem;
	private static JMenuItem smtpItem;
	private static JMenuItem smsItem;
	private static JMenuItem agentPermissionItem;
	/**
	 * Wraps the wizard menu item. main sets its parent frame, and updateMenus enables it only when
	 * the selected node is Root or lies under a node labelled LAN.
	 */
	public static MenuItemHolder wizardHolder;
	public static JMenuItem modelItem;
	private static JMenuItem wakeUpItem;
	private static JMenu preferenceMenu;	

	private static JMenu bottomImageMenu;
	private static JRadioButtonMenuItem bgNoneItem;
	private static JRadioButtonMenuItem bgColorItem;
	private static JRadioButtonMenuItem bgGradientItem;
	private static JRadioButtonMenuItem bgTextItem;
	private static JRadioButtonMenuItem bgGridItem;
	private static JRadioButtonMenuItem bgPictureItem;
	private static JMenu tempMenu;
	private static JRadioButtonMenuItem tempCItem;
	private static JRadioButtonMenuItem tempFItem;
	private static JMenu dateFormatMenu;
	private static JRadioButtonMenuItem yymmddItem;
	private static JRadioButtonMenuItem mmddyyItem;
	private static JRadioButtonMenuItem ddmmyyItem;
	private static ButtonGroup languageGroup = new ButtonGroup();
	private static ButtonGroup bgGroup = new ButtonGroup();
	private static ButtonGroup tempGroup = new ButtonGroup();
	private static ButtonGroup dateGroup = new ButtonGroup();
	private static JMenuItem advanceItem;
	private static JMenu helpMenu;
	private static JMenuItem aboutItem;
	private static JMenuItem helpContentItem;
	private static JMenu controlMenu;
	public static JMenuItem bootItem;
	public static JMenuItem immediatelyItem;
	public static JMenuItem cancelTestItem;
	public static JMenuItem upsCtlParaItem;
	public static JMenuItem calendarItem;
	private static JMenuItem batteryCtlParaItem;
	public static JMenuItem selfItem;
	private static JMenuItem lightingItem;
	private static JMenuItem outletItem;
	private static JMenuItem batTestSettingItem;
	private static JMenu logsMenu;
	public static JMenuItem logsEventItem;
	public static JMenuItem logsDataItem;
	private static JMenuItem internalAlarmItem;	

	private static JMenu languageMenu;	
	private static JRadioButtonMenuItem englishItem;
	private static JRadioButtonMenuItem chineseTradItem;
	private static JRadioButtonMenuItem chineseSimpItem;
	private static JRadioButtonMenuItem germanItem;
	private static JRadioButtonMenuItem frenchItem;
	private static JRadioButtonMenuItem italianItem;
	private static JRadioButtonMenuItem spanishItem;
	private static JRadioButtonMenuItem polishItem;
	private static JRadioButtonMenuItem turkishItem;
	private static JRadioButtonMenuItem russianItem;
	private static JRadioButtonMenuItem portugueseItem;
	private static JRadioButtonMenuItem iranianItem = null;
	private static JRadioButtonMenuItem thaiItem = null;
	private static JRadioButtonMenuItem japaneseItem = null;
	private static JMenu adminLoginMenu = null;

	/**
	 * Its listener passes the clicked state to applyAcceptControl, which writes it to key 261.
	 */
	public static JCheckBoxMenuItem acceptControlItem = null;
	public static JMenuItem webServerItem;
	public static JMenuItem webUrlItem;

	static Font appFont;

	private static JMenuBar menuBar;

	/**
	 * Read by updateMenus and updateControlMenuState to enable items. applyAcceptControl and
	 * changeTitle clear it when leaving remote control; neither sets it.
	 */
	public static boolean controlAccepted = false;

	/**
	 * Created while the class loads, before main runs, so main can pass it to every menu listener.
	 */
	public static Manager2 instance = new Manager2();

	/**
	 * The tree scroll pane goes on the left and cardPanel on the right once main has built them.
	 */
	private static JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
	/**
	 * cardLayout and cardPanel are null until main creates them, so showTableView, showChartView,
	 * showVMotionView and selectTreeItem may only run after that step.
	 */
	private static CardLayout cardLayout;
	private static JPanel cardPanel;
	/**
	 * Name of the visible card: tableInverter, tableSTS, tableRectifier, table, chart or VMotion.
	 * Every method that shows a card updates it, and menu enabling and table refreshes compare
	 * against these strings.
	 */
	public static String currentView = "";

	/**
	 * main calls init on it before it supplies the frame and panel sizes.
	 */
	public static LayoutSizes layoutSizes = new DefaultLayoutSizes();

	/**
	 * Created and started at the end of main. Window closing and stopAndExit stop it before
	 * exitApp.
	 */
	static PollThread pollThread = null;

	public static int spareIndex = 0;

	private Manager2()
	{
	}

	@Override
	public void run()
	{
		Thread myThread = demoPanel.surface.thread;
	}

	/**
	 * Builds a file: URL to the online help set inside the install directory stored under key 124
	 * and shows it through a JavaHelp HelpBroker. Any failure, such as a malformed URL or a
	 * missing help set, is printed and the method returns with nothing shown.
	 */
	final void showHelp()
	{
		try
		{
			ClassLoader cl = this.getClass().getClassLoader();

			String Path1 = ManagerHelper.getDataStringBuffered(upsModel, 124, -1, 0);

			String langPath = "/en";

			// Every branch, the default included, picks /en, so the help set does not vary with
			// languageIndex.
			switch (languageIndex)
			{
				case 1:
					langPath = "/en";
					break;
				case 3:
					langPath = "/en";
					break;
				case 4:
					langPath = "/en";
					break;
				default:
					langPath = "/en";
					break;
			}

			String finalPath = null;
			// A path that already starts with a slash needs only file: in front, and any other
			// path gets file:/ so that the URL still has a root. For a path of /opt/app/ the
			// result is file:/opt/app/help/en/Application_Online_Help.hs. An empty path makes
			// charAt throw, which the catch below turns into a printed message.
			if ((Path1.charAt(0) == '/'))
			{
				finalPath = "file:";
			}
			else
			{
				finalPath = "file:/";
			}
			finalPath += Path1;
			finalPath += "help";
			finalPath += langPath;

			String helpSetName = "Application_Online_Help.hs";
			finalPath += "/" + helpSetName;

			URL hsURL = new URL(finalPath);
			// The class loader of this class is passed so the HelpSet can resolve classes named
			// inside the help set.
			HelpSet hs = new HelpSet(cl,hsURL);
			HelpBroker hb = hs.createHelpBroker();

			hb.setDisplayed(true);

		} 
		catch (Exception ee)
		{
			System.out.println("create helpset error!" + ee.toString());
			ee.printStackTrace();
			return;
		}

	}

		// send the CT switch command for the selected device
		public static void sendCtCommand()
		{
			// Defers sendCtSwitchCommand to the event dispatch thread, so the command is built
			// from the port, unit and protocol values held when the runnable runs, not at the
			// call.
			SwingUtilities.invokeLater(new Runnable()
					{
					public final void run()
					{
					Manager2.sendCtSwitchCommand();
					}
					});
		}

		/**
		 * Queues the write of graphStyle to key 404 followed by writeCfg. The value is read when
		 * the runnable runs, so a later change made before then is the one saved.
		 */
		void saveGraphStyle()
		{
			SwingUtilities.invokeLater(new Runnable()
					{
					public final void run()
					{
					ManagerHelper.setDataBuffered(upsModel, 404, graphStyle, "", -1, 0);
					ManagerHelper.writeCfg(upsModel, 0);
					}
					});
		}

		/**
		 * Queues the write of PelreNex.temperatureUnit to key 1103. sendChartCommands then acts
		 * only in chart view with protocol 99, and writeCfg runs last so the saved configuration
		 * includes the new unit.
		 */
		void saveTempUnit()
		{
			SwingUtilities.invokeLater(new Runnable()
					{
					public final void run()
					{
					// Temperature Display Standard
					ManagerHelper.setDataBuffered(upsModel, 1103, PelreNex.temperatureUnit, "", -1, 0);
					sendChartCommands();
					ManagerHelper.writeCfg(upsModel, 0);
					}
					});
		}

		/**
		 * Writes dateFormatIndex to key 1102 before updateMenuTexts, which reloads dateFormatIndex
		 * from that same key, so the menus see the value just stored.
		 */
		void saveDateFormat()
		{
			SwingUtilities.invokeLater(new Runnable()
					{
					public final void run()
					{
					ManagerHelper.setDataBuffered(upsModel, 1102, dateFormatIndex, "", -1, 0);
					updateMenuTexts();
					ManagerHelper.writeCfg(upsModel, 0);
					}
					});
		}

		/**
		 * Queued on the event thread. The new language is stored under key 1101 and key 116 set to
		 * 1 before applyLanguage is called, so every localize call in updateMenuTexts,
		 * setColumnNames and DeviceMenuHelper.updateLanguage runs after the switch. The tree is
		 * refreshed with argument 0 and writeCfg runs last.
		 */
		public final void refreshAll()
		{
			SwingUtilities.invokeLater(new Runnable()
					{
					public final void run()
					{
					// get font face
					appFont = ManagerHelper.createFont(0, 0, 12);

					ManagerHelper.setDataBuffered(upsModel, 1101, languageIndex, "", -1, 0);
					ManagerHelper.setDataBuffered(upsModel, 116, 1, "", -1, 0);	

					ManagerHelper.applyLanguage(languageIndex);
					updateMenuTexts();

					setColumnNames();
					DeviceMenuHelper.updateLanguage();
					TreeManager.instance.refresh(0);

					DemoSurface.Layout_Low = 1;

					ManagerHelper.writeCfg(upsModel, 0);
					}
					});
		}

		/**
		 * Rewrites the text of every menu, item and toolbar tooltip and refreshes the PelreNex
		 * label and unit strings. Every component field must already exist, so main calls it only
		 * after creating them all. It also reloads dateFormatIndex from key 1102 and ends with
		 * sendChartCommands.
		 */
		public final void updateMenuTexts()
		{
			//preference menu

			preferenceMenu.setText(ManagerHelper.localize("MenuPreference"));
			bottomImageMenu.setText(ManagerHelper.localize("MenuBottomImage"));
			bgNoneItem.setText(ManagerHelper.localize("MenuBINone"));
			bgColorItem.setText(ManagerHelper.localize("MenuBIColor"));
			bgGradientItem.setText(ManagerHelper.localize("MenuBIGradient"));
			bgTextItem.setText(ManagerHelper.localize("MenuBIText"));
			bgGridItem.setText(ManagerHelper.localize("MenuBIGrid"));
			bgPictureItem.setText(ManagerHelper.localize("MenuBIPicture"));
			tempMenu.setText(ManagerHelper.localize("MenuPreferenceTemp"));
			advanceItem.setText(ManagerHelper.localize("DialogToolBarAdvance"));
			tempCItem.setText(ManagerHelper.localize("MenuTempC"));
			tempFItem.setText(ManagerHelper.localize("MenuTempF"));
			dateFormatMenu.setText(ManagerHelper.localize("MenuPreferenceDateFormat"));
			yymmddItem.setText(ManagerHelper.localize("MenuYYMMDD"));
			mmddyyItem.setText(ManagerHelper.localize("MenuMMDDYY"));
			ddmmyyItem.setText(ManagerHelper.localize("MenuDDMMYY"));
			
			helpMenu.setText(ManagerHelper.localize("MenuHelp"));
			aboutItem.setText(ManagerHelper.localize("MenuHelpAbout"));
			helpContentItem.setText(ManagerHelper.localize("MenuHelpContent"));			
			
			controlMenu.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("MenuControl"), 'C'));

			immediatelyItem.setText(ManagerHelper.localize("MenuControl_Immediately"));
			cancelTestItem.setText(ManagerHelper.localize("MenuControl_CancelTest"));
			upsCtlParaItem.setText(ManagerHelper.localize("MenuControl_UPSCtlPara"));
			batteryCtlParaItem.setText(ManagerHelper.localize("MenuControl_BatteryCtlPara"));
			lightingItem.setText(ManagerHelper.localize("Dialog_Lighting_Tile"));
			// These three items take their text from getBundleStringOrNull rather than localize
			// before withMnemonic adds the mnemonic letter.
			outletItem.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("OutletControl"), 'L'));
			batTestSettingItem.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("menu.battest.setting"), 'S'));

			calendarItem.setText(ManagerHelper.localize("MenuControl_Calendar"));
			bootItem.setText(ManagerHelper.localize("MenuControl_Boot"));
			selfItem.setText(ManagerHelper.localize("MenuControl_Self"));

			logsMenu.setText(ManagerHelper.localize("MenuLogs"));
			logsEventItem.setText(ManagerHelper.localize("MenuLogsEvent"));
			internalAlarmItem.setText(ManagerHelper.localize("Dialog_DeviceInternalAlarm"));
			logsDataItem.setText(ManagerHelper.localize("MenuLogsData"));

			exitItem.setText(ManagerHelper.localize("MenuUPSExit"));			
			
			systemMenu.setText(ManagerHelper.localize("MenuSystem"));
			monitorMenu.setText(ManagerHelper.localize("MenuMonitor"));

			webServerItem.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("menu.web.server.control"), 'W'));
			webUrlItem.setText(ManagerHelper.withMnemonic(ManagerHelper.getBundleStringOrNull("MenuWebURLView"), 'U'));
			customAgentItem.setText(ManagerHelper.localize("MenuCustomAgent"));
			autoSearchItem.setText(ManagerHelper.localize("menuAutoSearchUPS"));
			comPortItem.setText(ManagerHelper.localize("MenuSetupCOMPortSetup"));			
			
			setupMenu.setText(ManagerHelper.localize("MenuSetup"));
			byManagementItem.setText(ManagerHelper.localize("MenuSetupByManagement"));
			eventSetupItem.setText(ManagerHelper.localize("MenuSetupEventSetup"));
			shutdownArgItem.setText(ManagerHelper.localize("MenuSetupShutdownArgument"));
			recordsItem.setText(ManagerHelper.localize("MenuSetupRecords"));
			smtpItem.setText(ManagerHelper.localize("MenuSetupSMTPSetup"));
			smsItem.setText(ManagerHelper.localize("Dialog_SMS_Setting"));
			agentPermissionItem.setText(ManagerHelper.localize("MenuSetupAgentPermissionSetup"));
			wizardHolder.menuItem.setText(ManagerHelper.localize("w.menu_wizard"));
			modelItem.setText(ManagerHelper.localize("MenuSetupModel"));
			wakeUpItem.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("WakeUP"), 'A'));

			// accept control menu
			acceptControlItem.setText(ManagerHelper.localize("Dialog_Manager_Accept_Control"));
			adminLoginMenu.setText(ManagerHelper.localize("Administrator_Login"));			
			
			DeviceMenuHelper.updateMenuTexts();

			TreeManager.instance.deleteLogItem.setText(ManagerHelper.localize("DialogEventLogDelete"));			
			
			// Language Menu

			languageMenu.setText("Language");
			spanishItem.setText("Spanish");
			englishItem.setText("English");
			germanItem.setText("German");
			chineseSimpItem.setText("Chinese(Simplified)");
			chineseTradItem.setText("Chinese(Traditional)");
			frenchItem.setText("French");
			italianItem.setText("Italian");
			polishItem.setText("Polish");
			turkishItem.setText("Turkish");	
			russianItem.setText("Russian");
			portugueseItem.setText("Portuguese");
			iranianItem.setText("Iranian");
			thaiItem.setText("Thai");
			japaneseItem.setText("Japanese");

			downParaButton.setToolTipText(ManagerHelper.localize("ToolBarDownPara"));
			calendarButton.setToolTipText(ManagerHelper.localize("ToolBarCalendar"));
			eventActButton.setToolTipText(ManagerHelper.localize("ToolBarEvtAct"));
			eventLogButton.setToolTipText(ManagerHelper.localize("ToolBarEvtLog"));
			dataLogButton.setToolTipText(ManagerHelper.localize("ToolBarDataLog"));
			helpButton.setToolTipText(ManagerHelper.localize("ToolBarHelp"));
			webButton.setToolTipText("www.vendor.example");

			// Acts only while the search label shows something. In local mode the text becomes the
			// searching message when key 114 reads 1 and the re-addressing message otherwise; in
			// other modes it is cleared. updateToolBar(0) then rebuilds the toolbar buttons and
			// decides again whether the label is shown.
			if (searchLabel.getText() != null && !searchLabel.getText().equals(""))
			{
				if (connectMode == 0)
				{
					if (ManagerHelper.getDataIntBuffered(upsModel, 114, -1, 0) == 1)
					{
						searchLabel.setText(ManagerHelper.localize("MainLayout_SearchingUPS"));
					}
					else
					{
						searchLabel.setText(ManagerHelper.localize("MainLayout_ReAddressing"));
					}
				}
				else
				{
					searchLabel.setText("");
				}
				updateToolBar(0);
			}

			ManagerHelper.updateWindowTitle(hostName);

			PelreNex.labelIdentModel = ManagerHelper.localize("MainIdentModel");
			// saveDateFormat relies on this reload to pick up the value it has just written.
			dateFormatIndex = ManagerHelper.getDataIntBuffered(upsModel, 1102, -1, 0);
			// These two labels come from ClickTimer.lookupString with the shared resourceBundle
			// instead of localize, using key names kept in PelreNex.
			PelreNex.primaryLabel = ClickTimer.lookupString(PelreNex.primaryLabelKey, resourceBundle);
			PelreNex.secondaryLabel = ClickTimer.lookupString(PelreNex.secondaryLabelKey, resourceBundle);
			PelreNex.labelInputVolt = ManagerHelper.localize("MainInputVolt");
			PelreNex.labelInputFreq = ManagerHelper.localize("MainInputFreq");
			PelreNex.labelBatteryVolt = ManagerHelper.localize("MainBatteryV");
			PelreNex.labelBatteryTemp = ManagerHelper.localize("MainBatteryTemp");
			PelreNex.labelBatteryCapacity = ManagerHelper.localize("MainBatteryCapacity");
			PelreNex.labelOutputLoad = ManagerHelper.localize("MainOutputLoad");
			PelreNex.labelOnBattery = ManagerHelper.localize("MainOnBattery");
			PelreNex.labelShutdownTime = ManagerHelper.localize("DialogShutdownTime");

			PelreNex.labelVoltage = ManagerHelper.localize("MainLayout5Voltage");
			PelreNex.labelVoltageR = ManagerHelper.localize("MainLayout5VoltageR");
			PelreNex.labelVoltageS = ManagerHelper.localize("MainLayout5VoltageS");
			PelreNex.labelVoltageT = ManagerHelper.localize("MainLayout5VoltageT");
			PelreNex.labelVoltageRS = ManagerHelper.localize("MainLayout5VoltageRS");
			PelreNex.labelVoltageST = ManagerHelper.localize("MainLayout5VoltageST");
			PelreNex.labelVoltageTR = ManagerHelper.localize("MainLayout5VoltageTR");
			PelreNex.labelFrequency = ManagerHelper.localize("MainLayout5Frequency");
			PelreNex.labelPositiveVolt = ManagerHelper.localize("MainLayoutPositiveVolt");
			PelreNex.labelNegativeVolt = ManagerHelper.localize("MainLayoutNegativeVolt");
			PelreNex.labelMaxVolt = ManagerHelper.localize("MainLayout5MaxVolt");
			PelreNex.labelMinVolt = ManagerHelper.localize("MainLayout5MinVolt");
			PelreNex.labelLoad = ManagerHelper.localize("MainLayout5Load");
			PelreNex.labelCurrent = ManagerHelper.localize("MainLayout5Current");
			PelreNex.labelCurrentR = ManagerHelper.localize("MainLayout5CurrentR");
			PelreNex.labelCurrentS = ManagerHelper.localize("MainLayout5CurrentS");
			PelreNex.labelCurrentT = ManagerHelper.localize("MainLayout5CurrentT");
			PelreNex.labelLoadWR = ManagerHelper.localize("MainLayout5LoadWR");
			PelreNex.labelLoadWS = ManagerHelper.localize("MainLayout5LoadWS");
			PelreNex.labelLoadWT = ManagerHelper.localize("MainLayout5LoadWT");
			PelreNex.labelLoadVAR = ManagerHelper.localize("MainLayout5LoadVAR");
			PelreNex.labelLoadVAS = ManagerHelper.localize("MainLayout5LoadVAS");
			PelreNex.labelLoadVAT = ManagerHelper.localize("MainLayout5LoadVAT");
			PelreNex.labelLoadW = ManagerHelper.localize("MainLayout5LoadW");
			PelreNex.labelLoadVA = ManagerHelper.localize("MainLayout5LoadVA");
			PelreNex.labelLoadW = ManagerHelper.localize("MainLayout5LoadW");
			PelreNex.labelModel = ManagerHelper.localize("MainLayout5Model");
			PelreNex.labelSerialNumber = ManagerHelper.localize("SerialNumber");
			PelreNex.labelComPort = ManagerHelper.localize("MainLayout5ComPort");
			PelreNex.labelTemperature = ManagerHelper.localize("MainLayout5Temperature");
			PelreNex.labelPositiveBusVolt = ManagerHelper.localize("MainLayout5PositiveBUSVolt");
			PelreNex.labelNegativeBusVolt = ManagerHelper.localize("MainLayout5NegativeBUSVolt");
			PelreNex.labelStandardVolt = ManagerHelper.localize("MainLayout5StandardVolt");
			PelreNex.labelCapacity = ManagerHelper.localize("MainLayout5Capacity");

			PelreNex.labelBpsVolt = ManagerHelper.localize("layout5.bps.volt");
			PelreNex.labelBpsVoltageR = ManagerHelper.localize("MainLayout5BpsVoltageR");
			PelreNex.labelBpsVoltageS = ManagerHelper.localize("MainLayout5BpsVoltageS");
			PelreNex.labelBpsVoltageT = ManagerHelper.localize("MainLayout5BpsVoltageT");
			PelreNex.labelBpsVoltageRS = ManagerHelper.localize("MainLayout5BpsVoltageRS");
			PelreNex.labelBpsVoltageST = ManagerHelper.localize("MainLayout5BpsVoltageST");
			PelreNex.labelBpsVoltageTR = ManagerHelper.localize("MainLayout5BpsVoltageTR");
			PelreNex.labelBpsFreq = ManagerHelper.localize("MainLayout5BpsFreq");
			PelreNex.labelBatteryRemainTime = ManagerHelper.localize("MainLayout5BatteryRemainTime");
			PelreNex.labelBatteryNumber = ManagerHelper.localize("MainLayout5BatteryNumber");
			PelreNex.labelBatteryTemperature = ManagerHelper.localize("MainLayout5BatteryTemp");
			PelreNex.labelAbmState = ManagerHelper.localize("MSG_ABMSTATE");
			PelreNex.unitHz = ManagerHelper.localize("MainLayout5Hz");
			PelreNex.unitPercent = ManagerHelper.localize("MainLayout5Percent");
			PelreNex.unitKW = ManagerHelper.localize("MainLayout5KW");
			PelreNex.unitKVA = ManagerHelper.localize("MainLayout5KVA");
			PelreNex.unitW = ManagerHelper.localize("MainLayout5W");
			PelreNex.unitVA = ManagerHelper.localize("MainLayout5VA");
			// The ampere unit is a literal and is not localized.
			PelreNex.unitAmpere = "A";

			PelreNex.labelUpsStatus = ManagerHelper.localize("MainLayout5UPSStatus");
			PelreNex.labelModelName = ManagerHelper.localize("MainLayout_ModelName");
			PelreNex.labelLayoutSerialNumber = ManagerHelper.localize("MainLayout_SerialNumber");
			PelreNex.labelFirmwareVersion = ManagerHelper.localize("MainLayout_FirmwareVersion");
			PelreNex.labelManufacturer = ManagerHelper.localize("MainLayout_Manufacturer");

			PelreNex.labelMasterSource = ManagerHelper.localize("Dialog_ATSCtrl_MasterSource");

			PelreNex.labelEmdTemperature = ManagerHelper.localize("Layout5_EMDTemperature");
			PelreNex.labelEmdHumidity = ManagerHelper.localize("Layout5_EMDHumidity");
			
			PelreNex.labelMain1 = ManagerHelper.localize("MainLayout6Main1");
			PelreNex.labelMain2 = ManagerHelper.localize("MainLayout6Main2");
			PelreNex.labelRedundant = ManagerHelper.localize("MainLayout6Redundant");

			// Runs last so that, in chart view with protocol 99, the device is asked again after
			// its labels have changed.
			sendChartCommands();
		}

		/**
		 * Does nothing unless the chart card is shown and protocolCode is 99. It then looks up the
		 * device index for agentIp and sets keys 4120 and 4121 to 1 for that device.
		 */
		private static void sendChartCommands() {
			if ("chart".equals(currentView) && protocolCode == 99) {
				int devIdx = ManagerHelper.findDeviceByIp(agentIp);
				ManagerHelper.setDataBuffered(upsModel, 4120, 1, "", devIdx, 0);
				ManagerHelper.setDataBuffered(upsModel, 4121, 1, "", devIdx, 0);
			}
		}

		static void refreshDeviceMenusB()
		{
		    
		}

		static void refreshMonitorMenu()
		{
			DeviceMenuHelper.refreshMenus();
		}

		static void updateLogsMenu()
		{
			DeviceMenuHelper.updateMenuState();
		}

		/**
		 * Values outside 0..5 leave the current selection unchanged. main applies the same mapping
		 * with its own switch when it builds the menu.
		 */
		static void selectGraphStyleItem()
		{
			switch (graphStyle)
			{
				case 0:
					bgNoneItem.setSelected(true);
					break;
				case 1:
					bgColorItem.setSelected(true);
					break;
				case 2:
					bgGradientItem.setSelected(true);
					break;
				case 3:
					bgTextItem.setSelected(true);
					break;
				case 4:
					bgGridItem.setSelected(true);
					break;
				case 5:
					bgPictureItem.setSelected(true);
					break;
				default:
					break;
			}
		}

		/**
		 * 0 selects Celsius and 1 Fahrenheit; any other unit leaves the radio group unchanged.
		 */
		static void selectTempUnitItem()
		{
			switch (PelreNex.temperatureUnit)
			{
				case 0:
					tempCItem.setSelected(true);
					break;
				case 1:
					tempFItem.setSelected(true);
					break;
				default:
					break;
			}
		}

		/**
		 * Enables the control menu items from connectMode, currentView, protocolCode and device
		 * readings. The steps run in order and a later step can override an earlier one, as the
		 * protocol 15 and 33 rule does for the parameter item. Mode 3 disables all twelve items
		 * listed below and returns at once.
		 */
		static void updateControlMenuState()
		{
			if (connectMode == 3)
			{
				ManagerHelper.setMenuEnabled(immediatelyItem, false);
				ManagerHelper.setMenuEnabled(cancelTestItem, false);
				ManagerHelper.setMenuEnabled(upsCtlParaItem, false);
				ManagerHelper.setMenuEnabled(modelItem,false);
				ManagerHelper.setMenuEnabled(calendarItem, false);
				ManagerHelper.setMenuEnabled(selfItem, false);
				ManagerHelper.setMenuEnabled(bootItem, false);
				ManagerHelper.setMenuEnabled(outletItem, false);
				ManagerHelper.setMenuEnabled(lightingItem, false);
				ManagerHelper.setMenuEnabled(batTestSettingItem, false);
				ManagerHelper.setMenuEnabled(batteryCtlParaItem, false);
				ManagerHelper.setMenuEnabled(webUrlItem, false);
				return;
			}

			// Outside mode 3 these three items are always enabled, whatever the view or protocol.
			ManagerHelper.setMenuEnabled(calendarItem, true);
			ManagerHelper.setMenuEnabled(selfItem, true);
			ManagerHelper.setMenuEnabled(bootItem, true);

			// The outlet item needs both the chart view and ManagerHelper.isBypassOn to return
			// true; any other case disables it.
			if ("chart".equals(currentView) && ManagerHelper.isBypassOn())
			{
				ManagerHelper.setMenuEnabled(outletItem, true);
			}
			else
			{
				ManagerHelper.setMenuEnabled(outletItem, false);
			}

			// Protocols 14 and 25 never offer test-now, cancel-test or battery test settings.
			// Their parameter and lighting items follow the view: enabled in the chart view and in
			// the three module tables, disabled elsewhere.
			if ((protocolCode == 14) || (protocolCode == 25))
			{
				ManagerHelper.setMenuEnabled(immediatelyItem, false);
				ManagerHelper.setMenuEnabled(cancelTestItem, false);
				ManagerHelper.setMenuEnabled(batTestSettingItem, false);

				if (("chart".equals(currentView)) || ("tableSTS".equals(currentView)) || ("tableInverter".equals(currentView)) || ("tableRectifier".equals(currentView)))
				{
					ManagerHelper.setMenuEnabled(upsCtlParaItem, true);
					ManagerHelper.setMenuEnabled(lightingItem, true);
				}
				else
				{
					ManagerHelper.setMenuEnabled(upsCtlParaItem, false);
					ManagerHelper.setMenuEnabled(lightingItem, false);
				}
			}
			else
			{
				ManagerHelper.setMenuEnabled(lightingItem, false);
				// Other protocols get the test items only in chart view with a protocol code other
				// than 0 and 3. Otherwise the else branch below disables all four.
				if (("chart".equals(currentView)) && (protocolCode != 3) && (protocolCode != 0))
				{
					if (protocolCode == 21)
					{
						ManagerHelper.setMenuEnabled(immediatelyItem, false);
						ManagerHelper.setMenuEnabled(cancelTestItem, false);
						ManagerHelper.setMenuEnabled(batTestSettingItem, false);
						ManagerHelper.setMenuEnabled(upsCtlParaItem, true);
					}
					else
					{
						// Key 601 is read for the selected port. Protocols 8 and 17 read it with
						// unit 0, and the others with upsIndex.
						int _runStatus = 0;
						if ((Manager2.protocolCode == 8) || (Manager2.protocolCode == 17))
						{
							_runStatus = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 601, Manager2.portIndex, 0, -1, Manager2.connectMode);
						}
						else
						{
							_runStatus = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 601, Manager2.portIndex,
									Manager2.upsIndex, -1, Manager2.connectMode);
						}

						// A run status of -1 disables the test-now item; any other value enables
						// it.
						if (_runStatus == -1)
						{
							ManagerHelper.setMenuEnabled(immediatelyItem, false);						    
						}
						else
						{
							ManagerHelper.setMenuEnabled(immediatelyItem, true);							
						}

						// Cancel-test needs all three: run status 5, accepted control, and either
						// PelreNex.deviceMode 3 or a protocol ManagerHelper.isSupportedProtocol
						// accepts.
						if ((_runStatus == 5) && Manager2.controlAccepted && ((PelreNex.deviceMode == 3) || ManagerHelper.isSupportedProtocol(protocolCode)))
						{
							ManagerHelper.setMenuEnabled(Manager2.cancelTestItem, true);
						}
						else
						{
							ManagerHelper.setMenuEnabled(Manager2.cancelTestItem, false);
						}

						ManagerHelper.setMenuEnabled(batTestSettingItem, true);

						// Each code listed here has a matching branch in showUpsControlDialog, so
						// enabling the item always leads to a dialog.
						if ((protocolCode == 1) || (protocolCode == 9) || (protocolCode == 19) || (protocolCode == 32)
								|| (protocolCode == 26) || (protocolCode == 4) || (protocolCode == 104) || (protocolCode == 12)
								|| (protocolCode == 31) || (protocolCode == 29) || (protocolCode == 13) || (protocolCode == 18)
								|| (protocolCode == 16))
						{
							ManagerHelper.setMenuEnabled(upsCtlParaItem, true);
						}
						else
						{
							ManagerHelper.setMenuEnabled(upsCtlParaItem, false);
						}
					}
				}
				else
				{
					ManagerHelper.setMenuEnabled(immediatelyItem, false);
					ManagerHelper.setMenuEnabled(cancelTestItem, false);
					ManagerHelper.setMenuEnabled(upsCtlParaItem, false);
					ManagerHelper.setMenuEnabled(batTestSettingItem, false);
				}

				// Sits outside the chart-view test, so protocols 15 and 33 get the parameter item
				// in any view when key 1020 reads 1 for the selected unit.
				if (((protocolCode == 15) || (protocolCode == 33))
						&& (ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 1020, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode) == 1))
				{
					ManagerHelper.setMenuEnabled(upsCtlParaItem, true);
				}
			}

			// The model item, and the battery parameter item for protocols 13 and 18 only, are
			// enabled in chart view alone, which overrides nothing set above.
			if ("chart".equals(currentView))
			{
				ManagerHelper.setMenuEnabled(modelItem, true);
				if ((protocolCode == 13) || (protocolCode == 18))
				{
					ManagerHelper.setMenuEnabled(batteryCtlParaItem, true);
				}
				else
				{
					ManagerHelper.setMenuEnabled(batteryCtlParaItem, false);
				}
			}
			else
			{
				ManagerHelper.setMenuEnabled(modelItem, false);			    
				ManagerHelper.setMenuEnabled(batteryCtlParaItem, false);
			}
		}

		/**
		 * Adding the item to languageGroup as well as to the menu keeps only one language selected
		 * at a time.
		 */
		private static void addLanguageItem(JRadioButtonMenuItem oneItem)
		{
			languageMenu.add(oneItem);
			languageGroup.add(oneItem);
		}

		/**
		 * Centres the settings dialog over the main frame but raises its top edge to 0 when it
		 * would fall above the screen. For example, a frame 600 high at y 10 and a dialog 700 high
		 * give (600 - 700) / 2 + 10 = -40, which becomes 0. The x position is not clamped, and
		 * show() blocks until the modal dialog closes.
		 */
		public static void showSettingsDialog()
		{
			Dialog_Settings settings = new Dialog_Settings(Manager2.mainFrame);

			Dimension miniSize = settings.getPreferredSize();
			Dimension frmSize = Manager2.mainFrame.getSize();
			Point loc = Manager2.mainFrame.getLocation();

			int y = (frmSize.height - miniSize.height) / 2 + loc.y;
			if (y < 0)
				y = 0;
			settings.setLocation((frmSize.width - miniSize.width) / 2 + loc.x, y);
			settings.setModal(true);
			settings.show();
		}

		/**
		 * Copies the node's name, port, unit and protocol into the shared fields. In a remote mode
		 * it also clears the remote data held for that port and unit, then resets
		 * PelreNex.selectedModule to 0 and shows the chart card.
		 */
		final void selectNode(TreeNode treeNode) throws Exception
		{
			NodeInfo ni = ManagerHelper.buildInfoFromNode((DefaultMutableTreeNode) treeNode);

			nodeName = ni.name;
			portIndex = ni.portIndex;
			upsIndex = ni.upsIndex;
			protocolCode = ni.protocol;

			if (Manager2.connectMode != 0)
			{
				ManagerHelper.clearRemoteData(portIndex, upsIndex);
			}

			PelreNex.selectedModule = 0;
			showChartView();
			return;
		}

		final void selectTreeItem(DefaultMutableTreeNode node)
		{
			// The node must have at least three ancestors. portItemIndex is the grandparent's
			// position within the great-grandparent, and upsIndex is the parent's position within
			// the grandparent. For example, a grandparent that is the third child gives
			// portItemIndex 2, and a parent that is the first child gives upsIndex 0.
			int portItemIndex = node.getParent().getParent().getParent().getIndex(node.getParent().getParent());
			TreeItem nni = (TreeItem) (node.getUserObject());

			Manager2.nodeName = node.getParent().getParent().toString();
			Manager2.upsIndex = node.getParent().getParent().getIndex(node.getParent());

			// In a remote mode the port and protocol come from the agent whose address matches the
			// item's IP. A missing port or device returns early, leaving nodeName and upsIndex
			// already changed while portIndex, protocolCode and the visible card stay as they
			// were.
			if (Manager2.connectMode != 0)
			{
				RemoteAgentList remoteList = RemoteAgentList.getBuffer(Manager2.connectMode);
				for (int i = 0; i < remoteList.agents.size(); i++)
				{
					RemoteAgent remOne = remoteList.getAgent(i);
					if (nni.getIp().equals(remOne.getIpAddress()))
					{
						Port remPort = remOne.getPort(portItemIndex);
						if (null == remPort)
						{
							return;
						}

						Manager2.portIndex = remPort.getPortIndex();

						Device remDevice = remPort.getDevice(Manager2.upsIndex);
						if (null == remDevice)
						{
							return;
						}

						Manager2.protocolCode = remDevice.getProtocol();

						break;
					}
				}
			}
			else
			{
				// Locally the port number is read from key 2209 at the item's position, and the
				// protocol from key 2205 for that port and unit.
				Manager2.portIndex = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2209, portItemIndex, 0);
				Manager2.protocolCode = ManagerHelper.getDataIntExtBuffered(Manager2.upsModel, 2205, Manager2.portIndex, 0, Manager2.upsIndex);
			}

			// Only node types 11, 12 and 13 switch the card, and each stops the device list
			// refresh. Any other type leaves the current view as it was.
			if (nni.nodeType == 11)
			{
				cardLayout.show(cardPanel, "tableInverter");
				currentView = "tableInverter";
				DeviceMenuHelper.deviceListPane.setRunning(false);
				mainFrame.getContentPane().repaint();

			}
			else if (nni.nodeType == 12)
			{
				cardLayout.show(cardPanel, "tableSTS");
				currentView = "tableSTS";
				DeviceMenuHelper.deviceListPane.setRunning(false);
				mainFrame.getContentPane().repaint();

			}
			else if (nni.nodeType == 13)
			{
				cardLayout.show(cardPanel, "tableRectifier");
				currentView = "tableRectifier";
				DeviceMenuHelper.deviceListPane.setRunning(false);
				mainFrame.getContentPane().repaint();
			}
		}

		final void selectModuleNode(TreeNode nn) throws Exception
		{
			// The module node's parent carries the device's name, port, unit and protocol; the
			// module node adds only the number parsed below.
			NodeInfo ni = ManagerHelper.buildInfoFromNode((DefaultMutableTreeNode) nn.getParent());

			nodeName = ni.name;
			portIndex = ni.portIndex;
			upsIndex = ni.upsIndex;
			protocolCode = ni.protocol;

			String pfx;
			// Protocol 6 names its nodes Module and stores the parsed number as
			// PelreNex.selectedModule. Every other protocol parses after Cabinet but still sets
			// selectedModule to 0, so for them the number has no effect.
			if (protocolCode == 6)
			{
				pfx = "Module";
			}
			else
			{
				pfx = "Cabinet";
			}
			int newUpsIndex = ManagerHelper.parseSuffixInt(nn.toString(), pfx, 1);

			if (protocolCode == 6)
			{
				PelreNex.selectedModule = newUpsIndex;
			}
			else
			{
				PelreNex.selectedModule = 0;
			}

			showChartView();
			return;

		}

		final void selectUpsNode(TreeNode nn) throws Exception
		{
			NodeInfo ni = ManagerHelper.buildInfoFromNode((DefaultMutableTreeNode) nn.getParent());

			nodeName = ni.name;
			portIndex = ni.portIndex;
			protocolCode = ni.protocol;

			int totalModules = 0;

			// The unit index packs the module number into the low four bits and the result of
			// ManagerHelper.firstSetBit for key 726 above them. If firstSetBit returns 2 and the
			// node holds module 3, upsIndex becomes 3 + (2 << 4) = 35.
			int moduleIndex = ManagerHelper.parseModuleNo(nn.toString());
			totalModules = ManagerHelper.getDataIntBuffered(upsModel, 726, portIndex, connectMode);
			int moduleMask = ManagerHelper.firstSetBit(totalModules);
			moduleMask = moduleMask << 4;
			upsIndex = moduleIndex + moduleMask;

			showChartView();
			return;
		}

		/**
		 * Copies the module arrays in PelreNex into the three Layout4 tables. Array slots 1..24 are
		 * inverters, slot 25 is the STS, and slots 28..51 are rectifiers. Table rows are packed:
		 * present modules fill rows from 0 upward, and the rows left over are blanked.
		 */
		public static void fillDataTables()
		{

			int i, j, k;
			String tmpStr;
			String tmpStrTemp = "";
			int isC = 0;

			// resize the module tables
			new Layout4().InverterArrayResize(24);
			new Layout4().STSArrayResize(3);
			new Layout4().RectifierArrayResize(24);

			j = 0;
			// Key 1103 is read in the current connectMode: 0 gives Celsius and the C suffix, any
			// other value Fahrenheit.
			if (ManagerHelper.getDataIntBuffered(upsModel, 1103, -1, connectMode) == 0)
			{
				tmpStrTemp = "\u00baC";
				isC = 1;
			}
			else
			{
				tmpStrTemp = "\u00baF";
				isC = 0;
			}

			// Slots 1..24 map to addresses 0..23, and j counts only the modules present, so the
			// rows stay packed with no gaps.
			for (i = 1; i < 25; i++)
			{
				if (PelreNex.modulePresent[i] == 1)
				{
					// One Inverter Record!
					// Address
					Layout4.itemDataInverter[j][0] = String.valueOf(i - 1);

					// Rating Output voltage
					if (PelreNex.outputVoltage[i] >= 0)
					{
						k = PelreNex.outputVoltage[i];
						// Voltages arrive in tenths, so 2200 becomes "220.0V". A negative reading
						// means no value and shows as "-", which is the same rule every guarded
						// column below follows.
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataInverter[j][1] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][1] = "-";
					}

					// Rating Input voltage
					if (PelreNex.ratedInputVoltage[i] >= 0)
					{
						k = PelreNex.ratedInputVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataInverter[j][2] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][2] = "-";
					}

					// Output High Loss voltage
					if (PelreNex.outputHighLossVoltage[i] >= 0)
					{
						k = PelreNex.outputHighLossVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataInverter[j][3] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][3] = "-";
					}

					// Output Low loss voltage
					if (PelreNex.outputLowLossVoltage[i] >= 0)
					{
						k = PelreNex.outputLowLossVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataInverter[j][4] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][4] = "-";
					}

					// Rating output power
					if (PelreNex.ratedOutputPower[i] >= 0)
					{
						k = PelreNex.ratedOutputPower[i];
						// Power is shown as a whole number of VA with no scaling.
						tmpStr = String.valueOf(k);
						tmpStr += "VA";
						Layout4.itemDataInverter[j][5] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][5] = "-";
					}

					// Rating output frequency
					if (PelreNex.ratedOutputFrequency[i] >= 0)
					{
						k = PelreNex.ratedOutputFrequency[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "Hz";
						Layout4.itemDataInverter[j][6] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][6] = "-";
					}

					// Module serial number
					Layout4.itemDataInverter[j][7] = PelreNex.serialNumbers[i];

					// Firmware version
					Layout4.itemDataInverter[j][8] = PelreNex.firmwareVersions[i];

					// Hardware version
					Layout4.itemDataInverter[j][9] = PelreNex.hardwareVersions[i];

					// Type;
					if (PelreNex.phaseType[i] == 0)
						Layout4.itemDataInverter[j][10] = "single-phase";
					else
						Layout4.itemDataInverter[j][10] = "Three-phase";

					// Output Voltage;
					if (PelreNex.moduleOutputVoltage[i] >= 0)
					{
						k = PelreNex.moduleOutputVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataInverter[j][11] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][11] = "-";
					}

					// Output Current;
					if (PelreNex.outputCurrent[i] >= 0)
					{
						k = PelreNex.outputCurrent[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "A";
						Layout4.itemDataInverter[j][12] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][12] = "-";
					}

					// Battery voltage
					if (PelreNex.batteryVoltage[i] >= 0)
					{
						k = PelreNex.batteryVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataInverter[j][13] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][13] = "-";
					}

					// Output frequency;
					if (PelreNex.outputFrequency[i] >= 0)
					{
						k = PelreNex.outputFrequency[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "Hz";
						Layout4.itemDataInverter[j][14] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][14] = "-";
					}

					// Output power
					if (PelreNex.outputPower[i] >= 0)
					{
						k = PelreNex.outputPower[i];
						tmpStr = String.valueOf(k);
						tmpStr += "VA";
						Layout4.itemDataInverter[j][15] = tmpStr;
					}				
					else
					{
						Layout4.itemDataInverter[j][15] = "-";
					}
					
					
					// Power Limit Status of Inverter module
					if (PelreNex.powerLimitStatus[i] >= 0)
					{
						k = PelreNex.powerLimitStatus[i];
						tmpStr = String.valueOf(k);
						tmpStr += "%";
						Layout4.itemDataInverter[j][16] = tmpStr;
					}
					else
					{
						Layout4.itemDataInverter[j][16] = "-";
					}					
					
					
					// Run time
					tmpStr = PelreNex.runtimeHours[i] + "Hours";
					Layout4.itemDataInverter[j][17] = tmpStr;

					// Temperature
					if (isC == 1)
					{
						tmpStr = String.valueOf(PelreNex.temperature[i]) + tmpStrTemp;
					}
					else
					{
						// Fahrenheit uses integer arithmetic, multiplying before dividing: 25
						// gives 77, and 21 gives 189 / 5 = 37 + 32 = 69 with the fraction dropped.
						tmpStr = String.valueOf(PelreNex.temperature[i] * 9 / 5 + 32) + tmpStrTemp;
					}
					Layout4.itemDataInverter[j][18] = tmpStr;

					// Inverter status
					Layout4.itemDataInverter[j][19] = PelreNex.statusText[i];
					// Inverter Line Voltage
					if (protocolCode == 25)
					{
						if (PelreNex.lineVoltage[i] >= 0)
						{
							k = PelreNex.lineVoltage[i];
							tmpStr = String.valueOf((double) k / 10);
							tmpStr += "V";
							Layout4.itemDataInverter[j][20] = tmpStr;
						}						
						else
						{
							Layout4.itemDataInverter[j][20] = "-";
						}
						

						if (PelreNex.lineFrequency[i] >= 0)
						{
							k = PelreNex.lineFrequency[i];
							tmpStr = String.valueOf((double) k / 10);
							tmpStr += "Hz";
							Layout4.itemDataInverter[j][21] = tmpStr;
						}					
						else
						{
							Layout4.itemDataInverter[j][21] = "-";
						}
						

						if (PelreNex.mbsPosition[i] == 0)
						{
							Layout4.itemDataInverter[j][22] = ManagerHelper.localize("INVERTER_TRANSFER_POSITION");
						}						
						else if (PelreNex.mbsPosition[i] == 1)
						{
							Layout4.itemDataInverter[j][22] = ManagerHelper.localize("INVERTER_NORMAL_POSITION");
						}						
						else if (PelreNex.mbsPosition[i] == 2)
						{
							Layout4.itemDataInverter[j][22] = ManagerHelper.localize("INVERTER_MAINS_BYPASS_POSITION");
						}						
						else if (PelreNex.mbsPosition[i] == 3)
						{
							Layout4.itemDataInverter[j][22] = ManagerHelper.localize("INVERTER_INVALID_POSITION");
						}						

						if (PelreNex.runMode[i] == 0)
						{
							Layout4.itemDataInverter[j][23] = ManagerHelper.localize("INVERTER_POWERON_RUNMODE");
						}						
						else if (PelreNex.runMode[i] == 1)
						{
							Layout4.itemDataInverter[j][23] = ManagerHelper.localize("INVERTER_STANDBY_RUNMODE");
						}						
						else if (PelreNex.runMode[i] == 2)
						{
							Layout4.itemDataInverter[j][23] = ManagerHelper.localize("INVERTER_BYPASS_RUNMODE");
						}						
						else if (PelreNex.runMode[i] == 3)
						{
							Layout4.itemDataInverter[j][23] = ManagerHelper.localize("INVERTER_LINE_RUNMODE");
						}						
						else if (PelreNex.runMode[i] == 4)
						{
							Layout4.itemDataInverter[j][23] = ManagerHelper.localize("INVERTER_BATTERY_RUNMODE");
						}						
						else if (PelreNex.runMode[i] == 5)
						{
							Layout4.itemDataInverter[j][23] = ManagerHelper.localize("INVERTER_FAULT_RUNMODE");
						}						
						

						// Priority 0 reuses the battery run-mode text and priority 1 the line
						// run-mode text.
						if (PelreNex.priority[i] == 0)
						{
							Layout4.itemDataInverter[j][24] = ManagerHelper.localize("INVERTER_BATTERY_RUNMODE");
						}						
						else if (PelreNex.priority[i] == 1)
						{
							Layout4.itemDataInverter[j][24] = ManagerHelper.localize("INVERTER_LINE_RUNMODE");
						}						
						

					}
					else
					{
						Layout4.itemDataInverter[j][20] = "-";
						Layout4.itemDataInverter[j][21] = "-";
						Layout4.itemDataInverter[j][22] = "-";
						Layout4.itemDataInverter[j][23] = "-";
						Layout4.itemDataInverter[j][24] = "-";
					}					

					// color smr for inverter
					if (currentView.equals("tableInverter"))
					{
						if (PelreNex.alarmFlags[i] != 0)
						{
							Layout4.colorSMR[j] = 1;
						}
						else
						{
							Layout4.colorSMR[j] = 0;
						}					
					}
					
					j++;
				}
			}

			// Rows after the last present module are blanked so that modules which went missing
			// since the last fill disappear from the table.
			for (; j < 24; j++)
			{
				Layout4.itemDataInverter[j][0] = "";
				Layout4.itemDataInverter[j][1] = "";
				Layout4.itemDataInverter[j][2] = "";
				Layout4.itemDataInverter[j][3] = "";
				Layout4.itemDataInverter[j][4] = "";
				Layout4.itemDataInverter[j][5] = "";
				Layout4.itemDataInverter[j][6] = "";
				Layout4.itemDataInverter[j][7] = "";
				Layout4.itemDataInverter[j][8] = "";
				Layout4.itemDataInverter[j][9] = "";
				Layout4.itemDataInverter[j][10] = "";
				Layout4.itemDataInverter[j][10] = "";
				Layout4.itemDataInverter[j][11] = "";
				Layout4.itemDataInverter[j][12] = "";
				Layout4.itemDataInverter[j][13] = "";
				Layout4.itemDataInverter[j][14] = "";
				Layout4.itemDataInverter[j][15] = "";
				Layout4.itemDataInverter[j][16] = "";
				Layout4.itemDataInverter[j][17] = "";
				Layout4.itemDataInverter[j][18] = "";
				Layout4.itemDataInverter[j][19] = "";
				Layout4.itemDataInverter[j][20] = "";
				Layout4.itemDataInverter[j][21] = "";
				Layout4.itemDataInverter[j][22] = "";
				Layout4.itemDataInverter[j][23] = "";
				Layout4.itemDataInverter[j][24] = "";
				
                // color smr for inverter
				if (currentView.equals("tableInverter"))
				{
					Layout4.colorSMR[j] = 0;
				}				
			}

			// Only the visible table is asked to redraw; hidden ones pick up the new data when
			// shown.
			if (currentView.equals("tableInverter"))
			{
				Layout4.tableInverter.updateUI();		
			}
			
			// Slot 25 is the single STS record, which always occupies row 0.
			if (PelreNex.modulePresent[25] == 1)
			{
				Layout4.itemDataSTS[0][0] = "0";

				// mains stts rate current
				if (PelreNex.stsRatedCurrent[0] >= 0)
				{
					k = PelreNex.stsRatedCurrent[0];
					tmpStr = String.valueOf(k);
					tmpStr += "A";
					Layout4.itemDataSTS[0][1] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][1] = "-";
				}

				// Module serial number
				Layout4.itemDataSTS[0][2] = PelreNex.serialNumbers[25];
				// Firmware version
				Layout4.itemDataSTS[0][3] = PelreNex.firmwareVersions[25];
				// Hardware version
				Layout4.itemDataSTS[0][4] = PelreNex.hardwareVersions[25];
				// Main line high loss voltage
				if (PelreNex.mainHighLossVoltage >= 0)
				{
					k = PelreNex.mainHighLossVoltage;
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][5] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][5] = "-";
				}

				// Main line low loss voltage
				if (PelreNex.mainLowLossVoltage >= 0)
				{
					k = PelreNex.mainLowLossVoltage;
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][6] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][6] = "-";
				}

				// Inv. line high loss voltage
				if (PelreNex.inverterHighLossVoltage >= 0)
				{
					k = PelreNex.inverterHighLossVoltage;
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][7] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][7] = "-";
				}

				// Inv. line low loss voltage
				if (PelreNex.inverterLowLossVoltage >= 0)
				{
					k = PelreNex.inverterLowLossVoltage;
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][8] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][8] = "-";
				}

				// Main line input voltage
				if (PelreNex.inputVoltage[25] >= 0)
				{
					k = PelreNex.inputVoltage[25];
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][9] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][9] = "-";
				}

				// Main line input freq
				if (PelreNex.inputFrequency[25] >= 0)
				{
					k = PelreNex.inputFrequency[25];
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "Hz";
					Layout4.itemDataSTS[0][10] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][10] = "-";
				}

				// INV line input voltage
				if (PelreNex.inverterInputVoltage >= 0)
				{
					k = PelreNex.inverterInputVoltage;
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][11] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][11] = "-";
				}

				// INV Output frequency
				if (PelreNex.inverterOutputFrequency >= 0)
				{
					k = PelreNex.inverterOutputFrequency;
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "Hz";
					Layout4.itemDataSTS[0][12] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][12] = "-";
				}

				// Output voltage
				if (PelreNex.outputVoltage[25] >= 0)
				{
					k = PelreNex.outputVoltage[25];
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "V";
					Layout4.itemDataSTS[0][13] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][13] = "-";
				}

				// Output Current
				if (PelreNex.outputCurrent[25] >= 0)
				{
					k = PelreNex.outputCurrent[25];
					// Unlike the inverter columns, STS output current is not scaled and is shown
					// in whole amps.
					tmpStr = String.valueOf(k);
					tmpStr += "A";
					Layout4.itemDataSTS[0][14] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][14] = "-";
				}

				// Output Power
				if (PelreNex.outputPower[25] >= 0)
				{
					k = PelreNex.outputPower[25];
					tmpStr = String.valueOf(k);
					tmpStr += "VA";
					Layout4.itemDataSTS[0][15] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][15] = "-";
				}

				// moudle output frequency

				if (PelreNex.outputFrequency[25] >= 0)
				{
					k = PelreNex.outputFrequency[25];
					tmpStr = String.valueOf((double) k / 10);
					tmpStr += "Hz";
					Layout4.itemDataSTS[0][16] = tmpStr;
				}
				else
				{
					Layout4.itemDataSTS[0][16] = "-";
				}

				// Run time
				tmpStr = PelreNex.runtimeHours[25] + "Hours";
				Layout4.itemDataSTS[0][17] = tmpStr;

				// Temperature
				if (isC == 1)
				{
					tmpStr = String.valueOf(PelreNex.temperature[25]) + tmpStrTemp;
				}
				else
				{
					tmpStr = String.valueOf(9 * PelreNex.temperature[25] / 5 + 32) + tmpStrTemp;
				}				
				Layout4.itemDataSTS[0][18] = tmpStr;

				// MBS status
				if (PelreNex.mbsStatus.equals("06"))
				{
					Layout4.itemDataSTS[0][19] = "MBP position";
				}
				else if (PelreNex.mbsStatus.equals("04"))
				{
					Layout4.itemDataSTS[0][19] = "MSS position";
				}
				else if (PelreNex.mbsStatus.equals("00"))
				{
					Layout4.itemDataSTS[0][19] = "Normal position";
				}
				else if (PelreNex.mbsStatus.equals("01"))
				{
					Layout4.itemDataSTS[0][19] = "ISS position";
				}
				else if (PelreNex.mbsStatus.equals("03"))
				{
					Layout4.itemDataSTS[0][19] = "IBP position";
				}
				else
				{
					Layout4.itemDataSTS[0][19] = "-";
				}

				// Output priority 1 shows the offline text, 0 the online text, and anything else
				// "-".
				if (PelreNex.outputPriority == 1)
				{
					Layout4.itemDataSTS[0][20] = ManagerHelper.localize("Dialog_SMRCtrl_Output_Priority_Offline");
				}
				else if (PelreNex.outputPriority == 0)
				{
					Layout4.itemDataSTS[0][20] = ManagerHelper.localize("Dialog_SMRCtrl_Output_Priority_Online");
				}
				else
				{
					Layout4.itemDataSTS[0][20] = "-";
				}
				// STS status
				Layout4.itemDataSTS[0][21] = PelreNex.statusText[25];

				// color smr for STS
				if (currentView.equals("tableSTS"))
				{
					if (PelreNex.alarmFlags[25] != 0)
					{
						Layout4.colorSMR[0] = 1;
					}
					else
					{
						Layout4.colorSMR[0] = 0;
					}	
				}
			}
			else
			{
				Layout4.itemDataSTS[0][0] = "";
				Layout4.itemDataSTS[0][1] = "";
				Layout4.itemDataSTS[0][2] = "";
				Layout4.itemDataSTS[0][3] = "";
				Layout4.itemDataSTS[0][4] = "";
				Layout4.itemDataSTS[0][5] = "";
				Layout4.itemDataSTS[0][6] = "";
				Layout4.itemDataSTS[0][7] = "";
				Layout4.itemDataSTS[0][8] = "";
				Layout4.itemDataSTS[0][9] = "";
				Layout4.itemDataSTS[0][10] = "";
				Layout4.itemDataSTS[0][11] = "";
				Layout4.itemDataSTS[0][12] = "";
				Layout4.itemDataSTS[0][13] = "";
				Layout4.itemDataSTS[0][14] = "";
				Layout4.itemDataSTS[0][15] = "";
				Layout4.itemDataSTS[0][16] = "";
				Layout4.itemDataSTS[0][17] = "";
				Layout4.itemDataSTS[0][18] = "";
				Layout4.itemDataSTS[0][19] = "";
				Layout4.itemDataSTS[0][20] = "";
				Layout4.itemDataSTS[0][21] = "";

				// color smr for STS
				if (currentView.equals("tableSTS"))
				{
					Layout4.colorSMR[0] = 0;
				}					
			}

			if (currentView.equals("tableSTS"))
			{
				new Layout4();
				Layout4.tableSTS.updateUI();
			}	

			j = 0;
			// Rectifiers occupy slots 28..51 and take addresses 0..23; slots 26 and 27 are not
			// read by this method.
			for (i = 28; i < 52; i++)
			{
				if (PelreNex.modulePresent[i] == 1)
				{
					// One Rectifier Record
					// Address
					Layout4.itemDataRectifier[j][0] = String.valueOf(i - 28);
					// Rating Input voltage
					if (PelreNex.ratedInputVoltage[i] >= 0)
					{
						k = PelreNex.ratedInputVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataRectifier[j][1] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][1] = "-";
					}

					// Rating output voltage
					if (PelreNex.moduleOutputVoltage[i] >= 0)
					{
						k = PelreNex.moduleOutputVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataRectifier[j][2] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][2] = "-";
					}

					// Rating Output power
					if (PelreNex.ratedOutputPower[i] >= 0)
					{
						k = PelreNex.ratedOutputPower[i];
						tmpStr = String.valueOf(k);
						// Rectifier rated and actual power are shown in W, not VA as for
						// inverters.
						tmpStr += "W";
						Layout4.itemDataRectifier[j][3] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][3] = "-";
					}

					// Module serial number
					Layout4.itemDataRectifier[j][4] = PelreNex.serialNumbers[i];
					// Firmware version
					Layout4.itemDataRectifier[j][5] = PelreNex.firmwareVersions[i];
					// Hardware version
					Layout4.itemDataRectifier[j][6] = PelreNex.hardwareVersions[i];
					// Main line input voltage
					if (PelreNex.inputVoltage[i] >= 0)
					{
						k = PelreNex.inputVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataRectifier[j][7] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][7] = "-";
					}

					// Output voltage
					if (PelreNex.outputVoltage[i] >= 0)
					{
						k = PelreNex.outputVoltage[i];
						tmpStr = String.valueOf((double) k / 10);
						tmpStr += "V";
						Layout4.itemDataRectifier[j][8] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][8] = "-";
					}

					// Output Current
					if (PelreNex.outputCurrent[i] >= 0)
					{
						k = PelreNex.outputCurrent[i];
						// Rectifier current is in hundredths, so 1234 becomes "12.34A".
						tmpStr = String.valueOf((double) k / 100);
						tmpStr += "A";
						Layout4.itemDataRectifier[j][9] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][9] = "-";
					}

					// Output Power
					if (PelreNex.outputPower[i] >= 0)
					{
						k = PelreNex.outputPower[i];
						tmpStr = String.valueOf(k);
						tmpStr += "W";
						Layout4.itemDataRectifier[j][10] = tmpStr;
					}
					else
					{
						Layout4.itemDataRectifier[j][10] = "-";
					}

					// Run time
					tmpStr = PelreNex.runtimeHours[i] + "Hours";
					Layout4.itemDataRectifier[j][11] = tmpStr;

					// Temperature
					if (isC == 1)
					{
						tmpStr = String.valueOf(PelreNex.temperature[i]) + tmpStrTemp;
					}
					else
					{
						tmpStr = String.valueOf(9 * PelreNex.temperature[i] / 5 + 32) + tmpStrTemp;
					}
					
					Layout4.itemDataRectifier[j][12] = tmpStr;
					// Rectifier status
					Layout4.itemDataRectifier[j][13] = PelreNex.statusText[i];

					// color smr for rectifier
					if (currentView.equals("tableRectifier"))
					{
						if (PelreNex.alarmFlags[i] != 0)
						{
							Layout4.colorSMR[j] = 1;
						}
						else
						{
							Layout4.colorSMR[j] = 0;
						}		
					}
					j++;
				}
			}

			for (; j < 24; j++)
			{
				Layout4.itemDataRectifier[j][0] = "";
				Layout4.itemDataRectifier[j][1] = "";
				Layout4.itemDataRectifier[j][2] = "";
				Layout4.itemDataRectifier[j][3] = "";
				Layout4.itemDataRectifier[j][4] = "";
				Layout4.itemDataRectifier[j][5] = "";
				Layout4.itemDataRectifier[j][6] = "";
				Layout4.itemDataRectifier[j][7] = "";
				Layout4.itemDataRectifier[j][8] = "";
				Layout4.itemDataRectifier[j][9] = "";
				Layout4.itemDataRectifier[j][10] = "";
				Layout4.itemDataRectifier[j][11] = "";
				Layout4.itemDataRectifier[j][12] = "";
				Layout4.itemDataRectifier[j][13] = "";
				
                // color smr for rectifier
				if (currentView.equals("tableRectifier"))
				{
					Layout4.colorSMR[j] = 0;
				}				
			}

			if (currentView.equals("tableRectifier"))
			{
				Layout4.tableRectifier.updateUI();	
			}	

		}

		/**
		 * The module node sits four levels below the list holding ports. The great-grandparent
		 * supplies nodeName and its position, and the tree item's IP picks the buffer and port
		 * entry.
		 */
		final void selectCabinetNode(DefaultMutableTreeNode nn) throws Exception
		{
			int portItemIndex = nn.getParent().getParent().getParent().getParent().getIndex(nn.getParent().getParent().getParent());
			Manager2.nodeName = nn.getParent().getParent().getParent().toString();
			TreeItem nni = (TreeItem) (nn.getUserObject());

			int localBuffer = ManagerHelper.viewBufferOf(nni);
			NodeInfo ni = ManagerHelper.findPortInfo(localBuffer, nni.getIp(), nodeName);

			portIndex = ni.portIndex;

			String pfx = "Module";
			// The unit index packs the module number into the low four bits and the zero-based
			// cabinet number above them. Cabinet2 with Module5 gives 5 + ((2 - 1) << 4) = 21.
			int moduleIndex = ManagerHelper.parseSuffixInt(nn.toString(), pfx, 0);
			pfx = "Cabinet";
			int cabinetIndex = ManagerHelper.parseSuffixInt(nn.getParent().toString(), pfx, 1);
			Manager2.upsIndex = moduleIndex + ((cabinetIndex - 1) << 4);

			ManagerHelper.findAgentEntryIndex(localBuffer, nni.getIp());
			// The protocol is resolved for the chosen buffer and port with unit 0, so every module
			// in a cabinet shares one protocol.
			Manager2.protocolCode = ManagerHelper.resolveProtocol(localBuffer, 0, portIndex, 0);

			showChartView();
		}

		/**
		 * English column titles double as localize keys. Each table must have at least as many
		 * columns as its name array, or getColumn throws. vmPanel must exist before this runs, so
		 * main calls it only after creating it, and refreshAll reaches it after a language change.
		 */
		static void setColumnNames()
		{
			Layout4.columnNamesInverter[0] = ManagerHelper.localize("Module address");
			Layout4.columnNamesInverter[1] = ManagerHelper.localize("Rating Output voltage");
			Layout4.columnNamesInverter[2] = ManagerHelper.localize("Rating Input voltage");
			Layout4.columnNamesInverter[3] = ManagerHelper.localize("Output High Loss voltage");
			Layout4.columnNamesInverter[4] = ManagerHelper.localize("Output Low loss voltage");
			Layout4.columnNamesInverter[5] = ManagerHelper.localize("Rating output power");
			Layout4.columnNamesInverter[6] = ManagerHelper.localize("Rating output frequency");
			Layout4.columnNamesInverter[7] = ManagerHelper.localize("Module serial number");
			Layout4.columnNamesInverter[8] = ManagerHelper.localize("Firmware version");
			Layout4.columnNamesInverter[9] = ManagerHelper.localize("Hardware version");
			Layout4.columnNamesInverter[10] = ManagerHelper.localize("Type");
			Layout4.columnNamesInverter[11] = ManagerHelper.localize("Output Voltage");
			Layout4.columnNamesInverter[12] = ManagerHelper.localize("Output Current");
			Layout4.columnNamesInverter[13] = ManagerHelper.localize("Battery voltage");
			Layout4.columnNamesInverter[14] = ManagerHelper.localize("Output frequency");
			Layout4.columnNamesInverter[15] = ManagerHelper.localize("Output power");
			Layout4.columnNamesInverter[16] = ManagerHelper.localize("Power Limit Status of Inverter module");
			Layout4.columnNamesInverter[17] = ManagerHelper.localize("Runtime");
			Layout4.columnNamesInverter[18] = ManagerHelper.localize("Temperature");
			Layout4.columnNamesInverter[19] = ManagerHelper.localize("Inverter status");
			Layout4.columnNamesInverter[20] = ManagerHelper.localize("INVERTER_LINE_VOLTAGE");
			Layout4.columnNamesInverter[21] = ManagerHelper.localize("INVERTER_LINE_FREQUENCY");
			Layout4.columnNamesInverter[22] = ManagerHelper.localize("INVERTER_MBS_POSITION");
			Layout4.columnNamesInverter[23] = ManagerHelper.localize("INVERTER_RUN_MODE");
			Layout4.columnNamesInverter[24] = ManagerHelper.localize("INVERTER_PRIORITY");

			Layout4.columnNamesSTS[0] = ManagerHelper.localize("Module address");
			Layout4.columnNamesSTS[1] = ManagerHelper.localize("Module type");
			Layout4.columnNamesSTS[2] = ManagerHelper.localize("Module serial number");
			Layout4.columnNamesSTS[3] = ManagerHelper.localize("Firmware version");
			Layout4.columnNamesSTS[4] = ManagerHelper.localize("Hardware version");
			Layout4.columnNamesSTS[5] = ManagerHelper.localize("Main high loss voltage");
			Layout4.columnNamesSTS[6] = ManagerHelper.localize("Main low loss voltage");
			Layout4.columnNamesSTS[7] = ManagerHelper.localize("Inverter high loss voltage");
			Layout4.columnNamesSTS[8] = ManagerHelper.localize("Inverter low loss voltage");
			Layout4.columnNamesSTS[9] = ManagerHelper.localize("Mains I/P voltage");
			Layout4.columnNamesSTS[10] = ManagerHelper.localize("Mains I/P frequency");
			Layout4.columnNamesSTS[11] = ManagerHelper.localize("INV I/P voltage");
			Layout4.columnNamesSTS[12] = ManagerHelper.localize("INV O/P frequency");
			Layout4.columnNamesSTS[13] = ManagerHelper.localize("STS O/P voltage");
			Layout4.columnNamesSTS[14] = ManagerHelper.localize("STS O/P Current");
			Layout4.columnNamesSTS[15] = ManagerHelper.localize("STS O/P Power");
			Layout4.columnNamesSTS[16] = ManagerHelper.localize("STS O/P frequency");
			Layout4.columnNamesSTS[17] = ManagerHelper.localize("Runtime");
			Layout4.columnNamesSTS[18] = ManagerHelper.localize("Temperature");
			Layout4.columnNamesSTS[19] = ManagerHelper.localize("MBS status");
			Layout4.columnNamesSTS[20] = ManagerHelper.localize("O/P Priority");
			Layout4.columnNamesSTS[21] = ManagerHelper.localize("STS status");

			Layout4.columnNamesRectifier[0] = ManagerHelper.localize("Module address");
			Layout4.columnNamesRectifier[1] = ManagerHelper.localize("Rating Input voltage");
			Layout4.columnNamesRectifier[2] = ManagerHelper.localize("Rating Output voltage");
			Layout4.columnNamesRectifier[3] = ManagerHelper.localize("Rating output power");
			Layout4.columnNamesRectifier[4] = ManagerHelper.localize("Module serial number");
			Layout4.columnNamesRectifier[5] = ManagerHelper.localize("Firmware version");
			Layout4.columnNamesRectifier[6] = ManagerHelper.localize("Hardware version");
			Layout4.columnNamesRectifier[7] = ManagerHelper.localize("Mains I/P voltage");
			Layout4.columnNamesRectifier[8] = ManagerHelper.localize("Output Voltage");
			Layout4.columnNamesRectifier[9] = ManagerHelper.localize("Output Current");
			Layout4.columnNamesRectifier[10] = ManagerHelper.localize("Output power");
			Layout4.columnNamesRectifier[11] = ManagerHelper.localize("Runtime");
			Layout4.columnNamesRectifier[12] = ManagerHelper.localize("Temperature");
			Layout4.columnNamesRectifier[13] = ManagerHelper.localize("Rectifier status");

			for (int i = 0; i < Layout4.columnNamesInverter.length; i++)
			{
				Layout4.tableInverter.getColumnModel().getColumn(i).setHeaderValue(Layout4.columnNamesInverter[i]);
			}

			for (int i = 0; i < Layout4.columnNamesSTS.length; i++)
			{
				Layout4.tableSTS.getColumnModel().getColumn(i).setHeaderValue(Layout4.columnNamesSTS[i]);
			}

			for (int i = 0; i < Layout4.columnNamesRectifier.length; i++)
			{
				Layout4.tableRectifier.getColumnModel().getColumn(i).setHeaderValue(Layout4.columnNamesRectifier[i]);
			}

			Layout4.tableInverter.updateUI();
			Layout4.tableSTS.updateUI();
			Layout4.tableRectifier.updateUI();

			vmPanel.updateLanguage();

		}

		/**
		 * update toolbar, fill with icons when 1, clear icons of toolbar when
		 * other values
		 */
		public final void updateToolBar(final int flag)
		{
			// Every icon is loaded on each call, although with a flag other than 1 only the search
			// icon is used.
			ImageIcon CloseParaIcon = new ImageIcon(Manager2.class.getResource("images/Image1.gif"));
			ImageIcon CalendarIcon = new ImageIcon(Manager2.class.getResource("images/Image2.gif"));
			ImageIcon EventActIcon = new ImageIcon(Manager2.class.getResource("images/Image3.gif"));
			ImageIcon EventLogIcon = new ImageIcon(Manager2.class.getResource("images/Image4.gif"));
			ImageIcon DataLogIcon = new ImageIcon(Manager2.class.getResource("images/Image5.gif"));
			new ImageIcon(Manager2.class.getResource("images/Image6.gif"));
			ImageIcon HelpIcon = new ImageIcon(Manager2.class.getResource("images/Image7.gif"));
			ImageIcon SearchIcon = new ImageIcon(Manager2.class.getResource("images/searchport.gif"));
			
			ImageIcon InfosecIcon = new ImageIcon(Manager2.class.getResource("images/infosec.gif"));
			ImageIcon PKHttpIcon = new ImageIcon(Manager2.class.getResource("images/POWERSOFT1.gif"));

			// With a flag other than 1 the toolbar is emptied and the six buttons are added back
			// below without icons or listeners being set again. updateMenuTexts uses 0; main calls
			// with 1 once while building the window.
			if (flag != 1)
			{
				// clear all items on ToolBar
				toolBar.removeAll();

			}
			else
			{
				downParaButton.setIcon(CloseParaIcon);
				downParaButton.setToolTipText(ManagerHelper.localize("ToolBarDownPara"));
				downParaButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								Manager2.showSettingsDialog();
							}

						});

				calendarButton.setIcon(CalendarIcon);
				calendarButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								// Each toolbar action is queued on the event thread so the click
								// handler returns before the modal dialog opens.
								SwingUtilities.invokeLater(new ToolbarCalendarRunner(new Manager2()));
							}
						});

				eventActButton.setIcon(EventActIcon);
				eventActButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								SwingUtilities.invokeLater(new ToolbarEventSettingRunner(new Manager2()));
							}
						});

				eventLogButton.setIcon(EventLogIcon);
				// set listener on Event Log Button
				eventLogButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								SwingUtilities.invokeLater(new ToolbarEventLogRunner(new Manager2()));
							}
						});

				dataLogButton.setIcon(DataLogIcon);
				dataLogButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								SwingUtilities.invokeLater(new ToolbarDataLogRunner(new Manager2()));
							}
						});

				helpButton.setIcon(HelpIcon);
				// add listener for helpButton
				helpButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								SwingUtilities.invokeLater(new ToolbarHelpRunner(new Manager2()));
							}

						});

				webButton.setIcon(PKHttpIcon);
				// add listener for webButton
				webButton.addActionListener(new BaseActionListener()
						{
							public final void actionPerformed(ActionEvent e)
							{
								// sub class ActionPerformed
								super.actionPerformed(e);
								SwingUtilities.invokeLater(new OpenVendorWebsiteRunner(new Manager2()));
							}

						});

				infosecLabel.setIcon(InfosecIcon);
			}

			// These steps run for both flags, so the toolbar always ends with the six buttons in
			// this order.
			toolBar.setBorder(null);
			toolBar.setDoubleBuffered(true);
			toolBar.setBorderPainted(false);

			toolBar.add(downParaButton);
			toolBar.add(calendarButton);
			toolBar.add(eventActButton);
			toolBar.add(eventLogButton);
			toolBar.add(dataLogButton);
			toolBar.add(helpButton);

			searchLabel.setIcon(SearchIcon);
			// The search label appears only in local mode, and only when key 114 reads 1 or a
			// protocol 14 or 25 device reports 1 under key 712. When both hold, the searching text
			// from key 114 wins.
			if (((ManagerHelper.getDataIntBuffered(upsModel, 114, -1, 0) == 1)
						|| (((protocolCode == 14) || (protocolCode == 25)) && (ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 712, portIndex, 0, -1, 0) == 1))) && (connectMode == 0))
			{
				if (ManagerHelper.getDataIntBuffered(upsModel, 114, -1, 0) == 1)
				{
					searchLabel.setText(ManagerHelper.localize("MainLayout_SearchingUPS"));
				}
				else if (((protocolCode == 14) || (protocolCode == 25)) && (ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel, 712, portIndex, 0, -1, 0) == 1))
				{
					searchLabel.setText(ManagerHelper.localize("MainLayout_ReAddressing"));
				}
				else
				{
					searchLabel.setText("");
				}
				searchLabel.setForeground(Color.red);
				toolBar.add(searchLabel);
			}
			else
			{
				searchLabel.setText("");
			}

			// updateUI then repaint makes the toolbar lay out and draw the changed set of
			// components.
			toolBar.updateUI();
			toolBar.repaint();

		}

		/**
		 * Enables the System, Monitor, Control and Logs items for the node currently selected in
		 * the tree, calling updateControlMenuState and DeviceMenuHelper along the way.
		 */
		public final void updateMenus()
		{
			boolean bEnable = false;
			boolean bEnableModify = false;
			DefaultMutableTreeNode selTree;
			int tmpNum = 0;

			selTree = TreeManager.instance.getSelectedNode();

			// Local modes 0 and 3, or a node DeviceMenuHelper treats as local, may always modify.
			// A remote agent needs key 261 to read 1. The management item is enabled only while
			// control is not already accepted.
			if ((connectMode == 3) || (connectMode == 0) || (DeviceMenuHelper.isLocalNode(selTree)))
			{
				// local machine
				bEnable = !controlAccepted;
				bEnableModify = true;
			}
			else
			{
				// remote machine
				tmpNum = ManagerHelper.getDataIntBuffered(upsModel, 261, -1, connectMode);
				if (tmpNum == 1)
				{
					// controllable
					bEnable = !controlAccepted;
					bEnableModify = true;
				}
				else
				{
					// not controllable
					bEnable = false;
					bEnableModify = false;
				}
			}

			ManagerHelper.setMenuEnabled(byManagementItem, bEnable);
			ManagerHelper.setMenuEnabled(agentPermissionItem, bEnableModify);
			DeviceMenuHelper.updateMonitorMenus();
			// Key 145 gates auto search in modes 0, 1 and 2. When it reads 1 the item follows
			// controlAccepted; other modes disable it.
			int autoSearchEnable = ManagerHelper.getDataIntBuffered(upsModel, 145, -1, connectMode);
			if (((connectMode == 0) || (connectMode == 1) || (connectMode == 2)))
			{
				if (autoSearchEnable == 1)
				{
					bEnable = controlAccepted;
					ManagerHelper.setMenuEnabled(autoSearchItem, bEnable);					
				}
				else
				{
					ManagerHelper.setMenuEnabled(autoSearchItem, false);
				}
				// The mode test repeats the outer one, so within this block only key 145 decides
				// the wizard item.
				if (((connectMode == 0) || (connectMode == 1) || (connectMode == 2)) && (autoSearchEnable == 1))
				{
					bEnable = controlAccepted;
					wizardHolder.setMenuEnabled(bEnable);

					// judge whether click the Red Frame ,if click ,suspend wizard.
					boolean bInRedArea = false;
					TreeNode TreeNodeTarget = null;

					TreeNodeTarget = TreeManager.instance.getSelectedNode();

					// The wizard stays enabled only for the Root node itself or a node with an
					// ancestor, or itself, labelled LAN. The loop walks parents until it finds one
					// or runs out.
					if (TreeNodeTarget != null && "Root".equals(TreeNodeTarget.toString()))
					{
						bInRedArea = true;
					}
					else
					{
						while (TreeNodeTarget != null)
						{
							if ("LAN".equals(TreeNodeTarget.toString()))
							{
								bInRedArea = true;
								break;
							}
							TreeNodeTarget = TreeNodeTarget.getParent();
						}
					}

					if (!bInRedArea)
					{
						Manager2.wizardHolder.setMenuEnabled(false);
					}
				}
				else
				{
					wizardHolder.setMenuEnabled(false);
				}
			}
			else
			{
				ManagerHelper.setMenuEnabled(autoSearchItem, false);
				wizardHolder.setMenuEnabled(false);
			}

			// Both branches enable the COM port item, so the value of key 107 does not change its
			// state.
			tmpNum = ManagerHelper.getDataIntBuffered(upsModel, 107, -1, connectMode);
			if (tmpNum != -1)
			{
				ManagerHelper.setMenuEnabled(comPortItem, true);
			}
			else
			{
				ManagerHelper.setMenuEnabled(comPortItem, true);				
			}

			updateControlMenuState();

			// The internal alarm item is offered only for protocols 14 and 25, and only in chart
			// view or one of the three module tables.
			if ((protocolCode == 14) || (protocolCode == 25))
			{
				if (("chart".equals(currentView)) || ("tableSTS".equals(currentView)) || ("tableInverter".equals(currentView)) || ("tableRectifier".equals(currentView)))
				{
					ManagerHelper.setMenuEnabled(internalAlarmItem, true);
				}
				else
				{
					ManagerHelper.setMenuEnabled(internalAlarmItem, false);
				}
			}
			else
			{
				ManagerHelper.setMenuEnabled(internalAlarmItem, false);
			}

			DeviceMenuHelper.updateMenuState();

		}

	/** After the SNMP port changed, the manager reads the agent's SNMP configuration again. */
	public void setReopenSnmp(boolean reopen)
	{
		if (reopen)
		{
			ManagerHelper.readSnmpCfg(upsModel);
		}
	}

	/**
	 * Builds the application on the main thread in a fixed order: look and feel and component
	 * objects first, then the checks that may exit, store setup, preferences, fonts, menus,
	 * toolbar, tree, tables and cards, and finally the frame, the animation, the poll thread and
	 * the first-run wizard. Later steps read fields set by earlier ones.
	 */
	public static void main(String[] args)
	{
		try
		{
			// A failure to set the system look and feel is ignored and the default look and feel
			// stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{

		}

		GuiStyleConstants.TABLE_HEADER_COLOR = new Color(220,233,244);

		layoutSizes.init();

		// fall back to the basic UI classes when a synth look and feel is active
		String strTextFiledUI = (String) UIManager.get("TextFieldUI");
		if (!Strtool.isEmpty(strTextFiledUI) && strTextFiledUI.contains("javax.swing.plaf.synth."))
		{
			UIManager.put("FormattedTextFieldUI", "javax.swing.plaf.basic.BasicFormattedTextFieldUI");
			UIManager.put("TextFieldUI", "javax.swing.plaf.basic.BasicTextFieldUI");
			UIManager.put("ScrollBarUI", "javax.swing.plaf.basic.BasicScrollBarUI");
		}

		// The tree, its model and its scroll pane are set up here because main is the one place
		// that creates TreeManager's components.
		TreeManager.instance.scrollPane = new JScrollPane();

		TreeManager.instance.rootNode = new DefaultMutableTreeNode(new TreeItem("Root", "", "", 0));

		TreeManager.instance.treeModel = new DefaultTreeModel(TreeManager.instance.rootNode);
		TreeManager.instance.tree = new JTree(TreeManager.instance.treeModel);
		TreeManager.instance.scrollPane = new JScrollPane(TreeManager.instance.tree);

		TreeManager.instance.popupMenu = new JPopupMenu();
		TreeManager.instance.deleteLogItem = new JMenuItem();
		// Every component is created before any method that touches it runs, such as
		// updateMenuTexts and updateToolBar.
		toolBar = new JToolBar();
		menuBar = new JMenuBar();
		downParaButton = new JButton();
		calendarButton = new JButton();
		eventActButton = new JButton();
		eventLogButton = new JButton();
		dataLogButton = new JButton();
		helpButton = new JButton();
		webButton = new JButton();
		searchLabel = new JLabel();
		infosecLabel = new JLabel();
		northPanel = new JPanel();

		exitItem = new JMenuItem();
		systemMenu = new JMenu();
		monitorMenu = new JMenu();
		customAgentItem = new JMenuItem();
		autoSearchItem = new JMenuItem();
		comPortItem = new JMenuItem();
		setupMenu = new JMenu();
		byManagementItem = new JMenuItem();
		eventSetupItem = new JMenuItem();
		shutdownArgItem = new JMenuItem();
		recordsItem = new JMenuItem();
		wakeUpItem = new JMenuItem();
		smtpItem = new JMenuItem();
		smsItem = new JMenuItem();
		agentPermissionItem = new JMenuItem();
		wizardHolder = new MenuItemHolder();
		modelItem = new JMenuItem();
		preferenceMenu = new JMenu();

		bottomImageMenu = new JMenu();
		bgNoneItem = new JRadioButtonMenuItem();
		bgColorItem = new JRadioButtonMenuItem();
		bgGradientItem = new JRadioButtonMenuItem();
		bgTextItem = new JRadioButtonMenuItem();
		bgGridItem = new JRadioButtonMenuItem();
		bgPictureItem = new JRadioButtonMenuItem();
		tempMenu = new JMenu();
		tempCItem = new JRadioButtonMenuItem();
		tempFItem = new JRadioButtonMenuItem();
		dateFormatMenu = new JMenu();
		yymmddItem = new JRadioButtonMenuItem();
		mmddyyItem = new JRadioButtonMenuItem();
		ddmmyyItem = new JRadioButtonMenuItem();
		advanceItem = new JMenuItem();
		helpMenu = new JMenu();
		aboutItem = new JMenuItem();
		helpContentItem = new JMenuItem();
		controlMenu = new JMenu();
		bootItem = new JMenuItem();
		immediatelyItem = new JMenuItem();
		cancelTestItem = new JMenuItem();
		upsCtlParaItem = new JMenuItem();
		batteryCtlParaItem = new JMenuItem();
		calendarItem = new JMenuItem();
		selfItem = new JMenuItem();
		lightingItem = new JMenuItem();
		outletItem = new JMenuItem();
		batTestSettingItem = new JMenuItem();
		logsMenu = new JMenu();
		logsEventItem = new JMenuItem();
		logsDataItem = new JMenuItem();
		internalAlarmItem = new JMenuItem();
		languageMenu = new JMenu();
		englishItem = new JRadioButtonMenuItem();
		chineseTradItem = new JRadioButtonMenuItem();
		chineseSimpItem = new JRadioButtonMenuItem();
		germanItem = new JRadioButtonMenuItem();
		frenchItem = new JRadioButtonMenuItem();
		italianItem = new JRadioButtonMenuItem();
		spanishItem = new JRadioButtonMenuItem();
		polishItem = new JRadioButtonMenuItem();
		turkishItem = new JRadioButtonMenuItem();
		russianItem = new JRadioButtonMenuItem();
		portugueseItem = new JRadioButtonMenuItem();
		iranianItem = new JRadioButtonMenuItem();
		thaiItem = new JRadioButtonMenuItem();
		japaneseItem = new JRadioButtonMenuItem();
		adminLoginMenu = new JMenu();
		acceptControlItem = new JCheckBoxMenuItem();
		webServerItem = new JMenuItem();
		webUrlItem = new JMenuItem();

		DeviceMenuHelper.createMenuItems();

		String str1;
		String str6;

		JFrame progressFrame = new JFrame(ClickTimer.appTitle() + " Manager");
		progressFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		progressFrame.getAccessibleContext().setAccessibleDescription("A sample application to demonstrate the Swing UI components");

		JLabel status;
		final JProgressBar progressBar;
		// The bar's maximum is 11, and the later setValue(12) leaves it full because the default
		// range model keeps values within 0..11.
		int progressBarMaximum = 11;

		// Option panes opened without a parent attach to the progress frame until main points them
		// at mainFrame further down.
		JOptionPane.setRootFrame(progressFrame);

		JPanel pan = new JPanel()
		{
			public final Insets getInsets()
			{
				return new Insets(40,30,20,30);
			};
		};
		pan.setLayout(new BoxLayout(pan,BoxLayout.Y_AXIS));

		progressFrame.getContentPane().add(pan,BorderLayout.CENTER);

		Dimension d = new Dimension(400,20);

		status = new JLabel("Loading, please wait...");
		status.setMaximumSize(d);
		status.setPreferredSize(d);

		pan.add(status);
		pan.add(Box.createRigidArea(new Dimension(1,20)));

		progressBar = new JProgressBar(0, progressBarMaximum);
		progressBar.setStringPainted(true);
		status.setLabelFor(progressBar);
		progressBar.getAccessibleContext().setAccessibleName("SwingSet loading progress");
		pan.add(progressBar);

		progressFrame.setSize(400,200);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Subtracting half of the 400 by 200 size centres the progress window on the screen.
		progressFrame.setLocation(screenSize.width/2-200,screenSize.height/2-100);
		progressFrame.show();
		progressFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		status.setText("Loading:OS Data...");

		upsModel = BitUtil.defaultFlag();
		progressBar.setValue(1);

		localHost = AppDirectory.hostName(upsModel);
		try
		{
			Thread.sleep(500);
		}
		catch (Exception e)
		{
		}

		// A zero model from BitUtil.defaultFlag ends the program with status -1 after the short
		// pause.
		if (upsModel == 0)
		{
			System.gc();
			System.exit(-1);
		}

		status.setText("Connecting RMI Service...");
		try
		{
			Thread.sleep(500);
		}
		catch (Exception e)
		{
		}

		if (Manager2.rmi == null)
		{
			ManagerHelper.connectToManager();
		}

		if (Manager2.rmi == null)
		{
			status.setText("Agent is not running. Please start the Agent first.");
			try
			{
				Thread.sleep(5000);
			}
			catch (Exception e)
			{
			}
			System.exit(-1);
		}

		progressBar.setValue(2);
		// When a running manager is reported, the check is repeated after 10 seconds and the
		// program exits only if it is still reported.
		if ((ManagerHelper.checkManagerRunning() == 1))
		{
			// check if monitor run
			status.setText("check if monitor run twice...");
			try
			{
				Thread.sleep(10000);
			}
			catch (Exception e)
			{
			}

			if ((ManagerHelper.checkManagerRunning() == 1))
			{
				System.gc();
				System.exit(-1);
			}
		}
		// Keys 131 and 133 are set to 1 and 2 at start, and exitApp sets both back to 0.
		ManagerHelper.setDataBuffered(upsModel, 131, 1, "", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 133, 2, "", -1, 0);

		try
		{
			if (JavaVersion.isJava5OrNewer())
			{
				// On Java 5 or newer a CancelWriter is told to write true; any exception from it
				// is ignored.
				CancelWriter cll = new CancelWriter();
				cll.writeCancel(true);
			}

		}
		catch (Exception ee)
		{
		}

		// get install path
		status.setText("Loading:Get Install path...");
		try
		{
			// getResource returns null when the class file cannot be found, and the resulting
			// exception ends the program with status -1.
			String druName = Manager2.class.getResource("Manager2.class").getFile();
		}
		catch (Exception ee)
		{
			// show error message, exit!
			System.gc();
			System.exit(-1);
		}
		// Each data, event, config, temp, error, trace and SNMP file is placed in the install
		// directory under its own key. Key 124 stores the directory itself, which showHelp uses to
		// find the help set.
		str1 = BitUtil.appDirectory();

		ManagerHelper.setDataBuffered(upsModel, 102, -1, str1 + "PELRENEX.CSV", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 103, -1, str1 + "UPSEVENT.CSV", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 104, -1, str1 + "UPSPILOT.CFG", -1, 0);
		// Model 29 keeps its temp file in java.io.tmpdir with a backslash appended; every other
		// model keeps it in the install directory.
		if (upsModel == 29)
		{
			String tmpString = System.getProperty("java.io.tmpdir");
			tmpString += "\\";
			ManagerHelper.setDataBuffered(upsModel, 105, -1, tmpString + "UPSPILOT.TMP", -1, 0);
		}
		else
		{
			ManagerHelper.setDataBuffered(upsModel, 105, -1, str1 + "UPSPILOT.TMP", -1, 0);
		}
		ManagerHelper.setDataBuffered(upsModel, 106, -1, str1 + "UPSPILOT.ERR", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 108, -1, str1 + "UPSPILOT.TRA", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 109, -1, str1 + "SNMPCFG.CSV", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 147, -1, str1 + "SNMPEVENT.CSV", -1, 0);

		// Key 107 stores the model so main can read it back further down.
		ManagerHelper.setDataBuffered(upsModel, 107, upsModel, "", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 124, -1, str1 , -1, 0);

		progressBar.setValue(3);

		status.setText("Loading:Get Monitor run status...");

		// Waits up to 5 seconds, polling every 500 ms, while key 120 reads 1. main sets the same
		// key to 1 while it loads the configuration below and clears it afterwards.
		long startTime = System.currentTimeMillis();
		while (true)
		{
			long elaspeTime = System.currentTimeMillis() - startTime;
			if (elaspeTime >= (5 * 1000))
			{
				break;
			}

			int agentRunningFlag = ManagerHelper.getDataIntBuffered(upsModel, 120, -1, 0);
			if (agentRunningFlag != 1)
			{
				break;
			}

			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException ee)
			{
			}
		}

		int intfNumber = ManagerHelper.getDataIntBuffered(upsModel, 101, -1, 0);

		// The configuration is loaded only when key 101 is 0 and neither key 114 nor key 121 reads
		// 1. Key 121 is set to 1 at the end, so this guard fails once the block has run.
		if ((intfNumber == 0) && (ManagerHelper.getDataIntBuffered(upsModel, 114, -1, 0) != 1) && (ManagerHelper.getDataIntBuffered(upsModel, 121, -1, 0) != 1))
		{
			if (JavaVersion.isJava5OrNewer())
			{
				ManagerHelper.readSnmpCfg(upsModel);
				ManagerHelper.resetDeviceBuffers();
			}

			ManagerHelper.setDataBuffered(upsModel, 120, 1, "", -1, 0);
			// A return of 1 from readCfg fills memory from the configuration. Otherwise defaults
			// are used, serial ports are scanned except for model 21, and keys 250 and 251 become
			// 1 for models 8, 10, 13, 17, 20 and 21, and 0 for the rest.
			if (new ManagerHelper().readCfg(upsModel) == 1)
			{
				// read cfg success!
				new ManagerHelper().initMemoryWithCfg(upsModel);
			}
			else
			{
				new ManagerHelper().initMemoryWithoutCfg(upsModel);

				if (upsModel != 21)
				{
					new ManagerHelper().scanSerialPorts(upsModel);
				}

				switch (upsModel)
				{
					case 8:
					case 13:
					case 17:
					case 20:
					case 21:
						ManagerHelper.setDataBuffered(upsModel, 250, 1, "", -1, 0);
						ManagerHelper.setDataBuffered(upsModel, 251, 1, "", -1, 0);
						break;
					case 10:
						ManagerHelper.setDataBuffered(upsModel, 250, 1, "", -1, 0);
						ManagerHelper.setDataBuffered(upsModel, 251, 1, "", -1, 0);
						break;
					default:
						ManagerHelper.setDataBuffered(upsModel, 250, 0, "", -1, 0);
						ManagerHelper.setDataBuffered(upsModel, 251, 0, "", -1, 0);
						break;
				}
			}
			ManagerHelper.setDataBuffered(upsModel, 120, 0, "", -1, 0);
			ManagerHelper.setDataBuffered(upsModel, 121, 1, "", -1, 0);

		}

		if ((upsModel == 8) || (upsModel == 24))
		{
			leftPaneWidth = 150;
		}

		// The model decides which network gathering routine runs; models not listed gather none.
		switch (upsModel)
		{
			case 1:
			case 2:
			case 10:
			case 11:
			case 12:
			case 23:
			case 29:
				new ManagerHelper().refreshNetworkInfo();
				break;
			case 6:
			case 9:
			case 13:
			case 15:
			case 17:
			case 20:
			case 28:
				new ManagerHelper().collectBroadcastAddresses();
				break;
			case 8:
			case 24:
				new ManagerHelper().refreshNetworkInfo();
				break;
			case 14:
				new ManagerHelper().collectBroadcastFromDeviceIp();
				break;
			case 16:
				new ManagerHelper().collectBroadcastAddressesAlt();
				break;
			case 21:
				new ManagerHelper().collectBroadcastAddressesLan();
				break;
			default:
				break;

		}

		int ifNum = 0;
		ifNum = ManagerHelper.getDataIntBuffered(upsModel, 1926, -1, 0);
		if (ifNum == 0)
		{
			try
			{
				// set local ip address
				str6 = broadcastIp;
				ManagerHelper.setDataBuffered(upsModel, 1925, -1, str6, ifNum, 0);

				// set broadcast address
				String broadcastAddr = new ManagerHelper().broadcastAddress(str6, "255.255.255.0");
				ManagerHelper.setDataBuffered(upsModel, 1927, -1, broadcastAddr, ifNum, 0);

				// set default interface number
				ManagerHelper.setDataBuffered(upsModel, 1926, 1, "", -1, 0);
			}
			catch (Exception e1)
			{
			}
		}

		progressBar.setValue(4);
		status.setText("Loading:Init remote buffer...");

		progressBar.setValue(5);
		status.setText("Loading:Init local datas...");

		// The manager starts in local mode, aimed at broadcastIp.
		connectMode = 0;
		try
		{
			agentIp = broadcastIp;
			Context.localIp = localIp = broadcastIp;
		}
		catch (Exception uhe1)
		{
			agentIp = "127.0.0.1";
			localIp = "127.0.0.1";
		}

		try
		{
			hostName = localHost;
		}
		catch (Exception e2)
		{
			hostName = "localhost";
		}

		ManagerHelper.clearManagerFlag();

		// The model is reloaded from key 107 read under model 1, the value written there earlier
		// in main.
		upsModel = ManagerHelper.getDataIntBuffered(1, 107, -1, connectMode);

		graphStyle = ManagerHelper.getDataIntBuffered(upsModel, 404, -1, 0);
		languageIndex = ManagerHelper.getDataIntBuffered(upsModel, 1101, -1, 0);
		ManagerHelper.applyLanguage(languageIndex);
		ManagerHelper.updateWindowTitle(hostName);

		// The listening port under key 254 is used only when key 255 reads 1; otherwise the
		// effective port is 2199.
		Context.listenPort = ManagerHelper.getDataIntBuffered(upsModel, 254, -1, connectMode);
		Context.customPortEnabled = ManagerHelper.getDataIntBuffered(upsModel, 255, -1, connectMode);
		if (Context.customPortEnabled == 1)
		{
			Context.effectivePort = Context.listenPort;
		}
		else
		{
			Context.effectivePort = 2199;
		}
		// Text and alarm colours come from three keys each. The Color constructor throws
		// IllegalArgumentException for any component outside 0..255.
		int rrr, ggg, bbb;
		rrr = ManagerHelper.getDataIntBuffered(upsModel, 439, -1, connectMode);
		ggg = ManagerHelper.getDataIntBuffered(upsModel, 440, -1, connectMode);
		bbb = ManagerHelper.getDataIntBuffered(upsModel, 441, -1, connectMode);
		textColor = new Color(rrr,ggg,bbb);

		rrr = ManagerHelper.getDataIntBuffered(upsModel, 442, -1, connectMode);
		ggg = ManagerHelper.getDataIntBuffered(upsModel, 443, -1, connectMode);
		bbb = ManagerHelper.getDataIntBuffered(upsModel, 444, -1, connectMode);
		new Color(rrr,ggg,bbb);

		rrr = ManagerHelper.getDataIntBuffered(upsModel, 445, -1, connectMode);
		ggg = ManagerHelper.getDataIntBuffered(upsModel, 446, -1, connectMode);
		bbb = ManagerHelper.getDataIntBuffered(upsModel, 447, -1, connectMode);
		alarmColor = new Color(rrr,ggg,bbb);

		appFont = ManagerHelper.createFont(0, 0, 12);

		progressBar.setValue(6);

		Font metalFont = ManagerHelper.createFont(1, 0, 12);

		Font appFontBold = metalFont;
		// Caps the bold font at 12 points: a larger font is derived down to 12, and one of 12 or
		// less is kept.
		if (appFontBold.getSize() <= 12)
		{
			appFontBold = metalFont;
		}
		else
		{
			appFontBold = appFontBold.deriveFont(12.0F);
		}

		// Menu, toolbar and tooltip keys get metalFont, and the rest appFontBold. Components whose
		// UI is installed after this read these defaults.
		UIManager.put("MenuBar.font", metalFont);
		UIManager.put("MenuItem.font", metalFont);
		UIManager.put("MenuItem.acceleratorFont", metalFont);
		UIManager.put("Menu.font", metalFont);
		UIManager.put("PopupMenu.font", metalFont);
		UIManager.put("ToolBar.font", metalFont);
		UIManager.put("ToolTip.font", metalFont);
		UIManager.put("RadioButtonMenuItem.font", metalFont);
		UIManager.put("CheckBoxMenuItem.font", metalFont);

		UIManager.put("TabbedPane.font", appFontBold);
		UIManager.put("Label.font", appFontBold);
		UIManager.put("List.font", appFontBold);
		UIManager.put("ComboBox.font", appFontBold);
		UIManager.put("Button.font", appFontBold);
		UIManager.put("Table.font", appFontBold);
		UIManager.put("TableHeader.font", appFontBold);
		UIManager.put("Tree.font", appFontBold);
		UIManager.put("TextField.font", appFontBold);
		UIManager.put("TextArea.font", appFontBold);
		UIManager.put("TitledBorder.font", appFontBold);
		UIManager.put("OptionPane.font", appFontBold);
		UIManager.put("RadioButton.font", appFontBold);
		UIManager.put("CheckBox.font", appFontBold);
		UIManager.put("ToggleButton.font", appFontBold);
		UIManager.put("Dialog.font", appFontBold);
		UIManager.put("Panel.font", appFontBold);
		UIManager.put("OptionPane.font", appFontBold);

		// From here on, option panes without a parent attach to the main frame instead of the
		// progress window.
		JOptionPane.setRootFrame(Manager2.mainFrame);

		status.setText("Loading:start SNMP Manager...");
		// vmPanel must exist before setColumnNames, which calls its updateLanguage.
		vmPanel = new VMPanel();

		DeviceMenuHelper.deviceListPane = new DeviceListPane();

		new Context();

		progressBar.setValue(7);

		// create a demo
		status.setText("Loading:DemoPanel...");

		demoPanel = new DemoPanel(new BezierAnim());

		progressBar.setValue(8);
		// ==================================
		// create menu bar
		// ==================================
		status.setText("Loading:Create Menu Bar...");
		// searchLabel is still empty at this point, so the toolbar branch inside updateMenuTexts
		// is skipped.
		instance.updateMenuTexts();

		// System menu
		ManagerHelper.setMenuMnemonic(systemMenu, 'y');

		// administrator login menu
		ManagerHelper.setMenuMnemonic(adminLoginMenu, 'n');

		// Monitor menu
		ManagerHelper.setMenuMnemonic(monitorMenu, 'I');
		monitorMenu.addFocusListener(new MonitorMenuFocusListener(instance));

		// customAgentItem
		ManagerHelper.setMenuMnemonic(customAgentItem, 'm');
		customAgentItem.addActionListener(new CustomAgentItemListener(instance));

		// autoSearchItem
		ManagerHelper.setMenuMnemonic(autoSearchItem, 'A');
		autoSearchItem.addActionListener(new AutoSearchItemListener(instance));

		// comPortItem
		ManagerHelper.setMenuMnemonic(comPortItem, 'C');
		comPortItem.addActionListener(new ComPortItemListener(instance));

		// exitItem
		ManagerHelper.setMenuMnemonic(exitItem, 'x');
		exitItem.addActionListener(new ExitItemListener(instance));

		// acceptControlItem
		ManagerHelper.setMenuMnemonic(acceptControlItem, 'O');
		acceptControlItem.addActionListener(new AcceptControlItemListener(instance));

		ManagerHelper.setMenuMnemonic(webServerItem, 'W');
		webServerItem.addActionListener(new WebServerItemListener(instance));

		ManagerHelper.setMenuMnemonic(webUrlItem, 'U');
		webUrlItem.addActionListener(new WebUrlItemListener(instance));

		systemMenu.add(byManagementItem);
		systemMenu.add(agentPermissionItem);
		systemMenu.addSeparator();
		systemMenu.add(wizardHolder.menuItem);
		systemMenu.addSeparator();
		systemMenu.add(autoSearchItem);
		systemMenu.addSeparator();
		systemMenu.add(comPortItem);
		systemMenu.addSeparator();
		systemMenu.add(exitItem);

		// monitor menu
		monitorMenu.add(customAgentItem);
		monitorMenu.addSeparator();
		// The web server and web URL items are added only on Java 6 or newer, each followed by a
		// separator.
		if (JavaVersion.isJava6OrNewer())
		{
			monitorMenu.add(webServerItem);
			monitorMenu.addSeparator();
		}
		if (JavaVersion.isJava6OrNewer())
		{
			monitorMenu.add(webUrlItem);
			monitorMenu.addSeparator();
		}
		monitorMenu.add(acceptControlItem);

		// ***************** setup menu
		// **************************************
		ManagerHelper.setMenuMnemonic(setupMenu, 't');

		// byManagementItem
		ManagerHelper.setMenuMnemonic(byManagementItem, 'A');
		byManagementItem.addActionListener(new ByManagementItemListener(instance));

		// eventSetupItem
		ManagerHelper.setMenuMnemonic(eventSetupItem, 'E');
		eventSetupItem.addActionListener(new EventSetupItemListener(instance));

		// shutdown argument
		ManagerHelper.setMenuMnemonic(shutdownArgItem, 'D');
		shutdownArgItem.addActionListener(new ShutdownArgItemListener(instance));

		// records
		ManagerHelper.setMenuMnemonic(recordsItem, 'O');
		recordsItem.addActionListener(new RecordsItemListener(instance));

		// smtpItem
		ManagerHelper.setMenuMnemonic(smtpItem, 'M');
		smtpItem.addActionListener(new SmtpItemListener(instance));

		// smsItem
		ManagerHelper.setMenuMnemonic(smsItem, 'S');
		smsItem.addActionListener(new SmsItemListener(instance));

		ManagerHelper.setMenuMnemonic(agentPermissionItem, 'M');
		agentPermissionItem.addActionListener(new AgentPermissionItemListener(instance));

		ManagerHelper.setMenuMnemonic(wizardHolder.menuItem, 'W');
		// The wizard needs the main frame as parent before its listener can open the dialog.
		wizardHolder.parentFrame = Manager2.mainFrame;
		wizardHolder.menuItem.addActionListener(new WizardItemListener(wizardHolder));

		// The Setup menu itself holds only the SMTP and SMS items. The other setup items are
		// placed in the System, Control and Logs menus.
		setupMenu.add(smtpItem);
		setupMenu.add(smsItem);

		// ***************************************
		// ***************************************
		// PREFERENCE MENU
		ManagerHelper.setMenuMnemonic(preferenceMenu, 'P');

		ManagerHelper.setMenuMnemonic(bottomImageMenu, 'B');
		bottomImageMenu.setOpaque(true);
		bottomImageMenu.addFocusListener(new BottomImageMenuFocusListener(instance));

		ManagerHelper.setMenuMnemonic(bgNoneItem, 'N');
		bgNoneItem.addActionListener(new BgNoneItemListener(instance));

		ManagerHelper.setMenuMnemonic(bgColorItem, 'O');
		bgColorItem.addActionListener(new BgColorItemListener(instance));

		ManagerHelper.setMenuMnemonic(bgGradientItem, 'A');
		bgGradientItem.addActionListener(new BgGradientItemListener(instance));

		ManagerHelper.setMenuMnemonic(bgTextItem, 'X');
		bgTextItem.addActionListener(new BgTextItemListener(instance));

		ManagerHelper.setMenuMnemonic(bgGridItem, 'r');
		bgGridItem.addActionListener(new BgGridItemListener(instance));

		ManagerHelper.setMenuMnemonic(bgPictureItem, 'C');
		bgPictureItem.addActionListener(new BgPictureItemListener(instance));

		ManagerHelper.setMenuMnemonic(tempMenu, 'E');
		tempMenu.addFocusListener(new TempMenuFocusListener(instance));

		ManagerHelper.setMenuMnemonic(tempCItem, 'C');
		tempCItem.addActionListener(new TempCItemListener(instance));

		ManagerHelper.setMenuMnemonic(tempFItem, 'F');
		tempFItem.addActionListener(new TempFItemListener(instance));

		ManagerHelper.setMenuMnemonic(dateFormatMenu, 'F');

		ManagerHelper.setMenuMnemonic(yymmddItem, 'Y');
		yymmddItem.addActionListener(new YymmddItemListener(instance));

		ManagerHelper.setMenuMnemonic(mmddyyItem, 'M');
		mmddyyItem.addActionListener(new MmddyyItemListener(instance));

		ManagerHelper.setMenuMnemonic(ddmmyyItem, 'D');
		ddmmyyItem.addActionListener(new DdmmyyItemListener(instance));

		bottomImageMenu.add(bgNoneItem);
		bottomImageMenu.add(bgColorItem);
		bottomImageMenu.add(bgGradientItem);
		bottomImageMenu.add(bgTextItem);
		bottomImageMenu.add(bgGridItem);
		bottomImageMenu.add(bgPictureItem);

		bgGroup.add(bgNoneItem);
		bgGroup.add(bgColorItem);
		bgGroup.add(bgGradientItem);
		bgGroup.add(bgTextItem);
		bgGroup.add(bgGridItem);
		bgGroup.add(bgPictureItem);

		// The same mapping as selectGraphStyleItem, applied to the graphStyle just loaded from key
		// 404.
		switch (graphStyle)
		{
			case 0:
				bgNoneItem.setSelected(true);
				break;
			case 1:
				bgColorItem.setSelected(true);
				break;
			case 2:
				bgGradientItem.setSelected(true);
				break;
			case 3:
				bgTextItem.setSelected(true);
				break;
			case 4:
				bgGridItem.setSelected(true);
				break;
			case 5:
				bgPictureItem.setSelected(true);
				break;
			default:
				break;
		}

		ManagerHelper.setMenuMnemonic(advanceItem, 'V');
		advanceItem.addActionListener(new AdvanceItemListener(instance));

		tempMenu.add(tempCItem);
		tempMenu.add(tempFItem);
		tempMenu.setOpaque(true);
		tempGroup.add(tempCItem);
		tempGroup.add(tempFItem);

		// The temperature unit is loaded from key 1103 before the matching radio item is selected.
		PelreNex.temperatureUnit = ManagerHelper.getDataIntBuffered(upsModel, 1103, -1, 0);
		switch (PelreNex.temperatureUnit)
		{
			case 0:
				tempCItem.setSelected(true);
				break;
			case 1:
				tempFItem.setSelected(true);
				break;
			default:
				break;
		}

		dateFormatMenu.add(yymmddItem);
		dateFormatMenu.add(mmddyyItem);
		dateFormatMenu.add(ddmmyyItem);
		dateFormatMenu.setOpaque(true);
		dateGroup.add(yymmddItem);
		dateGroup.add(mmddyyItem);
		dateGroup.add(ddmmyyItem);
		// dateFormatIndex still holds the value updateMenuTexts read from key 1102 at the menu bar
		// step.
		switch (dateFormatIndex)
		{
			case 0:
				yymmddItem.setSelected(true);
				break;
			case 1:
				mmddyyItem.setSelected(true);
				break;
			case 2:
				ddmmyyItem.setSelected(true);
				break;
			default:
				break;
		}

		preferenceMenu.add(bottomImageMenu);
		preferenceMenu.add(tempMenu);
		preferenceMenu.add(dateFormatMenu);
		preferenceMenu.addSeparator();
		preferenceMenu.add(advanceItem);

		// LANGUAGE MENU
		ManagerHelper.setMenuMnemonic(languageMenu, 'L');

		ManagerHelper.setMenuMnemonic(englishItem, 'E');
		englishItem.addActionListener(new EnglishItemListener(instance));

		ManagerHelper.setMenuMnemonic(chineseTradItem, 'I');
		chineseTradItem.addActionListener(new ChineseTradItemListener(instance));

		ManagerHelper.setMenuMnemonic(chineseSimpItem, 'N');
		chineseSimpItem.addActionListener(new ChineseSimpItemListener(instance));

		ManagerHelper.setMenuMnemonic(germanItem, 'M');
		germanItem.addActionListener(new GermanItemListener(instance));

		ManagerHelper.setMenuMnemonic(frenchItem, 'F');
		frenchItem.addActionListener(new FrenchItemListener(instance));

		ManagerHelper.setMenuMnemonic(italianItem, 'T');
		italianItem.addActionListener(new ItalianItemListener(instance));

		ManagerHelper.setMenuMnemonic(spanishItem, 'A');
		spanishItem.addActionListener(new SpanishItemListener(instance));

		ManagerHelper.setMenuMnemonic(polishItem, 'O');
		polishItem.addActionListener(new PolishItemListener(instance));

		ManagerHelper.setMenuMnemonic(turkishItem, 'K');
		turkishItem.addActionListener(new TurkishItemListener(instance));

		ManagerHelper.setMenuMnemonic(russianItem, 'R');
		russianItem.addActionListener(new RussianItemListener(instance));

		ManagerHelper.setMenuMnemonic(portugueseItem, 'S');
		portugueseItem.addActionListener(new PortugueseItemListener(instance));

		ManagerHelper.setMenuMnemonic(iranianItem, 'I');
		iranianItem.addActionListener(new IranianItemListener(instance));

		ManagerHelper.setMenuMnemonic(thaiItem, 'T');
		thaiItem.addActionListener(new ThaiItemListener(instance));

		ManagerHelper.setMenuMnemonic(japaneseItem, 'J');
		japaneseItem.addActionListener(new JapaneseItemListener(instance));

		// Only these eleven items join the menu and languageGroup. The traditional Chinese,
		// simplified Chinese and Iranian items are created and labelled but added to neither.
		addLanguageItem(englishItem);
		addLanguageItem(germanItem);
		addLanguageItem(frenchItem);
		addLanguageItem(italianItem);
		addLanguageItem(spanishItem);
		addLanguageItem(polishItem);
		addLanguageItem(turkishItem);
		addLanguageItem(russianItem);
		addLanguageItem(portugueseItem);
		addLanguageItem(thaiItem);
		addLanguageItem(japaneseItem);

		switch (languageIndex)
		{
			case 0:
				englishItem.setSelected(true);
				break;
			case 1:
				chineseTradItem.setSelected(true);
				break;
            case 2:
                japaneseItem.setSelected(true);
                break;
			case 3:
				chineseSimpItem.setSelected(true);
				break;
			case 4:
				germanItem.setSelected(true);
				break;
			case 5:
				frenchItem.setSelected(true);
				break;
			case 6:
				italianItem.setSelected(true);
				break;
			case 7:
				spanishItem.setSelected(true);
				break;
			case 8:
				polishItem.setSelected(true);
				break;
			case 9:
				turkishItem.setSelected(true);
				break;
			case 10:
				russianItem.setSelected(true);
				break;
			case 11:
				portugueseItem.setSelected(true);
				break;
			case 12:
				iranianItem.setSelected(true);
				break;
			case 13:
				thaiItem.setSelected(true);
				break;
			default:
				break;
		}

		// help menu
		ManagerHelper.setMenuMnemonic(helpMenu, 'H');

		// helpContentItem
		ManagerHelper.setMenuMnemonic(helpContentItem, 'T');
		helpContentItem.addActionListener(new HelpContentItemListener(instance));

		// about
		ManagerHelper.setMenuMnemonic(aboutItem, 'A');
		aboutItem.addActionListener(new AboutItemListener(instance));

		helpMenu.add(helpContentItem);
		helpMenu.add(aboutItem);

		// control menu
		ManagerHelper.setMenuMnemonic(controlMenu, 'C');
		controlMenu.addFocusListener(new ControlMenuFocusListener(instance));

		// ************** control menu Action Start ********
		ManagerHelper.setMenuMnemonic(immediatelyItem, 'W');
		immediatelyItem.addActionListener(new ImmediatelyItemListener(instance));

		ManagerHelper.setMenuMnemonic(selfItem, 'B');
		selfItem.addActionListener(new SelfItemListener(instance));

		ManagerHelper.setMenuMnemonic(bootItem, 'F');
		bootItem.addActionListener(new BootItemListener(instance));

		ManagerHelper.setMenuMnemonic(calendarItem, 'V');
		calendarItem.addActionListener(new CalendarItemListener(instance));

		ManagerHelper.setMenuMnemonic(cancelTestItem, 'n');
		cancelTestItem.addActionListener(new CancelTestItemListener(instance));

		ManagerHelper.setMenuMnemonic(upsCtlParaItem, 'O');
		upsCtlParaItem.addActionListener(new UpsCtlParaItemListener(instance));

		ManagerHelper.setMenuMnemonic(batteryCtlParaItem, 'P');
		batteryCtlParaItem.addActionListener(new BatteryCtlParaItemListener(instance));

		ManagerHelper.setMenuMnemonic(lightingItem, 'O');
		lightingItem.addActionListener(new LightingItemListener(instance));
		// The lighting item is added here, ahead of the items added further down, so it heads the
		// Control menu.
		controlMenu.add(lightingItem);

		ManagerHelper.setMenuMnemonic(outletItem, 'L');
		outletItem.addActionListener(new OutletItemListener(instance));

		ManagerHelper.setMenuMnemonic(batTestSettingItem, 'S');
		batTestSettingItem.addActionListener(new BatTestSettingItemListener(instance));

		ManagerHelper.setMenuMnemonic(modelItem, 'N');
		modelItem.addActionListener(new ModelItemListener(instance));

		ManagerHelper.setMenuMnemonic(wakeUpItem, 'A');
		wakeUpItem.addActionListener(new WakeUpItemListener(instance));

		controlMenu.add(upsCtlParaItem);
		controlMenu.add(batteryCtlParaItem);
		controlMenu.add(outletItem);
		controlMenu.add(modelItem);
		controlMenu.add(eventSetupItem);
		controlMenu.add(shutdownArgItem);
		controlMenu.add(wakeUpItem);
		controlMenu.add(batTestSettingItem);
		controlMenu.addSeparator();
		controlMenu.add(immediatelyItem);
		controlMenu.add(cancelTestItem);
		controlMenu.addSeparator();
		controlMenu.add(selfItem);
		controlMenu.add(bootItem);
		controlMenu.add(calendarItem);

		// -------------------------
		// Logs Menu
		// -------------------------
		ManagerHelper.setMenuMnemonic(logsMenu, 'g');
		logsMenu.addFocusListener(new LogsMenuFocusListener(instance));

		ManagerHelper.setMenuMnemonic(logsEventItem, 'E');
		logsEventItem.addActionListener(new LogsEventItemListener(instance));

		ManagerHelper.setMenuMnemonic(internalAlarmItem, 'I');
		internalAlarmItem.addActionListener(new InternalAlarmItemListener(instance));

		ManagerHelper.setMenuMnemonic(logsDataItem, 'D');
		logsDataItem.addActionListener(new LogsDataItemListener(instance));

		logsMenu.add(logsEventItem);
		logsMenu.add(logsDataItem);
		logsMenu.add(internalAlarmItem);
		logsMenu.addSeparator();
		logsMenu.add(recordsItem);

		ManagerHelper.styleMenuBar(menuBar);

		menuBar.add(systemMenu);
		menuBar.add(logsMenu);
		menuBar.add(controlMenu);
		menuBar.add(setupMenu);
		menuBar.add(monitorMenu);
		// The device menu is built and added only on Java 5 or newer, placed between the Monitor
		// and Preference menus.
		if (JavaVersion.isJava5OrNewer())
		{
			DeviceMenuHelper.buildDeviceMenu();
			menuBar.add(DeviceMenuHelper.deviceMenu);
		}
		menuBar.add(preferenceMenu);
		menuBar.add(languageMenu);
		menuBar.add(helpMenu);

		mainFrame.setJMenuBar(menuBar);

		// sub menu related to tree view
		ManagerHelper.setMenuMnemonic(TreeManager.instance.deleteLogItem, 'M');
		TreeManager.instance.deleteLogItem.addActionListener(new DeleteLogItemListener(TreeManager.instance));

		// add popup menu items
		TreeManager.instance.popupMenu.setFont(ManagerHelper.createFont(1, 0, 12));
		TreeManager.instance.popupMenu.add(TreeManager.instance.deleteLogItem);

		// ***********************************************************************
		// set toolBar
		// *****************************************************************

		progressBar.setValue(9);
		status.setText("Loading:Create Tools Bar...");
		// The one call with flag 1, which sets the toolbar icons and attaches the button
		// listeners.
		new Manager2().updateToolBar(1);

		progressBar.setValue(10);
		status.setText("Loading:Create TreeView...");
		TreeManager.instance.refresh(1);

		progressBar.setValue(11);		

		// ---------------------
		// create layout5 table
		// ---------------------

		inverterPane = new Layout4().createTableInverter();
		inverterPane.setBounds(160, 40, 630, 370);
		stsPane = new Layout4().createTableSTS();
		stsPane.setBounds(160, 40, 625, 370);
		rectifierPane = new Layout4().createTableRectifier();
		rectifierPane.setBounds(160, 40, 630, 370);

		Manager2 a1 = new Manager2();
		// currentView is still empty here, so fillDataTables writes no alarm colours and asks no
		// table to redraw.
		fillDataTables();

		Manager2 a2 = new Manager2();
		setColumnNames();

		// Closing the window stops the poll thread and exits through exitApp. Iconifying stops the
		// demo animation and restoring the window starts it again.
		mainFrame.addWindowListener(new WindowAdapter()
				{
				public final void windowClosing(WindowEvent e)
				{
				pollThread.stop();
				exitApp();
				}

				public final void windowDeiconified(WindowEvent e)
				{
				demoPanel.surface.start();
				}

				public final void windowIconified(WindowEvent e)
				{
				demoPanel.surface.stop();
				}

				});

		mainFrame.addMouseListener(new MouseAdapter()
				{
				public final void mouseClicked(MouseEvent e)
				{
				// remember the time of the last click
				ClickTimer.lastClickTime = System.currentTimeMillis();
				super.mouseClicked(e);
				}

				});

		status.setText("Loading:get Content...");

		// contain the menu bar and tree panel
		mainFrame.getContentPane().setBackground(demoPanel.getBackground());

		northPanel.setLayout(northLayout);
		northPanel.setBackground(demoPanel.getBackground());

		northPanel.add(toolBar);

		// ****************************************************************
		// The Card layout manager needs a container to manage.jdk 1.2
		// ****************************************************************
		cardPanel = new JPanel();
		// The card panel starts at leftPaneWidth across and 40 down, with the panel size given by
		// layoutSizes.
		cardPanel.setBounds(leftPaneWidth,40,layoutSizes.panelWidth(),layoutSizes.panelHeight());
		cardLayout = new CardLayout();
		// set the layout
		cardPanel.setLayout(cardLayout);

		// add session pane
		cardPanel.add(inverterPane,"tableInverter");
		cardPanel.add(stsPane,"tableSTS");
		cardPanel.add(rectifierPane,"tableRectifier");
		cardPanel.add(DeviceMenuHelper.deviceListPane,"table");
		cardPanel.add(demoPanel,"chart");
		cardPanel.add(vmPanel,"VMotion");

		splitPane.setLeftComponent(TreeManager.instance.scrollPane);
		splitPane.setRightComponent(cardPanel);
		// A 1 pixel divider placed at leftPaneWidth, with a resize weight of 0.28 that gives the
		// tree 28 percent of any extra width.
		splitPane.setDividerSize(1);
		splitPane.setDividerLocation(leftPaneWidth);
		splitPane.setResizeWeight(0.28);
		splitPane.setBackground(Color.white);

		// The device list card is shown first, which also starts its refresh.
		showTableView();

		mainFrame.getContentPane().add("North",northPanel);
		mainFrame.getContentPane().add("Center",splitPane);

		mainFrame.pack();

		progressBar.setValue(12);		

		// set position on screen
		progressFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		progressFrame.dispose();

		// setSize after pack replaces the packed size with the frame size from layoutSizes before
		// the frame is centred.
		mainFrame.setSize(new Dimension(layoutSizes.frameWidth(),layoutSizes.frameHeight()));
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		mainFrame.setLocation(screenSize.width/2-mainFrame.getWidth()/2,screenSize.height/2-mainFrame.getHeight()/2);
		mainFrame.show();

		toolBar.setEnabled(false);

		demoPanel.setSize(layoutSizes.panelWidth(),layoutSizes.panelHeight());
		demoPanel.surface.setSize(layoutSizes.panelWidth(),layoutSizes.panelHeight());
		demoPanel.setBounds(leftPaneWidth,40,layoutSizes.panelWidth(),layoutSizes.panelHeight());

		Dimension tcsize;
		tcsize = demoPanel.getSize();
		demoPanel.surface.start();
		// The poll thread is started only after the frame is visible and the animation running.
		pollThread = new PollThread(131L);
		pollThread.start();

		JFrame currentParent = Manager2.mainFrame;
		SantWizardDlg dlg;
		PropertyFile myRprop = ConfigProperties.getInstance();
		String shstr = (String) myRprop.properties.get("wizardShowed");
		boolean wizardInfoFlag = false;
		// A missing or empty wizardShowed property counts as false. The property is set to true
		// and saved before the wizard opens, so the wizard runs at most once per saved
		// configuration. A failed save is printed and the wizard still opens.
		if ((shstr != null) && (!"".equals(shstr)))
		{
			shstr = shstr.toLowerCase();
			wizardInfoFlag = Boolean.parseBoolean(shstr);
		}

		if (!wizardInfoFlag)
		{
			ConfigProperties.getInstance().setProperty("wizardShowed","true");
			try
			{
				ConfigProperties.getInstance().save();
			}
			catch (Exception ex)
			{
				System.out.println(ex.toString());
			}

			ClickTimer.initWizard();

			dlg = new SantWizardDlg(currentParent,true);
			dlg.setVisible(true);
		}
	} // end of main

	/**
	 * Saves the device list column widths, sets keys 131 and 133 back to 0 to undo the startup
	 * values, and exits with status 0.
	 */
	public static void exitApp()
	{
		DeviceMenuHelper.deviceListPane.saveColumnWidth();
		ManagerHelper.setDataBuffered(upsModel, 131, 0, "", -1, 0);
		ManagerHelper.setDataBuffered(upsModel, 133, 0, "", -1, 0);
		System.gc();
		System.exit(0);
	}

	/**
	 * The only view that restarts the device list; it resets the table before showing the card and
	 * starts the refresh after currentView is set.
	 */
	public static void showTableView()
	{
		DeviceMenuHelper.deviceListPane.resetTable();

		cardLayout.show(cardPanel,"table");
		currentView = "table";

		DeviceMenuHelper.deviceListPane.setRunning(true);
		DeviceMenuHelper.deviceListPane.update();

		mainFrame.getContentPane().repaint();
	}

	/**
	 * Stops the device list refresh while the chart card is on screen.
	 */
	public static void showChartView()
	{
		cardLayout.show(cardPanel,"chart");
		currentView = "chart";
		DeviceMenuHelper.deviceListPane.setRunning(false);
		mainFrame.getContentPane().repaint();
	}

	protected static void showVMotionView() {
		cardLayout.show(cardPanel,"VMotion");
		currentView = "VMotion";
		vmPanel.setRunning(true);
		mainFrame.getContentPane().repaint();
	}

	/**
	 * A null dialog is ignored, which showUpsControlDialog relies on for protocols without a
	 * dialog. When the centred top would sit at or above the screen top, the frame's own top is
	 * used: a frame at y 0, 500 high, and a dialog 700 high give a shift of -100, so y stays 0.
	 */
	public static void showDialog(JDialog dlg)
	{
		if (dlg == null)
		{
			return;
		}
		Dimension miniSize = dlg.getPreferredSize();
		Dimension frmSize = mainFrame.getSize();
		Point loc = mainFrame.getLocation();
		int shiftHeight = (frmSize.height - miniSize.height) / 2;
		if ((loc.y + shiftHeight) > 0)
			dlg.setLocation((frmSize.width - miniSize.width) / 2 + loc.x, (frmSize.height - miniSize.height) / 2 + loc.y);
		else
			dlg.setLocation((frmSize.width - miniSize.width) / 2 + loc.x, loc.y);
		dlg.setModal(true);
		dlg.show();
	}

	public static void setUpsIndex(int ups)
	{
		upsIndex = ups;
	}

	public static void resetPortIndex(int port)
	{
		portIndex = 0;
	}

	/**
	 * Switches to local mode under the given host name. Leaving a remote mode drops accepted
	 * control, while modes 0 and 3 keep it. agentIp is reset to ManagerHelper.getDefaultIpAlt.
	 */
	public static void changeTitle(String title)
	{
		if ((connectMode == 0) || (connectMode == 3))
		{
			// TODO: reserved for access level control
		}
		else
		{
			// remote control deaccepted
			controlAccepted = false;
		}
		connectMode = 0;
		hostName = title;
		agentIp = ManagerHelper.getDefaultIpAlt();

		ManagerHelper.updateWindowTitle(hostName);
	}

	// entry points used by the menu and toolbar listener classes

	static void showRootDialog(Manager2 manager)
	{
		Dialog_Root root = new Dialog_Root(mainFrame);
		Dimension preferredSize = root.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		root.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		root.setModal(true);
		root.show();
	}

	static void showEventSettingDialog(Manager2 manager)
	{
		Dialog_EventSetting1 setting = new Dialog_EventSetting1(mainFrame);
		Dimension preferredSize = setting.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		setting.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		setting.setModal(true);
		setting.show();
	}

	/**
	 * Opens the same settings dialog as showSettingsDialog, with the same rule that raises a
	 * negative y to 0.
	 */
	static void showShutdownArgDialog(Manager2 manager)
	{
		Dialog_Settings settings = new Dialog_Settings(mainFrame);
		Dimension preferredSize = settings.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		int y = (size.height - preferredSize.height) / 2 + location.y;
		if (y < 0)
		{
			y = 0;
		}
		settings.setLocation((size.width - preferredSize.width) / 2 + location.x, y);
		settings.setModal(true);
		settings.show();
	}

	static void showHistoryDialog(Manager2 manager)
	{
		Dialog_History history = new Dialog_History(mainFrame);
		Dimension preferredSize = history.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		history.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		history.setModal(true);
		history.show();
	}

	/**
	 * Like the settings dialog, the mail dialog's top edge is raised to 0 when centring would put
	 * it above the screen.
	 */
	static void showMailDialog(Manager2 manager)
	{
		Dialog_EMail mail = new Dialog_EMail(mainFrame);
		Dimension preferredSize = mail.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		int y = (size.height - preferredSize.height) / 2 + location.y;
		if (y < 0)
		{
			y = 0;
		}
		mail.setLocation((size.width - preferredSize.width) / 2 + location.x, y);
		mail.setModal(true);
		mail.show();
	}

	static void showSmsDialog(Manager2 manager)
	{
		Dialog_SMSSettings2 settings = new Dialog_SMSSettings2(mainFrame);
		Dimension preferredSize = settings.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		settings.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		settings.setModal(true);
		settings.show();
	}

	static void showRenameDialog(Manager2 manager)
	{
		Dialog_Rename rename = new Dialog_Rename(mainFrame);
		showDialog(rename);
	}

	/**
	 * Starts a search only when key 113 reads 0 and key 101 reads 1 in the current mode. It then
	 * sets key 113 to 1 and key 116 to 0, which refreshAll later sets to 1; otherwise nothing is
	 * written.
	 */
	static void startAutoSearch(Manager2 manager)
	{
		if (ManagerHelper.getDataIntBuffered(upsModel, 113, -1, connectMode) == 0 && ManagerHelper.getDataIntBuffered(upsModel, 101, -1, connectMode) == 1)
		{
			ManagerHelper.setDataBuffered(upsModel, 113, 1, "", -1, connectMode);
			ManagerHelper.setDataBuffered(upsModel, 116, 0, "", -1, connectMode);
		}
	}

	static void showManualAgentDialog(Manager2 manager)
	{
		Dialog_ManualAgent agent = new Dialog_ManualAgent(mainFrame);
		Dimension preferredSize = agent.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		agent.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		agent.setModal(true);
		agent.show();
	}

	static void showComPortDialog(Manager2 manager)
	{
		Dialog_COMPortSetting setting = new Dialog_COMPortSetting(mainFrame);
		Dimension preferredSize = setting.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		setting.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		setting.setModal(true);
		setting.show();
	}

	/**
	 * Writes the Accept Control checkbox state, as clicked, to key 261. Unchecking it while
	 * connected to a remote agent also drops accepted control and refreshes the title.
	 */
	static void applyAcceptControl(Manager2 manager, boolean selected)
	{
		int accept = 0;
		if (selected)
		{
			accept = 1;
		}
		ManagerHelper.setDataBuffered(upsModel, 261, accept, "", -1, connectMode);
		// controlAccepted is only cleared here, never set.
		if (connectMode != 0 && accept == 0 && controlAccepted)
		{
			controlAccepted = false;
			ManagerHelper.updateWindowTitle(hostName);
		}
	}

	/**
	 * The same order as closing the window: the poll thread stops before exitApp runs.
	 */
	static void stopAndExit(Manager2 manager)
	{
		pollThread.stop();
		exitApp();
	}

	static void showHelpContent(Manager2 manager)
	{
		manager.showHelp();
	}

	static void showEventLogDialog(Manager2 manager)
	{
		Dialog_EventLog log = new Dialog_EventLog(mainFrame);
		Dimension preferredSize = log.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		log.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		log.setModal(true);
		log.show();
	}

	static void showInternalAlarmDialog(Manager2 manager)
	{
		Dialog_DeviceInternalAlarm alarm = new Dialog_DeviceInternalAlarm(mainFrame);
		Dimension preferredSize = alarm.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		alarm.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		alarm.setModal(true);
		alarm.show();
	}

	/**
	 * The data log dialog clamps its left edge to 0 instead of its top edge.
	 */
	static void showDataLogDialog(Manager2 manager)
	{
		Dialog_DataLog log = new Dialog_DataLog(mainFrame);
		Dimension preferredSize = log.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		int x = (size.width - preferredSize.width) / 2 + location.x;
		if (x < 0)
		{
			x = 0;
		}
		log.setLocation(x, (size.height - preferredSize.height) / 2 + location.y);
		log.setModal(true);
		log.show();
	}

	/**
	 * The integer given to Dialog_Calendar2 selects its mode: 1 here, 0 for the self-test schedule
	 * and 2 for the calendar.
	 */
	static void showOnOffScheduleDialog(Manager2 manager)
	{
		Dialog_Calendar2 calendar = new Dialog_Calendar2(mainFrame, 1);
		Dimension preferredSize = calendar.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		calendar.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		calendar.setModal(true);
		calendar.show();
	}

	static void showSelfTestScheduleDialog(Manager2 manager)
	{
		Dialog_Calendar2 calendar = new Dialog_Calendar2(mainFrame, 0);
		Dimension preferredSize = calendar.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		calendar.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		calendar.setModal(true);
		calendar.show();
	}

	static void showTestNowDialog(Manager2 manager)
	{
		Dialog_TestNow now = new Dialog_TestNow(mainFrame);
		Dimension preferredSize = now.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		now.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		now.setModal(true);
		now.show();
	}

	static void showCalendarDialog(Manager2 manager)
	{
		Dialog_Calendar2 calendar = new Dialog_Calendar2(mainFrame, 2);
		Dimension preferredSize = calendar.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		calendar.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		calendar.setModal(true);
		calendar.show();
	}

	/**
	 * Reads the value under key 2204 for the selected port, using unit 0 for protocols 6, 8, 17
	 * and 9 and upsIndex otherwise. It sends it as two uppercase hex digits after "CT,": 10 gives
	 * "CT,0A" and 171 gives "CT,AB". Values outside 0..255 send plain "CT". Key 605 is then set to
	 * 1 for that port and unit.
	 */
	static void sendCtSwitchCommand()
	{
		int DeviceNo = portIndex;
		int ctrlCode = 2204;
		int tmpUpsNo = 0;
		if ((protocolCode == 6) || (protocolCode == 8) || (protocolCode == 17) || (protocolCode == 9))
		{
			tmpUpsNo = 0;
		}
		else
		{
			tmpUpsNo = upsIndex;
		}

		int ErrNo = ManagerHelper.getDataIntExtBuffered(Manager2.upsModel, ctrlCode, DeviceNo, Manager2.connectMode, tmpUpsNo);

		String outValue = "";
		if ((ErrNo >= 0) && (ErrNo < 16))
		{
			try
			{
				outValue = Integer.toHexString(ErrNo).toUpperCase();
			}
			catch (Exception e)
			{
				outValue = "";
			}

			String tmpStr = "CT,0" + outValue;
			ManagerHelper.sendSwitchCommand(tmpStr, 14);

		}
		else if ((ErrNo >= 16) && (ErrNo < 256))
		{
			try
			{
				outValue = Integer.toHexString(ErrNo).toUpperCase();
			}
			catch (Exception e)
			{
				outValue = "";
			}

			String tmpStr = "CT," + outValue;
			ManagerHelper.sendSwitchCommand(tmpStr, 14);

		}
		else
		{
			String tmpStr = "CT";
			ManagerHelper.sendSwitchCommand(tmpStr, 14);

		}

		ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 605, 1, "", -1, DeviceNo, tmpUpsNo, -1, Manager2.connectMode);
	}

	/**
	 * Picks the dialog class by protocol; protocols 4 and 104 use the offline variant when
	 * PelreNex.deviceMode is 3. An unlisted protocol leaves the dialog null, and showDialog then
	 * returns without showing anything.
	 */
	static void showUpsControlDialog(Manager2 manager)
	{
		JDialog dialog = null;
		if ((protocolCode == 1) || (protocolCode == 9))
		{
			dialog = new Dialog_UPSCtlSetting(mainFrame);
		}
		else if ((protocolCode == 4) || (protocolCode == 104))
		{
			if (PelreNex.deviceMode == 3)
			{
				dialog = new Dialog_UPSCtlOfflineHid(mainFrame);
			}
			else
			{
				dialog = new Dialog_UPSCtlSetting2(mainFrame);
			}
		}
		else if ((protocolCode == 12) || (protocolCode == 31) || (protocolCode == 29) || (protocolCode == 16))
		{
			dialog = new Dialog_UPSCtlSetting3(mainFrame);
		}
		else if ((protocolCode == 14) || (protocolCode == 25))
		{
			dialog = new Dialog_SMRCtlSetting(mainFrame);
		}
		else if ((protocolCode == 19) || (protocolCode == 32) || (protocolCode == 15) || (protocolCode == 33))
		{
			dialog = new Dialog_UPSCtlSetting4(mainFrame);
		}
		else if (protocolCode == 26)
		{
			dialog = new Dialog_UPSCtlSetting_Conquer(mainFrame);
		}
		else if (protocolCode == 21)
		{
			dialog = new Dialog_ATSCtlSetting(mainFrame);
		}
		else if ((protocolCode == 13) || (protocolCode == 18))
		{
			dialog = new Dialog_UPSCtlCastle(mainFrame);
		}
		showDialog(dialog);
	}

	static void showLightingDialog(Manager2 manager)
	{
		Dialog_Lighting lighting = new Dialog_Lighting(mainFrame);
		Dimension preferredSize = lighting.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		lighting.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		lighting.setModal(true);
		lighting.show();
	}

	static void runChartCommands(Manager2 manager)
	{
		sendChartCommands();
	}

	/**
	 * Opens the calendar in mode 2, the same as showCalendarDialog, but only when
	 * DeviceMenuHelper.checkCalendarAccess returns true.
	 */
	static void showToolbarCalendar(Manager2 manager)
	{
		if (DeviceMenuHelper.checkCalendarAccess())
		{
			Dialog_Calendar2 calendar = new Dialog_Calendar2(mainFrame, 2);
			Dimension preferredSize = calendar.getPreferredSize();
			Dimension size = mainFrame.getSize();
			Point location = mainFrame.getLocation();
			calendar.setLocation((size.width - preferredSize.width) / 2 + location.x,
					(size.height - preferredSize.height) / 2 + location.y);
			calendar.setModal(true);
			calendar.show();
		}
	}

	static void showToolbarEventSetting(Manager2 manager)
	{
		Dialog_EventSetting1 setting = new Dialog_EventSetting1(mainFrame);
		Dimension preferredSize = setting.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		setting.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		setting.setModal(true);
		setting.show();
	}

	static void showToolbarEventLog(Manager2 manager)
	{
		// In mode 3 the event log comes from DeviceMenuHelper.showRemoteEventLog, not from the
		// local dialog.
		if (connectMode == 3)
		{
			DeviceMenuHelper.showRemoteEventLog();
			return;
		}
		Dialog_EventLog log = new Dialog_EventLog(mainFrame);
		Dimension preferredSize = log.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		log.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		log.setModal(true);
		log.show();
	}

	static void showToolbarDataLog(Manager2 manager)
	{
		// Opens only when DeviceMenuHelper.checkDataLogAccess returns true, and clamps the left
		// edge to 0 as showDataLogDialog does.
		if (DeviceMenuHelper.checkDataLogAccess())
		{
			Dialog_DataLog log = new Dialog_DataLog(mainFrame);
			Dimension preferredSize = log.getPreferredSize();
			Dimension size = mainFrame.getSize();
			Point location = mainFrame.getLocation();
			int x = (size.width - preferredSize.width) / 2 + location.x;
			if (x < 0)
			{
				x = 0;
			}
			log.setLocation(x, (size.height - preferredSize.height) / 2 + location.y);
			log.setModal(true);
			log.show();
		}
	}

	static void showToolbarHelp(Manager2 manager)
	{
		manager.showHelp();
	}

	static void openVendorWebsite(Manager2 manager)
	{
		// Opens the vendor site by running the explorer command through Runtime.exec, which needs
		// that command on the system path. An IOException is printed and nothing else happens.
		Runtime runtime = Runtime.getRuntime();
		try
		{
			runtime.exec("explorer http://www.vendor.example");
			return;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
	}

	static void showAdvanceDialog(Manager2 manager)
	{
		Dialog_Advance advance = new Dialog_Advance(mainFrame);
		Dimension preferredSize = advance.getPreferredSize();
		Dimension size = mainFrame.getSize();
		Point location = mainFrame.getLocation();
		advance.setLocation((size.width - preferredSize.width) / 2 + location.x,
				(size.height - preferredSize.height) / 2 + location.y);
		advance.setModal(true);
		advance.show();
	}

}

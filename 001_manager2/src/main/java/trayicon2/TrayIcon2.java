package trayicon2;

import com.jeans.trayicon.TrayIconCallback;
import com.jeans.trayicon.TrayIconException;
import com.jeans.trayicon.TrayIconPopup;
import com.jeans.trayicon.TrayIconPopupCheckItem;
import com.jeans.trayicon.TrayIconPopupSeparator;
import com.jeans.trayicon.TrayIconPopupSimpleItem;
import com.jeans.trayicon.WindowsTrayIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import manager2.Manager2;

import monitor1.AgentStartDialog;
import monitor1.Monitor1;
import monitor1.WarnDialog;
import monitor1.WarnDialogSnmp;

import brasanex.tool.Tool;

import unnamed.AppDirectory;
import unnamed.ClickTimer;
import unnamed.LocaleCharsets;
import unnamed.PopupWarnThread;
import unnamed.RemainingTimeSupport;
import unnamed.ShutdownCommandThread;
import unnamed.StreamDrainer;

import jalnono.SimpleRMIInterface;

public class TrayIcon2 extends JFrame implements ActionListener {
	public static SimpleRMIInterface myServerObject = null;

	public static final int ENABLE_ITEM = 0;
	public static final int BOLD_ITEM = 1;
	public static final int CHECK_ITEM = 2;

	static JDialog warnFrame = null;
	static ResourceBundle resTrayicon = null;
	static Locale currentLocale = null;

	// The system tray object.
	public WindowsTrayIcon trayIcon;

	private Image[] imgTray = new Image[3];
	// This is a placeholder for the tray ToolTip.
	private String[] strToolTip = new String[3];

	private JButton btnMinimize;
	private JButton btnExit;

	// These are the menu items associated with the popup tray menu.
	public TrayIconPopupCheckItem item1 = null;
	public TrayIconPopupCheckItem item2 = null;
	public TrayIconPopupSimpleItem item3 = null;
	public TrayIconPopupSimpleItem item4 = null;

	private boolean agentStart = false;
	private static int frontCounter = 0;
	public static int osName;
	private static boolean monitorReady = false;

	private static PopupWarnThread eventThread = null;
	private static ShutdownCommandThread statusThread = null;
	private static int retryCount = 0;

	private static boolean useServiceControl = false;

	// Constructor for the TrayIcon2 class.
	public TrayIcon2() throws TrayIconException, InterruptedException {
		super("Winpower");

		WindowsTrayIcon.setWindowsMessageCallback(new CallbackHandler());

		// The path is relative; loadImage prefixes the application base path.
		String tmpString = "Icon" + File.separator;

		imgTray[0] = loadImage(tmpString + "0.gif");

		imgTray[1] = loadImage(tmpString + "1.gif");
		imgTray[2] = loadImage(tmpString + "1.gif");

		strToolTip[0] = "Agent Status--Start";
		strToolTip[1] = "Agent Status--Stop";
		strToolTip[2] = "Winpower" + " Monitor";

		// Display the application icon
		setIconImage(imgTray[1]);

		// Build the window's button panel.
		JPanel pan = new JPanel();
		btnMinimize = new JButton("Minimize");
		btnMinimize.addActionListener(this);
		btnExit = new JButton("Exit");
		btnExit.addActionListener(this);

		pan.add(btnMinimize, BorderLayout.SOUTH);
		pan.add(btnExit);
		super.getContentPane().add(pan);
		// Instantiate and define the tray icon object.
		trayIcon = new WindowsTrayIcon(loadImage(tmpString + "1.gif"), 16, 16);
		trayIcon.setToolTipText("Winpower" + " Monitor");

		// Attach the popup menu to the tray icon and make the icon visible.
		trayIcon.setPopup(PopupTrayMenu());
		trayIcon.setVisible(true);

		// Add a click action.
		TrayClickListener listener = new TrayClickListener(false);
		trayIcon.addActionListener(listener);

		// Add an action to handle the closing of the main window.
		addWindowListener(new WindowCloseListener());
	}

	/*
	 * loadImage is a support method used to simplify loading images.
	 */
	public static Image loadImage(String fileName) {
		return Toolkit.getDefaultToolkit().createImage(
				AppDirectory.getBasePath() + fileName);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Matched by button text, so renaming a button breaks its action.
		if (e.getActionCommand().equals("Minimize")) {
			this.setVisible(false);
		} else if (e.getActionCommand().equals("Exit")) {
			shutdownAll();
		}
	}

	/**
	 * Both writes are attempted before exit, and server failures are ignored, so Exit always
	 * terminates.
	 */
	private static void shutdownAll() {
		try {
			myServerObject.setData(osName, 115, 2, "", -1, 0);
			myServerObject.setData(osName, 149, 2, "", -1, 0);
		} catch (Exception ex) {

		}

		terminate();
	}

	/**
	 * Never returns null: a null key or a missing entry yields "".
	 */
	public static String mgetResourceMsg(String msgKey) {
		String cclReturn = "";
		if (msgKey == null)
			msgKey = "";
		try {
			if ((cclReturn = resTrayicon.getString(msgKey)) == null) {
				cclReturn = "";
			}
		} catch (MissingResourceException MRExcep) {
			cclReturn = "";
		}
		return cclReturn;
	}

	// Warning Window

	public static int mPopupWarn(String Message, boolean isMacintosh) {
		int Secs = 0;
		int Sound = 0;
		int UpDown = 0;
		int port = 0;
		int snmpTrapType = 0;

		if (!isMacintosh) {
			try {
				// The server supplies an index into SUPPORTED_LOCALES. On failure the previous
				// static locale is kept.
				currentLocale = LocaleCharsets.SUPPORTED_LOCALES[myServerObject
						.getDataInt(osName, 1101, -1, 0)];
			} catch (Exception pe) {
			}
			try {
				resTrayicon = ResourceBundle.getBundle("pelrenex.ExMessage",
						currentLocale != null ? currentLocale : Locale.getDefault());
			} catch (MissingResourceException mre) {
				System.out.println(mre.toString());
			}
		}

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			// On Macintosh the bundles and the server object are not handed to Monitor1 and
			// Manager2.
			if (!isMacintosh) {
				Monitor1.messages = resTrayicon;
				Manager2.resourceBundle = resTrayicon;
				Manager2.rmi = myServerObject;
				Manager2.connectMode = 0;
			}
			RemainingTimeSupport.reset();
			// Only one warning dialog exists at a time. The old one is disposed before parsing, so
			// a message that fails to parse leaves none.
			if (warnFrame != null) {
				warnFrame.dispose();
				warnFrame = null;
			}
			// "{n}" marks an event number. 18 shows an AgentStartDialog, but parsing then
			// continues below, and a "[" section replaces warnFrame with a second dialog. Without
			// a "[", substring(0, -1) throws, the catch ends the method, and the AgentStartDialog
			// stays shown.
			if (Message.indexOf("{") != -1 && Message.indexOf("}") != -1) {
				int k;
				int i = (k = Message.indexOf("{", 0)) + 1;
				int j = Message.indexOf("}", 0);
				String s2 = Message.substring(0, k);
				int Event = Integer.parseInt(Message.substring(i, j));
				if (Event == 18) { // AGENT_START
					warnFrame = new AgentStartDialog(s2);

					// Place the warning window in the center of the screen
					Dimension scrsize = Toolkit.getDefaultToolkit()
							.getScreenSize();
					Dimension frameSize = warnFrame.getSize();

					// make sure warning window is not larger than screen size
					if (frameSize.height > scrsize.height) {
						frameSize.height = scrsize.height;
					}
					if (frameSize.width > scrsize.width) {
						frameSize.width = scrsize.width;
					}
					// The clamped size keeps the offsets at or above 0, so an oversized dialog is
					// placed at the top-left rather than off screen. Example: screen 1024x768,
					// dialog 400x300 gives location (312, 234).
					warnFrame.setLocation((scrsize.width - frameSize.width) / 2,
							(scrsize.height - frameSize.height) / 2);
					warnFrame.setVisible(true);
					warnFrame.show();
					warnFrame.toFront();
				}
			}

			// Parse "text[sound,upDown,secs,level]", optionally followed by
			// "[port,upsIndex]", then the event time.
			int n, m;
			int i = (n = Message.indexOf("[", 0)) + 1;
			String s2 = Message.substring(0, n);
			n = Message.indexOf(",", i);
			Sound = Integer.parseInt(Message.substring(i, n));
			i = n + 1;
			n = Message.indexOf(",", i);
			UpDown = Integer.parseInt(Message.substring(i, n));
			i = n + 1;
			// With no third comma after UpDown, e.g. "text[1,0]...", the whole Message goes
			// unparsed to WarnDialog.
			if ((n = Message.indexOf(",", i)) != -1) {
				// Start we have a Secs delay parameter
				Secs = Integer.parseInt(Message.substring(i, n));
				i = n + 1;

				n = Message.indexOf("]", i);// find the closing bracket
				snmpTrapType = Integer.parseInt(Message.substring(i, n));
				i = n + 1;
				// Look for the Port Number
				m = Message.indexOf('[', i);
				n = Message.indexOf(',', i);
				// A missing second bracket group means the SNMP dialog gets the server object and
				// the text after "]" instead of port and index.
				if (m != -1 && n != -1) {
					// Get the port number
					port = Integer.parseInt(Message.substring(m + 1, n));
					// Get the UPS index
					i = n + 1;
					int uIndex = 0; // default
					n = Message.indexOf("]", i);
					if (n != -1) {

						uIndex = Integer.parseInt(Message.substring(i, n));
					}
					// If no "]" is found, n is -1 and s3 becomes the whole Message.
					String s3 = Message.substring(n + 1, Message.length());

					warnFrame = new WarnDialogSnmp(s2, Sound, UpDown, Secs,
							port, uIndex, s3, snmpTrapType);
				} else {
					String s3 = Message.substring(i, Message.length());
					warnFrame = new WarnDialogSnmp(myServerObject, s2, Sound,
							UpDown, Secs, s3, snmpTrapType);
				}
			} else {
				// Create a WarnDialog object
				warnFrame = new WarnDialog(Message, isMacintosh);
			}

			// Place the warning window in the center of the screen
			warnFrame.validate();
			Dimension scrsize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = warnFrame.getSize();

			// make sure warning window is not larger than screen size
			if (frameSize.height > scrsize.height) {
				frameSize.height = scrsize.height;
			}
			if (frameSize.width > scrsize.width) {
				frameSize.width = scrsize.width;
			}
			warnFrame
					.setLocation((scrsize.width - frameSize.width) / 2,
							(scrsize.height - frameSize.height) / 2);
			warnFrame.setVisible(true);
			warnFrame.show();
			warnFrame.toFront();
		} catch (Exception wpe) {
		}

		return 1;
	}

	// **************************Methods Called by Agent Menu
	// Items******************************************************

	/*
	 * startAgent is a support method used to start the UPS agent from the user
	 * interface. It is called by the Tray header's Popup menu item. It loads
	 * the appropriate bitmap image into the tray header icon and changes the
	 * tooltip associated with that icon.
	 */
	void startAgent() {
		try {
			trayIcon.setImage(imgTray[0], 16, 16);
			trayIcon.setToolTipText(strToolTip[0]);
		} catch (Exception e) {
		}

		if (useServiceControl) {
			startAgentService();
			return;
		}

		// Defaulting to 2 means an unreachable server sends no start request. The icon and tooltip
		// have already been switched above regardless.
		int engReq = 2;
		try {
			engReq = myServerObject.getDataInt(osName, 115, -1, 0);
		} catch (Exception ex) {
		}

		// A 2 from the server also suppresses the start request.
		if (engReq == 2)
			return;
		try {
			myServerObject.setData(osName, 115, 0, "", -1, 0);
		} catch (Exception ex) {
		}
	}

	/*
	 * stopAgent is a support method used to begin shutting down the UPS agent
	 * from the user interface. It is called by the Tray header's Popup menu
	 * item. It loads the appropriate bitmap image into the tray header icon and
	 * changes the tooltip associated with that icon.
	 */
	void stopAgent() {
		try {
			trayIcon.setImage(imgTray[1], 16, 16);
			trayIcon.setToolTipText(strToolTip[1]);
		} catch (Exception e) {
		}

		// In service mode the server is not asked to stop; the service is stopped through an
		// elevated sc.exe call instead.
		if (useServiceControl) {
			String UPSMonitorSvcName = "UPSmonitor";
			String ControlAgentSvcName = "UPSurf-Control-Agent";
			String AltMonitorSvcName = "Powersoftmonitor";

			String[] stopCommandScript = { "powershell.exe", "Start-Process",
					"sc.exe", "-ArgumentLis", "stop, " + UPSMonitorSvcName,
					"-verb", "RunAs" };
			String[] stopControlAgentService = { "powershell.exe",
					"Start-Process", "sc.exe", "-ArgumentLis",
					"stop, " + ControlAgentSvcName, "-verb", "RunAs" };
			String[] stopAltMonitorService = { "powershell.exe",
					"Start-Process", "sc.exe", "-ArgumentLis",
					"stop, " + AltMonitorSvcName, "-verb", "RunAs" };
			runCommand(stopCommandScript);
			return;
		}

		try {
			myServerObject.setData(osName, 115, 1, "", -1, 0);
		} catch (Exception e) {
			System.out.println("stop"
					+ e.toString());
		}
	}

	/*
	 * startMonitor starts the local agent unless it is already running: through
	 * the service controller, with "Net Start UPSmonitor", or by running
	 * monitor.exe, depending on the platform.
	 */
	private void startMonitor() {
		String[] cmdArray = new String[2];
		cmdArray[0] = "monitor.exe";
		cmdArray[1] = "  ";
		// agentStart is true once main has seen a running agent, and then nothing is launched.
		if (!agentStart) {
			try {

				if (useServiceControl) {
					startAgentService();
					return;
				}

				Runtime rt = Runtime.getRuntime();

				// These four platform codes use "Net Start"; main enables service control on
				// Windows for every other code. Keep both lists in step.
				if (osName == 11 || osName == 23 || osName == 1
						|| osName == 12) {
					rt.exec("Net Start UPSmonitor");
				} else {
					rt.exec(cmdArray);
				}
			} catch (IOException ex) {
			}
		}
	}

	/*
	 * startManager runs manager.exe, drains its output streams and waits for
	 * it to exit. It is called from the popup menu and by clicking the tray
	 * icon.
	 */
	static void startManager() {

		String cmd = "manager.exe";
		String managerCommand[] = new String[] { cmd };
		Process mgrP = null;

		try {
			mgrP = Runtime.getRuntime().exec(managerCommand);
			StreamDrainer errorGobbler = new StreamDrainer("stdin", mgrP
					.getInputStream());
			StreamDrainer outputGobbler = new StreamDrainer("stderr", mgrP
					.getErrorStream());
			errorGobbler.startDraining();
			outputGobbler.startDraining();

			mgrP.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// destroy runs even after a normal exit or a failed waitFor, so no child outlives this
			// call.
			if (mgrP != null) {
				mgrP.destroy();
			}
		}

	}

	private static void runCommand(String[] strCommand) {
		try {
			ProcessBuilder builder = new ProcessBuilder(strCommand);
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void startAgentService() {
		String UPSMonitorSvcName = "UPSmonitor";
		String ControlAgentSvcName = "UPSurf-Control-Agent";
		String AltMonitorSvcName = "Powersoftmonitor";

		String[] startCommandScript = { "powershell.exe", "Start-Process",
				"sc.exe", "-ArgumentLis", "start, " + UPSMonitorSvcName,
				"-verb", "RunAs" };
		String[] startControlAgentService = { "powershell.exe",
				"Start-Process", "sc.exe", "-ArgumentLis",
				"start, " + ControlAgentSvcName, "-verb", "RunAs" };
		String[] startAltMonitorService = { "powershell.exe",
				"Start-Process", "sc.exe", "-ArgumentLis",
				"start, " + AltMonitorSvcName, "-verb", "RunAs" };
		runCommand(startCommandScript);
	}

	public TrayIconPopup PopupTrayMenu() {
		TrayIconPopup popup = new TrayIconPopup();

		// Agent menu item.
		item1 = new TrayIconPopupCheckItem("St&art Agent");
		item1.addActionListener(new StartAgentListener());
		item1.setCheck(false);
		item1.setEnabled(true);
		// On selection, item1 disables and checks itself. The ItemEnabler added below then
		// re-enables and unchecks item2, so only one of the two is active.
		item1.addActionListener(new ItemDisabler(item1, ENABLE_ITEM));
		popup.addMenuItem(item1);
		// Agent menu item.
		item2 = new TrayIconPopupCheckItem("St&op Agent");
		item2.addActionListener(new StopAgentListener());
		item2.setCheck(true);
		// Initial state is "agent stopped": Start enabled, Stop checked and disabled. main flips
		// this once the server reports the agent running.
		item2.setEnabled(false);
		item2.addActionListener(new ItemDisabler(item2, ENABLE_ITEM));
		popup.addMenuItem(item2);

		// Disable the current item and enable the other when an option is
		// selected. Also, set the
		// checklist so that only one item can be set at a time.
		item1.addActionListener(new ItemEnabler(item2, ENABLE_ITEM));
		item2.addActionListener(new ItemEnabler(item1, ENABLE_ITEM));

		// Manager menu item.
		item3 = new TrayIconPopupSimpleItem("Start &Monitor");
		item3.addActionListener(new StartManagerListener());
		popup.addMenuItem(item3);

		popup.addMenuItem(new TrayIconPopupSeparator());

		// Exit menu option.
		item4 = new TrayIconPopupSimpleItem("E&xit");
		item4.addActionListener(new ExitListener());

		popup.addMenuItem(item4);

		return popup;
	}

	public static void main(String[] args) {
		try {
			String appName = "Winpower";

			// Limit the application name to 20 characters.
			if (appName.length() > 20) {
				appName = appName.substring(0, 20);
			}

			// Determine the platform type.
			osName = AppDirectory.getOsType();

			String os = System.getProperty("os.name");
			if (os.contains("Windows")) {
				if (osName != 11 && osName != 23 && osName != 1
						&& osName != 12) {
					useServiceControl = true;
				} else {
					useServiceControl = false;
				}
			}

			// sendWindowsMessage returns -1 when no window answers under this name. A running
			// instance answers through CallbackHandler, so any other value means this is a second
			// launch.
			long i = WindowsTrayIcon.sendWindowsMessage(appName, 1234);

			// If the message was delivered, another instance of this
			// application is running, so only the manager is started.
			if (i != -1) {

				// A second launch only opens the manager and returns before any tray icon or
				// server connection is created.
				startManager();
				return;

			}

			WindowsTrayIcon.initTrayIcon(appName);

			TrayIcon2 sampleForm = new TrayIcon2();
			sampleForm.setSize(200, 200);
			sampleForm.startMonitor();

			// Retries every 2 seconds until the shell reports the icon visible; this loop has no
			// upper bound.
			while (sampleForm.trayIcon.isVisible() == false) {
				sampleForm.trayIcon.setVisible(true);
				try {
					Thread.sleep(2000);
				} catch (Exception ex) {
				}
			}

			String my_server = "127.0.0.1";

			String port = AppDirectory.getRmiPort();
			String rm_name = "rmi://";
			rm_name += my_server;
			rm_name += ":";
			rm_name += port;
			rm_name += "/SimpleRMIImpl";

			while (true) {

				connectServer(port);

				// connectServer is always called with the port read at startup. This exit fires
				// only when the lookup failed and getRmiPort now returns a different value.
				if (myServerObject == null
						&& !port.equals(AppDirectory.getRmiPort())) {
					// already running, error
					WindowsTrayIcon.cleanUp();
					String str = "Port " + port;
					str += " already in use, please exit first, then restart the "
							+ "Winpower";
					str += "!";
					JOptionPane.showMessageDialog(null, str, "Winpower",
							JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}

				// Ten rounds of about one second each. Every round reports 150 = 1 and exits the
				// program once 149 reads 2. shutdownAll writes 149 = 2, so an Exit in any instance
				// sharing the server ends this loop too.
				for (int k = 0; k < 10; k++) {
					try {
						if (myServerObject != null) {
							myServerObject.setData(osName, 150, 1, "", -1, 0);

							if (2 == myServerObject.getDataInt(osName, 149, -1,
									0)) {
								// terminate program
								terminate();
							}
						}

						Thread.sleep(1000);

					} catch (Exception e) {
					}

				}
				// On platform 29 a failed connection ends the program instead of retrying.
				if (osName == 29 && myServerObject == null)
				{
					// terminate program
					terminate();
				}
				// If the server is unreachable, this stays 0 and the pass is handled as "agent
				// stopped".
				int stateMachine = 0;
				try {
					stateMachine = myServerObject.getDataInt(osName, 101, -1, 0);
				} catch (Exception ee) {
					System.out.println("trayicon exception="
							+ ee.toString());
				}

				if (stateMachine != 0 && stateMachine != 2) {

					monitorReady = true;
					// Agent was started, update the tray icon, tooltip, and
					// toggle the menu items.
					try {
						// retryCount++ < 10 forces the "started" refresh on at most ten more
						// passes even when icon and menu already agree. After that it runs only
						// when agentStart or item1's check is out of step.
						if (sampleForm.agentStart != true
								|| sampleForm.item1.getCheck() != true
								|| retryCount++ < 10) {
							sampleForm.trayIcon.setImage(
									sampleForm.imgTray[0], 16, 16);
							sampleForm.trayIcon
									.setToolTipText(sampleForm.strToolTip[0]);
							sampleForm.item1.setCheck(true);
							sampleForm.item1.setEnabled(false);
							sampleForm.item2.setCheck(false);
							sampleForm.item2.setEnabled(true);
							sampleForm.agentStart = true;
						}
					} catch (TrayIconException tie) {
						// Do nothing.
					} catch (InterruptedException tie) {
						// Do Nothing.
					}
				} else {
					// Agent was stopped, update the tray icon, tooltip, and
					// toggle the menu items.

					try {
						// The "stopped" refresh runs only if the UI still shows started, so a
						// steady stopped state does no tray calls.
						if ((sampleForm.agentStart == true
								|| sampleForm.item1.getCheck() == true)) {
							sampleForm.trayIcon.setImage(
									sampleForm.imgTray[1], 16, 16);
							sampleForm.trayIcon
									.setToolTipText(sampleForm.strToolTip[1]);
							sampleForm.item1.setCheck(false);
							sampleForm.item1.setEnabled(true);
							sampleForm.item2.setCheck(true);
							sampleForm.item2.setEnabled(false);
							sampleForm.agentStart = false;
						}
					} catch (TrayIconException tie) {
						// Do nothing.
					} catch (InterruptedException tie) {
						// Do Nothing.
					}

					// The agent is launched at most until a server connection exists. monitorReady
					// also selects the 60 second connect timeout over 120.
					if (monitorReady == false) {
						sampleForm.startMonitor();
						if (myServerObject != null) {
							monitorReady = true;
						}
					}

				}

				try {
					Thread.sleep(1000);
				} catch (Exception exxx) {
				}

				// Start the background threads once.
				if (eventThread == null) {
					eventThread = new PopupWarnThread();
					eventThread.start();
				}

				if (statusThread == null) {
					statusThread = new ShutdownCommandThread();
					statusThread.start();
				}

			}

		} catch (TrayIconException tie) {
			System.out.println("Error: " + tie.getMessage());
		} catch (InterruptedException tie) {
			// Exit this application.
		} catch (Exception ex) {
			// Exit this application.
		}

	}

	private static void connectServer(String port) {
		int timoutSecs = 60;
		if (monitorReady == false) {
			timoutSecs = 120; // 2 min.
		}
		Date tmpDate, tmpDate1 = RemainingTimeSupport.deadlineAfter(timoutSecs);

		do {
			try {

				myServerObject = ClickTimer.connect(port);

			} catch (Exception ex) {
				System.out.println("===="
						+ ex.toString());
				ex.printStackTrace();
			}

			if (myServerObject != null) {
				// found
				break;
			}

			Tool.sleep(3000);

			tmpDate = new Date();
			if (tmpDate.after(tmpDate1)) {
				break;
			}

		} while (true);
	}

	public static void frontWarnDialog() {
		if (warnFrame != null) {
			// Drop the dialog once its timer has stopped; otherwise bring it
			// to the front every 15 calls.
			if (((warnFrame instanceof WarnDialog) && WarnDialog.timer == null)
					|| ((warnFrame instanceof WarnDialogSnmp) && WarnDialogSnmp.timer == null)) {
				warnFrame = null;
			} else if (frontCounter++ >= 15) {

				warnFrame.toFront();
				frontCounter = 0;
			}

			if (warnFrame instanceof WarnDialog) {
				if (warnFrame != null)
					((WarnDialog) warnFrame).toFront();
			} else if (warnFrame instanceof WarnDialogSnmp) {
				if (warnFrame != null)
					((WarnDialogSnmp) warnFrame).toFront();
			}
		}
	}

	/**
	 * The tray icon is removed before System.exit, and 150 = 0 is reported. An unreachable server
	 * does not block the exit.
	 */
	private static void terminate() {
		WindowsTrayIcon.cleanUp();
		try {
			myServerObject.setData(osName, 150, 0, "", -1, 0);
		} catch (Exception ex) {
		}

		System.exit(0);
	}

	/**
	 * TrayClickListener is a support class that implements the ActionListener
	 * class. Its sole purpose is to handle a mouse button click on the icon in
	 * the system header. In particular, it starts the manager.
	 */
	final class TrayClickListener implements ActionListener {
		private boolean disabled = false;

		public TrayClickListener(boolean disable) {

		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			if (!disabled) {
				startManager();
			}
		}
	}

	/**
	 * StartAgentListener is a support class that implements the ActionListener
	 * class. Its sole purpose is to handle a mouse button click from the menu
	 * item. In particular, it starts the agent from the popup menu.
	 */
	final class StartAgentListener implements ActionListener {
		private TrayIcon2 owner = null;

		private StartAgentListener() {
			owner = TrayIcon2.this;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			owner.startAgent();
		}
	}

	/**
	 * StopAgentListener is a support class that implements the ActionListener
	 * class. Its sole purpose is to handle a mouse button click from the menu
	 * item. In particular, it stops the agent from the popup menu.
	 */
	final class StopAgentListener implements ActionListener {
		private TrayIcon2 owner = null;

		private StopAgentListener() {
			owner = TrayIcon2.this;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			// Stop is ignored until main has marked the agent as started.
			if (owner.agentStart == true) {
				owner.stopAgent();
			}
		}
	}

	/**
	 * StartManagerListener is a support class that implements the
	 * ActionListener class. Its sole purpose is to handle a mouse button click
	 * from the menu item. In particular, it starts the manager from the popup
	 * menu.
	 */
	final class StartManagerListener implements ActionListener {

		private StartManagerListener() {
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			startManager();
		}
	}

	/**
	 * ExitListener is a support class that implements the ActionListener class.
	 * Its sole purpose is to handle a mouse button click from the menu item. In
	 * particular, it exits the application from the popup menu.
	 */
	final class ExitListener implements ActionListener {
		private TrayIcon2 owner = null;

		private ExitListener() {
			owner = TrayIcon2.this;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			// terminate program
			shutdownAll();

		}
	}

	/**
	 * ItemDisabler is a support class that implements the ActionListener class.
	 * When the event is triggered, this object disables the associated menu
	 * item and sets its check value to true.
	 */
	final class ItemDisabler implements ActionListener {
		private TrayIconPopupCheckItem item = null;

		public ItemDisabler(TrayIconPopupCheckItem item, int flags) {
			this.item = item;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			item.setEnabled(false);
			item.setCheck(true);
		}
	}

	/**
	 * ItemEnabler is a support class that implements the ActionListener class.
	 * When the event is triggered, this object enables the associated menu
	 * item and sets its check value to false.
	 */
	final class ItemEnabler implements ActionListener {
		private TrayIconPopupCheckItem item = null;

		public ItemEnabler(TrayIconPopupCheckItem item, int flags) {
			this.item = item;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			item.setEnabled(true);
			item.setCheck(false);
		}
	}

	/**
	 * WindowCloseListener is a support class that extends the WindowAdapter
	 * class. Its sole purpose is to hide the parent window when it is closed.
	 */
	final class WindowCloseListener extends WindowAdapter {
		private TrayIcon2 owner = null;

		private WindowCloseListener() {
			owner = TrayIcon2.this;
		}

		@Override
		public final void windowClosing(WindowEvent e) {
			// Closing only hides the frame; the tray icon and main loop keep running.
			owner.setVisible(false);
		}
	}

	/**
	 * CallbackHandler answers Windows messages sent to this application with a
	 * fixed value, so that a second instance can tell this one is running.
	 */
	final class CallbackHandler implements TrayIconCallback {
		/**
		 * The value is fixed; main only checks that the answer is not -1, so the number itself is
		 * never compared.
		 */
		public final int callback(int id) {
			return 4321;
		}
	}

} // TrayIcon2

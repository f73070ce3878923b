package monitor1;

import java.util.ResourceBundle;

import brasanex.tool.Tool;

import jalnono.SimpleRMIImpl;

import monitor1.vm.VMTaskManager;

import unnamed.AppDirectory;
import unnamed.BitUtil;
import unnamed.DebugLog;
import unnamed.MonitorTimer;
import unnamed.PortResetWatcher;
import unnamed.RmiServerHolder;
import unnamed.SnmpAgentStarter;
import unnamed.UpsCommands;
import unnamed.UpsSerialThread;
import unnamed.UsbInitThread;
import unnamed.UsbUpsManager;

import web.WebServer;

/**
 * The agent: serves its data store over SSL RMI until event 19 (agent stop) or the tray's exit
 * request notifies this class.
 */
public final class Monitor1 {

	/** The platform code, first argument of every data call. */
	public static int platform;

	public static ResourceBundle messages;

	public static boolean debugMode;

	/** The variant the native USB driver is started with (WindowsUSB.Init2). */
	public static int modelVariant;

	public static void main(String[] args) throws InterruptedException {
		platform = BitUtil.defaultFlag();
		messages = ResourceBundle.getBundle("pelrenex.ExMessage");
		DebugLog.loadDebugFlag();
		RmiServerHolder.startServer();
		SimpleRMIImpl server = RmiServerHolder.server;
		if (server.ReadCFG(platform) == 1)
			server.InitMemoryWithCFG(platform);
		else
			server.InitMemoryWithoutCFG(platform);
		// the configuration is loaded, so the manager doesn't load it again
		server.setData(platform, 121, 1, "", -1, 0);
		// agent running
		server.setData(platform, 101, 1, "", -1, 0);
		SnmpAgentStarter.start();
		// the VM view's registries and its command and shutdown tasks
		VMTaskManager.instance.startTasks();
		// the timer: polling ticks, shutdown countdown, schedules, pop-ups and notifications
		new MonitorTimer(0L).start();
		// the native USB driver's own thread, where its library is loaded
		if (AppDirectory.isWindows())
			new UsbInitThread().start();
		startPollers();
		// re-reads the serial number of a USB UPS whose communication is lost
		new PortResetWatcher().start();
		// the web server, when the configuration says it ran (item 155)
		if (server.getDataInt(platform, 155, -1, 0) == 1)
			WebServer.start(server.getDataInt(platform, 1965, -1, 0));
		synchronized (Monitor1.class) {
			new Thread("engine requests") {
				// the tray's engine request, item 115: 0 run (state 1), 1 stop (state 2: the pollers
				// stop, the data server stays up), 2 exit, as event 19 does; and the manager's web
				// server request, item 116
				public void run() {
					int last = 0;
					for (int request; (request = server.getDataInt(platform, 115, -1, 0)) != 2; Tool.sleep(1000)) {
						WebServer.control(server.getDataInt(platform, 116, -1, 0));
						if (request != last) {
							if (request == 1)
								stopPollers();
							else
								startPollers();
							server.setData(platform, 101, request == 1 ? 2 : 1, "", -1, 0);
						}
						last = request;
					}
					synchronized (Monitor1.class) {
						Monitor1.class.notify();
					}
				}
			}.start();
			Monitor1.class.wait();
		}
		stopPollers();
		System.exit(0);
	}

	/**
	 * Starts the pollers the configuration selects, at the start and at the tray's Start Agent: one
	 * for each serial port, then the USB side (port index 4): the devices the configuration saved,
	 * else a scan. When a UPS is on it, the USB port joins the list of ports in use (item 2201,
	 * which the serial ports' start sets first) and the configuration keeps the devices for the
	 * next start.
	 */
	private static void startPollers() {
		UpsSerialThread.startPorts();
		if (UpsCommands.readValue(platform, 2203, 4, 0) > 0)
			UsbUpsManager.loadUsbFiles();
		else
			UsbUpsManager.detectUsb();
		int ports = UpsCommands.readValue(platform, 2201, -1, 0);
		int withUsb = UsbUpsManager.checkUpsCount(ports);
		if (withUsb > ports) {
			UpsCommands.setValue(platform, 2201, withUsb, "", -1L, 0);
			UpsCommands.reloadSettings(platform);
		}
	}

	/** Stops the serial and USB pollers, at the tray's Stop Agent and at the agent's end. */
	private static void stopPollers() {
		UpsSerialThread.stopPorts();
		UsbUpsManager.stopThreads(0);
	}
}

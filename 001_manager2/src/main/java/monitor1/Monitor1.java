package monitor1;

import java.util.ResourceBundle;

import jalnono.SimpleRMIImpl;

import unnamed.BitUtil;
import unnamed.DebugLog;
import unnamed.MonitorTimer;
import unnamed.RmiServerHolder;
import unnamed.UpsSerialThread;

/**
 * The agent: serves its data store over SSL RMI until event 19 (agent stop) notifies this class.
 */
public final class Monitor1 {

	/** The platform code, first argument of every data call. */
	public static int platform;

	public static ResourceBundle messages;

	public static boolean debugMode;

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
		// the timer: polling ticks, shutdown countdown, schedules, pop-ups and notifications
		new MonitorTimer(0L).start();
		// a poller for each serial port the configuration selects
		UpsSerialThread.startPorts();
		synchronized (Monitor1.class) {
			Monitor1.class.wait();
		}
		UpsSerialThread.stopPorts();
		System.exit(0);
	}
}

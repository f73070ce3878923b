package monitor1;

import java.util.ResourceBundle;

import brasanex.tool.Tool;

import jalnono.SimpleRMIImpl;

import monitor1.vm.VMTaskManager;

import unnamed.BitUtil;
import unnamed.DebugLog;
import unnamed.MonitorTimer;
import unnamed.RmiServerHolder;
import unnamed.SnmpAgentStarter;
import unnamed.UpsSerialThread;

/**
 * The agent: serves its data store over SSL RMI until event 19 (agent stop) or the tray's exit
 * request notifies this class.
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
		SnmpAgentStarter.start();
		// the VM view's registries and its command and shutdown tasks
		VMTaskManager.instance.startTasks();
		// the timer: polling ticks, shutdown countdown, schedules, pop-ups and notifications
		new MonitorTimer(0L).start();
		// a poller for each serial port the configuration selects
		UpsSerialThread.startPorts();
		synchronized (Monitor1.class) {
			new Thread("engine requests") {
				// the tray's engine request, item 115: 0 run (state 1), 1 stop (state 2), 2 exit, as
				// event 19 does
				public void run() {
					int last = 0;
					for (int request; (request = server.getDataInt(platform, 115, -1, 0)) != 2; Tool.sleep(1000)) {
						if (request != last)
							server.setData(platform, 101, request == 1 ? 2 : 1, "", -1, 0);
						last = request;
					}
					synchronized (Monitor1.class) {
						Monitor1.class.notify();
					}
				}
			}.start();
			Monitor1.class.wait();
		}
		UpsSerialThread.stopPorts();
		System.exit(0);
	}
}

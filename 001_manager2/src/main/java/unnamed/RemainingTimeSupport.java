package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;
import brasanex.snmpm.api.Device;
import brasanex.snmpm.data.ConstSnmpData;

import monitor1.Monitor1;
import monitor1.WarnDialog;
import monitor1.WarnDialogSnmp;
import monitor1.vm.ConfigVMData;
import monitor1.vm.VCenter;
import monitor1.vm.VCenters;
import monitor1.vm.VMHost;
import monitor1.vm.VMHosts;
import monitor1.vm.command.Command;
import monitor1.vm.command.RefreshAllCommand;
import monitor1.vm.shutdown.PowerImp;

/**
 * The agent's side of the VM view: the registries of centers and standalone hosts, their files,
 * the command queues the manager fills over RMI, and the power state of a host's power source.
 */
public final class RemainingTimeSupport {

	private RemainingTimeSupport() {
	}

	/** Centers by IP. */
	public static Map getVCenters() {
		return VCenters.instance.getVCenters();
	}

	/** Standalone hosts by IP. */
	public static Map getHosts() {
		return VMHosts.instance.getHosts();
	}

	public static VCenter findCenter(String ip) {
		return VCenters.instance.getVCenter(ip);
	}

	public static VMHost findHost(String ip) {
		return VMHosts.instance.getHost(ip);
	}

	/** Puts the center in the registry under its IP; saveWithVcenter writes the file. */
	public static void saveVCenter(VCenter center) {
		VCenters.instance.addVCenter(center);
	}

	public static void saveHost(VMHost host) {
		VMHosts.instance.addHost(host);
	}

	public static void deleteCenter(String ip) {
		VCenters.instance.removeVCenter(ip);
	}

	public static void deleteHost(String ip) {
		VMHosts.instance.removeHost(ip);
	}

	public static void saveWithVcenter() {
		ConfigVMData.saveToFile();
	}

	public static void saveWithoutVcenter() {
		ConfigVMData.saveToFileHost();
	}

	/**
	 * Queues a command from the manager: a full refresh, which logs in to every center and host,
	 * goes to the queue of its own task, so it doesn't hold up the others and the shutdown checks.
	 */
	public static void addVMCommand(Command command) {
		Queue queue = command instanceof RefreshAllCommand ? DualQueueHolder.instance.secondaryQueue
				: DualQueueHolder.instance.primaryQueue;
		synchronized (queue) {
			queue.add(command);
		}
	}

	/** The next command for VMCommandTask, or null. */
	public static Command pollVmCommand() {
		return poll(DualQueueHolder.instance.primaryQueue);
	}

	/** The next full refresh for AllCommandTask, or null. */
	public static Command pollCommand() {
		return poll(DualQueueHolder.instance.secondaryQueue);
	}

	private static Command poll(Queue queue) {
		synchronized (queue) {
			return (Command) queue.poll();
		}
	}

	/**
	 * The power state of the SNMP device whose IP is the power source, from the agent's device
	 * list (items 4004 and 4006): output status 8 while the device's UPS runs on battery, with
	 * the seconds on battery it reports, else 0. Null when no listed device has that IP.
	 */
	public static PowerImp getPowerByPowerSource(String ip) {
		if (ip == null || ip.length() == 0)
			return null;
		try {
			int count = RmiServerHolder.server.getDataInt(Monitor1.platform, 4004, -1, 0);
			for (int i = 0; i < count; i++) {
				if (!ip.equals(RmiServerHolder.server.getDataString(Monitor1.platform, 4006, i, 0)))
					continue;
				PowerImp power = new PowerImp(ip);
				Agent agent = AgentBuffer.instance().getAgent(ip);
				Device device = agent == null ? null : agent.getDevice();
				if (device != null && device.getStatus().isBatteryMode()) {
					power.setOutputStatus(8);
					Object seconds = device.getValue(ConstSnmpData.DATA_BATDISCH);
					if (seconds instanceof Integer)
						power.setOnBatterySeconds(((Integer) seconds).intValue());
				}
				return power;
			}
		}
		catch (Exception e) {
			DebugLog.errorLog("RemainingTimeSupport.getPowerByPowerSource " + ip + ":" + e);
		}
		return null;
	}

	/**
	 * The IPs of this machine, comma separated: a VM with one of them runs this agent, so it is
	 * shut down after the other guests of its host.
	 */
	public static String getCriticalIps() {
		StringBuilder ips = new StringBuilder();
		for (Iterator it = ClickTimer.collectLocalAddresses().iterator(); it.hasNext();)
			ips.append(ips.length() == 0 ? "" : ",").append(it.next());
		return ips.toString();
	}

	/** The time secs seconds from now (the tray's connect deadline). */
	public static Date deadlineAfter(int secs) {
		return new Date(System.currentTimeMillis() + secs * 1000L);
	}

	/** Stops the countdown of the warning pop-up shown before, ahead of a new one. */
	public static void reset() {
		if (WarnDialog.timer != null)
			WarnDialog.timer.stop();
		WarnDialog.timer = null;
		if (WarnDialogSnmp.timer != null)
			WarnDialogSnmp.timer.stop();
		WarnDialogSnmp.timer = null;
	}
}

package unnamed;

import java.util.Iterator;

import brasanex.event.SnmpTrap;
import brasanex.event.TrapItem;
import brasanex.snmp.ConstMibType;
import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;
import brasanex.snmpm.api.Device;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.io.AgentIO;
import brasanex.snmpm.io.DeviceIO;
import brasanex.snmpm.mib.EventItem;
import brasanex.snmpm.mib.MibVendorFactory;

import jalnono.SimpleRMIImpl;

import monitor1.Monitor1;

/**
 * Joins the SNMP engine to the agent's store: a card found is added to the device list (count
 * 4004; per device the name 4005, IP 4006, area 4007, buffer 4101, community or auth password
 * 4055, version 4059, security level 4060, auth type 4061, user 4062, privacy password 4063),
 * and a card's event runs the agent's warning of its event id.
 */
public final class SnmpDeviceList implements AgentIO, DeviceIO {
	/** Agent event ids of the engine's trap ids (index); 0 where the agent has none. */
	private static final int[] EVENT_IDS = {0, 16, 17, 16, 1, 2, 50, 3, 4, 7, 15, 40, 0, 0, 39, 5, 24, 26, 0, 0};

	private static SimpleRMIImpl store() {
		return RmiServerHolder.server;
	}

	/** The index of the card in the device list, -1 when it isn't listed. */
	static int indexOf(String ip) {
		int n = store().getDataInt(Monitor1.platform, 4004, -1, 0);
		for (int i = 0; i < n; i++) {
			if (ip.equals(store().getDataString(Monitor1.platform, 4006, i, 0)))
				return i;
		}
		return -1;
	}

	/** The agent's event id of a trap id, 0 for none. */
	static int eventId(Integer trapid) {
		int t = trapid == null ? 0 : trapid.intValue();
		return t > 0 && t < EVENT_IDS.length ? EVENT_IDS[t] : 0;
	}

	/**
	 * Hands the listed card at the index to the polling engine with its saved SNMP settings, unless
	 * it is polled already. Its vendor isn't saved, so it is read through the standard UPS MIB.
	 */
	static void poll(int i) {
		SimpleRMIImpl s = store();
		int p = Monitor1.platform;
		String ip = s.getDataString(p, 4006, i, 0);
		if (ip == null || AgentBuffer.instance().getAgent(ip) != null)
			return;
		SearchData settings = new SearchData();
		settings.setSnmpport(PortSettings.getSnmpPort());
		settings.setVersion(s.getDataInt(p, 4059, i, 0));
		settings.setLevel((byte) s.getDataInt(p, 4060, i, 0));
		settings.setAuthtype(s.getDataInt(p, 4061, i, 0));
		settings.setUsername(s.getDataString(p, 4062, i, 0));
		settings.setAuthpassword(s.getDataString(p, 4055, i, 0));
		settings.setPrivpassword(s.getDataString(p, 4063, i, 0));
		settings.setUpsareaid(s.getDataInt(p, 4007, i, 0));
		Agent agent = new Agent(ip, settings);
		agent.setDevice(new Device(agent, MibVendorFactory.instance().getVendor(ConstMibType.VENDOR_RFC1628)));
		AgentBuffer.instance().add(agent);
	}

	/** Hands every card of the device list to the polling engine, as the agent starts. */
	static void pollAll() {
		for (int i = store().getDataInt(Monitor1.platform, 4004, -1, 0) - 1; i >= 0; i--)
			poll(i);
	}

	/**
	 * Item 148, "action,type,ip", as the manager writes it: a network card (type 3) added (action
	 * 1) by its search is polled.
	 */
	public static void ipInfo(String info) {
		String[] f = info.split(",", 3);
		if (f.length == 3 && f[0].equals("1") && f[1].equals("3") && indexOf(f[2]) >= 0)
			poll(indexOf(f[2]));
	}

	/** The agent's UPS items that the manager's view of a card reads, and the engine's values of them, in the same units. */
	private static final int[] ITEMS = {902, 1003, 901, 1002, 1004, 802, 803, 806, 805};
	private static final Integer[] VALUES = {ConstSnmpData.DATA_INVOLTR, ConstSnmpData.DATA_OUTVOLTR,
			ConstSnmpData.DATA_INFREQ, ConstSnmpData.DATA_OUTFREQ, ConstSnmpData.DATA_LOADR, ConstSnmpData.DATA_BATVOLT,
			ConstSnmpData.DATA_TMPTURE, ConstSnmpData.DATA_BATCAPA, ConstSnmpData.DATA_BATTIME};

	/**
	 * Keeps each listed card's polled values as the UPS items of port -1 and the card's buffer
	 * (4101), where the manager reads the card it shows: -1 for a value not read, status (701) 16
	 * while the card is lost.
	 */
	public void updateAgents(AgentBuffer buffer) {
		SimpleRMIImpl s = store();
		int p = Monitor1.platform;
		for (Iterator it = buffer.getAgents().iterator(); it.hasNext();) {
			Device device = ((Agent) it.next()).getDevice();
			int i = indexOf(device.getAgent().getIp());
			if (i < 0)
				continue;
			int b = s.getDataInt(p, 4101, i, 0);
			s.setUPSInfoData(p, 701, device.getConnect() ? 0 : 16, "", -1, -1, b, -1, 0);
			for (int k = 0; k < ITEMS.length; k++) {
				Object v = device.getValue(VALUES[k]);
				s.setUPSInfoData(p, ITEMS[k], v instanceof Integer ? ((Integer) v).intValue() : -1, "", -1, -1, b, -1, 0);
			}
		}
	}

	/** Lists a card found by a search, once, and saves the SNMP configuration. */
	public synchronized void addAgent(Agent agent) {
		SimpleRMIImpl s = store();
		int p = Monitor1.platform;
		if (indexOf(agent.getIp()) >= 0)
			return;
		int i = s.getDataInt(p, 4004, -1, 0);
		int free = s.getDataInt(p, 4056, -1, 0);
		int buffer = i;
		if (free > 0) {
			buffer = s.getDataInt(p, 4179, free - 1, 0);
			s.setData(p, 4056, free - 1, "", -1, 0);
		}
		s.setData(p, 4005, -1, agent.getIp(), i, 0);
		s.setData(p, 4006, -1, agent.getIp(), i, 0);
		s.setData(p, 4007, agent.getAreaid(), "", i, 0);
		s.setData(p, 4101, buffer, "", i, 0);
		s.setData(p, 4055, -1, agent.getAuthpassword(), i, 0);
		s.setData(p, 4059, agent.getVersion(), "", i, 0);
		s.setData(p, 4060, agent.getLevel(), "", i, 0);
		s.setData(p, 4061, agent.getAuthtype(), "", i, 0);
		s.setData(p, 4062, -1, agent.getUsername(), i, 0);
		s.setData(p, 4063, -1, agent.getPrivpassword(), i, 0);
		s.setData(p, 4004, i + 1, "", -1, 0);
		s.WriteSNMPCFG(p);
	}

	public boolean locate(Device device) {
		return indexOf(device.getAgent().getIp()) >= 0;
	}

	public void writeString(Integer type, String cmd) {
	}

	public void writeInteger(Device device, Integer type, Integer cmd) {
	}

	public void readString(Integer type, String cmd) {
	}

	public void readInteger(Integer type, Integer cmd) {
	}

	/**
	 * Runs the warning of the card's event, set to the card's name, IP and area: it logs the event
	 * in the SNMP event log and runs the event's actions. An event with no warning is logged with
	 * the trap's text.
	 */
	public void writeEvent(Device device, EventItem item) {
		SimpleRMIImpl s = store();
		int p = Monitor1.platform;
		String ip = device.getAgent().getIp();
		int i = indexOf(ip);
		String area = i < 0 ? "" : s.getDataString(p, 4002, s.getDataInt(p, 4007, i, 0), 0);
		String name = i < 0 ? ip : s.getDataString(p, 4005, i, 0);
		UpsWarning shared = WarningRegistry.getInstance().getWarning(eventId(item.getTrapid()));
		if (shared != null) {
			UpsWarning warning = (UpsWarning) shared.clone();
			warning.ip = ip;
			warning.deviceIndex = i;
			warning.deviceType = name;
			warning.deviceSuffix = area == null ? "" : area;
			warning.upsSuffix = warning.deviceSuffix;
			warning.run();
			return;
		}
		TrapItem trap = SnmpTrap.getItem(item.getTrapid());
		String[] when = AppDirectory.formatDateTime(s.getDataInt(p, 1102, -1, 0), item.getEventTime(), 1).split(" ");
		s.SNMPEventLog(p, area == null ? "" : area, name, ip, when[0], when[1], trap == null ? "" : trap.getLabel(),
				eventId(item.getTrapid()));
	}
}

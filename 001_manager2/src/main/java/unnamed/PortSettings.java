package unnamed;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import brasanex.snmpm.io.AgentIO;
import brasanex.snmpm.io.AppService;
import brasanex.snmpm.io.DeviceIO;
import brasanex.snmpm.io.SearchIO;

/**
 * The SNMP ports of snmpport.cfg and what the SNMP engine runs on: the agent's SNMP API, the
 * session that polls the cards, the search mailbox and the device list. The port thread
 * (SnmpPortRunner) runs the engine while running is set.
 */
public final class PortSettings implements AppService {
	private static PortSettings instance;

	/** The SNMP port of the cards (snmp.agent.port). */
	public int snmpPort;
	public volatile boolean running;
	public Thread thread;
	private SnmpSession session;
	private final SnmpSearchMailbox searchIO = new SnmpSearchMailbox();
	private final SnmpDeviceList deviceList = new SnmpDeviceList();

	public static synchronized PortSettings getInstance() {
		if (instance == null) {
			instance = new PortSettings();
			instance.snmpPort = new SnmpPortConfig().getAgentPort(true);
		}
		return instance;
	}

	public static int getSnmpPort() {
		return getInstance().snmpPort;
	}

	/** Sets the SNMP port of the cards and saves it (snmp.agent.port). */
	public static void setSnmpPort(int port) {
		getInstance().snmpPort = port;
		SnmpPortConfig config = new SnmpPortConfig();
		config.getAgentPort(true);
		config.config.putInt("snmp.agent.port", port);
		config.saveConfig();
	}

	public SnmpAPI getSnmpAPI() {
		return SnmpService.snmpApi;
	}

	/** The polling session, opened on a free local port at first use; null when it can't open. */
	public synchronized SnmpSession getSnmpSession() {
		if (session == null) {
			SnmpSession s = new SnmpSession(SnmpService.snmpApi);
			s.setProtocolOptions(new UDPProtocolOptions());
			try {
				s.open();
				session = s;
			}
			catch (Exception e) {
				DebugLog.errorLog("PortSettings : SNMP session not opened: " + e);
			}
		}
		return session;
	}

	public SearchIO getSearchIO() {
		return searchIO;
	}

	public AgentIO getAgentIO() {
		return deviceList;
	}

	public DeviceIO getDeviceIO() {
		return deviceList;
	}

	/** Closes the polling session. */
	public synchronized void close() {
		if (session != null)
			session.close();
		session = null;
	}
}

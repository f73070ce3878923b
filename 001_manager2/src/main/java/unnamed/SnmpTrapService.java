package unnamed;

import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;

import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;

/**
 * Receives the SNMP cards' traps at the trap port of snmpport.cfg and hands each to the MIB vendor
 * of the card it came from, which reports its event; traps of unknown senders are dropped.
 */
public final class SnmpTrapService implements SnmpClient {
	private static SnmpSession session;
	private static int port;

	/** Opens the trap port; when it is taken, no trap is received until snmpport.cfg names another. */
	public static synchronized void start() {
		if (session != null)
			return;
		int trapPort = new SnmpPortConfig().getTrapPort(true);
		SnmpSession s = new SnmpSession(SnmpService.snmpApi);
		UDPProtocolOptions options = new UDPProtocolOptions();
		options.setLocalPort(trapPort);
		s.setProtocolOptions(options);
		try {
			s.open();
		}
		catch (Exception e) {
			DebugLog.errorLog("SnmpTrapService : trap port " + trapPort + " not opened: " + e);
			port = trapPort;
			return;
		}
		s.addSnmpClient(new SnmpTrapService());
		session = s;
		port = trapPort;
	}

	public static synchronized void stop() {
		if (session != null)
			session.close();
		session = null;
		port = 0;
	}

	/** The trap port tried last, 0 when stopped. */
	public static synchronized int getPort() {
		return port;
	}

	/** Sends the PDU from the trap port. */
	public void send(SnmpPDU pdu) throws Exception {
		SnmpSession s = session;
		if (s != null)
			s.send(pdu);
	}

	public boolean callback(SnmpSession s, SnmpPDU pdu, int requestID) {
		Agent agent = AgentBuffer.instance().getAgent(pdu.getRemoteHost());
		if (agent != null && agent.getDevice() != null)
			agent.getDevice().getVendor().processTrap(agent.getDevice(), pdu);
		return true;
	}

	public boolean authenticate(SnmpPDU pdu, String community) {
		return true;
	}

	public void debugPrint(String debugOutput) {
	}
}

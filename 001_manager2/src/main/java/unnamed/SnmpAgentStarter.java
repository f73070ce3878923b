package unnamed;

import jalnono.SimpleRMIImpl;

import monitor1.Monitor1;

import sclass.LocalPortInterImp;

/**
 * Starts the agent's SNMP part: loads the SNMP configuration, starts the SNMP service (API, trap
 * port, the engine on the port thread), and the IPv6 agent responder, and binds the
 * search mailbox and the SNMP port settings in the agent's registry.
 */
public final class SnmpAgentStarter {
	/** The names the search mailbox and the port settings are bound under. */
	public static final String SEARCH_UPS = "SearchUps", LOCAL_PORT = "LocalPortInter";

	public static void start() {
		SimpleRMIImpl server = RmiServerHolder.server;
		if (server.ReadSNMPCFG(Monitor1.platform) != 1)
			server.InitSNMPCFG(Monitor1.platform);
		SnmpService.start();
		new Ipv6AgentResponder();
		try {
			PortSettings settings = PortSettings.getInstance();
			RmiServerStarter.registry.rebind(SEARCH_UPS, ((SnmpSearchMailbox) settings.getSearchIO()).searchUps());
			RmiServerStarter.registry.rebind(LOCAL_PORT, new LocalPortInterImp());
		}
		catch (Exception e) {
			DebugLog.errorLog("SnmpAgentStarter : " + e);
		}
	}
}

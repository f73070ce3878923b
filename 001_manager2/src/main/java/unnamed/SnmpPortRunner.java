package unnamed;

import brasanex.snmpm.api.ThreadBuffer;
import brasanex.snmpm.api.ThreadData;
import brasanex.tool.Tool;

/**
 * The SNMP port thread: runs the SNMP engine (ThreadBuffer for searches, ThreadData polling every
 * card found) while the port settings are running, and moves the trap service to the trap port of
 * snmpport.cfg when that changes.
 */
public final class SnmpPortRunner implements Runnable {
	private final PortSettings portSettings;

	public SnmpPortRunner(PortSettings portSettings) {
		this.portSettings = portSettings;
	}

	public void run() {
		ThreadBuffer searches = new ThreadBuffer(portSettings);
		searches.start();
		ThreadData polling = null;
		if (portSettings.getSnmpSession() != null) {
			polling = new ThreadData(portSettings);
			polling.start();
			// the cards of the device list saved before
			SnmpDeviceList.pollAll();
		}
		SnmpPortConfig config = new SnmpPortConfig();
		while (portSettings.running) {
			Tool.sleep(1000);
			int trapPort = config.getTrapPort(true);
			if (portSettings.running && trapPort != SnmpTrapService.getPort()) {
				SnmpTrapService.stop();
				SnmpTrapService.start();
			}
			portSettings.snmpPort = config.getAgentPort(false);
		}
		searches.stopThread();
		if (polling != null)
			polling.stopThread();
	}
}

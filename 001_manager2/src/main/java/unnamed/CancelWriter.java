package unnamed;

import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.io.AreaItems;
import brasanex.snmpm.io.SearchIO;
import brasanex.snmpm.rmi.SearchUps;

import jalnono.SimpleRMIInterface;

import sclass.LocalPortInter;

/**
 * The manager's side of the search mailbox: writes a search to the local agent's SearchUps, reads
 * its progress and end, and reads from the agent whether it runs, its areas and its SNMP port.
 */
public class CancelWriter implements SearchIO {
	/** The device list holds at most this many cards. */
	private static final int MAX_DEVICES = 1000;

	protected SearchUps searchUps() throws Exception {
		return (SearchUps) RmiServerLocator.lookup(SnmpAgentStarter.SEARCH_UPS);
	}

	protected SimpleRMIInterface agent() throws Exception {
		return (SimpleRMIInterface) RmiServerLocator.lookup(RmiServerStarter.getBindUrl());
	}

	/** The areas of the agent's SNMP configuration (count 4001, names 4002); none selected when there are none. */
	public AreaItems getAreas() {
		try {
			SimpleRMIInterface agent = agent();
			int n = agent.getDataInt(0, 4001, -1, 0);
			String[] names = new String[n];
			for (int i = 0; i < n; i++)
				names[i] = agent.getDataString(0, 4002, i, 0);
			return new AreaItems(names, n > 0 ? 0 : -1);
		}
		catch (Exception e) {
			return new AreaItems(new String[0], -1);
		}
	}

	public int getMaxDevices() {
		return MAX_DEVICES;
	}

	public void readSearchData(SearchData data) throws Exception {
		data.copy(searchUps().readSearchData());
	}

	public void readCancel(SearchData data) throws Exception {
		data.setCancel(searchUps().readSearchData().getCancel());
	}

	public boolean writeSearchData(SearchData data) throws Exception {
		return searchUps().writeSearchData(data);
	}

	public void writeCancel(boolean cancel) throws Exception {
		searchUps().writeCancel(cancel);
	}

	public void writeComplete(SearchData data) throws Exception {
		searchUps().writeComplete(data);
	}

	public void writeSendMes(SearchData data) throws Exception {
		searchUps().writeSendMes(data);
	}

	public void writeReceiveMes(SearchData data) throws Exception {
		searchUps().writeReceiveMes(data);
	}

	/** True when the agent's SNMP part runs: its search mailbox is bound. */
	public boolean getSnmpOpened() {
		try {
			return searchUps() != null;
		}
		catch (Exception e) {
			return false;
		}
	}

	/** True when the agent runs (item 101). */
	public boolean getMonitorRunning() {
		try {
			return agent().getDataInt(0, 101, -1, 0) == 1;
		}
		catch (Exception e) {
			return false;
		}
	}

	/** The SNMP port the agent binds, its trap port (the port of the SNMP port dialog). */
	public int getSnmpPort() throws Exception {
		return ((LocalPortInter) RmiServerLocator.lookup(SnmpAgentStarter.LOCAL_PORT)).getSnmpTrapPort();
	}
}

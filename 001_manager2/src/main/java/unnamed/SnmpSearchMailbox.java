package unnamed;

import java.rmi.RemoteException;

import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.io.AreaItems;
import brasanex.snmpm.io.SearchIO;
import brasanex.snmpm.rmi.SearchUpsImp;

import monitor1.Monitor1;

/**
 * The agent's side of the search mailbox: the engine reads the search that a manager wrote to
 * SearchUps and writes its progress and end there.
 */
public final class SnmpSearchMailbox implements SearchIO {
	/** The device list holds at most this many cards. */
	static final int MAX_DEVICES = 1000;

	private SearchUpsImp searchUps;

	/** The mailbox, exported at first use. */
	public synchronized SearchUpsImp getSearchUps() throws RemoteException {
		if (searchUps == null)
			searchUps = new SearchUpsImp();
		return searchUps;
	}

	/** The areas of the SNMP configuration (count 4001, names 4002). */
	public AreaItems getAreas() {
		int n = RmiServerHolder.server.getDataInt(Monitor1.platform, 4001, -1, 0);
		String[] names = new String[n];
		for (int i = 0; i < n; i++)
			names[i] = RmiServerHolder.server.getDataString(Monitor1.platform, 4002, i, 0);
		return new AreaItems(names, 0);
	}

	public int getMaxDevices() {
		return MAX_DEVICES;
	}

	public void readSearchData(SearchData data) throws Exception {
		data.copy(getSearchUps().readSearchData());
	}

	public void readCancel(SearchData data) throws Exception {
		data.setCancel(getSearchUps().readSearchData().getCancel());
	}

	public boolean writeSearchData(SearchData data) throws Exception {
		return getSearchUps().writeSearchData(data);
	}

	public void writeCancel(boolean cancel) throws Exception {
		getSearchUps().writeCancel(cancel);
	}

	public void writeComplete(SearchData data) throws Exception {
		getSearchUps().writeComplete(data);
	}

	public void writeSendMes(SearchData data) throws Exception {
		getSearchUps().writeSendMes(data);
	}

	public void writeReceiveMes(SearchData data) throws Exception {
		getSearchUps().writeReceiveMes(data);
	}

	public boolean getSnmpOpened() {
		return PortSettings.getInstance().getSnmpSession() != null;
	}

	public boolean getMonitorRunning() {
		return true;
	}

	public int getSnmpPort() {
		return PortSettings.getSnmpPort();
	}
}

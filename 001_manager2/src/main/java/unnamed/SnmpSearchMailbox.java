package unnamed;

import java.rmi.RemoteException;

import brasanex.snmpm.rmi.SearchUps;
import brasanex.snmpm.rmi.SearchUpsImp;

import jalnono.SimpleRMIInterface;

/**
 * The agent's side of the search mailbox: the engine reads the search that a manager wrote to
 * SearchUps and writes its progress and end there, and reads the agent's own store.
 */
public final class SnmpSearchMailbox extends CancelWriter {
	private SearchUpsImp searchUps;

	/** The mailbox, exported at first use. */
	protected synchronized SearchUps searchUps() throws RemoteException {
		if (searchUps == null)
			searchUps = new SearchUpsImp();
		return searchUps;
	}

	protected SimpleRMIInterface agent() {
		return RmiServerHolder.server;
	}
}

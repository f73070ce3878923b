package jalnono;

import java.rmi.RemoteException;

/**
 * The data server that the agent binds.
 */
public class SimpleRMIImplEx extends SimpleRMIImpl {

	/**
	 * @param directory where the agent's files lie by default; null for the install directory
	 */
	public SimpleRMIImplEx(String directory) throws RemoteException {
		super(directory);
	}
}

/*
 * Remote contract for reading and setting two integer ports, agent and trap; every call can throw
 * RemoteException.
 */
package sclass;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LocalPortInter extends Remote{
	public int getSnmpAgentPort()throws RemoteException;
	public void setSnmpAgentPort(int port)throws RemoteException;
	
	public int getSnmpTrapPort()throws RemoteException;
	public void setSnmpTrapPort(int port)throws RemoteException;
}

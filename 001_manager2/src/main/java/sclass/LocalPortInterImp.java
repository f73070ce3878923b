/*
 * Server-side RMI object that reads and writes the SNMP agent and trap ports through one
 * SnmpPortConfig; each setter stores the int under its key in the config's config field, then
 * calls saveConfig.
 */
package sclass;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import unnamed.SnmpPortConfig;

public class LocalPortInterImp extends UnicastRemoteObject implements LocalPortInter{

	private static final long serialVersionUID = 1L;
	private SnmpPortConfig config = new SnmpPortConfig();
	
	public LocalPortInterImp() throws RemoteException {
		super();
	}

	
	@Override
	public void setSnmpAgentPort(int port) throws RemoteException{
		config.config.putInt("snmp.agent.port", port);
		config.saveConfig();
	}
	@Override
	public int getSnmpAgentPort() throws RemoteException{
		return config.getAgentPort(false);
	}

	@Override
	public void setSnmpTrapPort(int port) throws RemoteException{
		config.config.putInt("snmp.trap.port", port);
		config.saveConfig();
	}

	@Override
	public int getSnmpTrapPort() throws RemoteException {
		return config.getTrapPort(false);
	}
	
	
	
	/**
	 * Not declared in LocalPortInter, so only local callers reach it; it passes true where
	 * getSnmpTrapPort passes false.
	 */
	public int getSnmpTrapPortFromFile() {
		return config.getTrapPort(true);
	}
}

/*
 * Extends Agent with the state a manager keeps about an agent on another machine: a network-lost
 * flag, source IP, lost counter and an RMI port with a cached connection. getRmiConnection
 * connects lazily through ManagerHelper.connectRmi using the inherited IP address and rmiPort, so
 * both must be set before the first call; createRmiConnection always reconnects and replaces the
 * cached connection.
 */
package beans;

import java.io.Serializable;

import unnamed.ManagerHelper;

import jalnono.SimpleRMIInterface;

public class RemoteAgent extends Agent implements Serializable
{
	private boolean remoteAgentNetworkLost;
	private String remoteSrcIpAddress;
	
	private int lostCounter = 0;
	
	private int rmiPort;
	private SimpleRMIInterface rmiConnection = null;
	
	public RemoteAgent()
	{
		//must set the remote agent ip address after construction
	}

	public boolean isRemoteAgentNetworkLost()
	{
		return remoteAgentNetworkLost;
	}

	public void setRemoteAgentNetworkLost(boolean remoteAgentNetworkLost_in)
	{
		remoteAgentNetworkLost = remoteAgentNetworkLost_in;
	}

	public String getRemoteSrcIpAddress()
	{
		return remoteSrcIpAddress;
	}

	public void setRemoteSrcIpAddress(String remoteSrcIp_in)
	{
		remoteSrcIpAddress = remoteSrcIp_in;
	}

	public int getLostCounter() {
		return lostCounter;
	}

	public void setLostCounter(int lostCounter) {
		this.lostCounter = lostCounter;
	}

	public int getRmiPort()
	{
		return rmiPort;
	}

	public void setRmiPort(int rmiPort)
	{
		this.rmiPort = rmiPort;
	}

	public SimpleRMIInterface getRmiConnection()
	{
		// A null result is not cached, so the next call tries to connect again.
		if (rmiConnection == null)
			rmiConnection = ManagerHelper.connectRmi(this.getIpAddress(), rmiPort);			
		return rmiConnection;
	}

	public void setRmiConnection(SimpleRMIInterface rmiConnection_in)
	{
		rmiConnection = rmiConnection_in;
	}

	public void createRmiConnection()
	{
		rmiConnection = ManagerHelper.connectRmi(this.getIpAddress(), rmiPort);		
	}
}

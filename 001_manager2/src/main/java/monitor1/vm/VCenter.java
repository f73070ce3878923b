/*
 * A serializable center record holding its type, credentials and a map from host name to VMHost.
 * VCenterAction keeps that map in step with the hosts the server reports.
 */
package monitor1.vm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VCenter extends BaseMachine implements Serializable{

	private static final long serialVersionUID = -7604766932017737004L;
	private CenterType type;
	/**
	 * Raw map keyed by host name with VMHost values, so callers cast.
	 */
	private Map hosts = new HashMap();

	public VCenter(CenterType type,String ip, String user, String password) {
		setIp(ip);
		setUser(user);
		setPassword(password);
		this.type = type;
	}

	public Map getHosts() {
		return hosts;
	}

	public void setHosts(Map hosts) {
		this.hosts = hosts;
	}
	
	public VMHost getHost(String name){
		return (VMHost)hosts.get(name);
	}

	public CenterType getType() {
		return type;
	}

	public void setType(CenterType type) {
		this.type = type;
	}
	
	
}

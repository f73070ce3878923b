/*
 * Singleton registry of standalone hosts keyed by IP, saved and restored by ConfigVMData.
 */
package monitor1.vm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VMHosts implements Serializable{

	private static final long serialVersionUID = -7604766932017737005L;
	private Map hosts = new HashMap();
	//单例实例
	public static VMHosts instance = new VMHosts();

	private VMHosts() {
	}
	
	public void addHost(VMHost host){
		// A host whose IP is already present replaces the earlier entry.
		hosts.put(host.getIp(), host);
	}
	
	public VMHost getHost(String ip){
		VMHost host = (VMHost)hosts.get(ip);
		return host;
	}
	//删除vHost
	public void removeHost(String ip){
		hosts.remove(ip);
	}
	
	public Map getHosts(){
		return hosts;
	}

	/**
	 * Replaces the whole map rather than adding to it.
	 */
	public void addHosts(Map hosts) {
		this.hosts = hosts;
	}
}

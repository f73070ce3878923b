/*
 * Singleton registry of centers keyed by IP, serializable so ConfigVMData can save and reload it.
 */
package monitor1.vm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VCenters implements Serializable{

	private static final long serialVersionUID = -7604766932017737005L;
	private Map centers = new HashMap();
	//单例实例
	public static VCenters instance = new VCenters();

	private VCenters() {
	}
	
	public void addVCenter(VCenter vCenter){
		// A center whose IP is already present replaces the earlier entry.
		centers.put(vCenter.getIp(), vCenter);
	}
	
	public VCenter getVCenter(String ip){
		VCenter center = (VCenter)centers.get(ip);
		return center;
	}
	//删除vCenter
	public void removeVCenter(String ip){
		centers.remove(ip);
	}
	
	public Map getVCenters(){
		return centers;
	}

	/**
	 * Replaces the whole map with the one passed in, so later changes to that map show here.
	 */
	public void addVCenters(Map centers) {
		this.centers = centers;
	}
}

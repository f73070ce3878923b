/*
 * Opens a session with a center and records the connection state on it and on each saved center
 * with the same IP. The saved center's host map is then synced with the hosts the server lists.
 * The session lives in serviceInstance between refreshConnection and closeConnection. refreshHosts
 * reads that session, so it must follow refreshConnection. refresh runs one connect, sync and
 * close cycle.
 */
package monitor1.vm;

import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ServiceInstance;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.RemainingTimeSupport;

public class VCenterAction implements CenterAction {

	/**
	 * Null whenever no session is open.
	 */
	private ServiceInstance serviceInstance = null;
	//vCenter
	private VCenter vCenter;
	private Map savedCenters;
	
	
	public VCenterAction(VCenter vCenter){
		this.vCenter = vCenter;
	}
	
	/*
	 * 登录
	 * 如果登录成功，vCenter连接状态设置为true
	 * 如果登录失败，vCenter连接状态设置为false
	 * 连接状态不是由serviceInstance的状态决定的，而是通过程序逻辑判定的
	 * */
	@Override
	public boolean refreshConnection(int timer) {
		serviceInstance = VMTool.getServiceInstance(
				VMTool.getURL(vCenter), vCenter.getUser(), vCenter.getPassword(),
				timer);
		// The flag comes from the login result alone.
		if (serviceInstance != null) {
			vCenter.connection = true;
		}else{
			vCenter.connection = false;
		}
		
		 try {
			// Saved centers with the same IP are updated too; if their stored credentials differ,
			// the session is logged out and a second login with them replaces it.
			savedCenters = RemainingTimeSupport.getVCenters();
			Iterator centeriters = savedCenters.values().iterator();
			while (centeriters.hasNext()){
				VCenter newvcenter = (VCenter)centeriters.next();
				String newCenterIP = newvcenter.getIp();
				// Centers match on the IP string. serviceInstance afterwards belongs to the last
				// login, which may use a saved center's credentials.
				if(vCenter.getIp().equals(newCenterIP)){
					if(!vCenter.getUser().equals(newvcenter.getUser())||
								!vCenter.getPassword().equals(newvcenter.getPassword())){
						closeConnection();
						serviceInstance = VMTool.getServiceInstance(
								VMTool.getURL(newvcenter), newvcenter.getUser(),newvcenter.getPassword(),
								timer);
					}	
						
					
					if (serviceInstance != null) {
						newvcenter.connection = true;
					}else{
						newvcenter.connection = false;
					}
					// The saved center is stored before its hosts are synced; refreshHosts stores
					// it again afterwards.
					RemainingTimeSupport.saveVCenter(newvcenter);
					
					refreshHosts(newvcenter);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
			
		// The result is vCenter's flag; the loop writes the flags of the saved centers it matched.
		return vCenter.connection;
	}

	/*
	 * 获取主机列表，更新vCenter的主机地图
	 * 去除列表中不再存在的主机
	 * */
	@Override
	public Map refreshHosts(VCenter vCenter) {
		// With no session or no host list, every known host is marked disconnected and null is
		// returned in place of a map.
		ManagedEntity[] hosts = VMTool.getHosts(serviceInstance);
		if(hosts==null){
			Iterator it = vCenter.getHosts().values().iterator();
			while(it.hasNext()){
				VMHost host = (VMHost)it.next();
				host.setConnection(false);
				try {
					// This save runs once per host, so with an empty host map nothing is saved.
					RemainingTimeSupport.saveVCenter(vCenter);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			return null;
		}
		Set hostNames = new HashSet();
		Map hostsMap = vCenter.getHosts();
		// Existing VMHost objects are kept and only their flag is updated, so their shutdown
		// condition and status survive a refresh.
		for(int i=0;i<hosts.length;i++){
			HostSystem h = (HostSystem)hosts[i];
			String name = h.getName();
			hostNames.add(name);
			boolean connectState = VMTool.isConnected(h.getRuntime().getConnectionState());
			VMHost vmHost = (VMHost)hostsMap.get(name);
			if(vmHost==null){
				hostsMap.put(name, new VMHost(vCenter,name,connectState));
			}else{
				vmHost.setConnection(connectState);
			}
		}
		// Names missing from this listing are removed through the iterator, which avoids a
		// ConcurrentModificationException. For example, map {a, b} with server hosts {b, c} ends
		// as {b, c}, with c newly created.
		Iterator keys = hostsMap.keySet().iterator();
		while(keys.hasNext()){
			String name = (String)keys.next();
			if(!hostNames.contains(name))
				keys.remove();
		}
		
	
		try {
			RemainingTimeSupport.saveVCenter(vCenter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hostsMap;
	}

	/*
	 * 关闭serviceInstance
	 * */
	@Override
	public void closeConnection() {
		// Setting the field to null makes repeated calls do nothing.
		if(serviceInstance!=null){
			VMTool.logoutService(serviceInstance);
			serviceInstance = null;
		}
	}
	
	public ServiceInstance getSi(){
		return serviceInstance;
	}

	@Override
	public void refresh() {
		// The timer passed is 10000.
		refreshConnection(10000);
		closeConnection();
	}

}

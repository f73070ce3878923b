/*
 * Opens a session with a standalone host and records the connection state on the host. It also
 * updates each saved host with the same IP, logging in again with the saved credentials when they
 * differ. The session is held until closeConnection, and refresh does one connect then close.
 */
package monitor1.vm;

import com.vmware.vim25.mo.ServiceInstance;

import java.util.Iterator;
import java.util.Map;

import unnamed.RemainingTimeSupport;

public class VMHostAction implements HostAction{
	private ServiceInstance serviceInstance = null;

	//VMHost
	private VMHost vmHost;
	
	private Map savedHosts;
	
	public VMHostAction(VMHost vmHost){
		this.vmHost = vmHost;
	}
	
	@Override
	public boolean refreshConnection(int timer) {
		serviceInstance = VMTool.getServiceInstance(
				VMTool.getURL(vmHost), vmHost.getUser(), vmHost.getPassword(),
				timer);
		if (serviceInstance != null) {
			 vmHost.connection = true;
		}else{
			vmHost.connection = false;
		}
		
	try {
		savedHosts = RemainingTimeSupport.getHosts();
		Iterator hostiters = savedHosts.values().iterator();
		while (hostiters.hasNext()){
			VMHost newhost = (VMHost)hostiters.next();
			String newHostIP = newhost.getIp();
			// Hosts match on the IP string; differing credentials close the session and open one
			// with the saved user and password.
			if(vmHost.getIp().equals(newHostIP)){
				if(!vmHost.getUser().equals(newhost.getUser())||
							!vmHost.getPassword().equals(newhost.getPassword())){
					closeConnection();
					serviceInstance = VMTool.getServiceInstance(
							VMTool.getURL(newhost), newhost.getUser(),newhost.getPassword(),
							timer);
				}	
					
				
				if (serviceInstance != null) {
					newhost.connection = true;
				}else{
					newhost.connection = false;
				}
		
				// Only the saved record is stored; unlike the center action there is no host-list
				// sync.
				RemainingTimeSupport.saveHost(newhost);
			}
		}
		
	}catch (Exception e) {
		e.printStackTrace();
	}
	
		// Returns vmHost's flag from the first login, unless the loop matched that same object.
		return vmHost.connection;
	}
	
	/*
	 * 关闭serviceInstance
	 * */
	@Override
	public void closeConnection() {
		// Logs out only if a session is open; the null makes repeat calls do nothing.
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
		refreshConnection(10000);
		closeConnection();
	}

}

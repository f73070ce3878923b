/*
 * Implements CenterAction for a Xen pool described by a VCenter record, holding one XenAPI
 * Connection that refreshConnection opens, refreshHosts reads and closeConnection releases.
 * refreshConnection first connects with the record's credentials. It then looks up the stored
 * centers from RemainingTimeSupport, and for the one with the same IP it reconnects if the
 * credentials changed, saves its connection flag and syncs its host list. refresh closes the
 * connection afterwards, so the connection does not outlive the call.
 */
package monitor1.vm;

import com.xensource.xenapi.Connection;
import com.xensource.xenapi.Host;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import monitor1.vm.xen.XenTool;

import unnamed.RemainingTimeSupport;

public class XenCenterAction implements CenterAction{
	private Connection xenConnection = null;
	private VCenter center;
	private Map centers;
	public XenCenterAction(VCenter vcenter){
		center=vcenter;
	}
	@Override
	public boolean refreshConnection(int timeout) {
		try{
			xenConnection=XenTool.connect(center);
		}catch(Exception e){
			xenConnection=null;
		}
		// The returned value reflects this first attempt only, even if a later reconnect with
		// stored credentials gives a different result.
		if(xenConnection!=null){
			center.connection=true;
		}else{
			center.connection=false;
		}		
		
		//save to remote
		try {				
			centers=RemainingTimeSupport.getVCenters();
				
			Iterator it=centers.values().iterator();				
			while(it.hasNext()){
				VCenter newvcenter=(VCenter)it.next();
	    		String newCenterIP = newvcenter.getIp();	
	    		if(center.getIp().equals(newCenterIP)){
	    			// Changed credentials mean the earlier connection is discarded and the stored
	    			// ones are tried instead.
	    			if(!center.getUser().equals(newvcenter.getUser())||!center.getPassword().equals(newvcenter.getPassword())){
	    				closeConnection();
	    				try{
	    					xenConnection=XenTool.connect(newvcenter);
	    				}catch(Exception e){
	    					xenConnection=null;
	    				}
	    			}
	    			if(xenConnection!=null){
	    				newvcenter.connection=true;
	    			}else{
	    				newvcenter.connection=false;
	    			}
	    			RemainingTimeSupport.saveVCenter(newvcenter);
	    			refreshHosts(newvcenter);
	    		}
			}				
		} catch (Exception e) {
			e.printStackTrace();
		}
		return center.connection;
	}

	@Override
	public void refresh() {
		refreshConnection(60);
		closeConnection();
	}

	@Override
	public Map refreshHosts(VCenter center) {
		// Without a connection every known host is marked disconnected and saved, and null is
		// returned.
		if (xenConnection == null) {
			Iterator it = center.getHosts().values().iterator();
			while (it.hasNext()) {
				VMHost host = (VMHost) it.next();
				host.setConnection(false); 
			}
			/**update to remote*/
			try {
				RemainingTimeSupport.saveVCenter(center);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		} else {
			Set hostset = null;
			try{
				hostset=XenTool.getHosts(xenConnection);
	    	} catch (Exception e) {
				e.printStackTrace();
				Iterator hit = center.getHosts().values().iterator();
				while (hit.hasNext()) {
					((VMHost) hit.next()).setConnection(false);
				}
				try {
					RemainingTimeSupport.saveVCenter(center);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}
			// Hosts are keyed by address. A host whose address or metrics lookup throws is
			// skipped, never reaches hostNames, and is therefore removed in the pruning pass
			// below.
			Set hostNames = new HashSet();
			VMHost hostInMap;
			Map hosts=center.getHosts();
			Iterator it = hostset.iterator();
			while (it.hasNext()) {

	    		Host host = (Host) it.next();	
				try {			
					String name = host.getAddress(xenConnection);					
					hostNames.add(name);			
					// The host metrics live flag serves as the host's connection state.
					boolean connectState=host.getMetrics(xenConnection).getLive(xenConnection);		
					if ((hostInMap=(VMHost)hosts.get(name)) == null) {							
						hosts.put(name, new VMHost(center, name, connectState));
					} else {
						hostInMap.setConnection(connectState);	
					}
				} catch (Exception e) {			
					e.printStackTrace();
				}
			}
			it = hosts.keySet().iterator(); // remove hosts no longer reported by the server
			while (it.hasNext()) {
				String name = (String) it.next();
				if (!hostNames.contains(name)) {
					it.remove();
				}

			}		
			//update to remote	
			try {
				RemainingTimeSupport.saveVCenter(center);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The center's own map is returned, modified in place.
			return hosts;
		}	
	}
	
	@Override
	public void closeConnection() {
		// The null check makes repeated calls harmless, and clearing the field makes refreshHosts
		// see the center as disconnected.
		if (xenConnection != null) {
			XenTool.disconnect(xenConnection);		
			xenConnection = null;
		}		
	}
	
	public Connection getConnection() {		
        return xenConnection;
	}
	
}

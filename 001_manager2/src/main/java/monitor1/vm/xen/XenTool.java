/*
 * Carries out the Xen side of the shutdown actions. Each operation logs in to the address held by
 * the host's VCenter, finds the Xen host whose address equals the host's IP, checks that its
 * metrics report it live, acts, and logs out. Outcomes are VMResult codes: 0 success, 1 connection
 * failure, 2 host not found, 8 not live and 9 not in maintenance. Codes 3, 4, 6 and 7 mark an
 * exception in enter-maintenance, enter-shutdown, exit-maintenance and exit-shutdown respectively,
 * with the exception text as error info.
 */
package monitor1.vm.xen;

import com.xensource.xenapi.APIVersion;
import com.xensource.xenapi.Connection;
import com.xensource.xenapi.Host;
import com.xensource.xenapi.Pool;
import com.xensource.xenapi.Session;

import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.VMResult;

public class XenTool {

    /**
     * Builds an HTTPS connection to the target's IP and logs in with its user and password at the
     * newest API version the library knows; any failure propagates to the caller.
     */
    public static Connection connect(VCenter target) throws Exception {
    	Connection conn = new Connection(new URL("https://" + target.getIp()));
    	Session.loginWithPassword(conn, target.getUser(), target.getPassword(), APIVersion.latest().toString());
        return conn;
    }

    /**
     * Logout errors are ignored, so an already computed result is still returned.
     */
    public static void disconnect(Connection conn) {
		try {
			Session.logout(conn);
		} catch (Exception e) {
		}
    }
    
    public static Set<Host> getHosts(Connection conn) throws Exception {
    	// Takes the first element of the pool set; an empty set makes the array index throw.
    	Pool pool = (Pool)Pool.getAll(conn).toArray()[0];
    	Host master = pool.getMaster(conn);
    	Set<Host> hosts = Host.getAll(conn);
    	return hosts;
    }
    
    /**
     * Linear scan that compares each host's address string exactly with the given IP and returns
     * null when none matches.
     */
    public static Host getHost(Connection conn, String ipAdress) throws Exception {
    	Pool pool = (Pool)Pool.getAll(conn).toArray()[0];
    	Host master = pool.getMaster(conn);
    	Set<Host> hosts = Host.getAll(conn);
    	
    	for(Iterator<Host> it = hosts.iterator(); it.hasNext();){
    		Host host = it.next();
    		String address = host.getAddress(conn);
    		if(address.equals(ipAdress)){
    			return host;
    		}
    	}
    	return null;
    }
    
    public static VMResult enterMaintenanceMode(VMHost host){    	
    	VCenter target = host.getVCenter();
    	
    	VMResult result = new VMResult();
    	
    	Connection conn = null;
    	try{
    		// If either the connection or the login throws, conn stays null and the call ends with
    		// code 1 without attempting a logout.
    		conn = connect(target);
    	}catch(Exception e){   		
    	}
    	
    	if(conn==null){
    		result.setResult(1);
    		result.setErrorInfo("XenCenter connection failure");
    		return result;
    	}
    	try{

    		Host xenHost = getHost(conn, host.getIp());
    		if(xenHost == null){
    			result.setResult(2);
    			result.setErrorInfo("host isn't exist");
    		}
    		else{
    			Boolean communication = xenHost.getMetrics(conn).getLive(conn);
        		if(communication.booleanValue() == false){
        			result.setResult(8);
        			result.setErrorInfo("host communication lost");
        		}
        		else{
        			// VMs are evacuated before the host is disabled, so it is left empty when
        			// taken out of service.
        			xenHost.evacuate(conn);
        	
        			xenHost.disable(conn);
		    	
        			result.setResult(0);
        		}
    		}		
    	}catch(Exception e){
    		result.setResult(3);
    		result.setErrorInfo(e.toString());
    	}
    	   	
    	disconnect(conn);
    	
    	return result;
    }
    
	public static VMResult enterShutdownMode(VMHost host) {
		VCenter target = host.getVCenter();
    	
    	VMResult result = new VMResult();
    	
    	Connection conn = null;
    	try{
    		conn = connect(target);
    	}catch(Exception e){   		
    	}
    	
    	if(conn==null){
    		result.setResult(1);
    		result.setErrorInfo("XenCenter connection failure");
    		return result;
    	}
    	try{
    		Host xenHost = getHost(conn, host.getIp());
    		if(xenHost == null){
    			result.setResult(2);
    			result.setErrorInfo("host isn't exist");
    		}
    		else{
    			Boolean communication = xenHost.getMetrics(conn).getLive(conn);
        		if(communication.booleanValue() == false){
        			result.setResult(8);
        			result.setErrorInfo("host communication lost");
        		}
        		else{
        			// getEnabled is true for a host not yet disabled; such a host is evacuated and
        			// disabled first, while one already disabled by maintenance mode goes straight
        			// to shutdown.
        			Boolean  maintaince = xenHost.getEnabled(conn);
        		
        			if(maintaince.booleanValue() == true){
        				xenHost.evacuate(conn);        		
        				xenHost.disable(conn);
        			}        		
        		
        			xenHost.shutdown(conn);
		    	
        			result.setResult(0);
        		}
    		}		
    	}catch(Exception e){
    		result.setResult(4);
    		result.setErrorInfo(e.toString());
    	}
    	
    	
    	disconnect(conn);
    	
    	return result;
	}

	public static VMResult exitMaintenanceMode(VMHost host) {
		VCenter target = host.getVCenter();
    	
    	VMResult result = new VMResult();
    	
    	Connection conn = null;
    	try{
    		conn = connect(target);
    	}catch(Exception e){   		
    	}
    	
    	if(conn==null){
    		result.setResult(1);
    		result.setErrorInfo("XenCenter connection failure");
    		return result;
    	}
    	try{
    		Host xenHost = getHost(conn, host.getIp());
    		if(xenHost == null){
    			result.setResult(2);
    			result.setErrorInfo("host isn't exist");
    		}
    		else{  	
    			Boolean communication = xenHost.getMetrics(conn).getLive(conn);
        		if(communication.booleanValue() == false){
        			result.setResult(8);
        			result.setErrorInfo("host communication lost");
        		}
        		else{
        			Boolean  maintaince = xenHost.getEnabled(conn);
        			// Only a disabled host is re-enabled; an enabled one yields 9, which
        			// checkExitMaintenance treats like success.
        			if(maintaince.booleanValue() == false){
        				xenHost.enable(conn);
        				result.setResult(0);
        			}
        			else{
        				result.setResult(9);
        				result.setErrorInfo("host isn't in maintenance mode");
        			}
        		}
    		}		
    	}catch(Exception e){
    		result.setResult(6);
    		result.setErrorInfo(e.toString());
    	}
 
    	disconnect(conn);
    	
    	return result;
	}

	public static VMResult exitShutdownMode(VMHost host) {
		VCenter target = host.getVCenter();
    	
    	VMResult result = new VMResult();
    	
    	Connection conn = null;
    	try{
    		conn = connect(target);
    	}catch(Exception e){   		
    	}
    	
    	if(conn==null){
    		result.setResult(1);
    		result.setErrorInfo("XenCenter connection failure");
    		return result;
    	}
    	try{
    		Host xenHost = getHost(conn, host.getIp());
    		if(xenHost == null){
    			result.setResult(2);
    			result.setErrorInfo("host isn't exist");
    		}
    		else{
    			Boolean communication = xenHost.getMetrics(conn).getLive(conn);
        		if(communication.booleanValue() == false){
        			result.setResult(8);
        			result.setErrorInfo("host communication lost");
        		}
        		else{
        			// No host operation is issued here: a live host is reported as 0, so exiting
        			// shutdown succeeds only once the host is reachable again.
        			result.setResult(0);
        		}
    		}		
    	}catch(Exception e){
    		result.setResult(7);
    		result.setErrorInfo(e.toString());
    	}
    	disconnect(conn);
    	return result;
	}
}

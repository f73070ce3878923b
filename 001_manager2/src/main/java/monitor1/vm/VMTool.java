/*
 * Drives VMware hosts through vSphere ServiceInstance sessions. Each public host operation opens
 * its own session, either to the host's vCenter or straight to the host when no vCenter is set,
 * then finds the HostSystem by IP and checks that it is connected. It then runs one task, waits
 * for that task to finish and logs out. Outcomes go into a VMResult code with error text: 0
 * success, 1 or 8 connection problems, 2 host not found, 3/4/6/7 failed maintenance-entry,
 * shutdown, maintenance-exit or power-up tasks, 5 already on, 9 not in maintenance, 11 guest
 * shutdown fell back to power-off. The lookup helpers return null instead of throwing.
 */
package monitor1.vm;

import com.vmware.vim25.HostSystemConnectionState;
import com.vmware.vim25.HostSystemPowerState;
import com.vmware.vim25.TaskInfo;
import com.vmware.vim25.VirtualMachinePowerState;
import com.vmware.vim25.VirtualMachineRuntimeInfo;
import com.vmware.vim25.mo.Folder;
import com.vmware.vim25.mo.HostSystem;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.Task;
import com.vmware.vim25.mo.VirtualMachine;

import java.net.URL;

import monitor1.vm.log.VMLogger;
import monitor1.vm.shutdown.ShutdownCondition;

import brasanex.tool.Tool;

import unnamed.AppDirectory;
import unnamed.RemainingTimeSupport;

public class VMTool {
	public VMTool() {
	
	}
	/**
	 * The timer value is passed as both the connect and the read timeout, and the true flag skips
	 * certificate checking. Any failure (bad URL, login or network) is printed and turned into
	 * null.
	 */
	public static ServiceInstance getServiceInstance(String url,String username,String password,int timer){
		// This is a JVM-wide system property, so it affects every later HTTPS connection in the
		// process, not only this session.
		System.setProperty("https.protocols", "TLSv1.2");
		try {
			ServiceInstance si = new ServiceInstance(new URL(url), username,password, true,timer,timer); 
			return si;
		} catch (Exception e) {		
			e.printStackTrace();
			return null;
		} 
		
	}
	/**
	 * si must be non-null; logout errors are printed and swallowed.
	 */
	public static void logoutService(ServiceInstance si){
		try {
			si.getServerConnection().logout();
		} catch (Exception e) {			
			e.printStackTrace();
		} 
		
	}

	/**
	 * searchManagedEntity matches on the inventory name, so the host must be registered under its
	 * IP. The method returns null when si is null, when no entity matches, or when the search
	 * fails.
	 */
	public static HostSystem getHost(ServiceInstance si,String ip){
		if(si==null) return null;
		try {
			Folder rootFolder=si.getRootFolder();
			HostSystem host=(HostSystem)new InventoryNavigator(rootFolder).searchManagedEntity("HostSystem", ip);
			return host;
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} 
		
	}
	/**
	 * Used on the direct-to-host path, where no IP is given; the first HostSystem found is taken,
	 * and null is returned for an empty result.
	 */
	public static HostSystem getHost(ServiceInstance si){
		if(si==null) return null;
		try {
			Folder rootFolder=si.getRootFolder();
			ManagedEntity[] entitys = new InventoryNavigator(rootFolder).searchManagedEntities("HostSystem");
			if(entitys.length<=0) return null;
			HostSystem host=(HostSystem)entitys[0];
			return host;
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} 
		
	}
	public static ManagedEntity[] getHosts(ServiceInstance si){
		if(si==null) return null;
		try {
			Folder rootFolder=si.getRootFolder();
			ManagedEntity[] entitys = new InventoryNavigator(rootFolder).searchManagedEntities("HostSystem");
			return entitys;
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		} 
		
	}
	
	/**
	 * Opens a short session (10000 timeout) just to read the host's connection state, then logs
	 * out. It returns false if vcenter is null, login fails or the host is not found; vmhost must
	 * be non-null.
	 */
	public static boolean refreshHostConnection(VCenter vcenter,VMHost vmhost){
		if(vcenter==null) return false;
		ServiceInstance si=getServiceInstance(getURL(vcenter), vcenter.getUser(), vcenter.getPassword(),10000);
		boolean res=false;
		HostSystem hostSystem=getHost(si,vmhost.getIp());
		if(hostSystem!=null){
			res=isConnected(hostSystem.getRuntime().getConnectionState());
		}
		if(si!=null) logoutService(si);
		return res;
	}
	/**
	 * state must be non-null; any value other than connected, such as disconnected or
	 * notResponding, gives false.
	 */
	public static boolean isConnected(HostSystemConnectionState state){
		if(state.equals(HostSystemConnectionState.connected)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Requires vmhost to have a vCenter, because this path has no direct-to-host fallback.
	 */
	public static VMResult enterMaintenanceMode(VMHost vmhost){
		VCenter vCenter=vmhost.getVCenter();
		VMResult vmResult=new VMResult();
		ServiceInstance si=null;
		// Login failure returns code 1 early, so there is no session to log out of.
		if((si=getServiceInstance(getURL(vCenter), vCenter.getUser(), vCenter.getPassword(),120000))==null){
			vmResult.setResult(1);
			vmResult.setErrorInfo("VCenter connection failure");
			return vmResult;
		}		
		HostSystem host=getHost(si,vmhost.getIp());
		if(host==null){
			vmResult.setResult(2);
			vmResult.setErrorInfo("host isn't exist");
		}else if(!isConnected(host.getRuntime().getConnectionState())){
			vmResult.setResult(8);
			vmResult.setErrorInfo("host communication lost");
		}else{		
			try {								
				// The arguments are a 30-second timeout and false, so powered-off VMs are not
				// evacuated.
				Task task=host.enterMaintenanceMode(30, false);				
				// waitForMe blocks until the task ends; on any other end state the fault message
				// is copied out of TaskInfo.
				if(task.waitForMe()==Task.SUCCESS){
					vmResult.setResult(0);
					
				}else{
					vmResult.setResult(3);
					TaskInfo taskInfo=task.getTaskInfo();				
					vmResult.setErrorInfo(taskInfo.getError().getFault().getMessage());
				}
				
				}catch(Exception e){				
					vmResult.setResult(3);				
					vmResult.setErrorInfo(e.toString());
				}
		}
		// Reached on every path after a successful login, including host-not-found and
		// connection-lost, so the session is always released.
		si.getServerConnection().logout();		
		return vmResult;		
	}
	/**
	 * Falls back to logging in to the host itself with the host's own credentials when no vCenter
	 * can be obtained; in that case the first HostSystem in the inventory is used.
	 */
	public static VMResult enterShutdownMode(VMHost vmhost){
		VCenter vCenter=null;
		// A comma-separated list of IPs whose VMs are shut down last. With a vCenter, its IP is
		// appended below, so the VM running vCenter stays up until the other VMs are off.
		String CriticalVMsIP=RemainingTimeSupport.getCriticalIps();//key VMs
		try {
			vCenter = vmhost.getVCenter();
		} catch (Exception e1) {
			e1.printStackTrace();
		}		
		ServiceInstance si=null;
		VMResult vmResult=new VMResult();
		HostSystem host=null;
		if(vCenter!=null){
			si=getServiceInstance(getURL(vCenter), vCenter.getUser(), vCenter.getPassword(),120000);			
			host = getHost(si,vmhost.getIp());
			CriticalVMsIP=CriticalVMsIP+","+vCenter.getIp();//添加Vcenter服务器
			
		}else {
			si=getServiceInstance(getURL(vmhost), vmhost.getUser(), vmhost.getPassword(),120000);			
			host=getHost(si);
		}			
		// This path reports code 8, not 1, when login fails.
		if(si==null){
			vmResult.setResult(8);
			vmResult.setErrorInfo("Host connection failure");
			return vmResult;			
		}
		if(host==null){
			vmResult.setResult(2);
			vmResult.setErrorInfo("host isn't exist");
		}else if(!isConnected(host.getRuntime().getConnectionState())){
			vmResult.setResult(8);
			vmResult.setErrorInfo("host communication lost");
		}else{
			try {
				ShutdownCondition sdCondition=vmhost.getSdCondition();
				// When guest shutdown is disabled, VMs are left running and the forced host
				// shutdown below takes them down.
				if(sdCondition.isEnableShutdownVM()){
					shutdownVMs(host,CriticalVMsIP,vmResult);
				}				
				//等待虚拟机关闭后处理释放资源
				long startTime = System.currentTimeMillis();
				// Fixed pause of about 3 seconds whatever the VM state; per-VM power polling
				// happens inside shutdownVMs.
				while (true) {						
					if((System.currentTimeMillis()-startTime<1000*3)){							
						Tool.sleep(100);
					}else break;						
				}	
				// force=true lets the host shut down even when it is not in maintenance mode.
				Task task=host.shutdownHost_Task(true);					
				if(task.waitForMe()==Task.SUCCESS){
					System.out.println("host="+vmhost.getIp()+"shut down");
					vmResult.setResult(0);
					
				}else{
					vmResult.setResult(4);
					TaskInfo taskInfo=task.getTaskInfo();
					vmResult.setErrorInfo(taskInfo.getError().getFault().getMessage());
				} 
				
				
			} catch (Exception e) {				
				vmResult.setResult(4);
				vmResult.setErrorInfo(e.toString());
			}
		}
		si.getServerConnection().logout();		
		return vmResult;		
	}
	
	/**
	 * Works in three phases: shut down non-critical powered-on VMs, poll up to 60 seconds for them
	 * to stop, then shut down the critical ones. Critical VM indices are kept as a string such as
	 * "1,3,". Any exception ends the whole pass after printing it. vmResult ends up holding the
	 * outcome of the last VM handled.
	 */
	public static void shutdownVMs(HostSystem host,String CriticalVMsIP,VMResult vmResult){				
		int i;
		int VMHostIndex=-1;
		String VMHostIndexStr="";
		VirtualMachine vms[];
		try {				
			host.getVms();				
			if((vms=host.getVms()).length==0) return;
			for (i = 0; i <vms.length; i++) { //shutdown vms						
				VirtualMachine vm = vms[i];					
				VirtualMachineRuntimeInfo vmri = vm.getRuntime();
				String ip=vm.getGuest().getIpAddress();	
				
				System.out.println("VMs name is " + vm.getName() + " VMs ip is " + ip
						+ "  status=" + vmri.getPowerState()+"\r");
				
				if(ip!=null){
					// Critical indices are recorded whether or not the VM is powered on.
					if(isCriticalIp(CriticalVMsIP,ip)) {
						VMHostIndex=i;
						VMHostIndexStr=VMHostIndexStr+VMHostIndex+",";
					}
					if(vmri.getPowerState()==VirtualMachinePowerState.poweredOn){											
						if(!isCriticalIp(CriticalVMsIP,ip)){									
							System.out.println("no critical VMs "+vm.getName()+" begin to shut down"+"\r");
							shutdownVM(vm,vmResult);	
						}
					}
				}else{
					// A VM with no reported guest IP cannot be matched against the list, so it is
					// treated as non-critical.
					if(vmri.getPowerState()==VirtualMachinePowerState.poweredOn){
						shutdownVM(vm,vmResult);						
					}
				}
				
									
			}
			//wait for the no critical VMs turn off;
			long startTime = System.currentTimeMillis();
			// Each round sleeps 100 per VM still on plus 100 at the end, so a round with 4 running
			// VMs takes about 500. On timeout the loop simply ends and critical VMs are shut down
			// anyway.
			while (System.currentTimeMillis()-startTime<1000*60) {
				boolean allpoweroff=true;
				for(i=0;i<vms.length;i++){
					// The leading comma makes the test match whole numbers: ",1,3," contains ",1,"
					// for index 1 but not ",11," for index 11.
					if(!(","+VMHostIndexStr).contains(","+i+",")){
						if(vms[i].getRuntime().getPowerState()==VirtualMachinePowerState.poweredOn){
							Tool.sleep(100);
							allpoweroff=false;
						}
					}
				}
				if(allpoweroff){
					System.out.print("all the Non-critical vms power off "+"\r");						
					break;
				}	
				Tool.sleep(100);
			}								
			//shutdown the critical VMs 
			if(VMHostIndex!=-1){
				// Turns the recorded "1,3," back into indices so that each critical VM still
				// powered on can be shut down.
				String[] VMs = AppDirectory.split(VMHostIndexStr, ",");
				for (i = 0; i < VMs.length; i++){
					VMHostIndex=Integer.valueOf(VMs[i]);
					if(vms[VMHostIndex].getRuntime().getPowerState()==VirtualMachinePowerState.poweredOn){									
						System.out.println("critical VM "+vms[VMHostIndex].getName()+" begin to shutdown"+"\r");
						shutdownVM(vms[VMHostIndex],vmResult);	
					}
				}
			}							
		} catch (Exception e) {			
			e.printStackTrace();
		} 		
	}
	
	private static boolean isCriticalIp(String criticalIps,String ip){
		for(String s:criticalIps.split(",")){
			if(s.trim().equals(ip)) return true;
		}
		return false;
	}
	
	/**
	 * shutdownGuest asks the guest OS to shut down and does not wait for power-off, which is why
	 * callers poll power state. If it throws, a hard power-off task is started without waiting.
	 * Success sets result 0, which overwrites any earlier failure code in the shared VMResult.
	 */
	public static void shutdownVM(VirtualMachine vm,VMResult result){		
		try {
			vm.shutdownGuest();
			result.setResult(0);
			//Shutdown the Virtual Machine success;
			VMLogger.log(vm.getGuest().getIpAddress()+" "+vm.getName()+" Virtual Machine shut down");
		} catch (Exception e) {
			e.printStackTrace();	
			try {
				//try to turn off the virtual machines;
				vm.powerOffVM_Task();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result.setResult(11);
			result.setErrorInfo("Virtual Machine haven't installed VMware tools");
			//Shutdown the Virtual Machine failed;
			VMLogger.log(vm.getGuest().getIpAddress()+" "+vm.getName()+" Virtual Machine power off");
		}
	}
	
	/**
	 * Like enterMaintenanceMode, this needs a vCenter; it also returns code 9 when the host is not
	 * in maintenance mode.
	 */
	public static VMResult exitMaintenanceMode(VMHost vmhost){
		 VCenter vCenter=vmhost.getVCenter();
		 VMResult vmResult=new VMResult();
		 ServiceInstance si=null;
		 if((si=getServiceInstance(getURL(vCenter), vCenter.getUser(), vCenter.getPassword(),120000))==null){
				vmResult.setResult(1);
				vmResult.setErrorInfo("VCenter connection failure");
				return vmResult;
		 }	
		 HostSystem host=getHost(si,vmhost.getIp());
		 if(host==null){
				vmResult.setResult(2);
				vmResult.setErrorInfo("host isn't exist");
		}else if(!isConnected(host.getRuntime().getConnectionState())){
				vmResult.setResult(8);
				vmResult.setErrorInfo("host communication lost");
		}else if(!host.getRuntime().isInMaintenanceMode()){
				vmResult.setResult(9);
				vmResult.setErrorInfo("host isn't in maintenance mode");
		 }else{							
				try {
					Task task=host.exitMaintenanceMode(30);
					
					if(task.waitForMe()==Task.SUCCESS){
						vmResult.setResult(0);
					
					}else{
						vmResult.setResult(6);
						TaskInfo taskInfo=task.getTaskInfo();
						vmResult.setErrorInfo(taskInfo.getError().getFault().getMessage());
					}
									
					}catch(Exception e){							
						vmResult.setResult(6);
						vmResult.setErrorInfo(e.toString());
					}			
		}
		 si.getServerConnection().logout();		
		 return vmResult;		
		
	}
	/**
	 * Unlike enterShutdownMode, getVCenter is not guarded here. A direct-to-host session is used
	 * when it returns null.
	 */
	public static VMResult exitShutdownMode(VMHost vmhost){
		 VCenter vCenter=vmhost.getVCenter();
		 VMResult vmResult=new VMResult();
		 ServiceInstance si=null;
		 HostSystem host=null;
		 if(vCenter!=null){
			si=getServiceInstance(getURL(vCenter), vCenter.getUser(), vCenter.getPassword(),120000);			
			host = getHost(si,vmhost.getIp());
		 }else {
			si=getServiceInstance(getURL(vmhost), vmhost.getUser(), vmhost.getPassword(),120000);			
			host=getHost(si);
		 }				
		 // Reports code 1 with the vCenter message even when the failed login was made directly to
		 // the host.
		 if(si==null){
				vmResult.setResult(1);
				vmResult.setErrorInfo("VCenter connection failure");
				return vmResult;
		 }	
		 
		 if(host==null){
				vmResult.setResult(2);
				vmResult.setErrorInfo("host isn't exist");
		}else if(!isConnected(host.getRuntime().getConnectionState())){
				vmResult.setResult(8);
				vmResult.setErrorInfo("host communication lost");
		}else {
			HostSystemPowerState state=host.getRuntime().getPowerState();
			if(state==HostSystemPowerState.poweredOn){
				vmResult.setResult(5);
				vmResult.setErrorInfo("host has already powered on");
			}else {
				try {
					
					// A host in standBy is woken with a 30-second timeout; any other non-on state
					// gets a forced reboot.
					Task task=(state==HostSystemPowerState.standBy)?host.powerUpHostFromStandBy(30):host.rebootHost(true);							
					if(task.waitForMe()==Task.SUCCESS){
							vmResult.setResult(0);
							
					}else{
							vmResult.setResult(7);
							TaskInfo taskInfo=task.getTaskInfo();								
							vmResult.setErrorInfo(taskInfo.getError().getFault().getMessage());
					} 
				} catch (Exception e) {
					vmResult.setResult(7);
					vmResult.setErrorInfo(e.toString());
				}
			}
		}
		si.getServerConnection().logout();		
		return vmResult;		
		
	}
	

	public static String getURL(VCenter vCenter){
		return "https://"+vCenter.getIp()+"/sdk";
	}
	public static String getURL(VMHost vmhost){
		return "https://"+vmhost.getIp()+"/sdk";
	}
	
}

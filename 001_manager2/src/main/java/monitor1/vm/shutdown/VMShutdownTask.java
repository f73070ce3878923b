/*
 * Drives hosts into maintenance or shutdown while their power source reports output status 8 for
 * long enough, and brings them back once it reports 0. Each handleShutdownTasks call reloads the
 * vCenter and standalone host maps, then walks vCenter-managed hosts and standalone hosts
 * separately. Entry checks run on every pass, but exit checks run only on the pass where
 * cycleCounter equals 12. Per-host Status flags record what was done or what failed, and each
 * change is persisted through RemainingTimeSupport.saveVCenter or saveHost.
 */
package monitor1.vm.shutdown;

import java.util.Iterator;
import java.util.Map;

import monitor1.vm.ActionFactory;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.VMResult;
import monitor1.vm.log.VMLogger;

import unnamed.RemainingTimeSupport;

public class VMShutdownTask {
	
	/**
	 * Single shared instance with a private constructor, so cycleCounter and the cached maps carry
	 * over from one pass to the next.
	 */
	public static VMShutdownTask instance = new VMShutdownTask();
	
	private int cycleCounter = 0;
	
	/**
	 * Hold the last successfully loaded maps; a reload that throws is printed and swallowed,
	 * leaving the previous map in place.
	 */
	private Map vcenterMap = null;
	private Map standaloneHostMap = null;
	
	private VMShutdownTask(){
		
	}
	
	public void handleShutdownTasks(){
		// The post-increment compares the old value. Calls 1 to 13 leave the counter at 1..13, and
		// the 14th sees 13 > 12 and resets it to 1. The counter therefore cycles through 1..13 and
		// equals 12 once every 13 calls.
		if(cycleCounter++ > 12){
			cycleCounter = 1;
		}
		
		/* load vcenter hosts */
		try {
			vcenterMap = RemainingTimeSupport.getVCenters();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			standaloneHostMap = RemainingTimeSupport.getHosts();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(vcenterMap!=null && vcenterMap.size()!=0){
			handleHostWithVcenterShutdownTasks(vcenterMap);
		}
		
		if(standaloneHostMap!=null && standaloneHostMap.size()!=0){
			handleHostWithOutVcenterShutdownTasks(standaloneHostMap);
		}
	}
	
	/**
	 * Values are cast to VCenter, and their getHosts() values are cast to VMHost. A host without a
	 * ShutdownCondition is skipped.
	 */
	public void handleHostWithVcenterShutdownTasks(Map centers){
		for(Iterator c=centers.values().iterator(); c.hasNext();){
			VCenter center = (VCenter)c.next();
			for(Iterator h=center.getHosts().values().iterator(); h.hasNext();){
				VMHost host = (VMHost)h.next();
				ShutdownCondition sdCondition = host.getSdCondition();
				if(sdCondition==null){
					continue;
				}
				String powerSource = sdCondition.getPowerSource();
				// When the configured power source no longer resolves, the setting is cleared, the
				// status is reset and the containing center is saved.
				PowerImp power = RemainingTimeSupport.getPowerByPowerSource(powerSource);
				if(power == null){
					sdCondition.setPowerSource("");
					host.getStatus().resetWithVcenter();
					try {
						RemainingTimeSupport.saveVCenter(center);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else{
					// Maintenance is checked before shutdown, so if both timers have elapsed on
					// the same pass, the host enters maintenance and is then shut down.
					checkEnterMaintenance(center, host, power);
					checkEnterShutdown(center, host, power);
					if( cycleCounter == 12){
						checkExitMaintenance(center, host, power);
						checkExitShutdown(center, host, power);
					}
				}
			}
		}
	}
	
	/**
	 * Standalone counterpart: there is no maintenance step, the action is chosen from the host
	 * itself, and each host is persisted with saveHost.
	 */
	public void handleHostWithOutVcenterShutdownTasks(Map hosts){
		for(Iterator c=hosts.values().iterator(); c.hasNext();){
			VMHost host = (VMHost)c.next();
			ShutdownCondition sdCondition = host.getSdCondition();
			if(sdCondition==null){
				continue;
			}
			String powerSource = sdCondition.getPowerSource();
			PowerImp power = RemainingTimeSupport.getPowerByPowerSource(powerSource);
			if(power == null){
				sdCondition.setPowerSource("");
				host.getStatus().resetWithoutVcenter();
				try {
					RemainingTimeSupport.saveHost(host);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else{	
				checkEnterShutdown(host, power);			
				if(cycleCounter == 12){
					checkExitShutdown(host, power);
				}
			}
		}
	}
	
	/**
	 * Acts only when the output status is 8, the host is neither in maintenance nor marked failed,
	 * maintenance is enabled, and on-battery seconds have reached the timer. For example, a timer
	 * of 300 triggers at 300 seconds. A failed attempt sets a flag that blocks retries until
	 * checkExitMaintenance clears it.
	 */
	private void checkEnterMaintenance(VCenter center, VMHost host, Power power){
		if(power.getOutputStatus() != 8){
			return;
		}
		Status status = host.getStatus();
		if(status.isInMaintenaced() || status.isEnterMaintenaceFailed()){
			return;
		}
		ShutdownCondition sdCondition = host.getSdCondition();
		if(!sdCondition.isEnableMaintenance()){
			return;
		}
		if(power.getOnBatterySeconds() >= sdCondition.getMaintenanceTimer()){			
			VMResult result = ActionFactory.createShutsownAction(host.getVCenter()).enterMaintenanceMode(host);
			if(result.getResult() == 0){
				status.setInMaintenaced(true);
				VMLogger.log(host.getIp()+" host enter maintenance mode");
			}
			else{
				status.setEnterMaintenaceFailed(true);
				VMLogger.log(host.getIp()+" host enter maintenance mode failed for "+result.getErrorInfo());
			}		
			try {
				RemainingTimeSupport.saveVCenter(center);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Same gating as checkEnterMaintenance but uses the shutdown flag and timer; on success the
	 * vCenter-specific shutdown flag is set.
	 */
	private void checkEnterShutdown(VCenter center, VMHost host, Power power){
		if(power.getOutputStatus() != 8){
			return;
		}
		
		Status status = host.getStatus();
		if(status.isInShutdown() || status.isShutdownFailed()){
			return;
		}
		ShutdownCondition sdCondition = host.getSdCondition();
		if(!sdCondition.isEnableShutdown()){
			return;
		}
		if(power.getOnBatterySeconds() >= sdCondition.getShutdownTimer()){
			VMResult result = ActionFactory.createShutsownAction(host.getVCenter()).enterShutdownMode(host);
			if(result.getResult() == 0){
				status.setInShutdownWithVcenter(true);
				VMLogger.log(host.getIp()+" host is shut down");
			}
			else{
				status.setShutdownFailed(true);
				VMLogger.log(host.getIp()+" host enter shutdown mode failed for "+result.getErrorInfo());
			}
			try {
				RemainingTimeSupport.saveVCenter(center);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Runs on output status 0. The failed flag is cleared and saved first, so a later entry
	 * attempt is possible even when no exit action follows.
	 */
	private void checkExitMaintenance(VCenter center, VMHost host, Power power){
		if(power.getOutputStatus() != 0){
			return;
		}
		Status status = host.getStatus();
		status.setEnterMaintenaceFailed(false);
		try {
			RemainingTimeSupport.saveVCenter(center);
		} catch (Exception e) {
		}
		// A host still flagged as shut down keeps its maintenance flag until a later pass finds it
		// out of shutdown.
		if(status.isInShutdown()){
			return;
		}
		if(status.isInMaintenaced()){
			VMResult result = ActionFactory.createShutsownAction(host.getVCenter()).exitMaintenanceMode(host);
			// Results 0 and 9 both clear the flag; XenTool returns 9 when the host is already
			// enabled. Any other result keeps the flag set, so the next exit pass retries.
			if(result.getResult() == 0 ){
				status.setInMaintenaced(false);
				VMLogger.log(host.getIp()+" host exit maintenance mode");
			}
			else if(result.getResult() == 9){
				status.setInMaintenaced(false);
				VMLogger.log(host.getIp()+" host exit maintenance mode failed for "+result.getErrorInfo());
			}
			else{

				VMLogger.log(host.getIp()+" host exit maintenance mode failed for "+result.getErrorInfo());
			}
						
			try {
				RemainingTimeSupport.saveVCenter(center);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Mirrors checkExitMaintenance for the shutdown flag: results 0 and 5 clear it, and other
	 * results keep it for a retry on a later exit pass.
	 */
	private void checkExitShutdown(VCenter center, VMHost host, Power power){
		if(power.getOutputStatus() != 0){
			return;
		}
		Status status = host.getStatus();
		status.setShutdownFailed(false);
		try {
			RemainingTimeSupport.saveVCenter(center);
		} catch (Exception e) {
		}
		if(!status.isInShutdown()){
			return;
		}
		
		VMResult result = ActionFactory.createShutsownAction(host.getVCenter()).exitShutdownMode(host);
		if(result.getResult() == 0){
			status.setInShutdownWithVcenter(false);
			VMLogger.log(host.getIp()+" host is reboot");
		}
		else if(result.getResult() == 5){
			status.setInShutdownWithVcenter(false);
			VMLogger.log(host.getIp()+" host exit shutdown mode failed for "+result.getErrorInfo());
		}
		else{
			
			VMLogger.log(host.getIp()+" host exit shutdown mode failed for "+result.getErrorInfo());
		}
		
		try {
			RemainingTimeSupport.saveVCenter(center);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Standalone version: the action is created from the host, success sets the without-vCenter
	 * shutdown flag, and only the host is saved.
	 */
	private void checkEnterShutdown(VMHost host, Power power){
		
		if(power.getOutputStatus() != 8){
			return;
		}
		
		Status status = host.getStatus();
		if(status.isInShutdown() || status.isShutdownFailed()){
			return;
		}
		ShutdownCondition sdCondition = host.getSdCondition();
		if(!sdCondition.isEnableShutdown()){
			return;
		}
		if(power.getOnBatterySeconds() >= sdCondition.getShutdownTimer()){
			
			VMResult result = ActionFactory.createShutsownAction(host).enterShutdownMode(host);
			if(result.getResult() == 0){
				status.setInShutdownWithoutVcenter(true);
				VMLogger.log(host.getIp()+" host is shut down");
			}
			else{
				status.setShutdownFailed(true);
				VMLogger.log(host.getIp()+" host enter shutdown mode failed for "+result.getErrorInfo());
			}						
			try {
				RemainingTimeSupport.saveHost(host);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Clears the failed flag on output status 0, then attempts exit only while the host is still
	 * flagged as shut down.
	 */
	private void checkExitShutdown(VMHost host, Power power){
		
		if(power.getOutputStatus() != 0){
			return;
		}
		Status status = host.getStatus();
		status.setShutdownFailed(false);
		try {
			RemainingTimeSupport.saveHost(host);
		} catch (Exception e) {

		}
		if(!status.isInShutdown()){
			return;
		}
		
		VMResult result = ActionFactory.createShutsownAction(host).exitShutdownMode(host);
		if(result.getResult() == 0){
			status.setInShutdownWithoutVcenter(false);
			VMLogger.log(host.getIp()+" host is reboot");
		}
		else if(result.getResult() == 5){
			status.setInShutdownWithoutVcenter(false);
			VMLogger.log(host.getIp()+" host exit shutdown mode failed for "+result.getErrorInfo());
		}
		else{
			
			VMLogger.log(host.getIp()+" host exit shutdown mode failed for "+result.getErrorInfo());
		}
				
		try {
			RemainingTimeSupport.saveHost(host);
		} catch (Exception e) {
		
		}
	}
}

/*
 * Serializable shutdown settings: maintenance and shutdown enable flags, their timers, a VM
 * shutdown flag and a power source string.
 */
package monitor1.vm.shutdown;

import java.io.Serializable;

public class ShutdownCondition implements Serializable {

	private static final long serialVersionUID = -7604766932017737001L;

	public static final int DEF_MAINTENCE_TIMER = 60;
	public static final int DEF_SHUTDOWN_TIMER = 600;
	
	private boolean enableMaintenance;
	/**
	 * A new object starts with the maintenance timer at 60 and the shutdown timer at 600, and all
	 * three flags start false.
	 */
	private int maintenanceTimer = DEF_MAINTENCE_TIMER;
	
	// if enable =false the shutdown task will not happend
	private boolean enableShutdown;
	private boolean enableShutdownVM;
	private int shutdownTimer = DEF_SHUTDOWN_TIMER;
	
	/**
	 * Null means no power source is set, and enterShutdown returns false in that case.
	 */
	private String powerSource;
	
	
	/**
	 * Returns false when no power source is set or when shutdown is disabled.
	 */
	public boolean enterShutdown() {
		if (powerSource == null) {
			return false;
		}
		if (!enableShutdown) {
			return false;
		}
		// TODO: check the power time out
		
		return false;
	}

	public boolean isEnableMaintenance() {
		return enableMaintenance;
	}
	public void setEnableMaintenance(boolean enableMaintenance) {
		this.enableMaintenance = enableMaintenance;
	}
	public int getMaintenanceTimer() {
		return maintenanceTimer;
	}
	/**
	 * No range check is made, so any int, including zero or a negative value, is stored as given.
	 */
	public void setMaintenanceTimer(int maintenanceTimer) {
		this.maintenanceTimer = maintenanceTimer;
	}
	public boolean isEnableShutdown() {
		return enableShutdown;
	}
	public void setEnableShutdown(boolean enableShutdown) {
		this.enableShutdown = enableShutdown;
	}
	public boolean isEnableShutdownVM() {
		return enableShutdownVM;
	}
	public void setEnableShutdownVM(boolean enableShutdownVM) {
		this.enableShutdownVM = enableShutdownVM;
	}
	public int getShutdownTimer() {
		return shutdownTimer;
	}
	public void setShutdownTimer(int shutdownTimer) {
		this.shutdownTimer = shutdownTimer;
	}
	public String getPowerSource() {
		return powerSource;
	}
	public void setPowerSource(String powerSource) {
		this.powerSource = powerSource;
	}
	
	
}

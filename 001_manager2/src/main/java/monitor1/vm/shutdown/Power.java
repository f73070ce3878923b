/*
 * Read-only view of a power source's IP, output status and battery seconds.
 */
package monitor1.vm.shutdown;

public interface Power {
	
	public String getIp();
	
	public int getOutputStatus();
	
	public int getOnBatterySeconds();
}

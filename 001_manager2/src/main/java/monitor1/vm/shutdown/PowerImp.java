/*
 * Mutable Power that holds the IP given at construction. Output status and on-battery seconds stay
 * 0 until their setters are called.
 */
package monitor1.vm.shutdown;

public class PowerImp implements Power {
	private String ip;
	private int outputStatus;
	private int onBatterySeconds;
	
	public PowerImp(String ip) {
		this.ip = ip;
	}

	@Override
	public String getIp() {
		return ip;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	@Override
	public int getOutputStatus() {
		return outputStatus;
	}
	
	public void setOutputStatus(int status) {
		this.outputStatus = status;
	}

	@Override
	public int getOnBatterySeconds() {
		return onBatterySeconds;
	}
	
	public void setOnBatterySeconds(int seconds) {
		this.onBatterySeconds = seconds;
	}
	
	
}

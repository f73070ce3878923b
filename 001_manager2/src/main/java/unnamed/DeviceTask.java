/*
 * Pairs one device with the shutdown condition that applies to it; both are public mutable fields.
 */
package unnamed;

import beans.Device;

public final class DeviceTask{
	
	public Device device;
		
	public ShutdownCondition2 condition;
		
	public DeviceTask(){
		this(null,null);
	}

	public DeviceTask(Device device,ShutdownCondition2 condition){
		this.device = device;
		this.condition = condition;
	}
}

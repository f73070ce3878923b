/*
 * Four operations that take a VMHost into or out of maintenance and shutdown modes, each returning
 * a VMResult.
 */
package monitor1.vm.shutdown;

import monitor1.vm.VMHost;
import monitor1.vm.VMResult;

public interface ShutdownAction {
	public VMResult enterMaintenanceMode(VMHost host);
	public VMResult enterShutdownMode(VMHost host);
	public VMResult exitMaintenanceMode(VMHost host);
	public VMResult exitShutdownMode(VMHost host);
}

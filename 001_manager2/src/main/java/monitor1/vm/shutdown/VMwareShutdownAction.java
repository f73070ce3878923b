/*
 * Adapts the ShutdownAction operations to VMware hosts by passing each call straight to the VMTool
 * static method of the same name and returning its VMResult unchanged.
 */
package monitor1.vm.shutdown;

import monitor1.vm.VMHost;
import monitor1.vm.VMResult;
import monitor1.vm.VMTool;

public class VMwareShutdownAction implements ShutdownAction{

	@Override
	public VMResult enterMaintenanceMode(VMHost host) {
		return VMTool.enterMaintenanceMode(host);
	}

	@Override
	public VMResult enterShutdownMode(VMHost host) {		
		return VMTool.enterShutdownMode(host);
	}

	@Override
	public VMResult exitMaintenanceMode(VMHost host) {
		return VMTool.exitMaintenanceMode(host);
	}

	@Override
	public VMResult exitShutdownMode(VMHost host) {
		return VMTool.exitShutdownMode(host);
	}

}

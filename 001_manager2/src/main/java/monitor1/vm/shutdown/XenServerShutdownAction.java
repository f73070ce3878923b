/*
 * Adapts the ShutdownAction operations to XenServer hosts by forwarding each call to the XenTool
 * static method of the same name, so callers receive XenTool's result codes as they are.
 */
package monitor1.vm.shutdown;

import monitor1.vm.VMHost;
import monitor1.vm.VMResult;
import monitor1.vm.xen.XenTool;

public class XenServerShutdownAction implements ShutdownAction{

	@Override
	public VMResult enterMaintenanceMode(VMHost host) {
		return XenTool.enterMaintenanceMode(host);
	}

	@Override
	public VMResult enterShutdownMode(VMHost host) {		
		return XenTool.enterShutdownMode(host);
	}

	@Override
	public VMResult exitMaintenanceMode(VMHost host) {
		return XenTool.exitMaintenanceMode(host);
	}

	@Override
	public VMResult exitShutdownMode(VMHost host) {
		return XenTool.exitShutdownMode(host);
	}

}

/*
 * Picks the connection and shutdown action classes for a center or host according to its
 * CenterType.
 */
package monitor1.vm;

import monitor1.vm.shutdown.ShutdownAction;
import monitor1.vm.shutdown.VMwareShutdownAction;
import monitor1.vm.shutdown.XenServerShutdownAction;

public class ActionFactory {

	/**
	 * Returns null for any type other than VCENTER or XENCENTER, including VHOST, so callers must
	 * check.
	 */
	public static CenterAction createCenterAction(VCenter vCenter){
		if(vCenter.getType() == CenterType.VCENTER)
			return new VCenterAction(vCenter);
		if(vCenter.getType() == CenterType.XENCENTER)
			return new XenCenterAction(vCenter);
		return null;
	}
	
	public static HostAction createVMHostAction(VMHost vmHost){
		return new VMHostAction(vmHost);

	}
	
	/**
	 * vCenter gets the VMware shutdown and XenCenter the Xen one; any other type gets null.
	 */
	public static ShutdownAction createShutsownAction(VCenter vCenter){
		if(vCenter.getType() == CenterType.VCENTER)
			return new VMwareShutdownAction();
		if (vCenter.getType() == CenterType.XENCENTER)
			return new XenServerShutdownAction();
		return null;
	}
	/**
	 * Only VHOST hosts get a shutdown action; a host with a null type gets null.
	 */
	public static ShutdownAction createShutsownAction(VMHost vmHost) {
		if (vmHost.getType() == CenterType.VHOST)
			return new VMwareShutdownAction();
		return null;
	}
	
}

/*
 * Serializable base for commands. It gives them null-tolerant refresh helpers that build a center
 * or host action through ActionFactory and call its refresh.
 */
package monitor1.vm.command;

import java.io.Serializable;

import monitor1.vm.ActionFactory;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;

public abstract class CommandBase implements Serializable, Command {

	private static final long serialVersionUID = -7604766932017737000L;
	
	public void refresh(VCenter center) {
		if (center == null) {
			return;
		}
		ActionFactory.createCenterAction(center).refresh();
	}
	
	public void refresh(VMHost host) {
		if (host == null) {
			return;
		}
		ActionFactory.createVMHostAction(host).refresh();
	}
	
	
}

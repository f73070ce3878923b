/*
 * Adds either a VCenter or a standalone VMHost, depending on which constructor was used. It saves
 * the object, refreshes it, then calls saveWithVcenter or saveWithoutVcenter.
 */
package monitor1.vm.command;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;

import unnamed.RemainingTimeSupport;

public class AddCommand extends CommandBase {
	private VCenter center;
	private VMHost host;
	public AddCommand(VCenter center) {
		this.center = center;
	}
	public AddCommand(VMHost host) {
		this.host = host;
	}
	@Override
	public void execute() {
		if (center != null) {
			try {
				RemainingTimeSupport.saveVCenter(center);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Refresh runs even if the save above failed, because each step catches and prints its
			// own exception.
			refresh(center);
			try {
				RemainingTimeSupport.saveWithVcenter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (host != null) {
			try {
				RemainingTimeSupport.saveHost(host);
			} catch (Exception e) {
				e.printStackTrace();
			}
			refresh(host);
			try {
				RemainingTimeSupport.saveWithoutVcenter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

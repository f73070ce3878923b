/*
 * Copies type, IP, user and password from a new center or standalone host onto the stored one
 * found by the old object's IP, saves it and refreshes it. When the IP changed, the entry under
 * the old IP is deleted and the updated object is saved again.
 */
package monitor1.vm.command;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;

import unnamed.RemainingTimeSupport;

public class ModifyCommand extends CommandBase {
	VCenter oldCenter;
	VCenter newCenter;
	VMHost oldHost;
	VMHost newHost;


	public ModifyCommand(VCenter oldCenter, VCenter newCenter) {
		this.oldCenter = oldCenter;
		this.newCenter = newCenter;
	}
	
	public ModifyCommand(VMHost oldHost, VMHost newHost) {
		this.oldHost = oldHost;
		this.newHost = newHost;
	}

	@Override
	public void execute() {
		// The two checks are independent, and each constructor fills only one pair, so only that
		// pair's branch runs.
		if (oldCenter != null && newCenter != null) {
			executeWithVcenter(oldCenter, newCenter);
		}
		if (oldHost != null && newHost != null) {
			executeWithOutVcenter(oldHost, newHost);
		}
	}

	public void executeWithVcenter(VCenter oldCenter, VCenter newCenter) {
		// 查找集群对象数据
		VCenter center = null;
		try {
			center = RemainingTimeSupport.findCenter(oldCenter.getIp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If nothing is stored under the old IP, the command ends with nothing saved or refreshed.
		if (center == null) {
			return;
		}

		center.setType(newCenter.getType());
		center.setIp(newCenter.getIp());
		center.setUser(newCenter.getUser());
		center.setPassword(newCenter.getPassword());

		try {
			RemainingTimeSupport.saveVCenter(center);
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: with old IP A and new IP B, deleteCenter(A) runs and then saveVCenter runs
		// again. When A equals B this block is skipped and the first save stands.
		if (!oldCenter.getIp().equals(newCenter.getIp())) {
			try {
				RemainingTimeSupport.deleteCenter(oldCenter.getIp());
				RemainingTimeSupport.saveVCenter(center);
				RemainingTimeSupport.saveWithVcenter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		refresh(center);
	}
	
	public void executeWithOutVcenter(VMHost oldHost, VMHost newHOST) {
		// 查找独立主机对象数据
		VMHost host = null;
		try {
			host = RemainingTimeSupport.findHost(oldHost.getIp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (host == null) {
			return;
		}

		host.setType(newHOST.getType());
		host.setIp(newHOST.getIp());
		host.setUser(newHOST.getUser());
		host.setPassword(newHOST.getPassword());

		try {
			RemainingTimeSupport.saveHost(host);
			RemainingTimeSupport.saveWithoutVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same rename handling for standalone hosts, through deleteHost and saveHost.
		if (!oldHost.getIp().equals(newHOST.getIp())) {
			try {
				RemainingTimeSupport.deleteHost(oldHost.getIp());
				RemainingTimeSupport.saveHost(host);
				RemainingTimeSupport.saveWithoutVcenter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		refresh(host);
	}
}

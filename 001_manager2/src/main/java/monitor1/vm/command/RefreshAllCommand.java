/*
 * Refreshes every stored center and then every standalone host. It calls CommandBase.refresh on
 * each value of the maps returned by getVCenters and getHosts.
 */
package monitor1.vm.command;

import java.util.Iterator;
import java.util.Map;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;

import unnamed.RemainingTimeSupport;

public class RefreshAllCommand extends CommandBase {
	
	@Override
	public void execute() {
		executeWithVcenter();
		executeWithOutVcenter();
	}

	public void executeWithVcenter() {

		// 查找集群对象数据
		Map<String, VCenter> centers = null;
		try {
			centers = RemainingTimeSupport.getVCenters();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed or null fetch skips only this half, and the host pass in execute still runs.
		if (centers == null) {
			return;
		}

		// 刷新
		Iterator<VCenter> it = centers.values().iterator();
		while (it.hasNext()) {
			refresh(it.next());
		}
	}
	
	public void executeWithOutVcenter() {

		// 查找独立主机对象数据
		Map<String, VMHost> hosts = null;
		try {
			hosts = RemainingTimeSupport.getHosts();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hosts == null) {
			return;
		}

		// 刷新
		Iterator<VMHost> it = hosts.values().iterator();
		while (it.hasNext()) {
			refresh(it.next());
		}
	}
}

/*
 * Refreshes one standalone host, or one center looked up by IP, then calls the matching save.
 */
package monitor1.vm.command;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;

import unnamed.RemainingTimeSupport;

public class RefreshCommand extends CommandBase {
	VMHost host;
	private String ip;
	
	public RefreshCommand(String ip) {
		this.ip = ip;
	}

	public RefreshCommand(VMHost host) {
		this.host = host;
	}
	
	@Override
	public void execute() {
		if (host != null) {
			refresh(host);
			try {
				RemainingTimeSupport.saveWithoutVcenter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// 查找集群对象数据
		VCenter center = null;
		try {
			center = RemainingTimeSupport.findCenter(ip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If findCenter fails or finds nothing, center is null and refresh does nothing, but
		// saveWithVcenter still runs.
		refresh(center);
		try {
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

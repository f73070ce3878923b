/*
 * Attaches a ShutdownCondition to a host and persists it. Given a VMHost, it sets the condition on
 * that object and saves it as a standalone host. Given IP strings, it looks up the VCenter by
 * centerIp and the host inside it by hostIp, then saves the whole center.
 */
package monitor1.vm.command;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.shutdown.ShutdownCondition;

import unnamed.RemainingTimeSupport;

public class AddSdConditionCommand extends CommandBase {
	private String centerIp;
	private String hostIp;
	private ShutdownCondition condition;
	private VMHost host;
	public AddSdConditionCommand(String centerIp, String hostIp, ShutdownCondition condition) {
		this.centerIp = centerIp;
		this.hostIp = hostIp;
		this.condition = condition;
	}
	public AddSdConditionCommand(VMHost host, ShutdownCondition condition) {
		this.host = host;
		this.condition = condition;
	}
	
	@Override
	public void execute() {
		if (host != null) {
			host.setSdCondition(condition);
			try {
				RemainingTimeSupport.saveHost(host);
				RemainingTimeSupport.saveWithoutVcenter();
			} catch(Exception e) {
				e.printStackTrace();
			}
			return;
		}
		VCenter center = null;
		try {
			center = RemainingTimeSupport.findCenter(centerIp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed lookup or an unknown IP at either level ends the command silently, with nothing
		// changed.
		if (center == null) {
			return;
		}
		VMHost host;
		if ((host = center.getHost(hostIp)) == null) {
			return;
		}
		host.setSdCondition(condition);
		try {
			RemainingTimeSupport.saveVCenter(center);
			RemainingTimeSupport.saveWithVcenter();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}

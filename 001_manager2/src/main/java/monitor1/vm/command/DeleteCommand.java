/*
 * Removes a standalone host (by the IP of the given VMHost) or a center (by the given IP string),
 * then calls the matching save.
 */
package monitor1.vm.command;

import monitor1.vm.VMHost;

import unnamed.RemainingTimeSupport;

public class DeleteCommand extends CommandBase {
	private String ip;
	private VMHost host;
	
	public DeleteCommand(String ip) {
		this.ip = ip;
	}
	public DeleteCommand(VMHost host) {
		this.host = host;
	}
	
	@Override
	public void execute() {
		if (host != null) {
			try {
				RemainingTimeSupport.deleteHost(host.getIp());
				RemainingTimeSupport.saveWithoutVcenter();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		// Reached only when the command was built with an IP string.
		try {
			RemainingTimeSupport.deleteCenter(ip);
			RemainingTimeSupport.saveWithVcenter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

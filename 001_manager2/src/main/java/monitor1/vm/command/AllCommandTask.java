/*
 * Periodic task that, on each update, takes at most one command from pollCommand and executes it.
 * A poll failure is printed, and that tick does nothing.
 */
package monitor1.vm.command;

import unnamed.PeriodicTask;
import unnamed.RemainingTimeSupport;

public class AllCommandTask extends PeriodicTask {
	public static AllCommandTask instance = new AllCommandTask();

	@Override
	public void update() {
		handleCommands();
	}

	private void handleCommands() {
		Command cmd = null;
		try {
			cmd = RemainingTimeSupport.pollCommand();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cmd != null) {
			cmd.execute();
		}
	}
	
}

/*
 * Periodic task that runs at most one polled VM command on each update. It then triggers
 * VMShutdownTask's shutdown handling at most once per 5000 ms.
 */
package monitor1.vm.command;

import java.util.LinkedList;

import monitor1.vm.shutdown.VMShutdownTask;

import unnamed.PeriodicTask;
import unnamed.RemainingTimeSupport;

public class VMCommandTask extends PeriodicTask {
	public static VMCommandTask instance = new VMCommandTask();
	
	private long lastShutdownCheck;
	
	private VMCommandTask(){
		new LinkedList<>();
		lastShutdownCheck = 0;
	}
	
	@Override
	public void update() {
		handleCommands();
		handleShutdownTasks();
	}

	private void handleCommands() {
		Command cmd = null;
		try {
			cmd = RemainingTimeSupport.pollVmCommand();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cmd != null) {
			cmd.execute();
		}
	}
	
	private void handleShutdownTasks() {
		
		long newTime = System.currentTimeMillis();
		// If the clock moved backwards, the baseline is reset and this tick is skipped, so the
		// next check waits five seconds from now.
		if (newTime < lastShutdownCheck) {
			lastShutdownCheck = newTime;
			return;
		}
		// lastShutdownCheck starts at 0, so the first update always triggers the check.
		if (newTime-lastShutdownCheck >= 1000*5) {
			VMShutdownTask.instance.handleShutdownTasks();
			lastShutdownCheck = newTime;
		}
	}

}

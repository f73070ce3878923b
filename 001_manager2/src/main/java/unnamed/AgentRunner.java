package unnamed;

import monitor1.Monitor1;

/**
 * Tells a task group's remote agent, by its IP, to shut its computer down once all the group's
 * tasks are done: over the agent's data server (at the RMI port of portConfig.rmi), whose
 * shutdown item starts the remote agent's countdown when it accepts this agent.
 */
public final class AgentRunner {

	private AgentRunner() {
	}

	public static void run(final String agent) {
		new Thread() {
			@Override
			public void run() {
				try {
					ClickTimer.connectRemote(agent, Integer.parseInt(AppDirectory.getRmiPort().trim()))
						.setData(Monitor1.platform, ShutdownController.REMOTE_SHUTDOWN, 1, "", -1L, 0);
				}
				catch (Exception e) {
					DebugLog.errorLog("AgentRunner " + agent + ":" + e);
				}
			}
		}.start();
	}
}

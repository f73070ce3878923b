package unnamed;

/**
 * Runs a task group's agent, a program or command line, once all the group's tasks are done.
 */
public final class AgentRunner {

	private AgentRunner() {
	}

	public static void run(final String agent) {
		new Thread() {
			@Override
			public void run() {
				MonitorUtil.execCommand(agent, 300000L);
			}
		}.start();
	}
}

package unnamed;

import static org.junit.Assert.assertEquals;

import java.rmi.registry.LocateRegistry;

import org.junit.Test;

import jalnono.rmi.SslRmiClientSocketFactory;

/**
 * A task group, through the agent's own timer: when all its UPSs meet their conditions, its
 * remote agent (here this agent, over its data server on 127.0.0.1) is told to shut down, and it
 * starts its countdown since it accepts that agent.
 */
public class TaskGroupShutdownTest {

	@Test
	public void aGroupOnBatteryHasItsRemoteAgentShutDown() throws Exception {
		ShutdownTestAgent.start();
		LocateRegistry.createRegistry(Integer.parseInt(AppDirectory.getRmiPort()), new SslRmiClientSocketFactory(),
				new SslRmiServerSocketFactory()).bind(RmiServerStarter.getBindUrl(), RmiServerHolder.server);
		ShutdownTestAgent.item(263, -1, 1, "");
		ShutdownTestAgent.item(299, -1, 0, "127.0.0.1 ");
		ShutdownTestAgent.item(210, -1, 0, "");
		ShutdownTestAgent.ups(2212, 0, "S1");
		// group 0: this UPS on battery for 0 s; its agent 127.0.0.1
		ShutdownTestAgent.ups(220, 0, "COM1," + AppDirectory.buildUpsKey("ON-LINE", 0, "S1") + "+1,0,-1,0,127.0.0.1");
		ShutdownTestAgent.ups(701, 32, "");

		MonitorTimer timer = new MonitorTimer(0L);
		timer.setDaemon(true);
		timer.start();
		for (int i = 0; i < 100 && ShutdownController.shutdownState != 1; i++)
			Thread.sleep(100);
		assertEquals("127.0.0.1", ShutdownController.lastCommand);
		assertEquals(1, ShutdownController.shutdownState);
	}
}

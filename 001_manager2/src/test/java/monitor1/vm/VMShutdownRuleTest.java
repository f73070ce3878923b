package monitor1.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;
import brasanex.snmpm.api.Device;
import brasanex.snmpm.api.SearchData;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.data.UpsStatusEx;
import brasanex.snmpm.mib.rfc1628.MibVendorRFC1628;

import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;

import monitor1.Monitor1;
import monitor1.vm.shutdown.ShutdownCondition;
import monitor1.vm.shutdown.VMShutdownTask;

import unnamed.RmiServerHolder;

/**
 * A standalone host's shutdown rule, with the agent's SNMP device at 127.0.0.2 as power source.
 * The host at 127.0.0.1 has no management server, so a shutdown the rule calls fails to log in.
 */
public class VMShutdownRuleTest {

	private static int seconds;
	private static final Device device = new Device(new Agent("127.0.0.2", new SearchData()), new MibVendorRFC1628()) {
		public Object getValue(Integer key) {
			return ConstSnmpData.DATA_BATDISCH.equals(key) ? Integer.valueOf(seconds) : null;
		}
	};
	private static VMHost host = new VMHost(CenterType.VHOST, "127.0.0.1", "root", "pw");

	@BeforeClass
	public static void agentWithADevice() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		new File("log").mkdirs();
		RmiServerHolder.server = new SimpleRMIImplEx(Files.createTempDirectory("store").toString() + File.separator);
		RmiServerHolder.server.setData(Monitor1.platform, 4004, 1, "", -1, 0);
		RmiServerHolder.server.setData(Monitor1.platform, 4006, 0, "127.0.0.2", 0, 0);
		device.getAgent().setDevice(device);
		AgentBuffer.instance().add(device.getAgent());
		VMHosts.instance.addHost(host);
	}

	private static void rule(int shutdownTimer, int outputSource, int onBatterySeconds) {
		ShutdownCondition rule = new ShutdownCondition();
		rule.setPowerSource("127.0.0.2");
		rule.setEnableShutdown(true);
		rule.setShutdownTimer(shutdownTimer);
		host.setSdCondition(rule);
		device.getStatus().setOutsource(outputSource);
		seconds = onBatterySeconds;
	}

	private static String log() throws Exception {
		File f = new File("log/VMwareEvent.txt");
		return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
	}

	@Test
	public void onBatteryPastTheTimeCallsTheShutdownUntilTheMainsReturn() throws Exception {
		rule(300, UpsStatusEx.OUTSOURCE_battery, 299);
		VMShutdownTask.instance.handleShutdownTasks();
		assertFalse(host.getStatus().isShutdownFailed());
		seconds = 300;
		VMShutdownTask.instance.handleShutdownTasks();
		assertTrue(host.getStatus().isShutdownFailed());
		assertTrue(log().contains("127.0.0.1 host enter shutdown mode failed for Host connection failure"));
		int logged = log().length();
		VMShutdownTask.instance.handleShutdownTasks();
		assertEquals("a failed shutdown is not tried again on battery", logged, log().length());

		device.getStatus().setOutsource(UpsStatusEx.OUTSOURCE_normal);
		// the mains are checked once in 13 passes
		for (int i = 0; i < 13; i++)
			VMShutdownTask.instance.handleShutdownTasks();
		assertFalse(host.getStatus().isShutdownFailed());
	}

	@Test
	public void aSourceTheAgentDoesNotListIsDropped() {
		rule(0, UpsStatusEx.OUTSOURCE_battery, 10);
		host.getSdCondition().setPowerSource("127.0.0.3");
		VMShutdownTask.instance.handleShutdownTasks();
		assertEquals("", host.getSdCondition().getPowerSource());
		assertFalse(host.getStatus().isShutdownFailed());
	}
}

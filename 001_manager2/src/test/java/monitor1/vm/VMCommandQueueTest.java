package monitor1.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;

import monitor1.vm.command.AddCommand;
import monitor1.vm.command.AddSdConditionCommand;
import monitor1.vm.command.ModifyCommand;
import monitor1.vm.command.RefreshAllCommand;
import monitor1.vm.command.VMCommandTask;
import monitor1.vm.shutdown.ShutdownCondition;

import unnamed.RemainingTimeSupport;

/**
 * Commands the manager queues on the data server run in the agent's VM task and land in the
 * registry files, which a restarted agent reads. No hypervisor answers here, so logins fail.
 */
public class VMCommandQueueTest {

	@BeforeClass
	public static void installDirectory() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
	}

	@Test
	public void addedCenterHostAndRuleAreSavedAndReadBackAfterARestart() throws Exception {
		SimpleRMIImplEx server = new SimpleRMIImplEx(null);
		VMHost added = new VMHost(CenterType.VHOST, "127.0.0.1", "root", "pw");
		ShutdownCondition rule = new ShutdownCondition();
		rule.setShutdownTimer(120);
		server.addVMCommand(new AddCommand(new VCenter(CenterType.XENCENTER, "127.0.0.1", "root", "pw")));
		server.addVMCommand(new AddCommand(added));
		server.addVMCommand(new RefreshAllCommand());
		server.addVMCommand(new AddSdConditionCommand(added, rule));
		for (int i = 0; i < 3; i++)
			VMCommandTask.instance.update();
		assertNull(RemainingTimeSupport.pollVmCommand());
		// the full refresh waits in the queue of its own task
		assertEquals(RefreshAllCommand.class, RemainingTimeSupport.pollCommand().getClass());

		VCenters.instance.removeVCenter("127.0.0.1");
		VMHosts.instance.removeHost("127.0.0.1");
		ConfigVMData.readFromFile();
		ConfigVMData.readFromFileHost();
		VCenter center = (VCenter) server.getVCenters().get("127.0.0.1");
		assertEquals(CenterType.XENCENTER, center.getType());
		assertEquals("root", center.getUser());
		assertFalse(center.connection);
		VMHost host = server.getHost("127.0.0.1");
		assertEquals("pw", host.getPassword());
		assertEquals(120, host.getSdCondition().getShutdownTimer());
		assertFalse(host.connection);
	}

	@Test
	public void aCentersNewPasswordAtTheSameIpIsReadBackAfterARestart() throws Exception {
		SimpleRMIImplEx server = new SimpleRMIImplEx(null);
		VCenter old = new VCenter(CenterType.XENCENTER, "127.0.0.1", "root", "pw");
		server.addVMCommand(new AddCommand(old));
		server.addVMCommand(new ModifyCommand(old, new VCenter(CenterType.XENCENTER, "127.0.0.1", "root", "new")));
		for (int i = 0; i < 2; i++)
			VMCommandTask.instance.update();

		VCenters.instance.removeVCenter("127.0.0.1");
		ConfigVMData.readFromFile();
		assertEquals("new", ((VCenter) server.getVCenters().get("127.0.0.1")).getPassword());
	}
}

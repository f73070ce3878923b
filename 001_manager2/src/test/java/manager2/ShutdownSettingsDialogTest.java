package manager2;

import static manager2.DialogDriver.later;
import static manager2.DialogDriver.message;
import static manager2.DialogDriver.now;
import static manager2.DialogDriver.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIInterface;
import unnamed.ManagerHelper;
import unnamed.MonitorUtil;

/**
 * The shutdown parameters from Control > Shutdown argument (Dialog_Settings) with its task group
 * and agent address dialogs, written to an agent started here and kept across its save and reload.
 */
public class ShutdownSettingsDialogTest
{
	private static final int PLATFORM = 8;
	private static final int PORT = 3;
	private static SimpleRMIInterface agent;

	@BeforeClass
	public static void start() throws Exception
	{
		agent = DialogDriver.startAgentAndWindow();
	}

	@AfterClass
	public static void stop()
	{
		DialogDriver.removeSavedConfiguration();
	}

	private static Dialog_Settings openFromMenu() throws Exception
	{
		new ShutdownArgItemListener(Manager2.instance).actionPerformed(null);
		return window(Dialog_Settings.class);
	}

	private static void allowShutdownByOtherAgents(Dialog_Settings settings) throws Exception
	{
		now(() -> {
			if (!settings.jCheckBoxShutdownByOther.isSelected())
				settings.jCheckBoxShutdownByOther.doClick();
		});
	}

	@Test(timeout = 60000)
	public void delayTaskGroupAndAgentAddressPersistInTheAgent() throws Exception
	{
		Dialog_Settings settings = openFromMenu();
		now(() -> settings.jTextFieldShutdownTime.setText("7"));
		later(() -> settings.jButtonAdd.doClick());
		Dialog_AddShutdownAgent group = window(Dialog_AddShutdownAgent.class);
		now(() -> {
			JTable devices = DialogDriver.all(group, JTable.class).get(0);
			assertTrue(devices.getValueAt(0, 1).toString().contains("UPS-A"));
			devices.setValueAt(Boolean.TRUE, 0, 0);
			devices.setValueAt(Boolean.TRUE, 0, 2);
			devices.setValueAt(Integer.valueOf(2), 0, 3);
			DialogDriver.all(group, JTextField.class).get(0).setText("127.0.0.1");
			group.jButtonOK.doClick();
		});
		assertEquals(1, settings.rsManager.groups.size());
		allowShutdownByOtherAgents(settings);
		later(() -> settings.jButtonAgentShutdownAdd.doClick());
		Dialog_AddAgentIP address = window(Dialog_AddAgentIP.class);
		now(() -> {
			DialogDriver.all(address, JTextField.class).get(0).setText("127.0.0.2");
			address.jButtonOK.doClick();
		});
		later(() -> settings.jButtonOK.doClick());
		DialogDriver.closeMessagesUntilHidden(settings);
		String task = agent.getUPSInfoString(PLATFORM, 220, PORT, 0, -1, 0);
		// the agent forgets what is in memory and reloads its saved configuration
		agent.InitMemoryWithoutCFG(PLATFORM);
		assertEquals(1, agent.ReadCFG(PLATFORM));
		agent.InitMemoryWithCFG(PLATFORM);
		assertEquals(420, agent.getUPSInfoInt(PLATFORM, 809, PORT, 0, -1, 0));
		// the agent's on-battery countdown starts from it while utility power is present
		MonitorUtil.resetPowerState(PORT, 0);
		assertEquals(420, agent.getUPSInfoInt(PLATFORM, 702, PORT, 0, -1, 0));
		assertEquals(task, agent.getUPSInfoString(PLATFORM, 220, PORT, 0, -1, 0));
		assertTrue(task, task.startsWith("COM1,") && task.endsWith("+1,120,-1,0,127.0.0.1"));
		assertEquals(1, agent.getDataInt(PLATFORM, 263, -1, 0));
		assertEquals("127.0.0.2 ", agent.getDataString(PLATFORM, 299, -1, 0));
	}

	@Test(timeout = 60000)
	public void invalidFieldsAreWarnedAbout() throws Exception
	{
		Dialog_Settings settings = openFromMenu();
		// a group without an agent address stays open
		later(() -> settings.jButtonAdd.doClick());
		Dialog_AddShutdownAgent group = window(Dialog_AddShutdownAgent.class);
		later(() -> group.jButtonOK.doClick());
		assertEquals(ManagerHelper.localize("Warning_IPInvalid"), message());
		assertTrue(group.isShowing());
		now(() -> group.jButtonCancel.doClick());
		allowShutdownByOtherAgents(settings);
		later(() -> settings.jButtonAgentShutdownAdd.doClick());
		Dialog_AddAgentIP address = window(Dialog_AddAgentIP.class);
		later(() -> {
			DialogDriver.all(address, JTextField.class).get(0).setText("127.0.0");
			address.jButtonOK.doClick();
		});
		assertEquals(ManagerHelper.localize("Warning_IPInvalid"), message());
		now(() -> address.jButtonCancel.doClick());
		// a delay that is no number is warned about and taken as 10 minutes
		now(() -> settings.jTextFieldShutdownTime.setText("x"));
		later(() -> settings.jButtonOK.doClick());
		String first = message();
		assertTrue(first, first.endsWith(ManagerHelper.localize("Warn_OutRange2")));
		DialogDriver.closeMessagesUntilHidden(settings);
		assertEquals(600, agent.getUPSInfoInt(PLATFORM, 809, PORT, 0, -1, 0));
	}

	@Test(timeout = 120000)
	public void sshHostTestButtonLogsInAndOkStoresTheHost() throws Exception
	{
		// an sshd on a loopback address of its own, port 22 (the code's), whose root password, in
		// its own mount namespace only, is "test"
		Random random = new Random();
		String ip = "127." + (1 + random.nextInt(250)) + "." + (1 + random.nextInt(250)) + "." + (1 + random.nextInt(250));
		File dir = new File("sshd-dialog").getAbsoluteFile();
		dir.mkdirs();
		String d = dir.getPath();
		Process sshd = new ProcessBuilder("sh", "-c", "mkdir -p /run/sshd && rm -f " + d + "/key && ssh-keygen -q -t ed25519 -N '' -f " + d
				+ "/key && sed \"s|^root:[^:]*:|root:$(openssl passwd -6 test):|\" /etc/shadow > " + d + "/shadow"
				+ " && printf 'ListenAddress " + ip + "\\nPort 22\\nHostKey " + d + "/key\\nPermitRootLogin yes\\nPasswordAuthentication yes\\nUsePAM no\\nPidFile " + d
				+ "/pid\\n' > " + d + "/config && exec unshare -m sh -c 'mount --bind " + d + "/shadow /etc/shadow && exec /usr/sbin/sshd -D -e -f " + d + "/config'")
				.redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
		try
		{
			Dialog_Settings settings = openFromMenu();
			now(() -> {
				if (!settings.jCheckBoxShutdownSSH.isSelected())
					settings.jCheckBoxShutdownSSH.doClick();
			});
			later(() -> settings.jButtonSetting.doClick());
			Dialog_ConfigSSH hosts = window(Dialog_ConfigSSH.class);
			addHost(hosts, ip, "", ManagerHelper.localize("DialogSettingsBeBlankWarn"));
			addHost(hosts, ip, "root", null);
			// a host where no sshd listens fails the test
			addHost(hosts, ip.substring(0, ip.lastIndexOf('.')) + ".251", "root", null);
			now(() -> hosts.list.setSelectedIndex(1));
			later(() -> hosts.testButton_actionPerformed(null));
			assertEquals(ManagerHelper.localize("DialogSSHConnectFail"), message());
			Thread.sleep(1000);
			now(() -> hosts.list.setSelectedIndex(0));
			later(() -> hosts.testButton_actionPerformed(null));
			assertEquals(ManagerHelper.localize("DialogSSHConnectSuccess"), message());
			now(() -> hosts.okButton_actionPerformed(null));
			assertEquals(2, agent.getDataInt(PLATFORM, 2114, -1, 0));
			assertEquals(ip + ",root,test,echo ssh test", agent.getDataString(PLATFORM, 2115, 0, 0));
			now(() -> settings.jButtonCancel.doClick());
		}
		finally
		{
			sshd.destroy();
			sshd.waitFor();
		}
	}

	@Test(timeout = 120000)
	public void hypervisorHostWithoutServerFailsItsTestAndOkStoresTheHosts() throws Exception
	{
		Dialog_Settings settings = openFromMenu();
		now(() -> {
			if (!settings.jCheckBoxShutdownESXi.isSelected())
				settings.jCheckBoxShutdownESXi.doClick();
		});
		later(() -> settings.jButtonESXiSetting.doClick());
		Dialog_ConfigSSH hosts = window(Dialog_ConfigSSH.class);
		addHost(hosts, "127.0.0.1", "root", null);
		now(() -> hosts.list.setSelectedIndex(0));
		later(() -> hosts.testButton_actionPerformed(null));
		assertEquals(ManagerHelper.localize("DialogSSHConnectFail"), message());
		now(() -> hosts.okButton_actionPerformed(null));
		assertEquals(1, agent.getDataInt(PLATFORM, 2116, -1, 0));
		assertEquals("127.0.0.1,root,test,echo ssh test", agent.getDataString(PLATFORM, 2117, 0, 0));
		// the wait time the dialog gives an unset one
		assertEquals(2, agent.getDataInt(PLATFORM, 2119, -1, 0));
		now(() -> settings.jButtonCancel.doClick());
	}

	/** OK (2) or Cancel (1) of Dialog_AddSSH, its last buttons. */
	private static JButton button(Dialog_AddSSH add, int fromEnd)
	{
		List<JButton> buttons = DialogDriver.all(add, JButton.class);
		return buttons.get(buttons.size() - fromEnd);
	}

	/** Adds an SSH host through Dialog_AddSSH, with a harmless action; a warning where one is expected. */
	private static void addHost(Dialog_ConfigSSH hosts, String ip, String user, String warning) throws Exception
	{
		later(() -> hosts.addButton_actionPerformed(null));
		Dialog_AddSSH add = window(Dialog_AddSSH.class);
		later(() -> {
			List<JTextField> fields = DialogDriver.all(add, JTextField.class);
			fields.get(0).setText(ip);
			fields.get(1).setText(user);
			fields.get(2).setText("test");
			JComboBox action = DialogDriver.all(add, JComboBox.class).get(0);
			action.addItem("echo ssh test");
			action.setSelectedItem("echo ssh test");
			button(add, 2).doClick();
		});
		if (warning != null)
		{
			assertTrue(message().endsWith(warning));
			now(() -> button(add, 1).doClick());
		}
		DialogDriver.closeMessagesUntilHidden(add);
	}
}

package manager2;

import static manager2.ControlDialogsTest.closeMessage;
import static manager2.ControlDialogsTest.closed;
import static manager2.ControlDialogsTest.open;
import static manager2.ControlDialogsTest.press;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIImplTest;
import jalnono.SimpleRMIInterface;
import standin.SerialUpsStandIn;
import unnamed.ClickTimer;
import unnamed.RemoteAgentList;
import unnamed.RmiServerHolder;
import unnamed.UpsSerialThread;

/**
 * The System and Monitor menus' port and agent dialogs in the manager window, against an agent
 * started here with no serial port selected yet. Needs a display and socat.
 */
public class AccessPortDialogsTest
{
	private static final int P = 8;
	private static SimpleRMIInterface agent;

	@BeforeClass
	public static void startAgentAndWindow() throws Exception
	{
		SimpleRMIImplTest.prepareInstallDirectory();
		PrintWriter pw = new PrintWriter("config/config.properties");
		pw.println("wizardShowed=true");
		pw.close();
		RmiServerHolder.startServer();
		agent = ClickTimer.connect(new String(Files.readAllBytes(new File("portConfig.rmi").toPath())).replaceAll("\\D", ""));
		agent.setData(P, 101, 1, "", -1, 0);
		UpsSerialThread.startPorts();
		Manager2.main(new String[0]);
		// logged in as administrator (ControlDialogsTest logs in through Dialog_Root)
		Manager2.controlAccepted = true;
	}

	@Test(timeout = 120000)
	public void comPortSetAndAutoSearchFindTheSerialUps() throws Exception
	{
		Path dir = Files.createTempDirectory("com-port");
		String upsEnd = dir + "/ups", agentEnd = dir + "/agent";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + upsEnd, "pty,raw,echo=0,link=" + agentEnd).start();
		try
		{
			for (int i = 0; i < 50 && !new File(agentEnd).exists(); i++)
				Thread.sleep(100);
			Path values = dir.resolve("ups.properties");
			Files.copy(new File(System.getProperty("basedir"), "../stubs/serial-ups.properties").toPath(), values);
			Thread standIn = new Thread(() -> {
				try
				{
					SerialUpsStandIn.main(new String[] {upsEnd, values.toString()});
				}
				catch (Exception e)
				{
				}
			});
			standIn.setDaemon(true);
			standIn.start();
			System.setProperty("javax.comm.ports", agentEnd);

			Dialog_COMPortSetting ports = open(new ComPortItemListener(Manager2.instance), Dialog_COMPortSetting.class);
			ports.jTextFieldAddPort.setText(agentEnd);
			SwingUtilities.invokeAndWait(ports.jButtonAdd::doClick);
			// the same port a second time is refused
			SwingUtilities.invokeLater(ports.jButtonAdd::doClick);
			closeMessage();
			press(ports.jButtonOK, ports);
			assertEquals(agentEnd + ",", agent.getDataString(P, 2233, -1, 0));

			for (int i = 0; i < 50 && !Manager2.autoSearchItem.isEnabled(); i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(Manager2.autoSearchItem::doClick);
			for (int i = 0; i < 600 && !"SERIAL UPS 1000".equals(agent.getUPSInfoString(P, 503, 0, 0, -1, 0)); i++)
				Thread.sleep(100);
			assertEquals(agentEnd, agent.getDataString(P, 2202, 0, 0));
			assertEquals(1, agent.getDataInt(P, 2201, -1, 0));
			assertEquals(2, agent.getDataIntExt(P, 2205, 0, 0, 0));
		}
		finally
		{
			socat.destroy();
		}
	}

	@Test(timeout = 60000)
	public void remoteAgentAddedByAddressIsReachedAtTheAgentsPort() throws Exception
	{
		Dialog_ManualAgent manual = open(new CustomAgentItemListener(Manager2.instance), Dialog_ManualAgent.class);
		// this machine's own address is refused
		manual.jTextFieldIP.setText("127.0.0.1");
		SwingUtilities.invokeLater(manual.jButtonOK::doClick);
		closeMessage();
		closed(manual);
		assertEquals(0, RemoteAgentList.getBuffer2().agents.size());
		// another loopback address reaches the same agent as a remote one
		manual = open(new CustomAgentItemListener(Manager2.instance), Dialog_ManualAgent.class);
		manual.jTextFieldIP.setText("127.0.0.2");
		press(manual.jButtonOK, manual);
		assertEquals("1,2,127.0.0.2", agent.getDataString(P, 148, -1, 0));
		agent.setData(P, 2111, 7, "", -1, 0);
		assertEquals(7, RemoteAgentList.getBuffer2().findAgent("127.0.0.2").getRmiConnection().getDataInt(P, 2111, -1, 0));
		for (int i = 0; i < 50 && ManagerWindowTest.find(TreeManager.instance.getRootNode(), "127.0.0.2") == null; i++)
			Thread.sleep(100);
		assertEquals("LAN", ManagerWindowTest.find(TreeManager.instance.getRootNode(), "127.0.0.2").getParent().toString());
	}
}

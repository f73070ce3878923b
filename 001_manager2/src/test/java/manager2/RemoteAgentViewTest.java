package manager2;

import static manager2.ControlDialogsTest.open;
import static manager2.ControlDialogsTest.press;
import static manager2.ManagerWindowTest.find;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;
import jalnono.rmi.SslRmiClientSocketFactory;
import unnamed.ClickTimer;
import unnamed.PelreNex;
import unnamed.RmiServerHolder;
import unnamed.RmiServerStarter;
import unnamed.SslRmiServerSocketFactory;

/**
 * A remote agent added by address in the manager window: selecting its UPS shows the values read
 * over that agent's connection, selecting the local agent returns to the local one. Two agents run
 * here: the local one, and the remote one's data server on another free port, reached at
 * 127.0.0.2. Needs a display.
 */
public class RemoteAgentViewTest
{
	private static final int P = 8;

	@Test(timeout = 90000)
	public void selectingTheRemoteAgentsUpsShowsItsValues() throws Exception
	{
		SimpleRMIImplTest.prepareInstallDirectory();
		PrintWriter pw = new PrintWriter("config/config.properties");
		pw.println("wizardShowed=true");
		pw.close();
		RmiServerHolder.startServer();
		File portConfig = new File("portConfig.rmi");
		String localPort = new String(Files.readAllBytes(portConfig.toPath()));
		ClickTimer.connect(localPort.replaceAll("\\D", "")).setData(P, 101, 1, "", -1, 0);

		// the remote agent: one port (index 2) with one UPS and its output voltage
		SimpleRMIImplEx remote = new SimpleRMIImplEx(Files.createTempDirectory("remote").toString() + File.separator);
		ServerSocket free = new ServerSocket(0);
		int remotePort = free.getLocalPort();
		free.close();
		LocateRegistry.createRegistry(remotePort, new SslRmiClientSocketFactory(), new SslRmiServerSocketFactory())
			.bind(RmiServerStarter.getBindUrl(), remote);
		remote.setData(P, 2201, 1, "", -1, 0);
		remote.setData(P, 2202, -1, "COM7", 0, 0);
		remote.setData(P, 2209, 2, "", 0, 0);
		remote.setData(P, 2203, 1, "", 2, 0);
		remote.setUPSInfoData(P, 502, 0, "UPS-R", -1, 2, 0, -1, 0);
		remote.setUPSInfoData(P, 1003, 2150, "", -1, 2, 0, -1, 0);

		Manager2.main(new String[0]);
		Dialog_ManualAgent manual = open(new CustomAgentItemListener(Manager2.instance), Dialog_ManualAgent.class);
		manual.jTextFieldIP.setText("127.0.0.2");
		// the dialog takes the agents' port from portConfig.rmi; on this one machine the remote
		// agent can't have the local one's port, so the file names the remote's while it is added
		Files.write(portConfig.toPath(), ("port=" + remotePort + ".\n").getBytes());
		press(manual.jButtonOK, manual);
		Files.write(portConfig.toPath(), localPort.getBytes());

		DefaultMutableTreeNode ups = null;
		for (int i = 0; i < 100 && ups == null; i++, Thread.sleep(100))
			ups = find(TreeManager.instance.getRootNode(), "UPS-R");
		assertEquals("COM7", ups.getParent().toString());
		TreeManager.instance.selectPath(new TreePath(ups.getPath()));
		for (int i = 0; i < 50 && !"215.0".equals(PelreNex.outVoltageR); i++)
			Thread.sleep(100);
		assertEquals(2, Manager2.connectMode);
		assertEquals(2, Manager2.portIndex);
		assertEquals("215.0", PelreNex.outVoltageR);

		TreeManager.instance.selectPath(new TreePath(find(TreeManager.instance.getRootNode(), Manager2.localHost).getPath()));
		for (int i = 0; i < 50 && Manager2.connectMode != 0; i++)
			Thread.sleep(100);
		assertEquals(0, Manager2.connectMode);
		assertEquals(Manager2.localIp, Manager2.agentIp);
	}
}

package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JTable;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIInterface;
import unnamed.ClickTimer;
import unnamed.DeviceMenuHelper;
import unnamed.PelreNex;
import unnamed.RmiServerHolder;

/**
 * The manager window as Manager2.main wires it, against an agent started here, in the install
 * directory the programs expect (target/run). Needs a display (Xvfb in .ci/run).
 */
public class ManagerWindowTest
{
	static final int PLATFORM = 8;
	static final int PORT = 3;
	static SimpleRMIInterface agent;

	@BeforeClass
	public static void startAgentAndWindow() throws Exception
	{
		File keys = new File(System.getProperty("basedir"), "install/config");
		new File("config").mkdirs();
		for (String name : keys.list())
			Files.copy(new File(keys, name).toPath(), new File("config", name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		ServerSocket free = new ServerSocket(0);
		int rmiPort = free.getLocalPort();
		free.close();
		PrintWriter pw = new PrintWriter("portConfig.rmi");
		pw.println("port=" + rmiPort + ".");
		pw.close();
		pw = new PrintWriter("config/config.properties");
		pw.println("wizardShowed=true");
		pw.close();
		new File("UPSPILOT.CFG").delete();
		RmiServerHolder.startServer();
		agent = ClickTimer.connect(String.valueOf(rmiPort));
		// the defaults the agent gives itself when it starts without a configuration
		agent.InitMemoryWithoutCFG(PLATFORM);
		// running, as the agent marks itself at its start; one serial port with one UPS on it, and its readings
		agent.setData(PLATFORM, 101, 1, "", -1, 0);
		agent.setData(PLATFORM, 2201, 1, "", -1, 0);
		agent.setData(PLATFORM, 2202, -1, "COM1", 0, 0);
		agent.setData(PLATFORM, 2209, PORT, "", 0, 0);
		agent.setData(PLATFORM, 2203, 1, "", PORT, 0);
		agent.setUPSInfoData(PLATFORM, 502, 0, "UPS-A", -1, PORT, 0, -1, 0);
		agent.setUPSInfoData(PLATFORM, 1003, 2300, "", -1, PORT, 0, -1, 0);
		Manager2.main(new String[0]);
	}

	static DefaultMutableTreeNode find(DefaultMutableTreeNode node, String label)
	{
		if (node.toString().startsWith(label)) return node;
		for (int i = 0; i < node.getChildCount(); i++)
		{
			DefaultMutableTreeNode found = find((DefaultMutableTreeNode) node.getChildAt(i), label);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void treeAndListHoldTheUpsAndItsValueReachesTheDisplay() throws Exception
	{
		// the poll thread builds the tree from the agent's ports and devices
		DefaultMutableTreeNode ups = null;
		for (int i = 0; i < 100 && ups == null; i++)
		{
			Thread.sleep(100);
			ups = find(TreeManager.instance.getRootNode(), "UPS-A");
		}
		assertEquals("COM1", ups.getParent().toString());
		JTable list = (JTable) ((JScrollPane) DeviceMenuHelper.deviceListPane.getComponent(0)).getViewport().getView();
		Thread.sleep(2000);
		assertEquals(1, list.getRowCount());
		assertTrue(list.getValueAt(0, 0).toString().startsWith("UPS-A"));
		TreeManager.instance.selectPath(new TreePath(ups.getPath()));
		Thread.sleep(1000);
		assertEquals(PORT, Manager2.portIndex);
		assertEquals("230.0", PelreNex.outVoltageR);
	}

	@Test
	public void bottomImageMenuItemChangesTheAgentsItem() throws Exception
	{
		new BgGradientItemListener(Manager2.instance).actionPerformed(null);
		Thread.sleep(500);
		assertEquals(2, agent.getDataInt(PLATFORM, 404, -1, 0));
	}

	@Test
	public void gridBottomImageKeepsTheDiagramFollowingAfterALanguageChange() throws Exception
	{
		new BgGridItemListener(Manager2.instance).actionPerformed(null);
		// Preference > Advanced offers it too, and its OK keeps it
		Dialog_Advance advance = new Dialog_Advance(Manager2.mainFrame);
		advance.jButtonOK_actionPerformed(null);
		advance.dispose();
		Manager2.instance.refreshAll();
		agent.setUPSInfoData(PLATFORM, 1003, 2310, "", -1, PORT, 0, -1, 0);
		for (int i = 0; i < 100 && !"231.0".equals(PelreNex.outVoltageR); i++)
			Thread.sleep(100);
		assertEquals("231.0", PelreNex.outVoltageR);
		assertEquals(4, agent.getDataInt(PLATFORM, 404, -1, 0));
		// the diagram repaints with the grid of the agent's default items (a zero grid size threw here)
		SwingUtilities.invokeAndWait(() -> Manager2.demoPanel.surface.createGraphics2D(630, 370,
				new BufferedImage(630, 370, BufferedImage.TYPE_INT_RGB).createGraphics()));
		assertEquals(0, DemoSurface.Layout_Low);
	}
}

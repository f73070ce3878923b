package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

import brasanex.snmpm.api.Agent;
import brasanex.snmpm.api.AgentBuffer;
import brasanex.snmpm.data.ConstSnmpData;
import brasanex.snmpm.gui.GuiTool;
import brasanex.snmpm.gui.IPAddressEditor;
import brasanex.snmpm.gui.SearchDlg;
import brasanex.snmpm.gui.SearchPanelV;
import brasanex.tool.Tool;

import jalnono.SimpleRMIImplTest;

import manager2.Manager2;
import manager2.TreeManager;
import manager2.table.DeviceListPane;

import monitor1.Monitor1;

import standin.UpsNetworkCard;

/**
 * The manager's Device menu against the agent as Monitor1 starts it (needs a display): its search
 * item opens the search dialog, whose v3 search of 127.0.0.1 finds the card stand-in; the agent
 * lists and polls it, the manager reports it added (item 148) and lists it, and the SNMP part's next start
 * polls the saved card again with its v3 settings; the manager window shows the selected card's readings.
 */
public class SnmpDeviceMenuTest {
	private static UpsNetworkCard card;

	@AfterClass
	public static void stop() throws Exception {
		card.close();
		SnmpService.stop();
	}

	private static void components(Container c, Class type, List found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing())
				found.add(child);
			if (child instanceof Container)
				components((Container) child, type, found);
		}
	}

	private static List components(Container c, Class type) {
		List found = new ArrayList();
		components(c, type, found);
		return found;
	}

	/** Waits until the card's battery capacity is read. */
	private static Agent polled() {
		Agent agent = null;
		for (int i = 0; i < 150 && (agent == null || agent.getDevice().getValue(ConstSnmpData.DATA_BATCAPA) == null); i++) {
			Tool.sleep(100);
			agent = AgentBuffer.instance().getAgent("127.0.0.1");
		}
		return agent;
	}

	@Test(timeout = 120000)
	public void menuSearchAddsTheCardWhichIsPolledAgainAfterARestart() throws Exception {
		SimpleRMIImplTest.prepareInstallDirectory();
		new File("SNMPCFG.CSV").delete();
		DatagramSocket cardPort = new DatagramSocket(0), trapPort = new DatagramSocket(0);
		PrintWriter pw = new PrintWriter("snmpport.cfg");
		pw.println("snmp.agent.port=" + cardPort.getLocalPort());
		pw.println("snmp.trap.port=" + trapPort.getLocalPort());
		pw.close();
		cardPort.close();
		trapPort.close();
		card = new UpsNetworkCard(PortSettings.getSnmpPort(), "public", 0);
		card.addUser("manager", 22, "authpassword", "privpassword");
		card.set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.2.1.33"));
		card.set("1.3.6.1.2.1.33.1.2.4.0", new Integer32(87));
		new Thread() {
			public void run() {
				try {
					Monitor1.main(new String[0]);
				}
				catch (InterruptedException e) {
				}
			}
		}.start();
		CancelWriter manager = new CancelWriter();
		for (int i = 0; i < 100 && !manager.getSnmpOpened(); i++)
			Tool.sleep(100);
		ManagerHelper.connectToManager();
		Manager2.resourceBundle = ResourceBundle.getBundle("pelrenex.ExMessage");

		// the Device menu as the manager builds it
		DeviceMenuHelper.createMenuItems();
		DeviceMenuHelper.buildDeviceMenu();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DeviceMenuHelper.deviceMenu.getItem(0).doClick();
			}
		});
		SearchDlg dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Tool.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof SearchDlg && w.isShowing())
					dialog = (SearchDlg) w;
		}
		assertNotNull(dialog);
		final SearchDlg dlg = dialog;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// a combo box without the item keeps its selection
				for (Object box : components(dlg, JComboBox.class))
					((JComboBox) box).setSelectedItem(GuiTool.getCaption("SnmpV3"));
				for (Object editor : components(dlg, IPAddressEditor.class))
					((IPAddressEditor) editor).setIpAddress("127.0.0.1");
				SearchPanelV v3 = (SearchPanelV) components(dlg, SearchPanelV.class).get(0);
				for (Object box : components(v3, JComboBox.class))
					((JComboBox) box).setSelectedItem("SHA");
				List fields = components(v3, JTextField.class);
				((JTextField) fields.get(0)).setText("manager");
				((JTextField) fields.get(1)).setText("authpassword");
				((JTextField) fields.get(2)).setText("privpassword");
				for (Object button : components(dlg, AbstractButton.class))
					if (((AbstractButton) button).getText().equals(GuiTool.getCaption("search", 'S')))
						((AbstractButton) button).doClick();
			}
		});
		for (int i = 0; i < 600 && !"1,3,127.0.0.1".equals(RmiServerHolder.server.getDataString(0, 148, -1, 0)); i++)
			Tool.sleep(100);
		assertEquals("1,3,127.0.0.1", RmiServerHolder.server.getDataString(0, 148, -1, 0));
		dialog.dispose();
		assertEquals(1, RmiServerHolder.server.getDataInt(Monitor1.platform, 4004, -1, 0));
		assertEquals(3, RmiServerHolder.server.getDataInt(Monitor1.platform, 4059, 0, 0));
		assertEquals(Integer.valueOf(87), polled().getDevice().getValue(ConstSnmpData.DATA_BATCAPA));
		// the manager's device list has the card's row
		DeviceListPane list = new DeviceListPane();
		list.update();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		JTable table = (JTable) ((JScrollPane) list.getComponent(0)).getViewport().getView();
		assertEquals("127.0.0.1", table.getValueAt(table.getRowCount() - 1, 1));

		// the SNMP part stops, which empties the engine's buffer, and starts again from the saved
		// configuration
		SnmpService.stop();
		for (int i = 0; i < 100 && AgentBuffer.instance().size() > 0; i++)
			Tool.sleep(100);
		assertEquals(0, AgentBuffer.instance().size());
		RmiServerHolder.server.InitSNMPCFG(Monitor1.platform);
		card.set("1.3.6.1.2.1.33.1.2.4.0", new Integer32(64));
		SnmpAgentStarter.start();
		Agent agent = polled();
		assertEquals("manager", agent.getUsername());
		assertEquals(Integer.valueOf(64), agent.getDevice().getValue(ConstSnmpData.DATA_BATCAPA));

		// a card the manager reports added (item 148) is polled when it isn't yet
		AgentBuffer.instance().clear();
		RmiServerHolder.server.setData(Monitor1.platform, 148, 0, "1,3,127.0.0.1", -1, 0);
		assertNotNull(AgentBuffer.instance().getAgent("127.0.0.1"));

		// the manager window's tree has the card, whose readings show when it is selected
		polled();
		ConfigProperties.getInstance().setProperty("wizardShowed", "true");
		Manager2.main(new String[0]);
		DefaultMutableTreeNode node = null;
		for (int i = 0; i < 100 && node == null; i++) {
			Tool.sleep(100);
			for (Enumeration e = TreeManager.instance.getRootNode().depthFirstEnumeration(); e.hasMoreElements();) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				if (((TreeItem) n.getUserObject()).nodeType == 4)
					node = n;
			}
		}
		TreeManager.instance.selectPath(new TreePath(node.getPath()));
		for (int i = 0; i < 50 && PelreNex.batCapacityRaw != 64; i++)
			Tool.sleep(100);
		assertEquals(99, Manager2.protocolCode);
		assertEquals(64, PelreNex.batCapacityRaw);
	}
}

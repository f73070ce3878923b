package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.SerialUpsJobTest.waitFor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

import brasanex.snmpm.gui.GuiTool;
import brasanex.snmpm.gui.IPAddressEditor;

import jalnono.SimpleRMIInterface;

import monitor1.Monitor1Test;

import standin.UpsNetworkCard;

import unnamed.ManagerHelper;
import unnamed.PortSettings;
import unnamed.SerialUpsJobTest;

import wizard.dlg.SantWizardDlg;
import wizard.page.EmailSettingPage;
import wizard.page.QRcodePage;
import wizard.page.SMSSettingPage;
import wizard.page.SearchComUpsPage;
import wizard.page.SearchSnmpUpsPage;
import wizard.page.ShutdownParamsPage;

/**
 * The set-up wizard as the manager's first start opens it, against the agent started here (its own
 * process, as SerialUpsJobTest starts it) with the serial UPS stand-in on a socat pty and the
 * network card stand-in: each page writes its items to the agent. Messages the pages show are
 * answered with their first button and kept. Needs a display and socat.
 */
public class WizardWalkTest {

	private static final int P = 8;
	private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	private static <T> T first(Container c, Class<T> type) {
		return find(c, type, new ArrayList<T>()).get(0);
	}

	private static SantWizardDlg showingWizard() {
		for (Window w : Window.getWindows())
			if (w instanceof SantWizardDlg && w.isShowing())
				return (SantWizardDlg) w;
		return null;
	}

	/** The wizard's buttons: 0 back, 1 next (finish), 2 skip, 3 cancel (close). */
	private static AbstractButton button(SantWizardDlg dlg, int i) {
		JPanel pane = (JPanel) ((BorderLayout) dlg.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		return (AbstractButton) pane.getComponent(i);
	}

	private static Container page(SantWizardDlg dlg) {
		Container cards = (Container) ((BorderLayout) dlg.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		for (Component c : cards.getComponents())
			if (c.isVisible())
				return (Container) c;
		return null;
	}

	private static void click(SantWizardDlg dlg, int i, Class<?> nextPage) throws Exception {
		SwingUtilities.invokeLater(() -> button(dlg, i).doClick());
		waitFor(nextPage.getSimpleName(), () -> nextPage.isInstance(page(dlg)));
	}

	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Answers each message dialog with its first option and keeps its text. */
	private void answerMessages() {
		Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
		Thread t = new Thread(() -> {
			for (;;) {
				for (Window w : Window.getWindows()) {
					if (!w.isShowing())
						continue;
					for (JOptionPane pane : find(w, JOptionPane.class, new ArrayList<JOptionPane>())) {
						if (answered.add(pane)) {
							messages.add(String.valueOf(pane.getMessage()));
							SwingUtilities.invokeLater(() -> pane.setValue(Integer.valueOf(0)));
						}
					}
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static int freePort() throws Exception {
		DatagramSocket s = new DatagramSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@Test(timeout = 120000)
	public void onItsOwnItShowsThisMachinesWebAddress() throws Exception {
		Process process = Monitor1Test.startAgent("monitor-wizard.out");
		try {
			SimpleRMIInterface agent = Monitor1Test.connectToAgent();
			GuiTool.setCaption(null);
			new Thread(() -> SantWizardDlg.main(new String[0])).start();
			waitFor("wizard", () -> showingWizard() != null);
			SantWizardDlg dlg = showingWizard();
			// it hands the SNMP page its captions itself
			assertTrue(find(dlg.getContentPane(), JLabel.class, new ArrayList<JLabel>()).stream().anyMatch(l -> "Start IP".equals(l.getText())));
			Panel_WebURLView web = first(dlg, Panel_WebURLView.class);
			assertTrue(web.jLabelWeb.getText(), web.jLabelWeb.getText().matches("https://[0-9.]+:" + agent.getDataInt(P, 1965, -1, 0)));
			// hidden, not closed: closing the wizard on its own ends the program
			onEdt(() -> dlg.setVisible(false));
		} finally {
			process.destroy();
			// what its start kept for the program: the agent's connection and the card port
			Manager2.rmi = null;
			Field settings = PortSettings.class.getDeclaredField("instance");
			settings.setAccessible(true);
			settings.set(null, null);
		}
	}

	@Test(timeout = 180000)
	public void firstStartWalksThePagesAndTheAgentHoldsTheirSettings() throws Exception {
		Path dir = Files.createTempDirectory("wizard");
		List<Process> started = new ArrayList<Process>();
		UpsNetworkCard card = null;
		try {
			int cardPort = freePort();
			card = new UpsNetworkCard(cardPort, "public", 0);
			card.set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.2.1.33"));
			card.set("1.3.6.1.2.1.33.1.1.2.0", new OctetString("UPS 1000"));

			// the manager's directory: no wizard shown yet; the card's port there and in the agent's
			new File("config/config.properties").delete();
			PrintWriter pw = new PrintWriter("snmpport.cfg");
			pw.println("snmp.agent.port=" + cardPort);
			pw.println("snmp.trap.port=" + freePort());
			pw.close();
			File install = dir.resolve("install").toFile();
			install.mkdirs();
			Files.copy(new File("snmpport.cfg").toPath(), new File(install, "snmpport.cfg").toPath());
			SimpleRMIInterface agent = SerialUpsJobTest.startAgent(dir, started);
			waitFor("UPS", () -> "SERIAL UPS 1000".equals(agent.getUPSInfoString(P, 503, 0, 0, -1, 0)));
			// the SMS modem's port, in the port list as the COM port dialog writes it
			agent.setData(P, 2207, 1, "", -1, 0);
			agent.setData(P, 2208, -1, "/dev/ttyGSM", 0, 0);

			answerMessages();
			Thread manager = new Thread(() -> Manager2.main(new String[0]));
			manager.setDaemon(true);
			manager.start();
			waitFor("wizard", () -> showingWizard() != null);
			SantWizardDlg dlg = showingWizard();
			assertTrue(new String(Files.readAllBytes(new File("config/config.properties").toPath())).contains("wizardShowed=true"));

			// password: no closing before it is set
			assertFalse(button(dlg, 3).isEnabled());
			onEdt(() -> {
				List<JPasswordField> fields = find(page(dlg), JPasswordField.class, new ArrayList<JPasswordField>());
				fields.get(1).setText("secret");
				fields.get(2).setText("secret");
			});
			click(dlg, 1, SearchComUpsPage.class);
			assertEquals("secret", agent.getDataString(P, 1304, -1, 0));

			// serial search: the agent searches (item 114) and finds the stand-in UPS again
			SwingUtilities.invokeLater(() -> button(dlg, 1).doClick());
			waitFor("serial search", () -> agent.getDataInt(P, 114, -1, 0) == 1);
			waitFor("search end", () -> page(dlg) instanceof ShutdownParamsPage);
			assertEquals(2, agent.getDataIntExt(P, 2205, 0, 0, 0));
			Panel_Settings settings = first(page(dlg), Panel_Settings.class);
			assertEquals(dir + "/agent", settings.jComboBoxPort1.getItemAt(0));

			// shutdown parameters: the shutdown time of the UPS, in seconds
			onEdt(() -> {
				settings.jCheckBoxBackupTime.setSelected(true);
				settings.jTextFieldShutdownTime.setText("7");
			});
			click(dlg, 1, SearchSnmpUpsPage.class);
			assertEquals(1, agent.getUPSInfoInt(P, 815, 0, 0, -1, 0));
			assertEquals(420, agent.getUPSInfoInt(P, 809, 0, 0, -1, 0));

			// SNMP search: refused without addresses, then finds the card, which joins the agent's devices
			SwingUtilities.invokeLater(() -> button(dlg, 1).doClick());
			waitFor("refusal", () -> messages.contains("Invalid IP address."));
			Thread.sleep(500);
			assertTrue(page(dlg) instanceof SearchSnmpUpsPage);
			assertEquals(0, agent.getDataInt(P, 4004, -1, 0));
			onEdt(() -> {
				for (IPAddressEditor ip : find(page(dlg), IPAddressEditor.class, new ArrayList<IPAddressEditor>()))
					ip.setIpAddress("127.0.0.1");
			});
			click(dlg, 1, EmailSettingPage.class);
			assertEquals(1, agent.getDataInt(P, 4004, -1, 0));
			assertEquals("1,3,127.0.0.1", agent.getDataString(P, 148, -1, 0));

			// e-mail
			Panel_EMail mail = first(page(dlg), Panel_EMail.class);
			onEdt(() -> {
				mail.comboBoxSMTPServer.getEditor().setItem("127.0.0.1");
				mail.textFieldSMTPPort.setText("2525");
				mail.jTextFieldMailFrom.setText("ups@localhost");
				mail.addTable2(true, "admin@localhost");
			});
			click(dlg, 1, SMSSettingPage.class);
			assertEquals("127.0.0.1", agent.getDataString(P, 216, -1, 0));
			assertEquals(2525, agent.getDataInt(P, 213, -1, 0));
			assertEquals("ups@localhost", agent.getDataString(P, 214, -1, 0));
			assertEquals(1, agent.getDataInt(P, 2106, -1, 0));
			assertEquals("admin@localhost", agent.getDataString(P, 2107, 0, 0));

			// SMS: refused without a port (the page still goes on), back, then saved with the port
			Panel_SMSSettings2 sms = first(page(dlg), Panel_SMSSettings2.class);
			onEdt(() -> {
				sms.jComboBoxPort.setSelectedIndex(-1);
				sms.jTextFieldAddPhone.setText("5550100");
				sms.jButtonAdd_actionPerformed(null);
			});
			click(dlg, 1, QRcodePage.class);
			assertTrue(messages.toString(), messages.contains(ManagerHelper.localize("MainLayout5ComPort")
					+ ManagerHelper.localize("DialogSettingsBeBlankWarn")));
			assertFalse("/dev/ttyGSM".equals(agent.getDataString(P, 270, -1, 0)));
			click(dlg, 0, SMSSettingPage.class);
			onEdt(() -> sms.jComboBoxPort.setSelectedIndex(0));
			click(dlg, 1, QRcodePage.class);
			assertEquals("/dev/ttyGSM", agent.getDataString(P, 270, -1, 0));
			assertEquals("5550100,", agent.getDataString(P, 268, -1, 0));

			// the web URL and its QR code; finish
			Panel_WebURLView web = first(page(dlg), Panel_WebURLView.class);
			assertTrue(web.jLabelWeb.getText(), web.jLabelWeb.getText().matches("https://[0-9.]+:" + agent.getDataInt(P, 1965, -1, 0)));
			assertTrue(web.jLabelImage.getIcon().getIconWidth() > 0);
			SwingUtilities.invokeLater(() -> button(dlg, 1).doClick());
			waitFor("finish", () -> !dlg.isDisplayable());
			manager.join(10000);
			assertFalse(manager.isAlive());

			// System > Wizard opens it again, without the password page; close ends it, the manager stays
			SwingUtilities.invokeLater(() -> Manager2.wizardHolder.menuItem.getActionListeners()[0].actionPerformed(null));
			waitFor("wizard again", () -> showingWizard() != null);
			SantWizardDlg again = showingWizard();
			assertTrue(page(again) instanceof SearchComUpsPage);
			SwingUtilities.invokeLater(() -> button(again, 3).doClick());
			waitFor("closed", () -> !again.isDisplayable());
			assertTrue(Manager2.mainFrame.isShowing());
		} finally {
			for (Process process : started)
				process.destroy();
			if (card != null)
				card.close();
		}
	}
}

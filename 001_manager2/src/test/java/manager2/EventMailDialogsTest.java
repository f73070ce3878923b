package manager2;

import static manager2.DialogDriver.later;
import static manager2.DialogDriver.message;
import static manager2.DialogDriver.now;
import static manager2.DialogDriver.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIInterface;
import standin.ModemStandIn;
import unnamed.EventIdTable;
import unnamed.EventList;
import unnamed.ManagerHelper;
import unnamed.MonitorTimer;
import unnamed.NotifySendersTest.SmtpReceiver;

/**
 * The event actions (Control > Event setup, and from Logs > Records), the e-mail settings
 * (Setup > SMTP) with their test mail, and the SMS settings (Setup > SMS), written to an agent
 * started here whose timer sends the test mail to a receiver on 127.0.0.1.
 */
public class EventMailDialogsTest
{
	private static final int PLATFORM = 8;
	private static final int ON_BATTERY = 16;
	private static SimpleRMIInterface agent;

	@BeforeClass
	public static void start() throws Exception
	{
		agent = DialogDriver.startAgentAndWindow();
		MonitorTimer timer = new MonitorTimer(0L);
		timer.setDaemon(true);
		timer.start();
	}

	@AfterClass
	public static void stop()
	{
		DialogDriver.removeSavedConfiguration();
	}

	private static int row(int eventId)
	{
		for (int i = 0; i < EventList.eventIds.size(); i++)
			if (EventList.getEventIdAt(i) == eventId)
				return i;
		throw new AssertionError("no event " + eventId);
	}

	@Test(timeout = 60000)
	public void eventEmailActionFromTheMenuAndFromTheLogSettings() throws Exception
	{
		new EventSetupItemListener(Manager2.instance).actionPerformed(null);
		Dialog_EventSetting1 events = window(Dialog_EventSetting1.class);
		now(() -> {
			JTable table = DialogDriver.all(events, JTable.class).get(0);
			assertEquals(EventList.eventIds.size(), table.getRowCount());
			table.setValueAt(Boolean.TRUE, row(ON_BATTERY), 2);
			table.setValueAt(Boolean.TRUE, row(ON_BATTERY), 5);
			events.jButtonOK.doClick();
		});
		assertEquals(1, agent.getDataInt(PLATFORM, 316, ON_BATTERY, 0));
		// the pop-up warning the agent offers the tray
		assertEquals(1, agent.getDataInt(PLATFORM, 321, ON_BATTERY, 0));
		// Logs > Records has the same settings, showing the agent's switch
		new RecordsItemListener(Manager2.instance).actionPerformed(null);
		Dialog_History history = window(Dialog_History.class);
		later(() -> history.jButtonEventSettings.doClick());
		Dialog_EventSetting1 again = window(Dialog_EventSetting1.class);
		now(() -> {
			assertEquals(Boolean.TRUE, DialogDriver.all(again, JTable.class).get(0).getValueAt(row(ON_BATTERY), 2));
			again.jButtonCancel.doClick();
			history.jButtonCancel.doClick();
		});
	}

	@Test(timeout = 60000)
	public void smtpSettingsAndTheTestMailReachTheAgent() throws Exception
	{
		SmtpReceiver smtp = new SmtpReceiver();
		new SmtpItemListener(Manager2.instance).actionPerformed(null);
		Dialog_EMail dialog = window(Dialog_EMail.class);
		Panel_EMail mail = DialogDriver.all(dialog, Panel_EMail.class).get(0);
		now(() -> {
			mail.comboBoxSMTPServer.getEditor().setItem("127.0.0.1");
			mail.textFieldSMTPPort.setText(String.valueOf(smtp.server.getLocalPort()));
			mail.jTextFieldMailFrom.setText("agent@localhost");
			mail.jCheckBoxEnableAuth.setSelected(false);
		});
		addRecipient(mail, "ops-localhost", ManagerHelper.localize("DialogSpecialUser_EMailError"));
		addRecipient(mail, "ops@localhost", null);
		// the recipient's switch is clicked on, which also enables Test
		now(() -> DialogDriver.click(mail.tableView2, 0, 0));
		later(() -> mail.jButtonTest.doClick());
		assertTrue(message().contains("ops@localhost"));
		assertEquals(ManagerHelper.localize("DialogSpecialUser_TestEMailEnd"), message());
		String received = smtp.next(20000);
		assertTrue(received, received.startsWith("<ops@localhost>\n"));
		now(() -> dialog.jButtonOK.doClick());
		assertEquals("127.0.0.1", agent.getDataString(PLATFORM, 216, -1, 0));
		assertEquals(smtp.server.getLocalPort(), agent.getDataInt(PLATFORM, 213, -1, 0));
		assertEquals("agent@localhost", agent.getDataString(PLATFORM, 214, -1, 0));
		assertEquals(0, agent.getDataInt(PLATFORM, 217, -1, 0));
		assertEquals(0, agent.getDataInt(PLATFORM, 219, -1, 0));
		assertEquals(1, agent.getDataInt(PLATFORM, 2106, -1, 0));
		assertEquals("ops@localhost", agent.getDataString(PLATFORM, 2107, 0, 0));
		assertEquals(1, agent.getDataInt(PLATFORM, 2108, 0, 0));
		smtp.server.close();
	}

	private static void addRecipient(Panel_EMail mail, String address, String warning) throws Exception
	{
		later(() -> mail.jButtonAdd.doClick());
		P_Dialog_AddEMailTo add = window(P_Dialog_AddEMailTo.class);
		later(() -> {
			add.jTextFieldEMail.setText(address);
			add.jButtonOK.doClick();
		});
		if (warning != null)
		{
			assertEquals(warning, message());
			now(() -> add.jButtonCancel.doClick());
		}
		DialogDriver.closeMessagesUntilHidden(add);
	}

	@Test(timeout = 60000)
	public void smsSettingsNeedAPortAndAValidPin() throws Exception
	{
		new SmsItemListener(Manager2.instance).actionPerformed(null);
		Dialog_SMSSettings2 dialog = window(Dialog_SMSSettings2.class);
		later(() -> dialog.jButtonOK.doClick());
		assertEquals(ManagerHelper.localize("MainLayout5ComPort") + ManagerHelper.localize("DialogSettingsBeBlankWarn"), message());
		now(() -> dialog.jButtonCancel.doClick());
		// the agent found a serial port, which can't be opened here
		System.setProperty("javax.comm.ports", "/dev/ttyS9");
		agent.setData(PLATFORM, 2207, 1, "", -1, 0);
		agent.setData(PLATFORM, 2208, -1, "/dev/ttyS9", 0, 0);
		new SmsItemListener(Manager2.instance).actionPerformed(null);
		Dialog_SMSSettings2 sms = window(Dialog_SMSSettings2.class);
		Panel_SMSSettings2 panel = DialogDriver.all(sms, Panel_SMSSettings2.class).get(0);
		later(() -> {
			panel.checkPinCode.doClick();
			panel.fieldPinCode.setText("12");
			sms.jButtonOK.doClick();
		});
		assertEquals(ManagerHelper.localize("PinCodeInvalid"), message());
		later(() -> {
			panel.fieldPinCode.setText("1234");
			panel.fieldConfirmPinCode.setText("1234");
			panel.fieldComment.setText("UPS room");
			panel.jComboBoxBaudrate.setSelectedItem("19200");
			panel.jComboBoxArea.setSelectedIndex(1);
			panel.jTextFieldAddPhone.setText("0123456789");
			panel.jButtonAdd.doClick();
			panel.tableContent.setValueAt(Boolean.TRUE, row(ON_BATTERY), 0);
			panel.jListReceivePhone.setSelectedIndex(0);
			panel.jButtonTest.doClick();
		});
		// the test's own items, which the agent's modem sender takes
		assertTrue(message().contains("0123456789"));
		assertEquals(ManagerHelper.localize("SmsTestResult_PortInUsed"), message());
		assertEquals("/dev/ttyS9", agent.getDataString(PLATFORM, 277, -1, 0));
		assertEquals(19200, agent.getDataInt(PLATFORM, 278, -1, 0));
		assertEquals("0123456789", agent.getDataString(PLATFORM, 275, -1, 0));
		assertEquals("1234", agent.getDataString(PLATFORM, 276, -1, 0));
		assertEquals(2, agent.getDataInt(PLATFORM, 273, -1, 0));
		later(() -> sms.jButtonOK.doClick());
		DialogDriver.closeMessagesUntilHidden(sms);
		assertEquals(1, agent.getDataInt(PLATFORM, 266, -1, 0));
		assertEquals("UPS room", agent.getDataString(PLATFORM, 267, -1, 0));
		assertEquals("0123456789,", agent.getDataString(PLATFORM, 268, -1, 0));
		assertEquals("1234", agent.getDataString(PLATFORM, 269, -1, 0));
		assertEquals("/dev/ttyS9", agent.getDataString(PLATFORM, 270, -1, 0));
		assertEquals(19200, agent.getDataInt(PLATFORM, 271, -1, 0));
		assertEquals(1, agent.getDataInt(PLATFORM, 279, -1, 0));
		assertEquals(1, agent.getDataInt(PLATFORM, 319, ON_BATTERY, 0));
		assertEquals(0, agent.getDataInt(PLATFORM, 319, EventIdTable.atsIds[0], 0));
	}

	@Test(timeout = 90000)
	public void smsTestShowsTheModemsErrorForAWrongPin() throws Exception
	{
		// a GSM modem stand-in on a socat pty, whose SIM takes the PIN 1234
		File dir = Files.createTempDirectory("modem").toFile();
		String modem = dir + "/modem", port = dir + "/agent";
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + modem, "pty,raw,echo=0,link=" + port).start();
		for (int i = 0; i < 50 && !(new File(modem).exists() && new File(port).exists()); i++)
			Thread.sleep(100);
		Thread standIn = new Thread(() -> {
			try {
				ModemStandIn.main(new String[] {modem, "1234", dir + "/log"});
			}
			catch (IOException e) {
			}
		});
		standIn.setDaemon(true);
		standIn.start();
		System.setProperty("javax.comm.ports", port);
		agent.setData(PLATFORM, 2207, 1, "", -1, 0);
		agent.setData(PLATFORM, 2208, -1, port, 0, 0);
		new SmsItemListener(Manager2.instance).actionPerformed(null);
		Dialog_SMSSettings2 sms = window(Dialog_SMSSettings2.class);
		try
		{
			Panel_SMSSettings2 panel = DialogDriver.all(sms, Panel_SMSSettings2.class).get(0);
			later(() -> {
				panel.checkPinCode.setSelected(true);
				panel.fieldPinCode.setText("4321");
				panel.fieldConfirmPinCode.setText("4321");
				panel.jTextFieldAddPhone.setText("0987654321");
				panel.jButtonAdd.doClick();
				panel.jListReceivePhone.setSelectedValue("0987654321", false);
				panel.jButtonTest.doClick();
			});
			assertTrue(message().contains("0987654321"));
			// the modem's "+CME ERROR: 16", which the agent reports as 116
			assertEquals(ManagerHelper.localize("SmsTestResult_CMEError"), message());
		}
		finally
		{
			now(() -> sms.jButtonCancel.doClick());
			agent.setData(PLATFORM, 2207, 0, "", -1, 0);
			socat.destroy();
		}
	}
}

package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SerialUpsJobTest.logged;
import static unnamed.SerialUpsJobTest.waitFor;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIInterface;
import unnamed.SerialUpsJobTest;

/**
 * The battery tests and schedules from the manager's dialogs, through their own handlers, against
 * an agent started here with the serial UPS stand-in (SerialUpsJobTest.startAgent). Needs a
 * display (Xvfb in .ci/run).
 */
public class BatteryTestScheduleTest
{
	private static final int P = 8;
	private static final List<Process> started = new ArrayList<Process>();
	private static Path dir;
	private static SimpleRMIInterface agent;

	@BeforeClass
	public static void startAgentWithTheUps() throws Exception
	{
		dir = Files.createTempDirectory("control");
		agent = SerialUpsJobTest.startAgent(dir, started);
		waitFor("model", () -> "SERIAL UPS 1000".equals(agent.getUPSInfoString(P, 503, 0, 0, -1, 0)));
		// the manager's selection: the UPS on port 0, control accepted
		Manager2.rmi = agent;
		Manager2.resourceBundle = ResourceBundle.getBundle("pelrenex.ExMessage");
		Manager2.upsModel = P;
		Manager2.portIndex = 0;
		Manager2.upsIndex = 0;
		Manager2.connectMode = 0;
		Manager2.protocolCode = agent.getDataIntExt(P, 2205, 0, 0, 0);
		Manager2.controlAccepted = true;
	}

	@AfterClass
	public static void stop()
	{
		for (Process process : started)
			process.destroy();
	}

	private static int testing() throws Exception
	{
		return agent.getUPSInfoInt(P, 712, 0, 0, -1, 0);
	}

	private static boolean debugLogged(String text) throws Exception
	{
		Path debug = dir.resolve("install/MonitorDebugOutput.txt");
		return Files.exists(debug) && new String(Files.readAllBytes(debug)).contains(text);
	}

	@Test(timeout = 90000)
	public void testNowRunsOnTheUpsAndTheCancelItemStopsIt() throws Exception
	{
		// the cancel is noticed (its notice flag)
		agent.setData(P, 312, 1, "", 25, 0);
		new Dialog_TestNow(Manager2.mainFrame).jButtonOK_actionPerformed(null);
		waitFor("test", () -> testing() == 1);
		new CancelTestItemListener(Manager2.instance).actionPerformed(null);
		waitFor("test end", () -> testing() == 0);
		waitFor("cancel event", () -> logged(agent, 25));
		waitFor("notice of the cancel", () -> debugLogged("Notice 25"));
	}

	@Test(timeout = 150000)
	public void calendarRowsRunATestAndSwitchTheUpsOffUntilTheOnRowAndTheTestsDurationIsMeasured() throws Exception
	{
		// the end of a test is mailed (its e-mail flag), with the duration the agent measured, and
		// a test shorter than the minimum time is noticed (its notice flag)
		agent.setData(P, 316, 1, "", 26, 0);
		agent.setData(P, 312, 1, "", 211, 0);
		Dialog_TestSetting setting = new Dialog_TestSetting(Manager2.mainFrame);
		setting.jTextFieldLowMinTime.setText("3");
		setting.jButtonOK_actionPerformed(null);
		assertEquals(3, agent.getUPSInfoInt(P, 606, 0, 0, -1, 0));

		// a test until battery low at this minute, so due now; the UPS off at the next full minute
		// at least 15 s ahead and on again a minute later; each once
		long now = System.currentTimeMillis();
		long off = (now + 15000) / 60000 * 60000 + 60000;
		Dialog_Calendar2 calendar = new Dialog_Calendar2(Manager2.mainFrame, 2);
		addRow(calendar.testSchedule, 1, now);
		addRow(calendar.onOffSchedule, 0, off);
		addRow(calendar.onOffSchedule, 1, off + 60000);
		calendar.jButtonOK_actionPerformed(null);

		waitFor("scheduled test", () -> testing() == 1);
		waitFor("test end event", () -> logged(agent, 26));
		assertEquals(0, agent.getDataInt(P, 1601, -1, 0));
		waitFor("mail of the test end", () -> debugLogged("Mail 26"));
		Matcher time = Pattern.compile("Mail 26: .*:(\\d+):(\\d\\d):(\\d\\d)")
				.matcher(new String(Files.readAllBytes(dir.resolve("install/MonitorDebugOutput.txt"))));
		assertTrue(time.find());
		int seconds = Integer.parseInt(time.group(2)) * 60 + Integer.parseInt(time.group(3));
		assertTrue("measured " + seconds + " s", seconds >= 8 && seconds <= 20);
		waitFor("notice of the short test", () -> debugLogged("Notice 211"));

		// the off row runs at its time: the UPS gets its off command with the restart a minute on
		Thread.sleep(Math.max(0, off - System.currentTimeMillis()));
		waitFor("off command", () -> agent.getUPSInfoString(P, 119, 0, 0, -1, 0).startsWith("S"));
		assertTrue(agent.getUPSInfoString(P, 119, 0, 0, -1, 0).startsWith("S.2R0001"));
		waitFor("output off", () -> agent.getUPSInfoInt(P, 1003, 0, 0, -1, 0) == 0);
		assertEquals(1, agent.getDataInt(P, 1501, -1, 0));
	}

	/** Fills a schedule's fields (action, date and time, once, the UPS) and adds the row. */
	private static void addRow(Dialog_Calendar2.Schedule schedule, int action, long at)
	{
		schedule.jComboBoxAction.setSelectedIndex(action);
		schedule.jTextFieldDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(at));
		schedule.jTextFieldTime.setText(new SimpleDateFormat("HH:mm").format(at));
		schedule.jComboBoxFrequency.setSelectedIndex(0);
		schedule.jListDevices.setSelectedIndex(0);
		schedule.addRow();
	}

	@Test(timeout = 30000)
	public void batteryControlSettingsAreStoredAndSentToTheUps() throws Exception
	{
		Dialog_BatteryCtlSetting battery = new Dialog_BatteryCtlSetting(Manager2.mainFrame);
		battery.jTextFieldBatteryGroupNo.setText("7");
		battery.jTextFieldAutoDischangeCYC.setText("30");
		battery.jButtonOK_actionPerformed(null);
		assertEquals(7, agent.getUPSInfoInt(P, 813, 0, 0, -1, 0));
		assertEquals(30, agent.getUPSInfoInt(P, 827, 0, 0, -1, 0));
		// the poller sends the discharge cycle to the UPS
		waitFor("cycle command sent", () -> debugLogged("length:5:TD30"));
	}

	@Test(timeout = 30000)
	public void aCycleBelowModel18sMinimumIsSentToAnotherModel() throws Exception
	{
		int protocol = Manager2.protocolCode;
		try
		{
			Manager2.protocolCode = 18;
			new Dialog_BatteryCtlSetting(Manager2.mainFrame).dispose();
		}
		finally
		{
			Manager2.protocolCode = protocol;
		}
		Dialog_BatteryCtlSetting battery = new Dialog_BatteryCtlSetting(Manager2.mainFrame);
		battery.jTextFieldAutoDischangeCYC.setText("7");
		battery.jButtonOK_actionPerformed(null);
		assertEquals(7, agent.getUPSInfoInt(P, 827, 0, 0, -1, 0));
		waitFor("cycle command sent", () -> debugLogged("length:5:TD07"));
	}

	@Test(timeout = 30000)
	public void invalidMinutesAndAnInvalidDateAreRejected() throws Exception
	{
		agent.setUPSInfoData(P, 119, -1, "none", -1, 0, 0, -1, 0);
		Dialog_TestNow now = new Dialog_TestNow(Manager2.mainFrame);
		now.jRadioButtonMinutes.setSelected(true);
		now.jTextFieldMinutes.setText("");
		now.jButtonOK_actionPerformed(null);
		assertEquals("none", agent.getUPSInfoString(P, 119, 0, 0, -1, 0));

		Dialog_Calendar2 calendar = new Dialog_Calendar2(Manager2.mainFrame, 0);
		calendar.testSchedule.jTextFieldDate.setText("2026/13/45");
		calendar.testSchedule.jListDevices.setSelectedIndex(0);
		SwingUtilities.invokeLater(() -> calendar.testSchedule.addRow());
		// the warning the row's check shows
		JDialog[] warning = new JDialog[1];
		waitFor("warning", () -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && window != calendar)
					warning[0] = (JDialog) window;
			return warning[0] != null;
		});
		SwingUtilities.invokeAndWait(() -> warning[0].dispose());
		assertEquals(0, calendar.testSchedule.tableModel.getRowCount());
	}
}

package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ClickTimer;
import unnamed.DeviceMenuHelper;
import unnamed.PelreNex;
import unnamed.PollThread;

/**
 * The manager's log, display, language and help jobs through their menu items and dialogs, in the
 * window that ManagerWindowTest starts against an agent started here. Needs a display.
 */
public class LogDisplayHelpTest
{
	private static final int P = ManagerWindowTest.PLATFORM, PORT = ManagerWindowTest.PORT;

	@BeforeClass
	public static void startAgentAndWindow() throws Exception
	{
		// the help set ships in the install directory, the agent's path (item 124)
		Path help = new File(System.getProperty("basedir"), "install/help").toPath();
		try (Stream<Path> files = Files.walk(help))
		{
			for (Path f : (Iterable<Path>) files::iterator)
			{
				Path to = new File("help").toPath().resolve(help.relativize(f).toString());
				if (Files.isDirectory(f))
					to.toFile().mkdirs();
				else
					Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		ManagerWindowTest.startAgentAndWindow();
	}

	/** Runs the opener on the event thread and waits for the (modal) window of the type it opens. */
	private static <T extends Window> T opened(Class<T> type, Runnable opener) throws Exception
	{
		SwingUtilities.invokeLater(opener);
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static JTable table(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof JTable)
				return (JTable) child;
			JTable found = child instanceof Container ? table((Container) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static void close(Window w) throws Exception
	{
		SwingUtilities.invokeAndWait(w::dispose);
	}

	@Test(timeout = 30000)
	public void eventLogShowsTheAgentsEntry() throws Exception
	{
		ManagerWindowTest.agent.WriteEventLog(P, "16  2026/12/18  10:00:00  COM1,UPS-A,Input power of UPS failed.");
		Dialog_EventLog log = opened(Dialog_EventLog.class, Manager2.logsEventItem::doClick);
		JTable table = table(log.getContentPane());
		assertEquals("16", table.getValueAt(0, 0));
		assertEquals("Device", table.getColumnName(3));
		assertEquals("COM1,UPS-A,", table.getValueAt(0, 3));
		assertEquals("Text", table.getColumnName(4));
		assertEquals("Input power of UPS failed.", table.getValueAt(0, 4));
		close(log);
	}

	@Test(timeout = 30000)
	public void snmpEventLogShowsTheCardsEntry() throws Exception
	{
		ManagerWindowTest.agent.SNMPEventLog(P, "Area", "Card", "127.0.0.1", "2026/12/18", "10:00:00", "On battery", 16);
		Dialog_SNMPEventLog log = opened(Dialog_SNMPEventLog.class, DeviceMenuHelper::showRemoteEventLog);
		assertEquals("SNMP event log", log.getTitle());
		JTable table = table(log.getContentPane());
		assertEquals("Area,Card,127.0.0.1,", table.getValueAt(0, 3));
		assertEquals("On battery", table.getValueAt(0, 4));
		close(log);
	}

	@Test(timeout = 30000)
	public void dataLogShowsTheAgentsRecord() throws Exception
	{
		ManagerWindowTest.agent.WriteDataLog(P);
		Dialog_DataLog log = opened(Dialog_DataLog.class, Manager2.logsDataItem::doClick);
		JTable table = table(log.getContentPane());
		String record = "";
		for (int row = 0; row < table.getRowCount() && !record.startsWith(PORT + ",0,"); row++)
			record = (String) table.getValueAt(row, 2);
		assertTrue(record, record.startsWith(PORT + ",0,") && record.contains("1003=2300"));
		close(log);
	}

	@Test(timeout = 30000)
	public void historySettingsFallBackAndClampBeforeTheyAreWritten() throws Exception
	{
		Dialog_History history = new Dialog_History(Manager2.mainFrame);
		history.jTextFieldEventMax.setText("many");
		history.jTextFieldDataMax.setText("5");
		history.jTextFieldRecordInterval.setText("99999");
		history.jButtonOK_actionPerformed(null);
		assertEquals(600, ManagerWindowTest.agent.getDataInt(P, 304, -1, 0));
		assertEquals(20, ManagerWindowTest.agent.getDataInt(P, 303, -1, 0));
		assertEquals(3600, ManagerWindowTest.agent.getDataInt(P, 302, -1, 0));
	}

	@Test(timeout = 30000)
	public void advanceWritesTheBottomImageAndColours() throws Exception
	{
		Manager2.controlAccepted = false;
		Dialog_Advance advance = new Dialog_Advance(Manager2.mainFrame);
		assertFalse(advance.jButtonOK.isEnabled());
		advance.jButtonBottomImageDefault_actionPerformed(null);
		advance.jButtonGeneralDefault_actionPerformed(null);
		advance.jButtonColorBlue_actionPerformed(null);
		advance.jButtonApply_actionPerformed(null);
		int[] expected = {404, 0, 417, 0, 418, 0, 419, 255, 439, 0, 445, 255, 446, 0};
		for (int i = 0; i < expected.length; i += 2)
			assertEquals("item " + expected[i], expected[i + 1], ManagerWindowTest.agent.getDataInt(P, expected[i], -1, 0));
		assertTrue(new File("UPSPILOT.CFG").exists());
	}

	@Test(timeout = 30000)
	public void languageMenuAppliesAndPersists() throws Exception
	{
		new File("UPSPILOT.CFG").delete();
		new GermanItemListener(Manager2.instance).actionPerformed(null);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(4, ManagerWindowTest.agent.getDataInt(P, 1101, -1, 0));
		assertTrue(new File("UPSPILOT.CFG").exists());
		// the tree is relabelled with the agent still shown
		boolean shown = false;
		for (int row = 0; row < TreeManager.instance.tree.getRowCount(); row++)
			shown |= TreeManager.instance.tree.getPathForRow(row).getLastPathComponent().toString().equals(Manager2.localHost);
		assertTrue(shown);
	}

	@Test(timeout = 30000)
	public void internalAlarmListsTheModuleWithWarnings() throws Exception
	{
		ManagerWindowTest.agent.setUPSInfoData(P, 730, 1, "", -1, PORT, 3, -1, 0);
		ManagerWindowTest.agent.setUPSInfoData(P, 765, 2, "", -1, PORT, 3, -1, 0);
		// the modular system selected, as the poll thread reads it
		Manager2.portIndex = PORT;
		Manager2.protocolCode = 14;
		PollThread.readDeviceState(PORT, 0, 0);
		assertEquals(1, PelreNex.modulePresent[3]);
		assertEquals(2, PelreNex.alarmFlags[3]);
		Dialog_DeviceInternalAlarm alarm = opened(Dialog_DeviceInternalAlarm.class, () -> Manager2.showInternalAlarmDialog(Manager2.instance));
		JTable table = table(alarm.getContentPane());
		assertEquals(1, table.getRowCount());
		assertTrue(((String) table.getValueAt(0, 0)).endsWith(" 3"));
		assertEquals(ClickTimer.extStatusText(2, Manager2.resourceBundle), table.getValueAt(0, 1));
		close(alarm);
	}

	@Test(timeout = 30000)
	public void moduleReadingsReachTheInverterTable() throws Exception
	{
		ManagerWindowTest.agent.setUPSInfoData(P, 730, 1, "", -1, PORT, 4, -1, 0);
		ManagerWindowTest.agent.setUPSInfoData(P, 1005, 123, "", -1, PORT, 4, -1, 0);
		ManagerWindowTest.agent.setUPSInfoData(P, 2212, -1, "SN0000004", -1, PORT, 4, -1, 0);
		Manager2.portIndex = PORT;
		Manager2.protocolCode = 25;
		PollThread.readDeviceState(PORT, 0, 0);
		assertEquals(123, PelreNex.outputCurrent[4]);
		SwingUtilities.invokeAndWait(Manager2::fillDataTables);
		int row = 0;
		while (!"3".equals(Layout4.itemDataInverter[row][0]))
			row++;
		assertEquals("SN0000004", Layout4.itemDataInverter[row][7]);
		assertEquals("12.3A", Layout4.itemDataInverter[row][12]);
		// a parallel system's modules are the bits of its module mask
		ManagerWindowTest.agent.setData(P, 726, 2, "", PORT, 0);
		Manager2.protocolCode = 11;
		PollThread.readDeviceState(PORT, 0, 0);
		assertEquals(1, PelreNex.modulePresent[2]);
	}

	@Test(timeout = 30000)
	public void eachProtocolsDiagramPaints() throws Exception
	{
		int[][] protocolAndPage = {{0, 0}, {14, 0}, {25, 0}, {21, 0}, {11, 0}, {11, 1}};
		for (int[] pp : protocolAndPage)
		{
			Manager2.protocolCode = pp[0];
			LayoutMPSystem.Layout_Page_Index = pp[1];
			SwingUtilities.invokeAndWait(() -> {
				DemoSurface.Layout_Low = 1;
				BufferedImage image = new BufferedImage(630, 370, BufferedImage.TYPE_INT_RGB);
				Manager2.demoPanel.surface.createGraphics2D(630, 370, image.createGraphics());
			});
		}
		LayoutMPSystem.Layout_Page_Index = 0;
	}

	@Test(timeout = 60000)
	public void helpContentsAndAboutOpenFromTheHelpMenu() throws Exception
	{
		JMenu help = Manager2.mainFrame.getJMenuBar().getMenu(Manager2.mainFrame.getJMenuBar().getMenuCount() - 1);
		Dialog_About about = opened(Dialog_About.class, help.getItem(1)::doClick);
		close(about);
		SwingUtilities.invokeLater(help.getItem(0)::doClick);
		Frame viewer = null;
		for (int i = 0; i < 200 && viewer == null; i++, Thread.sleep(100))
			for (Frame f : Frame.getFrames())
				if ("Manager Help".equals(f.getTitle()) && f.isShowing())
					viewer = f;
		assertNotNull("help viewer", viewer);
		close(viewer);
	}

	@Test(timeout = 60000)
	public void withoutAnAgentTheManagerSaysSoAndExits() throws Exception
	{
		Path dir = Files.createTempDirectory("no-agent");
		ServerSocket free = new ServerSocket(0);
		try (PrintWriter pw = new PrintWriter(dir.resolve("portConfig.rmi").toFile()))
		{
			pw.println("port=" + free.getLocalPort() + ".");
		}
		free.close();
		long start = System.currentTimeMillis();
		Process manager = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "manager2.Manager2")
				.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out").toFile()).start();
		assertEquals(255, manager.waitFor());
		assertTrue(System.currentTimeMillis() - start >= 5000);
	}
}

package web.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jalnono.SimpleRMIImpl;
import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIImplTest;
import web.app.model.Event;

/**
 * The last events of one device, read back from an event log that the agent's data server wrote.
 */
public class EventToolTest {

	private static List<String> shown(List<Event> events) {
		List<String> list = new ArrayList<String>();
		for (Event e : events)
			list.add(e.getTime() + " " + e.getEventS());
		return list;
	}

	@Test
	public void readsTheLastEventsOfOneDeviceNewestFirst() throws Exception {
		// the data server opens its key stores under config/ of the working directory
		SimpleRMIImplTest.prepareInstallDirectory();
		String dir = Files.createTempDirectory("events").toString() + File.separator;
		SimpleRMIImpl agent = new SimpleRMIImplEx(dir);
		agent.WriteEventLog(8, "5  2026/12/18  10:00:00  COM7,ON-LINE,Communication with UPS lost.");
		agent.WriteEventLog(8, "5  2026/12/18  10:00:01  COM8,OFF-LINE,Communication with UPS lost.");
		agent.WriteEventLog(8, "6  2026/12/18  10:00:05  COM7,ON-LINE,Communication with UPS restored.");
		agent.WriteEventLog(8, "16  2026/12/18  10:00:06  COM8,OFF-LINE,Input power of UPS failed.");
		agent.WriteEventLog(8, "16  2026/12/18  10:01:00  COM7,ON-LINE,Input power of UPS failed.");
		String log = dir + "UPSEVENT.CSV";

		List<String> all = new ArrayList<String>();
		all.add("2026/12/18 10:01:00 Input power of UPS failed.");
		all.add("2026/12/18 10:00:05 Communication with UPS restored.");
		// the file's first line, which no line break comes before
		all.add("2026/12/18 10:00:00 Communication with UPS lost.");
		assertEquals(all, shown(EventTool.readLastLocalEvents(log, "COM7,ON-LINE,", 50, "en")));
		assertEquals(all.subList(0, 2), shown(EventTool.readLastLocalEvents(log, "COM7,ON-LINE,", 2, "en")));
	}
}

package web.util;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import monitor1.Monitor1;

import unnamed.AppDirectory;
import unnamed.EventList;
import unnamed.EventMessages;
import unnamed.CaptionResolver;
import unnamed.UpsCommands;

import web.app.model.Event;
import web.app.ws.PushData;

public class EventTool {

	/**
	 * Returns at most lines events in reverse file order, because the scan runs from the end. On
	 * any exception it prints the trace and returns whatever it collected so far. An empty file
	 * makes pos -1, so seek throws and the result is an empty list.
	 */
	public static List<Event> readLastLocalEvents(String eventsLogFile, String eventsFilter, int lines, String langIndex) {
		List<Event> list = new ArrayList<Event>();

		RandomAccessFile raf = null;
		
		ResourceBundle rb = AppDirectory.getBundle(langIndex);
		CaptionResolver rt = new CaptionResolver(rb);
		try {
			raf = new RandomAccessFile(eventsLogFile, "r");
			int rest = lines;
			long length = raf.length();
			long start = raf.getFilePointer();
			long pos = start + length - 1;

			raf.seek(pos);

			// scan backwards from the end of the file, reading the line that follows each line break
			while (pos > start) {
				int c = raf.read();
				if (c == '\n' || c == '\r') {

					// Reading the break leaves the pointer on the next line's first byte, so
					// readLine returns the line after the break. If the file ends with a newline,
					// that last read gives null and is skipped.
					String line = raf.readLine();
					if (line != null) {
						// readLine turns each byte into one char, so encoding back as ISO-8859-1
						// restores the raw bytes, which are then decoded as UTF-8.
						line = new String(line.getBytes("iso-8859-1"), "utf-8");
						if (line.contains(eventsFilter) && rest > 0) {
							Event event = getLocalEvent(line, rt);
							if (event != null) {
								list.add(event);
								rest--;
							}
						}
					}
					// Together with the step below this moves two bytes back, past the '\r' of a
					// CRLF pair, so one line break is not counted twice.
					pos--;
				}
				pos--;
				if (rest == 0) {
					break;
				}
				raf.seek(pos);
				// Offset 0 has no break in front of it, so the file's first line is read here on
				// its own.
				if (pos == 0) {
					String line = raf.readLine();
					if (line != null) {
						line = new String(line.getBytes("iso-8859-1"), "utf-8");
						if (line.contains(eventsFilter) && rest > 0) {
							Event event = getLocalEvent(line, rt);
							if (event != null) {
								list.add(event);
								rest--;
							}
						}
					}
				}
			}
			raf.close();
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				raf.close();
			} catch (Exception e2) {
			}
		}
		return list;
	}

	public static Event getLocalEvent(String line, CaptionResolver rt) {
		Event event = new Event();

		// Fields are split on two spaces. For example, "12  d  t  x" gives four fields, so the
		// time becomes "d t". A line with fewer than four fields yields null.
		String elements[] = line.split("  ");
		if (elements.length > 3) {
			String dateAndTime = elements[1] + " " + elements[2];
			event.setTime(dateAndTime);

			// A non-numeric first field throws NumberFormatException, and readLastLocalEvents'
			// catch then ends the whole scan.
			int eventId = Integer.parseInt(elements[0]);

			String resName = EventMessages.getEventName(eventId);

			String info = rt.getCaption(resName);
			event.setEventS(AppDirectory.toDisplayText(info));

			return event;
		}
		return null;
	}

	public static void push(int port, int ups, int eventId) {
		// A port of -1 pushes nothing.
		if(port == -1) {
			return;
		}
		String key = UpsCommands.portUpsKey(port, ups);
		push(key, eventId);
	}
	public static void push(int port, int eventId) {
		// This overload reads the key from the platform instead of building it from a port and UPS
		// pair.
		String key = UpsCommands.readString(Monitor1.platform, 4005, port, 0);
		push(key, eventId);
	}
	private static void push(String key, int eventId) {
		if(!eventNeedPush(eventId)) {
			return;
		}
		String datetime = AppDirectory.formatDateTime(0, System.currentTimeMillis(), 2);
		// The queued entry has the form "datetime,key,eventId".
		PushData.instance.addEvent(datetime + "," + key +"," + eventId);
	}
	
	/**
	 * An event is pushed when EventList reports a count above zero for it or marks it as pushable.
	 */
	private static boolean eventNeedPush(int eventId) {
		if(EventList.countFor(eventId) > 0) {
			return true;
		}
		if(EventList.isPushable(eventId)) {
			return true;
		}
		return false;
	}
	
	public static void main(String[] args) {
		List<Event> list = readLastLocalEvents("UPSEVENT.CSV", "COM7,ON-LINE,", 50, "zh_CN");

		if (list != null) {
			System.out.println("list size=" + list.size());
			for (Event e : list) {
				System.out.println(e.getTime() + " " + e.getEventS());
			}
		} else {
			System.out.println(list);
		}
	}

}

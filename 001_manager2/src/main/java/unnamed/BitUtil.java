package unnamed;

import java.io.File;
import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Platform and directory helpers.
 */
public final class BitUtil {

	/**
	 * The platform code of this machine: 1 Windows, 6 Mac OS, 9 SunOS, 8 Linux and the rest.
	 */
	public static int defaultFlag() {
		String os = System.getProperty("os.name");
		if (os.startsWith("Windows"))
			return 1;
		if (os.startsWith("Mac"))
			return 6;
		if (os.equals("SunOS"))
			return 9;
		return 8;
	}

	/**
	 * The install directory, ending with a separator: the working directory the programs run in,
	 * where config/ and portConfig.rmi lie.
	 */
	public static String appDirectory() {
		return System.getProperty("user.dir") + File.separator;
	}

	/** Connects the manager's side to the local agent, when nothing has yet (the wizard run on its own). */
	public static void init() {
		if (manager2.Manager2.rmi == null)
			ManagerHelper.connectToManager();
	}

	/** 1 when any bit of the mask is set in the value, else 0. */
	public static int testBit(int value, int mask) {
		return (value & mask) != 0 ? 1 : 0;
	}

	/** 1 when any bit of the mask is set in the long value, else 0. */
	public static int testBit(long value, long mask) {
		return (value & mask) != 0 ? 1 : 0;
	}

	/** The value with the bits of the mask set. */
	public static int setBit(int value, int mask) {
		return value | mask;
	}

	/** The value with the bits of the mask cleared. */
	public static int clearBit(int value, int mask) {
		return value & ~mask;
	}

	/** The low byte of the value as two upper-case hex digits, as a command argument. */
	public static String formatByte(int value) {
		return String.format("%02X", value & 0xFF);
	}

	/** The parts of the text between the separators (a plain string, not a pattern). */
	public static String[] splitString(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}

	/** The date and time parts found by the last parseDate and parseTime. */
	public static int parsedYear, parsedMonth, parsedDay, parsedHour, parsedMinute, parsedSecond;

	/**
	 * Reads a date as the event log writes it (format 1: yyyy/MM/dd) into parsedYear, parsedMonth
	 * and parsedDay; 1 when it is a date, else 0.
	 */
	public static int parseDate(int format, String text) {
		String[] parts = text.trim().split("[/-]");
		if (format != 1 || parts.length != 3)
			return 0;
		try {
			int year = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), day = Integer.parseInt(parts[2]);
			if (month < 1 || month > 12 || day < 1 || day > 31)
				return 0;
			parsedYear = year; parsedMonth = month; parsedDay = day;
			return 1;
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Reads a time HH:mm:ss into parsedHour, parsedMinute and parsedSecond; 1 when it is one, else 0. */
	public static int parseTime(String text) {
		String[] parts = text.trim().split(":");
		if (parts.length != 3)
			return 0;
		try {
			int hour = Integer.parseInt(parts[0]), minute = Integer.parseInt(parts[1]), second = Integer.parseInt(parts[2]);
			if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59)
				return 0;
			parsedHour = hour; parsedMinute = minute; parsedSecond = second;
			return 1;
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whether serial ports can't be scanned: the serial library isn't on the class path. */
	public static boolean isSerialScanDisabled() {
		try {
			Class.forName("gnu.io.CommPortIdentifier");
			return false;
		}
		catch (Throwable e) {
			return true;
		}
	}

	/** Whether the text is a dotted IPv4 address. */
	public static boolean isIpv4(String text) {
		return text != null && text.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
	}

	/** 1 when the text is an IPv4 or IPv6 address, else 0. */
	public static int checkIp(String text) {
		if (isIpv4(text))
			return 1;
		return (text != null && text.indexOf(':') != -1 && toInetAddress(text) != null) ? 1 : 0;
	}

	/** The address of an IP literal (never a name lookup), or null. */
	public static InetAddress toInetAddress(String text) {
		String ip = text.trim();
		if (!isIpv4(ip) && (ip.indexOf(':') == -1 || !ip.matches("[0-9A-Fa-f:.%\\w]+")))
			return null;
		try {
			return InetAddress.getByName(ip);
		}
		catch (Exception e) {
			return null;
		}
	}

	/** Whether two IP texts name the same address (IPv6 in any of its spellings). */
	public static boolean ipEquals(String a, String b) {
		if (a == null || b == null)
			return false;
		if (a.trim().equalsIgnoreCase(b.trim()))
			return true;
		InetAddress x = toInetAddress(a), y = toInetAddress(b);
		return x != null && x.equals(y);
	}

	/** The broadcast address of an IPv4 address in its class network (A, B or C). */
	public static String broadcastFor(String ip) {
		if (!isIpv4(ip))
			return "255.255.255.255";
		String[] parts = ip.split("\\.");
		int first = Integer.parseInt(parts[0]);
		int keep = first < 128 ? 1 : first < 192 ? 2 : 3;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 4; i++)
			sb.append(i == 0 ? "" : ".").append(i < keep ? parts[i] : "255");
		return sb.toString();
	}

	/** Whether a serial number holds more than blanks and zeroes. */
	public static boolean isValidSerial(String serial) {
		return serial != null && !serial.trim().matches("0*");
	}

	/** A serial number as shown: without its blanks around. */
	public static String formatSerial(String serial) {
		return serial.trim();
	}

	/** The objects of a list as texts. */
	public static String[] toStringArray(Object[] items) {
		String[] texts = new String[items.length];
		for (int i = 0; i < items.length; i++)
			texts[i] = String.valueOf(items[i]);
		return texts;
	}
}

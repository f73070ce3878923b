package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class AppDirectory {

	private static final String[] DATE_FORMATS = {"yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy"};

	/** The platform code of this machine (BitUtil.defaultFlag). */
	public static int getOsType() {
		return BitUtil.defaultFlag();
	}

	/** The install directory, ending with a separator, where Icon/ lies. */
	public static String getBasePath() {
		return BitUtil.appDirectory();
	}

	/** The agent's RMI port from the first line of portConfig.rmi ("port=2099."), else 2099. */
	public static String getRmiPort() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(BitUtil.appDirectory() + "portConfig.rmi"));
			String line = reader.readLine();
			reader.close();
			return line.substring(line.indexOf('=') + 1, line.indexOf('.'));
		}
		catch (Exception e) {
			return "2099";
		}
	}

	/**
	 * Date and time of millis, the date in the format of index dateFormat (item 1102).
	 * @param kind 1 for date and time, the kind the log files use
	 */
	public static String formatDateTime(int dateFormat, long millis, int kind) {
		String pattern = DATE_FORMATS[dateFormat >= 0 && dateFormat < DATE_FORMATS.length ? dateFormat : 0];
		return new SimpleDateFormat(pattern + " HH:mm:ss").format(new Date(millis));
	}

	/** Whether the text holds more than blanks. */
	public static boolean isNotEmpty(String text) {
		return text != null && text.trim().length() > 0;
	}

	/** A time as the exported log files are named after it: yyyyMMddHHmmss. */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
	}

	/** Whether the text is an IPv4 or IPv6 address. */
	public static boolean isValidIp(String text) {
		return BitUtil.checkIp(text) == 1;
	}

	/** The value, raised to min or lowered to max. */
	public static int clamp(int min, int max, int value) {
		return Math.max(min, Math.min(max, value));
	}

	/** Whether the agent's serial ports can't be edited: the platform (item 107) isn't known yet. */
	public static boolean isReadOnly(int platform) {
		return platform <= 0;
	}

	/** Whether this machine's serial ports can be reached: the serial library is there. */
	public static boolean hasAccess() {
		return !BitUtil.isSerialScanDisabled();
	}

	/** Whether the manager shows the platform's own look and feel. */
	public static boolean isNativeLookAndFeel() {
		return javax.swing.UIManager.getLookAndFeel().isNativeLookAndFeel();
	}

	/** Whether the agent can run as a service on the platform (item 107): Windows and Linux. */
	public static boolean supportsRunMode(int platform) {
		return platform == 1 || platform == 8;
	}

	/** Whether a SIM card's PIN code is 4 to 8 digits. */
	public static boolean isPinCodeValid(String pinCode) {
		return pinCode != null && pinCode.matches("\\d{4,8}");
	}

	/** The template with its #UPS# replaced by the name. */
	public static String formatText(String template, String name) {
		return template.replace("#UPS#", name);
	}

	/** The message template with #HOST# replaced by this machine's name; "" for none. */
	public static String normalize(String template) {
		if (template == null)
			return "";
		try {
			return template.replace("#HOST#", InetAddress.getLocalHost().getHostName());
		}
		catch (Exception e) {
			return template;
		}
	}

	/**
	 * The text with its #TIME# replaced by a time left in seconds, written in minutes (rounded up)
	 * when the text names minutes after it.
	 */
	public static String withTime(String text, int time) {
		if (time > 0 && text.contains("#TIME# min"))
			time = (time + 59) / 60;
		return text.replace("#TIME#", Integer.toString(time));
	}

	/** A UPS's model name joined with its serial number, when it has one. */
	public static String joinNames(String model, String serial) {
		if (serial == null || serial.equals(""))
			return model;
		return model + "_" + serial;
	}

	/** The name with the UPS's address on its port (0..255) added. */
	public static String appendCount(String name, int address) {
		if (address < 0 || address > 255)
			return name;
		return name + "#" + address;
	}

	/** The key of a UPS in the schedules' lists: joined name, then its address in hex in brackets. */
	public static String buildUpsKey(String model, int address, String serial) {
		return joinNames(model, serial) + "(" + Integer.toHexString(address).toUpperCase() + ")";
	}

	/** Seconds as h:mm:ss. */
	public static String formatDuration(int seconds) {
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Whether the install directory is there. */
	public static boolean hasAppDirectory() {
		return new File(BitUtil.appDirectory()).isDirectory();
	}

	/** Whether the agent runs on Windows. */
	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	/** Whether the agent runs on Linux. */
	public static boolean isLinux() {
		return System.getProperty("os.name").startsWith("Linux");
	}

	/** The message bundle in a language given as "zh_CN", "en" and the like. */
	public static ResourceBundle getBundle(String language) {
		String[] parts = language.split("_");
		Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		return ResourceBundle.getBundle("pelrenex.ExMessage", locale);
	}

	/** A text on one line, as lists show it. */
	public static String toDisplayText(String text) {
		return text.replace("\r\n", " ").replace('\n', ' ');
	}

	/** The parts of text between the separators, taken literally. */
	public static String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}

	/** The first IPv4 address of this machine's network interfaces, else the loopback address. */
	public static String localAddress() {
		ArrayList addresses = ClickTimer.collectLocalAddresses();
		return addresses.isEmpty() ? "127.0.0.1" : (String) addresses.get(0);
	}

	/** The name of this machine, or its address when the name can't be had. */
	public static String hostName(int platform) {
		try {
			return InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e) {
			return localAddress();
		}
	}

	/** Runs the command and returns what it wrote, errors included; "" when it can't be run. */
	public static String execCommand(String[] command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			process.getInputStream().transferTo(out);
			process.waitFor();
			return out.toString();
		}
		catch (Exception e) {
			return "";
		}
	}
}

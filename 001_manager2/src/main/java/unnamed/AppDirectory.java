package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

package unnamed;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class AppDirectory {

	private static final String[] DATE_FORMATS = {"yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy"};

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

	/** The message bundle pelrenex.ExMessage in a language given as "zh_CN" or "en". */
	public static ResourceBundle getBundle(String lang) {
		String[] parts = lang.split("_");
		return ResourceBundle.getBundle("pelrenex.ExMessage", new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
	}

	/** A message for a list that names no UPS: without the #UPS# place of the UPS name. */
	public static String toDisplayText(String text) {
		return text.replace("#UPS#", "").trim();
	}
}

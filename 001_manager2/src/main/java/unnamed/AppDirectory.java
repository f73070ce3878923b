package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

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
}

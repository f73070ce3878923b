package unnamed;

import java.io.File;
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

	/** 1 when any bit of the mask is set in the value, else 0. */
	public static int testBit(int value, int mask) {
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
}

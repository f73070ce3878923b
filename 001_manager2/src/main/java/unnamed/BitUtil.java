package unnamed;

import java.io.File;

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
}

package unnamed;

import java.io.File;
import java.util.concurrent.TimeUnit;

import monitor1.Monitor1;

/**
 * The shutdown controller's reading of a UPS's shutdown settings, and the running of the
 * operating system's commands.
 */
public final class MonitorUtil {

	private MonitorUtil() {
	}

	/**
	 * Runs a command line, or a program or script given by its path, and waits for it at most the
	 * given time.
	 */
	public static void execCommand(String command, long timeoutMillis) {
		String[] args = new File(command).exists() ? new String[] {command} : command.trim().split("\\s+");
		try {
			Process process = new ProcessBuilder(args).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS))
				DebugLog.errorLog("execCommand " + command + ": still running after " + timeoutMillis + " ms");
		} catch (Exception e) {
			DebugLog.errorLog("execCommand " + command + ":" + e);
		}
	}

	/** Whether the UPS shuts the system down (item 812). */
	public static boolean isShutdownEnabled(int portIndex, int upsIndex) {
		return UpsCommands.getUpsValue(812, portIndex, upsIndex) == 1;
	}

	/** Whether the UPS is one of parallel units, which share the global delays (item 816). */
	public static boolean usesGlobalDelay(int portIndex, int upsIndex) {
		return UpsCommands.getUpsValue(816, portIndex, upsIndex) == 1;
	}

	/** Whether the UPS powers its load through load segments (item 1031). */
	public static boolean supportsLoadSegments(int portIndex, int upsIndex) {
		return UpsCommands.getUpsValue(1031, portIndex, upsIndex) == 1;
	}

	/** Queues the off command (11) for a UPS that is switched off through its port's lines. */
	public static void sendPortShutdown(int portIndex) {
		UpsCommands.addCommand("", 11, portIndex, 0);
	}

	/** Seconds left on the UPS's on-battery timer (item 702). */
	public static int getCountdown(int portIndex, int upsIndex) {
		return UpsCommands.getUpsValue(702, portIndex, upsIndex);
	}

	/** Whether the status (item 701) reports the utility power failed. */
	public static boolean isPowerFailure(int status, int workMode) {
		return BitUtil.testBit(status, 32 | 524288) == 1;
	}

	/** Whether a reading holds a value: 999 and negative values mean none. */
	public static boolean isValidReading(int value) {
		return value >= 0 && value != 999;
	}

	/**
	 * Utility power is present: the time on battery (item 804) and the shutdown event flag
	 * (item 831) are cleared, and the on-battery timer (item 702) is set to the backup time
	 * (item 809, seconds, as the shutdown settings store it).
	 */
	public static void resetPowerState(int portIndex, int upsIndex) {
		UpsCommands.setValue(Monitor1.platform, 804, 0, "", -1L, portIndex, upsIndex, -1, 0);
		UpsCommands.setValue(Monitor1.platform, 831, 0, "", -1L, portIndex, upsIndex, -1, 0);
		UpsCommands.setValue(Monitor1.platform, 702, UpsCommands.getUpsValue(809, portIndex, upsIndex), "", -1L,
				portIndex, upsIndex, -1, 0);
	}
}

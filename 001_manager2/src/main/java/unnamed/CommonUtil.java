package unnamed;

/**
 * Command text helpers of the shutdown controller.
 */
public final class CommonUtil {

	private CommonUtil() {
	}

	/** Whether a received command is the known command, case and outer blanks aside. */
	public static boolean matchesCommand(String received, String command) {
		return received.trim().equalsIgnoreCase(command.trim());
	}
}

package unnamed;

/**
 * Shutdown options: when outletControl is 1, the shutdown controller posts the power failure's
 * status message (2) on every tick on battery; nothing in the code sets it.
 */
public final class ShutdownOptions {
	public static int outletControl = 0;
}

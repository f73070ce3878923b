package unnamed;

/**
 * Shutdown options: outletControl is 1 when the UPS outlets are switched by the shutdown
 * controller.
 */
public final class ShutdownOptions {
	public static int outletControl = 0;
}

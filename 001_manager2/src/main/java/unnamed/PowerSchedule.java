package unnamed;

/**
 * The times of the schedule's UPS switching, in epoch milliseconds: when it is switched off and
 * when it is next switched on.
 */
public final class PowerSchedule {
	public static long offTime = 0L;
	public static long nextOnTime = 0L;
}

package unnamed;

import java.util.Date;

import monitor1.WarnDialog;
import monitor1.WarnDialogSnmp;

/**
 * Countdowns of the tray: the connect deadline and the warning pop-ups' timers.
 */
public final class RemainingTimeSupport {

	/** The time secs seconds from now. */
	public static Date deadlineAfter(int secs) {
		return new Date(System.currentTimeMillis() + secs * 1000L);
	}

	/** Stops the countdown of the warning pop-up shown before, ahead of a new one. */
	public static void reset() {
		if (WarnDialog.timer != null)
			WarnDialog.timer.stop();
		WarnDialog.timer = null;
		if (WarnDialogSnmp.timer != null)
			WarnDialogSnmp.timer.stop();
		WarnDialogSnmp.timer = null;
	}
}

package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The nominal voltages a serial UPS may report (key 504); a reply with any other value is
 * rejected.
 */
public final class ValidCodes {

	public static final Set<Integer> values = new HashSet<Integer>(
			Arrays.asList(100, 110, 115, 120, 127, 200, 208, 220, 230, 240));

	private ValidCodes() {
	}
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The extended warnings of a serial UPS's warning word: each extended warning value (1 to 512, the
 * bit it takes in key 767) with the bit of the word that reports it. They follow the 21 bits of
 * the plain warnings, from 0x200000 up.
 */
public final class WarningMasks {

	public static final Map<Integer, Integer> masks = new HashMap<Integer, Integer>();

	static {
		for (int i = 0; i < 10; i++)
			masks.put(1 << i, 0x200000 << i);
	}

	private WarningMasks() {
	}
}

package unnamed;

/**
 * Where the code names a hidden string. No decoding is done here: the string comes back as given.
 */
public final class StringLookup {

	public static String lookup(String s) {
		return s;
	}
}

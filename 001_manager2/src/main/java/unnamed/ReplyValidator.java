/*
 * Checks replies against per-command character-position rules built from CommandTable for four
 * command indexes; replies to any other command are accepted unchecked.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ReplyValidator {
	
	private static Map formats = new HashMap();
	
	static {
		// Each registered index must be valid in both CommandTable arrays when the class loads.
		registerFormat(1);
		registerFormat(2);
		registerFormat(82);
		registerFormat(83);
	}
	
	private static void registerFormat(int indx) {
		formats.put(new Integer(indx),
				new CharPositionMatcher(
						CommandTable.tokens[indx],
						CommandTable.positionTable[indx]));
	}
	
	public static boolean validateReply(int cmdIndex, String reply) {
		CharPositionMatcher matcher =
				(CharPositionMatcher) formats.get(new Integer(cmdIndex));
		
		if (matcher == null)
			return true;
		
		return matcher.matches(reply);
	}
}

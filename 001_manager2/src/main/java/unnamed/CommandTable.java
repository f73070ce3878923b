package unnamed;

import java.util.Arrays;

/**
 * The serial command table of UpsSerialThread, by command index (0 to 204): the text sent (an
 * argument, when the command takes one, follows it, then the terminator), how long the poller
 * waits for the reply in ms, and whether it sends without waiting (flag not 0). For the replies
 * that ReplyValidator checks, tokens and positionTable give the character that each listed
 * position must hold.
 * The texts filled in are those of the protocol that the detection calls UPS type 2: status (1),
 * model and ratings (4) and the ratings check (23); the stand-in UPS in stubs/ answers them.
 */
public final class CommandTable {

	public static final String terminator = "\r";

	/** The reply wait of a command with no wait of its own, in ms. */
	public static final int defaultInterval = 500;

	public static final String[] commands = new String[205];

	public static final int sequenceLength = commands.length;

	public static final int[] intervals = new int[205];

	public static final int[] flags = new int[205];

	public static final char[] tokens = new char[205];

	public static final int[][] positionTable = new int[205][0];

	static {
		Arrays.fill(commands, "");
		Arrays.fill(intervals, defaultInterval);
		commands[1] = "Q1";
		commands[4] = "I";
		commands[23] = "RC";
		// the status frame "(III.I FFF.F OOO.O LLL HH.H BB.B TT.T 76543210"
		tokens[1] = ' ';
		positionTable[1] = new int[] {6, 12, 18, 22, 27, 32, 37};
	}

	private CommandTable() {
	}
}

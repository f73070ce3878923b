package unnamed;

/**
 * The flat list of the device tree's entries, kept in parallel arrays: the path
 * ("Root,LAN,agent,port,device"), the agent's IP, the node type, the warning flag and the view
 * buffer of each entry.
 */
public final class TreeEntries
{
	public static String[] paths = new String[0];
	public static String[] ips = new String[0];
	public static int[] types = new int[0];
	public static int[] warnFlags = new int[0];
	public static int[] bufferIndexes = new int[0];
}

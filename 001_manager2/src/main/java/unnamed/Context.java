package unnamed;

/**
 * The manager's network context for remote agents: its own address and the port it listens on
 * for them (key 254 when key 255 is 1, else 2199). The instance made at start is the current one.
 */
public class Context
{
	public static String localIp = "";
	public static int listenPort = 0;
	public static int customPortEnabled = 0;
	public static int effectivePort = 2199;
	public static Context status = null;

	/** the last status code set for the remote agents (29 = an agent was added by hand) */
	public int specifyStatus = 0;

	public Context()
	{
		status = this;
	}
}

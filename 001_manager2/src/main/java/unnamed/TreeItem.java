package unnamed;

/**
 * The user object of a node in the manager's device tree: its label, the IP address of the agent
 * it belongs to, the agent's host name and the node type (6/7/8 = UPS, 11/12/13 = module tables).
 */
public class TreeItem
{
	public String label;
	public String ip;
	public String hostName;
	public int nodeType;
	/** 1 when the node belongs to an agent reached through another agent (view buffer 2). */
	public int remoteFlag = 0;

	public TreeItem(String label, String ip, String hostName, int nodeType)
	{
		this.label = label;
		this.ip = ip;
		this.hostName = hostName;
		this.nodeType = nodeType;
	}

	public String getIp()
	{
		return ip;
	}

	@Override
	public String toString()
	{
		return label;
	}
}

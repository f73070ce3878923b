package unnamed;

/**
 * Where a selected tree node sits in the agent's data: its port, device and protocol.
 */
public class NodeInfo
{
	public int portIndex;
	public int upsIndex;
	public int protocol;
	/** position of the port in the agent's port list */
	public int portListIndex;
	/** the name of the port */
	public String name;
}

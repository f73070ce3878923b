/*
 * Contract for a center session: connect with a timeout, sync the hosts, close, or run a
 * connect-then-close cycle.
 */
package monitor1.vm;

import java.util.Map;

public interface CenterAction {
	public boolean refreshConnection(int timer);
	
	public Map refreshHosts(VCenter vCenter);
	
	public void closeConnection();
	
	public void refresh();
}

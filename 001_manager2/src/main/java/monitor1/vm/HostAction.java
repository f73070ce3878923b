/*
 * Contract for a single host session: connect with a timeout, close, or connect then close.
 */
package monitor1.vm;

public interface HostAction {
	public boolean refreshConnection(int timer);
	
	public void closeConnection();
	
	public void refresh();
}

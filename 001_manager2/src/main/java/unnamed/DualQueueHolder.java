/*
 * Process-wide singleton that exposes two LinkedList queues as public fields for callers to share.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public final class DualQueueHolder{
	
	public static DualQueueHolder instance = new DualQueueHolder();
	
	public Queue primaryQueue = new LinkedList();
	public Queue secondaryQueue = new LinkedList();
}

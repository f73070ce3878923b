/*
 * Keeps one record per pos-dev pair in a static map keyed by the text "pos-dev", holding a type
 * plus start and end times. register replaces any earlier record for the pair, with both times 0;
 * the setters ignore unregistered pairs, and getElapsed and getType return -1 for them.
 */
package unnamed;

import java.util.HashMap;

public final class UpsStateTracker {
	private static HashMap entries = new HashMap();

	private int type;
	private long startTime;
	private long endTime;
	
	public UpsStateTracker() {
	}
	
	public static void register(int pos, int dev, int type) {
		String key = keyOf(pos, dev);
		UpsStateTracker data = new UpsStateTracker();
		
		data.type = type;
		entries.put(key, data);
	}

	private static String keyOf(int pos, int dev) {
		// E.g. pos 3 and dev 12 give the key "3-12".
		return String.valueOf(pos) + "-" + String.valueOf(dev);
	}
	
	public static void setStartTime(int pos, int dev, long val) {
		String key = keyOf(pos, dev);
		Object answer = entries.get(key);
		
		if (answer != null) {
			((UpsStateTracker) answer).startTime = val;
		}
	}
	
	public static void setEndTime(int pos, int dev, long val) {
		String key = keyOf(pos, dev);
		Object answer = entries.get(key);
		
		if (answer != null) {
			((UpsStateTracker) answer).endTime = val;
		}
	}
	
	public static long getElapsed(int pos, int dev) {
		String key = keyOf(pos, dev);
		Object answer = entries.get(key);
		
		if (answer != null)
			return ((UpsStateTracker) answer).endTime - ((UpsStateTracker) answer).startTime;
		
		return -1L;
	}
	
	public static int getType(int pos, int dev) {
		String key = keyOf(pos, dev);
		Object answer = entries.get(key);
		
		if (answer != null)
			return ((UpsStateTracker) answer).type;
		
		return -1;
	}
	
	public static void remove(int pos, int dev) {
		String key = keyOf(pos, dev);
		entries.remove(key);
	}
}

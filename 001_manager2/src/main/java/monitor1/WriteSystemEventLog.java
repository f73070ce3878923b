/*
 * Writes application events to the Windows system event log through a native library that is
 * loaded only on Windows. logEvent skips events whose enable flag is not set, maps the event's
 * priority to an event-log type, and then calls the native write.
 */
package monitor1;

import unnamed.AppDirectory;
import unnamed.EventList;
import unnamed.SharedPelreNex;

public class WriteSystemEventLog {
	static{
		// The native methods work only after this load, which is why logEvent returns early on
		// other platforms.
		if(AppDirectory.isWindows()){
			System.loadLibrary("writeSystemLogDll");
		}
	}
	public static native void registerSource(String eventSourceName);
	public static native void writeSystemLog(String eventSourceName, String logMessage, int eventID, int type);
	public static void logEvent(int evId, String content){
		if(!AppDirectory.isWindows()) return;
		// Only events whose flag equals 1 are written; evId must be a valid index into this array.
		if(SharedPelreNex.pelreNex.History.iEP_RC_SystemLog[evId] != 1) return;
		int type;
		int pri = EventList.getPriority(evId);
		// Priority 2 gives error type 1, priority 1 gives warning type 2, and any other priority
		// gives information type 4.
		if(pri == 2)
			type = EVENTLOG_ERROR_TYPE;
		else if(pri == 1)
			type = EVENTLOG_WARNING_TYPE;
		else type = EVENTLOG_INFORMATION_TYPE;
		WriteSystemEventLog.writeSystemLog(
				EVENT_SOURCE_NAME, content, evId, type);
	}
	private static final String EVENT_SOURCE_NAME = "Winpower";
	private static final int EVENTLOG_ERROR_TYPE = 1;
	private static final int EVENTLOG_WARNING_TYPE = 2;
	private static final int EVENTLOG_INFORMATION_TYPE = 4;
}

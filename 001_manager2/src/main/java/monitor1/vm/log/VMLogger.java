/*
 * Appends messages to log/VMwareEvent.txt under the application directory. A write failure is
 * printed rather than thrown.
 */
package monitor1.vm.log;

import unnamed.BitUtil;
import unnamed.LogFileWriter;

public class VMLogger {
	private static final String logPath = BitUtil.appDirectory() + "log/VMwareEvent.txt";
	public static void log(String msg) {
		try {
			LogFileWriter.appendLog(logPath, "UPSPILOT.TMP", 10000000, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

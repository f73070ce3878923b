/*
 * Reads a debug switch from a file in the application directory and routes debug and error text to
 * size-limited log files through LogFileWriter; debug lines are written only while the switch is
 * on, error lines always.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import monitor1.Monitor1;

public final class DebugLog {
	private static boolean debugEnabled = false;
	private static final String logDir = BitUtil.appDirectory();
	
	public static void loadDebugFlag() {
		String file = logDir + "debugMonitor.txt";
		FileInputStream fin = null;
		InputStreamReader reader = null;
		LineNumberReader lnr = null;
		
		try {
			fin = new FileInputStream(file);
			reader = new InputStreamReader(fin);
			String tmp;
			lnr = new LineNumberReader(reader);
			
			// Only a first line that parses to exactly 1 turns debugging on; a missing file, empty
			// first line or non-number lands in the catch, turns it off and leaves
			// Monitor1.debugMode unchanged.
			tmp = lnr.readLine();
			if (Integer.parseInt(tmp) == 1)
				debugEnabled = true;
			else
				debugEnabled = false;
			Monitor1.debugMode = debugEnabled;
			lnr.close();
			reader.close();
			fin.close();
		} catch (Exception e) {
			debugEnabled = false;
		} finally {
			try {
				if (lnr != null)
					lnr.close();
				if (reader != null)
					reader.close();
				if (fin != null)
					fin.close();
			} catch (Exception e) {
			}
		}
	}
	
	public static void debugLog(String abstracts) {
		if (debugEnabled) {
			LogFileWriter.appendLog(
					"MonitorDebugOutput.txt",
					"UPSPILOT.TMP", 10000000, abstracts);
		}
	}
	
	public static void errorLog(String error) {
		LogFileWriter.appendLog(
				"UPSPILOT.ERR", "UPSPILOT.TMP", 1000000, error);
	}
}

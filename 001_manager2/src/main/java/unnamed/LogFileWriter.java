/*
 * Appends timestamped lines to a log file, first cutting the file down to about half its size
 * limit once it has grown past that limit. appendLog is synchronized on the class and also waits
 * on the static busy flag; rotate copies the file's tail to a temporary file, deletes the original
 * and renames the copy into its place.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public final class LogFileWriter {
	private static int busy = 0;
	
	public static synchronized void appendLog(String fileName, String tmpfile,
			int maxLength, String abstracts) {
		// Messages of 256 characters or more are dropped without any output.
		if (abstracts.length() >= 256)
			return;
		long nowTime = System.currentTimeMillis();
		
		// Calls are synchronized on the class; a waiter on the busy flag gives up after 100
		// seconds and writes anyway.
		while (busy == 1) {
			if (System.currentTimeMillis() - nowTime > 1000 * 100)
				break;
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {}
		}
		
		busy = 1;
		
		File file = new File(fileName);
		
		// The size check uses the length before this line is added, so a file can end up somewhat
		// over maxLength.
		if (file.length() > maxLength) {
			rotate(fileName, tmpfile, maxLength);
		}
		
		try {
			FileOutputStream fos = new FileOutputStream(fileName, true);
			PrintWriter pw = new PrintWriter(fos);
			long tmplong = System.currentTimeMillis();
			String dateStr = AppDirectory.formatDateTime(0, tmplong, 1);
			dateStr = dateStr + " ";
			dateStr = dateStr + abstracts;
			pw.println(dateStr);
			pw.close();
			fos.close();
			busy = 0;
		} catch (Exception ee) {
			ee.printStackTrace();
			busy = 0;
		}
	}
	
	private static void rotate(String fileName, String tmpFile, int maxLength) {
		boolean endOfFile = false;
		String line = new String();
		long totalLength = 0;
		FileInputStream fin = null;
		InputStreamReader reader = null;
		LineNumberReader lnr = null;
		FileOutputStream fos = null;
		
		try {
			fin = new FileInputStream(fileName);
			reader = new InputStreamReader(fin);
			lnr = new LineNumberReader(reader);
			
			fos =
					new FileOutputStream(tmpFile, false);
			PrintWriter pw = new PrintWriter(fos);
			File file = new File(fileName);
			long oldSize = file.length();
			
			while (!endOfFile) {
				try {
					line = lnr.readLine();
					
					if (line == null) {
						endOfFile = true;
					} else {
						// Each line counts its characters plus 2 for the line ending, so the total
						// estimates the bytes read so far.
						totalLength += line.length() + 2;
						
						// Lines are kept once the running total reaches oldSize minus half the
						// limit; e.g. oldSize 1,200,000 and maxLength 1,000,000 keep lines from
						// about 700,000 on, roughly the last 500,000 bytes.
						if (totalLength >= oldSize - maxLength / 2) {
							pw.println(line);
						}
					}
				} catch (IOException ioe) {
					endOfFile = true;
				}
			}
			
			lnr.close();
			reader.close();
			fin.close();
			pw.close();
			fos.close();
			file.delete();
			File newfile = new File(tmpFile);
			newfile.renameTo(file);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {}
			}
		}
	}
}

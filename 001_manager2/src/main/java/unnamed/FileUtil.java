/*
 * Line-oriented text file helpers built on LineNumberReader over the platform default charset.
 * Each method opens and closes its own streams and swallows I/O errors: a missing file yields 0
 * lines, a null line or an empty list, and a read error ends reading early with whatever was
 * gathered. trimFileHead copies the tail of a file into a temporary file and then puts it in place
 * of the original.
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
import java.util.ArrayList;

public final class FileUtil {
	/**按行数据文件中的行数
	 * @param fileName 文件名称
	 * @return int 文件中的行数
	 */
	public static int countLines(String fileName) {
		boolean iseof = false;
		String s = new String();
		int returnInt = 0;

		try {
			FileInputStream fis = new FileInputStream(fileName);
			InputStreamReader isr = new InputStreamReader(fis);
			LineNumberReader lnr = new LineNumberReader(isr);
			// A read error is treated like end of file, so the count can be lower than the real
			// number of lines.
			while (!iseof) {
				try {
					s = lnr.readLine();
					if (s == null) {
						iseof = true;
					} else {
						returnInt++;
					}
				} catch (IOException e) {
					iseof = true;
				}
			}
			lnr.close();
			isr.close();
			fis.close();
		} catch (FileNotFoundException fnfe) {
		}catch (IOException ioe) {
		}
		return returnInt;
	}
	/**读取特定的行
	 * @param filename 文件名称
	 * @param lineNumber 要读取的行数
	 * @return String 读取出的内容
	 */
	public static String readLineAt(String filename, int lineNumber) {		
		String cclReturn = null;
		try {
			FileInputStream fis = new FileInputStream(filename);
			InputStreamReader isr = new InputStreamReader(fis);
			LineNumberReader lnr = new LineNumberReader(isr);
			// lineNumber is 1-based: reading stops after the lineNumber-th line, so 3 returns the
			// third line, 0 or a negative value returns null without reading, and a value past the
			// end returns null.
			for (int i = 0; i < lineNumber; i++) {
				try {
					cclReturn = lnr.readLine();
					if (cclReturn == null) {
						break;
					}
				} catch (IOException ioe) {
					cclReturn = null;
					break;
				}
			}
			lnr.close();
			isr.close();
			fis.close();
		} catch (FileNotFoundException fnfe) {
		} catch (IOException ioe) {
		}
		return cclReturn;
	}

	/**去掉文件开头的几行
	 * @param filename 文件名称
	 * @param tmpfile 临时文件的名称
	 * @param length 文件中的行数
	 * @param maxLen 要保留的行数
	 */
	public static void trimFileHead(String filename, String tmpfile,
			int length, int maxLen) {
		File fff1 = new File(filename);
		File fff2 = new File(tmpfile);
		boolean iseof = false;
		String string = null;
		int i = 0;
		boolean readError = false;
		boolean copied = false;
		try {
			FileInputStream fis = new FileInputStream(filename);
			// Opened with append false, so the temp file is truncated and nothing left from an
			// earlier run ends up in the copy.
			FileOutputStream fos = new FileOutputStream(tmpfile, false);
			PrintWriter pw = new PrintWriter(fos);
			InputStreamReader isr = new InputStreamReader(fis);
			LineNumberReader lnr = new LineNumberReader(isr);

			while (!iseof) {
				try {
					string = lnr.readLine();
					if (string == null) {
						iseof = true;
						continue;
					}
					i++;
					if (i > length - maxLen) {
						pw.println(string);
					}
				} catch (IOException ioe) {
					readError = true;
					iseof = true;
				}
			}
			pw.flush();
			pw.close();
			fos.close();
			lnr.close();
			isr.close();
			fis.close();
			copied = !readError;
		} catch (FileNotFoundException fnfe) {
		}catch (IOException ioe) {
		}
		// Runs only when the copy completed, so the original is replaced by the temp file only
		// after a full read.
		if (copied) {
			fff1.delete();
			fff2.renameTo(fff1);
		}
	}

	/**读取文件中所有的行
	 * @param fileName 文件名称
	 * @return ArrayList 文件所有行的内容,每一行为数组中的一个元素
	 */
	public static ArrayList readAllLines(String fileName) {
		ArrayList ret = new ArrayList();
		boolean iseof = false;
		String s = new String();

		try {
			FileInputStream fis = new FileInputStream(fileName);
			InputStreamReader isr = new InputStreamReader(fis);
			LineNumberReader lnr = new LineNumberReader(isr);
			// A read error stops reading and returns the lines gathered so far, which a caller
			// can't tell apart from a shorter file.
			while (!iseof) {
				try {
					s = lnr.readLine();
					if (s == null) {
						iseof = true;
					} else {
						ret.add(s);
					}
				} catch (IOException e) {
					iseof = true;
				}
			}
			lnr.close();
			isr.close();
			fis.close();
		} catch (FileNotFoundException fnfe) {
		}catch (IOException ioe) {
		}
		return ret;
	}
}

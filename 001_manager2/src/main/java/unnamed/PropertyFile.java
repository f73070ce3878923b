/*
 * Holds key-value settings in a sorted map and reads or writes them as key=value lines in the GBK
 * character set, at a path each subclass supplies. load adds to the map without clearing it, so
 * keys already present stay unless the file overrides them; save rewrites the whole file with
 * every key in sorted order.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class PropertyFile {
	protected String name;
	
	public Map properties = new TreeMap();
	
	private PrintWriter writer;
	
	public abstract String getFilePath();
	
	public final String getProperty(String propName) {
		return (String) this.properties.get(propName);
	}
	
	public final void setProperty(String propName, String val) {
		this.properties.put(propName, val);
	}
	
	public final void load() throws Exception {
		FileInputStream in = null;
		BufferedReader bin = null;
		
		try {
			in = new FileInputStream(this.getFilePath());
			bin = new BufferedReader(new InputStreamReader(in, "gbk"));
			String li;
			
			li = bin.readLine();
			
			while (li != null) {
				int tmp;
				// A line needs an equals sign after at least one character; lines without one, or
				// starting with one, are skipped, and a later duplicate key overwrites an earlier
				// one.
				if ((tmp = li.indexOf("=")) > 0) {
					String key = li.substring(0, tmp).trim();
					// Only the first equals sign splits the line, so a value may contain further
					// equals signs.
					String val = li.substring(tmp+1, li.length()).trim();
					this.properties.put(key, val);
				}
				
				li = bin.readLine();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (bin != null)
				bin.close();
			if (in != null)
				in.close();
		}
	}
	
	public final void save() throws Exception {
		FileOutputStream out = null;
		OutputStreamWriter osWriter = null;
		this.writer = null;
		
		try {
			out = new FileOutputStream(this.getFilePath(), false);
			osWriter = new OutputStreamWriter(new BufferedOutputStream(out), "gbk");
			this.writer = new PrintWriter(osWriter);
			
			Set set = this.properties.keySet();
			if (set != null) {
				Iterator ir = set.iterator();
				String key;
				while (ir.hasNext()) {
					key = (String) ir.next();
					
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(key);
					stringBuffer.append("=");
					// A null value is written as the text null.
					stringBuffer.append((String) this.properties.get(key));
					this.writer.println(stringBuffer.toString());
				}
			}
			// PrintWriter does not throw on write errors, so checkError is how a failed write
			// surfaces here.
			if (this.writer.checkError())
				throw new IOException("Failed to write " + this.getFilePath());
		} catch (Exception e) {
			throw e;
		} finally {
			if (this.writer != null)
				this.writer.close();
			if (osWriter != null)
				osWriter.close();
			if (out != null)
				out.close();
		}
	}
}

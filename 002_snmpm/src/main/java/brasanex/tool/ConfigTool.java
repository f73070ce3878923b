package brasanex.tool;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A key=value settings file. Values are kept in memory until writeToFile.
 */
public class ConfigTool {
    private String path;
    private Properties props = new Properties();

    public ConfigTool(String path) {
        this.path = path;
    }

    /**
     * Replaces the values in memory with the file's; a missing file throws.
     */
    public void readFromFile() throws IOException {
        Properties p = new Properties();
        InputStream in = new FileInputStream(path);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        props = p;
    }

    public void writeToFile() throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            props.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * The value as a number; -1 when the key is missing or not a number.
     */
    public int getInt(String key) {
        try {
            return Integer.parseInt(props.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putInt(String key, int value) {
        props.setProperty(key, String.valueOf(value));
    }
}

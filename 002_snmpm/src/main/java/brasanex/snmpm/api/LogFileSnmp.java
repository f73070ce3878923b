package brasanex.snmpm.api;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import brasanex.log.Debug;
import brasanex.tool.Strtool;

/**
 * The SNMP part's log file, snmpm.log in the working directory. Errors are always written, debug
 * lines only in debug mode.
 */
public class LogFileSnmp {
    private static LogFileSnmp instance = new LogFileSnmp("snmpm.log");
    private String path;

    private LogFileSnmp(String path) {
        this.path = path;
    }

    public static LogFileSnmp getInstance() {
        return instance;
    }

    public void debug(String msg) {
        if (Debug.isDebug())
            write("DEBUG", msg);
    }

    public void error(String msg) {
        write("ERROR", msg);
    }

    private synchronized void write(String level, String msg) {
        try {
            FileWriter out = new FileWriter(path, true);
            try {
                out.write(Strtool.getString(new Date()) + " " + level + " " + msg + System.lineSeparator());
            } finally {
                out.close();
            }
        } catch (IOException e) {
        }
    }
}

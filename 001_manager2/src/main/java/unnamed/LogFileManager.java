package unnamed;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Lazily created wrapper that sets up root logging.
 */
public final class LogFileManager

{
    private static LogFileManager instance = null;

    public Logger logger;

    private LogFileManager()

    {

        RollingFileAppender rfa;

        this.logger = Logger.getRootLogger();

        PatternLayout layout = new PatternLayout();

        layout.setConversionPattern("%d{yyyy-MM-dd HH:mm:ss} %5p - %m%n");

        try {
            rfa = new RollingFileAppender(layout, "mymanager.log");
            // Rolls over at 50 KB and keeps up to 5 backups.
            rfa.setMaximumFileSize(50 * 1024);
            rfa.setMaxBackupIndex(5);
            this.logger.addAppender(rfa);
            String logLevel = null;
            ConfigProperties cp = ConfigProperties.getInstance();
            logLevel = cp.getProperty("log4j.logger.level");
            // A missing or empty level means DEBUG.
            if (logLevel == null || "".equals(logLevel)) {
                logLevel = "DEBUG";
            }
            this.logger.info("LogFileManager : setLevel() : ConfigFile: log4j.logger.level=" + logLevel);


            // Case-insensitive. Unrecognised level names fall back to INFO.
            if ("FATAL".equalsIgnoreCase(logLevel)) {
                this.logger.setLevel(Level.FATAL);
            } else if ("ERROR".equalsIgnoreCase(logLevel)) {
                this.logger.setLevel(Level.ERROR);
            } else if ("WARN".equalsIgnoreCase(logLevel)) {
                this.logger.setLevel(Level.WARN);
            } else if ("INFO".equalsIgnoreCase(logLevel)) {
                this.logger.setLevel(Level.INFO);
            } else if ("DEBUG".equalsIgnoreCase(logLevel)) {
                this.logger.setLevel(Level.DEBUG);
            } else {
                this.logger.setLevel(Level.INFO);
            }
        } catch (IOException ex) {
            System.err.println("LogFileManager : cannot create log file mymanager.log : " + ex);
        }
    }

    /**
     * Synchronized, so only one instance is created and configured.
     */
    public static synchronized LogFileManager getInstance() {
        if (instance == null)
            instance = new LogFileManager();
        return instance;
    }

    public void debug(String str) {
        this.logger.debug(str);
    }

}

package unnamed;

import java.io.File;

/**
 * Eagerly created singleton for the config properties file.
 */
public final class ConfigProperties extends PropertyFile
{
    private static ConfigProperties instance = new ConfigProperties();

    private ConfigProperties()

    {
        // Load failures are swallowed, so the instance may be empty and lookups may return null.
        try {
            this.name = "config";
            load();
        } catch (Exception e) {
        }
    }

    public static ConfigProperties getInstance() {
        return instance;
    }

    @Override
    public final String getFilePath() {
        // Path is the file config.properties inside the directory config.
        return this.name + File.separator + "config.properties";
    }

}

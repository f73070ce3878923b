/*
 * Reads the SNMP agent and trap ports from snmpport.cfg under the path BitUtil.appDirectory gives,
 * storing and saving a default when no port above zero is found, and tests whether a UDP port can
 * be bound.
 */
package unnamed;

import java.net.DatagramSocket;

import brasanex.tool.ConfigTool;

/**
 * A class to handle SNMP ports
 */
public final class SnmpPortConfig
{
    public ConfigTool config;

    public final int getAgentPort(boolean fromFile)
    {
        loadConfig(fromFile);
        int res;
        // A stored port above zero is returned as is; otherwise 161 is written and saved, so later
        // reads find it.
        if ((res = config.getInt("snmp.agent.port")) > 0) {
            return res;
        }

        config.putInt("snmp.agent.port", 161);
        saveConfig();
        return 161;
    }


    public final int getTrapPort(boolean fromFile)
    {
        loadConfig(fromFile);
        int res;
        if ((res = config.getInt("snmp.trap.port")) > 0) {
            return res;
        }

        config.putInt("snmp.trap.port", 162);
        saveConfig();
        return 162;
    }

    /**
     * Return true if the port is available, false otherwise
     */
    public static boolean isPortAvailable(int port)
    {
        DatagramSocket sock = null;
        try {
            // Binding a DatagramSocket is the test; any exception counts as taken, and finally
            // closes a socket that did open.
            sock = new DatagramSocket(port);
        } catch (Exception e) {
            return false;
        } finally {
            if (sock != null) sock.close();
        }
        return true;
    }

    private void loadConfig(boolean force) {
        if (config == null) {
            String path = BitUtil.appDirectory();
            config = new ConfigTool(path + "snmpport.cfg");
            // The first load always reads the file, even when the caller passed false.
            force = true;
        }
        if (force) {
            try {
                config.readFromFile();
            } catch (Exception e) { }
        }
    }

    /**
     * Call this method to save settings.
     */
    public void saveConfig() {
        if (config != null) {
            try {
                config.writeToFile();
            } catch (Exception e) { }
        }
    }
}

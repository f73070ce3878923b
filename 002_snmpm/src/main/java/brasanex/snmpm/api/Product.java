package brasanex.snmpm.api;

import brasanex.snmpm.io.Config;

/**
 * The product's SNMP switches, read from the Config that the program sets. Until one is set,
 * SNMP v2c and v3 are offered and the UDP scan uses the Dell port.
 */
public final class Product {
    private static Config config = new Config() {
        public boolean supportV2() { return true; }
        public boolean supportV3() { return true; }
        public boolean supportCtlOnly() { return false; }
        public boolean isNMCUDP() { return false; }
    };

    private Product() {}

    public static void setConfig(Config c) {
        config = c;
    }

    public static boolean supportV2() {
        return config.supportV2();
    }

    public static boolean supportV3() {
        return config.supportV3();
    }

    public static boolean isNMCUDP() {
        return config.isNMCUDP();
    }
}

package brasanex.tool;

/**
 * Operating system tests.
 */
public final class OSystem {

    private OSystem() {}

    public static boolean isMAC() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}

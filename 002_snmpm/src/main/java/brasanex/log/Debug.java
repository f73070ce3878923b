package brasanex.log;

/**
 * The debug flag of the SNMP part: on when the program runs with -Dbrasanex.debug=true.
 */
public final class Debug {

    private Debug() {}

    public static boolean isDebug() {
        return Boolean.getBoolean("brasanex.debug");
    }
}

package unnamed;

/**
 * A class that is used to detect the version of the running Java runtime.
 */
public final class JavaVersion
{

    private static int upperVersionThreshold = 110;
    private static int lowerVersionThreshold = 100;

    public static boolean isJava5OrNewer()
    {
        return hasJava5Runtime();
    }

    private static boolean hasJava5Runtime()
    {
        int versionTag;
        boolean result = false;

        try {
            versionTag = majorVersion();
        } catch (NumberFormatException exc) {
            versionTag=0;
        }

        if (versionTag >=5) {
            result =true;
        }

        return result;
    }

    /**
     * Same parsing as hasJava5Runtime, compared against the given major number.
     */
    public static boolean isJavaVersionAtLeast(int version)
    {
        int versionTag;
        boolean result = false;

        try {
            versionTag = majorVersion();
        } catch (NumberFormatException exc) {
            versionTag=0;
        }

        if (versionTag >= version) {
            result = true;
        }

        return result;
    }

    /**
     * The major number of java.version: the third character of an old "1.x" version, so "1.5.0"
     * gives 5, else the leading number, so "17.0.9" gives 17; a non-digit there throws
     * NumberFormatException.
     */
    private static int majorVersion()
    {
        String version = System.getProperty("java.version");
        return Integer.parseInt(version.startsWith("1.") ? version.substring(2, 3) : version.split("\\D")[0]);
    }

    public static int getUpperVersionThreshold()
    {
        return upperVersionThreshold;
    }

    public static int getLowerVersionThreshold()
    {
        return lowerVersionThreshold;
    }

    public static boolean isJava6OrNewer()
    {
        return isJavaVersionAtLeast(6);
    }
}

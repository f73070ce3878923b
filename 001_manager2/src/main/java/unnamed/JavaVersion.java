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
            // Takes the third character of java.version, so "1.5.0" gives 5 and "1.8.0" gives 8; a
            // non-digit there yields 0 and thus false. A string shorter than three characters
            // throws StringIndexOutOfBoundsException, which is not caught.
            versionTag = Integer.parseInt(
                    (System.getProperty("java.version")).substring(2,3));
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
            versionTag = Integer.parseInt((System.getProperty("java.version")).substring(2,3));
        } catch (NumberFormatException exc) {
            versionTag=0;
        }

        if (versionTag >= version) {
            result = true;
        }

        return result;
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

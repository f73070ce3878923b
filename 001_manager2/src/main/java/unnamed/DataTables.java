package unnamed;

/**
 * Fixed tables of 1000 slots each. Index i across the arrays describes the same entry, and indexes
 * 1000 and above throw.
 */
public final class DataTables {
    /**
     * Int slots start at 0 and string slots start at null until they are filled.
     */
    public int[] intArray01 = new int[1000];
    public String[] stringArray02 = new String[1000];
    public int[] intArray03 = new int[1000];
    public int[] intArray04 = new int[1000];
    public int[] intArray05 = new int[1000];
    public int[] intArray06 = new int[1000];
    public int[] intArray07 = new int[1000];
    public int[] intArray08 = new int[1000];
    public int[] intArray09 = new int[1000];
    public int[] intArray10 = new int[1000];
    public int[] intArray11 = new int[1000];
    public int[] intArray12 = new int[1000];
    public int[] intArray13 = new int[1000];
    public int[] intArray14 = new int[1000];
    public int[] intArray15 = new int[1000];
    public int[] intArray16 = new int[1000];
    public int[] intArray17 = new int[1000];
    public int[] intArray18 = new int[1000];
    public int[] intArray19 = new int[1000];
    public int[] intArray20 = new int[1000];
    public int[] intArray21 = new int[1000];
    public int[] intArray22 = new int[1000];
    public int[] intArray23 = new int[1000];
    public int[] intArray24 = new int[1000];
    public int[] intArray25 = new int[1000];
    public int[] intArray26 = new int[1000];
    public int[] intArray27 = new int[1000];
    public int[] intArray28 = new int[1000];
    public int[] intArray29 = new int[1000];
    public int[] intArray30 = new int[1000];
    public int[] intArray31 = new int[1000];
    public int[] intArray32 = new int[1000];
    public int[] intArray33 = new int[1000];
    public int[] intArray34 = new int[1000];
    public int[] intArray35 = new int[1000];
    public int[] intArray36 = new int[1000];
    public int[] intArray37 = new int[1000];
    public int[] intArray38 = new int[1000];
    public int[] intArray39 = new int[1000];
    public int[] intArray40 = new int[1000];
    public int[] intArray41 = new int[1000];
    public int[] intArray42 = new int[1000];
    /**
     * The long arrays also start at 0.
     */
    public long[] longArray43 = new long[1000];
    public long[] longArray44 = new long[1000];
    public String[] stringArray45 = new String[1000];
    public String[] stringArray46 = new String[1000];
    public int[] intArray47 = new int[1000];
    public String[] stringArray48 = new String[1000];
    public int[] intArray49 = new int[1000];
    public int[] intArray50 = new int[1000];
    public int[] intArray51 = new int[1000];
    public int[] intArray52 = new int[1000];
    public int[] intArray53 = new int[1000];
    public int[] intArray54 = new int[1000];
    public int[] intArray55 = new int[1000];
    public long[] longArray56 = new long[1000];
    public int[] intArray57 = new int[1000];
    public int[] intArray58 = new int[1000];
    public int[] intArray59 = new int[1000];
    public int[] intArray60 = new int[1000];
    public int[] intArray61 = new int[1000];
    public int[] intArray62 = new int[1000];
    public int[] intArray63 = new int[1000];
    public int[] intArray64 = new int[1000];
    public String[] stringArray65 = new String[1000];
    public int[] intArray66 = new int[1000];
    public String[] stringArray67 = new String[1000];
    public int[] intArray68 = new int[1000];
    public int[] intArray69 = new int[1000];
    public int[] intArray70 = new int[1000];
    public int[] intArray71 = new int[1000];
    public int[] intArray72 = new int[1000];
    public int[] intArray73 = new int[1000];
    public int[] intArray74 = new int[1000];
    public int[] intArray75 = new int[1000];
    public int[] intArray76 = new int[1000];
    public int[] intArray77 = new int[1000];
    public int[] intArray78 = new int[1000];
    public int[] intArray79 = new int[1000];
    public int[] intArray80 = new int[1000];
    public int[] intArray81 = new int[1000];
    public int[] intArray82 = new int[1000];
    public String[] stringArray83 = new String[1000];
    public int[] intArray84 = new int[1000];
    public int[] intArray85 = new int[1000];
    public long[] longArray86 = new long[1000];
}

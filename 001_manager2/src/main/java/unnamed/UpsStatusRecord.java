package unnamed;

import java.util.ArrayList;

/**
 * Mutable record with public fields. The grids have a first dimension of 5 and an inner size of
 * 129.
 */
public final class UpsStatusRecord {
    public int intField01 = 0;

    public String stringField02 = null;

    public String stringField03 = null;

    public String stringField04 = null;

    public String stringField05 = null;

    public String stringField06 = null;

    public int intField07;

    public String stringField08 = null;

    public int[][] intGrid09 = new int[5][129];

    public int[][] intGrid10 = new int[5][129];

    /**
     * This cube holds about 5*256*128 = 163840 ints per record.
     */
    public int[][][] intCube11 = new int[5][256][128];

    public int intField12;

    public int intField13;

    public int intField14;

    public int intField15 = 0;

    public int intField16 = 0;

    public int[] intArray17 = new int[32];

    public String stringField18;

    public int intField19;

    public int[][] intGrid20 = new int[5][129];

    public int[][] intGrid21 = new int[5][129];

    /**
     * The string cube starts all null and holds about 5*129*128 = 82560 references.
     */
    public String[][][] stringCube22 = new String[5][129][128];

    public int intField23 = 0;

    public int intField24 = 0;

    public int intField25 = 0;

    public String stringField26;

    public int intField27 = 0;

    public int intField28 = 0;

    public int intField29 = 0;

    public int intField30;

    public int intField31;

    public int intField32 = 0;

    public int intField33 = 0;

    public String[] stringArray34 = new String[128];

    public int intField35 = 0;

    public int intField36 = 0;

    public String[] stringArray37 = new String[128];

    public int intField38 = 0;

    public ArrayList list39 = new ArrayList();

    public int intField40 = 0;

    public int intField41 = 0;

    public String stringField42 = "";

    public String stringField43 = null;

    public int intField44 = 0;

    public int intField45 = 0;

    /**
     * Holds 1280 strings, all null at start.
     */
    public String[] stringArray46 = new String[1280];

    public int intField47;

    public int intField48;

    public int intField49;

    public int intField50 = 0;
}

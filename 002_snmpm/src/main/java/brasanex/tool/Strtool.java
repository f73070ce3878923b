package brasanex.tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * String helpers shared by both parts.
 */
public final class Strtool {

    private Strtool() {}

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Date and time as "yyyy-MM-dd HH:mm:ss" for log lines.
     */
    public static String getString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * The last len characters; a shorter string is returned whole.
     */
    public static String right(String str, int len) {
        if (str.length() <= len)
            return str;
        return str.substring(str.length() - len);
    }

    /**
     * Splits at each occurrence of the separator (taken literally); null gives an empty array and
     * empty pieces are kept, so "1,,2" gives "1", "", "2".
     */
    public static String[] split(String str, String sep) {
        return (String[]) splitcollect(str, sep).toArray(new String[0]);
    }

    public static ArrayList splitcollect(String str, String sep) {
        ArrayList list = new ArrayList();
        if (isEmpty(str))
            return list;
        int start = 0;
        int pos;
        while ((pos = str.indexOf(sep, start)) >= 0) {
            list.add(str.substring(start, pos));
            start = pos + sep.length();
        }
        list.add(str.substring(start));
        return list;
    }
}

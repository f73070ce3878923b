/*
 * Ensures /etc/fstab has a usbfs mount on /proc/bus/usb with the defaults option. main asks
 * shouldPatchFstab first, which answers yes on Linux unless lsb_release reports Ubuntu with a
 * readable major version of 10 or more. updateFstab then reads the file, rewrites matching lines,
 * appends a usbfs line if none matched and hands all lines to writeFstab; any failure exits with
 * status 1.
 */
package linux;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import unnamed.AppDirectory;

public class Config {

    /**
     * Only instance; main uses it to call updateFstab.
     */
    private static Config instance = new Config();

    private Config() {
    }

    /**
     * Append or modify usbfs line in /etc/fstab/
     * @return false on failure
     */
    private boolean updateFstab() {
        ArrayList lines = new ArrayList();
        String s;
        StringTokenizer t;
        // i becomes 1 once a line mentioning /proc/bus/usb is seen; 0 means a usbfs line must be
        // appended.
        int i = 0;
        int index;
        StringBuffer strBuf;
        String subS;

        try {
            FileReader inFile = new FileReader(new File("/etc/fstab"));
            BufferedReader r = new BufferedReader(inFile);

            s = r.readLine();
            while (s != null) {
                // Each matching line is rebuilt token by token with spaces around each token,
                // losing its original spacing, and its fourth field, the mount options, becomes
                // defaults.
                if (s.indexOf("/proc/bus/usb", 0) != -1) {

                    t = new StringTokenizer(s);
                    strBuf = new StringBuffer();
                    index = 0;

                    while (t.hasMoreTokens()) {
                        subS = t.nextToken();
                        if (index == 3) {
                            strBuf.append(" defaults ");
                        } else {
                            strBuf.append(" " + subS + " ");
                        }
                        index++;
                    }
                    s = strBuf.toString();
                    i = 1;
                }

                lines.add(s);
                s = r.readLine();
            }

            if (i == 0) {
                lines.add("usbfs    /proc/bus/usb    usbfs    defaults  0  0");
            }

            r.close();
            inFile.close();
        } catch (Exception e) {
            return false;
        }

        return writeFstab(lines);
    }

    /**
     * Write out FSTAB file to disk
     * @param content
     * @return
     */
    private static boolean writeFstab(ArrayList content) {
        File file = new File("/etc/fstab");

        try {
            // Opening the stream truncates the file, then every kept or rewritten line is written
            // back in order.
            FileOutputStream out = new FileOutputStream(file);
            PrintWriter pln = new PrintWriter(out);
            for (int i = 0; i < content.size(); i++) {
                String l = (String) content.get(i);
                pln.println(l);
            }

            pln.close();
            out.close();

            // PrintWriter hides IOExceptions, so checkError is what reports a failed write.
            return !pln.checkError();
        } catch (Exception ex) {
            return false;
        }
    }

    // check if a fstab update is necessary based on the OS ID
    private static boolean shouldPatchFstab() {
        String OSN = System.getProperty("os.name");
        if ( !OSN.equalsIgnoreCase("Linux") ) return false;

        String[] cmdStr = {"lsb_release", "-d"};
        String ret = AppDirectory.execCommand(cmdStr);

        if ( ret.contains("Ubuntu") ) {
            String[] items = AppDirectory.split(ret, " ");
            // Ubuntu output with fewer than two space-separated items gives no version to read, so
            // the fstab is patched.
            if ( items.length < 2 ) return true;

            try {
                // Major version is the text before the first dot of the second item: 9.10 gives 9
                // and patches, 12.04 gives 12 and skips.
                int ver = Integer.parseInt( AppDirectory.split(items[1], ".")[0] );
                if ( ver < 10 ) return true;
                else return false;
            } catch (Exception ex) {}
        }

        return true;
    }

    public static void main(String[] args) {
        // Short-circuit means updateFstab runs only when a patch is needed.
        if (shouldPatchFstab() && !Config.instance.updateFstab()) {
            System.err.println("Failed to update /etc/fstab");
            System.exit(1);
        }
    }
}

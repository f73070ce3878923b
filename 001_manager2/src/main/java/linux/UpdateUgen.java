/*
 * Binds a fixed set of USB id pairs to the ugen driver by running rem_drv and add_drv in bash.
 * bindMultiUSBUps reads current aliases through grepUgen, stops if all seven pairs are present,
 * and otherwise builds one add_drv command holding the seven pairs plus any aliases already bound.
 * runCmd consumes its process: it writes the commands, closes input, waits, reads output and
 * destroys it.
 */
package linux;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;

public class UpdateUgen {
    /**
     * USB vendor/product id pairs to bind to the ugen driver
     */

    private static String[] usbIds = { "665", "5161", "6da", "3", "14f0",
            "c9", "6da", "201", "3f0", "1f", "6da", "4", "6da", "5" };

    /**
     * Create bash process
     * @return Process
     */
    public static Process createProcess() {
        Runtime run = Runtime.getRuntime();
        Process process = null;

        try {
            // Returns null if bash cannot start; runCmd will then throw IOException.
            process = run.exec("bash");
        } catch (IOException e) {

        }
        return process;
    }

    public static String runCmd(Process prc, String[] cmd) throws IOException {
        if (prc == null)
            throw new IOException("bash could not be started");

        BufferedReader input = new BufferedReader(new InputStreamReader(prc
                .getInputStream()));
        BufferedReader error = new BufferedReader(new InputStreamReader(prc
                .getErrorStream()));

        // get output stream
        PrintWriter shell = new PrintWriter(prc.getOutputStream());

        for (int i = 0; i < cmd.length; i++) {
            shell.println(cmd[i]);
            shell.flush();
        }

        // Closing stdin lets bash reach end of input and exit once the commands have run.
        shell.close();

        try {
            // Gives the commands a fixed half second before output is read.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        StringBuffer buf = new StringBuffer();
        String line;

        // Reading stops at the first empty line or end of stream; stdout lines come first, then
        // stderr, all in one string.
        while ((line = input.readLine()) != null) {
            if (line.equals(""))
                break;
            buf.append(line + "\n");
        }

        while ((line = error.readLine()) != null) {
            if (line.equals(""))
                break;
            buf.append(line + "\n");
        }

        input.close();
        error.close();

        if (prc != null)
            prc.destroy();

        return buf.toString();
    }

    /**
     * Run rem_drv ugen
     * @param pr
     * @return 
     */
    public static boolean remUgen(Process pr) {
        String[] cmd = {"rem_drv ugen"};

        try {
            runCmd(pr, cmd);
        } catch (IOException e) {
        }

        // Errors are ignored and the result is always true.
        return true;
    }

    /**
     * Add new bindings to ugen driver
     */
    public static void bindMultiUSBUps() {

        String add_str = "add_drv -f -m '* 0666 root sys' -i '";
        String[] cmd = { "" };
        String str = grepUgen();
        boolean hasBindAllUPS = true;

        cmd[0] = add_str;

        // Builds one quoted alias per pair, space-separated except after the last (i == 12), e.g.
        // "usb665,5161".
        for (int i = 0; i < 14; i += 2) {
            String temp = "\"" + "usb" + usbIds[i] + ","
                    + usbIds[i + 1] + "\"";

            // One alias missing from the current grep output clears the flag.
            if (str.indexOf(temp) == -1)
                hasBindAllUPS =  false;

            cmd[0] += temp;
            if (i != 12)
                cmd[0] += " ";
        }

        if ( hasBindAllUPS ) return;

        // Every alias already bound to ugen that is not yet in the command is appended, so
        // rebinding keeps existing bindings.
        if (str != null && !"".equals(str)) {
            ArrayList list = getBindDevices(str);
            for (int j = 0; j < list.size(); j++) {
                if (cmd[0].indexOf(list.get(j).toString()) == -1) {
                    cmd[0] += " " + list.get(j).toString();
                }
            }

        }

        cmd[0] += "' ugen";

        try {
            // Removes the driver, then adds it with the full alias list, each in its own bash
            // process.
            remUgen(createProcess());
            runCmd(createProcess(), cmd);
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Grep ugen driver
     * @return
     */
    public static String grepUgen() {
        String[] cmd = {"grep ugen /etc/driver_aliases"};
        String str = "";

        try {
            str = runCmd(createProcess(), cmd);
        } catch (IOException e) {
        }

        return str;
    }

    /**
     * Make id array
     * @param s
     * @return
     */
    public static ArrayList getBindDevices(String s) {
        ArrayList list = new ArrayList();
        int i = 0, j = 0;

        // Each alias runs from a double quote to the next newline; runCmd ends every line with a
        // newline, so for its output such a newline exists. Example: ugen "usb665,5161" followed
        // by a newline yields "usb665,5161" with its quotes.
        while (i < s.length()) {
            int i1 = s.indexOf("\"", i);
            if (i1 == -1)
                break;
            j = s.indexOf("\n", i1);
            String s1 = "";
            if ((s1 = s.substring(i1, j)) == null || "".equals(s1)) {

            } else {
                list.add(s1);
            }
            i = j + 1;
        }
        return list;
    }

    public static void main(String[] args) {
        UpdateUgen.bindMultiUSBUps();
    }
}

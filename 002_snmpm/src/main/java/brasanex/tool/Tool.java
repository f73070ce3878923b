package brasanex.tool;

import java.awt.Component;
import java.net.InetAddress;

import javax.swing.JOptionPane;

/**
 * Small helpers shared by both parts: a sleep that ignores interrupts, message dialogs and
 * address literal checks.
 */
public final class Tool {

    private Tool() {}

    /**
     * Sleeps for the given time; an interrupt ends the sleep early without an exception.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    public static void showMessage(Component parent, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showWarningMessage(Component parent, String msg, String title) {
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Asks yes or no; the result is a JOptionPane option such as YES_OPTION.
     */
    public static int showConfirmMessage(Component parent, String msg, String title) {
        return JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION);
    }

    /**
     * True for a dotted IPv4 literal of four numbers 0 to 255, such as "192.168.0.1"; null or
     * anything else gives false.
     */
    public static boolean validIP(String ip) {
        if (ip == null)
            return false;
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4)
            return false;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0 || parts[i].length() > 3)
                return false;
            for (int j = 0; j < parts[i].length(); j++) {
                if (!Character.isDigit(parts[i].charAt(j)))
                    return false;
            }
            if (Integer.parseInt(parts[i]) > 255)
                return false;
        }
        return true;
    }

    /**
     * True for an IPv6 literal, optionally with a "%zone" suffix, such as "fe80::1%eth0". The
     * text must contain ':' and only hex digits, ':' and '.', so no host name is looked up.
     */
    public static boolean validIPv6(String ip) {
        if (ip == null || ip.indexOf(':') < 0)
            return false;
        String addr = ip;
        int zone = ip.indexOf('%');
        if (zone >= 0) {
            if (zone == ip.length() - 1)
                return false;
            addr = ip.substring(0, zone);
        }
        for (int i = 0; i < addr.length(); i++) {
            char c = addr.charAt(i);
            if (Character.digit(c, 16) < 0 && c != ':' && c != '.')
                return false;
        }
        try {
            return InetAddress.getByName(addr).getAddress().length == 16;
        } catch (Exception e) {
            return false;
        }
    }
}

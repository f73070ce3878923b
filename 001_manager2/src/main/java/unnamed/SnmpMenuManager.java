/*
 * Caches Swing menu items for the SNMP menus by key, and keeps the actions behind them in a second
 * static map. Every item, whatever its key, is built around the one ActionSearch stored under
 * "snmpsearch", which is created on first use with the frame passed in. initActions pre-builds the
 * "search", "popsnmp" and "poparea" items against Manager2.mainFrame, and getMenuItem builds any
 * other key on demand. Enabling admin actions and refreshing text after a language change both
 * work by walking these shared maps.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import manager2.Manager2;

import monitor1.snmpm.gui.ActionSearch;
import monitor1.snmpm.gui.AdminAction;
import monitor1.snmpm.gui.LanAction;

public final class SnmpMenuManager {
    private static Map actions = new HashMap();
    private static Map menuItems = new HashMap();

    public static void initActions() {
        LayoutSizes layoutSizes = Manager2.layoutSizes;
        Color color = UIManager.getColor("Panel.background");
        SnmpMenuManager.createMenuItem("search", Manager2.mainFrame);
        SnmpMenuManager.createMenuItem("popsnmp", Manager2.mainFrame);
        SnmpMenuManager.createMenuItem("poparea", Manager2.mainFrame);
    }

    public static JMenuItem getMenuItem(String string) {
        JMenuItem jMenuItem = (JMenuItem)menuItems.get(string);
        if (jMenuItem == null) {
            JFrame frame = Manager2.mainFrame;
            new Color(236, 233, 216);
            jMenuItem = SnmpMenuManager.createMenuItem(string, frame);
        }
        return jMenuItem;
    }

    /**
     * Returns the cached item when the key already has one, so repeated calls never create a
     * second item or a second action for a key. Otherwise a new item is wrapped around the shared
     * action and cached.
     */
    private static JMenuItem createMenuItem(String string, Frame frame) {
        JMenuItem jMenuItem = (JMenuItem)menuItems.get(string);
        if (jMenuItem != null) {
            return jMenuItem;
        }
        LanAction laction = (LanAction)actions.get("snmpsearch");
        if (laction == null) {
            laction = new ActionSearch(frame);
            actions.put("snmpsearch", laction);
        }
        jMenuItem = new JMenuItem(laction);
        jMenuItem.setMnemonic('S');
        menuItems.put(string, jMenuItem);
        return jMenuItem;
    }

    /**
     * Only actions that are AdminAction instances are enabled or disabled, but every cached item
     * is recoloured: black when enabling, light grey (192,192,192) when disabling.
     */
    public static void setAdminActionsEnabled(boolean bl) {
        Iterator iterator = actions.values().iterator();
        while (iterator.hasNext()) {
            Action action;
            if (!((action = (Action)iterator.next()) instanceof AdminAction)) continue;
            action.setEnabled(bl);
        }
        iterator = menuItems.values().iterator();
        while (iterator.hasNext()) {
            JMenuItem jMenuItem = (JMenuItem)iterator.next();
            if (bl) {
                jMenuItem.setForeground(Color.black);
                continue;
            }
            jMenuItem.setForeground(new Color(192, 192, 192));
        }
    }

    public static void updateLanguage2() {
        Iterator iterator = actions.values().iterator();
        while (iterator.hasNext()) {
            LanAction laction = (LanAction)iterator.next();
            laction.updateLanguage();
        }
    }
}

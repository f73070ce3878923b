package brasanex.snmpm.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import brasanex.log.Debug;
import brasanex.snmp.SnmpTool;
import brasanex.snmpm.io.Caption;
import brasanex.tool.Tool;

/**
 * a toolkit for gui 
 */

public class GuiTool
{
    private GuiTool()
    {
    }
    
    /**
     * A shared caption source for the whole GUI; while it is null, caption ids are shown as they
     * are.
     */
    private static Caption caption;
    
    /**
     * set the caption source; without it the caption ids are returned as they are
     * @param ct
     */
    public static void setCaption(Caption ct)
    {
        caption = ct;
    }
    
    /**
     * get screen location of compnent center
     * @param width int
     * @param height int
     * @return Point --top left
     */
    public static Point getScreenLocation(int width, int height)
    {
        Point p = new Point();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        p.x = (d.width - width) / 2;
        p.y = (d.height - height) / 2;
        return p;

    }
    
    /**
     * get Caption with capid and  mnemonic
     * @param capid
     * @return string caption
     */
    public static String getCaption(String capid, char newMnemonic)
    {
        if (caption != null)
        {
            return caption.getCaption(capid, newMnemonic);
        }
        else
        {
            return capid;
        }
        
    }
    
    /**
     * @param capid
     * @return the caption, or capid when no caption source is set
     */
    public static String getCaption(String capid)
    {
        if (caption != null)
        {
            return caption.getCaption(capid);
        }
        else
        {
            return capid;
        }
    }
    
    public static int getLanguage()
    {
        if (caption != null)
        {
    		return caption.getLanguage();
        }
        else
        {
            // Without a caption source the language is reported as 3.
            return 3;
        }
    }
    
    public static boolean isWin()
    {
        if (caption != null)
        {
            return caption.isWin();
        }
        else
        {
            // Without a caption source, Windows is assumed only in debug mode.
            if (Debug.isDebug())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
    
    public static boolean isLinux()
    {
        if (caption != null)
        {
            return caption.isLinux();
        }
        else
        {
            return false;
        }
    }
        
    /**
     * show error message on GUI panel
     * @param parent parent component
     * @param e the exception
     */
    public static void showSearchError(Component parent,Exception e)
    {
        Tool.showMessage(parent,e.toString(),getCaption("search.device.title"));
    }
    
    /**
     * 是否允许改端口
     * @return true/false
     */
    public static boolean canChangePort()
    {
        //暂时不允许改端口
        return false;
    }
    
    /**
     * 是否允许读写（写就产生修改端口的问题）
     * @return
     */
    public static boolean canWrite()
    {
        //暂时认为无法SNMP写
        return false;
    }
    
    /**
     * 获得IPV6的扩展面板的宽度
     * @return IPV6的扩展宽度
     */
    public static int getIPv6ExtendWidth()
    {
        if(SnmpTool.supportIpv6())
        {
            // An IPv6 panel widens by 80 pixels only when IPv6 is supported, otherwise it adds
            // nothing.
            return 80;
  		}
        else
        {
            return 0;
        } 
    }
    
    /**
     * add a action to the panel, when press the 'enter' key,then invoke the method actionPerformed
     * @param panel the panel
     * @param action a action
     */
    public static void addEnterAction(JPanel panel,Action action)
    {
        // WHEN_IN_FOCUSED_WINDOW makes Enter work wherever focus is inside the window, not only on
        // the panel.
        InputMap inputMap = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        if (inputMap != null)
        {
            // The key "enterAction" must match the ActionMap key below, or Enter does nothing.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
        }
        ActionMap actionMap = panel.getActionMap();
        if (actionMap != null)
        {
            actionMap.put("enterAction", action);
        }
    }
    
    /**
     * add a action to the panel, when press the 'escape' key,then invoke the method actionPerformed
     * @param panel the panel
     * @param action a action
     */
    public static void addEscapeAction(JPanel panel,Action action)
    {
        InputMap inputMap = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        if (inputMap != null)
        {
            // The key "escapAction" is spelled the same in both maps and must stay matched.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapAction");
        }
        ActionMap actionMap = panel.getActionMap();
        if (actionMap != null)
        {
            actionMap.put("escapAction", action);
        }
    }
}

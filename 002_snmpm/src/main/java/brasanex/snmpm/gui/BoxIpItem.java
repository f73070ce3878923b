package brasanex.snmpm.gui;

/**
 * 地址选项框中的项目
 */

public class BoxIpItem
{
    /**
     * Item ids decide both the caption and equality; any other value gets an empty caption.
     */
    public static final int ID_IPV4 = 1;
    public static final int ID_IPV6 = 2;
    
    /**
     * ipv4 or ipv6
     */
    private int id;
    /**
     * the caption of "ipv4" or "ipv6", empty for other ids
     */
    private String caption;
    /**
     * its panel
     */
    private SearchPanelIP panel;

    /**
     * constructor
     */
    public BoxIpItem(int id, SearchPanelIP panel)
    {
        this.id = id;
        if (id == ID_IPV4)
        {
            caption = GuiTool.getCaption("protocol.ipv4");
        }
        else if (id == ID_IPV6)
        {
            caption = GuiTool.getCaption("protocol.ipv6");
        }
        else
        {
            // An unknown id shows as a blank entry rather than failing.
            caption = "";            
        }
        this.panel = panel;
    }
    
    /**
     * @return the id
     */
    public int getId()
    {
        return id;
    }
    /**
     * @return the panel
     */
    public SearchPanelIP getPanel()
    {
        return panel;
    }
    /**
     * @return the caption of ipv4 or ipv6, empty for other ids
     */
    public String getCaption()
    {
        return caption;
    }
    
    /**
     * the displayed text
     */
    public String toString()
    {
        return caption;
    }
    
    /**
     * Items are equal when their ids match, whatever their panels, so a box treats two IPv4 items
     * as the same entry.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else
        {
            if (obj instanceof BoxIpItem)
            {
                if (id == ((BoxIpItem)obj).id)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
    }
    
    /**
     * Kept consistent with equals: items with the same id always hash alike.
     */
    public int hashCode()
    {
        return id;
    }
    
}

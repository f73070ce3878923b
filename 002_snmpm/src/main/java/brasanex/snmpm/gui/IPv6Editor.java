package brasanex.snmpm.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * The IPv6 address field: as tall as the IPv4 editor and wider by the IPv6 extension (80
 * pixels, see GuiTool.getIPv6ExtendWidth).
 */
public class IPv6Editor extends JTextField
{
    private static final long serialVersionUID = 1L;

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(148 + 80, 26);
    }
}

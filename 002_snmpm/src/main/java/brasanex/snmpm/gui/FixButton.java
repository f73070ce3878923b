/*
 * A raised-bevel button with a fixed size: changeSize takes the larger of a floor size (75 by
 * GuiSize.BUTTON_H, or the values passed in) and the natural preferred size, and the preferred,
 * minimum and maximum getters all return that stored size.
 */
package brasanex.snmpm.gui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * support changing size automatically
 */

public class FixButton extends JButton
{
    private static final long serialVersionUID = 1L;
    /**
     * original width
     */
    private int orgWidth = 75;
    
    /**
     * original high
     */
    private int orgHigh = GuiSize.BUTTON_H;
    
    private int width;
    private int high;

    public FixButton(String text, char mnemonic)
    {
        super(text);
        init(mnemonic);
    }
    
    public FixButton(String text, int width, int high,char mnemonic)
    {
        super(text);
        this.orgWidth = width;
        this.orgHigh = high;
        init(mnemonic);
    }

    private void init(char mnemonic)
    {
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        this.setMargin(new Insets(2,2,2,2));
        this.setMnemonic(mnemonic);
        // Runs after border and margin are set, because both change the natural size read here;
        // the stored size does not follow later text or font changes unless changeSize is called
        // again.
        changeSize();
    }
    
    /**
     * change size
     */
    public void changeSize()
    {
        Dimension d = super.getPreferredSize();
        // Two pixels are added to the natural width, e.g. text needing 90 px gives max(75, 92) =
        // 92.
        width = Math.max(orgWidth, d.width + 2);
        high = Math.max(orgHigh, d.height);
    }
    
    public Dimension getPreferredSize()
    {
        return new Dimension(width,high);
    }
    
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }
    
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
}

/*
 * Lists IP addresses as clickable IPLabel links in one column and sizes the scroll viewport around
 * them. The constructor wraps each string in a label and adds them in order to an SGridLayout with
 * one 200-pixel column and one row per item. The Scrollable methods share itemDim, the widest and
 * tallest label size, which initSize fills in lazily.
 */
package brasanex.snmpm.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class IPPanel extends JPanel implements Scrollable
{
    private static final long serialVersionUID = 1L;

    private ArrayList  list = new ArrayList();

    private Dimension    itemDim = new Dimension( 0, 0 );

    public IPPanel( String[] items )
    {
        for( int i = 0; i < items.length; i++ )
        {
            list.add( new IPLabel( items[i] ) );
        }
        init();
    }

    private void init()
    {
        int[] colWidth = { 200 };
        SGridLayout layout = new SGridLayout( list.size(), colWidth, 0 );
        setLayout( layout );
        for( int i = 0; i < list.size(); i++ )
        {
            add( (IPLabel)list.get( i ) );
        }
    }

    private void initSize()
    {
        // Measures only while either dimension is still zero, so once both are set the cached size
        // is reused. With no items it stays 0 by 0 and is retried on each call.
        if( ( itemDim.width == 0 ) || ( itemDim.height == 0 ) )
        {
            for( int i = 0; i < list.size(); i++ )
            {
                IPLabel ip = (IPLabel)list.get( i );
                Dimension dim = ip.getPreferredSize();
                if( dim.width > itemDim.width )
                {
                    itemDim.width = dim.width;
                }
                if( dim.height > itemDim.height )
                {
                    itemDim.height = dim.height;
                }
            }
        }
    }

    public Dimension getPreferredScrollableViewportSize()
    {
        initSize();
        // Height is one tallest label per item, so three 22-pixel labels ask for 66 pixels.
        return new Dimension( itemDim.width, itemDim.height * list.size() );
    }

    public int getScrollableUnitIncrement(
        Rectangle visibleRect,
        int orientation,
        int direction )
    {
        initSize();
        if( orientation == SwingConstants.VERTICAL )
        {
            // One row plus 5 pixels, which is 27 for 22-high labels; the vertical block step below
            // is six of these, 162.
            return itemDim.height + 5;
        }
        return 8;
    }

    public int getScrollableBlockIncrement(
        Rectangle visibleRect,
        int orientation,
        int direction )
    {
       initSize();
       if( orientation == SwingConstants.VERTICAL )
       {
           return ( itemDim.height + 5 ) * 6;
       }
       return 48;
    }

    public boolean getScrollableTracksViewportWidth()
    {
      // Returning false in both directions lets the scroll pane scroll instead of squeezing the
      // panel into the viewport.
      return false;
    }

    public boolean getScrollableTracksViewportHeight()
    {
      return false;
    }
}

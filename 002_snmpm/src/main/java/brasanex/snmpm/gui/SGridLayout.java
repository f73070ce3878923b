/*
 * Grid layout that places components in row-major order at their preferred sizes. Each column is
 * as wide as its widest member or the starting width given for it, and each row is at least 20
 * pixels tall. layoutContainer and preferredLayoutSize each first widen the shared colWidth and
 * rowHeight arrays from the current components, then either position the components or total the
 * sizes. The arrays only grow, so a component that shrinks leaves its column and row at the larger
 * size. Components past maxRows times cols are neither measured nor placed.
 */
package brasanex.snmpm.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class SGridLayout extends GridLayout
{
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_HGAP = 4;

    private static final int DEFAULT_VGAP = 4;

    private static final int DEFAULT_V = 20;

    private int      cols = 1;

    private int      maxRows = 1;

    private int      rowHeight[];

    private int      colWidth[];

    private int      leftwidth;

    private int      margin;

    public SGridLayout( int maxRows, int colWidth[], int margin )
    {
        // The gaps given to super are read back through getHgap and getVgap; the column count is
        // the length of colWidth.
        super( maxRows, colWidth.length, DEFAULT_HGAP, DEFAULT_VGAP );
        if( maxRows > 0 )
        {
            this.maxRows = maxRows;
        }
        this.cols = colWidth.length;
        this.margin = margin;

        rowHeight = new int[this.maxRows];
        for( int row = 0; row < this.maxRows; row++ )
        {
            rowHeight[row] = DEFAULT_V;
        }

        // The caller's array is stored as given and is widened in place by every layout pass.
        this.colWidth = colWidth;
    }

    public int getMargin()
    {
        return margin;
    }

    public void setMargin( int margin )
    {
        this.margin = margin;
    }

    public void layoutContainer( Container parent )
    {
        synchronized( parent.getTreeLock() )
        {
            int ncomponents = parent.getComponentCount();
            if( ncomponents == 0 )
            {
                return;
            }
            int hgap = getHgap();
            int vgap = getVgap();

            // Components beyond the grid's capacity are left where they are; with maxRows 3 and
            // one column, only the first three are laid out.
            if( ncomponents > maxRows * cols )
            {
                ncomponents = maxRows * cols;
            }

            for( int i = 0; i < ncomponents; i++ )
            {
                Dimension dim = parent.getComponent( i ).getPreferredSize();
                int col = i % cols;
                colWidth[col] = Math.max( colWidth[col], dim.width );
                int row = i / cols;
                rowHeight[row] = Math.max( rowHeight[row], dim.height );
            }
            for ( int i = 0; i < ncomponents; i++ )
            {
                int col = i % cols;
                if( i % 2 == 0 )
                {
                    colWidth[col] = Math.max( colWidth[col], leftwidth );
                }
            }

            Insets insets = parent.getInsets();
            for( int i = 0; i < ncomponents; i++ )
            {
                Component comp = parent.getComponent( i );
                Dimension dim = comp.getPreferredSize();

                int row = i / cols;
                int col = i % cols;
                // x is the left inset plus margin plus every earlier column's width and gap. With
                // columns 100 and 120 and hgap 4, the third column starts 228 pixels past the
                // margin.
                int x = insets.left + margin;
                for( int j = 0; j < col; j++ )
                {
                    x += colWidth[j] + hgap;
                }
                int y = insets.top + margin;
                for( int j = 0; j < row; j++ )
                {
                    y += rowHeight[j] + vgap;
                }
                // Components keep their preferred size rather than filling the cell.
                comp.setBounds( x, y, dim.width, dim.height );
            }
        }
    }

    public Dimension preferredLayoutSize( Container parent )
    {
        synchronized( parent.getTreeLock() )
        {
            int ncomponents = parent.getComponentCount();
            int hgap = getHgap();
            int vgap = getVgap();

            if( ncomponents > maxRows * cols )
            {
                ncomponents = maxRows * cols;
            }

            for( int i = 0; i < ncomponents; i++ )
            {
                Dimension dim = parent.getComponent( i ).getPreferredSize();
                int col = i % cols;
                colWidth[col] = Math.max( colWidth[col], dim.width );
                int row = i / cols;
                rowHeight[row] = Math.max( rowHeight[row], dim.height );
            }
            for ( int i = 0; i < ncomponents; i++ )
            {
                int col = i % cols;
                if( i % 2 == 0 )
                {
                    colWidth[col] = Math.max( colWidth[col], leftwidth );
                }
            }

            int width = 0;
            for( int j = 0; j < cols; j++ )
            {
                width += colWidth[j];
            }
            width += ( cols - 1 ) * hgap;
            int height = 0;
            // Rounds up so that only rows holding a component are counted. With no components this
            // is 0, leaving the column widths as the only content size.
            int realRows = ( ncomponents + cols - 1 ) / cols;
            for( int j = 0; j < realRows; j++ )
            {
                height += rowHeight[j];
            }
            height += Math.max( realRows - 1, 0 ) * vgap;
            Insets insets = parent.getInsets();
            // Example: IPPanel's three 22-high labels in a 200-pixel column give 200 wide by 22 *
            // 3 + 2 * 4 = 74 high, before insets and margins.
            return new Dimension( width + insets.left + insets.right + 2 * margin,
                    height + insets.top + insets.bottom + 2 * margin );
        }
    }

    public Dimension minimumLayoutSize( Container parent )
    {
        return preferredLayoutSize( parent );
    }
}

/*
 * Grid layout for a given number of columns that places components row by row at their preferred
 * sizes. Columns start 100 pixels wide and rows 20 pixels tall, and both grow to fit their largest
 * component. Every even-indexed component also raises its column to at least leftwidth.
 * layoutContainer and preferredLayoutSize run the same widening pass on the shared arrays before
 * positioning or totalling, and those arrays never shrink.
 */
package brasanex.snmpm.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

public class SGridLayoutFix extends GridLayout
{
    private static final long serialVersionUID = 1L;

    private static final int DEFAULT_HGAP = 4;

    private static final int DEFAULT_VGAP = 8;

    private static final int DEFAULT_H = 100;

    private static final int DEFAULT_V = 20;

    private int      cols = 1;

    private int      maxRows = 1;

    private int      rowHeight[];

    private int      colWidth[];

    private int      leftwidth;

    private int      margin;

    /**
     * Uses no margin and the default vertical gap of 8.
     */
    public SGridLayoutFix( int maxRows, int cols, int leftwidth )
    {
        this( maxRows, cols, leftwidth, 0 );
    }

    public SGridLayoutFix( int maxRows, int cols, int leftwidth, int margin )
    {
        this( maxRows, cols, leftwidth, margin, DEFAULT_VGAP );
    }

    public SGridLayoutFix( int maxRows, int cols, int leftwidth, int margin, int vgap )
    {
        super( maxRows, cols, DEFAULT_HGAP, vgap );
        // Counts of zero or less fall back to 1 for the local arrays, while super still receives
        // the values as passed.
        if( maxRows > 0 )
        {
            this.maxRows = maxRows;
        }
        if( cols > 0 )
        {
            this.cols = cols;
        }
        this.leftwidth = leftwidth;
        this.margin = margin;

        rowHeight = new int[this.maxRows];
        for( int row = 0; row < this.maxRows; row++ )
        {
            rowHeight[row] = DEFAULT_V;
        }

        // Every column starts at 100 pixels, so none comes out narrower than that.
        colWidth = new int[this.cols];
        for( int col = 0; col < this.cols; col++ )
        {
            colWidth[col] = DEFAULT_H;
        }
    }

    public int getMargin()
    {
        return margin;
    }

    public void setMargin( int margin )
    {
        this.margin = margin;
    }

    public int getLeftwidth()
    {
        return leftwidth;
    }

    /**
     * Takes effect on the next layout pass, but a column already widened past a smaller new value
     * keeps its width.
     */
    public void setLeftwidth( int leftwidth )
    {
        this.leftwidth = leftwidth;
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
                // With two columns every even index falls in column 0. With three columns, indices
                // 0, 2 and 4 land in columns 0, 2 and 1, so every column is raised.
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
                // Example: four 80 by 22 components, two columns and leftwidth 150 give widths 150
                // and 100 and rows of 22. Component 3 then sits at x 150 + 4 = 154 and y 22 + 8 =
                // 30, past the inset and margin.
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
            int realRows = ( ncomponents + cols - 1 ) / cols;
            for( int j = 0; j < realRows; j++ )
            {
                height += rowHeight[j];
            }
            height += Math.max( realRows - 1, 0 ) * vgap;
            Insets insets = parent.getInsets();
            // The margin is added once on each axis, matching the single left and top offset
            // applied in layoutContainer. The example above gives 254 by 52 plus insets and
            // margin.
            width += insets.left + insets.right + margin;
            height += insets.top + insets.bottom + margin;
            return new Dimension( width, height );
        }
    }

    /**
     * The reported minimum equals the preferred size, so it always covers the full grid.
     */
    public Dimension minimumLayoutSize( Container parent )
    {
        return preferredLayoutSize( parent );
    }
}

package brasanex.snmpm.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import brasanex.tool.OSystem;

public class IPLabel extends JLabel
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared by every instance; deriveFont uses it to turn underlining on for each label's font.
     */
    private static Map  map = new Hashtable();

    static
    {
        map.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
    }

    private Cursor     hand     = new Cursor( Cursor.HAND_CURSOR );

    /**
     * True while the pointer is known to be inside, so the cursor is changed once per crossing
     * rather than on every move.
     */
    private boolean    mouseIn  = false;

    /**
     * Captured on the first mouse move, before the hand cursor is applied, so that leaving can put
     * back the label's own cursor.
     */
    private Cursor     oldCursor = null;

    public IPLabel( String text )
    {
        super(text);
        init();
    }

    private void init()
    {
        Font font = getFont();
        font = font.deriveFont( map );
        setFont( font );
        setForeground( Color.blue);
        addMouseListener( new IPMouseListener() );
        addMouseMotionListener( new IPMouseMotionListener() );
    }

    private void updateColor()
    {
        setForeground( Color.MAGENTA );
        validate();
    }

    private boolean containsScreen( Point screenP )
    {
        // Converts the screen point to label coordinates, because contains expects a point
        // relative to the label's own origin.
        Point zeroP = getLocationOnScreen();
        int x = screenP.x - zeroP.x;
        int y = screenP.y - zeroP.y;
        return contains( x, y );
    }

    private void processMouse( Point screenP )
    {
        if( oldCursor == null )
        {
            oldCursor = getCursor();
        }
        if( containsScreen( screenP ) )
        {
            if( !mouseIn )
            {
                mouseIn = true;
                setCursor( hand );
            }
        }
        else if( mouseIn )
        {
            mouseIn = false;
            setCursor( oldCursor );
        }
    }

    public void processMouseClicked( MouseEvent e )
    {
        String ip = getText();
        gotoLink( ip );
    }

    private void gotoLink( String ip )
    {
        // Stays null when none of the three platforms match; the launch is then skipped, but the
        // label still turns magenta.
        String[] command = null;
        String url = new StringBuilder( "http://" ).append( ip ).toString();
        if( GuiTool.isWin() )
        {
            command = new String[] { "explorer", url };
        }
        else if( GuiTool.isLinux() )
        {
            command = new String[] { "firefox", url };
        }
        else if ( OSystem.isMAC() )
        {
            command = new String[] { "open", "-a", "Safari", url };
        }
        if( command != null )
        {
            Runtime run = Runtime.getRuntime();
            try
            {
                run.exec( command );
            }
            catch( IOException e )
            {
                // On failure the dialog is titled with the address, and the method returns before
                // recolouring, so the link stays blue.
                JOptionPane.showMessageDialog( this, e.getMessage(), getText(), JOptionPane.ERROR_MESSAGE );
                return;
            }
        }
        updateColor();
    }

    @Override
    public Dimension getPreferredSize()
    {
        String str = getText();
        int charlen = str.length();
        Dimension dim = new Dimension( Math.max( charlen * 8, 80 ), 22 );
        return dim;
    }

    @Override
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    private class IPMouseListener implements MouseListener
    {
        public void mouseClicked( MouseEvent e )
        {
            processMouseClicked( e );
        }

        public void mousePressed( MouseEvent e )
        {
        }

        public void mouseReleased( MouseEvent e )
        {
        }

        public void mouseEntered( MouseEvent e )
        {
        }

        public void mouseExited( MouseEvent e )
        {
        }
    }

    private class IPMouseMotionListener implements MouseMotionListener
    {
        public void mouseDragged( MouseEvent e )
        {
        }

        public void mouseMoved( MouseEvent e )
        {
            // Screen coordinates are passed because containsScreen compares them against
            // getLocationOnScreen.
            Point p = e.getLocationOnScreen();
            processMouse( p );
        }
    }
}

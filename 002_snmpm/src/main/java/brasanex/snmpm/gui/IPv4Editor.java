/*
 * Extends IPAddressEditor so that each key release in any of its four number fields is also passed
 * to one optional outside KeyListener. The parent's own handling runs first.
 */
package brasanex.snmpm.gui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class IPv4Editor extends IPAddressEditor
{
    private static final long serialVersionUID = 1L;

    private KeyListener    listener;

    public IPv4Editor()
    {
    }

    public void addEditKeyListener( KeyListener listener )
    {
        // Holds a single listener: a later call replaces the earlier one, and null turns
        // forwarding off.
        this.listener = listener;
    }

    @Override
    void digitalText1_keyReleased( KeyEvent e )
    {
        super.digitalText1_keyReleased( e );
        fireListener( e );
    }

    @Override
    void digitalText2_keyReleased( KeyEvent e )
    {
        super.digitalText2_keyReleased( e );
        fireListener( e );
    }

    @Override
    void digitalText3_keyReleased( KeyEvent e )
    {
        super.digitalText3_keyReleased( e );
        fireListener( e );
    }

    @Override
    void digitalText4_keyReleased( KeyEvent e )
    {
        super.digitalText4_keyReleased( e );
        fireListener( e );
    }

    private void fireListener( KeyEvent e )
    {
        if( listener != null )
        {
            listener.keyReleased( e );
        }
    }
}

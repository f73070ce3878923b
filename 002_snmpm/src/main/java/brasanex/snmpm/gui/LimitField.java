/*
 * Text field whose content must satisfy a FieldFormatter. Text set in code is checked and
 * formatted, keystrokes that make the text invalid are undone, and the text is reformatted when
 * focus is lost.
 */
package brasanex.snmpm.gui;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class LimitField extends JTextField
{
    private static final long serialVersionUID = 1L;

    private FieldFormatter  format;

    public LimitField( FieldFormatter format )
    {
        this( format, null, 0 );
    }

    public LimitField( FieldFormatter format, String text )
    {
        this( format, text, 0 );
    }

    public LimitField( FieldFormatter format, int columns )
    {
        this( format, null, columns );
    }

    public LimitField( FieldFormatter format,
                       String text, int columns )
    {
        // The text goes to super as null and is set only after format is assigned, because the
        // overridden setText reads format.
        super(null, columns );
        this.format = format;
        setText( text );
    }

    /**
     * Sets the formatted text; text the formatter rejects is ignored.
     *
     * @param t the new text to be set
     */
    public void setText( String t )
    {
        if( format.valid( t ) )
        {
            super.setText( format.format( t ) );
        }
    }

    @Override
    protected void processKeyEvent( KeyEvent e )
    {
        String old = getText();
        int pos = getCaretPosition();
        super.processKeyEvent( e );
        // Only an edit that changed the text is checked. With a three-digit integer formatter,
        // typing 4 into "123" gives "1234", which process rolls back to "123" with the caret where
        // it was.
        if( !old.equals( getText() ) )
        {
            process( old, pos );
        }
    }

    private void process(String old, int pos)
    {
        String str = getText();
        if( !format.valid( str ) )
        {
            // The rollback goes through setText, so the old text is validated and formatted again.
            setText( old );
            setCaretPosition( pos );
        }
    }

    protected void processFocusEvent( FocusEvent e )
    {
        super.processFocusEvent( e );
        int id = e.getID();
        switch( id )
        {
          case FocusEvent.FOCUS_LOST:
              setText( format.format( getText() ) );
              break;
          default:
              break;
        }
    }


    public Dimension getPreferredSize()
    {
        int charlen = getColumns();
        // Eight pixels per column, at least 80 wide and 22 high; zero columns give 80 by 22.
        Dimension dim = new Dimension( Math.max( charlen * 8, 80 ), 22 );
        return dim;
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

package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers ShowCalendarRunner to the event queue instead of running it inside this click.
 */
final class CalendarItemListener extends BaseActionListener {
	private Manager2 owner;
	
	CalendarItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new ShowCalendarRunner(this.owner));
    }
}

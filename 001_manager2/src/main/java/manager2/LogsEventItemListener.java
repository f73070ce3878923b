package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers ShowEventLogRunner to the event queue instead of running it inside this click.
 */
final class LogsEventItemListener extends BaseActionListener {
	private Manager2 owner;
	
	LogsEventItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new ShowEventLogRunner(this.owner));
    }
}

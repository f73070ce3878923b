package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers ShowInternalAlarmRunner to the event queue instead of running it inside this click.
 */
final class InternalAlarmItemListener extends BaseActionListener {
	private Manager2 owner;
	
	InternalAlarmItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new ShowInternalAlarmRunner(this.owner));
    }
}

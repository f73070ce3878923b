package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers Manager2Closure19 to the event queue instead of running it inside this click.
 */
final class Manager2Closure82 extends BaseActionListener {
	private Manager2 owner;
	
	Manager2Closure82(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new Manager2Closure19(this.owner));
    }
}

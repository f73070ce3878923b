package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers Manager2$74 to the event queue, which then calls Manager2.showRenameDialog.
 */
final class Manager2Closure92 extends BaseActionListener {
	private Manager2 owner;
	
	Manager2Closure92(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new Manager2$74(this.owner));
    }
}

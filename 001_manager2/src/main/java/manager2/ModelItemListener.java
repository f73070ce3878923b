package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers ShowRenameRunner to the event queue, which then calls Manager2.showRenameDialog.
 */
final class ModelItemListener extends BaseActionListener {
	private Manager2 owner;
	
	ModelItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new ShowRenameRunner(this.owner));
    }
}

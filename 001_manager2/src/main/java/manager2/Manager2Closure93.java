package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers Manager2$85 to the event queue, which then opens the LAN wake-up dialog.
 */
final class Manager2Closure93 extends BaseActionListener {
	private Manager2 owner;
	
	Manager2Closure93(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new Manager2$85(this.owner));
    }
}

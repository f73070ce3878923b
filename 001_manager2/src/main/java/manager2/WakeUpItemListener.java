package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

/**
 * Defers ShowLanWakeUpRunner to the event queue, which then opens the LAN wake-up dialog.
 */
final class WakeUpItemListener extends BaseActionListener {
	private Manager2 owner;
	
	WakeUpItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Because of invokeLater, the work runs after the current event handling finishes.
        SwingUtilities.invokeLater(new ShowLanWakeUpRunner(this.owner));
    }
}

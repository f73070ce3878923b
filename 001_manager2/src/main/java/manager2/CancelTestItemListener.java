package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Sends the cancel-test (CT) command on click. The owner argument is accepted but never stored.
 */
final class CancelTestItemListener extends BaseActionListener {
	
	CancelTestItemListener(Manager2 owner){
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        Manager2.sendCtCommand();
    }
}

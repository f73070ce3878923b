package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Switches the shared page to 11 on click. It skips the refresh when page 11 is already showing.
 */
final class PortugueseItemListener extends BaseActionListener {
	private Manager2 owner;
	
	PortugueseItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // The static index is shared by every page listener, so the refresh follows only a real
        // change.
        if( Manager2.languageIndex != 11 ) {
            Manager2.languageIndex = 11;
            this.owner.refreshAll();
        }
    }
}

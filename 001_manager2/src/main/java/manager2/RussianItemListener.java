package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Switches the shared page to 10 on click. It skips the refresh when page 10 is already showing.
 */
final class RussianItemListener extends BaseActionListener {
	private Manager2 owner;
	
	RussianItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // The static index is shared by every page listener, so the refresh follows only a real
        // change.
        if( Manager2.languageIndex != 10 ) {
            Manager2.languageIndex = 10;
            this.owner.refreshAll();
        }
    }
}

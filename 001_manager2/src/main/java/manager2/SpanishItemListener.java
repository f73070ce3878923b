package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Switches the shared page to 7 on click. It skips the refresh when page 7 is already showing.
 */
final class SpanishItemListener extends BaseActionListener {
	private Manager2 owner;
	
	SpanishItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // The static index is shared by every page listener, so the refresh follows only a real
        // change.
        if( Manager2.languageIndex != 7 ) {
            Manager2.languageIndex = 7;
            this.owner.refreshAll();
        }
    }
}

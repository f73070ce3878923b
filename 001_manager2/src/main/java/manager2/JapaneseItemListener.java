package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Switches the shared page to 2 on click. Unlike its neighbours it targets index 2, not the next
 * number.
 */
final class JapaneseItemListener extends BaseActionListener {
	private Manager2 owner;
	
	JapaneseItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // The static index is shared by every page listener, so the refresh follows only a real
        // change.
        if( Manager2.languageIndex != 2 ) {
            Manager2.languageIndex = 2;
            this.owner.refreshAll();
        }
    }
}

package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Switches the shared page to 6 on click. It skips the refresh when page 6 is already showing.
 */
final class ItalianItemListener extends BaseActionListener {
	private Manager2 owner;
	
	ItalianItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // Assigning the same index again would rebuild the page for nothing, so the guard blocks
        // it.
        if( Manager2.languageIndex != 6 ) {
            Manager2.languageIndex = 6;
            this.owner.refreshAll();
        }
    }
}

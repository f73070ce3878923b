package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Opens the About dialog on click.
 */
final class AboutItemListener extends BaseActionListener {
	private Manager2 owner;
	
	AboutItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        // The dialog is parented to the static main frame, so it does not use this listener's
        // owner.
        Manager2.showDialog(new Dialog_About(Manager2.mainFrame));
    }
}

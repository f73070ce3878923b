package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Opens the outlet control dialog on click, parented to the static main frame.
 */
final class OutletItemListener extends BaseActionListener {
	private Manager2 owner;
	
	OutletItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        final Dialog_OutletControl dialog;
        // The local variable is only assigned here and is not read afterwards.
        Manager2.showDialog(dialog = new Dialog_OutletControl(Manager2.mainFrame));
    }
}

package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Opens the battery control settings dialog on click, parented to the static main frame.
 */
final class BatteryCtlParaItemListener extends BaseActionListener {
	private Manager2 owner;
	
	BatteryCtlParaItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        final Dialog_BatteryCtlSetting dialog;
        // The local variable is only assigned here and is not read afterwards.
        Manager2.showDialog(dialog = new Dialog_BatteryCtlSetting(Manager2.mainFrame));
    }
}

package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseActionListener;

/**
 * Opens the test settings dialog on click, parented to the static main frame.
 */
final class BatTestSettingItemListener extends BaseActionListener {
	private Manager2 owner;
	
	BatTestSettingItemListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void actionPerformed( final ActionEvent e ) {
        super.actionPerformed(e);
        final Dialog_TestSetting dialog;
        // The local variable is only assigned here and is not read afterwards.
        Manager2.showDialog(dialog = new Dialog_TestSetting(Manager2.mainFrame));
    }
}

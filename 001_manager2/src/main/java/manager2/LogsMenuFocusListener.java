package manager2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus gained on its component to the static Manager2.onEventFocus.
 */
final class LogsMenuFocusListener extends FocusAdapter {
	private Manager2 owner;
	
	LogsMenuFocusListener(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void focusGained(FocusEvent fe) {
    	Manager2.updateLogsMenu();
    }
}

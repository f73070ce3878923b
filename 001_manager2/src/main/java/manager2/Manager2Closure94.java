package manager2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Forwards focus gained on its component to the static Manager2.onEventFocus.
 */
final class Manager2Closure94 extends FocusAdapter {
	private Manager2 owner;
	
	Manager2Closure94(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public void focusGained(FocusEvent fe) {
    	Manager2.refreshDeviceMenusC();
    }
}

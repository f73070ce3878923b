/*
 * A wizard change event that carries the old and new page keys and has a WizardPageList as its
 * source. remainOldState cancels a move by resetting the new key to the old one and stepping the
 * list's current index back by one, never below zero.
 */
package wizard;

import javax.swing.event.ChangeEvent;

import unnamed.WizardPageList;

public class WizardChangeEvent extends ChangeEvent {
	private static final long serialVersionUID = 1L;

	private final String oldState;
	private String newState;

	public String getOldState() {
		return oldState;
	}

	public String getNewState() {
		return newState;
	}

	public void remainOldState() {
		newState = oldState;
		
		WizardPageList pageList = getSource();
		if (pageList.currentIndex > 0) {
			pageList.currentIndex--;
		}
	}

	public WizardChangeEvent(WizardPageList source, String oldState,
			String newState) {
		super(source);
		this.oldState = oldState;
		this.newState = newState;
	}

	@Override
	public WizardPageList getSource() {
		return (WizardPageList) super.getSource();
	}

}

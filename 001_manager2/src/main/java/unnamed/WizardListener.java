/*
 * Callbacks a wizard uses to refresh its buttons and report forward-navigation start and end.
 */
package unnamed;

import javax.swing.event.ChangeEvent;

public interface WizardListener
{
	public void onUpdateButton();
	public void onForwardStart(ChangeEvent ev);
	public void onForwardEnd(ChangeEvent ev);
}

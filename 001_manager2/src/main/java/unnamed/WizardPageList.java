/*
 * Ordered set of wizard pages with a cursor: keys keeps insertion order for navigation, while
 * pages maps each key to its page. goForward either advances the cursor and tells the listener
 * directly, or hands the move to the current page's forwardTask.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import wizard.WizardChangeEvent;
import wizard.page.AbWizardPage;

public final class WizardPageList {
	public ArrayList<String>	keys;
	public Map<String, AbWizardPage>	pages;
	//0 based
	public int	currentIndex;
	public WizardListener	listener;

	public WizardPageList()
	{
		keys = new ArrayList<String>();
		pages = new TreeMap<String, AbWizardPage>();
	}

	public final void addPage(String key, AbWizardPage page)
	{
		// A repeated key is ignored with a console message, so the first page added under a key
		// stays.
		AbWizardPage p = pages.get(key);
		if ( p == null )	{
			keys.add(key);
			pages.put(key, page);
		} else {
			System.out.println("NONOOOOOOOOO!!!!!");
		}
	}

	public final boolean isLastPage()
	{
		if ( currentIndex == keys.size() - 1 )
			return	true;

		return	false;
	}

	public final AbWizardPage getPage(String key)
	{
		return	pages.get(key);
	}

	/**goto next page
	 *@param runTask true, run forward task; false, do not
	 */
	public final String goForward(boolean runTask)
	{
		// On the last page the cursor doesn't move and null is returned, whether or not the task
		// runs.
		if ( currentIndex >= 0 && currentIndex == keys.size() - 1 ) {
			String key = keys.get(currentIndex);
			AbWizardPage curP = pages.get(key);
			if ( runTask && curP != null ) {
				curP.forwardTask(listener, new WizardChangeEvent(this, key, null));
			} else {
				if ( listener != null )	{
					listener.onForwardEnd(new WizardChangeEvent(this, key, null));
				}
			}
		} else if ( currentIndex >= 0 && currentIndex < keys.size() - 1 ) {
			String old = keys.get(currentIndex);
			String key = keys.get(currentIndex+1);
			// Example: keys a, b, c at index 0: goForward(false) moves to index 1 and returns "b";
			// goForward(true) also returns "b" but leaves the index at 0, passing the old and next
			// keys to page a's forwardTask.
			if (runTask)	{
				AbWizardPage oldP = pages.get(old);
				if ( oldP != null )	{
					oldP.forwardTask(listener, new WizardChangeEvent(this, old, key));
				}
			} else {
				currentIndex++;
				if ( listener != null )	{
					listener.onForwardEnd(new WizardChangeEvent(this, old, key));
				}
			}
			return key;
		}

		return	null;
	}

}

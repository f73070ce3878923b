package manager2;

/**
 * A Runnable that calls Manager2.showToolbarCalendar on the owner when it runs.
 */
final class ToolbarCalendarRunner implements Runnable
{
	private Manager2 owner;
	
	ToolbarCalendarRunner(Manager2 owner){
		this.owner = owner;
	}
    
    @Override
    public final void run()
    {
        Manager2.showToolbarCalendar(owner);
    }
}

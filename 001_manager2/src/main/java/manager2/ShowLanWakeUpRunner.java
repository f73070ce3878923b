package manager2;

/**
 * Queued by WakeUpItemListener and opens the LAN wake-up dialog later.
 */
final class ShowLanWakeUpRunner implements Runnable
{
	private Manager2 owner;
	
	ShowLanWakeUpRunner(Manager2 owner){
		this.owner = owner;
	}
    
    @Override
    public final void run()
    {
        Manager2.showDialog(new Dialog_LANWakeUp(Manager2.mainFrame));
    }
}

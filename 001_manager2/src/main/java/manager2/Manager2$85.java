package manager2;

/**
 * Queued by Manager2Closure93 and opens the LAN wake-up dialog later.
 */
final class Manager2$85 implements Runnable
{
	private Manager2 owner;
	
	Manager2$85(Manager2 owner){
		this.owner = owner;
	}
    
    @Override
    public final void run()
    {
        Manager2.showDialog(new Dialog_LANWakeUp(Manager2.mainFrame));
    }
}

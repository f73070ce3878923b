package manager2;

/**
 * Queued by Manager2Closure92 and runs Manager2.showRenameDialog on the owner later.
 */
final class Manager2$74 implements Runnable
{
	private Manager2 owner;
	
	Manager2$74(Manager2 owner){
		this.owner = owner;
	}
    
    @Override
    public final void run()
    {
        Manager2.showRenameDialog(owner);
    }
}

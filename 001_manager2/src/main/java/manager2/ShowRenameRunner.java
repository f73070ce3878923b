package manager2;

/**
 * Queued by ModelItemListener and runs Manager2.showRenameDialog on the owner later.
 */
final class ShowRenameRunner implements Runnable
{
	private Manager2 owner;
	
	ShowRenameRunner(Manager2 owner){
		this.owner = owner;
	}
    
    @Override
    public final void run()
    {
        Manager2.showRenameDialog(owner);
    }
}

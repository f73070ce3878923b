package manager2;

/**
 * A Runnable that calls Manager2.startAutoSearch on the owner when it runs.
 */
final class StartAutoSearchRunner implements Runnable
{
	private Manager2 owner;
	
	StartAutoSearchRunner(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public final void run()
    {
        Manager2.startAutoSearch(owner);
    }
}

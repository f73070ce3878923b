package manager2;

/**
 * A Runnable that calls Manager2.startAutoSearch on the owner when it runs.
 */
final class Manager2Closure96 implements Runnable
{
	private Manager2 owner;
	
	Manager2Closure96(Manager2 owner){
		this.owner = owner;
	}

    @Override
    public final void run()
    {
        Manager2.startAutoSearch(owner);
    }
}

package manager2;

final class Manager2$13 implements Runnable
{
  private Manager2 owner;

  Manager2$13(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's stopAndExit step; queued by Manager2Closure35.
    Manager2.stopAndExit(owner);
  }
}

package manager2;

final class StopAndExitRunner implements Runnable
{
  private Manager2 owner;

  StopAndExitRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's stopAndExit step; queued by ExitItemListener.
    Manager2.stopAndExit(owner);
  }
}

package manager2;

final class ShowShutdownArgRunner implements Runnable
{
  private Manager2 owner;

  ShowShutdownArgRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showShutdownArgDialog step; queued by ShutdownArgItemListener.
    Manager2.showShutdownArgDialog(owner);
  }
}

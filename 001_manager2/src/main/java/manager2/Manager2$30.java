package manager2;

final class Manager2$30 implements Runnable
{
  private Manager2 owner;

  Manager2$30(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showShutdownArgDialog step; queued by Manager2Closure42.
    Manager2.showShutdownArgDialog(owner);
  }
}

package manager2;

final class Manager2$105 implements Runnable
{
  private Manager2 owner;

  Manager2$105(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showAdvanceDialog step; queued by Manager2Closure61.
    Manager2.showAdvanceDialog(owner);
  }
}

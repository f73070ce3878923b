package manager2;

final class Manager2$52 implements Runnable
{
  private Manager2 owner;

  Manager2$52(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showMailDialog step; queued by Manager2Closure44.
    Manager2.showMailDialog(owner);
  }
}

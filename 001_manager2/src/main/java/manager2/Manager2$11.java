package manager2;

final class Manager2$11 implements Runnable
{
  private Manager2 owner;

  Manager2$11(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showComPortDialog step; queued by Manager2Closure34.
    Manager2.showComPortDialog(owner);
  }
}

package manager2;

final class Manager2$12 implements Runnable
{
  private Manager2 owner;

  Manager2$12(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's applyAcceptControl step; queued by Manager2Closure36.
    Manager2.applyAcceptControl(owner);
  }
}

package manager2;

final class ApplyAcceptControlRunner implements Runnable
{
  private Manager2 owner;

  ApplyAcceptControlRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's applyAcceptControl step; queued by AcceptControlItemListener.
    Manager2.applyAcceptControl(owner);
  }
}

package manager2;

final class ApplyAcceptControlRunner implements Runnable
{
  private Manager2 owner;
  private boolean selected;

  ApplyAcceptControlRunner(Manager2 owner, boolean selected)
  {
    this.owner = owner;
    this.selected = selected;
  }

  public final void run()
  {
    // Runs the owner's applyAcceptControl step; queued by AcceptControlItemListener.
    Manager2.applyAcceptControl(owner, selected);
  }
}

package manager2;

final class ShowMailRunner implements Runnable
{
  private Manager2 owner;

  ShowMailRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showMailDialog step; queued by SmtpItemListener.
    Manager2.showMailDialog(owner);
  }
}

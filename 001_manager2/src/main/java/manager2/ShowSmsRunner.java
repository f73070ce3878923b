package manager2;

final class ShowSmsRunner implements Runnable
{
  private Manager2 owner;

  ShowSmsRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showSmsDialog step; queued by SmsItemListener.
    Manager2.showSmsDialog(owner);
  }
}

package manager2;

final class ShowHistoryRunner implements Runnable
{
  private Manager2 owner;

  ShowHistoryRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showHistoryDialog step; queued by RecordsItemListener.
    Manager2.showHistoryDialog(owner);
  }
}

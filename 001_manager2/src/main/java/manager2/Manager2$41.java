package manager2;

final class Manager2$41 implements Runnable
{
  private Manager2 owner;

  Manager2$41(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showHistoryDialog step; queued by Manager2Closure43.
    Manager2.showHistoryDialog(owner);
  }
}

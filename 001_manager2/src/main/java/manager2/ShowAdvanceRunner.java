package manager2;

final class ShowAdvanceRunner implements Runnable
{
  private Manager2 owner;

  ShowAdvanceRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showAdvanceDialog step; queued by AdvanceItemListener.
    Manager2.showAdvanceDialog(owner);
  }
}

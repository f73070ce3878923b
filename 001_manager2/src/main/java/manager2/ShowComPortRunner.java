package manager2;

final class ShowComPortRunner implements Runnable
{
  private Manager2 owner;

  ShowComPortRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showComPortDialog step; queued by ComPortItemListener.
    Manager2.showComPortDialog(owner);
  }
}

package manager2;

final class ShowEventLogRunner implements Runnable
{
  private Manager2 owner;

  ShowEventLogRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showEventLogDialog step when this task is executed.
    Manager2.showEventLogDialog(owner);
  }
}

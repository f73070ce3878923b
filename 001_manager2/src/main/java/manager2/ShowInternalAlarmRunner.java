package manager2;

final class ShowInternalAlarmRunner implements Runnable
{
  private Manager2 owner;

  ShowInternalAlarmRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showInternalAlarmDialog step when this task is executed.
    Manager2.showInternalAlarmDialog(owner);
  }
}

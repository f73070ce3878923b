package manager2;

final class Manager2Closure16 implements Runnable
{
  private Manager2 owner;

  Manager2Closure16(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showInternalAlarmDialog step when this task is executed.
    Manager2.showInternalAlarmDialog(owner);
  }
}

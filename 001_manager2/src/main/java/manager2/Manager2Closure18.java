package manager2;

final class Manager2Closure18 implements Runnable
{
  private Manager2 owner;

  Manager2Closure18(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showOnOffScheduleDialog step when this task is executed.
    Manager2.showOnOffScheduleDialog(owner);
  }
}

package manager2;

final class Manager2Closure19 implements Runnable
{
  private Manager2 owner;

  Manager2Closure19(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showSelfTestScheduleDialog step when this task is executed.
    Manager2.showSelfTestScheduleDialog(owner);
  }
}

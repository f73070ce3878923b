package manager2;

final class ShowSelfTestScheduleRunner implements Runnable
{
  private Manager2 owner;

  ShowSelfTestScheduleRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showSelfTestScheduleDialog step when this task is executed.
    Manager2.showSelfTestScheduleDialog(owner);
  }
}

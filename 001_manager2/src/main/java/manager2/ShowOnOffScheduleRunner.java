package manager2;

final class ShowOnOffScheduleRunner implements Runnable
{
  private Manager2 owner;

  ShowOnOffScheduleRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showOnOffScheduleDialog step when this task is executed.
    Manager2.showOnOffScheduleDialog(owner);
  }
}

package manager2;

final class Manager2Closure22 implements Runnable
{
  private Manager2 owner;

  Manager2Closure22(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showCalendarDialog step when this task is executed.
    Manager2.showCalendarDialog(owner);
  }
}

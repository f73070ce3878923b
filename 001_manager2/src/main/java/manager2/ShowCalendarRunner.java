package manager2;

final class ShowCalendarRunner implements Runnable
{
  private Manager2 owner;

  ShowCalendarRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showCalendarDialog step when this task is executed.
    Manager2.showCalendarDialog(owner);
  }
}

package manager2;

final class ToolbarEventLogRunner implements Runnable
{
  private Manager2 owner;

  ToolbarEventLogRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarEventLog step when this task is executed.
    Manager2.showToolbarEventLog(owner);
  }
}

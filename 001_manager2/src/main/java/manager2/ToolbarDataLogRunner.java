package manager2;

final class ToolbarDataLogRunner implements Runnable
{
  private Manager2 owner;

  ToolbarDataLogRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarDataLog step when this task is executed.
    Manager2.showToolbarDataLog(owner);
  }
}

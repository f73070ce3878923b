package manager2;

final class ToolbarHelpRunner implements Runnable
{
  private Manager2 owner;

  ToolbarHelpRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarHelp step when this task is executed.
    Manager2.showToolbarHelp(owner);
  }
}

package manager2;

final class Manager2Closure103 implements Runnable
{
  private Manager2 owner;

  Manager2Closure103(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarHelp step when this task is executed.
    Manager2.showToolbarHelp(owner);
  }
}

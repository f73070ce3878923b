package manager2;

final class Manager2Closure102 implements Runnable
{
  private Manager2 owner;

  Manager2Closure102(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarDataLog step when this task is executed.
    Manager2.showToolbarDataLog(owner);
  }
}

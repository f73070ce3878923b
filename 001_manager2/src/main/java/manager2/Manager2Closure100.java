package manager2;

final class Manager2Closure100 implements Runnable
{
  private Manager2 owner;

  Manager2Closure100(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showToolbarEventSetting step when this task is executed.
    Manager2.showToolbarEventSetting(owner);
  }
}

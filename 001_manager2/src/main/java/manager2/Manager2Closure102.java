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
    // Runs the owner's access$3800 step when this task is executed.
    Manager2.access$3800(owner);
  }
}

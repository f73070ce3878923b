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
    // Runs the owner's access$3900 step when this task is executed.
    Manager2.access$3900(owner);
  }
}

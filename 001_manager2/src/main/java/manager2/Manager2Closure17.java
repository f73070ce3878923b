package manager2;

final class Manager2Closure17 implements Runnable
{
  private Manager2 owner;

  Manager2Closure17(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showDataLogDialog step when this task is executed.
    Manager2.showDataLogDialog(owner);
  }
}

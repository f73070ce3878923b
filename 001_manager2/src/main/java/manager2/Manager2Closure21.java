package manager2;

final class Manager2Closure21 implements Runnable
{
  private Manager2 owner;

  Manager2Closure21(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showTestNowDialog step when this task is executed.
    Manager2.showTestNowDialog(owner);
  }
}

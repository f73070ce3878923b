package manager2;

final class Manager2Closure24 implements Runnable
{
  private Manager2 owner;

  Manager2Closure24(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showUpsControlDialog step when this task is executed.
    Manager2.showUpsControlDialog(owner);
  }
}

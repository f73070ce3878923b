package manager2;

final class Manager2Closure25 implements Runnable
{
  private Manager2 owner;

  Manager2Closure25(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showLightingDialog step when this task is executed.
    Manager2.showLightingDialog(owner);
  }
}

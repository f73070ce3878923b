package manager2;

final class ShowLightingRunner implements Runnable
{
  private Manager2 owner;

  ShowLightingRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showLightingDialog step when this task is executed.
    Manager2.showLightingDialog(owner);
  }
}

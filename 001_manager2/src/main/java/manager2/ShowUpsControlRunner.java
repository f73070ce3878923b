package manager2;

final class ShowUpsControlRunner implements Runnable
{
  private Manager2 owner;

  ShowUpsControlRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showUpsControlDialog step when this task is executed.
    Manager2.showUpsControlDialog(owner);
  }
}

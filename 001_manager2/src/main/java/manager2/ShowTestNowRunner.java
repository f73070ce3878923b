package manager2;

final class ShowTestNowRunner implements Runnable
{
  private Manager2 owner;

  ShowTestNowRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showTestNowDialog step when this task is executed.
    Manager2.showTestNowDialog(owner);
  }
}

package manager2;

final class ShowDataLogRunner implements Runnable
{
  private Manager2 owner;

  ShowDataLogRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showDataLogDialog step when this task is executed.
    Manager2.showDataLogDialog(owner);
  }
}

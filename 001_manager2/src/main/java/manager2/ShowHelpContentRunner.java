package manager2;

final class ShowHelpContentRunner implements Runnable
{
  private Manager2 owner;

  ShowHelpContentRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showHelpContent step when this task is executed.
    Manager2.showHelpContent(owner);
  }
}

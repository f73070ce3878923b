package manager2;

final class ShowRootDialogRunner implements Runnable
{
  private Manager2 owner;

  ShowRootDialogRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    Manager2.showRootDialog(owner);
  }
}

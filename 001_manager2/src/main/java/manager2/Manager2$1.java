package manager2;

final class Manager2$1 implements Runnable
{
  private Manager2 owner;

  Manager2$1(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    Manager2.showRootDialog(owner);
  }
}

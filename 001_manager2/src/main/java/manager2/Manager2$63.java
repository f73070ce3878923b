package manager2;

final class Manager2$63 implements Runnable
{
  private Manager2 owner;

  Manager2$63(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showSmsDialog step; queued by Manager2Closure45.
    Manager2.showSmsDialog(owner);
  }
}

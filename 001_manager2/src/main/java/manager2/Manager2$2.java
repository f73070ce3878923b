package manager2;

final class Manager2$2 implements Runnable
{
  private Manager2 owner;

  Manager2$2(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showManualAgentDialog step; queued by Manager2Closure32.
    Manager2.showManualAgentDialog(owner);
  }
}

package manager2;

final class ShowManualAgentRunner implements Runnable
{
  private Manager2 owner;

  ShowManualAgentRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's showManualAgentDialog step; queued by CustomAgentItemListener.
    Manager2.showManualAgentDialog(owner);
  }
}

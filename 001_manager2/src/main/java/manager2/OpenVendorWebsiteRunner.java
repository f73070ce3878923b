package manager2;

final class OpenVendorWebsiteRunner implements Runnable
{
  private Manager2 owner;

  OpenVendorWebsiteRunner(Manager2 owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Runs the owner's openVendorWebsite step when this task is executed.
    Manager2.openVendorWebsite(owner);
  }
}

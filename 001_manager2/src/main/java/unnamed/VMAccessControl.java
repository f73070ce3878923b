package unnamed;

/**
 * Enables the VM view's buttons for the row selected in its table.
 */
public interface VMAccessControl {

	public void updateAccess();
}

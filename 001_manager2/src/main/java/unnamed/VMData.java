package unnamed;

import manager2.vm.VMConst.ProductType;

/**
 * One row of the VM view's table: a center, a host of a center or a standalone host.
 */
public class VMData {

	public ProductType productType;
	/** The center's or standalone host's IP, or the host's name in its center. */
	public String id;
	/** The IP of the host's center; null for centers and standalone hosts. */
	public String parentId;
	/** Whether the agent's last login or host listing reached it. */
	public boolean reachable;

	public VMData(ProductType productType, String id, String parentId, boolean reachable) {
		this.productType = productType;
		this.id = id;
		this.parentId = parentId;
		this.reachable = reachable;
	}
}

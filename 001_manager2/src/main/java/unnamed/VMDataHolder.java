package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import manager2.vm.VMConst.ProductType;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;

/**
 * The rows of the VM view's table, read from the agent: each center followed by its hosts, then
 * the standalone hosts.
 */
public class VMDataHolder {

	public static final VMDataHolder instance = new VMDataHolder();

	public List getDataSource() {
		List rows = new ArrayList();
		Map centers = ManagerHelper.getVCenters();
		if (centers != null) {
			for (Iterator it = centers.values().iterator(); it.hasNext();) {
				VCenter center = (VCenter) it.next();
				rows.add(new VMData(ProductType.Center, center.getIp(), null, center.connection));
				Map hosts = center.getHosts();
				if (hosts == null)
					continue;
				for (Iterator h = hosts.entrySet().iterator(); h.hasNext();) {
					Map.Entry entry = (Map.Entry) h.next();
					VMHost host = (VMHost) entry.getValue();
					rows.add(new VMData(ProductType.Host, (String) entry.getKey(), center.getIp(), host.connection));
				}
			}
		}
		Map hosts = ManagerHelper.getVmHosts();
		if (hosts != null) {
			for (Iterator it = hosts.values().iterator(); it.hasNext();) {
				VMHost host = (VMHost) it.next();
				rows.add(new VMData(ProductType.Host, host.getIp(), null, host.connection));
			}
		}
		return rows;
	}
}

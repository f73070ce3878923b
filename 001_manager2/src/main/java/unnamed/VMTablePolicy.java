package unnamed;

import gui.common.table.GuiBasicTablePolicy;
import gui.common.table.GuiColumnSpec;

import manager2.vm.VMConst.ProductType;

/**
 * The columns of the VM view's table: the machine (a center's or host's address, or a host's
 * name in its center), whether the agent reaches it, its kind and its center.
 */
public class VMTablePolicy {

	private static String reachableText, unreachableText, centerText, hostText;

	/** Reads the texts of the cells again, in the manager's language. */
	public static void refreshLabels() {
		reachableText = ManagerHelper.localize("VMTable_Reachable");
		unreachableText = ManagerHelper.localize("VMTable_Unreachable");
		centerText = ManagerHelper.localize("VMTable_Center");
		hostText = ManagerHelper.localize("VMTable_Host");
	}

	public static String headerText(GuiColumnSpec spec) {
		return ManagerHelper.localize(spec.getKey());
	}

	public static GuiBasicTablePolicy createPolicy() {
		refreshLabels();
		return new GuiBasicTablePolicy(new GuiColumnSpec[] {
			new GuiColumnSpec("VMTable_Name") {
				public Object getValue(Object row) {
					return ((VMData) row).id;
				}
			},
			new GuiColumnSpec("VMTable_Status") {
				public Object getValue(Object row) {
					return ((VMData) row).reachable ? reachableText : unreachableText;
				}
			},
			new GuiColumnSpec("VMTable_Type") {
				public Object getValue(Object row) {
					return ((VMData) row).productType == ProductType.Center ? centerText : hostText;
				}
			},
			new GuiColumnSpec("VMTable_Parent") {
				public Object getValue(Object row) {
					String parent = ((VMData) row).parentId;
					return parent == null ? "" : parent;
				}
			}
		});
	}
}

package manager2.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import jalnono.SimpleRMIInterface;

import manager2.Manager2;
import manager2.WebServerDialogTest;
import manager2.vm.dlg.Dialog_AddVCenter;
import manager2.vm.dlg.Dialog_VMShutdownSetting;

import monitor1.vm.CenterType;
import monitor1.vm.VMHost;
import monitor1.vm.command.AddSdConditionCommand;
import monitor1.vm.command.CommandBase;
import monitor1.vm.shutdown.ShutdownCondition;

/**
 * The manager's VM view against an agent started here: a centre and a standalone host added
 * through the add dialog reach the agent's registries and the view's table, and the shutdown
 * setting dialog sets the host's rule. No hypervisor answers, so both show as unreachable.
 * Needs a display.
 */
public class VMViewTest {

	private static Object field(Object dialog, Class<?> declaring, String name) throws Exception {
		Field field = declaring.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(dialog);
	}

	private static void add(int product, String ip) throws Exception {
		Dialog_AddVCenter dialog = new Dialog_AddVCenter(null);
		((JComboBox) field(dialog, Dialog_AddVCenter.class, "comboProduct")).setSelectedIndex(product);
		((JTextField) field(dialog, Dialog_AddVCenter.class, "fieldIp")).setText(ip);
		((JTextField) field(dialog, Dialog_AddVCenter.class, "fieldUsername")).setText("root");
		((JTextField) field(dialog, Dialog_AddVCenter.class, "fieldPassword")).setText("pw");
		((AbstractButton) field(dialog, Dialog_AddVCenter.class, "btnOK")).doClick();
	}

	@Test(timeout = 120000)
	public void addedCenterAndHostReachTheAgentAndTheViewAndTheHostGetsItsRule() throws Exception {
		// no registries left by an earlier agent
		new File("vmware.ser").delete();
		new File("vmwarehost.ser").delete();
		Process process = WebServerDialogTest.startAgentForDialogs("monitor-vmview.out");
		try {
			// products: 0 the vim25 centre, 2 a standalone vim25 host
			add(0, "127.0.0.2");
			add(2, "127.0.0.3");
			for (int i = 0; i < 50 && (Manager2.rmi.getVCenter("127.0.0.2") == null || Manager2.rmi.getHost("127.0.0.3") == null); i++)
				Thread.sleep(200);
			assertEquals(CenterType.VCENTER, Manager2.rmi.getVCenter("127.0.0.2").getType());
			assertFalse(Manager2.rmi.getHost("127.0.0.3").connection);

			VMPanel view = new VMPanel();
			view.update();
			JTable table = (JTable) view.getTablePanel().getViewport().getView();
			assertEquals(2, table.getRowCount());
			assertEquals("127.0.0.2", table.getValueAt(0, 0));
			assertEquals("127.0.0.3", table.getValueAt(1, 0));

			Dialog_VMShutdownSetting setting = new Dialog_VMShutdownSetting(null, Manager2.rmi.getHost("127.0.0.3"));
			((AbstractButton) field(setting, Dialog_VMShutdownSetting.class, "checkBoxShutdown")).doClick();
			((JTextField) field(setting, Dialog_VMShutdownSetting.class, "fieldShutdownTimer")).setText("120");
			((AbstractButton) field(setting, Dialog_VMShutdownSetting.class, "btnOK")).doClick();
			VMHost host = null;
			for (int i = 0; i < 50 && !(host = Manager2.rmi.getHost("127.0.0.3")).getSdCondition().isEnableShutdown(); i++)
				Thread.sleep(200);
			assertEquals(120, host.getSdCondition().getShutdownTimer());

			// a host under the centre: a cleared maintenance timer leaves the shutdown timer in the rule sent
			CommandBase[] sent = new CommandBase[1];
			SimpleRMIInterface rmi = Manager2.rmi;
			Manager2.rmi = (SimpleRMIInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SimpleRMIInterface.class },
					(proxy, method, args) -> method.getName().equals("addVMCommand") ? sent[0] = (CommandBase) args[0] : method.invoke(rmi, args));
			setting = new Dialog_VMShutdownSetting(null, new VMHost(rmi.getVCenter("127.0.0.2"), "127.0.0.4", false));
			((JTextField) field(setting, Dialog_VMShutdownSetting.class, "fieldMaintenanceTimer")).setText("");
			((JTextField) field(setting, Dialog_VMShutdownSetting.class, "fieldShutdownTimer")).setText("300");
			((AbstractButton) field(setting, Dialog_VMShutdownSetting.class, "btnOK")).doClick();
			Manager2.rmi = rmi;
			assertEquals(300, ((ShutdownCondition) field(sent[0], AddSdConditionCommand.class, "condition")).getShutdownTimer());
			Manager2.rmi.setData(8, 115, 2, "", -1, 0);
			assertTrue(process.waitFor(10, TimeUnit.SECONDS));
		}
		finally {
			process.destroy();
		}
	}
}

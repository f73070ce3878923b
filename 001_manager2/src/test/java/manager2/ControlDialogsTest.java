package manager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import jalnono.SimpleRMIImpl;
import jalnono.SimpleRMIImplEx;
import jalnono.SimpleRMIInterface;
import pelrenex.PelreNex;
import unnamed.SharedPelreNex;

/**
 * The Control and System menus' dialogs, opened from their menu items in the manager window of
 * ManagerWindowTest (its agent, its UPS on port 3, here of protocol 1), driven through their
 * own buttons. Needs a display.
 */
public class ControlDialogsTest
{
	private static final int P = 8, PORT = 3;
	private static SimpleRMIInterface agent;

	@BeforeClass
	public static void startAgentAndWindow() throws Exception
	{
		ManagerWindowTest.startAgentAndWindow();
		agent = Manager2.rmi;
		agent.setDataIntExt(P, 2205, PORT, 1, 0, 0);
		agent.setData(P, 1304, -1, "secret", -1, 0);
		DefaultMutableTreeNode ups = null;
		for (int i = 0; i < 100 && ups == null; i++, Thread.sleep(100))
			ups = ManagerWindowTest.find(TreeManager.instance.getRootNode(), "UPS-A");
		TreeManager.instance.selectPath(new TreePath(ups.getPath()));
		for (int i = 0; i < 50 && Manager2.protocolCode != 1; i++)
			Thread.sleep(100);
	}

	/** Runs the menu item's listener on the event thread and returns the dialog it shows. */
	static <T extends Window> T open(ActionListener item, Class<T> type) throws Exception
	{
		SwingUtilities.invokeLater(() -> item.actionPerformed(null));
		return shown(type);
	}

	static <T extends Window> T shown(Class<T> type) throws Exception
	{
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window window : Window.getWindows())
				if (type.isInstance(window) && window.isShowing()
						&& (type != JDialog.class || ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane))
					return type.cast(window);
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Presses the button on the event thread and waits until its dialog is closed. */
	static void press(AbstractButton button, Window dialog) throws Exception
	{
		SwingUtilities.invokeLater(button::doClick);
		closed(dialog);
	}

	static void closed(Window dialog) throws Exception
	{
		for (int i = 0; i < 100 && dialog.isShowing(); i++)
			Thread.sleep(100);
		assertFalse(dialog.isShowing());
	}

	/** Closes the message a handler shows, as its OK button does. */
	static void closeMessage() throws Exception
	{
		JDialog message = shown(JDialog.class);
		SwingUtilities.invokeAndWait(message::dispose);
	}

	@Test(timeout = 60000)
	public void administratorLogsInAcceptsControlSendsAControlParameterAndChangesThePassword() throws Exception
	{
		Manager2.controlAccepted = false;
		Dialog_UPSCtlSetting control = open(new UpsCtlParaItemListener(Manager2.instance), Dialog_UPSCtlSetting.class);
		assertFalse(control.jButtonOK.isEnabled());
		press(control.jButtonCancel, control);

		Dialog_Root root = open(new ByManagementItemListener(Manager2.instance), Dialog_Root.class);
		root.jPasswordField1.setText("wrong");
		SwingUtilities.invokeLater(root.jButtonOK::doClick);
		closeMessage();
		closed(root);
		assertFalse(Manager2.controlAccepted);
		root = open(new ByManagementItemListener(Manager2.instance), Dialog_Root.class);
		root.jPasswordField1.setText("secret");
		press(root.jButtonOK, root);
		assertTrue(Manager2.controlAccepted);
		assertFalse(Manager2.mainFrame.getTitle().contains("("));
		SwingUtilities.invokeAndWait(Manager2.acceptControlItem::doClick);
		for (int i = 0; i < 50 && agent.getDataInt(P, 261, -1, 0) == 0; i++)
			Thread.sleep(100);
		assertEquals(1, agent.getDataInt(P, 261, -1, 0));

		// the audible alarm toggled and the battery alarm switched on, queued for the UPS's poller
		control = open(new UpsCtlParaItemListener(Manager2.instance), Dialog_UPSCtlSetting.class);
		control.jCheckBoxAudibleChg.setSelected(true);
		control.jRadioButtonBatAlarmOn.setSelected(true);
		press(control.jButtonOK, control);
		assertEquals(0, agent.getDataIntExt(P, 112, PORT, 0, 0));
		assertEquals(16, agent.getDataIntExt(P, 112, PORT, 0, 0));
		assertEquals("PEB", agent.getUPSInfoString(P, 119, PORT, 0, -1, 0));
		assertEquals(1, agent.getUPSInfoInt(P, 720, PORT, 0, -1, 0));

		// the agent's password changes only with the old one
		Dialog_AgentSetting password = open(new AgentPermissionItemListener(Manager2.instance), Dialog_AgentSetting.class);
		password.fieldOldPassword.setText("wrong");
		SwingUtilities.invokeLater(password.jButtonOK::doClick);
		closeMessage();
		closed(password);
		password = open(new AgentPermissionItemListener(Manager2.instance), Dialog_AgentSetting.class);
		password.fieldOldPassword.setText("secret");
		password.jPasswordField.setText("new");
		password.jConfirmField.setText("new");
		press(password.jButtonOK, password);
		assertEquals("new", agent.getDataString(P, 1304, -1, 0));
	}

	@Test(timeout = 60000)
	public void aManualShutdownAppliedIsNotSentAgainByOK() throws Exception
	{
		Manager2.controlAccepted = true;
		while (agent.getDataIntExt(P, 112, PORT, 0, 0) != -1)
			;
		Dialog_OutletControl outlets = open(new OutletItemListener(Manager2.instance), Dialog_OutletControl.class);
		SwingUtilities.invokeAndWait(outlets.jCheckBoxManualOff::doClick);
		SwingUtilities.invokeAndWait(outlets.jButtonApply::doClick);
		press(outlets.jButtonOK, outlets);
		assertEquals(189, agent.getDataIntExt(P, 112, PORT, 0, 0));
		assertEquals(-1, agent.getDataIntExt(P, 112, PORT, 0, 0));
	}

	@Test(timeout = 60000)
	public void renamedUpsIsKeptInTheAgentsConfiguration() throws Exception
	{
		Manager2.controlAccepted = true;
		Dialog_Rename rename = open(new ModelItemListener(Manager2.instance), Dialog_Rename.class);
		rename.jCheckBoxRename.doClick();
		rename.jTextFieldRename.setText("Server room");
		press(rename.jButtonOK, rename);
		SharedPelreNex.pelreNex = new PelreNex();
		SimpleRMIImpl restarted = new SimpleRMIImplEx(null);
		assertEquals(1, restarted.ReadCFG(P));
		restarted.InitMemoryWithCFG(P);
		assertEquals(1, restarted.getUPSInfoInt(P, 510, PORT, 0, -1, 0));
		assertEquals("Server room", restarted.getUPSInfoString(P, 511, PORT, 0, -1, 0));
	}
}

package manager2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import jalnono.SimpleRMIInterface;

/**
 * Drives the manager's modal dialogs from a test: the window of ManagerWindowTest (an agent started
 * here), the administrator's login, and the dialogs and message boxes as they are shown.
 */
final class DialogDriver
{
	private DialogDriver()
	{
	}

	/** The agent and the manager window, with control accepted through the login (empty password). */
	static SimpleRMIInterface startAgentAndWindow() throws Exception
	{
		ManagerWindowTest.startAgentAndWindow();
		SwingUtilities.invokeAndWait(() -> new Dialog_Root(Manager2.mainFrame).apply_ok());
		return Manager2.rmi;
	}

	/** Removes the configuration the dialogs had the agent save, which later tests' agents would read. */
	static void removeSavedConfiguration()
	{
		new File("UPSPILOT.CFG").delete();
	}

	/** Runs the step on the event thread without waiting: it may open a modal dialog. */
	static void later(Runnable step)
	{
		SwingUtilities.invokeLater(step);
	}

	/** Runs the step on the event thread and waits for it. */
	static void now(Runnable step) throws Exception
	{
		SwingUtilities.invokeAndWait(step);
	}

	/** The shown window of the type, waited for. */
	static <T extends Window> T window(Class<T> type) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** The text of the message box that is shown (waited for), which is then closed. */
	static String message() throws Exception
	{
		for (int i = 0; i < 600; i++)
		{
			String text = closeMessage();
			if (text != null)
				return text;
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	/** Waits until the window is closed, closing the message boxes it shows meanwhile. */
	static void closeMessagesUntilHidden(Window window) throws Exception
	{
		for (int i = 0; i < 600 && window.isShowing(); i++)
		{
			closeMessage();
			Thread.sleep(50);
		}
	}

	private static String closeMessage() throws Exception
	{
		for (Window w : Window.getWindows())
		{
			List<JOptionPane> panes = all((w instanceof JDialog && w.isShowing()) ? w : null, JOptionPane.class);
			if (!panes.isEmpty())
			{
				JOptionPane pane = panes.get(0);
				now(() -> pane.setValue(JOptionPane.OK_OPTION));
				return String.valueOf(pane.getMessage());
			}
		}
		return null;
	}

	/** A click of the mouse on the table's cell, as the user makes it (on the event thread). */
	static void click(JTable table, int row, int column)
	{
		Rectangle cell = table.getCellRect(row, column, true);
		int x = cell.x + cell.width / 2, y = cell.y + cell.height / 2;
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
			table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** The components of the type inside the container, in their order. */
	static <T> List<T> all(Component root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		if (root == null)
			return found;
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(all(c, type));
		return found;
	}
}

package manager2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import beans.Port;
import beans.RemoteAgent;

import unnamed.ManagerHelper;
import unnamed.RemoteAgentList;
import unnamed.TreeEntries;
import unnamed.TreeItem;

/**
 * The device tree on the left of the manager window: Root, "LAN", the agent, its ports, the
 * devices on each port and their modules. Selecting a node shows its card through Manager2's
 * select methods. Node types: 0 root, 1 area, 2 agent, 3 port, 4 network card (its readings in the chart), 6 device, 10 module of a system
 * device, 11/12/13 the inverter, STS and rectifier tables of a modular system, 20 the virtual
 * machine hosts.
 */
public class TreeManager
{
	public static TreeManager instance = new TreeManager();

	public JScrollPane scrollPane;
	public DefaultMutableTreeNode rootNode;
	public DefaultTreeModel treeModel;
	public JTree tree;
	public JPopupMenu popupMenu;
	public JMenuItem deleteLogItem;

	private boolean listening = false;
	private String builtPaths = "";

	/**
	 * 1 builds the tree from the agent's ports and devices (only when they changed, so the
	 * selection stays); 0 rebuilds it after a language change, for the new labels.
	 */
	public void refresh(int mode)
	{
		if (!listening)
		{
			addListeners();
		}
		if (mode == 0)
		{
			builtPaths = "";
		}
		DefaultMutableTreeNode area = new DefaultMutableTreeNode(new TreeItem("LAN", "", "", 1));
		TreeEntries.paths = new String[0];
		TreeEntries.ips = new String[0];
		TreeEntries.types = new int[0];
		TreeEntries.warnFlags = new int[0];
		TreeEntries.bufferIndexes = new int[0];
		addAgent(area);
		// the agent's network cards (name 4005, IP 4006)
		int cardNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 4004, -1, 0);
		for (int i = 0; i < cardNo; i++)
		{
			String name = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 4005, i, 0);
			addNode(area, new TreeItem(name, ManagerHelper.getDataStringBuffered(Manager2.upsModel, 4006, i, 0), name, 4), "Root,LAN," + name);
		}
		addRemoteAgents(area, 1);
		addRemoteAgents(area, 2);
		String paths = String.join("|", TreeEntries.paths);
		if (paths.equals(builtPaths) && (rootNode.getChildCount() > 0))
		{
			return;
		}
		builtPaths = paths;
		TreePath selected = tree.getSelectionPath();
		rootNode.removeAllChildren();
		rootNode.add(area);
		rootNode.add(new DefaultMutableTreeNode(new TreeItem(ManagerHelper.localize("VMotion"), "", "", 20)));
		treeModel.nodeStructureChanged(rootNode);
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			tree.expandRow(i);
		}
		if (selected != null)
		{
			selectPath(findPath(selected));
		}
	}

	private void addAgent(DefaultMutableTreeNode area)
	{
		String ip = Manager2.localIp;
		String agentPath = "Root,LAN," + Manager2.localHost;
		DefaultMutableTreeNode agent = addNode(area, new TreeItem(Manager2.localHost, ip, Manager2.localHost, 2), agentPath);
		int portNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2201, -1, 0);
		for (int i = 0; i < portNo; i++)
		{
			String portName = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 2202, i, 0);
			int port = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2209, i, 0);
			String portPath = agentPath + "," + portName;
			DefaultMutableTreeNode portNode = addNode(agent, new TreeItem(portName, ip, Manager2.localHost, 3), portPath);
			int deviceNo = ManagerHelper.getDataIntBuffered(Manager2.upsModel, 2203, port, 0);
			DefaultMutableTreeNode systemNode = null;
			for (int j = 0; j < deviceNo; j++)
			{
				String label = ManagerHelper.buildUpsLabel(0, 0, port, j);
				if (label == null) continue;
				int protocol = ManagerHelper.resolveProtocol(0, 0, port, j);
				if ((systemNode != null) && (j > 0))
				{
					// the other devices of a system device are its modules
					addNode(systemNode, new TreeItem("Module" + j, ip, Manager2.localHost, 10), portPath + "," + label + ",Module" + j);
					continue;
				}
				DefaultMutableTreeNode device = addNode(portNode, new TreeItem(label, ip, Manager2.localHost, 6), portPath + "," + label);
				if ((j == 0) && ManagerHelper.isProtocolWithUps(protocol))
				{
					systemNode = device;
				}
				if ((protocol == 14) || (protocol == 25))
				{
					addNode(device, new TreeItem(ManagerHelper.localize("Inverter"), ip, Manager2.localHost, 11), portPath + "," + label + ",Inverter");
					addNode(device, new TreeItem(ManagerHelper.localize("STS"), ip, Manager2.localHost, 12), portPath + "," + label + ",STS");
					addNode(device, new TreeItem(ManagerHelper.localize("Rectifier"), ip, Manager2.localHost, 13), portPath + "," + label + ",Rectifier");
				}
			}
		}
	}

	/**
	 * The agents of view buffer 1 (found on the LAN) or 2 (reached through another agent), from
	 * the remote agent lists, with their ports and devices.
	 */
	private void addRemoteAgents(DefaultMutableTreeNode area, int buffer)
	{
		RemoteAgentList list = RemoteAgentList.getBuffer(buffer);
		if (list == null) return;
		for (int i = 0; i < list.agents.size(); i++)
		{
			RemoteAgent remote = list.getAgent(i);
			String ip = remote.getIpAddress();
			String agentPath = "Root,LAN," + remote.getHostName();
			TreeItem agentItem = new TreeItem(remote.getHostName(), ip, remote.getHostName(), 2);
			agentItem.remoteFlag = (buffer == 2) ? 1 : 0;
			DefaultMutableTreeNode agent = addNode(area, agentItem, agentPath);
			for (int k = 0; k < remote.getPortNo(); k++)
			{
				Port port = remote.getPort(k);
				if (port == null) continue;
				String portPath = agentPath + "," + port.getPortName();
				TreeItem portItem = new TreeItem(port.getPortName(), ip, remote.getHostName(), 3);
				portItem.remoteFlag = agentItem.remoteFlag;
				DefaultMutableTreeNode portNode = addNode(agent, portItem, portPath);
				for (int j = 0; j < port.getDeviceNo(); j++)
				{
					String label = ManagerHelper.buildUpsLabel(buffer, i, port.getPortIndex(), j);
					if (label == null) continue;
					TreeItem device = new TreeItem(label, ip, remote.getHostName(), 6);
					device.remoteFlag = agentItem.remoteFlag;
					addNode(portNode, device, portPath + "," + label);
				}
			}
		}
	}

	private DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, TreeItem item, String path)
	{
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
		parent.add(node);
		ManagerHelper.appendEntry(path, item.getIp(), item.nodeType, 0, 0);
		return node;
	}

	/** The path of the node with the same labels in the rebuilt tree, as far as it still exists. */
	private TreePath findPath(TreePath old)
	{
		DefaultMutableTreeNode node = rootNode;
		for (int i = 1; i < old.getPathCount(); i++)
		{
			String label = old.getPathComponent(i).toString();
			DefaultMutableTreeNode next = null;
			for (int k = 0; k < node.getChildCount(); k++)
			{
				if (node.getChildAt(k).toString().equals(label))
				{
					next = (DefaultMutableTreeNode) node.getChildAt(k);
				}
			}
			if (next == null) break;
			node = next;
		}
		return new TreePath(node.getPath());
	}

	private void addListeners()
	{
		listening = true;
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				SwingUtilities.invokeLater(new ShowSelectionRunner(TreeManager.this));
			}
		});
		tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				DefaultMutableTreeNode node = getSelectedNode();
				if (e.isPopupTrigger() && (node != null) && (((TreeItem) node.getUserObject()).nodeType == 6))
				{
					popupMenu.show(tree, e.getX(), e.getY());
				}
			}
		});
	}

	public DefaultMutableTreeNode getSelectedNode()
	{
		return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	}

	public DefaultMutableTreeNode getRootNode()
	{
		return rootNode;
	}

	public void refreshNode(TreeNode node)
	{
		treeModel.nodeStructureChanged(node);
	}

	public void selectPath(TreePath path)
	{
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	/** Shows the card of the selected node and updates the menus. */
	private void showSelection()
	{
		DefaultMutableTreeNode node = getSelectedNode();
		if (node == null) return;
		Manager2 owner = Manager2.instance;
		TreeItem item = (TreeItem) node.getUserObject();
		int nodeType = item.nodeType;
		// a network card has the view of connection mode 3; an agent's nodes have the view of
		// that agent; leaving a card for the other nodes returns to the local agent
		if (nodeType == 4)
		{
			Manager2.connectMode = 3;
		}
		else if (!item.getIp().equals(""))
		{
			selectAgent(item);
		}
		else if (Manager2.connectMode == 3)
		{
			Manager2.connectMode = 0;
			Manager2.agentIp = Manager2.localIp;
		}
		try
		{
			switch (nodeType)
			{
				case 6:
					owner.selectNode(node);
					break;
				case 4:
					// the card's readings, which the agent keeps as the UPS items of port -1 and the card's buffer
					Manager2.agentIp = ((TreeItem) node.getUserObject()).getIp();
					Manager2.portIndex = -1;
					Manager2.upsIndex = ManagerHelper.findDeviceByIp(Manager2.agentIp);
					Manager2.protocolCode = 99;
					Manager2.showChartView();
					break;
				case 10:
					owner.selectModuleNode(node);
					break;
				case 11:
				case 12:
				case 13:
					owner.selectTreeItem(node);
					break;
				case 20:
					Manager2.showVMotionView();
					break;
				default:
					Manager2.showTableView();
					break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		owner.updateMenus();
	}

	/**
	 * Views the agent of the node: the local one, or a remote one through its view buffer and its
	 * own connection.
	 */
	private void selectAgent(TreeItem item)
	{
		int buffer = ManagerHelper.viewBufferOf(item);
		if (buffer == 0)
		{
			Manager2.changeTitle(item.hostName);
			return;
		}
		Manager2.connectMode = buffer;
		Manager2.currentAgent = ManagerHelper.getAgentByIp(buffer, item.getIp());
		Manager2.agentIp = item.getIp();
		Manager2.hostName = item.hostName;
		ManagerHelper.updateWindowTitle(Manager2.hostName);
	}

	/** The popup's delete item: removes the selected device from the agent. */
	private void deleteSelected()
	{
		DefaultMutableTreeNode node = getSelectedNode();
		if (node == null) return;
		ManagerHelper.removeDeviceNode(tree.getSelectionPath(), ((TreeItem) node.getUserObject()).getIp());
	}

	static void deleteSelected(TreeManager tree)
	{
		tree.deleteSelected();
	}

	static void showSelection(TreeManager tree)
	{
		tree.showSelection();
	}
}

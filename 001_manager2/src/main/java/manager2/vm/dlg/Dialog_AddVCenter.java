/*
 * Collects a product type, IP address, user name and password for a virtualization connector,
 * checks them, and queues an add command through ManagerHelper. The constructor builds the labels,
 * a product combo with three entries and a grid form, and sends both buttons to one ButtonHandler.
 * On OK the handler checks the inputs in a fixed order and maps the chosen product string to a
 * CenterType. It then wraps the fields in a VCenter or a VMHost, passes that to the overloaded
 * sendCommand and disposes the dialog. Subclasses change the title, the duplicate check and the
 * command sent by overriding the protected hooks, and initData fills the form in advance.
 */
package manager2.vm.dlg;

import gui.tool.SButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import manager2.gui.common.GridBagPanel;
import manager2.gui.common.GuiPasswordField;
import manager2.gui.common.STextField;
import manager2.vm.VMConst;

import monitor1.vm.CenterType;
import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.command.AddCommand;

import brasanex.tool.Strtool;

import unnamed.AppDirectory;
import unnamed.BaseActionListener;
import unnamed.ManagerHelper;

public class Dialog_AddVCenter extends JDialog implements VMConst {
	private JButton btnOK = new SButton();
	private JButton btnCancel = new SButton();
	private JLabel labelIp = new JLabel();
	private JLabel labelUsername = new JLabel();
	private JLabel labelPassword = new JLabel();
	private JTextField fieldIp = new STextField(20);
	private JTextField fieldUsername = new STextField(20);
	private JPasswordField fieldPassword = new GuiPasswordField(20);
	private JLabel labelProduct = new JLabel();
	private JComboBox comboProduct = new JComboBox();

	public Dialog_AddVCenter(Frame frame) {
		super(frame);
		// setDlgTitle is called from this constructor before any subclass fields are assigned, so
		// an override must not rely on them.
		this.setDlgTitle();
		this.btnOK.setText(ManagerHelper.localize("DialogOK"));
		this.btnCancel.setText(ManagerHelper.localize("DialogCancel"));
		this.labelIp.setText(ManagerHelper.localize("Dialog_ManualIP"));
		this.labelUsername.setText(ManagerHelper.localize("DialogSpecialUser_Name"));
		this.labelPassword.setText(ManagerHelper.localize("Dialog_AuthPassword"));
		this.labelProduct.setText(ManagerHelper.localize("product"));
		// These three strings are the exact values that initData selects and the handler compares,
		// so renaming one means changing every place that uses it.
		this.comboProduct.addItem("VMware vCenter");
		this.comboProduct.addItem("Citrix XenCenter");
		this.comboProduct.addItem("VMware ESX/ESXi");
		// One handler instance serves both buttons and tells them apart by event source.
		Dialog_AddVCenter.ButtonHandler handler = this.new ButtonHandler();
		ManagerHelper.styleButton(this.btnOK, 'O', handler);
		ManagerHelper.styleButton(this.btnCancel, 'C', handler);
		GridBagPanel gbp = new GridBagPanel();

		gbp.addObject(this.labelProduct);
		gbp.addObject(this.comboProduct);
		gbp.addObjectNewRow(this.labelIp);
		gbp.addObject(this.fieldIp);
		gbp.addObjectNewRow(this.labelUsername);
		gbp.addObject(this.fieldUsername);
		gbp.addObjectNewRow(this.labelPassword);
		gbp.addObject(this.fieldPassword);
		JPanel pChoice = new JPanel();
		pChoice.add(this.btnOK);
		pChoice.add(this.btnCancel);
		JPanel centerpanel = new JPanel();
		centerpanel.setLayout(new BorderLayout());
		centerpanel.add(gbp, "Center");
		centerpanel.add(pChoice, "South");
		this.getContentPane().add(centerpanel, (Object) null);
		// Window.pack calls getPreferredSize, so the size comes from the override below, not from
		// the layout alone.
		this.pack();
	}

	protected void setDlgTitle() {
		this.setTitle(ManagerHelper.localize("add.connector"));
	}

	/**
	 * Fills the form from an existing connector and then disables the product combo, so an edit
	 * can change the address and credentials but not the type; the CenterType is mapped back to
	 * the same combo strings that the handler parses.
	 */
	protected void initData(VCenter edit) {
		this.fieldIp.setText(edit.getIp());
		this.fieldUsername.setText(edit.getUser());
		this.fieldPassword.setText(edit.getPassword());
		String product = null;
		CenterType type = edit.getType();
		if (type == CenterType.XENCENTER) {
			product = "Citrix XenCenter";
		} else if (type == CenterType.VCENTER) {
			product = "VMware vCenter";
		} else if (type == CenterType.VHOST) {
			product = "VMware ESX/ESXi";
		}

		this.comboProduct.setSelectedItem(product);
		this.comboProduct.setEnabled(false);
	}

	/**
	 * A standalone host always selects the VHOST product entry, which the handler turns back into
	 * a VMHost.
	 */
	protected void initData(VMHost edit) {
		this.fieldIp.setText(edit.getIp());
		this.fieldUsername.setText(edit.getUser());
		this.fieldPassword.setText(edit.getPassword());
		this.comboProduct.setSelectedItem("VMware ESX/ESXi");
		this.comboProduct.setEnabled(false);
	}

	@Override
	public Dimension getPreferredSize() {
		// Width is the widest label-plus-field row plus 60, at least 300; height is fixed at 200.
		// For example, rows of 280, 310 and 300 give 310 + 60 = 370, so the result is 370x200.
		int SIZE_X;
		int SIZE_Y = 200;
		int ip = this.labelIp.getPreferredSize().width + this.fieldIp.getPreferredSize().width;
		int user = this.labelUsername.getPreferredSize().width + this.fieldUsername.getPreferredSize().width;
		int password = this.labelPassword.getPreferredSize().width + this.fieldPassword.getPreferredSize().width;
		SIZE_X = Math.max(Math.max(ip, user), password);
		SIZE_X += 60;
		Dimension size = new Dimension(Math.max(SIZE_X, 300), SIZE_Y);
		return size;
	}

	/**
	 * Delegates with an empty old address; the overload lets a caller exclude one existing
	 * connector address from the comparison.
	 */
	protected boolean checkIpAlreadyExists() {
		return this.checkIpAlreadyExists("");
	}

	/**
	 * Returns true, after showing an error dialog, at the first connector or host whose IP equals
	 * the field text. Connectors whose IP equals old are skipped, but hosts are compared without
	 * that exception. A null map from ManagerHelper counts as empty.
	 */
	protected boolean checkIpAlreadyExists(String old) {
		String ip = this.fieldIp.getText();
		Map<String, VCenter> vcenters = ManagerHelper.getVCenters();
		Iterator it;
		VCenter vcenter;
		if (vcenters != null) {
			it = vcenters.values().iterator();

			while (it.hasNext()) {
				vcenter = (VCenter) it.next();
				if (!vcenter.getIp().equals(old) && vcenter.getIp().equals(ip)) {
					// Message type 0 is JOptionPane.ERROR_MESSAGE.
					JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_SNMPIPExist"), "Winpower",
							0);
					return true;
				}
			}
		}

		Map<String, VMHost> hosts = ManagerHelper.getVmHosts();
		if (hosts != null) {
			it = hosts.values().iterator();

			while (it.hasNext()) {
				VMHost host = (VMHost) it.next();
				if (host.getIp().equals(ip)) {
					JOptionPane.showMessageDialog(this, ManagerHelper.localize("Dialog_SNMPIPExist"), "Winpower",
							0);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The base dialog queues an AddCommand. The edit subclass overrides both overloads, so the
	 * handler code works unchanged for adding and for modifying.
	 */
	protected void sendCommand(VCenter center) {
		AddCommand cmd = new AddCommand(center);
		ManagerHelper.addVmCommand(cmd);
	}

	protected void sendCommand(VMHost host) {
		AddCommand cmd = new AddCommand(host);
		ManagerHelper.addVmCommand(cmd);
	}

	/**
	 * Handles both buttons of the enclosing dialog through the dialog reference captured at
	 * construction.
	 */
	final class ButtonHandler extends BaseActionListener {
		private Dialog_AddVCenter dialog;

		private ButtonHandler() {
			super();
			this.dialog = Dialog_AddVCenter.this;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			if (e.getSource() == this.dialog.btnOK) {
				// Only the first failing check in this chain is reported. The duplicate-IP check
				// runs last, so its message appears only once every field is valid.
				boolean ok = true;
				if (this.dialog.comboProduct.getSelectedIndex() == -1) {
					ok = false;
					JOptionPane.showMessageDialog(this.dialog,
							ManagerHelper.localize("error.noproductselected"), "Winpower", 0);
				} else if (!AppDirectory.isValidIp(this.dialog.fieldIp.getText())) {
					ok = false;
					JOptionPane.showMessageDialog(this.dialog, ManagerHelper.localize("Warning_IPInvalid"),
							"Winpower", 0);
				} else if (Strtool.isEmpty(this.dialog.fieldUsername.getText())) {
					ok = false;
					// The blank-field message is the field's own label text followed by a
					// localized suffix.
					JOptionPane.showMessageDialog(this.dialog,
							this.dialog.labelUsername.getText() + ManagerHelper.localize("DialogSettingsBeBlankWarn"),
							"Winpower", 0);
				} else if (Strtool.isEmpty(this.dialog.fieldPassword.getText())) {
					ok = false;
					JOptionPane.showMessageDialog(this.dialog,
							this.dialog.labelPassword.getText() + ManagerHelper.localize("DialogSettingsBeBlankWarn"),
							"Winpower", 0);
				} else if (this.dialog.checkIpAlreadyExists()) {
					ok = false;
				}

				if (ok) {
					String productStr = (String) this.dialog.comboProduct.getSelectedItem();
					CenterType type = null;
					if ("Citrix XenCenter".equals(productStr)) {
						type = CenterType.XENCENTER;
					} else if ("VMware vCenter".equals(productStr)) {
						type = CenterType.VCENTER;
					} else if ("VMware ESX/ESXi".equals(productStr)) {
						type = CenterType.VHOST;
					}

					// VHOST becomes a VMHost, while VCENTER and XENCENTER become a VCenter that
					// carries the type. An unmatched string leaves type null and sends nothing,
					// but the dialog still closes.
					if (type != CenterType.VCENTER && type != CenterType.XENCENTER) {
						if (type == CenterType.VHOST) {
							VMHost host = new VMHost(type, this.dialog.fieldIp.getText(),
									this.dialog.fieldUsername.getText(), this.dialog.fieldPassword.getText());
							this.dialog.sendCommand(host);
						}
					} else {
						VCenter center = new VCenter(type, this.dialog.fieldIp.getText(),
								this.dialog.fieldUsername.getText(), this.dialog.fieldPassword.getText());
						this.dialog.sendCommand(center);
					}

					// The dialog is disposed only after a successful send; after a validation
					// error it stays open so the user can correct the input.
					System.gc();
					this.dialog.dispose();
				}
			} else if (e.getSource() == this.dialog.btnCancel) {
				System.gc();
				this.dialog.dispose();
			}

		}
	}
}

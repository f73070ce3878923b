/*
 * A modal Swing wizard that shows setup pages as CardLayout cards and keeps its navigation state
 * in a WizardPageList. The dialog makes itself the model's listener. Next and Skip go through
 * model.goForward, while Back lowers the index itself and calls onForwardEnd directly.
 * onForwardEnd hides the old page, shows the new one, and refreshes the four buttons from the
 * current page's can* flags and captions. A null new key closes the dialog, and a wizard built
 * with the no-argument constructor also shuts the application down when it closes.
 */
package wizard.dlg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

import brasanex.snmpm.gui.GuiTool;

import manager2.Manager2;

import unnamed.ManagerHelper;
import unnamed.MonitorCaptions;
import unnamed.ShutdownManager;
import unnamed.WizardListener;
import unnamed.WizardPageList;

import wizard.WizardChangeEvent;
import gui.tool.SButton;
import wizard.page.AbWizardPage;
import wizard.page.EmailSettingPage;
import wizard.page.PasswordPage;
import wizard.page.QRcodePage;
import wizard.page.SMSSettingPage;
import wizard.page.SearchComUpsPage;
import wizard.page.SearchSnmpUpsPage;
import wizard.page.ShutdownParamsPage;


public class SantWizardDlg extends JDialog implements WizardListener, ActionListener {

	private static final long serialVersionUID = 1L;
	private final WizardPageList model = new WizardPageList();
	private final JPanel contentPanel = new JPanel();
	private final CardLayout clayout;
	private final JButton backButton;
	private final JButton nextButton;
	private final JButton skipButton;
	private final JButton cancelButton;

	/**
	 * When set, a password page goes in front of the other pages.
	 */
	private boolean first;

	/**
	 * This is true only for the no-argument constructor. It is set after that constructor's pages
	 * are built, and it makes closing shut the application down.
	 */
	private boolean single;

	public SantWizardDlg() {
		this(null, false);
		single = true;
	}

	public SantWizardDlg(Frame owner, boolean first) {
		super(owner, ManagerHelper.localize("w.title_wizard"));

		this.first = first;

		// With no Manager2 instance, language 0 is applied here so the button captions below come
		// out localized. The title above was localized before this check.
		if(Manager2.instance == null) {
			int langIndex = 0;
			ManagerHelper.applyLanguage(langIndex);
		}

		this.setLayout(new BorderLayout());

		clayout = new CardLayout();
		contentPanel.setLayout(clayout);
		model.listener = this;
		this.add(contentPanel, BorderLayout.CENTER);

		final JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 12, 6));
		this.add(buttonPane, BorderLayout.SOUTH);
		{
			String dialogPrev = "DialogPrev";
			backButton = new SButton(ManagerHelper.localize(dialogPrev));
			backButton.setEnabled(false);
			buttonPane.add(backButton);
			backButton.addActionListener(this);
		}
		{
			String dialogNext = "DialogNext";
			nextButton = new SButton(ManagerHelper.localize(dialogNext));
			buttonPane.add(nextButton);
			nextButton.addActionListener(this);
		}
		{
			String skip = "w.BT_STR_SKIP";
			skipButton = new SButton(ManagerHelper.localize(skip));
			buttonPane.add(skipButton);
			skipButton.addActionListener(this);
		}
		{
			String dialogCancel = "close";
			cancelButton = new SButton(ManagerHelper.localize(dialogCancel));
			buttonPane.add(cancelButton);
			cancelButton.addActionListener(this);
		}
		this.setModal(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.addWindowListener(new DialogWindowListener());

		initPages();

	}

	private void initPages() {
		if (first) {
			// Keys run from "0" to "6". Without first the wizard starts at "1" with six pages, so
			// the counter shows [ 1 / 6 ]; with first it has seven.
			model.addPage("0", new PasswordPage(this));
		}
		model.addPage("1", new SearchComUpsPage());
		model.addPage("2", new ShutdownParamsPage(this));
		model.addPage("3", new SearchSnmpUpsPage(this));
		model.addPage("4", new EmailSettingPage(this));
		model.addPage("5", new SMSSettingPage(this));
		model.addPage("6", new QRcodePage(this));

		// Each page is added to the CardLayout under its key, so clayout.show can switch to it by
		// key.
		for (final Map.Entry<String, AbWizardPage> entry : model.pages.entrySet()) {
			clayout.addLayoutComponent(entry.getValue(), entry.getKey());
			contentPanel.add(entry.getValue(), "");
		}

		// The first page is shown before onUpdateButton runs, because onUpdateButton reads the
		// current index to pick the page.
		model.currentIndex = 0;
		String key = null;
		if (model.keys.size() > 0) {
			key = model.keys.get(model.currentIndex);
		}
		AbWizardPage page = model.getPage(key);
		page.onPageShow();

		clayout.show(contentPanel, key);

		setDlgSize(this, 800, 500);

		onUpdateButton();

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JButton bt = (JButton) e.getSource();
		if (bt == backButton) {
			// Back does not go through the model. For example, on six pages it moves index 2 (key
			// "3") to index 1 (key "2") and sends that change straight to onForwardEnd.
			if (model.currentIndex > 0) {
				String oldState = model.keys.get(model.currentIndex);
				model.currentIndex--;
				String newState = model.keys.get(model.currentIndex);

				if (model.listener != null) {
					model.listener.onForwardEnd(new WizardChangeEvent(model, oldState, newState));
				}
			}
		} else if (bt == nextButton) {
			model.goForward(true);
		} else if (bt == skipButton) {
			model.goForward(false);
		} else if (bt == cancelButton) {
			final String dialogCancel = "close";
			final String name = cancelButton.getName();
			// The button's name comes from the page in onUpdateButton. If the name equals the
			// localized "close" caption, the button closes the dialog; otherwise the page's
			// cancelFun handles it.
			if (ManagerHelper.localize(dialogCancel).equals(name)) {
				notifyClosed();
				this.dispose();
			} else {
				// On the last page, for example index 5 of six, this returns, so cancelFun never
				// runs there.
				if (model.currentIndex < 0 || model.currentIndex >= model.keys.size() - 1) {
					return;
				}
				String oldState = model.keys.get(model.currentIndex);
				AbWizardPage currentModel = model.pages.get(oldState);
				currentModel.cancelFun(model.listener);
			}
		}
	}

	@Override
	public void onUpdateButton() {
		AbWizardPage currentModel = model.pages.get(model.keys.get(model.currentIndex));
		if (currentModel == null) {
			return;
		}
		// For example, the third of six pages gets "    [ 3 / 6 ]" appended to its title.
		final String pageStatus = "    [ " + (model.currentIndex + 1) + " / " + model.keys.size() + " ]";
		currentModel.setTitleInfo(currentModel.getTitle() + " " + pageStatus);

		// Back stays disabled on the first page even when that page allows going back.
		backButton.setEnabled(currentModel.canBack() && !(model.currentIndex == 0));
		// On the last page the forward button finishes the wizard (goForward's last-page branch).
		nextButton.setEnabled(currentModel.canForward());
		skipButton.setEnabled(currentModel.canSkip());
		cancelButton.setEnabled(currentModel.canCancel());
		if (model.isLastPage()) {
			final String buttonText = "w.BT_STR_FINISH";
			nextButton.setText(ManagerHelper.localize(buttonText));
		} else {
			nextButton.setText(currentModel.getForwardStr());
		}
		cancelButton.setText(currentModel.getCancelText());
		cancelButton.setName(currentModel.getCancelName());
	}

	@Override
	public void onForwardStart(ChangeEvent e) {
		onUpdateButton();
	}

	@Override
	public void onForwardEnd(ChangeEvent e) {
		WizardChangeEvent ev = (WizardChangeEvent) e;
		String oldKey = ev.getOldState();
		String newKey = ev.getNewState();

		if (newKey == null) {
			notifyClosed();
			this.dispose();
			return;
		}

		// Equal keys, as WizardChangeEvent.remainOldState leaves them, mean the page stays, so
		// nothing is hidden or shown.
		if (oldKey != null && oldKey.equals(newKey)) {
			return;
		}

		AbWizardPage oldModel = model.getPage(oldKey);
		if (oldModel != null) {
			oldModel.onPageHide();
		}
		AbWizardPage newModel = model.getPage(newKey);
		if (newModel != null) {
			newModel.onPageShow();
		}

		clayout.show(contentPanel, ((WizardChangeEvent) e).getNewState());
		onUpdateButton();

	}

	private void notifyClosed() {
		if (single) {
			ShutdownManager.shutdown("WindowClosed", true);
		}
	}

	/**
	 * Only windowClosed acts, so a close from the title bar, disposed by DISPOSE_ON_CLOSE, also
	 * reaches notifyClosed.
	 */
	final class DialogWindowListener implements WindowListener {

		private SantWizardDlg dialog = SantWizardDlg.this;

		@Override
		public final void windowOpened(final WindowEvent e) {
		}

		@Override
		public final void windowClosing(final WindowEvent e) {
		}

		@Override
		public final void windowClosed(final WindowEvent e) {
			dialog.notifyClosed();
		}

		@Override
		public final void windowIconified(final WindowEvent e) {
		}

		@Override
		public final void windowDeiconified(final WindowEvent e) {
		}

		@Override
		public final void windowActivated(final WindowEvent e) {
		}

		@Override
		public final void windowDeactivated(final WindowEvent e) {
		}

	}

	/**
	 * The size is clamped to the screen and the dialog is centred. For example, 800×500 on a
	 * 1024×768 screen lands at (112, 134), and a 1280-wide request on that screen is cut to 1024
	 * and placed at x 0.
	 */
	public static void setDlgSize(JDialog dlg, int width, int height) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension intendSize = new Dimension(width, height);
		if (intendSize.width > screenSize.width) {
			intendSize.width = screenSize.width;
		}
		if (intendSize.height > screenSize.height) {
			intendSize.height = screenSize.height;
		}
		int x = (screenSize.width - intendSize.width) / 2;
		int y = (screenSize.height - intendSize.height) / 2;
		dlg.setBounds(x, y, intendSize.width, intendSize.height);
	}

	public static void main(String[] args) {
		// The title is localized before the constructor's own language check can run, and the pages
		// read and write the agent's items: the language and the connection come first, as in
		// Manager2.main.
		ManagerHelper.applyLanguage(0);
		// the SNMP page's captions come from the messages, as the manager's Device menu sets them
		GuiTool.setCaption(new MonitorCaptions());
		ManagerHelper.connectToManager();
		// the web page's address (items 1925, 1926), filled as the manager's start fills it
		Manager2.upsModel = unnamed.BitUtil.defaultFlag();
		ManagerHelper.refreshNetworkInfo();
		SantWizardDlg dlg = new SantWizardDlg();
		// The dialog is modal, so setVisible blocks and the message below prints only after the
		// wizard closes.
		dlg.setVisible(true);

		System.out.println("test over!!");
	}

}

/*
 * Base class for wizard pages: a BorderLayout panel with a blue title bar in the north, where
 * subclasses add their content in the center. The can* methods let a page enable or disable the
 * wizard's back, forward, skip and cancel actions, and all of them return true by default.
 * forwardTask runs the page's forwardFun on a new thread, and the wizard advances only if
 * forwardFun called setCompleted before it returned.
 */
package wizard.page;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ManagerHelper;
import unnamed.WizardPageList;
import unnamed.WizardListener;

import wizard.WizardChangeEvent;

public abstract class AbWizardPage extends JPanel {
	
	private static final long serialVersionUID = 1L;
	protected String title = "No Title";
	private JLabel jTitle = new JLabel("");
	/**
	 * Reset to false at the start of each forward task; subclasses set it through setCompleted.
	 */
	private boolean completed;
	
	public AbWizardPage(String title) {
		super();
		this.title = title;
		this.setLayout(new BorderLayout());
		
		JPanel titlePanel = new JPanel();
		titlePanel.setBackground(new Color(18, 118, 238));
		jTitle.setForeground(new Color(255, 255, 255));
		jTitle.setText(title);
		titlePanel.add(jTitle);
		this.add(titlePanel, BorderLayout.NORTH);
	}
	
	public abstract void onPageShow();
	
	protected void setCompleted() {
		this.completed = true;
	}
	
	public boolean canBack() {	return true;	}
	
	public boolean canForward() { return true;	}
	
	public boolean canSkip() {	return true;	}
	
	public boolean canCancel() {	return true;	}
	
	public String getForwardStr() {
		return ManagerHelper.localize("DialogNext");
	}
	
	public String getCancelText() {
		return ManagerHelper.localize("close");
	}
	
	public String getCancelName() {
		return ManagerHelper.localize("close");
	}

	public abstract void forwardFun(WizardListener wl, WizardChangeEvent evt);
	
	public void cancelFun(WizardListener wl) {}
	
	public final void forwardTask(WizardListener wl, WizardChangeEvent evt) {
		// forwardFun therefore runs off the Swing event dispatch thread, so it can sleep or poll
		// without freezing the dialog.
		new Thread(new ForwardTask(wl, evt)).start();
	}
	
	public abstract void onPageHide();
	
	public String getTitle() {
		return title;
	}
	
	/**
	 * Changes only the displayed label; getTitle still returns the title given to the constructor.
	 */
	public void setTitleInfo(String s){
		jTitle.setText(s);
	}
	
	final class ForwardTask implements Runnable {
		private WizardListener wl;
		private WizardChangeEvent evt;
		private AbWizardPage page;
		
		public ForwardTask(WizardListener wl, WizardChangeEvent evt) {
			this.page = AbWizardPage.this;
			this.wl = wl;
			this.evt = evt;
		}
		public final void run() {
			page.completed = false;
			page.forwardFun(wl, evt);
			if(page.completed) {// advance to the next page only when forwardFun marked the page completed
			    WizardPageList wpl = evt.getSource();
			    // The index never moves past the last key, but onForwardEnd is still reported when
			    // forward completes on the last page.
			    if(wpl.currentIndex < wpl.keys.size() - 1)
			    	wpl.currentIndex++;
			    if(wl != null)
			    	wl.onForwardEnd(evt);
			}
		}
	}

}

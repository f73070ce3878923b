/*
 * Wizard page that shows the web URL view for the first local address reported by collectRealIps
 * and runs that panel's OK handler on forward before advancing; it cannot be skipped.
 */
package wizard.page;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import manager2.Panel_WebURLView;

import unnamed.ManagerHelper;
import unnamed.WizardListener;

import wizard.WizardChangeEvent;

public class QRcodePage extends AbWizardPage {
	
	private static final long serialVersionUID = 1L;
	private Panel_WebURLView panel;
	
	public QRcodePage(JDialog parent) {
		super(ManagerHelper.localize("MenuWebURLView"));
		String ips= ManagerHelper.collectRealIps();
		// String.split always returns at least one element, so an empty address list gives an
		// empty ip.
		String []ipAll=ips.split(","); 
		String ip = "";
		if(ipAll.length>0){
		    ip = ipAll[0];
		}		
		panel = new Panel_WebURLView(ip);
		JScrollPane jsp = new JScrollPane(panel);
		this.add(jsp, BorderLayout.CENTER);
	}

	public void onPageShow() {}
	
	public boolean canSkip() {
		return false;
	}
	
	public void forwardFun(WizardListener wl, WizardChangeEvent evt) {
		panel.okButton_actionPerformed(null);
		setCompleted();
	}

	public void onPageHide() {}
	
}

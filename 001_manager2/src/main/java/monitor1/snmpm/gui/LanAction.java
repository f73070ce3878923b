/*
 * Base for actions whose name is a localized caption with mnemonic 'S'. updateLanguage looks the
 * caption id up again, so the name follows a language change.
 */
package monitor1.snmpm.gui;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import unnamed.ManagerHelper;

public abstract class LanAction extends AbstractAction{
	private String capid;
	/**
	 * This constructor sets no name; the action has one only once updateLanguage is called.
	 */
	public LanAction(String capid){
		this.capid=capid;
	}
	public LanAction(String capid,Icon icon){
		super(ManagerHelper.withMnemonic(ManagerHelper.localize(capid),'S'),icon);
		this.capid=capid;
	}
	public void updateLanguage(){
		putValue(Action.NAME,ManagerHelper.withMnemonic(ManagerHelper.localize(capid),'S'));
	}
}

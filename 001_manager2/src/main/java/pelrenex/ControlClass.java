package pelrenex;

import java.io.Serializable;

import unnamed.StringLookup;

/**
 * 該Class中存放的是關於控制端相關的資料（有關於Client機端的資料）
 */
public class ControlClass implements Serializable{

	/**
	 * Client登入管理員的密碼 Control password
	 */
	public String sAdministratorPassword = StringLookup.lookup("");
}

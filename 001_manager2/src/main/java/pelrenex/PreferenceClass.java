/*
 * Serializable holder of plain public preference fields for the browser side, plus one numeric key
 * constant; it has no methods.
 */
package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於瀏覽器設定相關的資料
 */
public class PreferenceClass implements Serializable{

	public int iLanguageIndex;

	public int iDateFormat;

	public int iTempCF;

	public final static int WEB_LANGUAGE = 1104;
	/**
	 * 啟動的網頁版本
	 * 如果這個值被設定成0代表啟動舊版網頁（UPSManagerWeb.html）
	 * 如果這個值被設定成1代表啟動新版網頁（UPSManagerWeb2.html）
	 */
	public int webLanguage;
}

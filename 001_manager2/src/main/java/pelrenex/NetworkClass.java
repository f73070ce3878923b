package pelrenex;

import java.io.Serializable;

/**
 * 該Class中存放的是關於網路相關的資料
 */
public class NetworkClass implements Serializable{

	/**
	 * Local IP */
	public  String sLocalIP[] = new String[100]; 

	/**
	 * BcastNo */
	public  int iBcastNo;					                           

	/**
	 * Bcast IP*/
	public  String sBcastIP[] = new String[100];			   

	/**
	 * local IP addr type
	 *  0: IPV4Z, 被LINUX音CALL時會遵守red hat 的順序排列IP<p>
	 *  1: IPV6
	 *  2: IPV4
	 *  3: Z
	 */
	public int iLocalIPType;

	/**
	 * local scope id
	 * 如果iLocalIPType==1或2就會用到這
	 */
	public  String sLocalScopeID[] = new String[100];


	/**
	 * LOCALIPTYPE is 1959 and LOCALSCOPEID is 1960; HTTP_PORT further down is 1965.
	 */
	public final static int LOCALIPTYPE =1959;
	public final static int LOCALSCOPEID=1960;

	/**
	 * WEB server port*/
	public int iHttpPort = 8888;
	
	/**
	 * Index for iHttpPort, which defaults to 8888.
	 */
	public final static int HTTP_PORT=1965;
}

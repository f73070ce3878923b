/*
 * Static helper layer through which the manager UI reads and writes indexed data items held by a
 * data server. That server is reached over the RMI handle Manager2.rmi or, for view buffers 1 and
 * 2, over the RMI connection of Manager2.currentAgent. The *Buffered getters and setters choose
 * the connection with isBufferRemote, swallow exceptions and return fixed fallback values; the
 * local getters also keep Manager2.rmiErrorCount as a run of consecutive failures. Higher-level
 * helpers build on them to keep the port, device, address and free-buffer tables, to turn status
 * words into localized texts in PelreNex arrays, and to maintain the TreeEntries parallel arrays.
 * connectToManager must have set Manager2.rmi, and applyLanguage must have loaded
 * Manager2.resourceBundle, before the local calls and localize are used.
 */
package unnamed;

import beans.Agent;
import beans.Device;
import beans.Port;
import beans.RemoteAgent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.comm.CommPortIdentifier;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import manager2.Manager2;
import manager2.TreeManager;

import monitor1.vm.VCenter;
import monitor1.vm.VMHost;
import monitor1.vm.command.CommandBase;

import jalnono.SimpleRMIInterface;

public final class ManagerHelper {
	
	/**
	 * Shared instance through which callers reach updateBypassAlarm, the only instance method;
	 * every other member of the class is static.
	 */
	public static ManagerHelper INSTANCE = new ManagerHelper();

    /**
     * The lastEvent fields hold the result of the most recent parseEventLine call and each call
     * overwrites them. The date and time fields are reset to -1 before their parse, so a failed
     * stage leaves -1 there, while lastEventId and lastEventText can keep values from an earlier
     * call; read them together right after a call that returned 1.
     */
    public static String lastEventText;
    public static String lastEventTime;
    public static int lastEventId;
    public static int lastEventMonth;
    public static int lastEventDay;
    public static int lastEventYear;
    public static int lastEventHour;
    public static int lastEventMinute;
    public static int lastEventSecond;

    /**
     * establish initial connection to the manager
     */
    public static void connectToManager() 
    { 
	// The port defaults to 2099 and can be overridden by the first line of portConfig.rmi in the
	// application directory. The connection is then tried twice, five seconds apart, and every
	// failure is swallowed, so callers learn of failure only through Manager2.rmi, not a return
	// value.
	String tmpStr; 
	String strServer; 
	String strPort; 
	 
	// The server is set to the loopback address here, so only the port comes from configuration.
	strServer = "127.0.0.1"; 
	 
	if(strServer.equals("")) {
	    //Normally server will always be loopback address if the manager runs on same machine
	    strServer = "127.0.0.1";
	}
	// Default port, kept when the file is missing or empty, or when its first line lacks '=' or
	// '.'.
	strPort = "2099";

	String fullpath = new String(BitUtil.appDirectory()); 
	fullpath = fullpath + "portConfig.rmi"; 
	String cclReturn; 
	 
	int i; 
	int j; 
	try { 
	    FileInputStream fis = new FileInputStream(fullpath); 
	    InputStreamReader isr = new InputStreamReader(fis); 
	    LineNumberReader lnr = new LineNumberReader(isr); 
	    try { 
		// Only the first line is read; the port is the text after the first '=' up to the first
		// '.'. For example "port=2099.cfg" gives i=4 and j=9, and substring(5,9) yields "2099".
		cclReturn = lnr.readLine(); 
		if(cclReturn == null) cclReturn = ""; 
		i = cclReturn.indexOf("="); 
		j = cclReturn.indexOf("."); 
		if((i == -1) || (j == -1)) { 
		    // error in file	 
		} 
		else {	 
		    i+=1; 
		    try { 
			// If the '.' comes before the '=', substring throws and the catch keeps the default
			// port; the text is not checked for digits here and is handed to ClickTimer.connect as
			// it is.
			strPort = cclReturn.substring(i,j); 
		    } 
		    catch(Exception exx) { 
		    } 
		} 
	    } 
	    catch(IOException ioex) { 
	    } 
	    finally { 
	    // The reader chain is closed in finally so the file is released even after a read error; a
	    // failing close ends in the outer IOException catch.
	    lnr.close();  
	    isr.close(); 
	    fis.close(); 
	    } 
	}  
	catch(FileNotFoundException fnf) { 
	}  
	catch(IOException iox) { 
	} 
	tmpStr = "rmi://"+ strServer; 
	tmpStr = tmpStr + ":"; 
	tmpStr = tmpStr + strPort; 
	tmpStr = tmpStr + "/SimpleRMIImpl"; 
	try
	{ 
	    // On success the handle is stored in Manager2.rmi, which every local *Buffered call uses.
	    Manager2.rmi = ClickTimer.connect(strPort); // connect to the manager
	    return; 
	} 
	catch(Exception exx) 
	{ 
	    try
	    { 
		// One retry after a five-second pause; if it also fails, Manager2.rmi keeps whatever value
		// it had before this method ran.
		Thread.sleep(5000); 
	    } 
	    catch(Exception ex) 
	    { 
		// do nothing 
	    } 
	    try
	    { 
		Manager2.rmi = ClickTimer.connect(strPort); // try one more time if exception thrown 
		return; 
	    } 
	    catch(Exception ex) 
	    { 
		return; 
	    } 
	} 
     } 

    /**
     * wrapper that check buffer type (local/remote) first before calling setData.
     * Will call setDataRemote if viewBuffer == 1 or 2
     *
     * calls setData(int,int,int,String,long,int) on the manager connection
     * @param platform
     * @param index
     * @param dataInt
     * @param dataString
     * @param dataLong
     * @param viewBuffer
     * @return cclReturn
    */
    public static int setDataBuffered(int platform, int index, int dataInt, String dataString, long dataLong, int viewBuffer) {
	// always call remote function if viewBuffer == 1 or 2
	if (isBufferRemote(viewBuffer)) return setDataRemote(platform, index, dataInt, dataString, dataLong);
	// Local path: 1 is returned when the call throws, and setters leave Manager2.rmiErrorCount
	// untouched, unlike the local getters.
	int cclReturn = 1; 
	try { 
		cclReturn = Manager2.rmi.setData(platform, index, dataInt, dataString, dataLong, viewBuffer); 
	} 
	catch(Exception exx) 
	{ 
	} 
	return cclReturn; 
    }

    /**
     * calls setDataIntExt(int,int,int,int,long,int) on the manager connection;
     * the index argument is ignored and 112 is always used
     * @param platform
     * @param index
     * @param dataInt
     * @param d1
     * @param dataResult
     * @param viewBuffer
     * @return cclReturn
     */
    public static int setDataIntExtBuffered(int platform, int index, int dataInt, int d1, long dataResult, int viewBuffer)
    {
	// always call remote function if viewBuffer == 1 or 2
	if (isBufferRemote(viewBuffer)) return setDataIntExtRemote(platform, 112, dataInt, d1, dataResult);
	// Same pattern as setDataBuffered: remote views go through setDataIntExtRemote, local views
	// pass viewBuffer on, and 1 is the fallback.
	int cclReturn = 1; 
	try { 
		cclReturn = Manager2.rmi.setDataIntExt(platform, 112, dataInt, d1, dataResult, viewBuffer); 
	} 
	catch(Exception exx) 
	{ 
	} 
	return cclReturn;
    }


    /**
     * calls setUPSInfoData(int,int,int,String,long,int,int,int,int) on the manager connection
     * @param platform
     * @param index
     * @param dataInt
     * @param dataString
     * @param dataLong
     * @param portIndex
     * @param upsIndex
     * @param i1
     * @param remoteLoc
     * @return cclReturn
     */
    public static int setUpsInfoDataBuffered(int platform, int index, int dataInt, String dataString, long dataLong,
               int portIndex, int upsIndex, int i1, int remoteLoc)
    {
	// remoteLoc plays the view-buffer role here: 1 or 2 routes to the current agent, and any other
	// value is forwarded to Manager2.rmi as the last argument.
	if (isBufferRemote(remoteLoc)) return setUpsInfoDataRemote(platform, index, dataInt, dataString, dataLong, portIndex, upsIndex, i1);
	int cclReturn = 1; 
	try { 
	    cclReturn = Manager2.rmi.setUPSInfoData(platform, index, dataInt, dataString, dataLong, portIndex, upsIndex, i1, remoteLoc); 
	} 
	catch(Exception exx) 
	{ 
	} 
	return cclReturn; 
    }

    /**
     * calls getDataLong(int,int,int) on the manager connection
     * @param platform
     * @param index
     * @param viewBuffer
     * @return getDataLong
     */
    public static long getDataLongBuffered(int platform, int index, int viewBuffer)
    {
	// There is no isBufferRemote check here, so every viewBuffer, including 1 and 2, is sent to
	// Manager2.rmi. A success resets Manager2.rmiErrorCount to 0 and a failure adds 1, so the
	// counter holds the number of consecutive failed local reads; 1 is returned on failure.
	long cclReturn = 1; 
	try 
	{ 
	    cclReturn = Manager2.rmi.getDataLong(platform, index, viewBuffer); 
	    Manager2.rmiErrorCount = 0; 
	} 
	catch(Exception exx) 
	{ 
	    Manager2.rmiErrorCount++; 
	} 
	return cclReturn; 
    }

    /**
     * calls getDataInt(int,int,int,int) on the manager connection
     * @param platform
     * @param index
     * @param entryIndex
     * @param viewBuffer
     * @return getDataInt
     */
    public static int getDataIntBuffered(int platform, int index, int entryIndex, int viewBuffer)
    {
	// always call remote function for viewBuffer == 1 or 2
	if (isBufferRemote(viewBuffer)) return getDataIntRemote(platform, index, entryIndex);
	
	// Fallback 1 for a failed local read, with the same error-count bookkeeping as
	// getDataLongBuffered.
	int cclReturn = 1; 
	try 
	{ 
	    cclReturn = Manager2.rmi.getDataInt(platform, index, entryIndex, viewBuffer); 
	    Manager2.rmiErrorCount = 0; 
	} 
	catch(Exception exx) 
	{ 
	    // Items 1928 and 101 fall back to 0 instead of 1, so a lost connection reads as off for
	    // them; isUpsFlagOn depends on this for item 101.
	    if(index == 1928 || index == 101) cclReturn = 0; 
	    Manager2.rmiErrorCount++; 
	} 
	return cclReturn; 
    }

    /**
     * calls getDataString(int,int,int,int) on the manager connection
     * @param platform
     * @param index
     * @param entryIndex
     * @param viewBuffer
     * @return getDataString
     */
    public static String getDataStringBuffered(int platform, int index, int entryIndex, int viewBuffer)
    {
	// always call remote for remote view
	if (isBufferRemote(viewBuffer)) return getDataStringRemote(platform, index, entryIndex);
	
	// Failed reads and null replies both end as "", so callers can call equals on the result
	// without a null check.
	String cclReturn = ""; 
	try { 
	    cclReturn = Manager2.rmi.getDataString(platform, index, entryIndex, viewBuffer); 
	    Manager2.rmiErrorCount = 0; 
	} 
	catch(Exception exx) 
	{ 
	    Manager2.rmiErrorCount++; 
	} 
	if(cclReturn == null) cclReturn = ""; 
	return cclReturn;  
    } 

    /**
     * calls getDataIntExt(int,int,int,int,int) on the manager connection
     * @param platform
     * @param index
     * @param entryIndex
     * @param viewBuffer
     * @param loc
     * @return getDataIntExt
     */
    public static int getDataIntExtBuffered(int platform, int index, int entryIndex, int viewBuffer, int loc)
    {
	// call remote function to load remote data for viewBuffer == 1 or 2
	if (isBufferRemote(viewBuffer)) return getDataIntExtRemote(platform, index, entryIndex, loc);
	
	// The fallback here is -1, not the 1 used by the other int getters.
	int cclReturn = -1; 
	try { 
		cclReturn = Manager2.rmi.getDataIntExt(platform, index, entryIndex, viewBuffer, loc); 
		Manager2.rmiErrorCount = 0; 
	}  
	catch(Exception exx) 
	{ 
		Manager2.rmiErrorCount++; 
	} 
	return cclReturn; 
    } 

    /**
     * calls getUPSInfoInt() on the manager connection
     * @param platform
     * @param index
     * @param portIndex
     * @param UPSIndex
     * @param entryIndex
     * @param viewBuffer
     * @return ups info value
     */
    public static int getUpsInfoIntBuffered(int platform, int index, int portIndex, int UPSIndex, int entryIndex, int viewBuffer)
    {
	if (isBufferRemote(viewBuffer)) return getUpsInfoIntRemote(platform, index, portIndex, UPSIndex, entryIndex);
	
	// Fallback 1 on failure; isPortValid treats every value other than -1 as valid, so a failed
	// read counts as valid there.
	int cclReturn = 1; 
	try 
	{ 
	    cclReturn = Manager2.rmi.getUPSInfoInt(platform, index, portIndex, UPSIndex, entryIndex, viewBuffer); 
	    Manager2.rmiErrorCount = 0; 
	}  
	catch(Exception exx) 
	{ 
	    Manager2.rmiErrorCount++; 
	} 
	return cclReturn; 
    } 

    /**
     * calls getUPSInfoLong() on the manager connection
     * @param platform
     * @param index
     * @param portIndex
     * @param UPSIndex
     * @param viewBuffer
     * @return ups info value
     */
    public static long getUpsInfoLongBuffered(int platform, int index, int portIndex, int UPSIndex, int viewBuffer)
    {
	if (isBufferRemote(viewBuffer)) return getUpsInfoLongRemote(platform, index, portIndex, UPSIndex);
	
	// Fallback 1 on failure, with the shared error-count bookkeeping.
	long cclReturn = 1; 
	try { 
	    cclReturn = Manager2.rmi.getUPSInfoLong(platform, index, portIndex, UPSIndex, viewBuffer); 
	    Manager2.rmiErrorCount = 0; 
	}  
	catch(Exception exx) 
	{ 
	    Manager2.rmiErrorCount++; 
	} 
	return cclReturn; 
    } 
	
    /** 
     * @param platform
     * @param index
     * @param portIndex
     * @param UPSIndex
     * @param entryIndex
     * @param viewBuffer
     * @return ups info string
     */
   public static String getUpsInfoStringBuffered(int platform, int index, int portIndex, int UPSIndex, int entryIndex, int viewBuffer)
    {
	if (isBufferRemote(viewBuffer)) return getUpsInfoStringRemote(platform, index, portIndex, UPSIndex, entryIndex);
	
	// As with getDataStringBuffered, a failure or a null reply yields "".
	String cclReturn = ""; 
	try { 
	    cclReturn = Manager2.rmi.getUPSInfoString(platform, index, portIndex, UPSIndex, entryIndex, viewBuffer); 
	    Manager2.rmiErrorCount = 0; 
	} 
	catch(Exception exx) 
	{ 
	    Manager2.rmiErrorCount++; 
	} 
	if(cclReturn == null) cclReturn = "";  
	return cclReturn; 
    } 

    /** 
     * Helper function to assess module warning when upstype == 6 || 8 || 11 || 17
     * 
     * @param upsType
     * @param status
     * @param iModWarnSTS
     * @param extIWarnSTS
     * @return true: All modules on upstype == 6 || 8 || 11 || 17 are ok, false otherwise
     */
    public static boolean allModulesOk(int upsType, int status, int iModWarnSTS, int[] extIWarnSTS)
    {
	// Works only on values passed in, so it can judge data that updateBypassAlarm would fetch over
	// RMI. Types other than 6, 8, 11 and 17 give false, and so does a status for which
	// BitUtil.testBit(status, 16) is 1. Otherwise the warning word is cut to 6 bits for type 6 and
	// 8 bits for the others, and for types 8 and 17 bit w is dropped when extIWarnSTS[w] is 0;
	// true only if nothing is left. Example: type 8, warning 0x105, extIWarnSTS[0] = 0, the rest
	// 1: 0x105 & 0xff = 0x05, clearing bit 0 leaves 0x04, so false.
	int actModWarn = iModWarnSTS;
	if(upsType == 6 || upsType == 8 || upsType == 11 || upsType == 17)
	{
	    if(BitUtil.testBit(status, 16) == 1) return false;
	    else
	    {
		if(upsType == 6)
		actModWarn &= 0x3f;
		else if(upsType == 11)
		actModWarn &= 0xff;
		else if(upsType == 8 || upsType == 17) // UPS-EXT
		{
		    actModWarn &= 0xff;
		    // For types 8 and 17 extIWarnSTS must have at least eight entries or this loop throws.
		    for(int w = 0; w < 8; w++)
		    {
			if(extIWarnSTS[w] == 0) actModWarn &= ~(1 << w); // cabinet ext is not existed
		    }
		}
		if(actModWarn == 0)
		{
		    return true;
		}
	    }
	}
	else
	{
	    return false;
	}
	return false;
    }
    
    /**
     * Same masking as allModulesOk, but the warning word is read from item 726 and the presence of
     * each of the eight cabinets from item 731 for the current port, so one call costs up to nine
     * RMI reads. PelreNex.bypassAlarm is set when the masked word is 0 and cleared in every other
     * case, including unsupported types and a passing status test at 16.
     */
    public final void updateBypassAlarm(int upsType, int status)
    {
	int actModWarn = 0;
	if(upsType == 6 || upsType == 8 || upsType == 11 || upsType == 17)
	{
	    if(BitUtil.testBit(status, 16) == 1) clearBypassAlarm();
	    else
	    {
		actModWarn = getDataIntBuffered(Manager2.upsModel, 726, Manager2.portIndex, Manager2.connectMode);
		if(upsType == 6)
		actModWarn &= 0x3f;
		else if(upsType == 11)
		actModWarn &= 0xff;
		else if(upsType == 8 || upsType == 17) // UPS-EXT
		{
		    actModWarn &= 0xff;
		    for(int w = 0; w < 8; w++)
		    {
			// Cabinet w is passed as the UPS index; an answer of 0 drops bit w from the warning
			// word.
			int exCabinetExist = getUpsInfoIntBuffered(Manager2.upsModel, 731, Manager2.portIndex, w,  -1, Manager2.connectMode);
			if(exCabinetExist == 0) actModWarn &= ~(1 << w); // cabinet ext is not existed
		    }
		}
		if(actModWarn == 0)
		{
		    if(!PelreNex.bypassAlarm) 
		    PelreNex.bypassAlarm = true;
		}
		else clearBypassAlarm();
	    }
	}
	else clearBypassAlarm();
    }

    /**
     * Clears PelreNex.bypassAlarm; shared by each branch of updateBypassAlarm that ends without an
     * alarm.
     */
    private static void clearBypassAlarm()
    {	
	if(PelreNex.bypassAlarm) 
	PelreNex.bypassAlarm = false;
    }
    
    /**
     * cur_language indexes LocaleCharsets.SUPPORTED_LOCALES, so an out-of-range value throws
     * before anything changes. The locale is stored first; if no bundle exists for it, an error
     * dialog shows the exception text and Manager2.resourceBundle keeps its previous value, so
     * locale and bundle can disagree afterwards.
     */
    public static void applyLanguage(int cur_language)
    { 
	Manager2.locale = LocaleCharsets.SUPPORTED_LOCALES[cur_language]; 
	try 
	{ 
	    Manager2.resourceBundle = ResourceBundle.getBundle("pelrenex.ExMessage", Manager2.locale); 
	} 
	catch(MissingResourceException mre) 
	{ 
	    // Message type 0 is JOptionPane.ERROR_MESSAGE.
	    JOptionPane.showMessageDialog(Manager2.mainFrame, mre.toString(), "Winpower", 0); 
	} 
    } 
    
    /** 
     * string function which checks if we have a localized version of a given string.  If not, then the same string is returned. 
     * @param string - the string to localize 
     * @return - the original string if we don't have a local version, or the localized string if we do 
     */ 
   public static String localize(String string) 
   { 
	// A key missing from the bundle is returned as it is, so the UI shows the key name instead of
	// failing. Manager2.resourceBundle must have been loaded by applyLanguage, otherwise getString
	// throws a NullPointerException that this method does not catch.
	String cclReturn; 
	try 
	{ 
	    cclReturn = Manager2.resourceBundle.getString(string); 
	} 
	catch(MissingResourceException mre) 
	{ 
	    cclReturn = null; 
	} 
	if(cclReturn == null) 
	{ 
	    return string; 
	} 
	else 
	{ 
	    return cclReturn; 
	} 
    } 
   
   /**
    * Parses one event-log line made of id, date, time and content, each separator being two
    * characters whose first is a space. Returns 1 when every stage succeeds and -1 otherwise;
    * later stages still run after an earlier failure, so the fields may be partly updated. The id
    * must parse and lie in 0..400, date and time must be accepted by BitUtil.parseDate and
    * parseTime, and the content needs a bracketed group of four comma-separated fields after its
    * first ']'.
    */
   public static int parseEventLine(final String string) {
	   int cclReturn = 1;
	   if(string == null) return -1;
	   if(string.equals("")) return -1;
	   int i = string.indexOf(" ");
	   int l = string.indexOf(" ", i+2);
	   int x = string.indexOf(" ", l+2);
	   // Fewer than three spaces at the required positions means the line cannot be split, so the
	   // remaining stages are skipped.
	   if((i == -1) || (l == -1) || (x == -1)) cclReturn = -1;
	   if(cclReturn != -1) {
		   //spilt the string
		   String eventID = string.substring(0, i);
		   // Example: in "65  D  T  C" the spaces found are at 2, 5 and 8, giving id "65", date
		   // "D", time "T" and content "C" starting at index 10.
		   String strDate = string.substring(i+2, l);
		   String eventTime = string.substring(l+2, x);
		   String cnt = string.substring(x+2, string.length());
		   try {
			   // A non-numeric id marks the line as failed but leaves lastEventId at its previous
			   // value, which the range check below then tests.
			   lastEventId = Integer.parseInt(eventID);
		   }
		   catch(NumberFormatException nfe) {
			   cclReturn = -1;
		   }
		   // check if the event id is a valid event id in our system.
		   if((lastEventId < 0) || (lastEventId >= 401)) cclReturn = -1;
	       // decompose the date
		   lastEventYear = -1; lastEventDay = -1; lastEventMonth = -1;
		   // The date parts come back through BitUtil's static parsed fields, so they are copied
		   // right after the call that sets them; parseTime below works the same way.
		   if(BitUtil.parseDate(1, strDate) == 1) {
			   lastEventMonth = BitUtil.parsedMonth;
			   lastEventDay = BitUtil.parsedDay;
			   lastEventYear = BitUtil.parsedYear;
		   }
		   else cclReturn = -1;
		   lastEventSecond = -1; lastEventMinute = -1; lastEventHour = -1;
		   if(BitUtil.parseTime(eventTime) == 1) {
			   lastEventHour = BitUtil.parsedHour;
			   lastEventMinute = BitUtil.parsedMinute;
			   lastEventSecond = BitUtil.parsedSecond;
			   lastEventTime = eventTime;
		   }
		   else cclReturn = -1;
		   // Content layout: after the first ']' at index 1 or later comes '[' with four
		   // comma-separated fields and a closing ']'. Example "[a][1,UPS,30,5]": i=2, l=3, m=5,
		   // n=9, p=12 and q=14, giving useShort "1", name "UPS", duration 30 and code "5".
		   i = cnt.indexOf("]", 1);
		   l = cnt.indexOf("[", i+1);
		   int m = cnt.indexOf(",", l+1);
		   int n = cnt.indexOf(",", m+1);
		   int p = cnt.indexOf(",", n+1);
		   int q = cnt.indexOf("]", p+1);
		   if((l != -1) && (m != -1) && (n != -1) && (p != -1) && (q != -1)) {
			   String useShort = cnt.substring(l+1, m);
			   String name = cnt.substring(m+1, n);
			   String tmpDuration = cnt.substring(n+1, p);
			   int duration = 0;
			   try {
				   // A duration that does not parse becomes -1 without failing the line.
				   duration = Integer.parseInt(tmpDuration);
			   }
			   catch(Exception exx) {
				   duration = -1;
			   }
			   String code = cnt.substring(p+1, q);

			   // now get text and description
			   lastEventText = 
				   EventMessages.buildAlarmMessage(lastEventId, useShort, name, code, duration);
			   // The message builder may change the id, so lastEventId is taken back from
			   // EventMessages after the text is built.
			   lastEventId = EventMessages.lastEventId;
		   }
		   else cclReturn = -1;
	   }
	   return cclReturn;
   }
   
   /**
    * Builds "<title> -- <sPC> --", inserting " (<read-only text>)" before the final " --" when
    * Manager2.controlAccepted is false, then applies two fixed text substitutions and sets the
    * main frame title.
    */
   public static void updateWindowTitle(final String sPC) {
		   String readOnly = "";
		   if(!Manager2.controlAccepted)
		   {
			   readOnly = " (";
			   readOnly += localize("MainLayout_ReadOnly");
			   readOnly += ")";
		   }
		   String managerTitle = localize("MainLayout_Manager_Title");
		   managerTitle += " -- ";
		   managerTitle += sPC;
		   managerTitle += readOnly;
		   managerTitle += " --";
		   int firstPosition = managerTitle.indexOf("Winpower", 0); 
		   String tmpString2; 
		   if(firstPosition != -1) 
		   { 
			   tmpString2 = managerTitle.substring(0, firstPosition); 
			   tmpString2 += "Winpower";
			   tmpString2 += managerTitle.substring(firstPosition + 8, managerTitle.length()); 
			   managerTitle = tmpString2; 
		   } 
		   // The marker "1.d" and the three characters before it are replaced by a fixed text,
		   // e.g. "Xabc1.dY" becomes "X" plus the fixed text plus "Y"; a title without the marker
		   // is left as it is.
		   firstPosition = managerTitle.indexOf("1.d", 0); 
		   if(firstPosition != -1) 
		   { 
			   tmpString2 = managerTitle.substring(0, firstPosition - 3); 
			   tmpString2 += "5.7.0.3";  
			   tmpString2 += managerTitle.substring(firstPosition + 3, managerTitle.length()); 
			   managerTitle = tmpString2; 
		   } 
		   Manager2.mainFrame.setTitle(managerTitle);
    }

   /**
    * Initialises the manager memory without a configuration file.
    *
    * @return the manager's result code, 0 when the call fails
    */
   public static int initMemoryWithoutCfg(final int platform) {
	   // Local connection only; 0 is returned when Manager2.rmi throws, so a failure cannot be
	   // told apart from a reply of 0.
	   int cclReturn = 0;
	   try {
		   cclReturn = Manager2.rmi.InitMemoryWithoutCFG(platform);
	   }
	   catch(Exception exx) {
       }
	   return cclReturn;
   }

   /**
    *  Reads the configuration settings.
    *  Returns 0 when the call fails.
    */
   public static int readCfg(int platform)
   {
       // Same failure rule as initMemoryWithoutCfg: any exception yields 0.
       int cclReturn = 0; 
       try 
       {   
   	cclReturn = Manager2.rmi.ReadCFG(platform); 
       } 
       catch(Exception exx) 
       {  
       }   
       return cclReturn; 
   }

   /**
    * Writes the configuration. Returns 0 when the call fails.
    */
   public static int writeCfg(int platform, int viewBuffer)
   {	
	   // Views 1 and 2 write through the current agent's connection, so the configuration of the
	   // viewed agent is saved; other views use Manager2.rmi.
	   int cclReturn = 0;
	   try
	   {
		   // figure out if we are remote- if so, we call the remotely
		   if(isBufferRemote(viewBuffer)) cclReturn = Manager2.currentAgent.getRmiConnection().WriteCFG(platform);
		   else cclReturn = Manager2.rmi.WriteCFG(platform);
	   }
	   catch(Exception exx)
	   {
	   }
	   return cclReturn;
   }
   
   /**
    * Writes the data log. Returns 0 when the call fails.
    */
   public static int writeDataLog(int platform)
   {
	   // Local connection only, 0 on failure.
	   int cclReturn = 0;
	   try
	   {
		   cclReturn = Manager2.rmi.WriteDataLog(platform);
	   }
	   catch(Exception exx)
	   {
	   }
	   return cclReturn;
   }

   /**
    * Initialises the manager memory with the configuration file values.
    *
    * @return the manager's result code, 0 when the call fails
    */
   public static int initMemoryWithCfg(final int platform) {
	   // Counterpart of initMemoryWithoutCfg with the same 0-on-failure rule.
	   int cclReturn = 0;
	   try {
		   cclReturn = Manager2.rmi.InitMemoryWithCFG(platform);
	   }
	   catch(Exception exx) {
       }
	   return cclReturn;
   }
   
   /**
    * Trims trailing \r\n from a string
    * @param string The string to trim
    * @return The trimmed string
    */
   static String trimTrailingCrlf(final String string) { 
	   // Removes a single trailing "\r\n": "ab\r\n" becomes "ab" and "ab\r\n\r\n" becomes
	   // "ab\r\n", while a CRLF only in the middle ("ab\r\ncd") leaves the string unchanged. Null,
	   // "" and the bare "\r\n" all yield "", the last because the length test fails and the
	   // initial "" is kept.
	   String cclReturn = ""; 
	   if(string == null) return cclReturn; 
	   if(string.equals("")) return cclReturn; 
	   if(string.indexOf("\r\n") != -1) { 
		   if(string.length() > 2) { 
			   if((string.charAt(string.length()-2) == '\r') && (string.charAt(string.length()-1) == '\n')) { 
				   cclReturn = string.substring(0,string.length()-2); 
			   }  
			   else { 
				   cclReturn = string; 
			   } 
		   } 
	   } 
	   else cclReturn = string; 
	   return cclReturn; 
   }  
	
	/**
	 * Scans the serial ports
	 * @param platform
	 */
	public static void scanSerialPorts(int platform) { 
		// With platform 6 and scanning disabled the method returns before touching the port table,
		// so the previous list and count stay. For the listed platforms each port reported by
		// javax.comm is stored under item 2208 at positions 0, 1, 2 and so on, with the total
		// under item 2207; other platforms write nothing, not even a zero count.
		if((platform == 6) && (BitUtil.isSerialScanDisabled())) return;
		Enumeration portList = CommPortIdentifier.getPortIdentifiers(); 
		int cnt = 0; 
		while ( portList.hasMoreElements() ) 
		{ 
			CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement(); 
			switch(platform)  
	   		{  
	   			case 1:
	   			case 2:
	   			case 6:
	   			case 11:
	   			case 21:
 	   			case 29:  
         		case 10:
         		case 23:
         		case 12:
         		{
         			// cnt++ passes the current position and then advances, so three ports land at
         			// positions 0, 1 and 2 and the count written below is 3.
         			ManagerHelper.setDataBuffered(Manager2.upsModel, 2208, -1, portId.getName(), cnt++, 0); 
         		break;
         		}  
	   		} 
		} // while
		switch(platform)  
		{
			case 1:
			case 2:
			case 6:
			case 11:
			case 21:
			case 29:  
			case 10:
			case 23:
			case 12:
      		{
      			ManagerHelper.setDataBuffered(Manager2.upsModel, 2207, cnt, "", -1, 0);

      			break;
      		}  
		} 
	} 

	/**
	 * Creates a font
	 * @param type
	 * @param fontType
	 * @param fontSize
	 * @return the font, null for an unknown type
	 */
	public static Font createFont(int type, int fontType, int fontSize) { 
   	  // Type 0 ignores fontSize and takes the name and size from items 256 and 257 of the current
   	  // view; type 1 uses the default font name with the given size; any other type gives null.
   	  Font cclReturn = null; 
   	  switch(type) { 
   	  	  case 0: // custom font 
   	  	  { 
   	  		  String fontName = getDataStringBuffered(Manager2.upsModel, 256, -1, Manager2.connectMode); 
   	  		  int fontSize2D = getDataIntBuffered(Manager2.upsModel, 257, -1, Manager2.connectMode); 
   	  		  cclReturn = new Font(fontName, fontType, fontSize2D); 
   	  		  break; 
   	  	  } 
   	  	  case 1: // default font 
   	  	  { 
   	  		  cclReturn = new Font(FontDefaults.defaultFontName(), fontType, fontSize); 
   	  		  break; 
   	  	  } 
   	  } 
   	  return cclReturn; 
    }

   	/**
   	 * Applies the common menu look and then sets the mnemonic.
   	 */
   	public static void setMenuMnemonic( JMenuItem menu, char mnemonic ) { 
   		styleMenuItem( menu ); 
   	  menu.setMnemonic( mnemonic ); 
   	} 
   	
   	/**
   	 * Each menu item and bar styled here gets a plain 12-point default font in black, through
   	 * createFont type 1.
   	 */
   	public static void styleMenuItem( JMenuItem menu ) { 
   		menu.setForeground( Color.black ); 
    	menu.setFont(createFont(1, Font.PLAIN, 12)); 
   	} 
   	
   	public static void styleMenuBar( JMenuBar menu ) { 
    	menu.setForeground(Color.black); 
    	menu.setFont(createFont(1, Font.PLAIN, 12)); 
   	}
   	
    /**
     * Maps system event ids to localized texts; ids without a case fall back to the EVENT_NONE
     * text, and a key missing from the bundle shows as the key itself through localize.
     */
    static String eventTextForId(final int Last_Event_ID) {
    	String s1;
     	switch(Last_Event_ID) {
      		case 18:
      		{
      			s1 = localize("EVENT_MONITOR_BOOT");
      			break;
      		}
      		case 19:
      		{
      			s1 = localize("EVENT_MONITOR_STOP");
      			break;
      		} 
      		case 65:
      		{
      			s1 = localize("EVENT_SYSTEM_BATTERY_LOW");
      			break;
      		} 
      		case 66:
      		{
    	    	s1 = localize("EVENT_SYSTEM_OVER_TEMPERATURE");
    	    	break;
      		} 
	      case 67:
	    	  s1 = localize("EVENT_SYSTEM_EPROM_FAIL");
    	    	break;
    	    	
	      case 68:
	    	  s1 = localize("EVENT_SYSTEM_BATTERY_HIGH");
    	    	break;

	      case 69:
	    	  s1 = localize("EVENT_SYSTEM_CANBUS_OFF");
    	    	break;
	      case 112:
	    	  s1 = localize("EVENT_SYSTEM_COMMUNICATION_LOST"); 
	      		break;
	      case 116:
	    	  s1 = localize("EVENT_SYSTEM_COMMUNICATION_RESTORE"); 
	      		break;
      		default: 
      		{
      			s1 = localize("EVENT_NONE");
      			break;
      		}
    	}
		return s1;
    }
    
    /**
     * Separate table keyed by event code; 18 and 19 share their keys with eventTextForId, while
     * the other values have keys of their own.
     */
    static String eventTextForCode(final int Last_Event_ID) {
     String s1;
     switch(Last_Event_ID)
     {
	case 5:
	  s1 = localize("EVENT_COMM_LOST");
	     break;
	case 6:
	  s1 = localize("EVENT_COMM_NORMAL");
	     break;
      case 18:
        s1 = localize("EVENT_MONITOR_BOOT");
        break;
      case 19:
        s1 = localize("EVENT_MONITOR_STOP");
        break;
      case 256:
        s1 = localize("EVENT_BUZZER_SILENCE");
        break;
      case 257:
        s1 = localize("EVENT_S1_VOLT_OUT");
        break;
      case 258:
         s1 = localize("EVENT_S1_FREQ_OUT");
        break;
      case 259:
         s1 = localize("EVENT_S1_UNSTABLE");
        break;
      case 260:
         s1 = localize("EVENT_S2_VOLT_OUT");
        break;
      case 261:
         s1 = localize("EVENT_S2_FREQ_OUT");
        break;
      case 262:
        s1 = localize("EVENT_S2_UNSTABLE");
        break;
      case 263:
        s1 = localize("EVENT_OVERLOAD_ALARM");
        break;
      case 264:
        s1 = localize("EVENT_OVER_CURRENT");
        break;
      case 265:
        s1 = localize("EVENT_EPO_ACTIVE");
        break;
      case 266:
        s1 = localize("EVENT_OVERLOAD_FAULT");
        break;        
      case 267:
        s1 = localize("EVENT_STICK_FAULT");
        break; 
      case 268:
        s1 = localize("EVENT_OVER_TEMP");
        break; 
      case 269:
        s1 = localize("EVENT_NO_OUT");
        break;         
      default:
        s1 = localize("EVENT_NONE");
        break;
     }
     return s1;
    }
    
    /**
     *
     * @param sIP UPS's ip
     * @param sNetMask
     * @return the broadcast address according to this upss's ip address and netmask
     */
    public static String broadcastAddress(final String sIP, final String sNetMask)
    {
    	StringBuffer sBcastIP = new StringBuffer(""); 
    	if((BitUtil.checkIp(sIP) == 1) && (BitUtil.checkIp(sNetMask) == 1)) // both valid ip strings
    	{
    		String s1; // ip token
    		String s2; // mask token
    		int i1, i2; // locators
    		int k1, k2, k3; // tokens
    		int i = 0;
    		int j = 0;
    		// The first three octets end at a '.', the fourth runs to the end of the string, so it
    		// is handled after the loop.
    		for(int k = 0; k < 3; k++)
    		{
    			i1 = sIP.indexOf('.', i); // i points to first character
    			i2 = sNetMask.indexOf('.', j);
    			if((i1 == -1) || (i2 == -1)) return "255.255.255.255"; // improperly formatted IP address string
    			s1 = sIP.substring(i, i1); // get token string
    			s2 = sNetMask.substring(j, i2); // get token string
    			try
    			{
    				k1 = Integer.parseInt(s1); // get token integer
    			}
    			catch(Exception ex1)
    			{
    				return "255.255.255.255"; // improperly formatted IP address string
    			}
    			try
    			{
    				k2 = Integer.parseInt(s2); // get token integer
    			}
    			catch(Exception ex2)
    			{
    				return "255.255.255.255"; // improperly formatted IP address string
    			}
	    		// The 0xff mask keeps only the low byte of the inverted mask octet: ~255 is -256
	    		// and 0xff & -256 is 0, while ~0 is -1 and gives 255.
	    		k3 = k1 | (0xff & (~k2));
    			sBcastIP.append(String.valueOf(k3) + "." );
    			i = i1 + 1; // put pointer past '.'
    			j = i2 + 1;
    		}
	    	s1 = sIP.substring(i, sIP.length()); // get last token string
			s2 = sNetMask.substring(j, sNetMask.length()); // get last token string
			try
			{
	   			k1 = Integer.parseInt(s1); // get last token integer
			}
			catch(Exception ex1)
			{
				return "255.255.255.255"; // improperly formatted IP address string
			}
			try
			{
				k2 = Integer.parseInt(s2); // get last token string
			}
			catch(Exception ex2)
			{
				return "255.255.255.255"; // improperly formatted IP address string
			}
    		k3 = k1 | (0xff & (~k2));
			sBcastIP.append(String.valueOf(k3));
    	}
    	// The built string is returned only if BitUtil.checkIp accepts it; otherwise the all-ones
    	// broadcast address is returned.
    	if( BitUtil.checkIp( sBcastIP.toString() ) == 1 )
    		return sBcastIP.toString();
    	return "255.255.255.255";
    }
    
    /**
     * Collects broadcast addresses
     */
    public static void collectBroadcastAddresses()
    {
    	// Runs "ifconfig -a" and scans its output line by line. An address following "inet " goes
    	// to item 1925 and the text after "broadcast " to item 1927, both at position bcastNo, and
    	// item 1926 receives the number of broadcasts found. Only a broadcast advances the
    	// position, so an address on a line without a broadcast is overwritten by the next one. At
    	// most 100 entries are kept.
    	String ccltmp = "";
    	String[] cmdArray = new String[2];
    	cmdArray[0] = "ifconfig";
    	cmdArray[1] = "-a";
    	Runtime runtime = Runtime.getRuntime();
	    Process process = null;
	    InputStream in;
	    int c; // incoming character
	    String strtmp;
	    int i, l;
	    String bcastStr; // broadcast address string
	    int bcastNo = 0;// number of broadcast addresses
	    try
	    {
	    	process = runtime.exec(cmdArray);
	    	in = process.getInputStream();
	    	// Bytes are read one at a time and cast to char, so the output is treated as
	    	// single-byte text.
	    	while((c = in.read()) != -1)
	    	{
	    		ccltmp = ccltmp + (char) c;
	    		// 10 is the line feed; each complete line is examined and then the buffer is
	    		// cleared.
	    		if(c == 10) // newline
	    		{
	    			// The address is the text after "inet " up to the next blank, stored only if
	    			// BitUtil.checkIp accepts it.
	    			if((i = ccltmp.indexOf("inet ", 0)) != -1)
	    			{
	    				if((l = ccltmp.indexOf(" ", i + 5)) != -1)
	    				{
	    					strtmp = ccltmp.substring(i + 5, l);
	    					if(BitUtil.checkIp(strtmp) == 1) // valid ip string
	    					{
	    						// Stored at the current broadcast position so an address and the
	    						// broadcast on the same line share a slot.
	    						ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, strtmp, bcastNo, 0);
	    					}
	    				}
	    			}
	    			if((i = ccltmp.indexOf("broadcast ", 0)) != -1)
	    			{
	    				// The broadcast text runs to the end of the line minus its last character,
	    				// the line feed, so any text after the address on that line stays in the
	    				// value passed to checkIp.
	    				bcastStr = ccltmp.substring(i + 10, ccltmp.length() - 1); // hope for the best
	    				if(BitUtil.checkIp(bcastStr) == 1) // valid ip string
	    				{
	    					ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, bcastStr, bcastNo, 0);
							if(++bcastNo >= 100) break; // max number of broadcast addresses
	    				}
	    			}
	    			ccltmp = "";
	    		}
	    	}
		 	// The count is written only after the whole output is read; if an exception interrupts
		 	// the scan, entries already written stay but the count is not updated.
		 	ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, bcastNo, "", -1, 0);
	 		in.close(); // close input stream
	    }
	    catch(Exception exx) {return;} // suppress exceptions
    }
    
    /**
     * Collects broadcast addresses, the broadcast address ending at the next blank
     */
    public static void collectBroadcastAddressesAlt()
    {
    	// Same scan as collectBroadcastAddresses, except that the broadcast value ends at the next
    	// blank when there is one, so trailing fields on the line are cut off.
    	String ccltmp = "";
    	String[] cmdArray = new String[2];
    	cmdArray[0] = "ifconfig";
    	cmdArray[1] = "-a";
    	Runtime runtime = Runtime.getRuntime();
	    Process process = null;
	    InputStream in;
	    int c; // incoming character
	    String strtmp;
	    int i, l;
	    String bcastStr; // broadcast address string
	    int bcastNo = 0;// number of broadcast addresses
	    try
	    {
	    	process = runtime.exec(cmdArray);
	    	in = process.getInputStream();
	    	while((c = in.read()) != -1)
	    	{
	    		ccltmp = ccltmp + (char) c;
	    		if(c == 10) // newline
	    		{
	    			if((i = ccltmp.indexOf("inet ", 0)) != -1)
	    			{
	    				if((l = ccltmp.indexOf(" ", i + 5)) != -1)
	    				{
	    					strtmp = ccltmp.substring(i + 5, l);
	    					if(BitUtil.checkIp(strtmp) == 1) // valid ip string
	    					{
	    						ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, strtmp, bcastNo, 0);
	    					}
	    				}
	    			}
	    			if((i = ccltmp.indexOf("broadcast ", 0)) != -1)
	    			{
	    				// i + 10 skips the ten characters of "broadcast ".
	    				if((l = ccltmp.indexOf(" ", i + 10)) == -1)
	    				{
	    					l = ccltmp.length() - 1; // hope for the best
	    				}
	    				bcastStr = ccltmp.substring(i + 10, l); // hope for the best
	    				if(BitUtil.checkIp(bcastStr) == 1) // valid ip string
	    				{
	    					ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, bcastStr, bcastNo, 0);
							if(++bcastNo >= 100) break; // max number of broadcast addresses
	    				}
	    			}
	    			ccltmp = "";
	    		}
	    	}
		 	ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, bcastNo, "", -1, 0);
	 		in.close(); // close input stream
	    }
	    catch(Exception exx) {return;} // suppress exceptions
    }
    
    /**
     * Collects broadcast addresses from lan0 and lan1
     * 
     */
    public static void collectBroadcastAddressesLan()
    {
    	// Runs the scan of collectBroadcastAddresses for interface lan0 and then lan1. bcastNo
    	// carries over, so lan1 entries follow those of lan0 and the count written after the
    	// second run is the combined total. A failure in the first run is swallowed and the second
    	// run still happens.
    	String ccltmp = "";
    	String[] cmdArray = new String[2];
    	cmdArray[0] = "ifconfig";
    	cmdArray[1] = "lan0";
    	Runtime runtime = Runtime.getRuntime();
	    Process process = null;
	    InputStream in;
	    int c; // incoming character
	    String strtmp;
	    int i, l;
	    String bcastStr; // broadcast address string
	    int bcastNo = 0;// number of broadcast addresses
	    try
	    {
	    	process = runtime.exec(cmdArray);
	    	in = process.getInputStream();
	    	while((c = in.read()) != -1)
	    	{
	    		ccltmp = ccltmp + (char) c;
	    		if(c == 10) // newline
	    		{
	    			if((i = ccltmp.indexOf("inet ", 0)) != -1)
	    			{
	    				if((l = ccltmp.indexOf(" ", i + 5)) != -1)
	    				{
	    					strtmp = ccltmp.substring(i + 5, l);
	    					if(BitUtil.checkIp(strtmp) == 1) // valid ip string
	    					{
	    						ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, strtmp, bcastNo, 0);
	    					}
	    				}
	    			}
	    			if((i = ccltmp.indexOf("broadcast ", 0)) != -1)
	    			{
	    				bcastStr = ccltmp.substring(i + 10, ccltmp.length() - 1); // hope for the best
	    				if(BitUtil.checkIp(bcastStr) == 1) // valid ip string
	    				{
	    					ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, bcastStr, bcastNo, 0);
							if(++bcastNo >= 100) break; // max number of broadcast addresses
	    				}
	    			}
	    			ccltmp = "";
	    		}
	    	}
		 	ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, bcastNo, "", -1, 0);
	 		in.close(); // close input stream
	    }
	    catch(Exception exx) {} // suppress exceptions
      
    	// Only the interface argument changes; the runtime and the position counter are reused.
    	cmdArray[1] = "lan1";
	    try
	    {
	    	process = runtime.exec(cmdArray);
	    	in = process.getInputStream();
	    	while((c = in.read()) != -1)
	    	{
	    		ccltmp = ccltmp + (char) c;
	    		if(c == 10) // newline
	    		{
	    			if((i = ccltmp.indexOf("inet ", 0)) != -1)
	    			{
	    				if((l = ccltmp.indexOf(" ", i + 5)) != -1)
	    				{
	    					strtmp = ccltmp.substring(i + 5, l);
	    					if(BitUtil.checkIp(strtmp) == 1) // valid ip string
	    					{
	    						ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, strtmp, bcastNo, 0);
	    					}
	    				}
	    			}
	    			if((i = ccltmp.indexOf("broadcast ", 0)) != -1)
	    			{
	    				bcastStr = ccltmp.substring(i + 10, ccltmp.length() - 1);// hope for the best
	    				if(BitUtil.checkIp(bcastStr) == 1) // valid ip string
	    				{
							ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, bcastStr, bcastNo, 0);
							if(++bcastNo >= 100) break; // max number of broadcast addresses
	    				}
	    			}
	    			ccltmp = "";
	    		}
	    	}
		 	ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, bcastNo, "", -1, 0);
	 		in.close(); // close input stream
	    }
	    catch(Exception exx) {return;} // suppress exceptions
      }
    
    /**
     * broadcast the device ip instead of invoking ifconfig
     */
    public static void collectBroadcastFromDeviceIp()
    {
    	// Uses Manager2.localIp instead of ifconfig: the address goes to slot 0 of item 1925, a
    	// broadcast made by replacing the text after the last '.' with 255 goes to slot 0 of item
    	// 1927, and the count is set to 1. A null localIp ends in a swallowed exception, and the
    	// count is then not written.
    	try
	    {
    		String strtmp = Manager2.localIp;
	    	if(BitUtil.checkIp(strtmp) == 1) ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, strtmp, 0, 0); 
	    	int indexofDot = strtmp.lastIndexOf("."); // get index of last '.' char
	    	// Example: a.b.c.d becomes a.b.c.255, whatever the netmask is.
	    	String bcastStr = strtmp.substring(0, indexofDot + 1) + "255"; // hope for the best
	    	if(BitUtil.checkIp(bcastStr) == 1) ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, bcastStr, 0, 0);
	        ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, 1, "", -1, 0); // set counter on
	    }
	    catch(Exception exx) 
	    {
	    	return;
	    } // suppress exceptions
    }
    
    /**
     * Checks if a serial port is in use
     * @param sPort Port locator string
     * @return true/false: port used/not used
     */
    public static boolean isPortInUse(String sPort)
    {
    	// first get how many ports are set
    	int portNo = getDataIntBuffered(Manager2.upsModel, 2201, -1, Manager2.connectMode);
    	// Scans the port table of the current view: item 2201 holds the count and item 2202 the
    	// name at each position; matching is exact and case-sensitive.
    	String sPortUse;
	    for( int i = 0; i < portNo; i++ )
    	{
    		sPortUse = getDataStringBuffered(Manager2.upsModel, 2202, i, Manager2.connectMode); // current view buffer
		    if( sPort.equals(sPortUse))
		    {
		    	return true;
		    }
    	}
    	return false;
    }

    /**
     * The agent's IP is read before removal because the index no longer points at it afterwards;
     * the manager is then told through sendIpInfo, which writes "2,2,<ip>" to item 148.
     */
    public static void removeAgentConnection( final int agentIndex ) {
    	String ip = RemoteAgentList.getBuffer2().getAgent(agentIndex).getIpAddress();
    	RemoteAgentList.getBuffer2().removeAgent(agentIndex);
    	ManagerHelper.sendIpInfo(2, 2, ip);
    }

    /**
     * Builds the alarm (status list) for all relavent modules for an ups tree item.
     */
    static void buildAlarmStatusTexts() { 
    	// Fills PelreNex.statusText for 52 modules: 0 the system, 1 to 24 inverters, 25 to 27
    	// static switches and 28 to 51 rectifiers. Modules other than 0 are read only when item
    	// 730 reports them present; absent ones stay "". For present modules the status word from
    	// item 701 becomes a comma-separated list of localized texts in the order of the tests, a
    	// lost flag replaces the list, and an empty list becomes the normal-status text. Each
    	// module costs up to two RMI reads.
    	int tmpInt; 
    	int i; 
    	String tmpString; 
    	// All entries are cleared first so modules absent in this pass do not keep texts from an
    	// earlier pass.
    	for(i=0;i<52;i++) PelreNex.statusText[i] = "";; // init to empty  
    	for(i=0;i<52;i++) 
    	{ 
    		tmpString = ""; 
    		// index 0 is always evaluated, the other modules only if they exist
    		if((i <= 0) || (getUpsInfoIntBuffered(Manager2.upsModel, 730, Manager2.portIndex, i, -1, Manager2.connectMode)  == 1))
    		{ 
    			tmpInt = getUpsInfoIntBuffered(Manager2.upsModel, 701, Manager2.portIndex, i, -1, Manager2.connectMode); 
    			if(i == 0) 
    			{
    				// For the system module the communication-lost flag hides every other flag.
    				if(BitUtil.testBit(tmpInt, 1)  == 1) 
    				{
    					tmpString = localize("EVENT_SYSTEM_COMMUNICATION_LOST");
    				}
    				else
    				{
    					if(BitUtil.testBit(tmpInt, 536870912) == 1)
	    				{
    						tmpString = localize("EVENT_SYSTEM_BATTERY_HIGH");
	    				}
    					if(BitUtil.testBit(tmpInt, 268435456) == 1)
    					{
    						// Texts after the first are joined with ','; each module kind below
    						// uses the same pattern.
    						if(tmpString.equals("")) tmpString = localize("EVENT_SYSTEM_OVER_TEMPERATURE");
    						else
    						{
    							tmpString+=",";
    							tmpString+=localize("EVENT_SYSTEM_OVER_TEMPERATURE");
    						}
    					}
    					if(BitUtil.testBit(tmpInt, 134217728) == 1)
	    				{
    						if(tmpString.equals("")) tmpString = localize("EVENT_SYSTEM_EPROM_FAIL");
    						else
    						{
    							tmpString+=",";
    							tmpString+=localize("EVENT_SYSTEM_EPROM_FAIL");
    						}
	    				}
	    				if(BitUtil.testBit(tmpInt, 33554432) == 1)
	    				{
	    					if(tmpString.equals("")) tmpString = localize("EVENT_SYSTEM_CANBUS_OFF");
    						else
    						{
    							tmpString+=",";
    							tmpString+=localize("EVENT_SYSTEM_CANBUS_OFF");
    						}
	    				}
	    				if(BitUtil.testBit(tmpInt, 8) == 1)
	    				{
	    					if(tmpString.equals("")) tmpString = localize("EVENT_SYSTEM_INVERTER_WARNFAULT");
    						else
    						{
    							tmpString+=",";
    							tmpString+=localize("EVENT_SYSTEM_INVERTER_WARNFAULT");
    						}
	    				}
	    				if(BitUtil.testBit(tmpInt, 4) == 1)
	    				{
	    					if(tmpString.equals("")) tmpString = localize("EVENT_SYSTEM_STS_WARNFAULT");
    						else
    						{
    							tmpString+=",";
    							tmpString+=localize("EVENT_SYSTEM_STS_WARNFAULT");
    						}
	    				}
	    				if(BitUtil.testBit(tmpInt, 2) == 1)
	    				{
	    					if(tmpString.equals("")) tmpString = localize("EVENT_SYSTEM_RECTIFIER_WARNFAULT");
    						else
    						{
    							tmpString+=",";
    							tmpString+=localize("EVENT_SYSTEM_RECTIFIER_WARNFAULT");
    						}
	    				}
    				}
    			}
    			else if((i > 0) && (i <= 24)) // it is in the range of 1 to 24. It must be Inverter
    			{
    				// An inverter reported lost gets only the lost text; its other flags are not
    				// listed.
    				if(BitUtil.testBit(tmpInt, 268435456) == 1) 
    				{
    					tmpString += localize("EVENT_INVERTER_LOST");
    				}
    				else
    				{
    					// Integer.MIN_VALUE is the int with only the top bit set.
    					if(BitUtil.testBit(tmpInt, Integer.MIN_VALUE) == 1) 
	    	    		{
    						tmpString += localize("EVENT_INVERTER_FAILURE");
	    	    		}
	    	    		if(BitUtil.testBit(tmpInt, 536870912) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_OVERLOADING");
	    				}
	    				if(BitUtil.testBit(tmpInt, 134217728) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_FANFAILURE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 67108864) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_EPROMFAILURE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 8388608) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_POWERLIMITTEMP");
	    				}
	    				if(BitUtil.testBit(tmpInt, 1048576) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_INPUTABNORMAL");
	    				}
	    				if(BitUtil.testBit(tmpInt, 2048) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_BUSOVER");
	    				}
	    				if(BitUtil.testBit(tmpInt, 1024) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_BUSUNDER");
	    				}
	    				if(BitUtil.testBit(tmpInt, 512) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_BUSSOFTFAIL");
	    				}
	    				if(BitUtil.testBit(tmpInt, 256) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_OUTPUTSHORT");
	    				}
	    				if(BitUtil.testBit(tmpInt, 128) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_VOLTLOW");
	    				}
	    				if(BitUtil.testBit(tmpInt, 64) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_VOLTHIGH");
	    				}
	    				if(BitUtil.testBit(tmpInt, 32) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_OVERTEMPERATURE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 16) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_NEGPOWERPROTECT");
	    				}
	    				if(BitUtil.testBit(tmpInt, 8) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_SYNPULSEFAULT");
	    				}
	    				if(BitUtil.testBit(tmpInt, 524288) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_LOWVOLTOFF");
	    				}
	    				if(BitUtil.testBit(tmpInt, 4) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_EPO");
	    				}
	    				if(BitUtil.testBit(tmpInt, 2) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_POWERICOVERTEMP");
	    				}
	    				if(BitUtil.testBit(tmpInt, 1) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_SOFTFAIL");
	    				}
	    				if(BitUtil.testBit(tmpInt, 4096) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_OUTPUT");
	    				}
	    				if(BitUtil.testBit(tmpInt, 8192) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_MAINTENANCEBYPASS");
	    				}
	    				if(BitUtil.testBit(tmpInt, 16384) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_MAINSUNAVAILABLE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 32768) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_HARDWAREDETECTIONERROR");
	    				}
	    				if(BitUtil.testBit(tmpInt, 65536) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_BACKFEEDRELAYOPEN");
	    				}
	    				if(BitUtil.testBit(tmpInt, 131072) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_MBSPOSITIONERROR");
	    				}
	    				if(BitUtil.testBit(tmpInt, 262144) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_INVERTER_BYPASSSCRSHORT");
	    				}
    				}
    			}
    			else if((i>=25) && (i<=27))// sts static switch
    			{
    				// Each module kind has its own flag layout: the value tested here for a lost
    				// switch is the one tested for fan failure in the inverter block.
    				if(BitUtil.testBit(tmpInt, 134217728) == 1)
    				{
    					tmpString += localize("EVENT_STS_LOST");
    				}
    				else
    				{
    					if(BitUtil.testBit(tmpInt,1073741824) == 1) 
	    	    		{
    						tmpString += localize("EVENT_STS_BYPASSNOUSE");
	    	    		}
    					if(BitUtil.testBit(tmpInt,268435456) == 1) 
	    	    		{
    						if(!tmpString.equals("")) tmpString+=",";
    						tmpString += localize("EVENT_STS_OUTPUTABNORMAL");
	    	    		}
    					if(BitUtil.testBit(tmpInt,67108864) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_RELAYOPEN");
	    				}
    					if(BitUtil.testBit(tmpInt,33554432) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_SR1SHORT");
	    				}
    					if(BitUtil.testBit(tmpInt,16777216) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_SR2SHORT");
	    				}
    					if(BitUtil.testBit(tmpInt,2097152) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_FAULTMODE");
	    				}
    					if(BitUtil.testBit(tmpInt,262144) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_FANFAILURE");
	    				}
    					if(BitUtil.testBit(tmpInt,131072) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_EPROMFAILURE");
	    				}
    					if(BitUtil.testBit(tmpInt,32768) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_INVERTERNOTUSE");
	    				}
    					if(BitUtil.testBit(tmpInt,16384) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_MAINSNOTUSE");
	    				}
    					if(BitUtil.testBit(tmpInt,8192) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_OUTPUTOVERLOAD");
	    				}
    					if(BitUtil.testBit(tmpInt,4096) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_OUTPUTSHORTCIRCUIT");
	    				}
    					if(BitUtil.testBit(tmpInt,2048) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_INVCAPABLIMIT");
	    				}
	    				if(BitUtil.testBit(tmpInt,1024) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_INVERTERBYPASS");
	    				}
	    				if(BitUtil.testBit(tmpInt,512) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_OVERTEMPERATURE");
	    				}
	    				if(BitUtil.testBit(tmpInt,256) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_MBSABNORMAL");
	    				}
	    				if(BitUtil.testBit(tmpInt,128) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_STS_CONTROLPOWERFAIL");
	    				}
	    			}
    			}
    			else if((i>=28) && (i<=51))// it is a rectifier.
    			{
    				// Rectifiers use 8192 for their lost test, and a lost rectifier again lists
    				// nothing else.
    				if(BitUtil.testBit(tmpInt, 8192) == 1)// rectifier lost
    				{
    					tmpString += localize("EVENT_RECTIFIER_LOST");
    				}
    				else
    				{
    					if(BitUtil.testBit(tmpInt, Integer.MIN_VALUE) == 1)
	    				{
    						tmpString += localize("EVENT_RECTIFIER_OVERVOLT");
	    				}
    					if(BitUtil.testBit(tmpInt, 1073741824) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_OVERTEMPERATURE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 536870912) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_FUSEBROKEN");
	    				}
	    				if(BitUtil.testBit(tmpInt, 268435456) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_PROTECTION");
	    				}
	    				if(BitUtil.testBit(tmpInt, 134217728) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_FANFAILURE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 67108864) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_EPROMFAILURE");
	    				}
	    				if(BitUtil.testBit(tmpInt, 33554432) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_ACPOWERLIMIT");
	    				}
	    				if(BitUtil.testBit(tmpInt, 16777216) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_POWERLIMITTEMP");
	    				}
	    				if(BitUtil.testBit(tmpInt, 16384) == 1)
	    				{
	    					if(!tmpString.equals("")) tmpString+=",";
	    					tmpString += localize("EVENT_RECTIFIER_ACFAULT");
	    				}
    				}
    			}
    			// An empty list means none of the tested flags was set, shown as the normal-status
    			// text.
    			if(tmpString.equals("")) tmpString = localize("Dialog_Status_Normal");
    			PelreNex.statusText[i] = tmpString; 
    		} 
    	} 
    } 
    
    /**
     * Finds a local or remote port information
     * @param remoteLoc
     * @param agentAddress
     * @param portName
     */
    public static NodeInfo findPortInfo(int remoteLoc, String agentAddress, String portName) {

    	// remoteLoc 0 searches the local port table (names in item 2202, port indexes in item
    	// 2209); any other value searches the ports of the agent at agentAddress and returns null
    	// when that agent is unknown. If the name is not found, portIndex is 0 and portListIndex
    	// equals the number of ports, because the loop ran to its end.
    	int i = 0;
    	int actPortIndex = 0;
    	if(remoteLoc == 0) // local
    	{
			// first get how many ports are set
    		int portNo = getDataIntBuffered(Manager2.upsModel, 2201, -1, 0);
    		String sPortUse;
    	    for( i = 0; i < portNo; i++ )
        	{
        		sPortUse = getDataStringBuffered(Manager2.upsModel, 2202, i, 0); 
    		    if( sPortUse.equals(portName))
    		    {
    		    	actPortIndex = getDataIntBuffered(Manager2.upsModel, 2209, i, 0);
    		    	break;
    		    }
        	}
    	}
        else // remote
        {
        	// getBuffer(remoteLoc) is used without a null check here, so remoteLoc must select an
        	// existing remote list.
        	RemoteAgent actRemoteAgent = RemoteAgentList.getBuffer(remoteLoc).findAgent(agentAddress);
        	if(actRemoteAgent == null) return null;
        	int portNo = actRemoteAgent.getPortNo();
        	Port p = null;
        	for(i = 0; i < portNo; i++)
        	{
        		p = actRemoteAgent.getPort(i);
        		// Null ports are skipped so a gap in the agent's port list does not stop the
        		// search.
        		if(p != null)
        		{
        			if(p.getPortName().equals(portName))
        			{
        				actPortIndex = p.getPortIndex();
        				break;
        			}
        		}
        	}
        }
    	NodeInfo f = new NodeInfo();
    	f.portListIndex = i; // position in the port list
    	f.portIndex = actPortIndex; 
    	f.name = portName;
    	return f;
    }
    
    /** 
     * find the agent index for the ip
     * 
     * @param remoteLoc
     * @param agentIP
     * @return index
     */
   public static int findAgentEntryIndex(final int remoteLoc, final String agentIP)
   { 
	   // Resolves the remote list for remoteLoc and delegates; a missing list yields -1 through
	   // indexOfAgent.
	   RemoteAgentList remoteAgents = RemoteAgentList.getBuffer(remoteLoc); 
	   int index = indexOfAgent(remoteAgents, agentIP);
	   return index;
    }

   /**
    * Returns the position of the last agent whose IP equals agentIP exactly, since the loop does
    * not stop at a match; -1 when the list is null or no agent matches.
    */
   public static int indexOfAgent( final RemoteAgentList remoteAgents, final String agentIP ) {
	   if(remoteAgents == null) return -1; 
	   RemoteAgent ra; 
	   int index = -1;
	   for(int j = 0; j < remoteAgents.agents.size(); j++) { 
		   ra = remoteAgents.getAgent(j); 
	   	   if(ra.getIpAddress().equals(agentIP)) // is this our agent ?
		   {
	   		   index = j; 
		   }
	   } 
	   return index;
   }

    /**
     * Where fTime is the seconds passed.
     * If it is less than an hour this function returns "<minutes>m<seconds>s".
     * Otherwise it returns "<hours>h<minutes>m<seconds>s".
     *
     * @param fTime time in seconds
     * @return duration of time
     */
    public static String formatDuration(int fTime)
    {
    	String returnString;
    	int minutes;
    	int hours;
    	int seconds;
    	// The hours form is chosen when fTime is at least 3600. Example: 3725 gives hours 1,
    	// minutes 125 / 60 = 2 and seconds 5, so "1h2m5s"; 125 gives "2m5s" and 0 gives "0m0s".
    	// Negative input above -3600 yields negative parts, e.g. -125 gives "-2m-5s".
    	if((hours = fTime / 3600) == 0)
    	{
	    	minutes = fTime / 60;
	    	seconds = fTime % 60;
	    	returnString = String.valueOf(minutes);
	    	returnString += "m";
	    	returnString += String.valueOf(seconds);
	    	returnString += "s";
    	}
    	else
    	{
    		minutes = (fTime % 3600) / 60;
    		seconds = fTime % 60;
    		returnString = String.valueOf(hours);
    		returnString += "h";
    		returnString += String.valueOf(minutes);
    		returnString += "m";
    		returnString += String.valueOf(seconds);
    		returnString += "s";
    	}
    	return returnString;
    }

	/**
	 * Get the label for device run mode.
	 * 0 power on, 1 standby, 2 bypass, 3 line, 4 battery, 6 fault; other values give an empty string.
	 * @param runModeVal
	 * @return status text
	 */
    public static String runModeText(int runModeVal)
    {
        String returnString = "";
    	if(runModeVal == 0) returnString = localize("INVERTER_POWERON_RUNMODE");
    	else if(runModeVal == 1) returnString = localize("INVERTER_STANDBY_RUNMODE");
    	else if(runModeVal == 2) returnString = localize("INVERTER_BYPASS_RUNMODE");
    	else if(runModeVal == 3) returnString = localize("INVERTER_LINE_RUNMODE");
    	else if(runModeVal == 4) returnString = localize("INVERTER_BATTERY_RUNMODE");
    	else if(runModeVal == 6) returnString = localize("INVERTER_FAULT_RUNMODE");
    	return returnString; 
    }
 
    /**
     * Returns the searching / re-addressing label text for the local view.
     */
    public static String searchingLabelText()
    {
        // Only the local view (connectMode 0) can show a label. Searching, item 114 equal to 1,
        // takes precedence over re-addressing, which needs protocol 14 or 25 and item 712 equal to
        // 1 for the current port; otherwise the result is "".
        String labelString = "";
    	if((getDataIntBuffered(Manager2.upsModel, 114, -1, 0) == 1) || (((Manager2.protocolCode == 14) || (Manager2.protocolCode == 25)) && (getUpsInfoIntBuffered(Manager2.upsModel, 712, Manager2.portIndex, 0, -1, 0)  == 1)))
    	{
    		if(Manager2.connectMode == 0)
    		{
    			if(getDataIntBuffered(Manager2.upsModel, 114, -1, 0) == 1) 
    			{
    				labelString = localize("MainLayout_SearchingUPS"); 
    			}
    			else if(((Manager2.protocolCode == 14) || (Manager2.protocolCode == 25)) && (getUpsInfoIntBuffered(Manager2.upsModel, 712, Manager2.portIndex, 0, -1, 0)  == 1))
    			{
    				labelString = localize("MainLayout_ReAddressing"); 
    			}
    			else labelString = "";
    		}
    		else labelString = "";
    	}
    	else labelString = "";
    	return labelString;
    }
    
    /**
     * refresh network information
     */
    public static void refreshNetworkInfo()
    {
        // Reads "count;type;ip;ip;...;" from ClickTimer.getNetworkInfo, 59 being the code of ';'.
        // Count and type are zeroed first and written back only after every entry is stored, so an
        // early return or parse error leaves an empty table. An entry "A%4" stores address "A"
        // with scope "4" and no broadcast. An entry without '%' stores no scope; without ':' it
        // gets a broadcast, from BitUtil.broadcastFor on models 8 and 24 and the all-ones address
        // otherwise, while entries with ':' get none.
        int i = 0;
        int j = 0;
        int bcastNo = 0;
        int addrType = 0;
        String tmpString = ClickTimer.getNetworkInfo();
        ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, 0, "", -1, 0); // set address No 0
        ManagerHelper.setDataBuffered(Manager2.upsModel, 1959, 0, "", -1, 0); // reset address type
        if(tmpString == null) return;
        if(tmpString.equals("")) return;
        try
        {
	        if((i = tmpString.indexOf(59, 0)) == -1) return;
	        // A count or type of 0 returns with the table still marked empty.
	        if((bcastNo = Integer.parseInt(tmpString.substring(0, i))) == 0) return;
	        if((j = tmpString.indexOf(59, i + 1)) == -1) return;
	        if((addrType = Integer.parseInt(tmpString.substring(i + 1, j))) == 0) return;
	        int l;
	        i = j + 1;
	        String tmpIp;
	        String bcastStr;
	        for(int ix = 0; ix < bcastNo; ix++)
	        {
		        // If the text holds fewer ';' than the count promises, indexOf gives -1, substring
		        // throws, and the catch returns with the count still 0.
		        j = tmpString.indexOf(59, i);
		        tmpIp = tmpString.substring(i, j);
		        if((l = tmpIp.indexOf('%')) != -1)
		        {
		        	ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, tmpIp.substring(0, l), ix, 0);
		        	ManagerHelper.setDataBuffered(Manager2.upsModel, 1960, -1, tmpIp.substring(l + 1, tmpIp.length()), ix, 0);
		        	ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, "", ix, 0);
		        }
		        else // no scope id given
		        {
		        	ManagerHelper.setDataBuffered(Manager2.upsModel, 1925, -1, tmpIp, ix, 0);
		        	ManagerHelper.setDataBuffered(Manager2.upsModel, 1960, -1, "", ix, 0);
		        	if(tmpIp.indexOf(':') == -1) // no ':' found in string
		        	{
		        		if(isModelEight())
		        		{
		        			bcastStr = BitUtil.broadcastFor(tmpIp);
		        		}
		        		else bcastStr = "255.255.255.255"; 
	        			ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, bcastStr, ix, 0);
		        	}
		        	else ManagerHelper.setDataBuffered(Manager2.upsModel, 1927, -1, "", ix, 0);
		        }
		        i = j + 1;
	        }
	        ManagerHelper.setDataBuffered(Manager2.upsModel, 1959, addrType, "", -1, 0);
	        ManagerHelper.setDataBuffered(Manager2.upsModel, 1926, bcastNo, "", -1, 0);
        }
        catch(Exception exx) {return;} // suppress exceptions, just return
    }
    
    /**
     * Returns scope ids when given a local ip address
     * 
     * @param localAddress Local ip address
     * @return Scope ids separated by ';', empty when there are none
     */
    public static String scopeIdsForLinkLocal(final String localAddress)
    {
    	// Returns the scope ids of local addresses of the same kind as localAddress, each followed
    	// by ';', e.g. "4;7;". Models 8 and 24, addresses failing checkIp, IPv4 addresses, and
    	// IPv6 addresses that are neither link-local (fe80) nor site-local (fec0) give "".
    	// Prefixes match in all-upper or all-lower case only, so "Fe80" is not recognised, and
    	// entries whose scope is "0" are skipped.
    	String scopeIDString = "";
    	if(isModelEight()) return scopeIDString;
    	if(BitUtil.checkIp(localAddress) != 1) return scopeIDString;
    	if(BitUtil.isIpv4(localAddress) || !(localAddress.startsWith("FE80") || localAddress.startsWith("fe80") ||
    			localAddress.startsWith("FEC0") || localAddress.startsWith("fec0"))) 
    	{
    		return scopeIDString;
    	}
    	
    	// The address table filled by refreshNetworkInfo supplies the candidates: item 1926 the
    	// count, item 1925 the address and item 1960 the scope.
    	int noBroadcast = getDataIntBuffered(Manager2.upsModel, 1926, -1, 0);
    	boolean isLinkLocalAddress = false;
    	if(localAddress.startsWith("FE80") || localAddress.startsWith("fe80"))
    	{
			isLinkLocalAddress = true;
    	}
    	String tmpbroadcast = "";
		String tmpScopeId = "";
    	for(int j = 0; j < noBroadcast; j++)
    	{
    		tmpbroadcast = getDataStringBuffered(Manager2.upsModel, 1925, j, 0);
    		if(isLinkLocalAddress)
    		{
    			if(tmpbroadcast.startsWith("FE80") || tmpbroadcast.startsWith("fe80"))
    			{
    				// we have a link local address. Take its scope id.
            		tmpScopeId = getDataStringBuffered(Manager2.upsModel, 1960, j, 0);
    				if(!tmpScopeId.equals("0")) // sanity check
    				{
    					scopeIDString+=tmpScopeId;
    					scopeIDString+=";";
    				}
    			}
    		}
    		else // site local
    		{
    			if(tmpbroadcast.startsWith("FEC0") || tmpbroadcast.startsWith("fec0"))
    			{
        			// we have a site local address. Take its scope id.
    	    		tmpScopeId = getDataStringBuffered(Manager2.upsModel, 1960, j, 0);
    				if(!tmpScopeId.equals("0")) // sanity check
    				{
    					scopeIDString+=tmpScopeId;
    					scopeIDString+=";";
    				}
    			}
    		}
    	}
    	
    	return scopeIDString;
    }
    
    /**
     * evaluates if address is local or not
     * 
     * @param ip_address
     * @return is local or not
     */
    public static boolean isLocalAddress(final String ip_address)
    {
    	// Loopback forms are accepted first; otherwise the address counts as local when
    	// BitUtil.ipEquals matches it to an entry of the local address table in item 1925, whose
    	// size is item 1926.
    	if(BitUtil.ipEquals(ip_address, "127.0.0.1")) return true;
    	if(BitUtil.ipEquals(ip_address, "fe80:0:0:0:0:0:0:1")) return true;
    	if(BitUtil.ipEquals(ip_address, "fc80:0:0:0:0:0:0:1")) return true;
    	int noBroadcast = getDataIntBuffered(Manager2.upsModel, 1926, -1, 0);
    	String tmpBCString = "";
    	for(int j = 0; j < noBroadcast; j++)
    	{
    		tmpBCString = getDataStringBuffered(Manager2.upsModel, 1925, j, 0);
    		if(BitUtil.ipEquals(ip_address, tmpBCString)) return true;
    	}
    	return false;
    }
   
    /**
     * check whether the connecting address is allowed
     * 
     * @param acceptedAddrs - comma separated accepted addresses
     * @param source - address to check
     * @return true if address is in the list, false otherwise
     */
    public static boolean matchesAllowedAddress( final String acceptedAddrs, final InetAddress source ) {  
    	// acceptedAddrs is split on ',' and each part is turned into an InetAddress;
    	// InetAddress.equals compares the address bytes, not host names. Null arguments give
    	// false.
    	if(acceptedAddrs == null || source == null) return false; 
    	String tmpIPs[] =  BitUtil.splitString(acceptedAddrs, ",");
    	for( int i = 0; i < tmpIPs.length; i++ ) {
    		if( source.equals( ( BitUtil.toInetAddress( tmpIPs[ i ] ) ) ) ) 
    			return true;
    	} 
    	return false;
    } 
    
    
    /**
     * sends a command with its data string to the current ups
     * 
     * @param ups - data string
     * @param cmd - command
     */
    public static void sendSwitchCommand(final String ups, final int cmd)
    {
    	// Stores the data string under item 119 for the current port and UPS first, then issues
    	// the command through setDataIntExtBuffered with index 112, the port index as dataInt, cmd
    	// as d1 and the UPS index as dataResult. Protocols 6, 8, 11 and 17 use UPS index 0
    	// whatever UPS is selected.
    	int entryIdx = Manager2.portIndex;
    	int tmpUpsIndex = Manager2.upsIndex;
    	
    	// these protocols are addressed with ups index 0
    	if(ManagerHelper.isProtocolWithUps(Manager2.protocolCode)) tmpUpsIndex = 0; 
    	
    	ManagerHelper.setUpsInfoDataBuffered(Manager2.upsModel, 119, -1, ups, -1, entryIdx, tmpUpsIndex, -1, Manager2.connectMode); 
    	ManagerHelper.setDataIntExtBuffered(Manager2.upsModel, 112, Manager2.portIndex, cmd, tmpUpsIndex, Manager2.connectMode);

    }
    
    /**
     * @param target
     * @param s
     * @return width of string
     */
    public static int stringWidthOf(Component target, String s) {
        // Measured with the component's current font, so the width is only valid while that font
        // stays set.
        FontMetrics fm = target.getFontMetrics(target.getFont());
        return fm.stringWidth(s);
      }
    
    /**
     * Finds a remote device index by its ip
     * @param deviceIp Ups's ip str
     * @return Ups index, -1 when can not find it
     */
    public static int findDeviceIndex(String deviceIp) {
    	// Returns the position in the device table (count item 4004, addresses item 4006), not the
    	// buffer number that findDeviceByIp returns. An exact text match wins; otherwise two
    	// non-IPv4 addresses are compared with BitUtil.ipEquals so IPv6 addresses written
    	// differently still match. -1 when nothing matches.
    	int realIndex = -1;
        int actEntryIndex = 0;
        String sUps;
    	int deviceNo = getDataIntBuffered(0, 4004, -1, 0);
    	for(int i = 0; i < deviceNo; i++)
    	{
    		sUps = getDataStringBuffered(0 , 4006, i, 0);
    		if(sUps.equals(deviceIp)) 
    		{
    			realIndex = i;
    			break;
    		}
    		else 
    		{
    			BitUtil bitUtil0 = new BitUtil();
    			// Only IPv6 pairs reach ipEquals; an IPv4 entry on either side needs the exact
    			// text match above.
    			if(BitUtil.isIpv4(sUps)) continue; // normal ip address, not ipv6
    			BitUtil bitUtil = new BitUtil();
    			if(BitUtil.isIpv4(deviceIp)) continue; // normal ip address, not ipv6
    			bitUtil = new BitUtil();
    			if(BitUtil.ipEquals(deviceIp, sUps))
    			{
    				realIndex = i;
    				break;
    			}
    		}
    	}
    	return realIndex;
    }
    
    /**
     * Gets an int value from the local buffer; remoteLoc is not used.
     * @param i - data index
     * @param j - array index
     * @param remoteLoc - 
     * @return int value
    */
    public static int getIntValue(int i, int j, int remoteLoc) 
    { 
 	return getDataIntBuffered(0,i, j, 0); 
    }
    
    /**
     * Gets a string value.
     * @param i
     * @param j
     * @param remoteLoc
     * @return String value
     */
    public static String getStringValue(int i, int j, int remoteLoc) 
    { 
 	// Unlike getIntValue, remoteLoc is passed as the view buffer, so 1 or 2 reads from the current
 	// agent.
 	return getDataStringBuffered(0,i, j, remoteLoc); 
    }
    
    /**
     * appends the mnemonic letter in brackets to the menu name if mnemonics are shown
     * @param curMenuName
     * @param letter
     */
   public static String withMnemonic( final String curMenuName, final char letter ) 
   { 
	// An existing single-letter "(X)" is removed first so the letter is not doubled, and it is
	// added back only when Manager2.languageIndex is not 0. Example: "File(F)" with 'F' gives
	// "File(F)" for a non-zero index and "File" for index 0.
	String returnString = stripMnemonic( curMenuName ); 
	if( Manager2.languageIndex != 0)
	{ 
	    returnString = returnString + "(" + letter + ")"; 
	}  
	return returnString; 
    } 

   /** 
     * strip mnemonic 
     * @param s 
     * @return string
     */
   public static String stripMnemonic( final String s ) 
   { 
	// Null and "" come back unchanged; other strings are trimmed, and those shorter than three
	// characters are returned trimmed without further work.
	if((s == null) || (s.equals(""))) return s;  
	s.trim(); 
    	String retString; 
    	retString = s.trim(); 
    	if(retString.length() < 3) return retString; 
    	int leftPos, rightPos, testPos; 
    	// Works on the last '(' and the last ')'; when they enclose one ASCII letter after
    	// trimming, that part is cut out and any text after ')' kept. Example: "Open (O)..." has
    	// '(' at 5 and ')' at 7, giving "Open " + "..." = "Open ...".
    	leftPos = retString.lastIndexOf('('); 
    	rightPos = retString.lastIndexOf(')'); 
    	if( (leftPos != -1) && ( rightPos != -1) ) 
    	{  
    	    String testString = retString.substring(leftPos + 1, rightPos); 
    	    testString = testString.trim(); 
    	    if( (testString.length() == 1) && ( (testString.charAt(0) <= 'Z') && (testString.charAt(0) >= 'A') || (testString.charAt(0) <= 'z') && (testString.charAt(0) >= 'a') ) ) 
    	    { 
    	    	testPos = leftPos; 
    	    	String tmpString = retString.substring(0, testPos);  
    	    	if(rightPos < retString.length() - 1) 
    	    	{ 
    	    	    tmpString += (retString.substring(rightPos + 1, retString.length() )); 
    	    	}  
    	    	retString = tmpString;
    	    } 
    	}  
    	return retString; 
   }  
    
   /** 
     * string function which checks if we have a localized version of a given string.  If not, then null is returned. 
     * @param string 
     * @return cclReturn
     */
   public static String getBundleStringOrNull(final String string) 
   { 
	// Same lookup as localize, but a missing key gives null so callers can detect it; a null
	// bundle still throws.
	String cclReturn; 
	try { 
	    cclReturn = Manager2.resourceBundle.getString(string); 
	} 
	catch(MissingResourceException mre) { 
	    cclReturn = null; 
	} 
	return cclReturn; 
    } 

   /**
    * Returns true when local data item 101 is 1.
    */
   public static boolean isUpsFlagOn()
   {
       // A failed read of item 101 falls back to 0 in getDataIntBuffered, so a lost connection
       // reports false.
       if(getDataIntBuffered(0, 101, -1, 0)  == 1) return true;
       else return false;
   }
 
   /**
    * TreeEntries keeps five parallel arrays (path, IP, type, warning flag, buffer number) that
    * must stay the same length. Appending copies each into an array one element longer, so each
    * call costs time in proportion to the number of entries. When paths is still null the caught
    * exception leaves cnt at 0 and one-element arrays are created.
    */
   public static void appendEntry( final String newString, final String sIP, final int newType, final int isWarn, final int bufIndex ) { 
     String[] tmpPath; 
     String[] tmpIP; 
     int[] tmpType; 
     int[] tmpWarn; 
     int[] tmpIndex; 
     int cnt = 0; 
     try 
     { 
       cnt = TreeEntries.paths.length; 
     }  
     catch(Exception ex) {} 
     tmpPath = new String[ cnt +1 ]; 
     tmpIP = new String[cnt + 1]; 
     tmpType = new int[cnt + 1]; 
     tmpWarn = new int[cnt + 1]; 
     tmpIndex = new int[cnt + 1]; 
     // The copy length comes from paths, so the other four arrays must be at least as long.
     for(int i = 0; i < cnt; i++ ) { 
  	tmpPath[i] = TreeEntries.paths[i]; 
  	tmpIP[i] = TreeEntries.ips[i]; 
  	tmpType[i] = TreeEntries.types[i]; 
  	tmpWarn[i] = TreeEntries.warnFlags[i]; 
  	tmpIndex[i] = TreeEntries.bufferIndexes[i]; 
     } 
     tmpPath[cnt] = newString; 
     tmpIP[cnt] = sIP; 
     tmpType[cnt] = newType; 
     tmpWarn[cnt] = isWarn; 
     tmpIndex[cnt] = bufIndex; 
     // All five arrays are replaced together, so position i of each array keeps describing the
     // same entry.
     TreeEntries.paths = tmpPath; 
     TreeEntries.types = tmpType; 
     TreeEntries.warnFlags = tmpWarn; 
     TreeEntries.ips = tmpIP; 
     TreeEntries.bufferIndexes = tmpIndex; 
    } 

   /**
    * Replaces the occurance of the string "#NUM#" with devNum.
    * @param s - input string
    * @param devNum - a number
    * @return string
    */
   public static String replaceNumPlaceholder(String s, final int devNum) {
	// Only the first "#NUM#" is replaced, e.g. "UPS #NUM#" with 3 gives "UPS 3"; idx + 5 skips the
	// five placeholder characters.
	if((s == null) || (s.equals(""))) return s; 
	int idx; 
	if((idx = s.indexOf("#NUM#")) != -1)
	{
	    String tmpString = s.substring(0,idx);
	    tmpString += String.valueOf(devNum);
	    tmpString += s.substring(idx + 5,s.length());
	    s = tmpString;
	}
	return s;
    }
   
   /** 
    * Replaces the area name str1 with str2 in the tree entry paths. 
    * @param str1 
    * @param str2 
    */
   public static void replaceAreaName( final String str1, final String str2 ) 
   { 
	// Tree paths are comma-separated and the area name is the second field. Example:
	// "root,Area1,dev" with str1 "Area1" and str2 "B" becomes "root,B,dev". Paths with fewer than
	// two commas are skipped, and a null array returns at once.
	int cnt = 0; 
	try 
	{ 
	    cnt = TreeEntries.paths.length; 
	} 
	catch(Exception ex) 
	{ 
	    return; 
	} 
	if(cnt <= 0) return; 
	String item0; 
	String item1; 
	int index0, index1; 
	for(int i=0; i<cnt; i++) 
	{ 
	    item0 = TreeEntries.paths[i]; 
	    index0 = item0.indexOf(',', 0); 
	    index1 = item0.indexOf(',', index0 + 1); 
	    if((index0 == -1) || (index1 == -1)) continue; 
	    item1 = item0.substring(index0 + 1, index1); 
	    if(str1.equals(item1)) 
	    { 
		TreeEntries.paths[i] = item0.substring(0, index0 + 1); 
		TreeEntries.paths[i] += str2; 
		TreeEntries.paths[i] += item0.substring(index1, item0.length()); 
	    } 
	} 
    } 

   /**
    * Returns the warning status stored for the given ip.
    * @param ipStr - ip to look up
    * @return warning value
    */
   public static int warnStatusForIp(final String ipStr) {
	// Returns the warning flag of the first entry with this IP, 0 when there is none or the list
	// is empty, and -1 when the arrays were never created.
	int cnt = 0; 
	int retVal = 0; 
	try 
	{ 
	    cnt = TreeEntries.ips.length; 
	} 
	catch(Exception ex) 
	{ 
	    return -1; 
	} 
	if(cnt <= 0) return 0; 
	for(int i=0; i<cnt; i++) 
	{ 
	    if( ipStr.equals(TreeEntries.ips[i])) 
	    { 
		retVal = TreeEntries.warnFlags[i]; 
		break; 
	    } 
	} 
	return retVal; 
    } 
   
   /** 
    * find a free device buffer 
    * @return ret
    */
   public static int allocateFreeBuffer() {
	// The free-buffer list keeps its size in item 4056 and buffer numbers in item 4179. When it is
	// empty the new buffer is the current device count; otherwise the last listed buffer is taken
	// and the size reduced by one. Example: size 2 holding buffers 5 and 3 returns 3 and leaves
	// size 1. removeDeviceNode pushes onto the same list.
	int tmpInt = getDataIntBuffered(Manager2.upsModel, 4004, -1, 0);
	int bufNo = getDataIntBuffered(Manager2.upsModel, 4056, -1, 0);
	int ret;
	if(bufNo == 0) ret = tmpInt;
	else
	{
		// take the last free buffer
		ret = getDataIntBuffered(Manager2.upsModel, 4179, bufNo - 1, 0);
		setDataBuffered(Manager2.upsModel, 4056, bufNo - 1, "", -1, 0); // decrement free buffer No
	}
	return ret;
	}
   
   /**
    * Returns the manager's local host name
    */
   public static String getSavedValueE()
   {
	   return Manager2.localHost;
   }
   
   /**
    * Returns the local IP address
    */
   public static String getDefaultIp() {
	   return Manager2.localIp;
   }
   
   /** 
    * splits a string into an array of substrings
    * 
    * @return array of strings
    */
   public static String[] splitTokens(String value, final String delimeter) {
	   // StringTokenizer treats each character of delimeter as a separator and drops empty tokens,
	   // so "a,,b" split on "," gives {"a","b"}; the array is sized from countTokens before the
	   // loop fills it.
	   StringTokenizer st = new StringTokenizer(value, delimeter);
	   int numTokens = st.countTokens();
	   String[] labels = new String[numTokens];
	   int counter = 0;
	   while(st.hasMoreTokens()) {
		   labels[counter++] = st.nextToken();
	   }
	   return labels;
   }

   /**
    * Gets a non-localhost address
    * 
    * 
    * @param originAddress Suggested address to test
    * @return A non-loopback address, or the suggested address if all else when wrong 
    */
   public static String resolveNonLoopbackIp(final String originAddress) {
	   // Only addresses starting with "127.0.0" are replaced; the first entry of the local address
	   // table (items 1926 and 1925) without that prefix is returned, or the original address when
	   // there is none.
	   int numIPs = 0;
	   String sIP = null;
	   if(originAddress.startsWith("127.0.0")) {
		   // Iterate over all available network interfaces
		   numIPs = getDataIntBuffered(0, 1926, -1, 0); // number of ips
		   for(int i = 0; i < numIPs; i++) {
			   sIP = getDataStringBuffered(0, 1925, i, 0); // ip string
			   if(!sIP.startsWith("127.0.0")) {
				   return sIP;
			   }
		   } 	 
	   }
	   return originAddress;
   }
   
   private static boolean isValidIpv4(String addr) {
	   if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
			return false;
		}
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(addr);
		boolean ipAddress = mat.matches();
		return ipAddress;
   }
   
   /**
    * Gets the non-loopback IPv4 addresses
    * 
    * 
    * @return A non-loopback address list
    */
   public static String collectRealIps() {
	   // Returns the local table's non-loopback IPv4 addresses, each followed by ',', e.g. "A,B,",
	   // or "" when there are none.
	   int numIPs = 0;
	   String sIP = null;
	   String realIP = "";
	   // Iterate over all available network interfaces
	   numIPs = getDataIntBuffered(0, 1926, -1, 0); // number of ips
	   for(int i = 0; i < numIPs; i++) {
		   sIP = getDataStringBuffered(0, 1925, i, 0); // ip string
		   if(!sIP.startsWith("127.0.0")) {
			   if(isValidIpv4(sIP)) {
				   String IP=sIP;
				   realIP=realIP+IP+",";
			   }
		   }
	   } 
	   return realIP;
   }
   
   /**
    * Gets the non-loopback IPv4 addresses of the current remote agent
    * 
    * 
    * @return A non-loopback address list
    */
   public static String collectRemoteIps() {
	   String realIP = "";
	   // The current agent must be present in the list for Manager2.connectMode, since the result
	   // of findAgent is used without a null check.
	   String[] IPList=RemoteAgentList.getBuffer(Manager2.connectMode).findAgent(Manager2.agentIp).getAllRemoteIpAddress().split(",");
	   for(int j=0;j<IPList.length;j++)
	   {
		   if(!IPList[j].startsWith("127.0.0")){
			   if(isValidIpv4(IPList[j])) {
				   String IP=IPList[j];
				   realIP=realIP+IP+",";
			   }
		   }
	   }
	   return realIP;
   }   
   
   /**
    * The model helpers below test Manager2.upsModel against fixed sets; isModelEight covers models
    * 8 and 24.
    */
   public static boolean isSingleCabinetModel() {
	   switch (Manager2.upsModel) {
            case 1: 
            case 2: 
            case 3: 
            case 10:
            case 11:
            case 12:
	    case 23:
	    case 29:
	    		return true;
	    default:      
	    	return false;
	}
   }
   
   public static boolean isModelEight() {
	   switch (Manager2.upsModel) {
            case 8: 
            case 24: 
            	return true;
	    default:      
	    	return false;
	}
   }
   
   public static boolean isModelSix() {
	   switch (Manager2.upsModel) {
            case 6: 
            	return true;
	    default:      
	    	return false;
	}
   }
   
   public static ImageIcon loadIcon( final String filename ) 
   { 
       // Class.getResource resolves filename relative to the package of Manager2 unless it starts
       // with '/'.
       return new ImageIcon( Manager2.class.getResource( filename ) ); 
   } 

   /** 
    * Writes the SNMP configuration 
    * @return the manager's result code, 0 when the call fails
    */
   public static int writeSnmpCfg(int platform) {
	   // Local connection only, 0 on failure.
	   int cclReturn = 0;
	   try {
		   cclReturn = Manager2.rmi.WriteSNMPCFG(platform);
	   }
	   catch(Exception exx) {
	   }
	   return cclReturn;
   }
   
   /**
    * Index of the first tree entry whose path equals path exactly, or -1 when the arrays are
    * missing or empty or hold no match.
    */
   public static int findPathIndex( final String path ) { 
       int cnt = 0; 
       try
       { 
   	cnt = TreeEntries.paths.length;
       } 
       catch( Exception ex )
       { 
   	return -1; 
       }
       if(cnt <= 0) return -1; 
       int retVal = -1; 
       for(int i=0; i<cnt; i++) 
       { 
   	if( path.equals( TreeEntries.paths[i] ) ) 
   	{ 
   	    retVal = i; 
   	    break; 
   	} 
       } 
       return retVal; 
   }
   
   /**
    * Removes the device whose address is sActDevice: drops its tree entry, pushes its buffer
    * number onto the free list, sets item 4116 for that buffer to 0, shifts later rows of ten
    * per-device items down one place, lowers the device count, removes the last node of actSelPath
    * from the Swing tree and selects its parent. Returns 1, or -1 when the device is unknown or
    * the path is null. actSelPath must end at the device node, since that node is removed.
    */
   public static int removeDeviceNode(final TreePath actSelPath, final String sActDevice) {
	   int actUps = findDeviceIndex(sActDevice); // get actual device
	   if(actUps == -1) return -1;
	   Object[] path = actSelPath.getPath();
	   if(path == null) return -1;
	   removeDeviceEntry(sActDevice);
	   int oldDeviceIndex = actUps;
	   
	   int deviceNo = getDataIntBuffered(Manager2.upsModel, 4004, -1, 0); // number of devices
	   int freeEntryNo = getDataIntBuffered(Manager2.upsModel, 4056, -1, 0);
	   // The buffer number is read before the rows are shifted, because the shift overwrites this
	   // row.
	   int freeEntryIndex = getDataIntBuffered(Manager2.upsModel, 4101, oldDeviceIndex, 0);
	   // Push: the buffer goes into slot freeEntryNo and the size grows by one, the mirror of
	   // allocateFreeBuffer.
	   setDataBuffered(Manager2.upsModel, 4179, freeEntryIndex, "", freeEntryNo, 0);
	   setDataBuffered(Manager2.upsModel, 4056, freeEntryNo + 1, "", -1, 0); // increment free buffer No
	   setDataBuffered(Manager2.upsModel, 4116, 0, "", freeEntryIndex, 0);
	   String s1;
	   
	   int i2 = 0;
	   int j2 = 0;
	   int k2 = 0;
	   int n = 0;
	   int i3 = 0;
	   int j3 = 0;
	   String s2;
	   String s3;
	   
	   // shift the following devices one position down
	   int i;
	   // Example: with 4 devices and position 1 removed, rows 2 and 3 are copied to 1 and 2 and
	   // the count becomes 3; row 3 keeps old values but lies beyond the count.
	   for(i=oldDeviceIndex;i<deviceNo-1;i++)
	   {
		   s1 = getDataStringBuffered(Manager2.upsModel, 4005, i+1, 0); // sdevice name
		   setDataBuffered(Manager2.upsModel, 4005, -1, s1, i, 0);
		   s2 = getDataStringBuffered(Manager2.upsModel, 4006, i+1, 0); // device ip
		   setDataBuffered(Manager2.upsModel, 4006, -1, s2, i, 0);	 
		   i2 = getDataIntBuffered(Manager2.upsModel, 4007, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4007, i2, "", i, 0);
		   j2 = getDataIntBuffered(Manager2.upsModel, 4008, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4008, j2, "", i, 0);
		   k2 = getDataIntBuffered(Manager2.upsModel, 4101, i+1, 0); // buffer index
		   setDataBuffered(Manager2.upsModel, 4101, k2, "", i, 0);		
		   s3 = getDataStringBuffered(Manager2.upsModel, 4055, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4055, -1, s3, i, 0);
		   n = getDataIntBuffered(Manager2.upsModel, 4059, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4059, n, "", i, 0);
		   i3 = getDataIntBuffered(Manager2.upsModel, 4060, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4060, i3, "", i, 0);
		   j3 = getDataIntBuffered(Manager2.upsModel, 4061, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4061, j3, "", i, 0);		
		   s1 = getDataStringBuffered(Manager2.upsModel, 4062, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4062, -1, s1, i, 0);		   
		   s2 = getDataStringBuffered(Manager2.upsModel, 4063, i+1, 0);
		   setDataBuffered(Manager2.upsModel, 4063, -1, s2, i, 0);		   
	   }
	   setDataBuffered(Manager2.upsModel, 4004, deviceNo - 1, "", i, 0);
	   DefaultMutableTreeNode actNode = (DefaultMutableTreeNode) path[path.length - 1];
	   actNode.removeFromParent();
	   // The root is refreshed after the node is removed so the view shows the change before the
	   // parent path is selected.
	   TreeManager.instance.refreshNode( TreeManager.instance.getRootNode() );
	   final Object[] path1 = new Object[path.length - 1];
	   for(int k = 0; k < path.length - 1; k++) { path1[k] = path[k]; }
	   final TreePath nextSelPath = new TreePath(path1);
	   TreeManager.instance.selectPath(nextSelPath);  
	   return 1;
   }
   
   /**
    * Remove a device with its ip from the tree entries
    * @param deviceIp Device's ip
    */
   public static void removeDeviceEntry(final String deviceIp) {
       // Removes the first entry whose IP matches deviceIp by copying the entries before and after
       // it into arrays one shorter; an unknown IP or missing arrays leave everything unchanged.
       int cnt = 0; 
       int selIdx = -1; 
       try
       { 
   	cnt = TreeEntries.paths.length; 
       } 
       catch( Exception ex )
       { 
   	return; 
       }
       if(cnt <= 0) return;
       String[] tmpPath = new String[cnt - 1]; 
       String[] tmpIP = new String[cnt - 1]; 
       int[] tmpType = new int[cnt - 1]; 
       int[] tmpWarn = new int[cnt - 1]; 
       int[] tmpIndex = new int[cnt - 1];
       for(int i=0; i<cnt; i++) {
    	   if( deviceIp.equals( TreeEntries.ips[i] ) ) {
    		   selIdx = i;
    		   break;
    	   }
       }
       // The shorter arrays are assigned only after a match is found, so on a miss they are
       // discarded.
       if(selIdx == -1) return;
       for(int i=0; i<selIdx; i++)
       {
    	   tmpPath[i] = TreeEntries.paths[i]; 
    	   tmpIP[i] = TreeEntries.ips[i]; 
    	   tmpType[i] = TreeEntries.types[i]; 
    	   tmpWarn[i] = TreeEntries.warnFlags[i]; 
    	   tmpIndex[i] = TreeEntries.bufferIndexes[i]; 
	    } 
       for( int i=selIdx+1; i<cnt; i++ )
       {             
    	   tmpPath[i-1] = TreeEntries.paths[i]; 
    	   tmpIP[i-1] = TreeEntries.ips[i]; 
    	   tmpType[i-1] = TreeEntries.types[i]; 
    	   tmpWarn[i-1] = TreeEntries.warnFlags[i]; 
    	   tmpIndex[i-1] = TreeEntries.bufferIndexes[i]; 
       } 
       TreeEntries.paths = tmpPath; 
       TreeEntries.types = tmpType; 
       TreeEntries.warnFlags = tmpWarn; 
       TreeEntries.ips = tmpIP; 
       TreeEntries.bufferIndexes = tmpIndex; 
   }

public static int computeMessageIndex(int index) {
    // Returns what MessagePrompt.show gives for index, using a new prompt object for each call.
    MessagePrompt b = new MessagePrompt();
    return (b.show(index));
    }

	/**
	 * Returns the buffer number stored in item 4101 for the device, not its table position, or -1.
	 * The count is read for platform 0 while the addresses are read for Manager2.upsModel.
	 */
	public static int findDeviceByIp(String upsIp) {
		int deviceNo = ManagerHelper.getDataIntBuffered(0, 4004, -1, 0); // number of devices
		int realIndex = -1;
		String sDevice;
	    for( int i = 0; i < deviceNo; i++ )
    	{
    		sDevice = ManagerHelper.getDataStringBuffered(Manager2.upsModel, 4006, i, 0); 
		    if( sDevice.equals(upsIp))
		    {
		    	realIndex = ManagerHelper.getDataIntBuffered(0, 4101, i, 0);
		    	break;
		    }
	    		
    	}	
		return realIndex;
	}
	
    /**
     * Gets a long value from the local platform
     * @param index
     * @param viewBuffer
     * @return long value
     */
    public static long getLongValueAt(int index, int viewBuffer) { 
        // Platform 0; viewBuffer is passed on, but getDataLongBuffered sends every view to
        // Manager2.rmi.
        return getDataLongBuffered(0,index, viewBuffer); 
     } 
    
    // decodes the ups status bits into the PelreNex state fields
    public static void decodeStatusFlags(int status)
    {
    	// Each chain takes the value of its first passing test, so the order sets the priority: a
    	// status where the tests for 16 and 32 both pass gives powerState 2, not 4. The 16 test
    	// comes first in both the power and the line chain.
    	if(BitUtil.testBit(status, 16) == 1) PelreNex.powerState = 2;
    	else if(BitUtil.testBit(status, 32) == 1) PelreNex.powerState = 4;
    	else PelreNex.powerState = 3;

  	  if(BitUtil.testBit(status, 16) == 1) PelreNex.lineState = 2;
        else if(BitUtil.testBit(status, 32768) == 1) PelreNex.lineState = 16;
        else if(BitUtil.testBit(status, 8) == 1) PelreNex.lineState = 14;
        else if(BitUtil.testBit(status, 64) == 1) PelreNex.lineState = 13;
        else if(BitUtil.testBit(status, 32) == 1) PelreNex.lineState = 8;
        else PelreNex.lineState = 0;

        if(BitUtil.testBit(status, 4) == 1) PelreNex.batteryState = 9;
        else if(BitUtil.testBit(status, 4096) == 1) PelreNex.batteryState = 9;
        else if(BitUtil.testBit(status, 8192) == 1) PelreNex.batteryState = 12;
        else PelreNex.batteryState = 0;
            
        if(BitUtil.testBit(status, 2) == 1) PelreNex.dischargeState = 6;
        else if(BitUtil.testBit(status, 2048) == 1) PelreNex.dischargeState = 7;
        else PelreNex.dischargeState = 0;
            
        if(BitUtil.testBit(status, 1) == 1) PelreNex.alarmState = 15;
        else PelreNex.alarmState = 0;
        
        if(BitUtil.testBit(status, 65536) == 1) PelreNex.extraState = 17;
        else PelreNex.extraState = 0;
    }
    
    /**
     * Reads the SNMP configuration
     * @param platform
     * @return the manager's result code, 0 when the call fails
     */
    public static int readSnmpCfg(int platform) {
    	int cclReturn = 0;
    	try {
    		cclReturn = Manager2.rmi.ReadSNMPCFG(platform);
    	}
    	catch(Exception exx) {	
    	}
    	return cclReturn;
    }
    
    public static void resetDeviceBuffers()
    {
    	// Maps device position i to buffer i and empties the free list, e.g. three devices get
    	// buffers 0, 1 and 2 and item 4056 becomes 0.
    	int deviceNo = getDataIntBuffered(0, 4004, -1, 0); // number of devices
    	for(int i = 0; i < deviceNo; i++) 
    	{
    		setDataBuffered(Manager2.upsModel, 4101, i, "", i, 0);
    	}
    	setDataBuffered(Manager2.upsModel, 4056, 0, "", -1, 0); // reset free buffer count
    }
    
    /** 
     * Writes event log 
     * @param platform the platform 
     * @param s the file name to write the event log
     * @return the manager's result code, 0 when the call fails
     */
   public static int writeEventLog(int platform, String s) { 
       // Local connection only; s is passed through as the target file name and 0 is returned on
       // failure.
       int cclReturn = 0; 
       try
       { 
   	cclReturn = Manager2.rmi.WriteEventLog(platform, s); 
       } 
       catch(Exception exx) 
       { 
       } 
       return cclReturn; 
     } 

   /**
    * Normalizes a given model name
    * @param sModel
    * @return LINE-INT for LINE-INT, ON-LINE otherwise
    */
   public static String normalizeModel(String sModel) {
	   String retVal = "ON-LINE";
    	if("LINE-INT".equals(sModel)) retVal = "LINE-INT";
    	else
    	{
    		retVal = "ON-LINE";
    	}
    	return retVal;
   }
   
   /**
    * Trims 00 from the beginning and end of string.
    * @param val
    * @return trimmed string
    */
   public static String trimZeroes(String val) {
	   String retVal = "";
	   String zeroVal = "00";
	   if(val == null) return retVal;
	   retVal = val.trim();
	    // Strips "00" pairs from both ends and trims blanks after each step: " 0012300 " becomes
	    // "123". A single zero is kept, so "000" ends as "0" and "0123" is unchanged.
	    while(retVal.startsWith(zeroVal)) { 
	    	retVal = retVal.substring(zeroVal.length()).trim(); 
	    } 
	    while(retVal.endsWith(zeroVal)) {
	    	retVal = retVal.substring(0, retVal.length() - zeroVal.length()).trim();
	    }  
	    return retVal;
   }
   
   /**
    * Checks to see if the actual warning flags are for critical alert or not
    * @return alert flag
    */
   public static boolean hasAlertFlag( final int actModWarn ) {
	   // After BitUtil.clearBit removes the flags 512, 131072 and Integer.MIN_VALUE, any value
	   // left makes the result true; a word holding only those three flags gives false.
	   int x1 = BitUtil.clearBit(actModWarn, 512);
	   int x2 = BitUtil.clearBit(x1, 131072);
	   int x3 = BitUtil.clearBit(x2, Integer.MIN_VALUE);
	   boolean alertFlag = (x3 != 0) ? true : false;
	   return alertFlag;
   }
   
   /**
    * pick system level
    */
   public static int pickLevel(final int rawFirstWriteStatus) {
	   int r;
	   // 5 when the 512 test passes, 1 otherwise.
	   if (BitUtil.testBit(rawFirstWriteStatus, 512) == 1) {
		   r = 5;
	   } else {
		   r = 1;
	   }
	   return r;
   }

/**
 * 
 * @return value returned by checkManagerRunning() on the manager connection
 */
public static int checkManagerRunning() {

	// 1 is the fallback on failure, so a failed call returns the same value as a reply of 1; the
	// shared error counter is updated as in the data getters.
	int cclReturn = 1; 
	try { 
	    cclReturn = Manager2.rmi.checkManagerRunning(); 
	    Manager2.rmiErrorCount = 0; 
	} 
	catch(Exception exx) 
	{ 
	    Manager2.rmiErrorCount++; 
	} 
	return cclReturn; 
    } 
    
    /**
     * Clears the full access flag, the manager becomes read-only
     *
     */
    public static void clearManagerFlag()
    {
    	// updateWindowTitle shows the read-only suffix once this flag is false.
    	Manager2.controlAccepted = false;
    }
    
    
   public static void setMenuEnabled(JMenuItem menu, boolean enabled) { 
	   menu.setEnabled( enabled ); 
	   // Disabled items are drawn in light grey (192, 192, 192) and enabled ones in black.
	   if( enabled ) menu.setForeground( Color.black ); 
	   else menu.setForeground( new Color( 192, 192, 192 ) ); 
   }
   
    /**
     * The countdown is computed first. When OS shutdown is active the first warning is used, and
     * with timerShutdown equal to 1 the countdown is replaced by item 766; otherwise a set
     * remote-shutdown flag in item 825 selects the second warning; with neither, " " is returned.
     * A countdown of -10000 also returns " ", and any other value is merged into the text by
     * AppDirectory.withTime.
     */
    public static String shutdownCountdownText(final int actPort, final int actUps) {
    	String retVal = " ";
    	int countdown = computeShutdownCountdown(actPort, actUps);
    	int timerShutdown = getUpsInfoIntBuffered(Manager2.upsModel, 816, actPort, actUps, -1, Manager2.connectMode);
    	int winpowerShutdown = getDataIntBuffered(Manager2.upsModel, 766, -1, Manager2.connectMode);
    	int enableShutdownOS = getUpsInfoIntBuffered(Manager2.upsModel, 812, actPort, actUps, -1, Manager2.connectMode);
    		int upsRemShutdown = getUpsInfoIntBuffered(Manager2.upsModel, 825, actPort, actUps, -1, Manager2.connectMode);
    		if (UpsCommands.isOsShutdownActive(enableShutdownOS, timerShutdown, winpowerShutdown)) {
    			retVal = localize("MainLayout5Warning");
		    	if(timerShutdown == 1) countdown = winpowerShutdown;
    		}
    		else if (upsRemShutdown == 1) { 
    			retVal = localize("MainLayout5Warning2");
    		} 
    		else {
    			return retVal;
    		}
    	
    	if( countdown == -10000 )
    	{
    		return " ";
    	}
    	
    	retVal = AppDirectory.withTime(retVal, countdown);
    	
    	return retVal;
    }
       
    public static String percentText(int val) {      
    	// 999 and negative values show as "--"; 85 shows as "85%".
    	if(val == 999 || val < 0) return "--";
    	return String.valueOf(val) + "%";
     } 
     
     public static String serialText(String val) {
     	// Formatted only when BitUtil.isValidSerial accepts the value.
     	if(BitUtil.isValidSerial(val)) return BitUtil.formatSerial(val);
     	else return "--";
     }
     
     /**
      * Finds the port index of a port name, the first port's index if not found
      * @param strPort
      */
     public static int findPortIndex(String strPort) {
    	 // Falls back to the first port: when no name matches, i equals portNo after the loop and
    	 // is reset to 0, so the port index stored at position 0 of item 2209 is returned.
    	 int actPortIndex = 0;
    	 String sPort;
    	 int i = 0;
     	 int portNo = ManagerHelper.getDataIntBuffered(0, 2201, -1, 0); // number of ports
     	 for(i = 0; i < portNo; i++)
     	 {
     		 sPort = ManagerHelper.getDataStringBuffered(0, 2202, i, 0); // port 'i'
     		 if(sPort.equals(strPort)) break;
     	 }
     	 if(i == portNo) i = 0;
     	 actPortIndex = ManagerHelper.getDataIntBuffered(0, 2209,i,0);
     	 return actPortIndex;
     }
     
     /**
      * Sends the ip information "action,connectionType,ip" to the manager.
      *
      * @param ipInfoAction
      * @param connectionType
      * @param ipaddress
      */
    public static void sendIpInfo( final int ipInfoAction, final int connectionType, final String ipaddress ) {
        // Builds "action,type,ip", e.g. "2,2,<ip>" from removeAgentConnection, and writes it to
        // item 148 of the local view.
        String tmpString = String.valueOf( ipInfoAction );
        tmpString += ",";
      	tmpString += String.valueOf( connectionType );
        tmpString += ",";
        tmpString += ipaddress;
        ManagerHelper.setDataBuffered( Manager2.upsModel, 148, -1, tmpString, -1, 0 );
    }
     
   public static boolean isProtocolWithUps(final int upstype) 
   { 
       // The same four types as isProtocolWithBattery; sendSwitchCommand and resolveProtocol rely
       // on this set.
       switch( upstype ) 
       { 
           case 8: 
           case 17:
           case 11:
           case 6:
   	return true; 
           }  
       return false; 
   }   
    
	public static String temperatureText(int averageTemperature,
			int tempVal) {
		// tempVal is in tenths of a degree; values of 0 or below give "". With averageTemperature
		// 1 it is converted as 9t/5 + 320 in integer arithmetic: 250 gives 450 + 320 = 770, shown
		// "77.0", and 251 gives 451 + 320 = 771, shown "77.1". Without conversion 250 shows
		// "25.0".
		String strTemperature = "";
		int t = tempVal;
		if(t <= 0) return strTemperature;
		if(averageTemperature == 1) t = 9 * (t) / 5 + 320;
        strTemperature = String.valueOf((double)t / 10);
        
		return strTemperature;
	}
	
	/** 
	 * Recreates a file through the manager connection 
	 * @param fileName 
	 * @return result, false on error 
	 */
	public static boolean recreateRemoteFile(String fileName) { 
	   	try {
	   		// A failed call and a false reply both give false.
	   		return Manager2.rmi.reCreateFile(fileName); 
	  	}
	  	catch( Exception e ) { 
	  	   	return false;
	   	}
	} 
	
    // copies a file through the manager connection
	public static boolean copyRemoteFile(String fileName) {
		// Same rule as recreateRemoteFile: exceptions become false.
		try {
            return Manager2.rmi.copyFile( fileName );
        } catch ( final Exception e ) {
            return false;
        }
	}
	
	/**
	 * Only device nodes of types 6, 7 and 8 are handled; others give null. The parent node's text
	 * is the port name, findPortInfo turns it into a port index, and the device count comes from
	 * item 2203 locally or from the agent's port remotely. The first device whose label from
	 * buildUpsLabel ends with this node's text is chosen, device 0 otherwise, and resolveProtocol
	 * supplies its protocol. Null results from the lookups surface as exceptions passed to the
	 * caller.
	 */
	public static NodeInfo buildInfoFromNode( final DefaultMutableTreeNode actChoose ) throws Exception {
		NodeInfo f = new NodeInfo();
		int tmpBuffer = 0;
		TreeItem o = (TreeItem) actChoose.getUserObject();
		int remoteLoc = ManagerHelper.viewBufferOf( o );
		if( ( o.nodeType != 6 ) && ( o.nodeType != 7 ) && ( o.nodeType != 8 ) ) return null;

		String actPortName = actChoose.getParent().toString();

		f = findPortInfo( remoteLoc, o.getIp(), actPortName );
		int i = findAgentEntryIndex( remoteLoc, o.getIp() );
		int ups = f.portIndex;
   		int hi = ups;
   		int lo = remoteLoc;
   		// Views 1 and 2 are remote; 0 and any other value use the local tables.
   		if( lo != 2 && lo != 1) { // local buffer
       	   tmpBuffer = ManagerHelper.getDataIntBuffered( Manager2.upsModel, 2203, hi, 0 );
		}
   		else{
       	   tmpBuffer = RemoteAgentList.getBuffer( lo ).getAgent( i ).getPortByPortIndex( hi ).getDeviceNo();
   		}
		int actUps;
		actUps = 0;
		String nodeName = actChoose.toString();
		for(int j = 0; j < tmpBuffer; j++) {
		    String upsName = buildUpsLabel( remoteLoc, i, ups, j );
			// The match is by ending, not equality, so the first label ending with the node text
			// wins.
			if(upsName.endsWith(nodeName)) { actUps = j; break; } 			
		}
		int protocol = resolveProtocol( remoteLoc, i, f.portIndex, actUps );
		f.upsIndex = actUps;
		f.protocol = protocol;
		return f;
	}
	
	/**
	 * Local protocols come from item 2205 with the device index as the last argument; remote ones
	 * come from the agent's device object. Any exception leaves 0.
	 */
	private static int getProtocolOf(int remoteLoc, int i, int ups, int actUps) {
	    int actProtocol = 0;
	    try {
			if(remoteLoc != 2 && remoteLoc != 1) {
			    actProtocol = ManagerHelper.getDataIntExtBuffered( Manager2.upsModel, 2205, ups, 0, actUps );
			} else {
		    	actProtocol = RemoteAgentList.getBuffer( remoteLoc ).getAgent( i ).getPortByPortIndex( ups ).getDevice(actUps).getProtocol();  
		    }
	    } catch (Exception e) {
	    }
	    return actProtocol;
	}
	
	/**
	 * A secondary device (actUps not 0) takes the main device's protocol when that protocol is 6,
	 * 8, 11 or 17, and reads its own otherwise. Example: with the main device on protocol 8,
	 * device 2 gets 8 without its own being read.
	 */
	public static int resolveProtocol(int remoteLoc, int i, int ups, int actUps) {
	    int actProtocol = 0;
	    if(actUps != 0) {
		    //If the device is not the main device and the main device uses a system protocol,
		    //we take the main device's protocol type.
		    actProtocol = getProtocolOf(remoteLoc, i, ups, 0);
		    if(!isProtocolWithUps(actProtocol)){
	    		actProtocol = getProtocolOf(remoteLoc, i, ups, actUps);
	    	}
	    } else {
	    	actProtocol = getProtocolOf(remoteLoc, i, ups, actUps);
	    }
	   	return actProtocol;
	}
	
    /**
     * Resolves the protocol of a device of the current agent
     * @param portIndex
     * @param upsIndex
     * @return protocol
     */
    public static int getProtocolForPort(int portIndex, int upsIndex) {
    	// Uses the entry of Manager2.agentIp in the agent list for Manager2.connectMode.
    	int realEntryIndex = ManagerHelper.findAgentEntryIndex(Manager2.connectMode, Manager2.agentIp);
        return resolveProtocol(Manager2.connectMode,realEntryIndex,portIndex,upsIndex);
    }
	
	/**
	 * j selects the location (0 local, else a remote list) and i the agent. With renaming enabled
	 * the stored name is returned as it is; otherwise the model name, "Unknown UPS" when empty, is
	 * combined with address and serial by AppDirectory.buildUpsKey. A missing remote list gives
	 * null.
	 */
	public static String buildUpsLabel(final int j, final int i, final int ups, final int actUps) {
	    String s1 = null;
	    String tmpName = null;
	    int addr = 0;
	    String serial = null;
	    int enableRename = 0;
	    String sRename = null;
	    if(j == 0) //local
	    {
	        tmpName = getUpsInfoStringBuffered(Manager2.upsModel, 502, ups, actUps, -1, 0);

	        addr = getUpsInfoIntBuffered(Manager2.upsModel, 2204, ups, actUps, -1, 0);
	        serial = getUpsInfoStringBuffered(Manager2.upsModel, 2212, ups, actUps, -1, 0);	        
	        enableRename = getUpsInfoIntBuffered(Manager2.upsModel, 510, ups, actUps, -1, 0);
	        sRename = getUpsInfoStringBuffered(Manager2.upsModel, 511, ups, actUps, -1, 0);
	    }
	    else {
	        RemoteAgentList actRemoteAgentList = RemoteAgentList.getBuffer(j);
	        if(actRemoteAgentList == null) return null;
	        RemoteAgent actRemoteAgent = actRemoteAgentList.getAgent(i);
	        Device device = actRemoteAgent.getPortByPortIndex(ups).getDevice(actUps);
	        tmpName  = device.getModel();
	        addr=device.getCmcAddrInt();
	        serial=device.getSerial();
	        enableRename = device.getEnableRename();
	        sRename = device.getsRename();
	        
	    }
	    
	    if(enableRename == 1) s1 = sRename;
	    else
	    {
	    	if(tmpName == null || tmpName.equals("")) tmpName = "Unknown UPS";
	    	s1 = AppDirectory.buildUpsKey(tmpName, addr, serial);
	    }
	    String treeNodeName = s1;
	    return treeNodeName;
	}
	
	public static boolean isHighRating(int rating) {
		// Ratings of 200 and above count as high.
		if(rating>=200)
			return true;
		else
			return false;
	}
	
	public static int voltageFor(boolean isHigh){
	    // 230 for a high rating and 120 otherwise.
	    if(isHigh) return 230;
	    else return 120;
	}
	
	public static int stringWidthG(Graphics2D g, String s) {
		// Metrics come from the graphics context's current font; null text measures 0.
		FontMetrics fm = g.getFontMetrics();
		if((s == null)) return 0;
		return fm.stringWidth(s);
	}

	/**
	 * Fills the status display of device upsIndex - 1, so upsIndex must be 1 or more: lines in
	 * PelreNex.statusLines, their count in statusLineCounts and a colour code in statusColors (3
	 * communication lost or missing, 1 modes 6 and 11, 2 standby, shutdown or extra status, 0
	 * otherwise). moduleType 2 uses this mode table, any other value setStatusForRemote. Extra
	 * status texts become one line each, so the row in statusLines must be long enough to hold
	 * them.
	 */
	public static void setPortStatus(int moduleType, int iModWarn, int iStatus,
			int iWorkingMode, int portIndex, int upsIndex) {
		if(moduleType == 2) {
	        int status = iStatus;
	        int workingMode = iWorkingMode;
	        int actStatus = 0; // number of status lines
	        int color = 0;
	        int act = upsIndex - 1; // index to the selected device status
        	// Communication loss and a missing device each give a single line and skip the extra
        	// status texts.
        	if( BitUtil.testBit( status, 16 ) == 1) { // no comm with port 
            	PelreNex.statusLines[act][actStatus++] = localize("Dialog_Status_CommLost");
                color = 3;
            } 
        	else if(workingMode == -1) {
            	PelreNex.statusLines[act][actStatus++] = localize("MainLayoutNotExist");
            	color = 3;
            }
			else { // else comm ok
				switch(workingMode) { 
					case 0:
						PelreNex.statusLines[act][actStatus++] = localize("MainLayout6PowerOn");
	                break;
					case 1:
						PelreNex.statusLines[act][actStatus++] = localize("MainLayout6Standby");
	               		color = 2;
	                break;
					case 6:
						// Fault lines carry the fault code from item 725 in brackets when one is
						// reported.
						String temp = localize("MainLayoutFault");
	               		String tmpString2 = getUpsInfoStringBuffered(Manager2.upsModel, 725, portIndex, upsIndex, -1, Manager2.connectMode);
	                	if( ( tmpString2 != null ) && ( ! tmpString2.equals("") ) ) { 
		                	temp += "(";
		                	temp += localize("MainLayoutCode");
		                	temp += tmpString2;
		                	temp += ")";       	 
			            } 
	               		PelreNex.statusLines[act][actStatus++] = temp;
	                	color = 1;
	                break;
					case 9:
						PelreNex.statusLines[act][actStatus++] = localize("MainLayout6Shutdown");
	               		color = 2;
					break;
			        case 10:
			        	PelreNex.statusLines[act][actStatus++] = localize("Dialog_Status_Normal");
			        break;	
					case 11:
	    				PelreNex.statusLines[act][actStatus++] = localize("MainLayoutSuicide");
			          	color = 1;
	                break;
				} 

				String addInfo = ""; 
				addInfo = ClickTimer.statusText(status, addInfo, Manager2.resourceBundle);                	
				String extAddInfo = ""; 
				extAddInfo = ClickTimer.extStatusText((long) iModWarn, Manager2.resourceBundle);

				addInfo = ClickTimer.mergeStatus(addInfo, extAddInfo, Manager2.resourceBundle);
				// The merged extra info equals the normal-status text when nothing is set;
				// otherwise each part becomes a line and the colour rises to 2 unless it is
				// already 3 or 1.
				if(!addInfo.equals(localize("Dialog_Status_Normal"))) { // got more info
	                String tmpString2[] = BitUtil.splitString(addInfo, ",");
	                for(int x=0;x<tmpString2.length;x++) {
	                   	PelreNex.statusLines[act][actStatus++] = tmpString2[x];
	                }
	                if((color != 3) && (color != 1)) {
	                color = 2;
	                }
	            }
            }
		PelreNex.statusColors[act] = color;
		PelreNex.statusLineCounts[act] = actStatus;
		} else {
			setStatusForRemote(iStatus, iModWarn, iWorkingMode, portIndex, upsIndex);
		}
		
	}
	
	/**
	 * Same structure and colour codes as the moduleType 2 path of setPortStatus, with a different
	 * mode table (modes 2, 3, 4, 5, 7, 8 and 12 added, 10 and 11 absent); a mode without a case
	 * adds no mode line, but the extra status texts are still listed.
	 */
	private static void setStatusForRemote(int iStatus, int warnStatus,
			int iWorkingMode, int portIndex, int upsIndex) {
        int actStatus = 0; // number of status lines
        int tmpInt = iStatus; 
            int tmpStatus = 0; 
            int act = upsIndex - 1; // index to the selected device status 
       		if(BitUtil.testBit(tmpInt, 16) == 1) { // no comm with port
            	PelreNex.statusLines[act][actStatus++] = localize("Dialog_Status_CommLost");
                tmpStatus = 3;
            } 
            else 
          	if( iWorkingMode == -1 ) {
            	PelreNex.statusLines[act][actStatus++] = localize("MainLayoutNotExist");
            	tmpStatus = 3;
            }
        	else { // else comm ok
                switch(iWorkingMode) { 
                case 0:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6PowerOn");
                    break; 
                case 1:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6Standby");
                    tmpStatus = 2;
                    break; 
                case 2:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout5UPSStatus3");
                    break; 
                case 3:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6Line");
                    break; 
                case 4:
                	PelreNex.statusLines[act][actStatus++] = localize("StatusOutputOnBattery");
                    break; 
                case 5:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout5UPSStatus5");
                    break; 
                case 6:
                	String temp = localize("MainLayoutFault");
                	String tmpString2 = getUpsInfoStringBuffered(Manager2.upsModel, 725, portIndex, upsIndex, -1, Manager2.connectMode);
                	if( ( tmpString2 != null ) && ( ! tmpString2.equals("") ) ) { 
	                	temp += "(";
	                	temp += localize("MainLayoutCode");
	                	temp += tmpString2;
	                	temp += ")";       	 
		            } 
                	PelreNex.statusLines[act][actStatus++] = temp;
                	tmpStatus = 1; 
                    break; 
                case 7:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6Converter");
                    break; 
                case 8:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6ECO");
                    break; 
                case 9:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6Shutdown");
                    tmpStatus = 2; 
                    break; 
                case 12:
                	PelreNex.statusLines[act][actStatus++] = localize("MainLayout6ECOPlus");
                    break; 
                } 
                String addInfo = ""; 
                addInfo = ClickTimer.statusText(tmpInt, addInfo, Manager2.resourceBundle);                	
                String extAddInfo = ""; 
                extAddInfo = ClickTimer.extStatusText((long) warnStatus, Manager2.resourceBundle);
                addInfo = ClickTimer.mergeStatus(addInfo, extAddInfo, Manager2.resourceBundle);
                if(!addInfo.equals(localize("Dialog_Status_Normal"))) { // got more info 
                    String tmpString2[] = BitUtil.splitString(addInfo, ",");
                    for(int x=0;x<tmpString2.length;x++) { 
                    	PelreNex.statusLines[act][actStatus++] = tmpString2[x]; 
                    } 
                    if((tmpStatus != 3) && (tmpStatus != 1)) { 
                    	tmpStatus = 2; 
                    } 
                } 
              }
        PelreNex.statusColors[act] = tmpStatus; 
        PelreNex.statusLineCounts[act] = actStatus; 
	}
	
	/**
	 * Reports whether item 1024 for the selected port and UPS is anything other than -1; view 3
	 * gives false without a read.
	 */
	public static boolean isBypassOn( )
	{
		int portIndex = Manager2.portIndex;
		int UPSIndex = Manager2.upsIndex;
		int bufferIndex = Manager2.connectMode;
	    return isPortValid( portIndex, UPSIndex, bufferIndex );
	}
	
	private static boolean isPortValid(int portIndex, int UPSIndex, int bufferIndex) {
		if(bufferIndex == 3) return false;
	    // A failed read returns 1, so it counts as valid here.
	    int item = getUpsInfoIntBuffered(Manager2.upsModel, 1024, portIndex, UPSIndex, 0, bufferIndex);    
	    if(item == -1) return false;
	    else return true;
	}

	/**
	 * False when the port check fails, when item 1027 is -2 or when item 1026 is -1; true
	 * otherwise.
	 */
	public static boolean isShutdownEnabled(int portIndex, int UPSIndex, int bufferIndex) {
	    if(isPortValid(portIndex, UPSIndex, bufferIndex)) {
	        int item = (bufferIndex==3)? 0 : getUpsInfoIntBuffered(Manager2.upsModel, 1027, portIndex, UPSIndex, 0, bufferIndex); 
	        if(item == -2) return false;
	        
	        item = (bufferIndex==3)? 0 : getUpsInfoIntBuffered(Manager2.upsModel, 1026, portIndex, UPSIndex, 0, bufferIndex); 
	        if(item == -1) return false;
	        
	        return true;
	    }
	    
	    return false;
	}
	
	public static void clearRemoteData(final int portIndex, final int UPSIndex) {
		try {
			// Any exception is swallowed; callers get no result.
			Manager2.rmi.clearRemotePelreNex(portIndex, UPSIndex);
		}
		catch( Exception ex ) {
		}
	}
	
	private static int getManagerInt(int index, int portIndex, int UPSIndex) {
		return getUpsInfoIntBuffered(Manager2.upsModel, index, portIndex, UPSIndex, -1, Manager2.connectMode);
	}
	
	public static int computeShutdownCountdown(int portIndex, int UPSIndex) {
	    // Eight values are read for the current view, each an RMI read, and passed to
	    // UpsCommands.shutdownCountdown.
	    int enableBackupTimeShutdown = getManagerInt(815, portIndex, UPSIndex);    
	    int enableRemainingTimeShutdown = getManagerInt(819, portIndex, UPSIndex);    
	    int backupTimeCountdown = getManagerInt(702, portIndex, UPSIndex);    
	    int remainingTime = getManagerInt(805, portIndex, UPSIndex);
	    // Item 820 is held in minutes; multiplying by 60 gives seconds, e.g. 5 becomes 300.
	    int rtoTime = getManagerInt(820, portIndex, UPSIndex) * 60;//because we need seconds
	    int status = getManagerInt(701, portIndex, UPSIndex);
	    int upstype = getManagerInt(743, portIndex, UPSIndex);
	    int timer1 = getManagerInt(1030, portIndex, UPSIndex); 	    
	    return UpsCommands.shutdownCountdown(enableBackupTimeShutdown, enableRemainingTimeShutdown, backupTimeCountdown, remainingTime, rtoTime, timer1, status, upstype);
	}
	
	public static void styleButton( JButton button, char mnemonic, ActionListener buttonListener ) { 
    	// Raised bevel border, 2-pixel margins, the mnemonic and the listener in one call.
    	button.setBorder( BorderFactory.createRaisedBevelBorder() ); 
    	button.setMargin( new Insets( 2,2,2,2 ) ); 
		button.setMnemonic( mnemonic ); 
		button.addActionListener( buttonListener ); 
    } 
	
	public static int parseModuleNo(String sModuleName) {
		// Default 0 when no number follows "Module".
		return parseSuffixInt( sModuleName, "Module", 0 );
	}
	
	/**
	 * The number is taken from the text after the first prefix-length characters, so the name is
	 * expected to start with the prefix: "Module12" gives 12, while a name without the prefix or
	 * with no digits after it gives defaultIndex.
	 */
	public static int parseSuffixInt(String sModuleName, String sPrefixName, final int defaultIndex) {
		int noNewLine = defaultIndex;
		int i; 
	    String tmpStr2; 
	    if((i = sModuleName.indexOf(sPrefixName, 0)) != -1) 
	    { 	
		tmpStr2 = sModuleName.substring(sPrefixName.length(), sModuleName.length()); 
		try
		{
		    noNewLine = Integer.parseInt(tmpStr2);
		}
		catch(Exception ex2)
		{
		    // do nothing
		}
	    }	
	    return noNewLine;

	}
	
	/**
	 * Returns the position of the lowest set bit among the low eight, e.g. 0x0C gives 2; it
	 * returns 0 both when bit 0 is set and when none of them is.
	 */
	public static int firstSetBit(int extExist) {
	    for(int i=0; i< 8; i++) {
	    	int mask = 1 << i;
	        if ((extExist & mask) != 0) {
	        	return i;
	        }
	    }
	    return 0;
	}
	
    public static RemoteAgent getAgentByIp(int remoteLoc, String ip) {
		// Null when remoteLoc selects no list; otherwise whatever findAgent returns for ip.
		RemoteAgentList remoteAgentList = RemoteAgentList.getBuffer(remoteLoc);
		if(remoteAgentList == null ) return null; 
		return remoteAgentList.findAgent(ip); 
    }
    
    public static int viewBufferOf( final TreeItem o ) { 
	// remoteFlag 1 gives view 2, an IP other than Manager2.localIp gives view 1, and the local
	// machine gives 0.
	int remoteLoc = 0; 
	if( o.remoteFlag == 1 ) remoteLoc = 2; 
	else if (!o.getIp().equals(Manager2.localIp) ) remoteLoc = 1; 
	return remoteLoc; 
    } 
    
    public static int getDisplayMode() { 
        // View 3 is shown as the local view 0; the other values pass through.
        return ( Manager2.connectMode == 3 ) ? 0 : Manager2.connectMode; 
    } 
    
    public static Device getDeviceOf(Agent agent, final int actPort, final int actUps) {
    	Device device = null;
		// The labelled block provides early exits; the result is null when the agent or its port
		// is missing.
		lab: {
			if (agent == null) break lab;
			Port port = agent.getPortByPortIndex(actPort);
			if ( port == null ) break lab;
			device = port.getDevice(actUps);
		}
		return device;
	}
    
    public static String batteryText(final int protocolType, final int actPort, final int actUps)
    {
        String batteryTime = "--";
        // Values under 100 get a leading space so they line up with three-digit values: 85 gives "
        // 85%", 100 gives "100%".
        int batt = getUpsInfoIntBuffered(Manager2.upsModel, 806, actPort, actUps, -1, Manager2.connectMode);
        
        // protocol 104 reports -100 when there is no value
        if(protocolType == 104 && batt == -100) return batteryTime;
        if(batt < 100) 
        {
        	batteryTime = " " + String.valueOf(batt);
           	batteryTime += "%";
        }
        else 
        {        	
        	batteryTime = String.valueOf(batt) + "%";  
        }
        
        return batteryTime;
    }

	public static boolean isInRange(int tmpval){
		return PelreNex.isInRange(tmpval);
	}
	
	/**
	 * Checks a voltage value for protocols 99, 15 and 33.
	 * 
	 * @param upsType value from ups
	 * @param inputVolt value from ups
	 * @return true if the protocol matches and the value is in range, false otherwise
	 */
	public static boolean isVoltageValid(int upsType, int inputVolt){
		if(upsType == 99 || upsType == 15 || upsType == 33)
			return PelreNex.isInRange(inputVolt);//input volt
		return false;
	}	 

	/**
	 * Protocol 99 keeps inputPhase, the listed types give 1, and types 8 and 17 swap: 1 becomes 3
	 * and any other value 1. Other types keep inputPhase.
	 */
	public static int nextPhaseCount(int upsType, int inputPhase){
		if (upsType == 99) return inputPhase;//input phase
		if(upsType == 1 || upsType == 2 || upsType == 12 || upsType == 31 || upsType == 16 || upsType == 104
				|| upsType == 19 || upsType == 32 || upsType == 26 || upsType == 4)
		{	
			return 1;
		}
		else if(upsType == 8 || upsType == 17) {
			if(inputPhase == 1) return 3;
			else
				return 1;
		}
		return inputPhase;
	}
	
	public static boolean isParallelConnection(int upsType, int connection){
		// Connection 3 gives false; otherwise true only for types 15 and 33.
		if(connection == 3){
			return false;
		}
		
		if(upsType == 15 || upsType == 33){
			return true;
		}
		
		return false;
	}
	
	public static boolean isProtocolWithBattery(int upsType){
		// Same set as isProtocolWithUps.
		if(upsType == 6 ||
				upsType == 11 ||
				upsType == 8 ||
				upsType == 17){
			
			return true;
		}
		return false;
	}
	
	public static int selectValueByProtocol(int upsType, int inputPhase)
	{
		// Types 5, 15 and 33 keep inputPhase; the others use 1.
		if(upsType == 5 || upsType == 15 || upsType == 33)
			return inputPhase;
		else
			return 1;
	}
	
	public static int selectValueForPhase(final int upsType, final int value, final int inPhase)
	{
		// value is passed through only for inPhase 3 on types 5, 15 and 33; each other case gives
		// 1.
		if(inPhase == 3 && (upsType == 5 || upsType == 15 || upsType == 33))
			return value;
		else
			return 1;
	}
	
	public static String batteryUnitText(int averageTemperature)
	{
		// 0 selects MainBatteryC and any other value MainBatteryF.
		if(averageTemperature == 0) return localize("MainBatteryC");
        else return localize("MainBatteryF");
	}
	
	public static int pickRectifierMode(int upsType, int globalStatus, int rawRectifierMode)
	{
		
		int rectifierMode = rawRectifierMode;
		int actItem;
		// Only type 16 overrides the mode: 8 when the 131072 test on globalStatus passes, 3
		// otherwise.
		if(upsType == 16){
			actItem = BitUtil.testBit(globalStatus, 131072);
			if(actItem == 1){
				rectifierMode = 8;
			}
			else{
				rectifierMode = 3;
			}
		}
		return rectifierMode;
	}
	
	// true when the value is positive and the type is neither 1 nor 2
	public static boolean isPositiveAndTyped(int value, int type) {
		if((value > 0) && (type != 2) && (type != 1)) {
			return true;
		}
		return false;
	}

	public static String orDefaultEmdAlarm1(String value)
	{
		// Null or empty values are replaced by the localized default text.
		if (value != null && !value.equals("")) return value;
		return localize("Layout5_EMDAlarm1");
	}
	
	public static String orDefaultEmdAlarm2(String value)
	{
		if (value != null && !value.equals("")) return value;
		return localize("Layout5_EMDAlarm2");
	}
	
	public static boolean isKnownProtocol(int protocol) {
		// isKnownProtocol rejects 0, 3, 14, 21, 25 and 99; isSupportedProtocol also rejects 4, 12,
		// 16, 29 and 104; isConnectable additionally needs commStatus other than 3. Example: 8
		// with status 0 is connectable, 12 is not.
		if(protocol == 0 || protocol == 3 || protocol == 14 || protocol == 21 || protocol == 25 || protocol == 99) return false;
		return true;
	}
	
	public static boolean isSupportedProtocol(int protocol){
		if(!isKnownProtocol(protocol)) return false;

		if(protocol == 4 || protocol == 12 || protocol == 16 || protocol == 29 || protocol == 104)
			return false;
		return true;
	}
	
	public static boolean isConnectable(final int upstype, final int commStatus) {
		if(!isSupportedProtocol(upstype)) return false;
		if(commStatus == 3) return false;
		return true;
	}
	
	public static boolean isProtocolEleven(int upstype){
		if(upstype == 11) return true;
		return false;
	}

	public static int getDisplayModeAlt() { 
	       return ( Manager2.connectMode == 3 ) ? 0 : Manager2.connectMode; 
	}

	public static int firstStatusLevel(int ups_status) {
	       // The same priority chain as lineState in decodeStatusFlags.
	       int level = 0; 
	       if(BitUtil.testBit(ups_status, 16) == 1) level = 2;
	       else if( BitUtil.testBit( ups_status, 32768 ) == 1) level = 16;
	       else if( BitUtil.testBit( ups_status, 8 ) == 1) level = 14;
	       else if( BitUtil.testBit( ups_status, 64 ) == 1) level = 13;
	       else if( BitUtil.testBit( ups_status, 32 ) == 1) level = 8;
	       else level = 0;
	       return level;
	}
	
	/**
	 * The helpers from here to addVmCommand forward to Manager2.rmi, print the stack trace on
	 * failure and return null where a value is expected. They ignore the view, so remote views
	 * still use the local handle.
	 */
	public static Map getVCenters() {
		try {
			return Manager2.rmi.getVCenters();
		} catch (Exception e) { e.printStackTrace(); }
		
		return null;
	}
	
	public static VCenter getVCenter(String url) {
		try {
			return Manager2.rmi.getVCenter(url);
		} catch (Exception e) { e.printStackTrace(); }
		
		return null;
	}
	
	public static void addVCenters(Map vCenters) {
		try {
			Manager2.rmi.addVCenters(vCenters);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public static Map getVmHosts() {
		try {
			return Manager2.rmi.getHosts();
		} catch (Exception e) { e.printStackTrace(); }
		
		return null;
	}
	
	public static VMHost getVmHost(String ip) {
		try {
			return Manager2.rmi.getHost(ip);
		} catch (Exception e) { e.printStackTrace(); }
		
		return null;
	}
	
	public static void addVmHosts( Map hosts ) {
		try {
			Manager2.rmi.addHosts(hosts);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public static void addVmCommand(CommandBase command) {
		try {
			Manager2.rmi.addVMCommand(command);
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static String getDefaultIpAlt() {
		return Manager2.localIp;
	}
	
	/**
     * Lists the ips of all devices in the local buffer
     *
     */
	public static ArrayList listDeviceIps() {
		// Device addresses in table order from items 4004 and 4006 of the local view, as a raw
		// ArrayList of String.
		ArrayList ips = new ArrayList();
		
		int deviceNo = getDataIntBuffered(Manager2.upsModel, 4004, -1, 0);
		for (int i=0; i<deviceNo; i++) {
			String deviceIp = getDataStringBuffered(Manager2.upsModel, 4006, i, 0);
			ips.add(deviceIp);
		}
		
		return ips;
	}
	
	private static boolean isBufferRemote(int viewBuffer) {
		// Views 1 and 2 go to the current agent's connection; 0, 3 and any other value use
		// Manager2.rmi.
		if(viewBuffer == 2 || viewBuffer == 1) return true;
		return false;
	}
	
	/**
	 * Gets an int value from a remote data source (viewBuffer == 1 or 2)
	 * @param platform OS type
	 * @param index element to retrieve
	 * @param entryIndex index of element
	 * @return int value of index
	 */
	private static int getDataIntRemote(int platform, int index, int entryIndex) {
		// The agent's connection is asked with view 0. On failure the stack trace is printed and
		// Manager2.currentAgent.createRmiConnection is called before 1 is returned;
		// Manager2.rmiErrorCount is not changed on this path.
		int cclReturn = 1;
		try {
			cclReturn = Manager2.currentAgent.getRmiConnection().getDataInt(platform, index, entryIndex, 0);
		}
		catch(Exception exx) {
		    exx.printStackTrace();
		    Manager2.currentAgent.createRmiConnection();
		}
		return cclReturn;
	}
	
	/**
	 * Gets an String value from a remote data source (viewBuffer == 1 or 2)
	 * @param platform OS type
	 * @param index element to retrieve
	 * @param entryIndex index of element
	 * @return String value of index
	 */
	private static String getDataStringRemote(int platform, int index, int entryIndex) {
		String cclReturn = "";
		try {
			// Same view-0 call and reconnect as getDataIntRemote, without the stack trace; a
			// failure or a null reply gives "".
			cclReturn = Manager2.currentAgent.getRmiConnection().getDataString(platform, index, entryIndex, 0);
		} catch (Exception e) {
			Manager2.currentAgent.createRmiConnection();
		}
		if(cclReturn == null) cclReturn = "";
		return cclReturn;
	}
	
	/**
	 * Tries once to connect to a remote rmi
	 * @param ip
	 * @param port
	 */
	public static SimpleRMIInterface connectRmi(String ip, int port) {
		// The loop body runs once, since numTimes goes from 0 to 1; the result is null when that
		// one attempt throws.
		SimpleRMIInterface remoteAgent = null;
		int numTimes = 0;
		while(numTimes <= 0) {
			try {
				remoteAgent = ClickTimer.connectRemote(ip, port);
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
			numTimes++;
		}
		return remoteAgent;
	}

	/**
	 * Remote setters swallow the failure and return 1; unlike the remote getters they do not call
	 * createRmiConnection.
	 */
	private static int setDataRemote(int platform, int index, int dataInt, String dataString, long dataLong) {
		int cclReturn = 1;
		try {
			cclReturn = Manager2.currentAgent.getRmiConnection().setData(platform, index, dataInt, dataString, dataLong, 0);
		}
		catch(Exception exx) {
		}
		return cclReturn;
	}

	private static int setDataIntExtRemote(int platform, int index,	int dataInt, int d1, long dataResult) {
		int cclReturn = 1;
		try {
			cclReturn = Manager2.currentAgent.getRmiConnection().setDataIntExt(platform, index, dataInt, d1, dataResult, 0);
		}
		catch(Exception exx) {
		}
		return cclReturn;
	}

	private static int setUpsInfoDataRemote(final int platform, final int index,
			final int dataInt, final String dataString, final long dataLong,
			final int portIndex, final int UPSIndex, final int i1) {
		int cclReturn = 1; 
		try { 
		    cclReturn = Manager2.currentAgent.getRmiConnection().setUPSInfoData(platform, index, dataInt, dataString, dataLong, portIndex, UPSIndex, i1, 0); 
		} 
		catch(Exception exx) { 
		} 
		return cclReturn;
	}

	private static int getDataIntExtRemote(final int platform, final int index,
			final int entryIndex, final int loc) {
		// Fallback -1 like the local extended read, and the connection is recreated on failure.
		int cclReturn = -1; 
		try { 
		    cclReturn = Manager2.currentAgent.getRmiConnection().getDataIntExt(platform, index, entryIndex, 0, loc); 
		}  
		catch(Exception exx) { 
			Manager2.currentAgent.createRmiConnection();
		} 
		return cclReturn;
	}
		
		/**
	     * getUPSInfoInt(int,int,int,int,int,int) on the remote connection
	     * @param platform
	     * @param index
	     * @param portIndex
	     * @param UPSIndex
	     * @param entryIndex
	     * @return cclReturn
	     */
		private static int getUpsInfoIntRemote(final int platform, final int index,
				final int portIndex, final int UPSIndex, final int entryIndex) {
			// Fallback 1, with the connection recreated on failure.
			int cclReturn = 1; 
			try 
			{ 
			    cclReturn = Manager2.currentAgent.getRmiConnection().getUPSInfoInt(platform, index, portIndex, UPSIndex, entryIndex, 0); 
			}  
			catch(Exception exx) 
			{ 
				Manager2.currentAgent.createRmiConnection();
			} 
			return cclReturn; 
		} 

		/** 
		 * getUPSInfoLong(int,int,int,int,int) on the remote connection
		 * @param platform
		 * @param index
		 * @param portIndex
		 * @param UPSIndex
		 * @return cclReturn
		 */
		private static long getUpsInfoLongRemote(final int platform, final int index,
				final int portIndex, final int UPSIndex) {
			long cclReturn = 1; 
			try { 
			    cclReturn = Manager2.currentAgent.getRmiConnection().getUPSInfoLong(platform, index, portIndex, UPSIndex, 0); 
			}  
			catch(Exception exx) 
			{ 
				Manager2.currentAgent.createRmiConnection();
			} 
			return cclReturn; 
		} 
		
		/**
		 * @param platform
		 * @param index
		 * @param portIndex
		 * @param UPSIndex
		 * @param entryIndex
		 * @return cclReturn
		 */
		private static String getUpsInfoStringRemote(final int platform, final int index,
				final int portIndex, final int UPSIndex, final int entryIndex) {
			// "" for a failure or a null reply, with the connection recreated on failure.
			String cclReturn = "";                              

			try { 
			    cclReturn = Manager2.currentAgent.getRmiConnection().getUPSInfoString(platform, index, portIndex, UPSIndex, entryIndex, 0); 
			} catch (Exception e) {
			    Manager2.currentAgent.createRmiConnection();
			}

			if(cclReturn == null) cclReturn = "";  

			return cclReturn; 
		} 
		
       /**
         * get event data
         * if viewBuffer is remote, call remote function call to get remote event data
         *  
         * @return event logs
         */
    public static String[] getEventLogs2(int viewBuffer) {
          // Logs are fetched only for views 1 and 2; other views, and failed calls, give an empty
          // array. The raw list is converted with BitUtil.toStringArray.
          ArrayList alist = new ArrayList();

          if(isBufferRemote(viewBuffer)) try { alist = Manager2.currentAgent
                      .getRmiConnection().getEventLogs(); } catch (Exception e) { }
          return BitUtil.toStringArray(alist.toArray());

  	}
	
       /**
         * get data log
         * if viewBuffer is remote, call remote function call to get remote data
         *  
         * @return data logs
         */
    public static String[] getDataLogs2(int viewBuffer) {  
          // Same rules as getEventLogs2, applied to the data log.
          ArrayList alist = new ArrayList();

          if(isBufferRemote(viewBuffer)) try { alist = Manager2.currentAgent
                      .getRmiConnection().getDataLogs(); } catch (Exception e) { }
          return BitUtil.toStringArray(alist.toArray());

  	}
}

/*
 * Static helpers shared by the manager. stripMnemonic trims a menu label, removes a one-letter
 * marker group and may append a suffix chosen by item 1101. The SNMP methods forward to
 * RmiServerHolder.server and turn any exception into a result of 0, or into nothing.
 * updateEventLog keeps the last two event IDs and times per index in EventLogStore. getMessage
 * reads text from a lazily loaded bundle, and sendAlertSms and resetDevices act on UpsCommands
 * items of Monitor1.platform.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import monitor1.Monitor1;

public final class MenuAndSnmpHelper
{
  private static ResourceBundle messageBundle = null;

  static
  {
    new ArrayList<>();
  }

  public static String stripMnemonic(String resourceMenuName, char newMnemonic)
  {
    String strStripped = resourceMenuName;
    String strReturn;
    if ((resourceMenuName == null) || (strStripped.equals("")))
    {
      strReturn = strStripped;
    }
    else
    {
      strStripped.trim();

      String strTmp = strStripped.trim();
      // A label shorter than three characters cannot hold the marker group plus text, so it is
      // returned trimmed.
      if (strTmp.length() < 3)
      {
        strReturn = strTmp;
      }
      else
      {
        // Only the last occurrence of each delimiter is used; if either one is missing, the
        // trimmed label comes back unchanged.
        int idxLeftBracket = strTmp.lastIndexOf(40);
        int idxRightBracket = strTmp.lastIndexOf(41);
        if ((idxLeftBracket == -1) || (idxRightBracket == -1))
        {
          strReturn = strTmp;
        }
        else
        {
          String strMnemonic = strTmp.substring(idxLeftBracket + 1, idxRightBracket);
          strMnemonic = strMnemonic.trim();
          // The group is removed only when it holds exactly one ASCII letter after trimming; for a
          // label of length 10 with delimiters at 6 and 8, the result is characters 0 to 5
          // followed by character 9.
          if ((strMnemonic.length() == 1) && (((strMnemonic.charAt(0) <= 'Z') && (strMnemonic.charAt(0) >= 'A')) || ((strMnemonic.charAt(0) <= 'z') && (strMnemonic.charAt(0) >= 'a'))))
          {
            String strTmpMenuName = strTmp.substring(0, idxLeftBracket);
            if (idxRightBracket < strTmp.length() - 1)
              strTmpMenuName = strTmpMenuName + strTmp.substring(idxRightBracket + 1, strTmp.length());
            strTmp = strTmpMenuName;
          }

          strReturn = strTmp;
        }
      }
    }

    strStripped = strReturn;
     // The suffix depends only on item 1101 being nonzero, so it is added to labels that had no
     // marker as well.
     int nFlag=UpsCommands.readValue(Monitor1.platform,1101,-1,0); 
    if (nFlag != 0)
      strStripped = strStripped + "(O" + ")";

    return strStripped;
  }

  public static int logSnmpEvent(int platform, String areaName, String deviceName, String sIP, String sDate, String sTime, String sEvent, int evId)
  {
    // Any exception from the remote call leaves the result at 0.
    int cclReturn = 0;
    try
    {
      cclReturn = RmiServerHolder.server.SNMPEventLog(platform, areaName, deviceName, sIP, sDate, sTime, sEvent, evId);
    }
    catch (Exception e)
    {
    }
    return cclReturn;
  }

  public static int readSnmpConfig(int platform)
  {
    int cclReturn = 0;
    try
    {
      cclReturn = RmiServerHolder.server.ReadSNMPCFG(platform);
    }
    catch (Exception e)
    {
    }
    return cclReturn;
  }

  public static void initSnmpConfig(int platform)
  {
    try
    {
      RmiServerHolder.server.InitSNMPCFG(platform);
    }
    catch (Exception e)
    {
    }
  }

  public static int writeSnmpConfig(int platform)
  {
    int cclReturn = 0;
    try
    {
      cclReturn = RmiServerHolder.server.WriteSNMPCFG(platform);
    }
    catch (Exception e)
    {
    }
    return cclReturn;
  }

  public static void updateEventLog(int nEventID, int arrayIndex)
  {
    // Rotates the history of one index: the current ID (4301) and time (4303) move to 4300 and
    // 4302, then the new ID and the current time are stored.
    int tmpInt = EventLogStore.getInt(4301, arrayIndex);
    EventLogStore.setInt(4300, arrayIndex, tmpInt);
    long tmpLong = EventLogStore.getLong(4303, arrayIndex);
    EventLogStore.setLong(4302, arrayIndex, tmpLong);
    EventLogStore.setInt(4301, arrayIndex, nEventID);
    EventLogStore.setLong(4303, arrayIndex, System.currentTimeMillis());
  }

  /**
   * Loads the English bundle once; if it is missing, messageBundle stays null and every lookup
   * returns "".
   */
  public static String getMessage(String key)
  {
    if (messageBundle == null) {
      try {
        messageBundle = ResourceBundle.getBundle("pelrenex.ExMessage", Locale.ENGLISH);
      }
      catch (MissingResourceException e)
      {
      }
    }
    String message = "";

    if ((key == null) || (messageBundle == null)) {
      return message;
    }
    try
    {
      if ((message = messageBundle.getString(key)) == null)
        message = "";
    }
    catch (MissingResourceException e)
    {
      message = "";
    }
    return message;
  }

  public static void sendAlertSms(String sContent, int index)
  {
    // Only a value of exactly 1 for this index queues the SMS.
    int enabled = UpsCommands.readValue(Monitor1.platform, 319, index, 0);

    if (enabled != 1) {
      return;
    }
    SmsModem.sendMessage(sContent);
  }

  public static void resetDevices() {
    // Item 4101 is cleared for each index below the count in item 4004, and a count of 0 or less
    // skips the loop; item 4056 is set to 0 either way.
    int deviceNo = UpsCommands.readValue(Monitor1.platform, 4004, -1, 0);

    for (int i = 0; i < deviceNo; i++) {
      UpsCommands.setValue(Monitor1.platform, 4101, i, "", i, 0);
    }
    UpsCommands.setValue(Monitor1.platform, 4056, 0, "", -1L, 0);
  }
}

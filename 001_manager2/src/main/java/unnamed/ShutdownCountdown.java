/*
 * Drives a scheduled UPS shutdown countdown, called with the current time in milliseconds. Once
 * the remaining time falls within a lead time from the settings, it walks upsList to find each
 * listed UPS on its port and queues those whose status bit 16 is clear; at or past shutdownTime it
 * sends them off commands, may remove the current schedule row and clears currentPort, and before
 * that it posts countdown notices at a set interval. A negative currentPort makes each call return
 * at once.
 */
package unnamed;

import monitor1.Monitor1;

public final class ShutdownCountdown {
	public static int currentPort = -1;
	public static long shutdownTime = -1L;
	public static long lastUpdate = -1L;
	public static String upsList = "";
	
	public static void handleCountdown(long inTime) {
		if (currentPort < 0)
			return;
		
		int tmp;
		// The setting is multiplied by 1000 to compare with millisecond times; while more time
		// than that remains, the call does nothing.
		long topLevel = UpsCommands.readValue(Monitor1.platform, 212, -1, 0) * 1000L;
		if (shutdownTime - inTime <= topLevel) {
			int SDFREQ = UpsCommands.readValue(Monitor1.platform, 1510, currentPort, 0);
			StringBuffer StrBuf = new StringBuffer("");
			// upsList holds entries of the form "upsKey,portName;"
			int posEnd = upsList.indexOf((char) 59, 0);
			int posBeg = 0;
			String downUpsList = "";
			int countDown = 0;
			// Each pass handles the entry ending at posEnd; an entry with no comma before its
			// semicolon is skipped, and trailing text without a semicolon is never read.
			while (posEnd != -1 && posEnd < upsList.length()) {
				if ((tmp = upsList.indexOf((char) 44, posBeg)) != -1 && tmp < posEnd) {
					String upsID = upsList.substring(posBeg, tmp);
					String serName = upsList.substring(tmp + 1, posEnd);
					int portIndex = UpsCommands.findPortIndex(serName);
					// Entries whose port name is not found, or whose key matches no UPS on that
					// port, are skipped without being counted.
					if (portIndex == -1) {
						posBeg = posEnd + 1;
						posEnd = upsList.indexOf((char) 59, posBeg);
						continue;
					}
					
					int upsIndex = -1;
					
					int upsnum = UpsCommands.readValue(Monitor1.platform, 2203, portIndex, 0);
					for (int j = 0; j < upsnum; ++j) {
						String upsModel = UpsCommands.getStringValue(Monitor1.platform, 502, portIndex, j, -1, 0);
						int idType = UpsCommands.getPortUpsInt(Monitor1.platform, 2204, portIndex, 0, j);
						String serNum = UpsCommands.getStringValue(Monitor1.platform, 2212, portIndex, j, -1, 0);
						// The key is rebuilt from model, ID type and serial number for each UPS on
						// the port, and the first match wins.
						String upsKey = AppDirectory.buildUpsKey(upsModel, idType, serNum);
						if (upsKey.equals(upsID)) {
							upsIndex = j;
							break;
						}
					}
					if (upsIndex == -1) {
						posBeg = posEnd + 1;
						posEnd = upsList.indexOf((char) 59, posBeg);
						continue;
					}
					int status = UpsCommands.getValue(Monitor1.platform, 701, portIndex, upsIndex, -1, 0);
					// Only units with status bit 16 clear are counted and queued as "port,index;"
					// in downUpsList.
					if (BitUtil.testBit(status, 16) == 0) {
						++countDown;
						downUpsList = downUpsList + String.valueOf(portIndex);
						downUpsList = downUpsList + ",";
						downUpsList = downUpsList + String.valueOf(upsIndex);
						downUpsList = downUpsList + ";";
					}
				}
				posBeg = posEnd + 1;
				posEnd = upsList.indexOf((char) 59, posBeg);
			}
			if (shutdownTime <= inTime) {
				int iPos;
				posEnd = downUpsList.indexOf((char) 59, 0);
				posBeg = 0;
				// Entries whose port or index fails to parse are skipped.
				while (posEnd > 0 && posEnd < downUpsList.length()) {
					if ((iPos = downUpsList.indexOf((char) 44, posBeg)) != -1 && iPos < posEnd) {
						String t = downUpsList.substring(posBeg, iPos);
						int nPort = 0;
						try {
							nPort = Integer.parseInt(t);
						} catch (Exception e) {
							posBeg = posEnd + 1;
							posEnd = downUpsList.indexOf((char) 59, posBeg);
							continue;
						}
						t = downUpsList.substring(iPos + 1, posEnd);
						int nUps = 0;
						try {
							nUps = Integer.parseInt(t);
						} catch (Exception e) {
							posBeg = posEnd + 1;
							posEnd = downUpsList.indexOf((char) 59, posBeg);
							continue;
						}
						
						// SDFREQ, read from the current schedule row, picks one of two extra
						// commands for the values 1 and 3; other values send neither.
						if (SDFREQ == 1) {
							UpsCommands.setValue(Monitor1.platform, 138, 22, "",
									-1L, nPort, nUps, -1, 0);
						} else if (SDFREQ == 3) {
							UpsCommands.setValue(Monitor1.platform, 138, 23, "",
									-1L, nPort, nUps, -1, 0);
						}
						
						ShutdownController.markOffDelay(
								nPort, nUps);
						// the UPS's off command, with its restart at the schedule's next on time
						ShutdownController.sendShutdownMessage(nPort, nUps, 1);
						ShutdownController.clearUpsShutdown(nPort, nUps);
						ShutdownController.setUpsShutdownState(nPort, nUps, 1);
					}
					posBeg = posEnd + 1;
					posEnd = downUpsList.indexOf((char) 59, posBeg);
				}
				
				tmp = UpsCommands.readValue(Monitor1.platform, 1510, currentPort, 0);
				// When this row's setting is 1 the row is removed: each later row's settings move
				// up one place and the row count drops by one before settings reload; e.g. with 5
				// rows and currentPort 2, rows 3 and 4 become 2 and 3 and the count becomes 4.
				if (tmp == 1) {
					int nRow = UpsCommands.readValue(Monitor1.platform, 1501, -1, 0);
					for (int i = currentPort + 1; i < nRow; ++i) {
						tmp = UpsCommands.readValue(Monitor1.platform, 1502, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1502, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1503, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1503, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1504, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1504, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1505, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1505, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1506, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1506, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1507, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1507, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1508, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1508, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1509, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1509, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1510, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1510, tmp, "", i - 1, 0);
						tmp = UpsCommands.readValue(Monitor1.platform, 1511, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1511, tmp, "", i - 1, 0);
						String sTmp = UpsCommands.readString(Monitor1.platform, 1512, i, 0);
						UpsCommands.setValue(Monitor1.platform, 1512, -1, sTmp, i - 1, 0);
					}
					
					UpsCommands.setValue(Monitor1.platform, 1501, nRow - 1, "", -1L, 0);
					UpsCommands.reloadSettings(Monitor1.platform);
				}

				// Clearing currentPort makes later calls return at once until a new countdown is
				// set.
				currentPort = -1;
				UpsCommands.setValue(Monitor1.platform, 116, 3, "", -1L, 0);
				return;
			}
			
			// Remaining time splits into minutes and seconds, e.g. 125,000 ms left gives 2 and 5,
			// shown as 02:05.
			int minutes = (int) ((shutdownTime - inTime) / 1000L / 60L);
			int seconds = (int) ((shutdownTime - inTime) / 1000L % 60L);
			int notifyRate = UpsCommands.readValue(Monitor1.platform, 211, -1, 0);
			// Notices go out only when the remaining whole seconds are a multiple of the notify
			// rate; with a rate of 30, 125 seconds left sends nothing and 120 sends one.
			if (((int) ((shutdownTime - inTime) / 1000L)) % notifyRate == 0) {
				String ltstr;
				if (minutes == 0)
					ltstr = "00";
				else if (minutes < 10)
					ltstr = "0" + String.valueOf(minutes);
				else
					ltstr = String.valueOf(minutes);
				ltstr = ltstr + ":";
				if (seconds < 10)
					ltstr = ltstr + "0";
				ltstr = ltstr + String.valueOf(seconds);

				// Nothing is announced at zero remaining time or when no listed unit was queued.
				if ((minutes > 0 || seconds > 0) && countDown > 0) {
					int iPos;
					
					posEnd = upsList.indexOf((char) 59, 0);
					posBeg = 0;
					
					while (posEnd != -1) {
						if ((iPos = upsList.indexOf((char) 44, posBeg)) != -1 && iPos < posEnd) {
							String tstr = upsList.substring(posBeg, iPos);
							String upsid = new String(tstr);
							String modelname = upsList.substring(iPos + 1, posEnd);
							// If an ID contains a carriage return its last character is dropped.
							if (upsid.indexOf("\r") != -1)
								upsid = upsid.substring(0, upsid.length() - 1);
							StrBuf.append(modelname + " ");
							StrBuf.append(upsid + ",");
						}
						posBeg = posEnd + 1;
						posEnd = upsList.indexOf((char) 59, posBeg);
					}
					
					// The final comma becomes a space; an empty list falls back to the text "UPS
					// ".
					if (StrBuf.length() > 1)
						StrBuf.setCharAt(StrBuf.length() - 1, ' ');
					else
						StrBuf = new StringBuffer("UPS ");
					
					String tmpstr = StrBuf.toString() + Monitor1.messages.getString("ScheduleText4");
					tmpstr = tmpstr + "#TIME#";
					tmpstr = tmpstr + Monitor1.messages.getString("ScheduleText5");
					
					// On platforms 29 and 6 the notice gets a bracketed countdown in seconds and a
					// formatted time and is passed on as a setting, otherwise it is shown as a
					// message; both paths act only when setting 321 is 1.
					if (Monitor1.platform == 29 || Monitor1.platform == 6) {
						long localtime = System.currentTimeMillis();
						String stmp = AppDirectory.formatDateTime(
							UpsCommands.readValue(Monitor1.platform, 1102, -1, 0),
								localtime, 3);
						tmpstr = tmpstr + "[1,0,";
						tmpstr = tmpstr + Integer.toString(minutes * 60 + seconds);
						tmpstr = tmpstr + "]";
						tmpstr = tmpstr + stmp;
						int enableNotify = UpsCommands.readValue(Monitor1.platform, 321, 0, 0);
						if (enableNotify == 1) {
							UpsCommands.setValue(Monitor1.platform, 140, 0, tmpstr, 0L, 0, 0, 0, 0);
						}
					} else {
						tmp = UpsCommands.readValue(Monitor1.platform, 321, 0, 0);
						if (tmp == 1)
							UpsCommands.showMessage(tmpstr, 1, 0, minutes * 60 + seconds);
					}
					
					tmpstr = StrBuf.toString() + "will be shut down in ";
					tmpstr = tmpstr + ltstr;
					tmpstr = tmpstr + " on schedule.";
					// This English popup is shown whenever a notice is due, whatever setting 321
					// holds.
					UpsCommands.showPopup(Monitor1.platform, tmpstr, 3000);
				}
			}
		}
	}
}

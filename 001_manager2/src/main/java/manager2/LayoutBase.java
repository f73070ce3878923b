/*
 * Base Swing panel that turns the static UPS readings held in PelreNex, plus the protocol and
 * connection settings in Manager2, into display strings, power-flow flags and scaled layout sizes
 * for subclasses. The flow predicates build on one another: hasACFlow combines the charge,
 * inverter and bypass checks, and the bypass and inverter checks first ask isOffLineOnLineMode,
 * which depends on getLineType and hasDischargeFlow. Static formatters take a protocol code,
 * connect type and raw value, and the instance getters call them with the current readings. The
 * scale rates are static, so every panel shares them, and they only change when calculatePosition
 * runs.
 */
package manager2;

import java.awt.Color;

import javax.swing.JPanel;

import unnamed.ClickTimer;
import unnamed.EventList;
import unnamed.ManagerHelper;
import unnamed.MonitorUtil;
import unnamed.PelreNex;

public class LayoutBase
extends JPanel
{
    /**
     * Horizontal scale factor shared by every LayoutBase instance; it stays 1.0 until
     * calculatePosition is called.
     */
    protected static double xRate = 1.0;
    protected static double yRate = 1.0;
    /**
     * Font size scaled by xRate only, so a stretched height does not change text size.
     */
    protected static int fontSize = 12;


    /**
     * Rounds with Math.rint, so exact halves go to the even integer: n=5 with xRate 0.5 gives 2.5,
     * which becomes 2.
     */
    protected int xRateValue(int n)
    {
        return (int)Math.rint(n * xRate);
    }

    protected int yRateValue(int n)
    {
        return (int)Math.rint(n * yRate);
    }

    /**
     * The casts to double keep the ratio from truncating. For example, width 1600 against a base
     * width of 800 gives xRate 2.0, and an app font of size 12 then gives fontSize 24. Because the
     * fields are static, resizing one panel rescales all of them.
     */
    protected void calculatePosition(int width, int height)
    {
         xRate = ((double) width / Manager2.layoutSizes.getBaseWidth());
         yRate = ((double) height / Manager2.layoutSizes.getBaseHeight());
         fontSize = (int)Math.rint(Manager2.appFont.getSize() * xRate);
    }

    /**
     * Bypass flow counts here only when upsMode is not 2, while inverter or charge flow count in
     * any mode. All of them also need isChargeStateActive.
     */
    public boolean hasACFlow()
    {
        if(isChargeStateActive())
        {
            if(hasInverterInFlow() || hasChargeFlow() || (hasBypassFlow() && PelreNex.upsMode != 2))
            { return true; }
        }
        return false;
    }

    // Does the bypass cause a visible visible flow through the UPS?

    public boolean hasBypassFlow()
    {
     // Off-line/on-line mode reports bypass flow before the noFlow check, so noFlow does not
     // suppress it in that mode.
     if(isOffLineOnLineMode()) {return true;}
      boolean bypassFlow = false;
     if(PelreNex.statusCode == 13 || PelreNex.runState == 8 || PelreNex.runState == 12)
     {
    if(PelreNex.upsMode == 2 || PelreNex.inputState != 4)
    {
     bypassFlow = true;
    }
     }
        if(PelreNex.noFlow==false)
        {
            return bypassFlow;
        }
  else
  {
      return false;
  }
    }


    public boolean hasInverterOutFlow()
    {
        // In off-line/on-line mode the inverter output is never shown, which mirrors hasBypassFlow
        // returning true there.
        if (isOffLineOnLineMode()) { return false; }
        if (PelreNex.statusCode == 13
            || PelreNex.runState == 8
            || PelreNex.runState == 12
            || PelreNex.runState == 1
            || PelreNex.statusCode == 14
            || PelreNex.statusCode == 16
            || PelreNex.runState == 9)
        {
            return false;
        }
        if(PelreNex.noFlow==false)
        {
            return true;
        }
     else
     {
     return false;
     }
    }


    public boolean hasChargeFlow()
    {
        // Adds the chargeEnabled switch on top of the shared charge-state test used by hasACFlow.
        if(isChargeStateActive() && PelreNex.chargeEnabled)
        {
        return true;
        }
  else
  {
     return false;
  }
    }


    public boolean hasDischargeFlow()
    {
     // A discharge shows when input state 4 occurs without status 13, when the discharge state or
     // mode matches, or when a non-relay unit has flowStatus 0. In every case noFlow can still
     // veto it.
     if ((PelreNex.inputState == 4 && PelreNex.statusCode != 13)
      || PelreNex.dischargeState == 5
      || PelreNex.dischargeMode == 2
      || isNotRelayAndIdle() == true)
 {
    if(PelreNex.noFlow==false)
        {
           return true;
        }
       else
       {
     return false;
       }
  }
     else
  {
      return false;
  }
  }


    public boolean isACFail()
    {
        if((PelreNex.inputState == 4))
        {
        return true;
        }
  else
  {
      return false;
  }
    }


    public boolean isBatteryLow()
    {
        if(PelreNex.batteryStatus == 6)
        {
        return true;
        }
  else
  {
     return false;
  }
    }


    public boolean isOverLoad()
    {
        if(PelreNex.overLoadStatus == 9)
        {
        return true;
        }
  else
  {
   return false;
  }
    }

    public String getInVR()
    {
        return PelreNex.inVoltageR;
    }

    public String getInVS()
    {
        return PelreNex.inVoltageS;
    }

    public String getInVT()
    {
        return PelreNex.inVoltageT;
    }

    public String getInF()
    {
        // Delegates to the static getInF with the live protocol, connect type and raw frequency.
        return getInF(Manager2.protocolCode, PelreNex.connectType, PelreNex.inFreqRaw);
    }

    public String getOutF()
    {
   // Both values come from a fresh comm query each time this method is called, not from PelreNex.
   // Every repaint that calls it does two round trips to the agent.
   int voltType = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
      508, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
      int isSupportOutputFreq = ManagerHelper.getUpsInfoIntBuffered(Manager2.upsModel,
      1022, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
      // The two queried values matter only to protocol 1 inside the static getOutF.
      return getOutF(Manager2.protocolCode, voltType, isSupportOutputFreq, PelreNex.outFreqRaw);

   }

    public int getInputPhase()
    {
        return getInputPhase(Manager2.protocolCode, PelreNex.inPhaseNum);
    }

    public int getOutputPhase()
    {
    // The phase count comes from ManagerHelper, not from getInputPhase's protocol table.
    return ManagerHelper.nextPhaseCount(Manager2.protocolCode, PelreNex.outPhaseNum);
    }

    public String getOutVR()
    {
        int protocol = Manager2.protocolCode;
     // Protocol 99 and the listed protocols, or connect type 3, read outVoltageR. Every other
     // protocol reads outVoltageRAlt.
     if (protocol == 99)
     {
        return PelreNex.outVoltageR;
     }
        if(protocol == 5
        || protocol == 15
        || protocol == 33
        || PelreNex.connectType == 3
        || protocol == 6
        || protocol == 8
        || protocol == 17)
        {
        return PelreNex.outVoltageR;
        }
  else
  {
   return PelreNex.outVoltageRAlt;
  }
    }

    public String getOutVS()
    {
        int protocol = Manager2.protocolCode;
     if (protocol == 99)
     {
        return PelreNex.outVoltageS;
     }
    return PelreNex.outVoltageS;
    }

    public String getOutVT()
    {
        int protocol = Manager2.protocolCode;
     if (protocol == 99)
     {
     return PelreNex.outVoltageT;
     }
    return PelreNex.outVoltageT;
    }

    /**
     * Protocols 5, 6, 9 and 2 never show output frequency. Protocol 1 shows it only if voltType or
     * isSupportOutputFreq equals 1. Otherwise the raw tenths are scaled, so 500 becomes "50.0".
     */
    public static String getOutF(int protocol, int voltType,
      int isSupportOutputFreq, int rawValue)
    {
        if ((protocol == 5)
            || (protocol == 6)
            || (protocol == 9)
            || (protocol == 2)) {return ""; }

        if (protocol == 1) {
      if((voltType != 1)&&
        (1 != isSupportOutputFreq))
      return "";
        }

        if (protocol == 99) {
            // Only protocol 99 maps a raw -1 to an empty string here.
            if (rawValue == -1) return "";
            return String.valueOf(rawValue / 10.0);
        }

        return String.valueOf(rawValue / 10.0);
    }


    public String getCurrentR()
    {
        return getCurrent(
            Manager2.protocolCode, PelreNex.connectType, PelreNex.currentR);
    }

    public String getCurrentS()
    {
        return getCurrent(
            Manager2.protocolCode, PelreNex.connectType, PelreNex.currentS);
    }

    public String getCurrentT()
    {
        return getCurrent(
            Manager2.protocolCode, PelreNex.connectType, PelreNex.currentT);
    }

    public String getPBatV()
    {
    int protocol = Manager2.protocolCode;
     // The -1 check applies only under protocol 99; other protocols return the preformatted string
     // unchanged.
     if (protocol == 99)
     {
      if(PelreNex.pBatVoltRaw == -1)
      {return "";}
     }
    return PelreNex.pBatVolt;
    }

    public String getNBatV()
    {
        if (PelreNex.isNBatValid(PelreNex.nBatRaw))
        {
        return PelreNex.nBatVolt;
        }
  else
  {
     return "";
  }
    }

    public String getBatTime()
    {
        if(MonitorUtil.isValidReading(PelreNex.batTimeRaw))
        {
        return PelreNex.batTime;
        }
  else
  {
     return "";
  }
    }

    public String getBatCapacity()
    {
        // Only raw values from 0 to 998 show the formatted capacity; negatives and 999 or more
        // show blank.
        if((PelreNex.batCapacityRaw < 0)
        || (PelreNex.batCapacityRaw >= 999))
        {
        return "";
        }
     else
     {
         return PelreNex.batCapacity;
     }
    }

    public String getLoad()
    {
        return String.valueOf(getLoadValue());
    }

    /**
     * Per-phase load is used only for protocol 99 with more than one output phase and a loadSRaw
     * other than -1.
     */
    public boolean isThreeLoadPercent()
    {
        if(Manager2.protocolCode != 99)
        {
         return false;
        }
     if(getOutputPhase() > 1)
            {
                if (PelreNex.loadSRaw != -1)
                {
                    return true;
                }
            }
     return false;
    }

    public int getLoadValue()
    {
        if (isThreeLoadPercent())
        {
            // The displayed load is the highest phase, so raw loads 40, 55 and 30 show 55.
            return Math.max(Math.max(PelreNex.loadRRaw, PelreNex.loadSRaw),
                                PelreNex.loadTRaw);
        }
        else
        {
            return PelreNex.loadRRaw;
        }
    }

    public String getLoadR()
    {
        return String.valueOf(
            PelreNex.loadRRaw);
    }

    public String getLoadS()
    {
        return String.valueOf(
            PelreNex.loadSRaw);
    }

    public String getLoadT()
    {
        return String.valueOf(
            PelreNex.loadTRaw);
    }

    public String getUpsTemp()
    {
        int protocol = Manager2.protocolCode;
  // Validity is judged on the raw temperature, and the preformatted string is returned only when
  // it passes.
  if (!ManagerHelper.isInRange(PelreNex.upsTempRaw))
  {
     return "";
  }
  else
  {
    return PelreNex.upsTempStr;
  }
    }

    public String getBatTemp()
    {
        // The battery temperature is checked with ManagerHelper.isVoltageValid against the current
        // protocol code.
        if (!ManagerHelper.isVoltageValid(Manager2.protocolCode, PelreNex.batTempRaw))
    {
  return "";
    }
  else
  {
   return PelreNex.batTemp;
  }
    }

    public int getUpsTempData()
    {
        return PelreNex.upsTempRaw;
    }

    public boolean showBatteryNumber()
    {
        return ManagerHelper.isParallelConnection(Manager2.protocolCode, PelreNex.connectType);
    }

    // input power flow on or off
    public boolean hasFlow()
    {
        // The checks run in order: input state 2 and noFlow each turn flow off outright. Flow code
        // 15 turns it off only when there is no bypass flow.
        if(PelreNex.inputState == 2)
        {
            return false;
        }
        if(PelreNex.noFlow)
        {
            return false;
        }
        if(hasBypassFlow() == false)
        {
            if(PelreNex.flowCode == 15)
            {
                return false;
            }
        }
        return true;
    }


    public int getInputPhaseType()
    {
        return  ManagerHelper.selectValueByProtocol(Manager2.protocolCode, PelreNex.inPhaseType);
    }

    public int getOutputPhaseType(int phaseNumber)
    {
        return ManagerHelper.selectValueForPhase(Manager2.protocolCode, PelreNex.outPhaseRaw, phaseNumber);
    }

    public boolean hasInverterInFlow()
    {
        // Inverter-in flow is shown when output flow exists without discharge. Run states 8 and 12
        // also count, even though hasInverterOutFlow returns false for them.
        if(hasInverterOutFlow() && hasDischargeFlow() == false)
        {
        return true;
        }
        else if(PelreNex.runState == 8 || PelreNex.runState == 12)
        {
        return true;
        }
  else
  {
      return false;
  }
    }

    /**
     * Returns the value queried with code 712 for protocol 2 or connect type 3, 1 for the listed
     * protocols or SNMP line-interactive, and 0 otherwise. isOffLineOnLineMode treats any nonzero
     * result as off-line capable.
     */
    protected int getLineType()
    {
        int protocol = Manager2.protocolCode;
     if (protocol == 2 || PelreNex.connectType == 3)
        {
           return ManagerHelper.getUpsInfoIntBuffered( Manager2.upsModel, 712, Manager2.portIndex, Manager2.upsIndex, -1, Manager2.connectMode);
        }
     else if (protocol == 3 || protocol == 4 ||protocol == 12
          || protocol == 31 || protocol == 104|| isSnmpOffLine())
     {
      return 1;
     }
     else
     {
         return 0;
     }
    }

    protected boolean isSnmpOffLine()
    {
        if (Manager2.protocolCode != 99) return false;

        // Calling equals on the literal keeps a null lineMode from throwing and simply yields
        // false.
        if("LINE-INT".equals(PelreNex.lineMode))
        {
        return true;
        }
  else
  {
     return false;
  }
    }

    protected boolean isOffLineOnLineMode()
    {
        if (getLineType() == 0) return false;

        // Status code 0 counts as off-line/on-line mode only while nothing is discharging.
        if ((PelreNex.statusCode == 0) && (hasDischargeFlow() == false))
        {
         return true;
        }
  else
  {
     return false;
  }
    }

    // Divides by 1000, rounded to one decimal place.
    protected static String divBy1000(int input)
    {
        // Adding 50 before integer division by 100 rounds half up for non-negative input. For
        // example, 12345 becomes 12395, then 123, then "12.3"; 1250 becomes "1.3".
        return String.valueOf((input + 50) / 100 / 10.0);
    }

    // Substitutes "--" for null and empty strings.

    protected String toDisplayString(String str)
    {
        return ((str == null) || (str.length() == 0)) ? "--" : str;
    }


    protected boolean isRelay()
    {
        if(Manager2.protocolCode == 3)
        {
        return true;
        }
  else
  {
     return false;
  }
    }


    private boolean isNotRelayAndIdle()
    {
        // Returns true only for a protocol other than 3 whose flowStatus is 0.
        if(isRelay() || PelreNex.flowStatus != 0)
        {
        return false;
        }
  else
  {
     return true;
  }
    }


    private boolean isChargeStateActive()
    {
        // All four conditions must hold. The last one requires a relay protocol or a nonzero
        // flowStatus, because an idle non-relay unit is drawn as discharging instead.
        if((PelreNex.inputState == 3)
          && (PelreNex.dischargeState != 5)
          && (PelreNex.noFlow == false)
          && (isNotRelayAndIdle() == false))
        {
        return true;
        }
  else
  {
      return false;
  }
    }

    protected static String getLSStatus(int value)
    {
        return ClickTimer.lookupStatus(value, Manager2.resourceBundle);
    }

    protected boolean isLSOn(int value)
    {
        // Status values 1 and 2 both count as on; anything else, including negatives, counts as
        // off.
        switch (value)
        {
            case 1:
            case 2:
            {
            return true;
            }
            default:
            {
            return false;
            }
        }
    }


    public static String getInF(int protocol, int connectType, int freqVal)
    {
        // The hex constants are protocols 4, 104, 31, 12 and 16. Connect type 3 overrides that
        // exclusion, and then a raw 600 shows "60.0".
        if ( (connectType != 0x03)
                && ((protocol == 0x04) || (protocol == 0x68) || (protocol == 0x1F) || (protocol == 0x0C) || (protocol == 0x10))) {
            return "";
        }
        if (freqVal == -1) return "";
        return String.valueOf(freqVal / 10.0);
    }

    public static int getInputPhase(int protocol, int phaseVal)
    {
        // For protocols 6, 8 and 17 a raw 1 means three phases and any other value means one. The
        // listed protocols always report one phase, and the rest pass the raw value through.
        if ((protocol == 6) || (protocol == 8) || (protocol == 17))
        {
            return (phaseVal == 1) ? 3 : 1;
        }
        else if(protocol == 1
        || protocol == 2
                || protocol == 12
                || protocol == 31
                || protocol == 16
                || protocol == 104
        || protocol == 19
        || protocol == 26
        || protocol == 32
        || protocol == 4)
        {
                    return 1;
        }
  else
  {
                    return phaseVal;
  }
    }

    public static String getWatt(int protocol, int connectType, int rawVal)
    {
        // Here a raw -1 becomes blank. The divBy1000 path turns 2500 into "2.5", the tenths
        // protocols turn 75 into "7.5" and negatives into "0.0", protocol 13 shows the integer,
        // and the rest show blank.
        if ((protocol == 99) || (connectType == 0x03))
        {
            if (rawVal == -1) return "";
            return divBy1000(rawVal);
        }
        if ((protocol == 5) || (protocol == 15) || (protocol == 33) || (protocol == 8) || (protocol == 18) || (protocol == 6) || (protocol == 11) || (protocol == 17)) return ((rawVal >= 0) ? String.valueOf(rawVal / 10.0) : "0.0");
        if (protocol == 13) return String.valueOf(rawVal);
        return "";
    }

    public static String getVA(int protocol, int connectType, int rawVal)
    {
        // As in getWatt, protocol 99 and connectType 3 pass raw VA values through divBy1000.
        if ((protocol == 99) || (connectType == 0x03))
        {
            if (rawVal == -1) return "";
            return divBy1000(rawVal);
        }
        if ((protocol == 5) || (protocol == 15) || (protocol == 33) || (protocol == 8) || (protocol == 6) || (protocol == 11) || (protocol == 18) || (protocol == 17)) return ((rawVal >= 0) ? String.valueOf(rawVal / 10.0) : "0.0");
        if (protocol == 13) return String.valueOf(rawVal);
        return "";
    }

    public static String getWattUnit(int protocol)
    {
        // Protocol 13 is the one that shows raw integers in getWatt, and it is the only one
        // labelled W instead of KW.
        if (protocol == 13) return "W";
        return "KW";
    }

    public static String getVAUnit(int protocol)
    {
        if (protocol == 13) return "VA";
        return "KVA";
    }

    public String getWattR()
    {
        return getWatt(Manager2.protocolCode, PelreNex.connectType, PelreNex.wattR);
    }

    public String getWattS()
    {
        return getWatt(Manager2.protocolCode, PelreNex.connectType, PelreNex.wattS);
    }

    public String getWattT()
    {
        return getWatt(Manager2.protocolCode, PelreNex.connectType, PelreNex.wattT);
    }

    public String getWattUnit()
    {
        return getWattUnit(Manager2.protocolCode);
    }

    public String getVAR()
    {
        return getVA(Manager2.protocolCode, PelreNex.connectType, PelreNex.vaR);
    }

    public String getVAS()
    {
        return getVA(Manager2.protocolCode, PelreNex.connectType, PelreNex.vaS);
    }

    public String getVAT()
    {
        return getVA(Manager2.protocolCode, PelreNex.connectType, PelreNex.vaT);
    }

    public String getVAUnit()
    {
        return getVAUnit(Manager2.protocolCode);
    }

    public static String getCurrent(int protocol, int connectType, int rawVal)
    {
        // The -1 check runs before the protocol test, so even supported protocols show blank.
        // Otherwise a raw 123 shows "12.3".
        if (rawVal == -1) return "";
        if ((connectType == 0x03) || (protocol == 5) || (protocol == 15) || (protocol == 33) || (protocol == 6) || (protocol == 11) || (protocol == 8)  || (protocol == 17)
                || (protocol == 99))
            return String.valueOf(rawVal / 10.0);
        return "";
    }

    protected Color getLastEventColor(int eventType)
    {
        // Any logged event of this type switches the label to the alarm color; a count of zero
        // keeps the normal text color.
        if(EventList.countFor(eventType) > 0)
        {
            return Manager2.alarmColor;
        }
  else
  {
      return Manager2.textColor;
  }
    }
}

/*
 * Places one outgoing pager call over a serial modem on its own thread. call() creates the single
 * session, and its run() opens the port and brings the modem up. It then builds a dial string from
 * stored settings, dials, and afterwards always hangs up, closes the port and clears session. The
 * modem library reports progress through modemEvent and statusMsgEvent, which set the ready and
 * connected flags that run() reads. The port, streams, modem and flags are static, so every
 * instance shares them.
 */
package unnamed;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialConfig;
import Serialio.SerialPortLocal;
import Serialio.modem.Modem;
import Serialio.modem.ModemEvent;
import Serialio.modem.ModemInterfaceProvider;
import Serialio.modem.ModemStatusAcceptor;

import java.io.IOException;
import java.util.Locale;

import monitor1.Monitor1;

public final class DialupModem extends Thread implements ModemInterfaceProvider,ModemStatusAcceptor {
  private static SerialPortLocal port;
  private static Modem modem =null;
  private Locale locale =new Locale("en","US");
  private static boolean connected =false;
  private static boolean ready = false;
    private static int dialMode;
    private static SerOutputStream outStream;
    private static SerInputStream inStream;
    private String devName;
    /** The pager call under way, if any. */
    static DialupModem session;
  DialupModem(long packetTimeout,String portName,int packetLen, int crdType){
    modem =null;
    devName = portName;
    dialMode=crdType;
  }

  /**
   * Starts a pager call on the pager modem's port (item 280) unless one is under way; crdType
   * chooses what is dialled, as run() reads it.
   */
  static synchronized void call(int crdType){
    // Returns without effect while a session exists, and session is cleared only at the end of
    // run(), so at most one call is in progress; being synchronized guards this check-and-set
    // against concurrent callers.
    if (session != null) return;
    session = new DialupModem(0L, UpsCommands.readString(Monitor1.platform,280,-1,0), 0, crdType);
    session.start();
  }

  public final void run(){
    try {
      SerialConfig config =new SerialConfig(devName);
      config.setHandshake(2);

      config.setPagerType(1);
      port =new SerialPortLocal(config);
      outStream =new SerOutputStream(port);
      inStream  =new SerInputStream(port);
      // This object is both interface provider and status acceptor, so modemEvent and
      // statusMsgEvent receive the replies to the requests below.
      modem =new Modem(this,outStream,inStream);
      modem.setLocale(locale);
      modem.setModemStatusAcceptor(this);
      modem.setShowModemStatusExpert(true);
      modem.setNotifyBeforeModemEvent(false);
      modem.request(1);
      modem.request(6);

      // ready is set only by modemEvent on an event of type 5 answering request 1, so dialing
      // happens only if that reply has arrived by this point.
      if (ready) {
        String tempStr="";
        // Mode 0 dials one stored number as it is; every other mode assembles the number from
        // several stored parts.
        if(dialMode==0){
                tempStr = UpsCommands.readString(Monitor1.platform,298,-1,0);
        }else {
            int iTemp=0,i2Temp=0;
            if((UpsCommands.readValue(Monitor1.platform,281,-1,0)==1))
            {
                tempStr =UpsCommands.readString(Monitor1.platform,287,-1,0);
                iTemp = UpsCommands.readValue(Monitor1.platform,282,-1,0);
                // Each count unit appends two commas, so a stored count of 2 adds ",,,,".
                for(i2Temp = 0; i2Temp < (iTemp); i2Temp++){
                    tempStr+=",,";
                }
            }
            tempStr += UpsCommands.readString(Monitor1.platform,289,-1,0);
            iTemp =0;
            i2Temp=0;
            iTemp = UpsCommands.readValue(Monitor1.platform,283,-1,0);
            for(i2Temp = 0; i2Temp < (iTemp); i2Temp++)
            {
                tempStr+=",,";
            }
            tempStr += UpsCommands.readString(Monitor1.platform,290,-1,0);
            iTemp =0;
            i2Temp=0;
            iTemp = UpsCommands.readValue(Monitor1.platform,284,-1,0);
            for(i2Temp = 0; i2Temp < (iTemp); i2Temp++)
            {
                tempStr+=",,";
            }
            switch (dialMode) {
                case 1: tempStr +="102";
                    break;
                case 2: tempStr +="103";
                    break;
                case 3: tempStr +="101";
                    break;
                case 4: tempStr +="104";
                    break;
                // Any other mode appends the mode minus 60, e.g. dialMode 65 appends "5".
                default: tempStr +=String.valueOf(dialMode-60);
                    break;
            }
            iTemp =0;
            iTemp = UpsCommands.readValue(Monitor1.platform,291,-1,0);
            // A setting of 1 appends "#", 2 appends "*", and any other value adds no suffix.
            if(iTemp == 1)
            {
                tempStr +="#";
            }else if(iTemp == 2)
            {
                tempStr +="*";
            }
        }
        modem.setPhoneNumber(tempStr);
        modem.request (3);
        modem.request (6);
        modem.request (7) ;
        if(!connected){
        }
      }
    }catch(Exception e){  System.out.println("modem exception=" + e.toString());
    }
    boolean breakLoop=true;
    // The body runs once, including after an exception above; each step has its own try, so a null
    // modem or port left by a failed setup does not stop the remaining cleanup.
    while(breakLoop){
      // hang up and release the port
      try {
        modem.request(5);
      }catch(Exception excp){}
      modem = null;
      try {
        port.close();
        port = null;
      }catch(Exception excp){}
      breakLoop=false;
    }
    // Clearing session lets the next call() start a new pager call.
    session = null;
  }

  public final void statusMsgEvent(String str){
    System.out.println("Modem status: "+str);
  }

    public final void setDTR(boolean onOff)throws java.io.IOException
  {
    // Uses the shared static port, so it only works while a session has the port open.
    port.setDTR(onOff);
  }
    public final String getDevName(){
        return devName;
    }

    public final void modemEvent(ModemEvent mev)
  {
    int reqEventType =mev.getEventRequest();
    int eventType  =mev.getEventType();
    System.out.println("mev=" +mev);
    // Events answering request 2 are ignored entirely.
    if(reqEventType==2) return;

    switch(eventType)
    {
      case 1:
        System.out.println(mev.getEventMessage());
        System.out.flush();
        break;
      case 3:
        System.out.println("Hit A <Enter> to answer, or wait 3 rings");
        break;
      // Type 5 marks completion: for request 1 it sets ready, and for request 3 it prints the
      // connect message and sets connected.
      case 5:
        if(reqEventType == 1)
        {
          ready = true;
        }
        if(reqEventType == 3)
        {
          String connectMsg = new String (modem.getConnectMsg()) ;
          System.out.println(connectMsg);
          connected=true;
        }
        break;
    }
    System.out.flush();
  }
}

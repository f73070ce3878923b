/*
 * Sends command strings to a device on a serial line, collects its text replies, and turns hex bit
 * fields from those replies into status bits and sensor values. sendIndexedCommand builds a
 * command from CommandTable by index and writes it. It then polls until the reply is complete or
 * the command's pollInterval runs out: serialEvent appends every incoming chunk to address and
 * signals completion through checksumErrors when the reply ends in CR or LF. The collected reply
 * goes to parseResponse, and address is then cleared. applyWarningBits and applyEnableBits decode
 * a hex field into per-bit state and push it through UpsCommands, while the line-signal helpers
 * probe or toggle RTS, DTR, CTS, DSR, CD and RI on the same port.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

public class UpsSerialThread extends Thread implements SerialPortEventListener
{
  private boolean running=true;
  public boolean active=false;

  String lastCommand;
  /**
   * Per-command wait limit, replaced by every in-range sendIndexedCommand from
   * CommandTable.commandDelays, so sendRawCommand waits as long as the last indexed command did.
   */
  int pollInterval=200;    // milliseconds

  private SerialPort serialPort;

  private OutputStream outputStream;
  private InputStream inputStream;

  /**
   * Reply text built up by serialEvent across chunks; sendIndexedCommand logs and clears it after
   * parsing, while sendRawCommand returns it without clearing.
   */
  String address;

  int byteCount=0;
  int commandCount=0;
  public int errorCount=0;

  /**
   * Byte count of the latest read in serialEvent, and also the index where the extra CR is stored.
   */
  private int sequence=0;
  // one byte more than a single read can return, for the CR appended after the data
  private byte readBuffer[]=new byte[301];
  private String chunk;

  private String portName="";

  int byteIndex=0;

  /**
   * Used as a reply-complete flag rather than a count: the senders reset it to 0 before waiting,
   * and serialEvent sets it to 1 when the last received byte is CR or LF, which ends the wait
   * early.
   */
  private int checksumErrors=0;


  private int historyPos=0;
  /**
   * Command indices written by recordCommand; only slots 0 to 119 are used.
   */
  private int[] commandHistory=new int[128];

  int upsType=0;

  /**
   * Only ever set to 1 here, by applyWarningBits when status bit 4096 or 4 goes from set to clear.
   */
  private int alarmFlag=0;


  /**
   * Taken from CommandTable.commandFlags; any nonzero value makes both senders skip waiting for
   * and reading a reply.
   */
  int commandFlags=0;  // current command flags

  boolean waitingForAck=false;

  String logPrefix;

  /**
   * Probes the handshake lines and returns false at the first unexpected level. With RTS raised,
   * exactly one of CTS and RI must be high; raising DTR must raise DSR, and lowering DTR must drop
   * it again. CD is optional, but if it was high while DTR was high (bRS485), it must stay high
   * after DTR drops. Any exception, including an interrupted sleep, also gives false. On success
   * RTS is left high and DTR low.
   */
  public boolean checkLineSignals()
  {
  boolean bRet=true;

  boolean bRS485=true;


  try{
      // Platform 6 skips CTS and DSR change notification; the CTS and DSR levels are still read
      // below.
      if(Monitor1.platform!=6) {
      	serialPort.notifyOnCTS(true);
      	serialPort.notifyOnDSR(true);
      }
      serialPort.notifyOnRingIndicator(true);
      serialPort.notifyOnCarrierDetect(true);

      serialPort.setRTS(true);
      Thread.sleep(10);

      // Together with the next check, a pass requires CTS and RI to differ: both high or both low
      // fails.
      if(serialPort.isCTS()&&serialPort.isRI()) return false;
      if(!serialPort.isCTS()&&!serialPort.isRI()) return false;

      serialPort.setDTR(true);
      Thread.sleep(3);
      if(!serialPort.isDSR()) return false;
      // bRS485 records whether CD followed DTR high; it is consulted only after DTR is lowered.
      if(!serialPort.isCD()) bRS485=false;


      serialPort.setDTR(false);
      Thread.sleep(10);

      if(serialPort.isDSR()) return false;
      if(!serialPort.isCD()&&bRS485) return false;

  } catch(Exception e){bRet=false;}
  return bRet;
  }


  /**
   * Two-sample check: a low CD counts as lost only if it still reads low after a 100 ms pause, so
   * a single glitch returns false. Each low first reading delays the caller by 100 ms.
   */
  public boolean isCarrierLost(){
  if(!serialPort.isCD())
  	{
      try {Thread.sleep(100);} catch(Exception e2){}
      if(!serialPort.isCD())
        return true;
    }
  return false;
  }

  /**
   * Same two-sample, 100 ms check as isCarrierLost, applied to CTS.
   */
  public boolean isCtsLost(){
  if(!serialPort.isCTS())
    {
      try {Thread.sleep(100);} catch(Exception e2){}
      if(!serialPort.isCTS())
        return true;
    }
  return false;
  }

  /**
   * Holds DTR high for about 3 seconds (300 passes of a 10 ms sleep, re-asserting DTR each time)
   * and then drops it, blocking the calling thread for the whole pulse.
   */
  public void pulseDtr()
  {

  for(int i=0;i<300;i++)
      {
          serialPort.setDTR(true);
          try {Thread.sleep(10);} catch(Exception e){}
      }

      serialPort.setDTR(false);
  }


/**
 * Every event type except DATA_AVAILABLE is ignored. Each data event appends up to 300 bytes to
 * address, so a reply split over several events is joined before the sender reads it.
 */
public void serialEvent(SerialPortEvent event)
{
  switch(event.getEventType())
  {
  case SerialPortEvent.BI:
  break;
  
  case SerialPortEvent.OE:
  break;
  
  case SerialPortEvent.FE:
  break;
  
  case SerialPortEvent.PE:
  break;
  
  case SerialPortEvent.CD:
  break;
  
  case SerialPortEvent.CTS:
  break;
  
  case SerialPortEvent.DSR:
  break;
  
  case SerialPortEvent.RI:
  break;
  
  case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
  break;
  
  case SerialPortEvent.DATA_AVAILABLE:
    try
    {
    // At most 300 bytes are read, so index 300 stays free for the CR stored below.
    sequence=inputStream.read(readBuffer,0,300);
    }
    catch(IOException e){
    }

    // A count of zero or less leaves address and the completion flag unchanged.
    if(sequence>300||sequence<=0) return;

    readBuffer[sequence]=(byte)13;

    // Decoded with the platform default charset; the CR at readBuffer[sequence] lies outside this
    // range and is not added to address.
    chunk=new String(readBuffer,0,sequence);

    address=address+chunk;

    // test if final CR was recv
    if(sequence>0)
     if(readBuffer[sequence-1]==(byte)13||
        readBuffer[sequence-1]==(byte)10)
          checksumErrors=1;

    break;
  
  }
}


/**
 * Sends command commandIdx (0 to 204) with writeData appended and returns parseResponse's result.
 * It returns -1 if the index is out of range, if commandFlags is nonzero, or if parsing throws a
 * NullPointerException or ArrayIndexOutOfBoundsException. writeData must not be null, since equals
 * is called on it before any guard. pollInterval and commandFlags stay replaced for later
 * sendRawCommand calls.
 */
int sendIndexedCommand(int commandIdx, String writeData)
{
	int returnData=-1;
	
	String wdata=null;

  // An out-of-range index sends nothing and leaves pollInterval and commandFlags as the previous
  // command set them.
  if(commandIdx>=0&&commandIdx<205)
  {
   if(!writeData.equals(""))
   {
    wdata=CommandTable.commandStrings[commandIdx]+writeData;
    wdata=wdata+CommandTable.terminator;
    int len=CommandTable.sequenceLength;
    pollInterval=CommandTable.commandDelays[commandIdx];
    commandFlags=CommandTable.commandFlags[commandIdx];
   } else
   {
    wdata=CommandTable.commandStrings[commandIdx]+CommandTable.terminator;
    int len=CommandTable.sequenceLength;
    pollInterval=CommandTable.commandDelays[commandIdx];
    commandFlags=CommandTable.commandFlags[commandIdx];
   }
  }
  else
  wdata=null;

  if(wdata!=null)
  {
  AppLog.log(logPrefix+" ORDER length:"+Integer.toString(wdata.length())+":"+wdata);
  // Only strings shorter than 40 characters are written; a write error is printed and the code
  // continues.
  if(wdata.length()<40) try{outputStream.write(wdata.getBytes());} catch(IOException e){e.printStackTrace();}


  if(commandFlags==0)
  {
  // wait until the reply is complete or the poll interval has passed
  long ddd=System.currentTimeMillis();
  // Reset after the write so that a flag left by an earlier reply cannot end this wait at once.
  checksumErrors=0;
  // Polls in 100 ms steps. With pollInterval 200 and no reply, the loop checks at 0 and at 100 ms,
  // sleeping each time, then exits at about 200 ms because 200 is not below 200.
  while((System.currentTimeMillis()-ddd)<pollInterval&&checksumErrors==0)
  {
     try{Thread.sleep(100);}catch (InterruptedException e4){}
  }

  try{
    // For these five upsType values the reply also goes to parseCommandReply before parseResponse;
    // all other types go only to parseResponse.
    if
    (
      upsType==14||
      upsType==19||
      upsType==32||
      upsType==25||
      upsType==26
    )
      parseCommandReply(wdata,commandIdx,address);
    returnData=parseResponse(upsType,commandIdx,address);

  }
  catch(NullPointerException e1){}
  catch(ArrayIndexOutOfBoundsException e5){}

 	 AppLog.log(logPrefix+" ORDER reply length:"+Integer.toString(address.length())+":"+address+":");
 	 // Cleared only on this path, after a waited-for reply. When commandFlags is nonzero, text
 	 // received stays in address and leads the next reply.
 	 address="";

  }
 }

return returnData;
}


/**
 * Decodes a hex string into ten flags and sends each as 0 or 1 to its own sensor id. All ten are
 * sent on every call, so a cleared bit resets its sensor; bits above 0x0200 are ignored. Example:
 * "0041" is 0x41, which sends 1 to 747 and 748 and 0 to the other eight. A non-hex string prints a
 * stack trace and sends nothing.
 */
private static void applyEnableBits(String modbusResponse, int portIndex,int idx)
{
int iEnable=0;

try{
    iEnable=Integer.parseInt(modbusResponse,16);
   }
catch(Exception e)
  {e.printStackTrace(); return;}

if((iEnable&0x0001)!=0)
  UpsCommands.sendValue(Monitor1.platform,747,1,"",-1L,portIndex,idx,-1,0);
else
  UpsCommands.sendValue(Monitor1.platform,747,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0002)!=0)
    UpsCommands.sendValue(Monitor1.platform,749,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,749,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0004)!=0)
    UpsCommands.sendValue(Monitor1.platform,754,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,754,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0008)!=0)
    UpsCommands.sendValue(Monitor1.platform,752,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,752,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0010)!=0)
    UpsCommands.sendValue(Monitor1.platform,751,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,751,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0020)!=0)
    UpsCommands.sendValue(Monitor1.platform,756,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,756,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0040)!=0)
    UpsCommands.sendValue(Monitor1.platform,748,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,748,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0080)!=0)
    UpsCommands.sendValue(Monitor1.platform,755,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,755,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0100)!=0)
    UpsCommands.sendValue(Monitor1.platform,753,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,753,0,"",-1L,portIndex,idx,-1,0);

if((iEnable&0x0200)!=0)
    UpsCommands.sendValue(Monitor1.platform,764,1,"",-1L,portIndex,idx,-1,0);
else
    UpsCommands.sendValue(Monitor1.platform,764,0,"",-1L,portIndex,idx,-1,0);
}


// return value is not graphical status in this case, its device status with new or removed warnings

private int applyWarningBits(int old_status, String modbusResponse, int protocol, int portIndex,int idx,boolean isModule)
{
// Merges a hex warning word into old_status: each warning bit sets or clears one status bit. A
// warning is reported only on the change from clear to set, so repeated polls with the same word
// report nothing new. Clearing is silent except for status bit 32, and reports are skipped when
// isModule is true.
int new_ups_status=old_status;
int iWarning;

 try{
     iWarning=Integer.parseInt(modbusResponse,16);
    }
 catch(Exception e)
    {
    // Returning here also skips the sensor 767 update at the end.
    return new_ups_status;
    }

 if((iWarning&0x0001)!=0)
 {
   if(BitUtil.testBit(new_ups_status,16384)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,16384);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(16384, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,16384)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,16384);
 

 if((iWarning&0x0002)!=0)
 {
   if(BitUtil.testBit(new_ups_status,2097152)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,2097152);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(2097152, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,2097152)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,2097152);



 if((iWarning&0x0004)!=0)
 {
   if(BitUtil.testBit(new_ups_status,4194304)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,4194304);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(4194304, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,4194304)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,4194304);



 if((iWarning&0x0008)!=0)
 {
  // Sensor 743 is queried on every pass where this bit is set, before the transition check.
  UpsCommands.getValue(Monitor1.platform,743, portIndex, idx, -1, 0);

  // For modules of upsType 17, setting and clearing this bit become module warnings 16 and 17
  // instead of reports.
  if(BitUtil.testBit(new_ups_status,32)==0)
  {
   new_ups_status=BitUtil.setBit(new_ups_status,32);
   if(!isModule) // report only if its not a module
    UpsCommands.reportWarning(32, protocol, portIndex, idx);
   else
    if(upsType==17) UpsCommands.setModuleWarning(16, portIndex, idx);
  }
 }
 else
 {
 if(BitUtil.testBit(new_ups_status,32)==1)
 {
  new_ups_status=BitUtil.clearBit(new_ups_status,32);
  if(!isModule)// report only if its not a module
    UpsCommands.clearWarning(32, protocol, portIndex, idx);
  else
    if(upsType==17) UpsCommands.setModuleWarning(17, portIndex, idx);
 }
 }



 if((iWarning&0x0010)!=0)
 {
   if(BitUtil.testBit(new_ups_status,8388608)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,8388608);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(8388608, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,8388608)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,8388608);






 if((iWarning&0x0020)!=0)
 {
   if(BitUtil.testBit(new_ups_status,16777216)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,16777216);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(16777216, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,16777216)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,16777216);

 if((iWarning&0x0040)!=0)
 {
   if(BitUtil.testBit(new_ups_status,262144)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,262144);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(262144, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,262144)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,262144);

 if((iWarning&0x0080)!=0)
 {
   if(BitUtil.testBit(new_ups_status,65536)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,65536);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(65536, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,65536)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,65536);


 if((iWarning&0x0100)!=0)
 {
   if(BitUtil.testBit(new_ups_status,1024)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,1024);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(1024, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,1024)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,1024);

 if((iWarning&0x0200)!=0)
 {
   if(BitUtil.testBit(new_ups_status,2048)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,2048);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(2048, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,2048)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,2048);


 // The 0x0008 block runs first, so a word such as 0x0408 sets status bit 32 and then bit 2 in the
 // same pass. With 0x0400 alone and bit 32 clear, bit 2 stays clear and nothing is reported.
 if((iWarning&0x0400)!=0)
 {
   // only set while bit 32 is set
   if(BitUtil.testBit(new_ups_status,2)!=1&&BitUtil.testBit(new_ups_status,32)==1)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,2);
     if(!isModule)// report only if its not a module
      UpsCommands.reportWarning(2, protocol, portIndex, idx);
     else
        if(upsType==17) UpsCommands.setModuleWarning(1, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,2)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,2);


 if((iWarning&0x0800)!=0)
 {
   if(BitUtil.testBit(new_ups_status,33554432)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,33554432);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(33554432, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,33554432)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,33554432);




 if((iWarning&0x1000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,67108864)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,67108864);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(67108864, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,67108864)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,67108864);

 if((iWarning&0x2000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,4096)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,4096);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(4096, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,4096)==1)
 {
   // Clearing status bit 4096, and bit 4 below, also raises alarmFlag.
   new_ups_status=BitUtil.clearBit(new_ups_status,4096);
   alarmFlag=1;
 }

 if((iWarning&0x4000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,4)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,4);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(4, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,4)==1)
 {
   new_ups_status=BitUtil.clearBit(new_ups_status,4);
   alarmFlag=1;
 }



 if((iWarning&0x8000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,134217728)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,134217728);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(134217728, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,134217728)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,134217728);


 if((iWarning&0x010000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,128)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,128);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(128, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,128)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,128);




 if((iWarning&0x020000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,268435456)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,268435456);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(268435456, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,268435456)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,268435456);


 if((iWarning&0x040000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,536870912)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,536870912);
     if(!isModule) // report only if its not a module
      UpsCommands.reportWarning(536870912, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,536870912)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,536870912);


  // This bit and 0x100000 have no isModule check, so they are reported for modules too.
  if((iWarning&0x80000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,1073741824)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,1073741824);
     UpsCommands.reportWarning(1073741824, protocol, portIndex, idx);
   }
 }
  else
 if(BitUtil.testBit(new_ups_status,1073741824)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,1073741824);


  if((iWarning&0x100000)!=0)
 {
   if(BitUtil.testBit(new_ups_status,1048576)==0)
   {
     new_ups_status=BitUtil.setBit(new_ups_status,1048576);
     UpsCommands.reportWarning(1048576, protocol, portIndex, idx);
   }
 }
 else
 if(BitUtil.testBit(new_ups_status,1048576)==1)
   new_ups_status=BitUtil.clearBit(new_ups_status,1048576);


 // extended warnings: update the stored value of sensor 767 for warnings 1 to 512

    int extendedStatus=UpsCommands.getValue(Monitor1.platform, 767, portIndex, idx, -1, 0);
    // Each call tests one table mask against iWarning and updates the value 1 to 512 in
    // extendedStatus; the result of each call feeds the next.
    extendedStatus=applyExtendedWarning(1, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(2, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(4, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(8, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(16, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(32, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(64, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(128, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(256, extendedStatus, iWarning, protocol, portIndex, idx, isModule);
    extendedStatus=applyExtendedWarning(512, extendedStatus, iWarning, protocol, portIndex, idx, isModule);

    // Written back on every successful parse, even when no extended bit changed.
    UpsCommands.sendValue(Monitor1.platform,767,extendedStatus,"",-1L,portIndex,idx,-1,0);



 return new_ups_status;
}


// sets or clears one extended warning bit, looking up its mask in the warning bit table

private static int applyExtendedWarning(int warnDefine, int extendStatus, int iWarning, int protocol, int portIndex, int upsIndex, boolean isModule)
{
 // warnDefine is both the key into WarningMasks.masks and the value set or cleared in
 // extendStatus, while the mask it finds is what is tested in iWarning. setExtendedWarning is
 // called only on the change from clear to set and only for non-modules. Any exception, such as
 // the Integer unboxing failing on a missing key, returns extendStatus as passed.
 try{
   int bit=(Integer)WarningMasks.masks.get(new Integer(warnDefine));
   if((iWarning&bit)!=0)
   {
     if(BitUtil.testBit(extendStatus,warnDefine)==0)
     {
       extendStatus=BitUtil.setBit(extendStatus,warnDefine);
       if(!isModule) // report only if its not a module
        UpsCommands.setExtendedWarning(warnDefine, portIndex, upsIndex);
     }
   }
   else
   if(BitUtil.testBit(extendStatus,warnDefine)==1)
     extendStatus=BitUtil.clearBit(extendStatus,warnDefine);
 }
 catch(Exception e){}
 return extendStatus;
}



/**
 * Stores commandIdx in the slot after historyPos, so the first call after construction fills slot
 * 1. It wraps at 120: with historyPos 118 the next call writes slot 119, and the call after that
 * writes slot 0 and sets historyPos to 0.
 */
public void recordCommand(int commandIdx)
{
  if(historyPos+1>=120||historyPos+1<0)
  {
  commandHistory[0]=commandIdx;
  historyPos=0;
  }
  else
  {
   commandHistory[historyPos+1]=commandIdx;
   historyPos++;
  }
}



public void setPortName(String sPortName) {
	portName=sPortName;
}



public String getPortName() {
	return portName;
}





protected boolean isOutputMissing() {
	if(outputStream==null) return true;
	return false;
}


/**
 * Writes dataString as given, with no table lookup or terminator. It returns the text in address,
 * or "" when dataString is null or commandFlags is nonzero. It reuses pollInterval and
 * commandFlags from the last sendIndexedCommand and does not clear address, so the result includes
 * anything already collected there.
 */
protected String sendRawCommand(String dataString, int ccommandIdx) {
	String ret="";
	
	  if(dataString!=null)
	  {
	  AppLog.log(logPrefix+" sendCommand  length:"+Integer.toString(lastCommand.length())+":"+lastCommand+":");
	  if(dataString.length()<40) try{outputStream.write(dataString.getBytes());} catch(IOException e){}


	  if(commandFlags==0)
	  {
	  // wait until the reply is complete or the poll interval has passed
	  long ddd=System.currentTimeMillis();
	  checksumErrors=0;
	  while((System.currentTimeMillis()-ddd)<pollInterval&&checksumErrors==0)
	  {
	     try{Thread.sleep(100);}catch (InterruptedException e4){}
	  }
	  
	  ret=address;

	
	 	 AppLog.log(logPrefix+" sendCommand reply length:"+Integer.toString(ret.length())+":"+ret+":");
	 	 
	 	 
	  }
	 }

	return ret;
}

}

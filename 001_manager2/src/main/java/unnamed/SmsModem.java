/*
 * Queues SMS texts in a static 128-slot ring, and one sender thread at a time opens the modem's
 * serial port, checks the modem with AT commands and sends each queued text to each of its
 * receivers. serialEvent runs on the port's event thread and appends the modem's replies to the
 * volatile response field, which the sender clears before each command and polls until a keyword
 * appears or a timeout passes. sendCdmaSms probes the modem with AT+WSCL and falls back to a GSM
 * PDU send through sendGsmSms. The port, streams, queue and sender are static and shared;
 * sendMessage, sendTestMessage and the end of run synchronize on the class. Results of test sends
 * are written to item 273 by reportStatus.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

public final class SmsModem extends Thread
  implements SerialPortEventListener
{
  private Enumeration portEnumeration;
  private CommPortIdentifier portId;
  private static String smsType;
  private static String currentMessage;
  private static SerialPort serialPort = null;

  private static OutputStream serialOut;
  private static InputStream serialIn;
  private int writeIndex;
  private int readCount;
  private byte[] readBuffer;
  private String readChunk;
  /**
   * Written by serialEvent on the port's event thread and polled by the sender thread, hence
   * volatile; each exchange clears it before writing a command.
   */
  private static volatile String response;
  private String portName;
  private int baudRate;
  // ring buffer of pending messages, filled by the constructor and drained by run()
  public static int queueTail = 0;
  /**
   * queueHead is the slot last sent and the ring is empty when it equals queueTail; the tail moves
   * before storing, so the first entry lands in slot 1. phoneQueue and contentQueue use the same
   * slot for one message.
   */
  private static int queueHead = 0;

  public static String[] phoneQueue = new String[128];
  public static String[] contentQueue = new String[128];
  private static String currentPhone;
  private boolean needPin;
  private String pinCode;
  private static String signature;
  /** The sender that drains the queue, while one runs. */
  static SmsModem sender;

  /**
   * Each construction enqueues one message; with 128 slots, a 128th entry queued before run()
   * catches up drops the oldest unsent one.
   */
  public SmsModem(long minPrime, String comPort, int baudRate, int modemWait, String type, String content, String phones, int needPinCode, String pinCode)
  {
    this.readCount = 0;
    this.readBuffer = new byte[64];

    // Starting from a null port makes openPort run for this sender; the signature read here (item
    // 272 for test sends, 267 otherwise) is appended to every message run sends.
    serialPort = null;
    this.portName = comPort;
    smsType = type;
    this.baudRate = baudRate;
    if (needPinCode == 1)
      this.needPin = true;
    else
      this.needPin = false;

    this.pinCode = pinCode;
    if ("TESTSMS".equals(smsType))
      signature = UpsCommands.readString(Monitor1.platform, 272, -1, 0);
    else {
      signature = UpsCommands.readString(Monitor1.platform, 267, -1, 0);
    }
    signature = signature.trim();
    queueTail += 1;
    if (queueTail >= 128) queueTail = 0;
    phoneQueue[queueTail] = phones;
    contentQueue[queueTail] = content;
    this.portEnumeration = CommPortIdentifier.getPortIdentifiers();
    if (serialPort == null) openPort();
    response = "";
  }

  /**
   * Queues an SMS to the receivers of the SMS settings (item 268) and, when no sender runs,
   * starts one on the modem's port (items 270, 271) with its PIN (266, 269).
   */
  static synchronized void sendMessage(String content) {
    String phones = UpsCommands.readString(Monitor1.platform, 268, -1, 0);
    // While a sender runs, the message only joins the ring; the running thread takes it either in
    // its loop or in the locked check at the end of run.
    if (sender != null) {
      queueTail += 1;
      if (queueTail >= 128) queueTail = 0;
      // A tail that reaches the head means the ring is full, so the head moves one slot and the
      // oldest unsent entry is overwritten; with head 5 and tail 4, a new entry makes tail 5 and
      // head 6.
      if (queueTail == queueHead && ++queueHead >= 128) queueHead = 0;
      phoneQueue[queueTail] = phones;
      contentQueue[queueTail] = content;
      return;
    }
    sender = new SmsModem(0L, UpsCommands.readString(Monitor1.platform, 270, -1, 0), UpsCommands.readValue(Monitor1.platform, 271, -1, 0), 0, "SMS", content, phones, UpsCommands.readValue(Monitor1.platform, 266, -1, 0), UpsCommands.readString(Monitor1.platform, 269, -1, 0));
    sender.start();
  }

  /**
   * Sends the test SMS that the SMS dialog asks for with item 116 = 15, with the test's settings
   * (port 277, baud rate 278, PIN 274 and 276, receiver 275); the result goes to item 273. The
   * request waits while another sender runs.
   */
  static synchronized void sendTestMessage() {
    // Item 116 is reset to 0 at once, so one request is served only once.
    if (sender != null || UpsCommands.readValue(Monitor1.platform, 116, -1, 0) != 15)
      return;
    UpsCommands.setValue(Monitor1.platform, 116, 0, "", -1L, 0);
    sender = new SmsModem(0L, UpsCommands.readString(Monitor1.platform, 277, -1, 0), UpsCommands.readValue(Monitor1.platform, 278, -1, 0), 0, "TESTSMS", "UPS agent test SMS", UpsCommands.readString(Monitor1.platform, 275, -1, 0), UpsCommands.readValue(Monitor1.platform, 274, -1, 0), UpsCommands.readString(Monitor1.platform, 276, -1, 0));
    sender.start();
  }

  private void openPort() {
    while (this.portEnumeration.hasMoreElements()) {
      this.portId = ((CommPortIdentifier)this.portEnumeration.nextElement());
      // Only a port of type 1 whose name matches portName is opened, with a 2000 ms timeout under
      // the owner name "modemCom".
      if (this.portId.getPortType() != 1)
        continue;
      if (this.portId.getName().equals(this.portName))
      {
        try
        {
          serialPort = (SerialPort)this.portId.open("modemCom", 2000);
        }
        catch (Exception e)
        {
          // Status 2 is reported and serialPort stays null, which makes run skip sending and empty
          // the queue.
          reportStatus(2);
          serialPort = null;
          return;
        }
        // A stream that cannot be obtained stays null; writeCommand, writeBytes and sendSms then
        // return without writing.
        try {
          serialIn = serialPort.getInputStream();
        }
        catch (Exception e)
        {
        }
        try {
          serialOut = serialPort.getOutputStream();
        }
        catch (Exception e)
        {
        }
        try {
          serialPort.addEventListener(this);
        }
        catch (Exception e)
        {
        }
        try {
          serialPort.notifyOnDataAvailable(true);
        }
        catch (Exception e)
        {
        }
        try {
          // The baud rate comes from the settings, while the other framing values are fixed; DTR
          // and RTS are raised after it.
          serialPort.setSerialPortParams(this.baudRate, 8, 1, 0);

          serialPort.setDTR(true);
          serialPort.setRTS(true);
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  /**
   * Drains the queue in FIFO order, then closes the port; messages queued meanwhile reopen it,
   * and messages left after a failed init are dropped.
   */
  public final void run() { boolean ready = false; if (serialPort != null) {
      // Each text gets the signature after one space when the signature is non-empty, and sends
      // are spaced one second apart.
      if (ready = initModem()) {
        while (queueHead != queueTail) {
          queueHead += 1;
          if (queueHead >= 128) queueHead = 0;
          currentMessage = contentQueue[queueHead];
          if ((signature != null) && (!"".equals(signature))) currentMessage = currentMessage + " " + signature;
          currentPhone = phoneQueue[queueHead];
          try {
            sendSms();
            Thread.sleep(1000L);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // The port is closed after each drain, and also when initModem failed.
      serialPort.removeEventListener();
      serialPort.close();
      serialPort = null;
    }
    // The class lock keeps sendMessage from queuing between this check and sender being cleared;
    // when init failed, moving head to tail drops what is left.
    synchronized (SmsModem.class) {
      if (!ready || queueHead == queueTail) {
        queueHead = queueTail;
        response = "";
        sender = null;
        return;
      }
    }
    // Messages queued after the loop ended restart the cycle: a fresh port list, a new open and a
    // recursive run.
    this.portEnumeration = CommPortIdentifier.getPortIdentifiers();
    openPort();
    run();  }

  private void sendSms() throws Exception
  {
    String phones;
    if (serialOut == null) return;
    this.readBuffer[0] = 0;
    if (((phones = currentPhone) != null) && (!phones.equals("")))
    {
      int phoneStart = 0;
      int phoneEnd;
      // Each pass takes the text between phoneStart and the next separator, or the end; for "a,,b"
      // only "a" is sent, because the empty entry makes phoneStart equal phoneEnd and the loop
      // stops.
      if ((phoneEnd = phones.indexOf(44, 0)) == -1) phoneEnd = phones.length();
      while ((phoneEnd != -1) && (phoneStart < phoneEnd)) {
        String phone = phones.substring(phoneStart, phoneEnd);
        // long messages are split into parts of at most 68 characters, preferably at a space
        if (currentMessage.length() > 68) {
          int partEnd;
          for (int partStart = 0; partStart < currentMessage.length(); partStart = partEnd)
          {
            // Example: for 100 characters with no space at 68 and the last space of the first 68
            // at index 60, the parts are 0 to 60 including the space, then 61 to 99. A space
            // exactly at 68 ends the part there and starts the next part. A run without spaces is
            // cut hard at 68.
            if (currentMessage.length() - partStart > 68) {
              if (currentMessage.charAt(partStart + 68) == ' ') {
                partEnd = partStart + 68;
              }
              else {
                String head;
                if ((head = currentMessage.substring(partStart, partStart + 68)).lastIndexOf(" ") != -1)
                {
                  partEnd = partStart + head.lastIndexOf(" ") + 1;
                }
                else {
                  partEnd = partStart + 68;
                }
              }
            }
            else partEnd = currentMessage.length();

            String part = currentMessage.substring(partStart, partEnd);

            sendCdmaSms(phone, part);
          }
        }
        else {
          sendCdmaSms(phone, currentMessage);
        }
        phoneStart = phoneEnd + 1;
        if ((phoneEnd = phones.indexOf(44, phoneStart)) == -1) phoneEnd = phones.length();
      }
    }
  }

  private boolean initModem() {
    response = "";
    // The modem must answer OK within 2000 ms, polled every 100 ms; otherwise status 4 is reported
    // and nothing is sent.
    writeCommand("AT\r");
    long start = System.currentTimeMillis();
    while ((System.currentTimeMillis() - start < 2000L) && 
      (response.indexOf("OK", 0) == -1)) {
      try { Thread.sleep(100L); } catch (Exception e) {
      }
    }
    if (response.indexOf("OK", 0) == -1) {
      reportStatus(4);
      return false;
    }
    if (!checkPin()) {
      return false;
    }

    return true;
  }

  private boolean checkPin() {
    if (!this.needPin) {
      return true;
    }
    if (!AppDirectory.isNotEmpty(this.pinCode)) {
      return true;
    }

    // Up to three queries are made while the reply shows neither READY nor a PIN request; a PIN
    // request sends the code once and waits one second without querying again.
    int attempt = 0;
    while (attempt < 3) {
      response = "";
      writeCommand("AT+CPIN?\r");
      long start = System.currentTimeMillis();
      while ((System.currentTimeMillis() - start < 1000L) && 
        (response.indexOf("+CPIN", 0) == -1)) {
        try { Thread.sleep(100L); } catch (Exception e) {
        }
      }
      if (response.indexOf("+CPIN: READY") != -1) break;
      if (response.indexOf("+CPIN: SIM PIN") == -1) {
        attempt++;
        continue;
      }
      response = "";
      writeCommand("AT+CPIN=" + this.pinCode + "\r");
      try {
        Thread.sleep(1000L);
      }
      catch (Exception e) {
      }
      break;
    }

    // Only a CME or plain ERROR in the last reply fails the check; any other reply, or none,
    // counts as success.
    if (!checkError(response)) {
      return true;
    }

    return false;
  }

  private void sendGsmSms(String phone, String content)
  {
    // Length fields are two uppercase hex digits: an 11-digit number gives "0B", and the content
    // length is twice the character count, so "Hi" gives "04".
    String phoneLength = Integer.toHexString(phone.length()).toUpperCase();
    if (phoneLength.length() < 2) phoneLength = "0" + phoneLength;
    String encodedPhone = encodePhone(phone);

    String encodedContent = encodeContent(content);
    // Example: 11 digits encode to 12 characters and "Hi" to 8, so AT+CMGS gets (16 + 12 + 8) / 2
    // = 18, written in decimal.
    String pduLength = String.valueOf((16 + encodedPhone.length() + encodedContent.length()) / 2);
    String contentLength = Integer.toHexString(content.length() << 1).toUpperCase();
    if (contentLength.length() < 2) contentLength = "0" + contentLength;

    response = "";
    writeCommand("AT\r");
    long start = System.currentTimeMillis();
    // These waits always last the full second, since they do not stop at OK.
    while (System.currentTimeMillis() - start < 1000L) {
      try { Thread.sleep(100L); } catch (Exception e) {
      }
    }
    response = "";
    writeCommand("AT+CMGF=0\r");
    start = System.currentTimeMillis();
    while (System.currentTimeMillis() - start < 1000L) {
      try { Thread.sleep(100L); } catch (Exception e) {
      }
    }
    DebugLog.debugLog("sendGSMSMS AT+CMGF=0\r result:" + response);
    // Each step ends the send when checkError finds an error in the reply, and that error has
    // already been reported.
    if (checkError(response))
      return;
    response = "";
    String command = "AT+CMGS=" + pduLength;
    command = command + "\r";
    writeCommand(command); start = System.currentTimeMillis();
    while (System.currentTimeMillis() - start < 1000L) {
      try { Thread.sleep(100L); } catch (Exception e) {
      }
    }
    DebugLog.debugLog("sendGSMSMS AT+CMGS=" + pduLength + "\r result:" + 
      response);
    if (checkError(response))
      return;
    response = "";
    // The PDU is the fixed header, the digit count, the address type from item 279, the swapped
    // number, fixed fields, the hex content length and then the UCS-2 text.
    command = "001100" + phoneLength;
	int nFlag=UpsCommands.readValue(Monitor1.platform, 279,-1,0);
    // type of address: 91 = international, 81 = other
    if(nFlag==1)
      command = command + "91";
    else {
      command = command + "81";
    }
    command = command + encodedPhone;
    command = command + "0008A7";
    command = command + contentLength;
    command = command + encodedContent;
    writeCommand(command);
    start = System.currentTimeMillis();
    while (System.currentTimeMillis() - start < 1000L) {
      try { Thread.sleep(100L); } catch (Exception e) {
      }
    }
    DebugLog.debugLog("sendGSMSMS " + command);
    response = "";
    command = "";
    // The PDU ends with octal 032, code 26, the same code sendCdmaSms sends; an OK within 30 s
    // reports status 1.
    command = command + '\032';
    writeCommand(command);
    start = System.currentTimeMillis();
    while ((System.currentTimeMillis() - start < 30000L) && 
      (response.indexOf("OK", 0) == -1)) {
      try { Thread.sleep(100L); } catch (Exception e) {
      }
    }
    DebugLog.debugLog("sendGSMSMS " + command + "\r result:" + response);
    if (response.indexOf("OK", 0) != -1) {
      reportStatus(1);
      return;
    }

    checkError(response);
  }

  /** The number in PDU form: its digits swapped in pairs, an odd count padded with F. */
  static String encodePhone(String phone) {
    // Example: "12345" is padded to "12345F" and becomes "2143F5".
    String digits = phone.length() % 2 == 0 ? phone : phone + "F";
    StringBuilder pdu = new StringBuilder();
    for (int i = 0; i < digits.length(); i += 2)
      pdu.append(digits.charAt(i + 1)).append(digits.charAt(i));
    return pdu.toString();
  }

  /** The text in UCS-2 as hex, four digits a character. */
  static String encodeContent(String content) {
    StringBuilder hex = new StringBuilder();
    for (int i = 0; i < content.length(); i++)
      hex.append(String.format("%04X", (int) content.charAt(i)));
    return hex.toString();
  }

  private void writeCommand(String command)
  {
    if (serialOut == null) return;
    this.readBuffer[0] = 0;
    byte[] bytes = command.getBytes();
    // Bytes go out one at a time with a 10 ms pause after each, so a 20-byte command takes about
    // 200 ms; write failures are ignored.
    for (this.writeIndex = 0; this.writeIndex < command.length(); this.writeIndex += 1) {
      try { serialOut.write(bytes[this.writeIndex]);
      } catch (Exception e) {
      }
      try { Thread.sleep(10L); } catch (Exception e) {
      }
    }
  }

  public final void serialEvent(SerialPortEvent event) {
    switch (event.getEventType()) {
    case 1:
      try
      {
        // At most 60 bytes are read at a time into the 64-byte buffer, so the index after the data
        // always fits; a negative count is treated as nothing read.
        while (serialIn.available() > 0) {
          // Every read is appended in turn, so several reads in one event all reach the response.
          this.readCount = serialIn.read(this.readBuffer, 0, 60);
          if ((this.readCount <= 60) && (this.readCount >= 0))
            this.readBuffer[this.readCount] = 13;
          else {
            this.readCount = 0;
          }
          if (this.readCount > 0)
            this.readChunk = new String(this.readBuffer, 0, this.readCount);
          else {
            this.readChunk = "";
          }
          response += this.readChunk;
        }
        break;
      }
      catch (Exception e) {
      }
    }
  }

  private static void reportStatus(int status) {
    // Only test sends report, and only the first status written after item 273 was 0 is kept.
    // Codes set here: 1 sent, 2 port not opened, 4 no OK to AT, 5 plain ERROR, and 100 plus the
    // modem's code.
    if ("TESTSMS".equals(smsType)) {
      if (UpsCommands.readValue(Monitor1.platform, 273, -1, 0) == 0)
        UpsCommands.setValue(Monitor1.platform, 273, status, "", -1L, 0);
    }
  }

  private boolean checkError(String text) {
	  String error = "+CME ERROR: ";
	  int beginIndex;
	  int endIndex;
	  // Example: "+CME ERROR: 10" reports 110; with no digits after the prefix the parse fails and
	  // 100 is reported. Any other "ERROR" reports 5. A result of true means an error was found.
	  if ((beginIndex = text.indexOf(error)) != -1) {
		  
		  beginIndex += error.length();
		  for (endIndex = beginIndex; endIndex < text.length(); ) {
			  char c = text.charAt(endIndex);
			  if ((c >= '0') && (c <= '9')) {
				  endIndex++;
			  }
			  else {
				  break;
			  }
		  }
		  int nErrCode; 
		  try{
			  nErrCode=Integer.parseInt(text.substring(beginIndex, endIndex));
		  } catch (Exception e) {
			  nErrCode = 0;
		  }
		  reportStatus(100 + nErrCode);
		  return true;
    }
    else if (text.indexOf("ERROR") != -1) {
      reportStatus(5);
      return true;
    }

    return false;
  }

  private void sendCdmaSms(String phone, String message) throws Exception {
    response = "";
    writeCommand("AT+WSCL=6,4\r");
    waitForResponse(1000);
    // An OK to AT+WSCL=6,4 within one second selects the text-mode path; otherwise the message
    // goes to sendGsmSms in PDU mode.
    boolean isCdma = response.indexOf("OK", 0) != -1;
    if (isCdma) {
      // The text is encoded with Java's "Unicode" charset, and the same command is sent again,
      // this time with its reply checked for errors.
      byte[] bytes = message.getBytes("Unicode");
      response = "";
      writeCommand("AT+WSCL=6,4\r");
      waitForResponse(1000);
      DebugLog.debugLog("sendCDMASMS AT+WSCL=6,4\r result:" + 
        response);
      if (checkError(response))
        return;
      response = "";
      writeCommand("AT+CMGF=1\r");
      waitForResponse(1000);
      DebugLog.debugLog("sendCDMASMS AT+CMGF=1\r result:" + 
        response);
      if (checkError(response))
        return;
      response = "";
      String command = "AT+CMGS=\"" + phone + "\"";
      command = command + "\r";
      writeCommand(command);
      waitForResponse(1000);
      DebugLog.debugLog("sendCDMASMS AT+CMGS=" + phone + "\r result:" + 
        response);
      if (checkError(response))
        return;
      response = "";
      writeBytes(bytes);
      sleepMillis(500);
      // After a 500 ms pause the text is closed with the bytes 0 and 26, and the modem has up to
      // 30 s to answer OK.
      writeBytes(new byte[] { 0, 26 });
      waitForResponse(30000);
      DebugLog.debugLog("sendCDMASMS " + bytes + " result:" + 
        response);
      if (response.indexOf("OK", 0) != -1) {
        reportStatus(1);
        return;
      }

      checkError(response);
    }
    else {
      sendGsmSms(phone, message);
    }
  }

  private void writeBytes(byte[] data) {
    if (serialOut == null) return;
    this.readBuffer[0] = 0;
    for (this.writeIndex = 0; this.writeIndex < data.length; this.writeIndex += 1) {
      try { serialOut.write(data[this.writeIndex]);
      } catch (Exception e) {
      }
      try { Thread.sleep(10L); } catch (Exception e) {
      }
    }
  }

  private void waitForResponse(int timeout) {
    long start = System.currentTimeMillis();
    // Stops as soon as the reply holds OK, or at the timeout, polling every 100 ms; the caller
    // reads response itself.
    while ((System.currentTimeMillis() - start < timeout) && 
      (response.indexOf("OK", 0) == -1)) {
      sleepMillis(100);
    }
  }

  private static void sleepMillis(int delay) {
    try {
      Thread.sleep(delay);
    }
    catch (Exception e)
    {
    }
  }
}

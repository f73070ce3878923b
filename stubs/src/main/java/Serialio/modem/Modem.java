/* Stand-in for the Serialio modem library, which no registry serves: a Hayes modem driven with AT
   commands over the given streams. Each request runs at once and ends with a ModemEvent to the
   status acceptor: 5 when it is done, 1 with the reason when it fails. Requests: 1 reset (ATZ),
   3 dial the phone number (ATDT, staying in command mode, as a pager call needs no carrier),
   5 hang up (DTR dropped, then ATH0), 6 check that the modem answers (AT), 7 report whatever the
   modem still sends within two seconds. */
package Serialio.modem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class Modem {
  private static final String[] FAILURES = {"ERROR", "BUSY", "NO CARRIER", "NO DIALTONE", "NO DIAL TONE", "NO ANSWER"};

  private final ModemInterfaceProvider line;
  private final OutputStream out;
  private final InputStream in;
  private Locale locale = Locale.getDefault();
  private ModemStatusAcceptor acceptor;
  private boolean expert;
  private boolean notifyBefore;
  private String phoneNumber = "";
  private byte[] connectMsg = new byte[0];

  public Modem(ModemInterfaceProvider line, OutputStream out, InputStream in) {
    this.line = line;
    this.out = out;
    this.in = in;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public void setModemStatusAcceptor(ModemStatusAcceptor acceptor) {
    this.acceptor = acceptor;
  }

  /** True reports every command sent and every line the modem answers as a status text. */
  public void setShowModemStatusExpert(boolean expert) {
    this.expert = expert;
  }

  /** True sends a request's status text before its event, false after it. */
  public void setNotifyBeforeModemEvent(boolean notifyBefore) {
    this.notifyBefore = notifyBefore;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /** The modem's final answer to the last dial. */
  public byte[] getConnectMsg() {
    return connectMsg;
  }

  public void request(int request) {
    String result;
    try {
      switch (request) {
      case 1:
        result = command(request, "ATZ", 5000L);
        break;
      case 3:
        result = command(request, "ATDT" + phoneNumber + ";", 60000L);
        if (result.startsWith("OK") || result.startsWith("CONNECT"))
          connectMsg = result.getBytes();
        break;
      case 5:
        try {
          line.setDTR(false);
          pause(500L);
          line.setDTR(true);
        } catch (IOException e) {
          // A line without DTR (such as a pseudo-terminal) is hung up by ATH0 alone.
        }
        result = command(request, "ATH0", 5000L);
        break;
      case 6:
        result = command(request, "AT", 5000L);
        break;
      case 7:
        result = "OK";
        for (String reply; (reply = readLine(request, 2000L)) != null;)
          report(request, ModemEvent.MESSAGE, reply);
        break;
      default:
        result = "unknown request";
      }
    } catch (IOException e) {
      result = e.toString();
    }
    boolean done = result.startsWith("OK") || result.startsWith("CONNECT");
    String status = line.getDevName() + ": request " + request + (done ? " done: " : " failed: ") + result;
    if (notifyBefore)
      status(status);
    report(request, done ? ModemEvent.DONE : ModemEvent.MESSAGE, done ? result : status);
    if (!notifyBefore)
      status(status);
  }

  /** Sends a command and returns the modem's final answer, or "no answer" after the timeout. */
  private String command(int request, String command, long timeout) throws IOException {
    while (in.available() > 0)
      in.read();
    if (expert)
      status("> " + command);
    out.write((command + "\r").getBytes());
    out.flush();
    long end = System.currentTimeMillis() + timeout;
    for (String reply; (reply = readLine(request, end - System.currentTimeMillis())) != null;) {
      if (reply.equals("RING"))
        report(request, ModemEvent.RING, reply);
      else if (reply.startsWith("OK") || reply.startsWith("CONNECT"))
        return reply;
      for (String failure : FAILURES)
        if (reply.startsWith(failure))
          return reply;
    }
    return "no answer to " + command;
  }

  /** The next line that isn't empty or the echo of a command, or null after the timeout. */
  private String readLine(int request, long timeout) throws IOException {
    long end = System.currentTimeMillis() + timeout;
    StringBuilder sb = new StringBuilder();
    while (System.currentTimeMillis() < end) {
      if (in.available() == 0) {
        pause(20L);
        continue;
      }
      int c = in.read();
      if (c != '\r' && c != '\n') {
        sb.append((char) c);
        continue;
      }
      String reply = sb.toString().trim();
      sb.setLength(0);
      if (reply.length() == 0 || reply.toUpperCase(locale).startsWith("AT"))
        continue;
      if (expert)
        status("< " + reply);
      return reply;
    }
    return null;
  }

  private void report(int request, int type, String message) {
    if (acceptor != null)
      acceptor.modemEvent(new ModemEvent(request, type, message));
  }

  private void status(String message) {
    if (acceptor != null)
      acceptor.statusMsgEvent(message);
  }

  private static void pause(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}

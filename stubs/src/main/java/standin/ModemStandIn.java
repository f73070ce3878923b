/* Stand-in for a GSM modem and a dial-up modem, devices these machines lack. It sits on one end of
   a pseudo-terminal pair made with socat, and the agent opens the other end by path as the SMS
   modem's or the pager modem's serial port. It answers the AT commands that SmsModem and the
   Serialio modem send, the way a GSM modem with a SIM (PIN given as the second argument, or none)
   answers them:
   - AT, ATZ, ATH0, AT+CMGF=0: OK; AT+WSCL=6,4 (the CDMA check): ERROR;
   - AT+CPIN?: "+CPIN: SIM PIN" until AT+CPIN=<the PIN> was sent, then "+CPIN: READY";
   - AT+CMGS=<length>: the "> " prompt, then the PDU up to Ctrl-Z, answered by "+CMGS: <n>" and OK;
   - ATDT<number>;: OK, as a pager call that needs no carrier.
   Every SMS PDU ("SMS <pdu>") and every dialled number ("DIAL <number>") is appended as a line to
   the log file named as the third argument, so a run or test can read what the modem was sent.
   Usage: java standin.ModemStandIn <device path> <PIN or -> <log file> */
package standin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

public class ModemStandIn {
   public static void main(String[] args) throws IOException {
      try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
         serve(in, out, args[1].equals("-") ? null : args[1], args[2]);
      }
   }

   /** Answers the commands read from in until it ends. */
   static void serve(InputStream in, OutputStream out, String pin, String logFile) throws IOException {
      boolean unlocked = pin == null;
      int messages = 0;
      StringBuilder line = new StringBuilder();
      boolean pdu = false;
      for (int c; (c = in.read()) != -1;) {
         if (pdu && c == 26) {
            log(logFile, "SMS " + line.toString().trim());
            line.setLength(0);
            pdu = false;
            answer(out, "+CMGS: " + ++messages + "\r\n\r\nOK");
            continue;
         }
         if (pdu || (c != '\r' && c != '\n')) {
            line.append((char) c);
            continue;
         }
         String command = line.toString().trim().toUpperCase();
         line.setLength(0);
         if (command.isEmpty())
            continue;
         if (command.startsWith("AT+CMGS=")) {
            pdu = true;
            out.write("\r\n> ".getBytes("US-ASCII"));
            out.flush();
         } else if (command.equals("AT+CPIN?")) {
            answer(out, (unlocked ? "+CPIN: READY" : "+CPIN: SIM PIN") + "\r\n\r\nOK");
         } else if (command.startsWith("AT+CPIN=")) {
            unlocked = command.substring(8).replace("\"", "").equals(pin);
            answer(out, unlocked ? "OK" : "+CME ERROR: 16");
         } else if (command.startsWith("ATDT")) {
            log(logFile, "DIAL " + command.substring(4).replace(";", ""));
            answer(out, "OK");
         } else if (command.startsWith("AT+WSCL")) {
            answer(out, "ERROR");
         } else if (command.startsWith("AT")) {
            answer(out, "OK");
         }
      }
   }

   private static void answer(OutputStream out, String reply) throws IOException {
      out.write(("\r\n" + reply + "\r\n").getBytes("US-ASCII"));
      out.flush();
   }

   private static void log(String logFile, String text) throws IOException {
      try (Writer writer = new FileWriter(logFile, true)) {
         writer.write(text + "\n");
      }
   }
}

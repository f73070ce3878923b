/* Stand-in for a serial UPS, a device these machines lack. It sits on one end of a pseudo-terminal
   pair made with socat, and the agent opens the other end by path as its serial port. It answers the
   text protocol that UpsSerialThread detects as UPS type 2 (command 1 answered, see connect), the
   way that class sends and parses it:
   - command 1, status: the 47-character frame "(III.I FFF.F OOO.O LLL HH.H BB.B TT.T 76543210\r" that
     parseResponse case 1 reads by position: input, fault and output voltage, load in percent,
     frequency, battery voltage, temperature, then eight flag digits (position 38 on battery, 39
     battery low, 41 UPS fault, 42 battery test);
   - command 4, model and ratings: "model,VA,0,nominal voltage,0,battery count,cell voltage,0,\r"
     (parseResponse case 4; the third, fifth and eighth fields are skipped there, but each field
     must be ended by a comma);
   - command 23, the check that the ratings are read: "C\r" (parseReply case 23).
   - a battery test, "T", "TL" or "T<minutes>", runs for testSeconds of the values file, and "CT"
     cancels it; position 42 reports it while it runs;
   - "S<delay>R<minutes>" switches the output off after the delay (minutes, or tenths of a minute
     after a dot: ".2" is 12 s) and on again that many minutes later ("S<delay>" alone: off).
   A ",<address>" after a command is ignored. These commands get no answer, nor do the others, as
   the other protocols' detection commands must not match. Every
   command ends with a carriage return. The values come from a properties file that is read again for
   every command, so editing it switches the UPS to battery, low battery, a fault or back to mains.
   Usage: java standin.SerialUpsStandIn <device path> <values file> */
package standin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

public class SerialUpsStandIn {
   /** Command texts of the status, ratings and ratings-read commands (indexes 1, 4 and 23). */
   static final String STATUS = "Q1", RATINGS = "I", RATINGS_READ = "RC";

   public static void main(String[] args) throws IOException {
      try (InputStream in = new FileInputStream(args[0]); OutputStream out = new FileOutputStream(args[0])) {
         StringBuilder command = new StringBuilder();
         for (int c; (c = in.read()) != -1;) {
            if (c != '\r') {
               command.append((char) c);
               continue;
            }
            String reply = reply(command.toString().trim(), load(args[1]));
            command.setLength(0);
            if (reply != null) {
               out.write(reply.getBytes("US-ASCII"));
               out.flush();
            }
         }
      }
   }

   private static Properties load(String file) throws IOException {
      Properties values = new Properties();
      try (Reader reader = new FileReader(file)) {
         values.load(reader);
      }
      return values;
   }

   /** When the running test ends, the output goes off and comes on again (epoch ms). */
   static long testEnd, offAt = Long.MAX_VALUE, onAt = Long.MAX_VALUE;

   /** Minutes as the commands give them: "05", or ".2" for tenths of a minute, in ms. */
   private static long minutes(String text) {
      return (long) (Double.parseDouble(text) * 60000);
   }

   /** The reply to one command, or null when the UPS does not answer it. */
   static String reply(String command, Properties values) {
      long now = System.currentTimeMillis();
      String order = command.replaceFirst(",.*", "");
      if (order.matches("T(L|\\d+)?"))
         testEnd = now + (long) (number(values, "testSeconds") * 1000);
      else if (order.equals("CT"))
         testEnd = now;
      else if (order.matches("S[.\\d]+(R\\d+)?")) {
         String[] times = order.substring(1).split("R");
         offAt = now + minutes(times[0]);
         onAt = times.length > 1 ? offAt + minutes(times[1]) : Long.MAX_VALUE;
      }
      boolean off = now >= offAt && now < onAt;
      if (command.equals(STATUS))
         return String.format(Locale.ROOT, "(%05.1f %05.1f %05.1f %03d %04.1f %04.1f %04.1f %s%s0%s%s000\r",
               number(values, "inputVoltage"), number(values, "faultVoltage"), off ? 0 : number(values, "outputVoltage"),
               (int) number(values, "load"), number(values, "frequency"), number(values, "batteryVoltage"),
               number(values, "temperature"), flag(values, "onBattery"), flag(values, "batteryLow"),
               flag(values, "fault"), now < testEnd ? "1" : flag(values, "batteryTest"));
      if (command.equals(RATINGS))
         return values.getProperty("model") + "," + values.getProperty("rating") + ",0,"
               + values.getProperty("nominalVoltage") + ",0," + values.getProperty("batteryCount") + ","
               + values.getProperty("cellVoltage") + ",0,\r";
      if (command.equals(RATINGS_READ))
         return "C\r";
      return null;
   }

   private static double number(Properties values, String name) {
      return Double.parseDouble(values.getProperty(name, "0"));
   }

   private static String flag(Properties values, String name) {
      return "1".equals(values.getProperty(name)) ? "1" : "0";
   }
}

/*
 * Parses text replies read from a serial link, one reply per command index, and turns them into
 * numeric readings, string fields and status-bit changes stored through RemainingTimeSupport.
 * parseFrame first checks whether the reply is only an echo of the command, then checks the fixed
 * length and leading '(' expected for that index. A rejected reply triggers a resend (or, for
 * index 127, an error report) and returns 1. An accepted reply is cut at fixed character
 * positions, parsed into integers scaled to tenths or hundredths, and written back keyed by
 * portIndex and upsIndex. Status flags are loaded from entry 765 into statusBits, updated
 * character by character, and written back at the end of each status case.
 */
package unnamed;
import java.util.Vector;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * Holds the keys that every store write and event report in parseFrame uses (portIndex, upsIndex,
 * upsType), plus statusBits, the working copy of the status word that parseFrame rewrites on each
 * status reply.
 */
public class UpsSerialThread extends Thread implements SerialPortEventListener
{
	public boolean active = false;

	public int state = 0;

	private int sequence = 0;

	int portIndex = 0;

	int bitIndex2 = 0;
	int byteIndex = 0;
	int upsType = 0;

	public int upsIndex = 0;

	private static int[] commandCodes =
	{ 23 };

	/**
	 * Working copy of stored entry 765. Each status case reloads it from the store before changing
	 * it, so a stale value left here is replaced rather than merged.
	 */
	int statusBits = 0;

	private Vector pendingCommands = new Vector();

	/**
	 * Returns 0 when the reply for command index tmpIndex is accepted and 1 when it is rejected.
	 * returnDataError is the caller's starting value, so passing 1 forces the error path in every
	 * validated case. An index without a case gets only the echo check and returns that result.
	 */
	private int parseFrame(int tmpIndex, String tmpData, int returnDataError) throws NullPointerException, ArrayIndexOutOfBoundsException
	{
		if (tmpData == null)
		{
			returnDataError = 1;
		}
		else if (tmpData.length() <= EventText.lineEnd.length())
		{
			returnDataError = 1;
		}
		else
		{
			String expected;

			// The echo is the command text followed by the line terminator. tmpIndex indexes
			// EventText.commands directly, so it must lie within that array.
			expected = EventText.commands[tmpIndex] + EventText.lineEnd;

			// a reply that only echoes the command counts as an error
			if (expected.equals(tmpData))
				returnDataError = 1;
		}

		String tmpString;
		int tmpInt;
		float tmpFloat;
		int tenths;
		int hundredths;

		// Each case sets returnDataError from its own fixed reply length and the leading '('
		// before reading any column, so the later substring calls stay within bounds.
		switch (tmpIndex)
		{
			case 122:
				if (tmpData.length() != 21)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				// This is loaded before the error check, so statusBits matches the store for this
				// unit even when the reply is rejected and nothing is written back.
				statusBits = RemainingTimeSupport.getValue(Monitor1.instance, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					// The rejected reply is dropped and the command is requested again. The early
					// return leaves every stored value untouched.
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				try
				{
					// Characters 1 to 5 hold a decimal number. Text that does not parse is
					// recorded as 0 rather than rejecting the reply.
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				// The reading is stored as an integer count of tenths, so "230.4" becomes 2304.
				// Math.rint rounds an exact half to the even neighbour.
				tenths = (int) Math.rint(tmpFloat * 10.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 904, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 11);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 906, tenths, "", -1L, portIndex, upsIndex, -1, 0);
				// Characters 13, 14 and 15 are single-character flags. Any character other than
				// "0" sets its mask bit and reports an event only on the change from clear to set,
				// so a flag that stays on does not repeat the event. Clearing a bit reports
				// nothing.
				tmpString = tmpData.substring(13, 14);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 4) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 4);
				}
				else if (AppDirectory.testBit(statusBits, 4) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 4);

					RemainingTimeSupport.reportEvent(4, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(14, 15);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 8) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 8);
				}
				else if (AppDirectory.testBit(statusBits, 8) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 8);

					RemainingTimeSupport.reportEvent(8, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(15, 16);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 16) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 16);
				}
				else if (AppDirectory.testBit(statusBits, 16) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 16);

					RemainingTimeSupport.reportEvent(16, upsType, portIndex, upsIndex);
				}

				// All three flag updates are stored in a single write after they have been
				// applied.
				RemainingTimeSupport.setValue(Monitor1.instance, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// Same layout and checks as index 122, but the two readings go to entries 905 and 907
			// and the flags drive mask bits 64, 128 and 256.
			case 123:
				if (tmpData.length() != 21)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				statusBits = RemainingTimeSupport.getValue(Monitor1.instance, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 905, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 11);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 907, tenths, "", -1L, portIndex, upsIndex, -1, 0);
				tmpString = tmpData.substring(13, 14);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 64) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 64);
				}
				else if (AppDirectory.testBit(statusBits, 64) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 64);

					RemainingTimeSupport.reportEvent(64, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(14, 15);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 128) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 128);
				}
				else if (AppDirectory.testBit(statusBits, 128) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 128);

					RemainingTimeSupport.reportEvent(128, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(15, 16);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 256) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 256);
				}
				else if (AppDirectory.testBit(statusBits, 256) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 256);

					RemainingTimeSupport.reportEvent(256, upsType, portIndex, upsIndex);
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// A 28-character reply with two readings in tenths, a third reading in hundredths, and
			// flag characters at positions 21, 22, 24, 25 and 26. Position 23 is not read.
			case 124:
				if (tmpData.length() != 28)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				statusBits = RemainingTimeSupport.getValue(Monitor1.instance, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 1003, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 11);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				tenths = (int) Math.rint(tmpFloat * 10.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 1002, tenths, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(12, 18);

				try
				{
					tmpFloat = new Float(tmpString).floatValue();
				}
				catch (Exception e)
				{
					tmpFloat = 0.0F;
				}

				// The reading is scaled to hundredths, so "012.34" gives 1234.
				hundredths = (int) Math.rint(tmpFloat * 100.0F);

				RemainingTimeSupport.setValue(Monitor1.instance, 1005, hundredths, "", -1L, portIndex, upsIndex, -1, 0);
				// Entry 1004 gets the hundredths value divided by 16 with integer truncation, so
				// 1234 / 16 stores 77.
				RemainingTimeSupport.setValue(Monitor1.instance, 1004, hundredths / 16, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(21, 22);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 512) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 512);
				}
				else if (AppDirectory.testBit(statusBits, 512) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 512);

					RemainingTimeSupport.reportEvent(512, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(22, 23);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 1024) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 1024);
				}
				else if (AppDirectory.testBit(statusBits, 1024) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 1024);

					RemainingTimeSupport.reportEvent(1024, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(24, 25);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 4096) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 4096);
				}
				else if (AppDirectory.testBit(statusBits, 4096) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 4096);

					RemainingTimeSupport.reportEvent(4096, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(25, 26);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 8192) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 8192);
				}
				else if (AppDirectory.testBit(statusBits, 8192) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 8192);

					RemainingTimeSupport.reportEvent(8192, upsType, portIndex, upsIndex);
				}

				tmpString = tmpData.substring(26, 27);

				if (tmpString.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 16384) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 16384);
				}
				else if (AppDirectory.testBit(statusBits, 16384) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 16384);

					RemainingTimeSupport.reportEvent(16384, upsType, portIndex, upsIndex);
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// A short reply of '(' followed by three decimal digits at positions 1 to 3.
			// statusBits is neither read nor written in this case.
			case 125:
				if (tmpData.length() != 5)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 4);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 911, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// A fixed 60-character reply split into fields at fixed columns. Text fields are
			// stored as strings with value -1, and numeric fields are parsed in base 10, with
			// unparsable text stored as 0.
			case 126:
				if (tmpData.length() != 60)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				if (returnDataError == 1)
				{
					resendCommand();

					return 1;
				}

				tmpString = tmpData.substring(1, 6);

				RemainingTimeSupport.setValue(Monitor1.instance, 2210, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(7, 19);
				// The field is trimmed because it is padded to its column width.
				tmpString = tmpString.trim();

				RemainingTimeSupport.setValue(Monitor1.instance, 2212, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(20, 28);
				tmpString = tmpString.trim();

				// A blank field is stored as the literal "ATS" instead of an empty string.
				if (tmpString.equals(""))
					tmpString = "ATS";

				RemainingTimeSupport.setValue(Monitor1.instance, 502, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(29, 39);
				tmpString = tmpString.trim();

				RemainingTimeSupport.setValue(Monitor1.instance, 503, -1, tmpString, -1L, portIndex, upsIndex, -1, 0);
				tmpString = tmpData.substring(40, 43);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 504, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(44, 46);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 713, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(47, 48);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 714, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(49, 51);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 715, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(52, 54);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 716, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(55, 56);

				try
				{
					tmpInt = Integer.parseInt(tmpString, 10);
				}
				catch (Exception e)
				{
					tmpInt = 0;
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 712, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);

				tmpString = tmpData.substring(57, 59);

				// Only the exact text "10" selects 1. Anything else, including blanks, stores 2.
				if (tmpString.equals("10"))
					RemainingTimeSupport.setValue(Monitor1.instance, 722, 1, "", -1L, portIndex, upsIndex, -1, 0);
				else
					RemainingTimeSupport.setValue(Monitor1.instance, 722, 2, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// Unlike the other validated cases, a rejected reply here is passed to
			// reportFrameError and is not resent.
			case 127:
				if (tmpData.length() != 10)
					returnDataError = 1;
				else if (tmpData.charAt(0) != '(')
					returnDataError = 1;

				statusBits = RemainingTimeSupport.getValue(Monitor1.instance, 765, portIndex, upsIndex, -1, 0);

				if (returnDataError == 1)
				{
					reportFrameError(tmpData, portIndex, upsIndex);

					return returnDataError;
				}

				// Entry 711 is reset to 0 on every accepted reply, before any flag is examined.
				RemainingTimeSupport.setValue(Monitor1.instance, 711, 0, "", -1L, portIndex, upsIndex, -1, 0);

				String bit15Text = tmpData.substring(1, 2);

				if (bit15Text.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 32768) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 32768);
				}
				else if (AppDirectory.testBit(statusBits, 32768) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 32768);

					RemainingTimeSupport.reportEvent(32768, upsType, portIndex, upsIndex);
				}

				String bit11Text = tmpData.substring(2, 3);

				if (bit11Text.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 2048) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 2048);
				}
				else if (AppDirectory.testBit(statusBits, 2048) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 2048);

					RemainingTimeSupport.reportEvent(2048, upsType, portIndex, upsIndex);
				}

				// The flags at positions 3, 4 and 5 update mask bits 65536, 2 and 32 without
				// reporting an event in either direction.
				String bit16Text = tmpData.substring(3, 4);

				if (bit16Text.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 65536) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 65536);
				}
				else if (AppDirectory.testBit(statusBits, 65536) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 65536);
				}

				String bit1Text = tmpData.substring(4, 5);

				if (bit1Text.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 2) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 2);
				}
				else if (AppDirectory.testBit(statusBits, 2) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 2);
				}

				String bit5Text = tmpData.substring(5, 6);

				if (bit5Text.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 32) == 1)
						statusBits = AppDirectory.clearBit(statusBits, 32);
				}
				else if (AppDirectory.testBit(statusBits, 32) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 32);
				}

				String bit17Text = tmpData.substring(6, 7);

				// this bit reports an event when it clears, not when it sets
				if (bit17Text.equals("0"))
				{
					if (AppDirectory.testBit(statusBits, 131072) == 1)
					{
						statusBits = AppDirectory.clearBit(statusBits, 131072);

						RemainingTimeSupport.reportEvent(131072, upsType, portIndex, upsIndex);
					}
				}
				else if (AppDirectory.testBit(statusBits, 131072) == 0)
				{
					statusBits = AppDirectory.setBit(statusBits, 131072);
				}

				RemainingTimeSupport.setValue(Monitor1.instance, 765, statusBits, "", -1L, portIndex, upsIndex, -1, 0);

				break;

			// Expects '(' plus one digit. When the digit parses, command 158 is sent again. Then 1
			// calls resetCommandCodes, and any other value calls applyStatus(1024).
			case 158:
				if (tmpData.length() != 3)
				{
					returnDataError = 1;
				}
				else if (tmpData.charAt(0) != '(')
				{
					returnDataError = 1;
				}
				else
				{
					tmpString = tmpData.substring(1, 2);

					try
					{
						tmpInt = Integer.parseInt(tmpString);

						sendCommand(158);
					}
					catch (Exception e)
					{
						// An exception from either the parse or sendCommand leaves tmpInt at 0,
						// which leads to applyStatus(1024). A parse failure also skips
						// sendCommand.
						tmpInt = 0;
					}

					if (tmpInt == 1)
						resetCommandCodes();
					else
						applyStatus(1024);
				}

				// A rejected reply in this case is neither resent nor reported. Its only effect is
				// that the method returns 1.
				break;

			default:
				break;
		}
		// Reached by every case that did not return early. The value is 1 only if the echo check,
		// or a case that does not return on error, flagged the reply.
		return returnDataError;
	}
}

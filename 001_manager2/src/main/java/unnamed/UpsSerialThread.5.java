package unnamed;
import java.util.Vector;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * All decoding state sits in instance fields rather than locals. Whatever one reply leaves in
 * statusBits, the alarm flags, faultCode and the cursor fields is what the next reply starts from.
 * If replies arrive in a different order, the flags that the index 76 reply folds in change with
 * them.
 */
public class UpsSerialThread extends Thread implements SerialPortEventListener {

	public boolean active = false;

	String address;

	int busy = 0;
	private int sequence = 0;
	/**
	 * Port key passed with every store, setting and status report made here, so every decoded
	 * value is filed under this key.
	 */
	int portIndex = 0;
	/**
	 * Unit cursor for the per-unit replies. Indexes 55, 56, 57 and 140 file their values under
	 * bitIndex2 + 1, so a cursor of 0 writes unit 1. Index 58 steps it back by one when the unit
	 * address cannot be parsed and lineFaults is below 3. The index 76 reply resets it to 0 when a
	 * fault clears.
	 */
	int bitIndex2 = 0;
	int byteIndex = 0;

	/**
	 * Reset to 0 whenever the index 76 reply sees a module's flag change and whenever a fault
	 * clears; parseMessage never raises it.
	 */
	int counter = 0;

	/**
	 * Set to 1 when an index 55 or 140 reply shows any tracked status bit set, whether or not the
	 * bit is new. The index 76 reply turns it into bit 0x00000008 of the unit 0 status word and
	 * clears it.
	 */
	private int alarmFlagA = 0;
	/**
	 * Plays the same role for index 57 replies. The index 76 reply folds it into bit 0x00000004
	 * and clears it.
	 */
	private int alarmFlagB = 0;
	/**
	 * Plays the same role for index 56 replies. The index 76 reply folds it into bit 0x00000002
	 * and clears it.
	 */
	private int alarmFlagC = 0;

	/**
	 * Compared against 3 when an index 58 reply carries an unreadable unit address. Indexes 58, 59
	 * and 60 reset it to 0 once they have read their first measurement field.
	 */
	private int lineFaults = 0;

	/**
	 * Passed through unchanged to every reportStatusBit call.
	 */
	int upsType = 0;

	/**
	 * Reset to 0 together with the other cursors when an index 76 reply shows that a fault has
	 * cleared.
	 */
	int cmdIndex2 = 0;
	/**
	 * Unit number for the index 61 and 143 stores and for parts of the index 76 reply. It is reset
	 * to 0 when a fault clears.
	 */
	public int upsIndex = 0;

	/**
	 * Becomes 1 after a reply containing "PADA", or after an index 76 reply whose first field is
	 * 1. The next index 76 reply with first field 0 clears it. That reply resets waitingForAck,
	 * counter and the cursors only while this field is 1.
	 */
	private int faultCode = 0;

	/**
	 * Working copy of a 32-bit status word. Each status-bearing case loads it from value 701, sets
	 * or clears single bits as the hex digits dictate, and stores it back under 701 for the same
	 * unit. Bits that a case does not track keep what 701 held.
	 */
	int statusBits = 0;

	/**
	 * Cleared whenever a module's flag changes in an index 76 reply, or when a fault clears;
	 * parseMessage never sets it.
	 */
	boolean waitingForAck = false;

	/**
	 * This vector and the two below are replaced with new empty vectors, not cleared in place,
	 * when an index 76 reply is rejected and shouldReset agrees. Any other reference to an old
	 * vector keeps its contents.
	 */
	private Vector pendingCommands = new Vector<>();

	private Vector commandQueue2 = new Vector<>();

	private Vector eventQueue = new Vector<>();

	/**
	 * Parses the reply to the command with the given index and publishes the decoded values.
	 * Command indexes not handled here are passed on to {@code parseFrame}.
	 * 
	 * @param protocol
	 * @param index
	 * @param data
	 * @param returnDataError
	 * @return 1 when the reply was rejected, otherwise the resulting error flag
	 * @throws NullPointerException
	 * @throws ArrayIndexOutOfBoundsException
	 */
	private int parseMessage(int protocol, int index, String data, int returnDataError) throws NullPointerException, ArrayIndexOutOfBoundsException {
		// A reply that is missing, too short or only echoes the command is an error
		if (data == null) {
			returnDataError = 1;
		}
		else if (data.length() <= CommandTable.terminator.length()) {
			returnDataError = 1;
		}
		else {
			// The reply is compared with the exact command string for this index plus the
			// terminator. A reply equal to it passes the length test but carries no data, so it is
			// flagged the same way as a short reply.
			String tempStr2 = CommandTable.commandStrings[index] + CommandTable.terminator;
			if (tempStr2.equals(data)) {
				returnDataError = 1;
			}
		}
		// A case that gives up partway returns 1, and any values it published before the failing
		// field stay published. A case that breaks out of the switch returns returnDataError,
		// which still holds the caller's value at that point. The exceptions are index 76, which
		// breaks with the flag set to 1, and the default case, which takes parseFrame's answer.
		switch (index) {
		// Index 55 reply: a frame of 59 or 60 characters with space-separated fields, filed under
		// unit bitIndex2 + 1. It ends in an eight-digit hex status word, and any set bit in that
		// word raises alarmFlagA.
		case 55: {
			// A reply containing "PADA" sets flag 712 for the port
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				// A "PADA" reply counts as answered, not failed. faultCode and value 712 on unit 0
				// record the fault, and 0 is returned without the length checks and without a
				// resend.
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 60 && data.length() != 59)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.instance, 701, portIndex, bitIndex2 + 1, -1, 0);
			// statusBits has already been loaded from value 701 for this unit. A rejected frame
			// returns before anything is stored, so the stored word stays as it was and the
			// command is sent again.
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			// The first field must be exactly two characters between the '(' and the first space;
			// it is checked but never stored. With '(' at 0 and the field at 1 to 2, the space
			// falls at 3, which is why the next search starts at the fixed index 4.
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				// A five-character field that is not a number parses to 0.0 and is stored as 0
				// rather than rejected. For example, "230.5" becomes 2305 and "abc.d" becomes 0.
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			// A result of -1 means no value and is not stored. The cast truncates toward zero, so
			// only readings from -0.10 down to just above -0.20 produce -1 and are skipped; every
			// other result is stored.
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1006, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			// From here on, each field starts one past the previous space and ends at the next
			// space. A missing space returns 1, and the fields stored before it stay stored.
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 802, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// A four-character reading is scaled by ten into 1002; for example, "50.0" gives 500.
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1002, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			// This field and the next four-character field are whole numbers stored unscaled under
			// 1018 and 1019, unless parseIntSafe returns -1.
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1019, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// An eight-digit hex field that carries a 32-bit single-precision float, decoded digit
			// by digit below.
			if (tempStr.length() != 8)
				return 1;
			// The first hex digit holds the sign bit and the top three exponent bits.
			// toBinaryString does not pad, so 4 gives "100" and 0 gives "0".
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			// Lengths 1 to 3 mean digits 0 to 7, that is, a clear sign bit. A digit of 8 or above
			// skips the float, the status word and everything after it and ends at the final
			// return 1, so only non-negative floats are decoded here.
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				// The second hex digit gives the next four exponent bits. It is left-padded to
				// four characters so that its leading zeros keep their place in the exponent.
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				// The top bit of the third hex digit is the last exponent bit. A four-character
				// binary string means the digit is 8 or more, so "1" is appended; otherwise "0" is
				// appended.
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				// The unpadded first digit is joined to eight more bits. For "412…" this gives
				// "100" + "0001" + "0" = 10000010, which is 130. The leading zeros dropped from
				// the first digit do not change the parsed value.
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				// Removing the top bit of a four-bit digit leaves its three low bits, which start
				// the 23-bit mantissa. Shorter strings already consist of just those bits.
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					// The three bits become one hex digit from 0 to 7. The five hex digits after
					// it complete the mantissa: six hex digits holding 23 bits.
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				// 2^(e-127) is the implicit leading one and mantissa * 2^(e-150) is the fraction,
				// so the sum equals 2^(e-127) * (1 + m / 2^23). For 41200000: e = 130 and m =
				// 0x200000 = 2097152, giving 8 + 2 = 10. The cast drops any fractional part.
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				// Stored as a decimal string under 503 rather than as a number.
				UpsCommands.setValue(Monitor1.instance, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				// first still points at the first of the five trailing mantissa digits; six steps
				// pass those digits and the space after them.
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				// A leading '+' is dropped before the field goes to parseIntSafe, so "+25" is
				// parsed as "25". A '-' stays in place. The result is multiplied by ten and stored
				// under 803.
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.instance, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				// The status field runs from here to the character before the reply's last one,
				// which leaves the final character out. It must be exactly eight hex digits.
				tempStr = data.substring(first, data.length() - 1);
				if (tempStr.length() != 8)
					return 1;
				// Each status digit is expanded to four binary characters and left-padded, so
				// index 0 is always the digit's top bit.
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Bits map by position: bit j (counted from the top) of digit k lands on bit 31 -
				// 4k - j of statusBits. So digit 0's top bit is 0x80000000 and its third bit is
				// 0x20000000. A bit is reported only on its change from clear to set, but every
				// set bit, new or not, raises alarmFlagA.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					// A clear bit is cleared without any report, so only rising edges reach
					// reportStatusBit.
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				// Digit 1 covers bits 27 to 24. Only its top two bits, 0x08000000 and 0x04000000,
				// are tracked; the rest keep what value 701 held.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				// Digit 2 covers bits 23 to 20, and only its first and last bits are used, giving
				// 0x00800000 and 0x00100000.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00800000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00800000);
						UpsCommands.reportStatusBit(0x00800000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00800000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00100000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00100000);
						UpsCommands.reportStatusBit(0x00100000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00100000);
				}
				else
					return 1;
				// Digit 3 contributes only its top bit, 0x00080000.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00080000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00080000);
						UpsCommands.reportStatusBit(0x00080000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00080000);
				}
				else
					return 1;
				// Advancing by two skips digit 4 entirely, so this reply never changes bits 15 to
				// 12 of the stored word.
				first += 2;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digits 5, 6 and 7 are used in full and supply bits 11 down to 0, from 0x00000800
				// to 0x00000001.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000800) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000800);
						UpsCommands.reportStatusBit(0x00000800, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000800);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000400) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000400);
						UpsCommands.reportStatusBit(0x00000400, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000400);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000200) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000200);
						UpsCommands.reportStatusBit(0x00000200, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000200);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000100) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000100);
						UpsCommands.reportStatusBit(0x00000100, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000100);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000080) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000080);
						UpsCommands.reportStatusBit(0x00000080, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000080);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000040) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000040);
						UpsCommands.reportStatusBit(0x00000040, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000040);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000020) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000020);
						UpsCommands.reportStatusBit(0x00000020, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000020);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000010) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000010);
						UpsCommands.reportStatusBit(0x00000010, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000010);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000008) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000008);
						UpsCommands.reportStatusBit(0x00000008, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000008);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000004) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000004);
						UpsCommands.reportStatusBit(0x00000004, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000004);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000002) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000002);
						UpsCommands.reportStatusBit(0x00000002, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000002);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000001) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000001);
						UpsCommands.reportStatusBit(0x00000001, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000001);
				}
				else
					return 1;
				// The word reaches value 701 only after all the digits decode. Reports for rising
				// edges found earlier in this pass have already been made by then.
				UpsCommands.setValue(Monitor1.instance, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			// Reached only when the float's first digit is 8 or above; no status is stored.
			return 1;
		}
		// Index 56 reply: 49 or 43 characters, filed under unit bitIndex2 + 1. The shorter form
		// lacks one four-character field. Set status bits raise alarmFlagC.
		case 56: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 49 && data.length() != 43)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.instance, 701, portIndex, bitIndex2 + 1, -1, 0);
			// As with index 55, the status word has been loaded before this test, but a rejected
			// reply leaves it unstored and asks for a resend.
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// The first reading goes to 902 here, rather than to 1006 as in the index 55 reply, at
			// the same scale of ten.
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 902, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// A four-character reading, for example "50.0", is scaled by ten to 500 under 1003.
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1003, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// This reading is scaled by one hundred, not ten: "13.65" is stored as 1365 under
			// 1005.
			value = (int) (tmpFloat * 100.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			// The 49-character form carries an extra four-digit field before the float. The
			// 43-character form publishes 0 for 1018 instead. In both forms the float field starts
			// after the last space found.
			if (data.length() == 49) {
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 4)
					return 1;
				value = parseIntSafe(tempStr);
				if (value != -1)
					UpsCommands.setValue(Monitor1.instance, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			}
			else {
				UpsCommands.setValue(Monitor1.instance, 1018, 0, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			}
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 8)
				return 1;
			// The eight-digit float is decoded by hand, as in the index 55 reply. A first digit of
			// 8 or more skips ahead to the final return 1.
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				UpsCommands.setValue(Monitor1.instance, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				// The status field must be exactly eight hex digits, and only digits 0, 1 and 4
				// are read.
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 8)
					return 1;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 0's four bits map in order to 0x80000000 through 0x10000000. Each set bit
				// raises alarmFlagC, and each newly set bit is reported.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x40000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x40000000);
						UpsCommands.reportStatusBit(0x40000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x40000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x10000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x10000000);
						UpsCommands.reportStatusBit(0x10000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x10000000);
				}
				else
					return 1;
				// Digit 1 fills the next nibble, 0x08000000 through 0x01000000, in the same way.
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x02000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x02000000);
						UpsCommands.reportStatusBit(0x02000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x02000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x01000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x01000000);
						UpsCommands.reportStatusBit(0x01000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x01000000);
				}
				else
					return 1;
				// Three steps skip digits 2 and 3 and land on digit 4. Only its second bit is
				// used, and it goes to 0x00004000.
				first += 3;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00004000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00004000);
						UpsCommands.reportStatusBit(0x00004000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagC = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00004000);
				}
				else
					return 1;
				// Five steps pass digits 4 to 7 and the space, reaching a signed field. A '+' is
				// dropped and three digits are taken; a '-' is kept along with three digits;
				// otherwise three characters are taken. The parseIntSafe result times ten is
				// stored under 803.
				first += 5;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, first + 4);
				}
				else if (data.charAt(first) == '-') {
					tempStr = data.substring(first, first + 4);
				}
				else {
					tempStr = data.substring(first, first + 3);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.instance, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				// Written back only after digit 4 has decoded, under the same unit as the
				// readings.
				UpsCommands.setValue(Monitor1.instance, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			// Reached only for a float whose first digit is 8 or above.
			return 1;
		}
		// Index 57 reply: 78 or 74 characters under unit bitIndex2 + 1. The longer form adds a
		// two-character code at the end. Set status bits raise alarmFlagB.
		case 57: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 78 && data.length() != 74)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.instance, 701, portIndex, bitIndex2 + 1, -1, 0);
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 902, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			// Unlike most readings here, 901 is stored without the -1 test.
			UpsCommands.setValue(Monitor1.instance, 901, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 908, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				// A non-numeric field falls back to -1.0 here rather than 0.0, so it is stored as
				// -10 under 1009. The same fallback applies to 1003 and 1002 below.
				tmpFloat = -1.0F;
			}
			UpsCommands.setValue(Monitor1.instance, 1009, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = -1.0F;
			}
			UpsCommands.setValue(Monitor1.instance, 1003, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// A three-digit whole number, stored unscaled under 1005 with no -1 test.
			if (tempStr.length() != 3)
				return 1;
			value = parseIntSafe(tempStr);
			UpsCommands.setValue(Monitor1.instance, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			// A five-digit whole number, stored unscaled under 1018.
			if (tempStr.length() != 5)
				return 1;
			value = parseIntSafe(tempStr);
			UpsCommands.setValue(Monitor1.instance, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = -1.0F;
			}
			UpsCommands.setValue(Monitor1.instance, 1002, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 8)
				return 1;
			// The float is decoded as in index 55. A first digit of 8 or more leads to the return
			// 1 after the block.
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				UpsCommands.setValue(Monitor1.instance, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				// An eight-digit status field with the same position mapping as index 55 (bit j of
				// digit k goes to bit 31 - 4k - j) but a different set of tracked bits.
				if (tempStr.length() != 8)
					return 1;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 0 contributes bits 1 and 3 only, giving 0x40000000 and 0x10000000.
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x40000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x40000000);
						UpsCommands.reportStatusBit(0x40000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x40000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x10000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x10000000);
						UpsCommands.reportStatusBit(0x10000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x10000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 1 contributes its low three bits: 0x04000000, 0x02000000 and 0x01000000.
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x02000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x02000000);
						UpsCommands.reportStatusBit(0x02000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x02000000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x01000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x01000000);
						UpsCommands.reportStatusBit(0x01000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x01000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 2 contributes bit 2 only, which is 0x00200000.
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00200000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00200000);
						UpsCommands.reportStatusBit(0x00200000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00200000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 3 contributes bits 1 and 2, which are 0x00040000 and 0x00020000.
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00040000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00040000);
						UpsCommands.reportStatusBit(0x00040000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00040000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00020000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00020000);
						UpsCommands.reportStatusBit(0x00020000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00020000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 4 is used in full, giving 0x00008000 through 0x00001000. Digit 5 below is
				// also used in full, giving 0x00000800 through 0x00000100.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00008000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00008000);
						UpsCommands.reportStatusBit(0x00008000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00008000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00004000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00004000);
						UpsCommands.reportStatusBit(0x00004000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00004000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00002000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00002000);
						UpsCommands.reportStatusBit(0x00002000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00002000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00001000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00001000);
						UpsCommands.reportStatusBit(0x00001000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00001000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000800) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000800);
						UpsCommands.reportStatusBit(0x00000800, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000800);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000400) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000400);
						UpsCommands.reportStatusBit(0x00000400, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000400);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000200) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000200);
						UpsCommands.reportStatusBit(0x00000200, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000200);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000100) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000100);
						UpsCommands.reportStatusBit(0x00000100, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000100);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 6 contributes only its top bit, 0x00000080.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000080) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000080);
						UpsCommands.reportStatusBit(0x00000080, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagB = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000080);
				}
				else
					return 1;
				// Three steps pass digits 6 and 7 and the space, so digit 7 is never read.
				first += 3;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.instance, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				tempStr = data.substring(first, second);
				// A two-character code stored as a string under 725 for this unit.
				if (tempStr.length() != 2)
					return 1;
				UpsCommands.setValue(Monitor1.instance, 725, -1, tempStr, -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				// A single character follows the code. A parsed value other than -1 goes to 712
				// for this unit, whereas the "PADA" path writes 712 on unit 0.
				tempStr = data.substring(first, first + 1);
				value = parseIntSafe(tempStr);
				if (value != -1)
					UpsCommands.setValue(Monitor1.instance, 712, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				if (data.length() == 78) {
					first += 2;
					tempStr = data.substring(first, first + 2);
					// Only the 78-character form has this two-character code, two positions
					// further on. "01" gives 0, "10" gives 1, "11" gives 2, and anything else,
					// including "00", gives 3; the result is stored under 728. The 74-character
					// form stores 0 instead.
					if (tempStr.equals("01")) {
						value = 0;
					}
					else if (tempStr.equals("10")) {
						value = 1;
					}
					else if (tempStr.equals("11")) {
						value = 2;
					}
					else {
						value = 3;
					}
					UpsCommands.setValue(Monitor1.instance, 728, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				}
				else {
					UpsCommands.setValue(Monitor1.instance, 728, 0, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				}
				UpsCommands.setValue(Monitor1.instance, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			return 1;
		}
		// Index 58 reply: exactly 60 characters. Values are filed under the unit address carried
		// in the reply plus one, not under the cursor.
		case 58: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 60)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				// A rejected reply calls resetPending before the resend, which indexes 55 to 57 do
				// not do.
				resetPending();
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int unitAddress;
			try {
				// Characters 1 and 2 give the unit address in hex; for example, "0A" is 10, so the
				// values are filed under unit 11.
				unitAddress = Integer.parseInt(tempStr, 16);
			} catch (Exception e) {
				// While fewer than three line faults are counted, the cursor steps back one unit;
				// at three or more it is left alone. Nothing is stored in either case.
				if (lineFaults < 3) {
					bitIndex2--;
				}
				return 1;
			}
			float tmpFloat;
			int value;
			int first;
			int second = data.indexOf(' ', 4);
			if (second == -1) {
				resetPending();
				return 1;
			}
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5) {
				resetPending();
				return 1;
			}
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				// An unparseable first reading still calls resetPending, but decoding then
				// continues and stores 0 under 1003.
				resetPending();
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1003, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			// Reset only after the address and the first field have been read.
			lineFaults = 0;
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 902, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1007, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1008, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			// A whole number stored unscaled under 1012.
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1012, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1004, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 9)
				return 1;
			// A nine-character field stored as text under 2212, followed by two four-character
			// text fields stored under 2210 and 2211.
			UpsCommands.setValue(Monitor1.instance, 2212, -1, tempStr, -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.instance, 2210, -1, tempStr, -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.instance, 2211, -1, tempStr, -1L, portIndex, unitAddress + 1, -1, 0);
			first = second + 1;
			// The character after the last space is taken as a single digit for 1020, with no
			// length check.
			tempStr = data.substring(first, first + 1);
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1020, value, "", -1L, portIndex, unitAddress + 1, -1, 0);
			break;
		}
		// Index 59 reply: 40 or 35 characters, filed under unit address + 28. Address 0 is unit
		// 28, and address 0x0A is unit 38.
		case 59: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 40 && data.length() != 35)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resetPending();
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int unitAddress;
			try {
				unitAddress = Integer.parseInt(tempStr, 16);
			} catch (Exception e) {
				resetPending();
				return 1;
			}
			float tmpFloat;
			int value;
			int first;
			// As in index 58, the address occupies characters 1 and 2 and the first reading starts
			// at index 4.
			int second = data.indexOf(' ', 4);
			if (second == -1) {
				resetPending();
				return 1;
			}
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5) {
				resetPending();
				return 1;
			}
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				resetPending();
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 904, value, "", -1L, portIndex, unitAddress + 28, -1, 0);
			lineFaults = 0;
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1006, value, "", -1L, portIndex, unitAddress + 28, -1, 0);
			// The 35 character reply has no field for code 1012
			if (data.length() == 35) {
				UpsCommands.setValue(Monitor1.instance, 1012, 0, "", -1L, portIndex, unitAddress + 28, -1, 0);
			}
			else {
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 4)
					return 1;
				try {
					// Parsed with Integer.parseInt directly; a failure gives -1, and then nothing
					// is stored.
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					value = -1;
				}
				if (value != -1)
					UpsCommands.setValue(Monitor1.instance, 1012, value, "", -1L, portIndex, unitAddress + 28, -1, 0);
			}
			// In the 35-character form, second still marks the end of the 1006 field, so this
			// search starts directly at the nine-character text field.
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 9)
				return 1;
			UpsCommands.setValue(Monitor1.instance, 2212, -1, tempStr, -1L, portIndex, unitAddress + 28, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.instance, 2210, -1, tempStr, -1L, portIndex, unitAddress + 28, -1, 0);
			first = second + 1;
			// The last field is a fixed four characters, bounded by the reply length rather than
			// by a following space.
			second = first + 4;
			if (second > data.length())
				return 1;
			tempStr = data.substring(first, second);
			UpsCommands.setValue(Monitor1.instance, 2211, -1, tempStr, -1L, portIndex, unitAddress + 28, -1, 0);
			break;
		}
		// Index 60 reply: 52 or 67 characters, filed under unit address + 25.
		case 60: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 52 && data.length() != 67)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resetPending();
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int unitAddress;
			try {
				unitAddress = Integer.parseInt(tempStr, 16);
			} catch (Exception e) {
				resetPending();
				return 1;
			}
			float tmpFloat;
			int value;
			int first;
			int second = data.indexOf(' ', 4);
			if (second == -1) {
				resetPending();
				return 1;
			}
			tempStr = data.substring(4, second);
			// A three-digit whole number stored under 1010. A parse failure calls resetPending,
			// stores nothing and carries on.
			if (tempStr.length() != 3) {
				resetPending();
				return 1;
			}
			try {
				value = Integer.parseInt(tempStr);
			} catch (Exception e) {
				resetPending();
				value = -1;
			}
			if (value != -1) {
				UpsCommands.setValue(Monitor1.instance, 1010, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			}
			lineFaults = 0;
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 9)
				return 1;
			// Here the text fields 2212, 2210 and 2211 come first and the readings follow, the
			// reverse of the order in indexes 58 and 59.
			UpsCommands.setValue(Monitor1.instance, 2212, -1, tempStr, -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.instance, 2210, -1, tempStr, -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			UpsCommands.setValue(Monitor1.instance, 2211, -1, tempStr, -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			// Readings go under 904, 905, 906 and 907, each five characters scaled by ten; "12.50"
			// gives 125.
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 904, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 905, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 906, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			first = second + 1;
			// The last reading is cut at a fixed five characters inside the try. If the reply is
			// too short, the substring fails, the catch runs, and 0 is stored under 907.
			try {
				tempStr = data.substring(first, first + 5);
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 907, value, "", -1L, portIndex, unitAddress + 25, -1, 0);
			break;
		}
		// Index 61 reply: '(' followed by whole 34-character groups, so the length is 1 plus a
		// multiple of 34, for example 69 for two groups. There is no "PADA" check.
		case 61: {
			String t1 = "";
			int len = data.length();
			if (((len - 1) % 34) != 0)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			// Join the 33 character groups, each followed by ';'
			String tempStr = data.substring(1, data.length());
			// Each group contributes its first 33 characters and a ';', and its 34th character is
			// dropped. For 68 characters after the '(', the groups span 0 to 32 and 34 to 66,
			// giving "g1;g2;".
			for (int i = 0; i < tempStr.length(); i += 34) {
				t1 += tempStr.substring(i, i + 33);
				t1 += ";";
			}
			// Stored as one string under 509 for unit upsIndex.
			UpsCommands.setValue(Monitor1.instance, 509, -1, t1, -1L, portIndex, upsIndex, -1, 0);
			break;
		}
		// Index 76 reply: 77 or 78 characters describing the port as a whole on unit 0. It carries
		// a fault number, module flags for three ranges of units, and the port-level status word.
		case 76: {
			if (data.length() != 78 && data.length() != 77)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			// Loaded under upsIndex, then loaded again under unit 0 below once the reply is
			// accepted, so only the unit 0 word is updated.
			statusBits = UpsCommands.getValue(Monitor1.instance, 701, portIndex, upsIndex, -1, 0);
			if (returnDataError == 1) {
				// A rejected reply here is not resent. When shouldReset agrees, the three queues
				// start over empty, and the break returns 1.
				if (shouldReset(data, portIndex, upsIndex)) {
					pendingCommands = new Vector<>();
					commandQueue2 = new Vector<>();
					eventQueue = new Vector<>();
				}
				break;
			}
			// 711 on unit 0 is set to 0 as soon as a reply of the right shape arrives.
			UpsCommands.setValue(Monitor1.instance, 711, 0, "", -1L, portIndex, 0, -1, 0);
			statusBits = UpsCommands.getValue(Monitor1.instance, 701, portIndex, 0, -1, 0);
			int second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			String tempStr = data.substring(1, second);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			// A first field of 1 marks a fault: 712 and faultCode are set and 0 is returned,
			// skipping the rest of the reply.
			if (ret == 1) {
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				faultCode = 1;
				return 0;
			}
			// A first field of 0 clears the fault. The cursors and the acknowledgement state are
			// reset only when faultCode shows a fault was active, so consecutive healthy replies
			// keep the cursors where they are. Any other first field decodes nothing and returns
			// the caller's returnDataError.
			if (ret == 0) {
				if (faultCode == 1) {
					faultCode = 0;
					waitingForAck = false;
					counter = 0;
					upsIndex = 0;
					cmdIndex2 = 0;
					bitIndex2 = 0;
				}
				UpsCommands.setValue(Monitor1.instance, 712, 0, "", -1L, portIndex, 0, -1, 0);
				int first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				// The second field must be eight hex digits; its bits carry the module flags.
				if (tempStr.length() != 8)
					return 1;
				/*
				 * Step through the hex digits of the group; each bit flags one module, counting down
				 */
				first = 5;
				// With a one-character fault field at index 1, the eight-digit field occupies
				// indexes 3 to 10, so index 5 is its third digit. The two leading digits are
				// skipped, as they are in the next field, and six digits of four bits cover
				// modules 24 down to 1, the units that index 58 files under address + 1.
				tempStr = data.substring(5, 6);
				int moduleIndex = 24;
				// The loop ends at the space after the field. A non-hex character breaks out
				// early, leaving the remaining modules untouched.
				for (; !tempStr.equals(" "); tempStr = data.substring(first, first + 1)) {
					try {
						ret = Integer.parseInt(tempStr, 16);
						if (ret != -1)
							tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						break;
					}
					if (tempStr.length() == 1)
						tempStr = "000" + tempStr;
					else if (tempStr.length() == 2)
						tempStr = "00" + tempStr;
					else if (tempStr.length() == 3)
						tempStr = "0" + tempStr;
					// A clear bit sets 730 to -1 for the module. If 730 had been 1, the
					// acknowledgement wait and the counter restart.
					if (tempStr.substring(0, 1).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						// A set bit sets 730 to 1. If it was not 1 before, the module's status
						// word 701 is zeroed first and the acknowledgement wait and counter
						// restart. For example, digit 'C' is "1100", so modules 24 and 23 get 1
						// and modules 22 and 21 get -1.
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					// Each bit moves one module down, so the four bits of a digit cover four
					// consecutive modules.
					moduleIndex--;
					if (tempStr.substring(1, 2).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(2, 3).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(3, 4).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					first++;
				}
				// second still marks the end of the previous field, so this moves on to the next
				// eight-digit field of module flags.
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 8)
					return 1;
				// Skipping two digits leaves six. Counting down from module 51, they cover 51 to
				// 28, the units that index 59 files under address + 28.
				first += 2;
				second = data.indexOf(' ', first);
				moduleIndex = 51;
				if (second == -1)
					return 1;
				for (tempStr = data.substring(first, first + 1); !tempStr.equals(" "); tempStr = data.substring(first, first + 1)) {
					try {
						ret = Integer.parseInt(tempStr, 16);
					} catch (Exception e) {
						// Unlike the first flag loop, which breaks out, this loop returns 1 on a
						// non-hex character.
						return 1;
					}
					if (ret != -1) {
						try {
							tempStr = Integer.toBinaryString(ret);
						} catch (Exception e) {
							return 1;
						}
					}
					if (tempStr.length() == 1)
						tempStr = "000" + tempStr;
					else if (tempStr.length() == 2)
						tempStr = "00" + tempStr;
					else if (tempStr.length() == 3)
						tempStr = "0" + tempStr;
					if (tempStr.substring(0, 1).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(1, 2).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(2, 3).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					if (tempStr.substring(3, 4).equals("0")) {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) == 1) {
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					else {
						if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, moduleIndex, -1, 0) != 1) {
							UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, moduleIndex, -1, 0);
							waitingForAck = false;
							counter = 0;
						}
						UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, moduleIndex, -1, 0);
					}
					moduleIndex--;
					first++;
				}
				// Past the space to the next field, of which only the first character is read. Its
				// top bit is ignored, and bits 1, 2 and 3 give modules 27, 26 and 25, the range
				// that index 60 files under address + 25.
				first++;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, first + 1);
				try {
					ret = Integer.parseInt(tempStr, 16);
				} catch (Exception e) {
					return 1;
				}
				if (ret != -1) {
					try {
						tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						return 1;
					}
				}
				if (tempStr.length() == 1)
					tempStr = "000" + tempStr;
				else if (tempStr.length() == 2)
					tempStr = "00" + tempStr;
				else if (tempStr.length() == 3)
					tempStr = "0" + tempStr;
				if (tempStr.substring(1, 2).equals("0")) {
					if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, 27, -1, 0) == 1) {
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, 27, -1, 0);
				}
				else {
					if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, 27, -1, 0) != 1) {
						UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, 27, -1, 0);
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, 27, -1, 0);
				}
				if (tempStr.substring(2, 3).equals("0")) {
					if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, 26, -1, 0) == 1) {
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, 26, -1, 0);
				}
				else {
					if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, 26, -1, 0) != 1) {
						UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, 26, -1, 0);
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, 26, -1, 0);
				}
				if (tempStr.substring(3, 4).equals("0")) {
					if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, 25, -1, 0) == 1) {
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.instance, 730, -1, "", -1L, portIndex, 25, -1, 0);
				}
				else {
					if (UpsCommands.getValue(Monitor1.instance, 730, portIndex, 25, -1, 0) != 1) {
						UpsCommands.setValue(Monitor1.instance, 701, 0, "", -1L, portIndex, 25, -1, 0);
						waitingForAck = false;
						counter = 0;
					}
					UpsCommands.setValue(Monitor1.instance, 730, 1, "", -1L, portIndex, 25, -1, 0);
				}
				// Two steps past that character and a space reach a nine-character text field,
				// stored under 2212 for unit 0.
				first += 2;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 9)
					return 1;
				tempStr = data.substring(first, first + 9);
				UpsCommands.setValue(Monitor1.instance, 2212, -1, tempStr, -1L, portIndex, 0, -1, 0);
				// Ten steps pass that field and its space. The next 30 characters are trimmed and
				// stored as text under 502, and 501 is set to 1.
				first += 10;
				tempStr = data.substring(first, first + 30);
				tempStr = tempStr.trim();
				UpsCommands.setValue(Monitor1.instance, 502, -1, tempStr, -1L, portIndex, 0, -1, 0);
				UpsCommands.setValue(Monitor1.instance, 501, 1, "", -1L, portIndex, 0, -1, 0);
				// Thirty-one steps pass the 30 characters and a space, reaching the signed field.
				// A leading '+' is dropped, and the parseIntSafe result times ten is stored under
				// 803 for unit upsIndex.
				first += 31;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				ret = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.instance, 803, ret, "", -1L, portIndex, upsIndex, -1, 0);
				first = second + 1;
				// The last field runs to the character before the reply's last one and must be
				// eight hex digits; only digits 0 and 1 are read.
				tempStr = data.substring(first, data.length() - 1);
				if (tempStr.length() != 8)
					return 1;
				tempStr = data.substring(first, first + 1);
				try {
					ret = Integer.parseInt(tempStr, 16);
				} catch (Exception e) {
					return 1;
				}
				if (ret != -1) {
					try {
						tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						return 1;
					}
				}
				if (tempStr.length() == 1)
					tempStr = "000" + tempStr;
				else if (tempStr.length() == 2)
					tempStr = "00" + tempStr;
				else if (tempStr.length() == 3)
					tempStr = "0" + tempStr;
				// Digit 0 contributes bits 0, 2 and 3, giving 0x80000000, 0x20000000 and
				// 0x10000000. Unlike in the per-unit replies, these bits raise no flag.
				if (tempStr.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, 0);
					}
				}
				else if (tempStr.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (tempStr.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, 0);
					}
				}
				else if (tempStr.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				if (tempStr.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x10000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x10000000);
						UpsCommands.reportStatusBit(0x10000000, upsType, portIndex, upsIndex);
					}
				}
				else if (tempStr.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x10000000);
				}
				else
					return 1;
				first++;
				tempStr = data.substring(first, first + 1);
				try {
					ret = Integer.parseInt(tempStr, 16);
				} catch (Exception e) {
					return 1;
				}
				if (ret != -1) {
					try {
						tempStr = Integer.toBinaryString(ret);
					} catch (Exception e) {
						return 1;
					}
				}
				if (tempStr.length() == 1)
					tempStr = "000" + tempStr;
				else if (tempStr.length() == 2)
					tempStr = "00" + tempStr;
				else if (tempStr.length() == 3)
					tempStr = "0" + tempStr;
				// Digit 1 contributes bits 0 and 2, giving 0x08000000 and 0x02000000.
				if (tempStr.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, upsIndex);
					}
				}
				else if (tempStr.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (tempStr.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x02000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x02000000);
						UpsCommands.reportStatusBit(0x02000000, upsType, portIndex, upsIndex);
					}
				}
				else if (tempStr.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x02000000);
				}
				else
					return 1;
				// Fold in the flags collected from the other replies
				if (alarmFlagA == 1) {
					// Each flag was raised by some per-unit reply since the previous index 76
					// reply: A by 55 or 140, B by 57 and C by 56. A raised flag sets its bit and
					// is cleared, so the next fold sees only flags raised after this one. A flag
					// that was not raised clears its bit.
					statusBits = BitUtil.setBit(statusBits, 0x00000008);
					alarmFlagA = 0;
				}
				else {
					statusBits = BitUtil.clearBit(statusBits, 0x00000008);
				}
				if (alarmFlagB == 1) {
					statusBits = BitUtil.setBit(statusBits, 0x00000004);
					alarmFlagB = 0;
				}
				else {
					statusBits = BitUtil.clearBit(statusBits, 0x00000004);
				}
				if (alarmFlagC == 1) {
					statusBits = BitUtil.setBit(statusBits, 0x00000002);
					alarmFlagC = 0;
				}
				else {
					statusBits = BitUtil.clearBit(statusBits, 0x00000002);
				}
				// Stored only when the first field was 0 and every later field decoded.
				UpsCommands.setValue(Monitor1.instance, 701, statusBits, "", -1L, portIndex, 0, -1, 0);
			}
			break;
		}
		// Index 140 reply: exactly 79 characters under unit bitIndex2 + 1. It has the same leading
		// readings as index 55, then a ten-digit status field and five more fields. Set status
		// bits raise alarmFlagA.
		case 140: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 79)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			/*
			 * Read status for the group
			 */
			statusBits = UpsCommands.getValue(Monitor1.instance, 701, portIndex, bitIndex2 + 1, -1, 0);
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr;
			float tmpFloat;
			int value;
			int first;
			int second;
			int digit;
			String bits;
			second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			tempStr = data.substring(1, second);
			if (tempStr.length() != 2)
				return 1;
			second = data.indexOf(' ', 4);
			if (second == -1)
				return 1;
			tempStr = data.substring(4, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			// Readings are stored under 1006, 1005, 802 and 1002 scaled by ten, and under 1018 and
			// 1019 as whole numbers, the same layout as index 55.
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1006, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1005, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 5)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 802, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			try {
				tmpFloat = new Float(tempStr).floatValue();
			} catch (Exception e) {
				tmpFloat = 0.0F;
			}
			value = (int) (tmpFloat * 10.0F);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1002, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1018, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 4)
				return 1;
			value = parseIntSafe(tempStr);
			if (value != -1)
				UpsCommands.setValue(Monitor1.instance, 1019, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
			first = second + 1;
			second = data.indexOf(' ', first);
			if (second == -1)
				return 1;
			tempStr = data.substring(first, second);
			if (tempStr.length() != 8)
				return 1;
			// The float is decoded as before. A first digit of 8 or more leads to the return 1
			// after the block.
			String exponentBits = data.substring(first, first + 1);
			try {
				digit = Integer.parseInt(exponentBits, 16);
			} catch (Exception e) {
				return 1;
			}
			try {
				exponentBits = Integer.toBinaryString(digit);
			} catch (Exception e) {
				return 1;
			}
			if (exponentBits.length() < 4 && exponentBits.length() > 0) {
				/*
				 * The eight hex digits hold an IEEE-754 single; the exponent spans the first digits
				 */
				first++;
				String exponentLowBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(exponentLowBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					exponentLowBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (exponentLowBits.length() != 4) {
					if (exponentLowBits.length() == 3)
						exponentLowBits = "0" + exponentLowBits;
					else if (exponentLowBits.length() == 2)
						exponentLowBits = "00" + exponentLowBits;
					else if (exponentLowBits.length() == 1)
						exponentLowBits = "000" + exponentLowBits;
					else
						return 1;
				}
				first++;
				String mantissaBits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					exponentLowBits = exponentLowBits + "1";
				}
				else if (mantissaBits.length() > 0 && mantissaBits.length() <= 3) {
					exponentLowBits = exponentLowBits + "0";
				}
				else {
					return 1;
				}
				exponentBits = exponentBits + exponentLowBits;
				int exponent;
				try {
					exponent = Integer.parseInt(exponentBits, 2);
				} catch (Exception e) {
					return 1;
				}
				if (mantissaBits.length() == 4) {
					mantissaBits = mantissaBits.substring(1, 4);
				}
				try {
					digit = Integer.parseInt(mantissaBits, 2);
				} catch (Exception e) {
					return 1;
				}
				try {
					mantissaBits = Integer.toHexString(digit);
				} catch (Exception e) {
					return 1;
				}
				first++;
				mantissaBits = mantissaBits + data.substring(first, first + 5);
				int mantissa;
				try {
					mantissa = Integer.parseInt(mantissaBits, 16);
				} catch (Exception e) {
					return 1;
				}
				value = (int) (Math.pow(2.0, exponent - 127) + mantissa * Math.pow(2.0, exponent - 150));
				UpsCommands.setValue(Monitor1.instance, 503, -1, Integer.toString(value), -1L, portIndex, bitIndex2 + 1, -1, 0);
				first += 6;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				if (data.charAt(first) == '+') {
					tempStr = data.substring(first + 1, second);
				}
				else {
					tempStr = data.substring(first, second);
				}
				value = parseIntSafe(tempStr) * 10;
				UpsCommands.setValue(Monitor1.instance, 803, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				tempStr = data.substring(first, second);
				// The status field here has ten hex digits. Digits 2 to 9 repeat the index 55
				// mapping of an eight-digit word, and digits 0 and 1 add the bits from 0x00004000
				// up to 0x00040000.
				if (tempStr.length() != 10)
					return 1;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 0 contributes only its last bit, 0x00004000.
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00004000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00004000);
						UpsCommands.reportStatusBit(0x00004000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00004000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// Digit 1 maps, in order, to 0x00008000, 0x00010000, 0x00020000 and 0x00040000.
				// This run ascends, whereas the other digits map their bits in descending order.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00008000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00008000);
						UpsCommands.reportStatusBit(0x00008000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00008000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00010000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00010000);
						UpsCommands.reportStatusBit(0x00010000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00010000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00020000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00020000);
						UpsCommands.reportStatusBit(0x00020000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00020000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00040000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00040000);
						UpsCommands.reportStatusBit(0x00040000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00040000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				// From digit 2 on, the index 55 layout applies; here bits 0 and 2 give 0x80000000
				// and 0x20000000.
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x80000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x80000000);
						UpsCommands.reportStatusBit(0x80000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x80000000);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x20000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x20000000);
						UpsCommands.reportStatusBit(0x20000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x20000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x08000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x08000000);
						UpsCommands.reportStatusBit(0x08000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x08000000);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x04000000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x04000000);
						UpsCommands.reportStatusBit(0x04000000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x04000000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00800000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00800000);
						UpsCommands.reportStatusBit(0x00800000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00800000);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00100000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00100000);
						UpsCommands.reportStatusBit(0x00100000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00100000);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00080000) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00080000);
						UpsCommands.reportStatusBit(0x00080000, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00080000);
				}
				else
					return 1;
				// Digit 6 is skipped, just as digit 4 is in index 55.
				first += 2;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000800) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000800);
						UpsCommands.reportStatusBit(0x00000800, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000800);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000400) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000400);
						UpsCommands.reportStatusBit(0x00000400, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000400);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000200) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000200);
						UpsCommands.reportStatusBit(0x00000200, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000200);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000100) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000100);
						UpsCommands.reportStatusBit(0x00000100, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000100);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000080) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000080);
						UpsCommands.reportStatusBit(0x00000080, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000080);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000040) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000040);
						UpsCommands.reportStatusBit(0x00000040, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000040);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000020) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000020);
						UpsCommands.reportStatusBit(0x00000020, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000020);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000010) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000010);
						UpsCommands.reportStatusBit(0x00000010, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000010);
				}
				else
					return 1;
				first++;
				bits = data.substring(first, first + 1);
				try {
					digit = Integer.parseInt(bits, 16);
				} catch (Exception e) {
					return 1;
				}
				try {
					bits = Integer.toBinaryString(digit);
				} catch (Exception e) {
					return 1;
				}
				if (bits.length() != 4) {
					if (bits.length() == 3)
						bits = "0" + bits;
					else if (bits.length() == 2)
						bits = "00" + bits;
					else if (bits.length() == 1)
						bits = "000" + bits;
					else
						return 1;
				}
				if (bits.substring(0, 1).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000008) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000008);
						UpsCommands.reportStatusBit(0x00000008, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(0, 1).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000008);
				}
				else
					return 1;
				if (bits.substring(1, 2).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000004) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000004);
						UpsCommands.reportStatusBit(0x00000004, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(1, 2).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000004);
				}
				else
					return 1;
				if (bits.substring(2, 3).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000002) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000002);
						UpsCommands.reportStatusBit(0x00000002, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(2, 3).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000002);
				}
				else
					return 1;
				if (bits.substring(3, 4).equals("1")) {
					if (BitUtil.testBit(statusBits, 0x00000001) == 0) {
						statusBits = BitUtil.setBit(statusBits, 0x00000001);
						UpsCommands.reportStatusBit(0x00000001, upsType, portIndex, bitIndex2 + 1);
					}
					alarmFlagA = 1;
				}
				else if (bits.substring(3, 4).equals("0")) {
					statusBits = BitUtil.clearBit(statusBits, 0x00000001);
				}
				else
					return 1;
				// second still marks the end of the status field, so this moves to the next field.
				// It is a five-character reading for 908, followed by a four-character reading for
				// 901 that is stored without the -1 test.
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 5)
					return 1;
				try {
					tmpFloat = new Float(tempStr).floatValue();
				} catch (Exception e) {
					tmpFloat = 0.0F;
				}
				value = (int) (tmpFloat * 10.0F);
				if (value != -1)
					UpsCommands.setValue(Monitor1.instance, 908, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 4)
					return 1;
				try {
					tmpFloat = new Float(tempStr).floatValue();
				} catch (Exception e) {
					tmpFloat = 0.0F;
				}
				UpsCommands.setValue(Monitor1.instance, 901, (int) (tmpFloat * 10.0F), "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				// Two single-digit fields are stored under 729 and 728. A non-digit in either
				// returns 1 instead of being skipped.
				if (tempStr.length() != 1)
					return 1;
				try {
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					return 1;
				}
				UpsCommands.setValue(Monitor1.instance, 729, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				second = data.indexOf(' ', first);
				if (second == -1)
					return 1;
				tempStr = data.substring(first, second);
				if (tempStr.length() != 1)
					return 1;
				try {
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					return 1;
				}
				UpsCommands.setValue(Monitor1.instance, 728, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				first = second + 1;
				// The last field is the single character before the reply's final one; it goes to
				// 712 for this unit, and 701 is written after it.
				tempStr = data.substring(first, data.length() - 1);
				if (tempStr.length() != 1)
					return 1;
				try {
					value = Integer.parseInt(tempStr);
				} catch (Exception e) {
					return 1;
				}
				UpsCommands.setValue(Monitor1.instance, 712, value, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				UpsCommands.setValue(Monitor1.instance, 701, statusBits, "", -1L, portIndex, bitIndex2 + 1, -1, 0);
				break;
			}
			return 1;
		}
		// Index 141 reply: 9 characters, made of '(' and two three-digit numbers separated by a
		// space, plus a final character. For "(045 120", port setting 2227 becomes 45 and 2226
		// becomes 120.
		case 141: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 9)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			int second = data.indexOf(' ', 1);
			if (second == -1)
				return 1;
			String tempStr = data.substring(1, second);
			if (tempStr.length() != 3)
				return 1;
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2227, ret, "", portIndex, 0);
			int first = second + 1;
			tempStr = data.substring(first, data.length() - 1);
			if (tempStr.length() != 3)
				return 1;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2226, ret, "", portIndex, 0);
			break;
		}
		// Index 142 reply: 3 characters, a single digit after '(' stored as port setting 2220.
		case 142: {
			if (data.toUpperCase().indexOf("PADA") >= 0) {
				faultCode = 1;
				UpsCommands.setValue(Monitor1.instance, 712, 1, "", -1L, portIndex, 0, -1, 0);
				return 0;
			}
			if (data.length() != 3)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 2);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2220, ret, "", portIndex, 0);
			break;
		}
		// Index 143 reply: 33 characters. Character 1 is a key and characters 3 to 31 are its
		// 29-character text; the pair is merged into the string list kept under 725.
		case 143: {
			if (data.length() != 33)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			// Replace the "<key>:" entry in the stored list, or append it
			String srckey = data.substring(1, 2) + ":";
			// Each entry is key + ':' + 29 characters + ';', 32 characters in all. That is why the
			// old entry is cut out as the 32 characters starting at the match.
			srckey = srckey + data.substring(3, data.length() - 1);
			srckey = srckey + ";";
			String temprec = UpsCommands.getStringValue(Monitor1.instance, 725, portIndex, 0, -1, 0);
			int matchPos = temprec.indexOf(data.substring(1, 2) + ":");
			if (temprec != null && !temprec.equals("") && matchPos != -1) {
				String tempStr = temprec.substring(0, matchPos);
				tempStr += srckey;
				// Text after the replaced entry is kept only if there is any. For a list with
				// entries A then B, replacing B keeps A in front and appends nothing; replacing A
				// keeps B after the new entry.
				if (matchPos + 32 < temprec.length()) {
					tempStr += temprec.substring(matchPos + 32, temprec.length());
				}
				temprec = tempStr;
			}
			else {
				temprec += srckey;
			}
			UpsCommands.setValue(Monitor1.instance, 725, -1, temprec, -1L, portIndex, upsIndex, -1, 0);
			break;
		}
		// Index 147 reply: 4 characters. The two digits after '(' are stored as setting 2206 times
		// one hundred, so "12" gives 1200.
		case 147: {
			if (data.length() != 4)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2206, ret * 100, "", portIndex, 0);
			break;
		}
		// Index 148 reply: a four-digit number stored as setting 2213.
		case 148: {
			if (data.length() != 6)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 5);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2213, ret, "", portIndex, 0);
			break;
		}
		// Index 149 reply: a three-digit number stored as setting 2214.
		case 149: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2214, ret, "", portIndex, 0);
			break;
		}
		// Index 150 reply: two digits stored as setting 2215.
		case 150: {
			if (data.length() != 4)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2215, ret, "", portIndex, 0);
			break;
		}
		// Index 151 reply: three digits times ten, stored as a value rather than a setting, under
		// 1007 for unit 1; "230" gives 2300.
		case 151: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.instance, 1007, ret * 10, "", -1L, portIndex, 1, -1, 0);
			break;
		}
		// Index 152 reply: the same three-digit layout and scaling, stored under 1008 for unit 1.
		case 152: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setValue(Monitor1.instance, 1008, ret * 10, "", -1L, portIndex, 1, -1, 0);
			break;
		}
		// Index 153 reply: a five-character decimal rounded to the nearest whole number by adding
		// 0.5 before the cast, stored as setting 2216. For example, "049.6" gives 50.
		case 153: {
			if (data.length() != 7)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 6);
			int ret;
			try {
				ret = (int) (Float.valueOf(tempStr).floatValue() + 0.5);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2216, ret, "", portIndex, 0);
			break;
		}
		// Index 154 reply: three digits stored as setting 2217.
		case 154: {
			if (data.length() != 5)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 4);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2217, ret, "", portIndex, 0);
			break;
		}
		// Index 155 reply: a single digit stored as setting 2218.
		case 155: {
			if (data.length() != 3)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 2);
			int ret;
			try {
				ret = Integer.parseInt(tempStr);
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1)
				UpsCommands.setSetting(Monitor1.instance, 2218, ret, "", portIndex, 0);
			break;
		}
		// Index 156 reply: 6 characters, made of a two-digit hex device address at 1 to 2 and a
		// single digit at 4, stored as device setting 2219.
		case 156: {
			if (data.length() != 6)
				returnDataError = 1;
			else if (data.charAt(0) != '(')
				returnDataError = 1;
			if (returnDataError == 1) {
				resendCommand();
				return 1;
			}
			String tempStr = data.substring(1, 3);
			int tmpAddress = 0;
			int ret;
			try {
				// If either parse fails, ret is -1 and nothing is stored.
				tmpAddress = Integer.parseInt(tempStr, 16);
				ret = Integer.parseInt(data.substring(4, 5));
			} catch (Exception e) {
				ret = -1;
			}
			if (ret != -1) {
				// Address 0xFF is stored under 0, any other address under address + 1
				if (tmpAddress == 0xFF) {
					// Address 0xFF is filed under device 0, while every other address is shifted
					// up by one: 0x00 goes under device 1 and 0x0A under device 11.
					UpsCommands.setDeviceSetting(Monitor1.instance, 2219, portIndex, ret, 0L, 0);
					break;
				}
				UpsCommands.setDeviceSetting(Monitor1.instance, 2219, portIndex, ret, (long) (tmpAddress + 1), 0);
			}
			break;
		}
		default:
			// Any other index is handed to parseFrame together with the error flag found so far,
			// and parseFrame's answer becomes the result.
			returnDataError = parseFrame(index, data, returnDataError);
			break;
		}
		// returnDataError as left by the initial screening and by the case that ran; the "PADA"
		// paths and the early failures have already returned 0 or 1 directly.
		return returnDataError;
	}
}

/*
 * Turns text replies from a serial device into stored values and picks the next command to send in
 * a repeating poll cycle. parseResponse takes a command index, the reply frame and its data text.
 * For most commands it needs "ACK" in the data, cuts a field from the frame at fixed offsets,
 * checks its range and stores it through RemainingTimeSupport under a numeric id for portIndex.
 * selectCommand walks a command table for upsType 8 or 17. Its cursors cmdIndex, byteIndex,
 * bitIndex and upsIndex persist between calls, so each call resumes the scan where the last one
 * stopped, and parseResponse reads upsIndex when storing per-unit values.
 */
package unnamed;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * Holds the poll cursors and acknowledgement flags for one port, identified by portIndex.
 */
public class SerialFrameReader extends Thread implements SerialPortEventListener {

	public boolean active = false;

	int busy = 0;

	int portIndex = 0;

	int bitIndex = 0;

	int byteIndex = 0;

	int counter = 0;

	int upsType = 0;

	/**
	 * Position in the current command table; kept across calls and wrapped back to 0 by
	 * selectCommand when it runs past the last entry.
	 */
	int cmdIndex = 0;

	/**
	 * Unit address picked by the per-unit scan, ((byteIndex - 1) << 4) + bitIndex, so 1..128 while
	 * a unit is selected and 0 after any reset.
	 */
	public int upsIndex = 0;

	/**
	 * One 16-bit mask per group, read with index byteIndex - 1 and bit bitIndex - 1; a unit is
	 * picked only if its bit is set here as well as in the id-731 value for its group.
	 */
	private int[] bitBuffer = new int[8]; /* 128 coded output bits */

	/**
	 * Only element 0 is ever read, as the command sent on the bypass path or when no group is
	 * enabled for upsType 8.
	 */
	private static int[] idleSequence;

	/**
	 * Command table for upsType 8, indexed by cmdIndex in the range 0..4.
	 */
	private static int[] bypassCodes;

	private static int[] chargerCodes;

	/**
	 * Command table for upsType 17, indexed by cmdIndex in the range 0..5; chargerCodes[0] plays
	 * the idle role for this type.
	 */
	private static int[] faultCodes;

	/**
	 * Cleared, along with counter, when commands 64, 65 and 71 to 74 are acknowledged.
	 */
	boolean waitingForAck = false;

	/**
	 * Returns 1 only when a field was parsed, passed its range check and was stored, or for 117
	 * and 118 on a bare ACK; otherwise it returns 0. Fields are always cut from frame, while the
	 * ACK or length test is always made on tmpData. A frame shorter than a case's offsets makes
	 * substring throw, and that exception reaches the caller.
	 */
	final int parseResponse(String frame, int tmpIndex, String tmpData)
			throws NullPointerException, ArrayIndexOutOfBoundsException {
		String tmpString;
		int tmpInt;
		float tmpFloat;
		int tmpFloat2;
		int tmpInt2;
		String s1;

		// Null data, or data no longer than the terminator, carries no payload.
		if (tmpData == null) {
			return 0;
		}
		if (tmpData.length() <= EventText.terminator.length()) {
			return 0;
		}

		// an echo of the command text itself is not a response
		if ((s1 = new StringBuilder(String.valueOf(EventText.texts[tmpIndex])).append(EventText.terminator).toString()).equals(tmpData))
			return 0;
		// Parse failures set -1, and almost every range check rejects it, so a bad field normally
		// yields 0 without storing anything.
		switch (tmpIndex) {
		case 62:
		{
			if (tmpData.indexOf("ACK") != -1) {
				// Example: with "60" at positions 2..3, 60 is stored under id 2215. Only 50 or 60
				// are accepted.
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				// Both fields must be valid: a 0/1 flag at position 2 and two hex digits at 4..5.
				// Hex 00..17 is stored as 1..24 (e.g. "0A" gives 10, stored as 11), and FF is
				// stored as 0, so the two cases never collide.
				if (tmpInt == 50 || tmpInt == 60) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2215, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		// An unparsable field falls back to 54, which becomes 540 and is inside 420..580, so it is
		// stored and the method returns 1. With "53.5", rint(535.0) stores 535.
		case 63:
		{
			if (tmpData.indexOf("ACK") == -1)
				return 0;
			// Like case 69 but offset by 28: hex 00..17 is stored as 28..51 (e.g. "17" = 23 gives
			// 51). FF stores 0 and then every value from 28 to 51 for the same flag.
			tmpString = frame.substring(2, 5);

			try {
				tmpInt = Integer.parseInt(tmpString);
			} catch (Exception E) {
				tmpInt = -1;
			}
			if (tmpInt == 110 || tmpInt == 115 || tmpInt == 120 || tmpInt == 208 || tmpInt == 210 || tmpInt == 220 || tmpInt == 230
					|| tmpInt == 240) {
				RemainingTimeSupport.setValue(Monitor1.instance, 2214, tmpInt, "", portIndex, 0);
				return 1;
			}
			return 0;
		}

		case 64:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		// The field width depends on the sign. When the frame contains "+0", only position 4 is
		// read, so "+05" gives 5. When it contains "+", positions 3..4 are read, so "+15" gives
		// 15. Otherwise positions 2..4 are read, which lets parseInt take a leading minus as in
		// "-15". The result must lie in -20..20.
		case 65:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 66:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 8);

				try {
					tmpInt = (int) (new Float(tmpString)).floatValue();
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt <= 46 && tmpInt >= 36) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2216, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 67:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 50 && tmpInt <= 100) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2217, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 68:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2218, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 69:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				tmpString = frame.substring(4, 6);

				try {
					tmpInt2 = Integer.parseInt(tmpString, 16);
				} catch (Exception E) {
					tmpInt2 = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					if (tmpInt2 >= 0 && tmpInt2 <= 23) {
						tmpInt2++;
						RemainingTimeSupport.setIndexedValue(Monitor1.instance, 2219, portIndex, tmpInt, (long) tmpInt2, 0);
						return 1;
					}
					if (tmpInt2 == 255) {
						RemainingTimeSupport.setIndexedValue(Monitor1.instance, 2219, portIndex, tmpInt, 0L, 0);
						return 1;
					}
				}
			}
			return 0;
		}

		case 70:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2220, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 71:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 72:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 73:
		{
			if (tmpData.indexOf("ACK") != -1) {
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 74:
		{
			if (tmpData.indexOf("ACK") != -1)
			{
				waitingForAck = false;
				counter = 0;
			}
			return 0;
		}

		case 75:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 0 && tmpInt <= 9999) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2213, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 77:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 7);

				try {
					tmpFloat = Float.valueOf(tmpString).floatValue();
				} catch (Exception E) {
					tmpFloat = 54F;
				}
				tmpFloat2 = (int) Math.rint(tmpFloat * 10F);
				if (tmpFloat2 >= 420 && tmpFloat2 <= 580) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2221, tmpFloat2, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 79:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 5);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt <= 59) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2222, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 78:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 10 && tmpInt <= 110) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2223, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 80:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(3, 6);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 0 && tmpInt <= 999) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2224, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 81:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				tmpString = frame.substring(4, 6);

				try {
					tmpInt2 = Integer.parseInt(tmpString, 16);
				} catch (Exception E) {
					tmpInt2 = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					if (tmpInt2 >= 0 && tmpInt2 <= 23) {
						tmpInt2 += 28;
						RemainingTimeSupport.setIndexedValue(Monitor1.instance, 2225, portIndex, tmpInt, (long) tmpInt2, 0);
						return 1;
					}
					if (tmpInt2 == 255) {
						RemainingTimeSupport.setIndexedValue(Monitor1.instance, 2225, portIndex, tmpInt, 0L, 0);
						for (int i = 0; i < 24; i++) {
							RemainingTimeSupport.setIndexedValue(Monitor1.instance, 2225, portIndex, tmpInt, (long) (i + 28), 0);
						}

						return 1;
					}
				}
			}
			return 0;
		}

		case 85:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2226, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 86:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 0 || tmpInt == 1) {
					RemainingTimeSupport.setValue(Monitor1.instance, 2227, tmpInt, "", portIndex, 0);
					return 1;
				}
			}
			return 0;
		}

		case 95:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(1, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (ValidCodes.codes.contains(tmpInt)) {
					RemainingTimeSupport.setUnitValue(Monitor1.instance, 504, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 104:
		{
			if (tmpData.length() == 7) {
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 60) {
					RemainingTimeSupport.setUnitValue(Monitor1.instance, 763, tmpInt * 10, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 103:
		{
			if (tmpData.length() == 7) {
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt == 50) {
					RemainingTimeSupport.setUnitValue(Monitor1.instance, 763, tmpInt * 10, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 105:
		{
			if (tmpData.indexOf("ACK") != -1) {
				if (frame.indexOf("+0") != -1)
					tmpString = frame.substring(4, 5);
				else if (frame.indexOf("+") != -1)
					tmpString = frame.substring(3, 5);
				else
					tmpString = frame.substring(2, 5);
				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (NumberFormatException E) {
					tmpInt = -1;
				}
				if (tmpInt >= -20 && tmpInt <= 20) {
					RemainingTimeSupport.setUnitValue(Monitor1.instance, 757, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 108:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 4);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt >= 12 && tmpInt <= 24) {
					RemainingTimeSupport.setUnitValue(Monitor1.instance, 761, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 110:
		{
			if (tmpData.indexOf("ACK") != -1) {
				tmpString = frame.substring(2, 3);

				try {
					tmpInt = Integer.parseInt(tmpString);
				} catch (Exception E) {
					tmpInt = -1;
				}
				if (tmpInt > 0 && tmpInt <= 8) {
					RemainingTimeSupport.setUnitValue(Monitor1.instance, 760, tmpInt, "", -1L, portIndex, upsIndex, -1, 0);
					return 1;
				}
			}
			return 0;
		}

		case 117:
		{
			// 117 and 118 only confirm an ACK and store nothing.
			if (tmpData.indexOf("ACK") != -1)
				return 1;
			else
				return 0;
		}

		case 118:
		{
			if (tmpData.indexOf("ACK") != -1)
				return 1;
			else
				return 0;
		}
		}
		// Reached for indices without a case, such as 76 or 82.
		return 0;
	}

	/**
	 * Returns the command code to send next, or -1 when this call only moved the cursor to the
	 * next table step, or when upsType is neither 8 nor 17. Status value 701 for the port decides
	 * whether the bypass path is taken.
	 */
	private int selectCommand() {
		int cclReturn = -1;
		int bypass = 0;
		int tmpInt = RemainingTimeSupport.getIndexedValue(Monitor1.instance, 701, portIndex, 0, -1, 0);
		switch (upsType) {
		case 8:
		{
			// When testMask(701 value, 16) returns 1, every cursor is reset and the idle command
			// is returned on every call until that changes. Otherwise cmdIndex is wrapped to 0
			// once it reaches 5.
			if (AppDirectory.testMask(tmpInt, 16) == 1) {
				bypass = 1;
				cmdIndex = 0;
			} else {
				bypass = 0;
				if (cmdIndex < 0 || cmdIndex >= 5)
					cmdIndex = 0;
			}
			if (bypass == 1) {
				cmdIndex = 0;
				bitIndex = 0;
				byteIndex = 0;
				upsIndex = 0;
				cclReturn = idleSequence[cmdIndex];
			} else {
				// Code 20 is sent once, and the table moves on.
				if (bypassCodes[cmdIndex] == 20) {
					cclReturn = bypassCodes[cmdIndex];
					cmdIndex++;
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (bypassCodes[cmdIndex] == 38) {
					// Builds a group mask from the low 8 bits of value 726 and clears each group
					// whose 731 value is 0. Example: 726 = 0x05 with group 0 empty leaves 0x04, so
					// 38 is sent and cmdIndex advances. If no group is left, the cycle restarts at
					// entry 0.
					int tmpInt2 = RemainingTimeSupport.getValue(Monitor1.instance, 726, portIndex, 0);
					int tmpInt5 = tmpInt2 & 0xff;
					for (int i1 = 0; i1 < 8; i1++) {
						int tmpInt7 = RemainingTimeSupport.getIndexedValue(Monitor1.instance, 731, portIndex, i1, -1, 0);
						if (tmpInt7 == 0)
							tmpInt5 = tmpInt5 & ~(1 << i1);
					}

					if (tmpInt5 == 0) {
						cmdIndex = 0;
						cclReturn = bypassCodes[cmdIndex];
					} else {
						cclReturn = bypassCodes[cmdIndex];
						cmdIndex++;
					}
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (bypassCodes[cmdIndex] == 37) {
					cclReturn = bypassCodes[cmdIndex];
					int tmpInt1 = RemainingTimeSupport.getValue(Monitor1.instance, 726, portIndex, 0);
					if (tmpInt1 == 0) {
						cmdIndex = 0;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = idleSequence[cmdIndex];
					} else {
						// byteIndex starts at 0 here because the loop increments it before
						// testing.
						if (byteIndex < 0 || byteIndex > 8)
							byteIndex = 0;
						do {
							if (byteIndex > 8)
								break;
							byteIndex++;
							int tmpInt3 = 1 << byteIndex - 1;
							if (AppDirectory.testMask(tmpInt1, tmpInt3) == 1)
								break;
						} while (true);
						if (byteIndex == 9) {
							cmdIndex++;
							bitIndex = 0;
							byteIndex = 0;
							upsIndex = 0;
							cclReturn = -1;
						}
					}
				} else if (bypassCodes[cmdIndex] == 21 || bypassCodes[cmdIndex] == 22) {
					cclReturn = bypassCodes[cmdIndex];
					int tmpInt1 = RemainingTimeSupport.getValue(Monitor1.instance, 726, portIndex, 0);
					// byteIndex is 1-based here, so 0 or anything past 8 starts the scan at group
					// 1.
					if (byteIndex <= 0 || byteIndex > 8)
						byteIndex = 1;
					// scan the 16 bits of each enabled byte for the next selected unit
					do {
						if (byteIndex > 8)
							break;
						bitIndex++;
						if (bitIndex > 16) {
							byteIndex++;
							bitIndex = 0;
						} else {
							int tmpInt3 = 1 << byteIndex - 1;
							if (AppDirectory.testMask(tmpInt1, tmpInt3) != 1) {
								byteIndex++;
								bitIndex = 0;
							} else {
								int tmpInt6 = RemainingTimeSupport.getIndexedValue(Monitor1.instance, 731, portIndex, byteIndex - 1,
										-1, 0);
								tmpInt3 = 1 << bitIndex - 1;
								if (AppDirectory.testMask(tmpInt6, tmpInt3) == 1
										&& (bitBuffer[byteIndex - 1] & (1 << bitIndex - 1)) != 0) {
									upsIndex = ((byteIndex - 1) << 4) + bitIndex;
									break;
								}
							}
						}
					} while (true);
					// Every group has been scanned, so the table moves to its next entry and this
					// call sends nothing.
					if (byteIndex == 9) {
						cmdIndex++;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = -1;
					}
				}
			}
			break;
		}
		// Mirrors case 8 over faultCodes, with chargerCodes[0] as the idle command. Codes 82/83
		// take the group-mask role, 37 steps through groups, and 84/22 scan units.
		case 17:
			if (AppDirectory.testMask(tmpInt, 16) == 1) {
				bypass = 1;
				cmdIndex = 0;
			} else {
				bypass = 0;
				// This table has six entries, so the wrap happens at 6.
				if (cmdIndex < 0 || cmdIndex >= 6)
					cmdIndex = 0;
			}
			if (bypass == 1) {
				cmdIndex = 0;
				bitIndex = 0;
				byteIndex = 0;
				upsIndex = 0;
				cclReturn = chargerCodes[cmdIndex];
			} else {
				if (faultCodes[cmdIndex] == 20) {
					cclReturn = faultCodes[cmdIndex];
					cmdIndex++;
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (faultCodes[cmdIndex] == 82 || faultCodes[cmdIndex] == 83) {
					int tmpInt2 = RemainingTimeSupport.getValue(Monitor1.instance, 726, portIndex, 0);
					int tmpInt5 = tmpInt2 & 0xff;

					for (int i1 = 0; i1 < 8; i1++) {
						int tmpInt7 = RemainingTimeSupport.getIndexedValue(Monitor1.instance, 731, portIndex, i1, -1, 0);
						if (tmpInt7 == 0)
							tmpInt5 = tmpInt5 & ~(1 << i1);
					}

					if (tmpInt5 == 0) {
						cmdIndex = 0;
						cclReturn = faultCodes[cmdIndex];
					} else {
						cclReturn = faultCodes[cmdIndex];
						cmdIndex++;
					}
					bitIndex = 0;
					byteIndex = 0;
					upsIndex = 0;
				} else if (faultCodes[cmdIndex] == 37) {
					cclReturn = faultCodes[cmdIndex];
					int tmpInt1 = RemainingTimeSupport.getValue(Monitor1.instance, 726, portIndex, 0);
					if (tmpInt1 == 0) {
						cmdIndex = 0;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = chargerCodes[cmdIndex];
					} else {
						if (byteIndex < 0 || byteIndex > 8)
							byteIndex = 0;
						do {
							if (byteIndex > 8)
								break;
							byteIndex++;
							int tmpInt3 = 1 << byteIndex - 1;
							if (AppDirectory.testMask(tmpInt1, tmpInt3) == 1)
								break;
						} while (true);
						if (byteIndex == 9) {
							cmdIndex++;
							bitIndex = 0;
							byteIndex = 0;
							upsIndex = 0;
							cclReturn = -1;
						}
					}
				} else if (faultCodes[cmdIndex] == 84 || faultCodes[cmdIndex] == 22) {
					cclReturn = faultCodes[cmdIndex];
					int tmpInt1 = RemainingTimeSupport.getValue(Monitor1.instance, 726, portIndex, 0);
					if (byteIndex <= 0 || byteIndex > 8)
						byteIndex = 1;

					do {
						if (byteIndex > 8)
							break;
						bitIndex++;
						if (bitIndex > 16) {
							byteIndex++;
							bitIndex = 0;
						} else {
							int tmpInt3 = 1 << byteIndex - 1;
							if (AppDirectory.testMask(tmpInt1, tmpInt3) != 1) {
								byteIndex++;
								bitIndex = 0;
							} else {
								int tmpInt6 = RemainingTimeSupport.getIndexedValue(Monitor1.instance, 731, portIndex, byteIndex - 1,
										-1, 0);
								tmpInt3 = 1 << bitIndex - 1;
								if (AppDirectory.testMask(tmpInt6, tmpInt3) == 1
										&& (bitBuffer[byteIndex - 1] & (1 << bitIndex - 1)) != 0) {
									upsIndex = ((byteIndex - 1) << 4) + bitIndex;
									break;
								}
							}
						}
					} while (true);
					if (byteIndex == 9) {
						cmdIndex++;
						bitIndex = 0;
						byteIndex = 0;
						upsIndex = 0;
						cclReturn = -1;
					}
				}
			}
			break;
		default:
			break;
		}
		// -1 tells the caller that no command is due on this call.
		return cclReturn;
	}

}

/*
 * Runs one polling cycle of a UPS over a serial line and keeps the state that carries from one
 * cycle to the next in fields. pollUps first checks the output and, when errorCount is 1, takes a
 * reconnect branch that writes status values and returns without sending anything. Otherwise it
 * picks a command code, from a pending bit command, then the commandQueue ring, then
 * nextIdleCommand or nextCommand. It then builds the text to send according to upsType, from
 * CommandTable or from the string stored under 119 in DataTable, and takes pollInterval and
 * commandFlags from CommandTable for that code. It sends the text with sendRawCommand and parses
 * the reply when commandFlags is 0; upsType 3 instead reads modem line signals and raises or
 * clears alarms in a copy of entry 701.
 */
package unnamed;
import java.io.OutputStream;
import java.util.Vector;
import javax.comm.SerialPort;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

/**
 * Fields hold per-port polling state that pollUps reads and changes on every call, so counters
 * such as idleCounter, cmdIndex and the alarm counters count across cycles rather than within one.
 */
public class UpsSerialThread extends Thread implements SerialPortEventListener {

    private boolean running = true;

    /**
     * Counts reconnect cycles in which upsType or state is still 0 on portIndex 4; once it passes
     * 3 while state is 0, 16 is written to entry 701.
     */
    private int pollCount = 0;
	/**
	 * Set true while the portIndex 4 reconnect keeps errorCount at 1, and set false once state
	 * reaches 1.
	 */
	public boolean active = false;

	/**
	 * Text sent in the current cycle; null means no command was built, and the send step is then
	 * skipped.
	 */
	String lastCommand;
	/**
	 * Replaced with CommandTable.intervals[commandCode] whenever a command code in range 0..204 is
	 * handled.
	 */
	int pollInterval = 200;

	private SerialPort serialPort;
	private OutputStream outputStream;

	/**
	 * Reply returned by sendRawCommand and passed to the parsers; it is cleared to "" at the end
	 * of every cycle.
	 */
	String address;
	int byteCount = 0;
	int commandCount = 0;
	int busy = 0;
	/**
	 * A value of exactly 1 sends the next pollUps call into the reconnect branch instead of
	 * polling.
	 */
	public int errorCount = 0;
	public int state = 0;
	private int sequence = 0;
	private String chunk;

	/**
	 * Value 4 selects the extra state checks and the upsIndex choice in the reconnect branch.
	 */
	int portIndex = 0;

	/**
	 * Argument index formatted into commands 21, 22, 84, 184 and 185, and the base for recordIndex
	 * in types 14 and 25.
	 */
	int bitIndex2 = 0;
	int byteIndex = 0;

	/**
	 * Counts polling cycles; the port reopen happens when it passes 100, and it is then reset to
	 * 0.
	 */
	private int idleCounter = 0;

	/**
	 * Read position in commandQueue; while it is 0 the queue is not consulted at all.
	 */
	private int cmdIndex = 0;
	/**
	 * Read only through cmdIndex, which is advanced before each read and wraps at 120.
	 */
	private int[] commandQueue = new int[128];

	int upsType = 0;
	int commandCode = 0;

	/**
	 * Used by upsType 3 as a count of consecutive cycles where isCtsLost is true, capped at 3.
	 */
	private int lineVoltage = 0;
	/**
	 * Used by upsType 3 as a count of consecutive cycles where isCarrierLost is true, capped at 3.
	 */
	private int alarmCount = 0;

	public int upsIndex = 0;

    /**
     * Reset to 0 whenever the command comes from nextIdleCommand or nextCommand; a value of 1
     * makes codes 55 to 57 and 140 send the stored string instead of a built one.
     */
    private int alarmCode = 0;

	/**
	 * Working copy of entry 701 for upsType 3; bits are set and cleared here and then written back
	 * in one step.
	 */
	int statusBits = 0;
	/**
	 * Taken from CommandTable.flags for the current command; any nonzero value skips reply parsing
	 * after the send.
	 */
	int commandFlags = 0;
	boolean waitingForAck = false;

	private Vector pendingCommands = new Vector();

    private Vector commandQueue2 = new Vector();

    /**
     * When it is 1, upsType 3 pulses DTR and resets it to 0.
     */
    private int receivedCount;

    /**************************************************************************/

	void pollUps() {

		// Offset derived from bitIndex2 for codes 55 to 60 and 140 in types 14 and 25; other codes
		// leave it at 0.
		int recordIndex = 0;

		// Nothing is sent or checked in a cycle where isOutputMissing reports true.
		if (isOutputMissing() == true)
			return;

		// Every path through this block returns, so a reconnect cycle never sends a command.
		if (errorCount == 1) {

			// connect() runs before errorCount is cleared; only the portIndex 4 checks below can
			// set it back to 1 for another reconnect cycle.
			connect();
			errorCount = 0;

			if (portIndex == 4) {

				// Keeping errorCount at 1 brings the next call back here until both upsType and
				// state are nonzero.
				if (this.upsType == 0 || this.state == 0) {

					pollCount++;

					errorCount = 1;
					active = true;

				}


				// pollCount goes 1, 2, 3, 4 on successive cycles with state 0, so 16 is first
				// written on the fourth such cycle.
				if (pollCount > 3 && this.state == 0) {

					DataTable.setValue(Monitor1.equipmentType, 701, 16, "", -1, portIndex, upsIndex, -1, 0);
				}

				else if (this.state == 1) {

					// Once state is 1 the retry stops: 0 is written to 701 and both errorCount and
					// active are cleared.
					DataTable.setValue(Monitor1.equipmentType, 701, 0, "", -1, portIndex, upsIndex, -1, 0);
					errorCount = 0;
					active = false;

				}

			}

			// Entries 705 and 706 are zeroed under upsIndex for portIndex 4 with any upsType other
			// than 8, 6, 17, 25 and 14; every other case writes them under index 0.
			if ((portIndex == 4 && this.upsType != 8 && this.upsType != 6 && this.upsType != 17 && this.upsType != 25 && this.upsType != 14))
			{
				DataTable.setValue(Monitor1.equipmentType, 705, 0, "", -1, portIndex,upsIndex, -1, 0);
				DataTable.setValue(Monitor1.equipmentType, 706, 0, "", -1, portIndex,upsIndex, -1, 0);

				return;

			} else {
				DataTable.setValue(Monitor1.equipmentType, 705, 0, "", -1, portIndex,0, -1, 0);
				DataTable.setValue(Monitor1.equipmentType, 706, 0, "", -1, portIndex,0, -1, 0);

				return;
			}

		}

		{

			// reopen the port at 2400 baud after every 100 idle polls
			idleCounter++;

			// The counter reaches 101 before this fires, so the reopen happens every 101 cycles
			// and the counter restarts at 0.
			if (idleCounter > 100) {

				idleCounter = 0;

                // For any other equipmentType the counter is still reset, but the port is left as
                // it is.
                if (Monitor1.equipmentType == 21) {

					closePort();

					try {

						// An interrupt during the pause is swallowed, and setBaudRate still runs.
						Thread.sleep(200);

					} catch (InterruptedException ie) {}

					setBaudRate(2400);
				}
			}

				// Cleared first so a case that builds nothing leaves it null and the send is
				// skipped.
				lastCommand = null;
				// -1 marks no command chosen yet; every source below is tried only while it is
				// still -1.
				int cmd = -1;

                // a pending bit command goes first, then the queued commands
                if ((cmd = nextBitCommand()) == -1 && cmdIndex != 0) {
                    // The index moves before the read, so with cmdIndex 5 this reads
                    // commandQueue[6].
                    cmdIndex++;

                    // At 120 the index goes back to 0 and commandQueue[0] is read; with cmdIndex
                    // then 0, the next cycles no longer read the queue.
                    if (cmdIndex >= 120 || cmdIndex < 0) { cmdIndex = 0; }
					cmd = commandQueue[cmdIndex];
				}

				// Types 8 and 17 draw from nextIdleCommand and all others from nextCommand;
				// alarmCode is cleared because the command did not come from the bit or queue
				// path.
				if (cmd == -1) {

                    if (upsType == 8 || upsType == 17) {
						cmd = nextIdleCommand();

					} else {
						cmd = nextCommand();
					}

					alarmCode = 0;

				}

				// The same selection is tried once more; if it still gives -1, commandCode stays
				// -1 and the range checks below build no command.
				if (cmd == -1) {

                    if (upsType == 8 || upsType == 17) {
						cmd = nextIdleCommand();

					} else {
						cmd = nextCommand();
					}

					alarmCode = 0;
				}

                // commandCode is used by the builders below and passed to sendRawCommand and the
                // parsers.
                commandCode = cmd;

                // Each case builds lastCommand in the form its UPS family expects; default covers
                // every upsType not listed.
                switch (upsType) {

                    // This type sends no text: lastCommand stays null and the modem line signals
                    // are read instead.
                    case 3:

                        lastCommand = null;

						// Reading the stored value first keeps bits set in earlier cycles, so each
						// alarm is raised or cleared only on a change.
						statusBits = DataTable.getIntValue(Monitor1.equipmentType,701,this.portIndex,this.upsIndex,-1,0);

						// When checkLineSignals fails, control goes to the else branch, which
						// raises alarm 16 instead of checking CTS and carrier.
						if (checkLineSignals()) {

							if (errorCount != 1) {

								// Bit 16 and its alarm are cleared once the signals are readable
								// again.
								if (BitUtil.testBit(statusBits, 16) == 1) {
									statusBits = BitUtil.clearBit(statusBits, 16);
									DataTable.clearAlarm(16, upsType, this.portIndex, this.upsIndex);
								}

								updatePortState(this.portIndex, this.upsIndex);

							}

							if (receivedCount == 1) {
								pulseDtr();
								receivedCount = 0;
							}

							// The alarm needs three bad cycles in a row: the counter goes 1, 2, 3
							// and bit 32 is set on the third; after that it stays at 3 and the set
							// bit stops a repeat.
							if (isCtsLost()) {

								lineVoltage++;

								if (lineVoltage > 3) {
									lineVoltage = 3;
								}

								if (BitUtil.testBit(statusBits, 32) == 0 && lineVoltage >= 3)	{
									statusBits = BitUtil.setBit(statusBits, 32);
									// This alarm is raised and cleared with upsIndex 0, not
									// this.upsIndex.
									DataTable.raiseAlarm(32, upsType, this.portIndex, 0);
								}

							} else {

								// One good cycle resets the count, so a later loss again needs
								// three cycles.
								lineVoltage = 0;

								if (BitUtil.testBit(statusBits, 32) == 1) {
									statusBits = BitUtil.clearBit(statusBits, 32);
									DataTable.clearAlarm(32,upsType,this.portIndex,0);
								}
							}

							// Same three-cycle rule as CTS, for bit 2: on the third bad cycle it
							// logs 1, writes 1 to entry 138 and notifies 4; on recovery it logs
							// 405.
							if (isCarrierLost()) {

								alarmCount++;

								if (alarmCount > 3)	{
									alarmCount = 3;
								}

								if (BitUtil.testBit(statusBits, 2) != 1 && alarmCount == 3) {

									statusBits = BitUtil.setBit(statusBits, 2);
									DataTable.logEvent(1, this.portIndex, this.upsIndex);
									DataTable.setValue(Monitor1.equipmentType, 138, 1, "", -1, this.portIndex, this.upsIndex, -1, 0);
									DataTable.notifyEvent(4,this.portIndex,this.upsIndex);
								}

							} else {

								alarmCount = 0;

								if (BitUtil.testBit(statusBits, 2) == 1) {

									statusBits = BitUtil.clearBit(statusBits, 2);
									DataTable.logEvent(405, this.portIndex, this.upsIndex);
								}
							}

							// Written back once after both checks, so the bit changes above take
							// effect together.
							DataTable.setValue(Monitor1.equipmentType,701,statusBits,"",-1,this.portIndex,this.upsIndex,-1,0);

						} else {

							// While errorCount is 1 this path does nothing.
							if (errorCount != 1) {

								handleCommandData("", this.portIndex, this.upsIndex);

								// The test uses the value read from 701 above; this path writes
								// nothing back to that entry.
								if (BitUtil.testBit(statusBits, 16) == 0)
									DataTable.raiseAlarm(16,upsType, this.portIndex, this.upsIndex);
							}

						}

                        break;

                    case 6:

                        // The range 0..204 guards every CommandTable array index below; -1 or a
                        // larger code builds no command.
                        if (commandCode >= 0 && commandCode < 205) {

                            int cmd1 = CommandTable.defaultInterval;
                            pollInterval = CommandTable.intervals[commandCode];
                            commandFlags = CommandTable.flags[commandCode];

                            // These codes send the stored string under 119 with index 0 plus the
                            // terminator, not the table text.
                            switch (commandCode) {

                                case 6:
                                case 8:

                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                {
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
                                }
                                break;

                                case 21:
                                case 22:
                                {
                                    String byte_;

                                    try {
                                        // bitIndex2 becomes the command argument in upper-case
                                        // hex.
                                        byte_ = Integer.toHexString(bitIndex2).toUpperCase();

                                    } catch (Exception e) {
                                        byte_ = "999";
                                    }

                                    // One hex digit is padded: bitIndex2 10 gives "A" and the
                                    // command ends ",0A"; 31 gives ",1F". Three or more digits,
                                    // including the eight of a negative value and the "999"
                                    // fallback, send the command with no argument.
                                    if (byte_.length() == 1) {

                                        lastCommand = CommandTable.commands[commandCode] + ",0";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

                                    } else if (byte_.length() == 2) {

                                        lastCommand = CommandTable.commands[commandCode] + ",";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

                                    } else {

                                        lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;

                                    }

                                }
                                break;

                                default:
                                {
                                    lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
                                }
                                break;

                            }

                        }
                        break;

                    case 8:
                    case 17:

                        if (commandCode >= 0 && commandCode < 205) {

                            int cmd1 = CommandTable.defaultInterval;
                            pollInterval = CommandTable.intervals[commandCode];
                            commandFlags = CommandTable.flags[commandCode];

                            switch (commandCode) {

								case 8:
								case 9:
								case 10:

									// Type 17 marks two pending entries, 82 and 83, and type 8
									// marks only 38, before the stored string is sent.
									if (this.upsType == 17) {

										DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 82, 0L, 0);
										DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 83, 0L, 0);

									} else {

										DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 38, 0L, 0);
									}

									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, 0, -1, 0) + CommandTable.terminator;

									break;

								case 6:
								case 11:
								case 12:
								case 13:

								case 14:
								case 15:
								case 16:
								case 17:

                                lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
									break;


								case 21:
								case 22:
								case 84:
								{
									String byte_;

									// Both numbers are decimal, and bitIndex2 is padded to two
									// digits: byteIndex 3 with bitIndex2 7 gives ",03,07", and
									// with 12 gives ",03,12". byteIndex always gets a leading 0,
									// whatever its width.
									if (bitIndex2 < 10) {
										byte_ = ",0" + String.valueOf(byteIndex);
										byte_ += ",0";
										byte_ += String.valueOf(bitIndex2);

									} else {
										byte_ = ",0" +  String.valueOf(byteIndex);
										byte_ += ",";
										byte_ += String.valueOf(bitIndex2);
									}

									lastCommand = CommandTable.commands[commandCode] + byte_;
									lastCommand += CommandTable.terminator;

								}
								break;

								// Only byteIndex is sent here, with the same leading 0.
								case 37:
								{
									String byte_;
									byte_ = ",0" + String.valueOf(byteIndex);
									lastCommand = CommandTable.commands[commandCode] + byte_;
									lastCommand += CommandTable.terminator;
								}
								break;

								default:
									lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;

									break;
                            }
                        }

						break;

                    case 25:
                    case 14:

                        if (commandCode >= 0 && commandCode < 205) {

                            // The offset is taken from bitIndex2 per code: with bitIndex2 30, code
                            // 56 gives 3 and code 57 gives 6; codes 55, 58 and 140 use bitIndex2
                            // as it is.
                            if (commandCode == 55 || commandCode == 58 || commandCode == 140) {
                                recordIndex = bitIndex2;

                            } else if (commandCode == 57 || commandCode == 60) {
                                recordIndex = bitIndex2 - 24;

                            } else if (commandCode == 56 || commandCode == 59) {
                                recordIndex = bitIndex2 - 27;
                            }

                            switch (commandCode) {

								case 15:
								case 61:
								case 62:
								case 63:
								case 64:
								case 65:
								case 66:
								case 67:
								case 68:
								case 69:
								case 70:
								case 71:
								case 72:
								case 73:
								case 74:
								case 75:
                                case 77:
								case 78:
								case 79:
								case 80:
								case 81:
								case 85:
								case 86:
								case 143:
								case 144:
								case 145:
								case 146:
								case 156:

                                {
									// All these codes send the stored string under 119; for type
									// 25, most of them also mark one pending entry, chosen by
									// code.
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
                                    
                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];

									if (upsType == 25) {

										if (commandCode == 15)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 147, 0L, 0);
										else if (commandCode == 75)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 148, 0L, 0);
										else if (commandCode == 63)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 149, 0L, 0);
										else if (commandCode == 62)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 150, 0L, 0);
										else if (commandCode == 64)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 151, 0L, 0);
										else if (commandCode == 65)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 152, 0L, 0);
										else if (commandCode == 66)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 153, 0L, 0);
										else if (commandCode == 67)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 154, 0L, 0);
										else if (commandCode == 68)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 155, 0L, 0);
										else if (commandCode == 144)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 141, 0L, 0);
										else if (commandCode == 145)
											DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 142, 0L, 0);
										else if (commandCode == 69)
                                        {
                                            // the two hex digits after the first comma are the inverter address
                                            int addr = -1;
                                            // If the stored text has ",1F" after its first comma,
                                            // addr is 31 and commands[156] + "1F" is queued as
                                            // code 156. With no comma, too few characters or
                                            // non-hex text, addr stays -1 and nothing is queued.
                                            int commaIndex = -1;
                                            if ((commaIndex = lastCommand.indexOf(",")) != -1) {
                                                try {
                                                    addr = Integer.parseInt(lastCommand.substring(commaIndex + 1, commaIndex + 3),16);
                                                }
                                                catch (Exception e){
                                                }
                                            }
                                            // The substring here is safe to repeat, because it
                                            // already parsed once inside the try above.
                                            if (addr >= 0 && addr <= 255) {
                                                String addy;
                                                addy = CommandTable.commands[156] + lastCommand.substring(commaIndex + 1,commaIndex + 3);
                                                DataTable.queueCommand(addy, 156,portIndex,0);
                                            }
                                        }

									}

                                    // This runs for both type 14 and type 25.
                                    if (commandCode == 146) {

                                        // the digit after "DS" is the dry contact address
                                        int contactAddress = 0;
                                        int commaIndex = 0;
                                        if ((commaIndex = lastCommand.indexOf("DS")) != -1) {
                                            try {
                                                contactAddress = Integer.parseInt(lastCommand.substring(commaIndex + 2, commaIndex + 3));
                                            } catch (Exception e) {
                                            }
                                        }

                                        if (contactAddress > 0 && contactAddress <= 5) {
                                            String ds = CommandTable.commands[143] + Integer.toString(contactAddress);
                                            DataTable.queueCommand(ds,143,portIndex,0);
                                        }

                                    }

                                }
								break;

								case 55:
								case 56:
								case 57:

								case 140:


								{

                                    // With alarmCode 1 the stored string is sent instead of a
                                    // built record request.
                                    if (alarmCode == 1) {
										lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, 0, -1, 0) + CommandTable.terminator;
                                    }
									else {

										String byte_;

										try {

											// recordIndex is in hex after an extra "0": code 57
											// with bitIndex2 26 gives recordIndex 2 and sends
											// commands[57] + "0,02". A bitIndex2 below the offset
											// gives a negative value whose eight hex digits send
											// no argument.
											byte_ = Integer.toHexString(recordIndex).toUpperCase();

										} catch (Exception e) {

											byte_ = "999";
										}

										if (byte_.length() == 1) {

                                            lastCommand = CommandTable.commands[commandCode] + "0";
											lastCommand = lastCommand + ",0";
											lastCommand= lastCommand + byte_;
											lastCommand += CommandTable.terminator;

										} else if (byte_.length() == 2) {

                                            lastCommand = CommandTable.commands[commandCode] + "0";
											lastCommand = lastCommand + ",";
											lastCommand = lastCommand + byte_;
											lastCommand += CommandTable.terminator;

										}
										else {

                                            lastCommand = CommandTable.commands[commandCode] +  CommandTable.terminator;
                                        }
									}

                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];

                                }
								break;

								// Same hex argument as above, but with no extra "0" after the
								// command and no alarmCode check.
								case 58:
								case 59:
								case 60:

								{

									String byte_;
									try {

										byte_ = Integer.toHexString(recordIndex).toUpperCase();

									} catch (Exception e) {

										byte_ = "999";
									}

									if (byte_.length() == 1) {

										lastCommand = CommandTable.commands[commandCode] + ",0";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else if (byte_.length() == 2) {

										lastCommand = CommandTable.commands[commandCode] + ",";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else {
										lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
                                        }

                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];

                                }
								break;

								default:
								{
									lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;

                                    int cmd1 = CommandTable.defaultInterval;
                                    pollInterval = CommandTable.intervals[commandCode];
                                    commandFlags = CommandTable.flags[commandCode];
								}
								break;
                            }
                        }
                        break;

                    default:

                        // Same range guard as the other types; interval and flags are set before
                        // any code-specific text.
                        if (commandCode >= 0 && commandCode < 205) {

                            int cmd1 = CommandTable.defaultInterval;
                            pollInterval = CommandTable.intervals[commandCode];
                            commandFlags = CommandTable.flags[commandCode];

                            switch (commandCode) {

								// These codes send the stored string under 119 with this.upsIndex,
								// not 0, and mark pending entry 5.
								case 6:
								case 7:
								case 16:
								case 17:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 5, upsIndex, 0);
								}
								break;

								case 8:
								case 9:
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:

								{
									// Code 8 also marks pending entries for types 26, 15 and 33;
									// other codes in this group only send the stored string.
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									if (commandCode == 8 && this.upsType==26) DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 2, upsIndex, 0);

                                    if (commandCode == 8 && (this.upsType==15 || this.upsType==33)) {
										DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 82, upsIndex, 0);
										DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 82, upsIndex, 0);
										DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 82, upsIndex, 0);
                                    }
									
                                }
								break;

								case 20:
								case 21:
								case 22:
								{
									String byte_;

									// The argument here comes from entry 2204 for this UPS, not
									// from bitIndex2, with the same hex padding and no-argument
									// fallback.
									int port = DataTable.getFieldValue(Monitor1.equipmentType, 2204, portIndex, 0, upsIndex);

									try {

										byte_ = Integer.toHexString(port).toUpperCase();

									} catch (Exception e) {
										byte_ = "999";
									}

									if (byte_.length() == 1) {

                                        lastCommand = CommandTable.commands[commandCode] + ",0";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else if (byte_.length() == 2) {

                                        lastCommand = CommandTable.commands[commandCode] + ",";
										lastCommand = lastCommand + byte_;
										lastCommand += CommandTable.terminator;

									} else {
                                        lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
									}

                                }
								break;

								// Codes 31 to 36 each send the stored string and mark their own
								// pending entry, for example 31 marks 24 and 35 marks 19.
								case 31:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 24, upsIndex, 0);
								}
								break;

								case 32:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0)  + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 25, upsIndex, 0);
								}
								break;

								case 33:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 26, upsIndex, 0);
								}
								break;

								case 34:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 27, upsIndex, 0);
								}
								break;

								case 35:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 19, upsIndex, 0);
								}
								break;

								case 36:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 28, upsIndex, 0);

								}
								break;

								// For 41 the entry marked is 40, and for 163 it is 162.
								case 41:
								case 43:
								case 45:
								case 47:
								case 52:
								case 54:
								case 163:
								case 165:
								case 167:
								case 169:
								case 171:
								case 173:
								case 175:
								case 177:
								case 179:
								case 181:
								case 191:
								case 193:
								case 199:
								case 201:
                                {
									// the pending flag goes on the preceding command index
									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, commandCode - 1, upsIndex, 0);
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								case 84:
								case 184:
								case 185:
									// Commands 84, 184 and 185 take their argument from
									// BitUtil.formatByte applied to bitIndex2, after a comma.
									lastCommand = CommandTable.commands[commandCode] + "," + BitUtil.formatByte(bitIndex2) + CommandTable.terminator;
									break;

								case 95:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 94, upsIndex, 0);
								}
								break;

								// Codes 103 to 106 send the stored string without marking any
								// pending entry.
								case 103:

								case 104:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								case 105:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								case 106:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
								}
								break;

								// Codes 108 to 116 follow the rule of marking the code one lower,
								// for example 112 marks 111.
								case 108:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 107, upsIndex, 0);
								}

								break;

								case 110:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 109, upsIndex, 0);
								}
								break;

								case 112:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 111, upsIndex, 0);

								}
								break;

								case 114:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 113, upsIndex, 0);
								}
								break;

								case 116:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0)  + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 115, upsIndex, 0);
								}
								break;

								// Both 117 and 118 mark entry 119.
								case 117:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 119, upsIndex, 0);
								}
								break;

								case 118:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;

									DataTable.setPending(Monitor1.equipmentType, 112, portIndex, 119, upsIndex, 0);
								}
								break;

								// These codes send the stored string only, with no pending entry.
								case 129:
								case 132:

								case 133:
								case 134:
								case 135:

								case 136:
								case 137:
								{
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0)  + CommandTable.terminator;

								}
								break;

								case 187:
								case 189:
								case 195:
								case 197:
									lastCommand = DataTable.getStringValue(Monitor1.equipmentType, 119, portIndex, upsIndex, -1, 0) + CommandTable.terminator;
									break;

								default:
									lastCommand = CommandTable.commands[commandCode] + CommandTable.terminator;
									break;

							}

                        }
                        break;

                }

				// upsType 3, a command code of -1 or out of range, or a case that built nothing
				// leaves this null, so nothing is sent in that cycle.
				if (lastCommand != null) {

                    // The reply from sendRawCommand is kept in address for the parsers.
                    address = sendRawCommand(lastCommand, commandCode);

					// Nonzero flags from CommandTable mean the command is sent without parsing its
					// reply.
					if (commandFlags == 0) {

                        // These types run parseEchoResponse on the sent text and reply before the
                        // common parseResponse, so both parsers see the same reply.
                        if (upsType == 14 || upsType == 19 || upsType == 25 || upsType == 26 || upsType == 32) {

							parseEchoResponse(lastCommand, commandCode, address);
						}

						parseResponse(upsType,commandCode,address);

					}

				}

				// Cleared every cycle so a later cycle never parses an old reply.
				address = "";

		}

	}

}

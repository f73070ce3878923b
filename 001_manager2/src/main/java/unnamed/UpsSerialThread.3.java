/*
 * Identifies which kind of UPS is attached to a serial port and keeps the result in shared fields
 * that later polling reads. connect first settles a baud rate, either from detectBaudRate or by
 * probing 9600, 4800 and then 2400. It then tries a fixed sequence of identification commands,
 * each usually sent twice, and falls back to reading the line signals alone. On success it sets
 * state and upsType and posts the findings to Monitor1.instance through UpsCommands. resendCommand
 * maps upsType back to the status command to queue.
 */
package unnamed;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

public class UpsSerialThread extends Thread implements SerialPortEventListener {

	public boolean active = false;

	String lastCommand;

	int pollInterval = 200;

	String address;

	int byteCount = 0;

	/**
	 * connect sets this to 0 on entry and to 1 only when a UPS is identified.
	 */
	public int state = 0;

	private int baudRate = 2400;

	int portIndex = 0;

	int bitIndex2 = 0;

	int byteIndex = 0;

	int counter = 0;

	int upsType = 0;

	int cmdIndex2 = 0;
	public int upsIndex = 0;
	boolean waitingForAck = false;
		
	/**
	 * Opens the port at a working baud rate (9600, then 4800, then 2400) and
	 * tries to identify the attached UPS type.
	 * 
	 * @return 1 if a UPS was identified, -1 otherwise.
 	 */
	int connect() {
		
		// Cleared first, so a failed attempt always leaves state at 0.
		state = 0;
		if (byteCount == 1) closePort();
		// A detected rate is kept as baudRate and the probing below is skipped. Only -1 triggers
		// the manual probe.
		if ((baudRate = detectBaudRate()) == -1 ) {
			
			// Try at 9600 bps
			closePort();
			openPort(9600);
			if (byteCount == 0) return -1;
			// The replies here are ignored. This path always ends open at 2400, and baudRate is
			// forced to 2400 to match.
			sendIndexedCommand(15, "24");
			sendIndexedCommand(15, "24");
	 
			// Try at 4800 bps
	 		closePort();
			openPort(4800);
			if (byteCount == 0) return -1;
			sendIndexedCommand(15, "24");
			sendIndexedCommand(15, "24");

			// Fall back to 2400 bps
	 		closePort();
			openPort(2400);
	 		baudRate = 2400; // Default to 2400 bps
		}
 		
		// A byteCount of 0 is read as a port that did not open, so no command is sent.
		if (byteCount == 0) return -1;
		sendIndexedCommand(157, "");
		sendIndexedCommand(157, "");
		
		upsIndex = 0;
		int returnData;
		
		// Each identification command is tried twice before moving on
		if ((returnData = sendIndexedCommand(39, "")) != 1) {
			returnData = sendIndexedCommand(39, "");
		}
		// This is the only branch that posts the detected baudRate. The others post 2400 or
		// nothing. It also resets the acknowledgement and index counters, so polling starts from
		// zero.
		if (returnData == 1) {
			state = 1;
	
			UpsCommands.postText(Monitor1.instance, 2203, 1, "", portIndex, 0);
			UpsCommands.postValue(Monitor1.instance, 2204, portIndex, 999, upsIndex, 0);
			UpsCommands.postText(Monitor1.instance, 2206, baudRate, "", portIndex, 0);
			waitingForAck = false;
			counter = 0;
			upsIndex = 0; cmdIndex2 = 0; bitIndex2 = 0; byteIndex = 0;
			return 1;
		}

		upsIndex = 0;
		// The first protocol that answers wins, in the order 8, 6, 5.
		if (tryProtocol(8)) return 1;
		if (tryProtocol(6)) return 1;
		if (tryProtocol(5)) return 1;
		
		if ((returnData = sendIndexedCommand(2, "")) != 1)  returnData = sendIndexedCommand(2, "");
		if (returnData == 1) {
			state = 1;
			upsType = 1;
		
			UpsCommands.postText(Monitor1.instance, 2203, 1, "", portIndex, 0);
			UpsCommands.postValue(Monitor1.instance, 2204, portIndex, 999, upsIndex, 0);
			UpsCommands.postValue(Monitor1.instance, 2205, portIndex, 1, upsIndex, 0);
			return 1;
		}

		if ((returnData = sendIndexedCommand(19, "")) != 1)  returnData = sendIndexedCommand(19, "");
		if (returnData == 1) {
			state = 1;

			// Subtype choice after command 19: a reply to command 2 gives type 1. Otherwise a
			// reply to command 30 gives 12, and no reply gives 4. Only the 4 and 12 cases call
			// applyUpsType.
			if ((returnData = sendIndexedCommand(2, "")) == 1) {
				upsType = 1;
				UpsCommands.postValue(Monitor1.instance, 2205, portIndex, 1, upsIndex, 0);
			} 
			else {
				if ((returnData = sendIndexedCommand(30, "")) != 1) returnData = sendIndexedCommand(30, "");
				if (returnData == 1) upsType = 12;
				else upsType = 4;

				UpsCommands.postValue(Monitor1.instance, 2205, portIndex, upsType, upsIndex, 0);
				applyUpsType(1);
			}

			UpsCommands.postText(Monitor1.instance, 2203, 1, "", portIndex, 0);
			UpsCommands.postValue(Monitor1.instance, 2204, portIndex, 999, upsIndex, 0);
			return 1;	
		}
	   
		if ((returnData = sendIndexedCommand(1, "")) != 1) returnData = sendIndexedCommand(1, "");
		if (returnData == 1) {
			state = 1;
			upsType = 2;
			
			UpsCommands.postValue(Monitor1.instance, 2205, portIndex, 2, upsIndex, 0);
			UpsCommands.postText(Monitor1.instance, 2203, 1, "", portIndex, 0);
			UpsCommands.postValue(Monitor1.instance, 2204, portIndex, 999, upsIndex, 0);
			UpsCommands.postText(Monitor1.instance, 2206, 2400, "", portIndex, 0);
			return 1;
		}

	    // Last resort: detect a UPS from the serial line signals alone
		for (int s = 0; s < 2; s++) {
			if (checkLineSignals()) {
				state = 1;
				upsType = 3;
	        
				state = 1;
				upsType = 3;
				UpsCommands.postText(Monitor1.instance, 2203, 1, "", portIndex, 0);
				UpsCommands.postValue(Monitor1.instance, 2204, portIndex, 999, 0L, 0);
				UpsCommands.postValue(Monitor1.instance, 2205, portIndex, 3, 0L,  0);
				UpsCommands.postText(Monitor1.instance, 2206, 2400,  "", portIndex, 0);
				
				UpsCommands.postStatus(Monitor1.instance, 502, -1, "OFF-LINE", -1L, portIndex, 0, -1, 0);
				UpsCommands.postStatus(Monitor1.instance, 2212, -1, "", -1L, portIndex, upsIndex, -1, 0);
				return 1;
			}
		}
	
		// Reached only when every command and both signal checks fail.
		state = 0;

		if (byteCount ==0 && state == 1) openPort(2400);
		return -1;
	}

	// Queues the status command that matches the detected UPS type.
	private void resendCommand() {
	
		// Types without a case, such as 3, queue nothing. For example, upsType 12 queues command
		// 19, which is the same command that identified it in connect.
		switch (upsType) {
			case 1:
				recordCommand(2);
				break;
			case 2:
				recordCommand(1);
				break;
			case 4: case 12: case 16: case 31: case 104:
				recordCommand(19);
				break;
			case 5:
				recordCommand(21);
				break;
			case 6: case 8: case 17: case 15: case 33:
				recordCommand(20);
				break;
			case 11:
				recordCommand(182);
				break;
			case 19: case 26:	
				recordCommand(39);
				break;
		  case 14: case 25:
		  	recordCommand(76);
		  	break;
		  case 21:
		  	recordCommand(127);
		  	break;
		  case 32:
		   	recordCommand(39);
		   	break;
		}
	}
	
	// Returns -1 when the string is not an integer.
	private static int parseIntSafe (String tmpString) {
	  int dataTemp;
	
	  try {
	    dataTemp = Integer.parseInt(tmpString);
	  }
	  catch (NumberFormatException e) {
	    dataTemp = -1;
	  }
	  return dataTemp;
	}
		
	
}

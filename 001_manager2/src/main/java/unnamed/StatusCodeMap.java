/*
 * Translates a single status bit into a state code through a fixed table that is filled once, at
 * class load.
 */
package unnamed;

import java.util.HashMap;

public final class StatusCodeMap{
	
	// status bit -> state code
	public static final HashMap codeMap = new HashMap();
	
	static{
		// Bits 0 to 9, values 1 through 512.
		codeMap.put(new Long(1L),new Integer(52));
		codeMap.put(new Long(2L),new Integer(53));
		codeMap.put(new Long(4L),new Integer(54));
		codeMap.put(new Long(8L),new Integer(57));
		codeMap.put(new Long(16L),new Integer(49));
		codeMap.put(new Long(32L),new Integer(50));
		codeMap.put(new Long(64L),new Integer(51));
		codeMap.put(new Long(128L),new Integer(58));
		codeMap.put(new Long(256L),new Integer(55));
		codeMap.put(new Long(512L),new Integer(56));
		// Bits 33 to 40, from 2^33 up to 2^40, map in step to the odd codes 301 through 315.
		codeMap.put(new Long(8589934592L),new Integer(301));
		codeMap.put(new Long(17179869184L),new Integer(303));
		codeMap.put(new Long(34359738368L),new Integer(305));
		codeMap.put(new Long(68719476736L),new Integer(307));
		codeMap.put(new Long(137438953472L),new Integer(309));
		codeMap.put(new Long(274877906944L),new Integer(311));
		codeMap.put(new Long(549755813888L),new Integer(313));
		codeMap.put(new Long(1099511627776L),new Integer(315));
		// Bits 10 to 15, values 1024 through 32768.
		codeMap.put(new Long(1024L),new Integer(45));
		codeMap.put(new Long(2048L),new Integer(205));
		codeMap.put(new Long(4096L),new Integer(206));
		codeMap.put(new Long(8192L),new Integer(203));
		codeMap.put(new Long(16384L),new Integer(204));
		codeMap.put(new Long(32768L),new Integer(210));
	}
	
	public static int mapStatusToCode(long status){
		// Only exact keys match. A combined status such as 3, or a zero status, returns -1 rather
		// than the code of any of its bits.
		Object obj = codeMap.get(new Long(status));
		if (obj == null) return -1;
		return ((Integer)obj).intValue();
	}
}

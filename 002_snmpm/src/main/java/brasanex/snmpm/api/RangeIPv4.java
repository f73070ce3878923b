package brasanex.snmpm.api;

import brasanex.tool.Tool;

/**
 * The IPv4 addresses from start to end, both included. An end below the start, or an address
 * that is not a dotted IPv4 literal, gives an empty range.
 */
public class RangeIPv4 implements RangeIP {
    private long next;
    private long end;

    public RangeIPv4(String startip, String endip) {
        next = toLong(startip);
        end = toLong(endip);
        if (next < 0 || end < 0) {
            next = 1;
            end = 0;
        }
    }

    public String nextIP() {
        if (next > end)
            return null;
        long ip = next++;
        return ((ip >> 24) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 8) & 255) + "." + (ip & 255);
    }

    /**
     * The number of addresses not yet handed out; for a new range, all of them.
     */
    public long getIpCount() {
        return Math.max(0, end - next + 1);
    }

    /**
     * The address as a number, or -1 when it is not a valid IPv4 literal.
     */
    private static long toLong(String ip) {
        if (!Tool.validIP(ip))
            return -1;
        String[] parts = ip.split("\\.");
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | Integer.parseInt(parts[i]);
        }
        return value;
    }
}

package brasanex.snmpm.api;

/**
 * The addresses of one search, handed out one at a time.
 */
public interface RangeIP {
    /**
     * The next address, or null after the last one.
     */
    public String nextIP();

    public long getIpCount();
}

package brasanex.snmpm.api;

/**
 * Progress of a search: time spent against the planned total, as a percentage.
 */
public class Counter {
    private long total;
    private long passed;

    public Counter(long total) {
        this.total = total;
    }

    public synchronized void add(long millis) {
        passed += millis;
    }

    /**
     * 0 to 100; a plan that is exceeded stays at 100.
     */
    public synchronized int getPercent() {
        if (total <= 0)
            return 100;
        return (int) Math.min(100, passed * 100 / total);
    }
}

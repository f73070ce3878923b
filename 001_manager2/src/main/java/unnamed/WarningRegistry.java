/*
 * Holds one UpsWarning per event id known to EventCodes, built once when the class loads and
 * shared through getInstance. getWarning returns the same stored object on every call, or null for
 * an id that wasn't registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WarningRegistry
implements WarningSource {
    private static WarningSource instance;
    private Map warnings;

    public static WarningSource getInstance() {
        return instance;
    }

    /**
     * Ids 1 and 16 get a DefaultShutdownAction with pager values 1 and 3, and id 17 gets one with
     * -1. Ids 3 and 4 get no action, with pager values 2 and 4. Every other id gets no action and
     * -1, which makes BroadcastTask skip its pager step.
     */
    private WarningRegistry() {
        this.warnings = new HashMap();
        Iterator iterator = EventCodes.getEventIds().iterator();
        while (iterator.hasNext()) {
            int n;
            if ((n = ((Integer)iterator.next()).intValue()) == 1) {
                this.register(n, EventCodes.getEventName(n), new DefaultShutdownAction(), 1);
                continue;
            }
            if (n == 3) {
                this.register(n, EventCodes.getEventName(n), null, 2);
                continue;
            }
            if (n == 4) {
                this.register(n, EventCodes.getEventName(n), null, 4);
                continue;
            }
            if (n == 16) {
                this.register(n, EventCodes.getEventName(n), new DefaultShutdownAction(), 3);
                continue;
            }
            if (n == 17) {
                String string = EventCodes.getEventName(n);
                DefaultShutdownAction object = new DefaultShutdownAction();
                String string2 = string;
                int n2 = n;
                WarningRegistry warningRegistry = this;
                this.register(n2, string2, object, -1);
                continue;
            }
            String string = EventCodes.getEventName(n);
            int n3 = n;
            WarningRegistry warningRegistry = this;
            this.register(n3, string, null, -1);
        }
    }

    /**
     * A repeated id replaces the earlier warning.
     */
    private void register(int n, String string, ShutdownAction shutdownAction, int n2) {
        UpsWarning upsWarning = new UpsWarning(n, string, shutdownAction, n2);
        this.warnings.put(new Integer(n), upsWarning);
    }

    @Override
    public final UpsWarning getWarning(int n) {
        return (UpsWarning)this.warnings.get(new Integer(n));
    }

    static {
        instance = new WarningRegistry();
    }
}

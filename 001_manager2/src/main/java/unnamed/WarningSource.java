/*
 * Looks up the UpsWarning registered for an event id.
 */
package unnamed;

public interface WarningSource {
    public UpsWarning getWarning(int epId);
}

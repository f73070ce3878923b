package unnamed;

/**
 * The shutdown that a warning is tied to (WarningRegistry gives the power and battery events one).
 */
public interface ShutdownAction {
}

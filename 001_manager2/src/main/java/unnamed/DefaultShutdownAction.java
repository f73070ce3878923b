package unnamed;

/**
 * The shutdown of the agent's own settings, tied to the power and battery warnings.
 */
public final class DefaultShutdownAction implements ShutdownAction {
}

package unnamed;

/**
 * Common callback for initializing entities.
 */
public abstract class InitCallback {
    /**
     * Receives the error that stopped initialization.
     */
    public abstract void onFailed(Throwable error);

    public abstract void onInitialized();
}

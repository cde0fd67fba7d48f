package app.activity.comment;

/**
 * Hands launch parameters from a fragment's factory method to the new fragment's onCreate. It
 * holds one state at a time: each setState replaces the previous one.
 */
public final class SharedStateHolder {

    private static final SharedStateHolder INSTANCE = new SharedStateHolder();

    private Object state;

    private SharedStateHolder() {
    }

    public static SharedStateHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setState(Object state) {
        this.state = state;
    }

    /**
     * The last state set, or null; the caller names the type it stored.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getState() {
        return (T) state;
    }
}

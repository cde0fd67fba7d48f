package event;

/**
 * Posted on the event bus when a document node is shared or unshared; open documents reload it.
 */
public class ShareChangedEvent {

    private final boolean shared;

    public ShareChangedEvent(boolean shared) {
        this.shared = shared;
    }

    public boolean isShared() {
        return shared;
    }
}

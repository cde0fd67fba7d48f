package event;

/**
 * Posted on the event bus to close every open document screen; the type alone is the signal.
 */
public class CloseAllDocsEvent {
}

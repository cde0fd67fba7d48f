package api2;

/**
 * A source that keeps its own Gson instance; GsonHolder is the remote one.
 */
public interface GsonSource {
}

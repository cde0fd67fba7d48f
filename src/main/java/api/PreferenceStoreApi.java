package api;

/**
 * Reads an int preference, with the value to use when none is stored.
 */
public interface PreferenceStoreApi {
    int getInt(String key, int defValue);
}

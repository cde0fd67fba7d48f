package event.dispatch;

import api.PreferenceStoreApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared instance, since the constructor is private.
 */
public class PreferenceStore implements PreferenceStoreApi
{
  private static final PreferenceStore INSTANCE = new PreferenceStore();
  private final Map<String, Object> values = new ConcurrentHashMap();

  private PreferenceStore() {}

  private <T> T get(String key) { return (T)this.values.get(key); }

  public static PreferenceStore getInstance() {
    return INSTANCE;
  }

  // Null keys or values are ignored; a key may not change its value type.
  private void put(String key, Object val) {
    if ((key == null) || (val == null)) {
      return;
    }
    // The new value is already stored when the type check fails, so the old value is put back
    // before the exception.
    Object old = this.values.put(key, val);
    if ((old != null) && (old.getClass() != val.getClass())) {
      this.values.put(key, old);
      throw new IllegalArgumentException(String.format("new value type:%s != old value type:%s", new Object[] { val.getClass(), old
        .getClass() }));
    }
  }

  public void putBoolean(String key, boolean val) {
    put(key, Boolean.valueOf(val));
  }

  public void putInt(String key, int val) {
    put(key, Integer.valueOf(val));
  }

  public void putLong(String key, long val) {
    put(key, Long.valueOf(val));
  }

  public void putString(String key, String val) {
    put(key, val);
  }

  @Override
  public int getInt(String key, int defValue)
  {
    // A non-Integer under this key, such as a Long from putLong, makes this cast throw
    // ClassCastException.
    Integer i = (Integer)get(key);
    return i != null ? i.intValue() : defValue;
  }
}

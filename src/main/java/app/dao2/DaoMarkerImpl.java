/*
 * Implements the empty DaoMarker interface and reports no required type converter classes.
 */
package app.dao2;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DaoMarkerImpl implements DaoMarker {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

package app.config;

/**
 * The data-binding variable ids (BR) under the name that the bindings in app.binding use; all is
 * the whole-object id, BR._all.
 */
public final class BindingIds extends BR {
  public static final int all = _all;

  private BindingIds() {
  }
}

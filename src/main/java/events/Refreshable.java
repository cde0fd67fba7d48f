/*
 * Contract for an object that reports whether it is ready and can refresh itself.
 */
package events;

public interface Refreshable {
  boolean isReady();

  void refresh();
}

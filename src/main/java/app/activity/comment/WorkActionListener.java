/*
 * Callbacks for a work action's outcome: copied, moved, or dismissed.
 */
package app.activity.comment;

public interface WorkActionListener {
  void onCopied(String projectId);

  void onMoved(String projectId);

  void onDismissed();
}

/*
 * Callbacks that report either a selected skitch, by its file id, or a dismissal.
 */
package app.presenter;

public interface SkitchSelectListener {
  void onDismiss();

  void onSkitchSelected(final String fileId);
}

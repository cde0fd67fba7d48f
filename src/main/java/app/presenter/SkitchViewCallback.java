/*
 * Four requests a skitch view must handle: editor reset, skitch refresh, toolbar setup and file
 * reload.
 */
package app.presenter;

import androidx.appcompat.widget.Toolbar;

public interface SkitchViewCallback {
  void resetEditor();

  void refreshSkitchs();

  void setToolbar(Toolbar toolbar);

  void reloadFile();
}

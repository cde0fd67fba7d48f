/*
 * Callbacks CommandPresenter uses to report a role change's outcome.
 */
package app.project.ui;

import com.lanvaza.lanvaza.view.BaseView;

public interface CommandView extends BaseView {
  void onExecuted();

  void onFailure();
}

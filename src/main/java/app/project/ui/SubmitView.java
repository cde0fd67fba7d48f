/*
 * Callbacks SubmitPresenter uses after a join-project request succeeds or fails.
 */
package app.project.ui;

import com.lanvaza.lanvaza.view.BaseView;

public interface SubmitView extends BaseView {
  void onSubmitSuccess();

  void onSubmitError();
}

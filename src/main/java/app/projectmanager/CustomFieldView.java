/*
 * Callbacks CustomFieldPresenter uses to report a successful update or a failure.
 */
package app.projectmanager;

import com.lanvaza.lanvaza.view.BaseView;

public interface CustomFieldView extends BaseView {
  void showCustomFields();
  void showError();
}

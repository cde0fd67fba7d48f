/*
 * Sends a board's custom field ids through ProjectGroup.updateCustomFieldIds and delivers the
 * outcome on the main thread, either as showCustomFields or as a bare showError on the view.
 */
package app.projectmanager;

import com.lanvaza.model.customfield.CustomFieldIds;
import com.lanvaza.lanvaza.common.BasePresenter;

import schedulers.SchedulerProvider;

import app.core.ProjectGroup;

public class CustomFieldPresenter extends BasePresenter {

  private CustomFieldView view;
  private ProjectGroup api;

  public CustomFieldPresenter(CustomFieldView customFieldView) {
    this.view = customFieldView;
    this.api = new ProjectGroup();
  }

  /**
   * The throwable is dropped, so the view only learns that the update failed.
   */
  private void onError(Throwable t) throws Exception {
    view.showError();
  }

  public void loadCustomFields(String boardId, CustomFieldIds customFieldIds) {
    api.updateCustomFieldIds(boardId, customFieldIds)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(view::showCustomFields, this::onError);
  }
}

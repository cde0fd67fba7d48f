package app.tasks;

import app.base.BaseView;

public interface MeWidgetView extends BaseView {
  /**
   * Receives the agenda after the presenter has expanded and sorted it.
   */
  void showMeData(MeWidgetPresenter.MeDataResult result);

  void showLoadError();
}

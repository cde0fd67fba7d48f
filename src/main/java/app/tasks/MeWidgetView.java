/*
 * Callbacks MeWidgetPresenter uses to show the agenda result or a load error.
 */
package app.tasks;

import com.lanvaza.lanvaza.view.BaseView;

public interface MeWidgetView extends BaseView {
  void showMeData(MeWidgetPresenter.MeDataResult result);

  void showLoadError();
}

/*
 * The callbacks SkitchCommentPresenter uses to report skitch results to the screen: send state,
 * created, updated, hidden and removed skitches, activity lists, errors and unsupported
 * operations.
 */
package app.presenter;

import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.comment.BaseSendView;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface SkitchView2 extends BaseView {

  /* Skitch operations. */
  void showSkitchDone();

  void showSkitchCreated();

  void showNotSupported();

  void showNotSupportedEdit();

  void showActivity(Activity activity);

  void showActivities(List<Activity> activities);

  void showSkitchUpdated(String activityId, String content);

  void showSendError();

  void setSendState2(BaseSendView.MsgSendState state);

  void onSkitchRemoved(String activityId);

  void showErrorMessage(Throwable throwable);
}

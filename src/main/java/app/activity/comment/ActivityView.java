/*
 * Declares the screen callbacks ActivityPresenter calls: the loaded activity id and list, update
 * and removal outcomes, and the send state and result of a skitch comment, alongside the inherited
 * BaseView methods.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.comment.BaseSendView;

import java.util.List;

public interface ActivityView extends BaseView {

    void showActivityId(String id);

    void showNotSupported();

    void showUpdateNotSupported();

    void showItemUpdated(String activityId, String workId);

    void showRequestEnd();

    void showActivities(List<Activity> activities);

    void onReplySuccess(Activity activity);

    void setSendState(BaseSendView.MsgSendState inProgress);

    void showSendFailure();

    void showNewActivity(Activity activity);
}

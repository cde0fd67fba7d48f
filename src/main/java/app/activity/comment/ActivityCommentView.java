package app.activity.comment;

import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.comment.BaseSendView;

import java.util.List;

/**
 * What ActivityCommentPresenter reports to the comment screen of one skitch on a work version.
 */
public interface ActivityCommentView {

    /** A comment was created or replied to; it is appended at the end of the list. */
    void addActivity(Activity activity);

    /** An unlink failed. */
    void showOperationFailed();

    /** Loading the skitch's comments failed. */
    void showRequestFailed();

    void onActivityDeleted(String activityId);

    /** The skitch's comments, oldest first. */
    void showActivities(List<Activity> items);

    /** The first comment of a new skitch was created; the screen closes with it. */
    void closeWithActivity(Activity activity);

    /** A load finished, whether it succeeded or not. */
    void onCompleted();

    /** Sending or editing a comment failed. */
    void showFailure();

    void onCommentUpdated(String id, String newText);

    /** STATE_START when a send is subscribed, STATE_ENDED once it ends either way. */
    void onSendStateChanged(BaseSendView.MsgSendState state);

    /** The skitch was unlinked from the version; the screen closes. */
    void closePage();
}

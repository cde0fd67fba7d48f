/*
 * Screen contract for a room's message list and composer. The send presenter drives the send
 * state, the sending, sent and failed activities, the attachment limit and the restored draft; the
 * other methods serve the list, room and member screens.
 */
package app.message.list;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Room;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.comment.BaseSendView;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface ActivitySendView extends BaseView {
    /**
     * STATE_START and STATE_ENDED bracket each user refresh and each post, so the two calls can
     * arrive nested.
     */
    void setSendState(BaseSendView.MsgSendState state);

    /**
     * Receives the server's activity, whose prepareId holds the id of the placeholder it replaces.
     */
    void showSendSuccess(Activity activity);

    /**
     * Receives the placeholder itself with sendFailed set; it can be passed back to resend.
     */
    void showSendFailed(Activity activity);

    /**
     * Receives a new placeholder with a random id and sending set, shown before any upload or
     * request.
     */
    void showSendingActivity(Activity activity);

    void setClearMenuVisible(boolean visible);

    void showNoMore();

    void showEmptyState();

    void showLoadError(Throwable th);

    void showErrorAndExit(Throwable th);

    void showNoticeToast();

    void setEmptyVisible(boolean visible);

    void showMember(Member member);

    void showActivities(List<Activity> list);

    void setRefreshing(boolean refreshing);

    void showActivityUpdated(Activity activity);

    void appendActivities(List<Activity> list);

    void showProject(Project project);

    void showProjectName(Project project, String title);

    void showNoStorageAccess();

    void openMentionMember(String roomId);

    void showMessage(String message);

    void showActivityPin(Activity activity);

    void showDeletedActivity(Activity activity);

    void updateAlias(String alias, boolean success);

    void showTitle(String title);

    void setEditable(boolean editable);

    int findPosition(boolean forward);

    int countItems(boolean flag);

    void showFailure(Throwable th);

    void showRoomInfo(Room room, String alias, boolean muted, boolean favorite);

    void showMemberAlias(Member member, String alias);

    /**
     * The send presenter calls this with (9, count) when an attachment batch has more than nine
     * files.
     */
    void showMentionLimitExceeded(int maxCount, int currentCount);

    void hideLoading();

    void setMuted(boolean muted);

    void setFavorite(boolean favorite);

    void showMemberSelected(Member member, String name, boolean selected);

    /**
     * Receives the saved draft text and its mentions; none of the lists is null.
     */
    void sendDraft(String text, UserCollectionData userCollectionData);
}

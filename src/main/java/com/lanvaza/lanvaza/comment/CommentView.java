/*
 * Callbacks that a comment screen implements so other code can drive it. They cover progress and
 * error display, link previews, input clearing and the send state. They also load, add, remove and
 * page the list of activities, and show repeat-comment data. The interface builds on BaseView and
 * UserCollectionCallback.
 */
package com.lanvaza.lanvaza.comment;

import activity.UserCollectionCallback;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.RepeatCommentResponse;

import java.util.Date;
import java.util.List;

public interface CommentView extends BaseView, UserCollectionCallback {
    void showProgress();

    void hideProgress();

    void showError(String message);

    void showPreviewLinks(String content, String url, List<HrefPreview> previewList);

    void clearInput();

    void showActivities(List<Activity> activities, Date position, boolean isPin);

    void updateRange(int itemCount, int offset);

    void addActivity(Activity activity);

    void finishLoading();

    void showRepeatComment(RepeatCommentResponse data, List<Member> removeList);

    void updateSendState(BaseSendView.MsgSendState state);

    void hideEmptyState();

    void onPrompt(int permission);

    void removeActivity(Activity activity);

    void setEditable(@Deprecated boolean isInputHasContent);

    boolean hasPendingEdit();

}

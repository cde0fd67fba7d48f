/*
 * Lists the callbacks an inbox screen offers its presenter: list rendering and paging
 * (appendMessages, updateMessages, setHasMore), progress and error display, and per-message
 * notices such as onSnoozed. MessageListPresenter drives many of them from its Rx callbacks.
 */
package com.lanvaza.lanvaza.inbox;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;

import java.util.List;

public interface MessageView extends BaseView {
    void appendMessages(List<Message> messages);

    int getCurrentPage();

    void hideLoadingMore();

    void onActionStart();

    void onMessageChanged(Message message);

    void onMessageCompleted(Message message);

    void onMessageMarked(Message message);

    void onMessageRead(Message message);

    void onMessageRemoved(Message message);

    void onMessageUpdated(Message message);

    /**
     * res is a string resource id; the presenter passes R.string values.
     */
    void onPrompt(int res);

    void onRefreshFailed();

    void onRequestFinished();

    void onSnoozed(Message message, SnoozeResponse response);

    void renderMessages(List<Message> messages);

    void setHasMore(boolean hasMore);

    void showLoadError();

    void showLoadMoreError();

    void showMessage(String message);

    void updateMessages(List<Message> messages);


    /**
     * Each constant's getName returns text equal to its own constant name, so UNREAD gives
     * "UNREAD".
     */
    enum ViewMode {
        NORMAL("NORMAL"),
        UNREAD("UNREAD"),
        AT_ME("AT_ME");

        private String name;

        ViewMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

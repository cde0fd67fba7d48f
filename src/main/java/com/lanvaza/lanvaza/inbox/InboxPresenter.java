/*
 * Loads inbox pages for one of three view modes from cacheRepository and returns the results to
 * the fragment through transformers inherited from MessageListPresenter. Each mode builds a
 * TagFilterBuilder filter (mention-me, normal or unread, each with withTime(true)), maps the
 * InboxItem list to Message with NotificationMapper, then composes loadTransformer for a first
 * page or refreshTransformer for a later page. The view's getCurrentPage, which is its loaded
 * message count, gives the offset for the next page. The inherited isPending, isLoading and
 * noMoreData flags stop repeated loads. Actions call messageRepository and report back through
 * view callbacks.
 */
package com.lanvaza.lanvaza.inbox;

import com.lanvaza.model.Message;
import app.inbox.InboxItem;

import app.filter.TagFilterBuilder;

import app.notification.NotificationMapper;

import app.notification3.NotificationDispatcher;

import schedulers.SchedulerProvider;

import com.lanvaza.utils.IterableKt;

import io.reactivex.Observable;

import java.util.List;

public class InboxPresenter extends MessageListPresenter {

    /**
     * Set by InboxFragment.onCreate from its arguments; stays NORMAL when no argument is given.
     */
    public MessageView.ViewMode viewMode = MessageView.ViewMode.NORMAL;

    @Override
    public void loadMessages() {
        // The pending flag is raised before the load starts, so a call made while it is set
        // returns without loading. NORMAL and any other mode load 30 items with the spinner shown.
        if (isPending) {
            return;
        }
        isPending = true;
        switch (viewMode) {
            case AT_ME:
                loadAtMeFirstPage(true).subscribe();
                break;
            case UNREAD:
                loadUnreadFirstPage(true).subscribe();
                break;
            case NORMAL:
            default:
                loadNormalFirstPage(30, true).subscribe();
        }
    }

    @Override
    public void refreshMessages() {
        // Like loadMessages, but gated by isLoading instead of isPending, and every mode passes
        // false for showLoading.
        if (isLoading) {
            return;
        }
        switch (viewMode) {
            case UNREAD:
                loadUnreadFirstPage(false).subscribe();
                break;
            case AT_ME:
                loadAtMeFirstPage(false).subscribe();
                break;
            default:
                loadNormalFirstPage(30, false).subscribe();
        }
    }

    @Override
    protected void refreshItem(int position) {
    }

    @Override
    protected Observable<Message> updateMessage(Message message, boolean isDone) {
        // The load result is observed on the main thread because notifyMessageUpdated calls into
        // the view.
        return messageRepository.loadMessage(message.get_id(), isDone)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(updateMessage -> notifyMessageUpdated(message, updateMessage));
    }


    public void setCurrentMessage(Message currentMessage) {
        // A null message is ignored. An unread message is persisted and its notification cancelled
        // before the view is told about the change.
        if (currentMessage != null) {
            this.targetMessage = currentMessage;
            if (!currentMessage.isRead()) {
                persistMessage(currentMessage);
                NotificationDispatcher.getInstance().cancelNotification(currentMessage);
            }
            view.onMessageChanged(currentMessage);
        }
    }

    public final void markCurrentMessageRead() {
        // Uses currentMessage, which showMessageDetail sets, not the targetMessage set by
        // setCurrentMessage.
        Message message = currentMessage;
        if (message == null) {
            return;
        }
        messageRepository.deleteMessage(message.get_id())
                .compose(markTransformer())
                .subscribe();
    }

    public void reloadFirstPage() {
        if (isLoading) {
            return;
        }
        switch (viewMode) {
            case UNREAD:
                loadUnreadFirstPage(false).subscribe();
                break;
            case AT_ME:
                loadAtMeFirstPage(false).subscribe();
                break;
            case NORMAL:
            default:
                // Only NORMAL keeps the current length: with 12 messages loaded it asks for
                // max(12, 30) = 30, with 60 loaded it asks for 60. UNREAD and AT_ME always reload
                // 30.
                loadNormalFirstPage(Math.max(view.getCurrentPage(), 30), false)
                        .subscribe();
        }
    }


    private Observable<List<Message>> loadAtMeFirstPage(boolean showLoading) {
        return cacheRepository.getNotifications(
                new TagFilterBuilder()
                        .withMentionMe()
                        .withTime(true).getTags(),
                0,
                30)
                .map(InboxPresenter::toAtMeFirstPageMessages)
                .toObservable()
                .compose(loadTransformer(showLoading, 30));
    }

    public void refreshAfterReadAll() {
        // After dismissAll completes on the main thread, the view runs onRequestFinished, which
        // cancels notifications and marks the list read.
        messageRepository.dismissAll()
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete(this::onMarkAllReadDone)
                .subscribe();
    }

    public void reloadAll() {
        reloadFirstPage();
    }

    public void showMessageDetail(Message message) {
        // Sets the message that the fragment's done and read actions use, then opens its action
        // sheet.
        currentMessage = message;
        view.onMessageUpdated(message);
    }

    public void removeNormalMessages() {
        // Each mode calls a different repository operation, and all of them pass the result
        // through createPageTransformer.
        switch (viewMode) {
            case UNREAD:
                messageRepository.clearAllMessages()
                        .compose(createPageTransformer())
                        .subscribe();
                break;
            case AT_ME:
                messageRepository.getAllMessages()
                        .compose(createPageTransformer())
                        .subscribe();
                break;
            case NORMAL:
            default:
                messageRepository.clearArchived()
                        .compose(createPageTransformer())
                        .subscribe();
        }
    }

    public void refreshAfterNormalChange() {
        // Only AT_ME and NORMAL act; UNREAD falls through the switch and nothing happens.
        switch (viewMode) {
            case AT_ME:
                messageRepository.markAllRead()
                        .compose(createFetchTransformer())
                        .subscribe();
                break;
            case NORMAL:
                messageRepository.clearSnoozed()
                        .compose(createFetchTransformer())
                        .subscribe();
                break;
        }

    }

    public void loadNextPage() {
        // Nothing loads while a request is running or once noMoreData is set. The offset is the
        // view's loaded message count, and each page asks for 30 items.
        if (isLoading || noMoreData) {
            return;
        }
        switch (viewMode) {
            case UNREAD:
                loadUnreadPage(view.getCurrentPage()).subscribe();
                break;
            case AT_ME:
                loadAtMePage(view.getCurrentPage()).subscribe();
                break;
            case NORMAL:
            default:
                loadNormalPage(view.getCurrentPage()).subscribe();
        }
    }

    private Observable<List<Message>> loadNormalPage(int currentPage) {
        return cacheRepository.getNotifications(
                new TagFilterBuilder().
                        withNormal()
                        .withTime(true).getTags(),
                currentPage,
                30)
                .map(InboxPresenter::toNormalMessages)
                .toObservable()
                .compose(refreshTransformer());
    }

    private Observable<List<Message>> loadAtMePage(int currentPage) {
        return cacheRepository.getNotifications(
                new TagFilterBuilder().withMentionMe()
                        .withTime(true).getTags(),
                currentPage,
                30)
                .map(InboxPresenter::toAtMeMessages)
                .toObservable()
                .compose(refreshTransformer());
    }

    private Observable<List<Message>> loadUnreadPage(int currentPage) {
        return cacheRepository.getNotifications(
                new TagFilterBuilder().withRead(false)
                        .withTime(true).getTags(),
                currentPage,
                30)
                .map(InboxPresenter::toUnreadMessages)
                .toObservable()
                .compose(refreshTransformer());
    }

    private Observable<List<Message>> loadNormalFirstPage(int size, boolean showLoading) {
        return cacheRepository.getNotifications(
                new TagFilterBuilder().withNormal()
                        .withTime(true).getTags(), 0, size)
                .map(InboxPresenter::toNormalFirstPageMessages)
                .toObservable()
                .compose(loadTransformer(showLoading, size));
    }

    private void notifyMessageUpdated(Message oldMessage, Message newMessage) throws Exception {
        // Only the old message's id is passed to the view.
        view.showMessage(oldMessage.get_id());
    }

    private void onMarkAllReadDone() throws Exception {
        view.onRequestFinished();
    }

    private static List<Message> toAtMeMessages(List<InboxItem> response) throws Exception {
        // Every converter in this class applies NotificationMapper.toMessage to each item.
        return IterableKt.map(response, NotificationMapper::toMessage);
    }

    private static List<Message> toNormalMessages(List<InboxItem> response) throws Exception {
        return IterableKt.map(response, NotificationMapper::toMessage);
    }

    private static List<Message> toUnreadMessages(List<InboxItem> response) throws Exception {
        return IterableKt.map(response, NotificationMapper::toMessage);
    }

    private static List<Message> toAtMeFirstPageMessages(List<InboxItem> response) throws Exception {
        return IterableKt.map(response, NotificationMapper::toMessage);
    }

    private static List<Message> toNormalFirstPageMessages(List<InboxItem> response) throws Exception {
        return IterableKt.map(response, NotificationMapper::toMessage);
    }

    private static List<Message> toUnreadFirstPageMessages(List<InboxItem> response) throws Exception {
        return IterableKt.map(response, NotificationMapper::toMessage);
    }


    private Observable<List<Message>> loadUnreadFirstPage(boolean showLoading) {
        return cacheRepository.getNotifications(
                new TagFilterBuilder().withRead(false)
                        .withTime(true).getTags(),
                0,
                30)
                .map(InboxPresenter::toUnreadFirstPageMessages)
                .toObservable()
                .compose(loadTransformer(showLoading, 30));
    }
}

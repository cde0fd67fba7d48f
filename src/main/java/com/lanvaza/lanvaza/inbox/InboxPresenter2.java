/*
 * Drives InboxFragment2 by loading notifications from the cache repository with the same tag
 * filter on every request. Each InboxItem is mapped to a Message, and the list is piped through
 * transformers inherited from MessageListPresenter. The first page always starts at 0, and later
 * pages start at the view's current item count. Menu and bus actions are relayed to the message
 * repository, and the presenter answers through the view.
 */
package com.lanvaza.lanvaza.inbox;

import com.lanvaza.model.Message;
import app.inbox.InboxItem;
import com.lanvaza.utils.IterableKt;

import app.core.MessageLogic;
import app.filter.TagFilterBuilder;
import app.notification.NotificationMapper;

import io.reactivex.Observable;

import java.util.List;

import schedulers.SchedulerProvider;

public class InboxPresenter2 extends MessageListPresenter {

    public InboxPresenter2(MessageLogic messageLogic) {
        super(messageLogic);
    }

    /**
     * Reloads the first page without the loading indicator; refreshMessages and onRemoveAllSnooze
     * do the same.
     */
    public void reloadMessages() {
        fetchMessages(false).subscribe();
    }

    public void onReadAll() {
        view.onRequestFinished();
    }

    public void onRemoveAllSnooze() {
        fetchMessages(false).subscribe();
    }

    public void showMessageDetail(Message message) {
        // Must be set before the view opens its menu, because the menu's Complete action reads
        // currentMessage.
        currentMessage = message;
        view.onMessageUpdated(message);
    }

    /**
     * Takes no message; it only runs the repository's unread-count request through
     * createPageTransformer.
     */
    public void snoozeMessage() {
        messageRepository.getUnreadCount()
                .compose(createPageTransformer())
                .subscribe();
    }

    public void unsnoozeMessage() {
        // Runs clearArchived through createFetchTransformer.
        messageRepository.clearArchived()
                .compose(createFetchTransformer())
                .subscribe();
    }

    /**
     * A null message is ignored, and an unread one is persisted before the view is told.
     */
    public void selectMessage(Message message) {
        if (message != null) {
            targetMessage = message;
            if (!message.isRead()) {
                persistMessage(message);
            }
            view.onMessageChanged(message);
        }
    }

    /**
     * Example: with 30 items shown, getCurrentPage returns 30, so this request passes 30 where
     * fetchMessages passes 0, with 30 as the next argument in both.
     */
    private Observable<List<Message>> fetchMessagesSince() {
        return cacheRepository.getNotifications(new TagFilterBuilder().withNormal().withTime(false).getTags(), view.getCurrentPage(), 30)
                .map(InboxPresenter2::toMessageItems)
                .toObservable()
                .compose(refreshTransformer());
    }

    private Observable<List<Message>> fetchMessages(boolean showLoading) {
        return cacheRepository.getNotifications(new TagFilterBuilder().withNormal().withTime(false).getTags(), 0, 30)
                .map(InboxPresenter2::toMessageItemsForPage)
                .toObservable()
                .compose(loadTransformer(showLoading, 30));
    }

    private void markReadRemote(Message originMessage, Message response) throws Exception {
        view.showMessage(originMessage.get_id());
    }

    @Override
    public void refreshMessages() {
        fetchMessages(false).subscribe();
    }

    @Override
    protected void refreshItem(int position) {
    }


    /**
     * Both mappers convert each InboxItem with NotificationMapper.toMessage and are identical.
     */
    private static List<Message> toMessageItems(List<InboxItem> messages) throws Exception {
        return IterableKt.map(messages, NotificationMapper::toMessage);
    }

    private static List<Message> toMessageItemsForPage(List<InboxItem> messages) throws Exception {
        return IterableKt.map(messages, NotificationMapper::toMessage);
    }

    @Override
    protected Observable<Message> updateMessage(Message message, boolean completed) {
        return messageRepository.loadMessage(message.get_id(), completed)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(it -> markReadRemote(message, it));
    }

    @Override
    public void loadMessages() {
        // Starts a load, with the indicator, only while isPending is false, and sets the flag
        // first so a repeated call does not start another.
        if (!isPending) {
            isPending = true;
            fetchMessages(true).subscribe();
        }
    }

    public void loadNextPageIfIdle() {
        // Skips the request while one is loading or once noMoreData is set.
        if (!isLoading && !noMoreData) {
            fetchMessagesSince().subscribe();
        }
    }
}

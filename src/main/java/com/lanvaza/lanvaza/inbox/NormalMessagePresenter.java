/*
 * Concrete message presenter that reads its list from notifications. Each request builds tags for
 * the current viewMode, fetches notifications, converts them to Message objects and composes them
 * with the base class's page or refresh transformer. First-page loads (loadFirstPage,
 * refreshMessages, reloadMessages) replace the list, while loadMoreMessages appends from the
 * current count. Bulk actions pick a MessageLogic call per mode and report through the base
 * class's operation or completion transformers.
 */
package com.lanvaza.lanvaza.inbox;

import com.lanvaza.model.Message;
import com.lanvaza.notifications.NotificationTagsBuilder;
import app.notification3.NotificationDispatcher;
import com.lanvaza.lanvaza.notifications.NotificationHelper;
import com.lanvaza.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class NormalMessagePresenter extends AbsMessagePresenter {

    /**
     * Selects the notification filter: UNREAD asks for unread items, AT_ME for mentions, and
     * anything else for the normal set. Every query also adds the time tag.
     */
    public MessageView.ViewMode viewMode = MessageView.ViewMode.NORMAL;

    /**
     * Ignored while a request is running; otherwise it reloads the first page, 30 items, without a
     * progress bar.
     */
    @Override
    public void refreshMessages() {
        if (loading) {
            return;
        }
        switch (viewMode) {
            case UNREAD: loadUnreadFirstPage(false).subscribe();break;
            case AT_ME: loadAtMeFirstPage(false).subscribe();break;
            default:loadAllFirstPage( 30, false).subscribe();break;
        }
    }

    /**
     * Marking read and cancelling the posted notification happen only for unread items; the
     * message opens either way.
     */
    public void onMessageClicked(Message item) {
        if (item != null) {
            if (!item.isRead()) {
                markMessageRead(item);
                NotificationDispatcher.getInstance().cancelNotification(item);
            }
            view.openMessage(item);
        }
    }

    /**
     * Deletes the selected message through the action transformer, so the view gets the completing
     * and completed callbacks rather than the delete ones.
     */
    public final void dismissMessage() {
        if (message == null) {
            return;
        }
        messageLogic.deleteMessage(message.get_id())
                .compose(createActionTransformer())
                .subscribe();
    }

    public void reloadMessages() {
        if (loading) {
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
                // Asks for at least as many items as are shown, so a reload keeps the list's
                // length: 75 shown requests 75, and 10 shown requests 30. The other modes always
                // fetch 30.
                loadAllFirstPage(Math.max(view.getMessageCount(), 30), false).subscribe();
                break;
        }
    }

    /**
     * The view is told of success when messageLogic.completeNothing() completes.
     */
    public void markAllRead() {
        messageLogic.completeNothing()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onMarkAllReadDone)
                .subscribe();
    }

    private void onMarkAllReadDone() throws Exception {
        view.onMarkReadSuccess();
    }

    public void onPullToRefresh() {
        reloadMessages();
    }

    /**
     * Must follow setView; the stored message is the one the snooze, archive and dismiss actions
     * use.
     */
    public void setMessage(Message message) {
        this.message = message;
        view.onMessageSelected(message);
    }

    /**
     * Each mode uses a different MessageLogic call; results reach the view as onMarkReadSuccess or
     * onMarkReadFailed.
     */
    public void markFilteredAsRead() {
        switch (viewMode) {
            case UNREAD:
                messageLogic.clearUnreadMessages()
                        .compose(createOperationTransformer())
                        .subscribe();
                break;
            case AT_ME:
                messageLogic.markAllRead()
                        .compose(createOperationTransformer())
                        .subscribe();
                break;
            case NORMAL:
            default:
                messageLogic.markAllUnread()
                        .compose(createOperationTransformer())
                        .subscribe();
                break;
        }
    }

    /**
     * Only AT_ME and NORMAL delete anything; UNREAD and any other mode return without a request.
     */
    public void clearFilteredNotifications() {
        switch (viewMode) {
            case AT_ME:
                messageLogic.deleteAllTaskMessages()
                        .compose(createCompletionTransformer())
                        .subscribe();
                break;
            case NORMAL:
                messageLogic.deleteAllSystemMessages()
                        .compose(createCompletionTransformer())
                        .subscribe();
                break;
            case UNREAD:
            default:
                break;
        }
    }

    /**
     * Stops while a load runs or after the last page. The count of messages already shown fills
     * the same argument that the first-page loads set to 0, and each further request asks for 30.
     */
    public void loadMoreMessages() {
        if (loading || reachedEnd) {
            return;
        }
        switch (viewMode) {
            case UNREAD:
                loadUnreadNotifications(view.getMessageCount()).subscribe();
                break;
            case AT_ME:
                loadAtMeNotifications(view.getMessageCount()).subscribe();
                break;
            case NORMAL:
            default:
                loadAllNotifications(view.getMessageCount()).subscribe();
                break;
        }
    }

    /**
     * Sends the read flag for this message, then tells the view on the main thread that its id was
     * read; markMessageRead is what subscribes.
     */
    @Override
    protected Observable<Message> updateMessageRead(Message message, boolean read) {
        return messageLogic.getMessages(message.get_id(), read)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(updatedMessage -> onMessageUpdated(message, updatedMessage));
    }

    private void onMessageUpdated(Message message, Message updatedMessage) throws Exception {
        view.onMessageRead(message.get_id());
    }

    /**
     * Runs at most once per presenter, because initialized is set before loading and later calls
     * return at once. This load shows the progress bar.
     */
    @Override
    public void loadFirstPage() {
        if (initialized) {
            return;
        }
        initialized = true;
        switch (viewMode) {
            case UNREAD: loadUnreadFirstPage(true).subscribe();break;
            case AT_ME: loadAtMeFirstPage(true).subscribe();break;
            default:loadAllFirstPage( 30, true).subscribe();break;
        }
    }

    /**
     * Each loader converts the notifications with NotificationHelper.toMessage. The FirstPage
     * loaders pass 0 and use the load-page transformer; the others pass the shown count and use
     * the refresh transformer.
     */
    private Observable<List<Message>> loadUnreadFirstPage(boolean needProgress) {
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.addReadTag(false);
        builder.addTimeTag(true);
        return notificationsLogic.getNotifications(builder.getTags(), 0, 30)
                .map(notifications -> CollectionUtils.map(notifications, NotificationHelper::toMessage))
                .toObservable()
                .compose(createLoadPageTransformer(needProgress, 30));
    }

    private Observable<List<Message>> loadUnreadNotifications(int page) {
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.addReadTag(false);
        builder.addTimeTag(true);
        return notificationsLogic.getNotifications(builder.getTags(), page, 30)
                .map(notifications -> CollectionUtils.map(notifications, NotificationHelper::toMessage))
                .toObservable()
                .compose(createRefreshTransformer());
    }

    private Observable<List<Message>> loadAtMeFirstPage(boolean needProgress) {
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markMentionMeEver();
        builder.addTimeTag(true);
        return notificationsLogic.getNotifications(builder.getTags(), 0, 30)
                .map(notifications -> CollectionUtils.map(notifications, NotificationHelper::toMessage))
                .toObservable()
                .compose(createLoadPageTransformer(needProgress, 30));
    }

    private Observable<List<Message>> loadAtMeNotifications(int page) {
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markMentionMeEver();
        builder.addTimeTag(true);
        return notificationsLogic.getNotifications(builder.getTags(), page, 30)
                .map(notifications -> CollectionUtils.map(notifications, NotificationHelper::toMessage))
                .toObservable()
                .compose(createRefreshTransformer());
    }

    /**
     * pageSize sets both the request size and the threshold for reachedEnd, so a reload of 75 that
     * returns 74 marks the end.
     */
    private Observable<List<Message>> loadAllFirstPage(int pageSize, boolean needProgress) {
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addTimeTag(true);
        return notificationsLogic.getNotifications(builder.getTags(), 0, pageSize)
                .map(notifications -> CollectionUtils.map(notifications, NotificationHelper::toMessage))
                .toObservable()
                .compose(createLoadPageTransformer(needProgress, pageSize));
    }

    private Observable<List<Message>> loadAllNotifications(int page) {
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addTimeTag(true);
        return notificationsLogic.getNotifications(builder.getTags(), page, 30)
                .map(notifications -> CollectionUtils.map(notifications, NotificationHelper::toMessage))
                .toObservable()
                .compose(createRefreshTransformer());
    }

    @Override
    protected void onItemChanged(int position) {

    }
}

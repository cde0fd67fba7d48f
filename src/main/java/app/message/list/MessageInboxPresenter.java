/*
 * Loads the user's inbox through MemberRepository, thirty messages per page, and handles the
 * actions on a single message: read, mute and remove. It also handles marking all messages read
 * and clearing the read ones. The loading flags, the page cursor, currentMessage and targetMessage
 * are inherited fields, and each request goes through an inherited transformer. The requests are
 * subscribed here with no handlers. Reloads always restart at page 1, while paging continues from
 * lastMessageDate.
 */
package app.message.list;

import com.lanvaza.model.Message;
import com.lanvaza.lanvaza.inbox.MessageListPresenter;

import app.core.MemberRepository;
import app.core.MessageLogic;
import app.notification3.NotificationDispatcher;

import io.reactivex.Observable;

import java.util.List;

import schedulers.SchedulerProvider;

public class MessageInboxPresenter extends MessageListPresenter {
    private MemberRepository messageApi;

    public MessageInboxPresenter(MessageLogic messageLogic, MemberRepository memberService) {
        super(messageLogic);
        messageApi = memberService;
    }

    private Observable<List<Message>> fetchNextPage() {
        // Asks for the page after the current one, using lastMessageDate as the cursor.
        Observable<List<Message>> messages = messageApi.getMessages(30, page + 1, lastMessageDate);
        return messages.compose(refreshTransformer());
    }

    private Observable<List<Message>> fetchMessages(int count, boolean skipAnimation) {
        // Always starts from page 1 at the default date; count sets how many messages come back.
        Observable<List<Message>> fetchApi = messageApi.getMessages(count, 1, getDefaultDate());
        return fetchApi.compose(loadTransformer(skipAnimation, count));
    }

    /**
     * Runs after the server accepts the mute; the view is then told through onMessageRemoved.
     */
    private void applyMute(boolean mute) throws Exception {
        currentMessage.setMute(mute);
        view.onMessageRemoved(currentMessage);
    }

    private void markMessageRead(Message message, Message updated) throws Exception {
        // Only the first message's id reaches the view; the updated message is not used.
        view.showMessage(message.get_id());
    }

    @Override
    public void refreshMessages() {
        if (!isLoading) {
            fetchMessages(30, false).subscribe();
        }
    }

    /**
     * Same guard and request as refreshMessages; reloadMessages below skips the guard.
     */
    public void reloadIfIdle() {
        if (!isLoading) {
            fetchMessages(30, false).subscribe();
        }
    }

    public void reloadMessages() {
        fetchMessages(30, false).subscribe();
    }

    @Override
    public void loadMessages() {
        // isPending is set here and never reset in this class, so later calls do nothing until it
        // is reset.
        if (!isPending) {
            isPending = true;
            fetchMessages(30, true).subscribe();
        }
    }

    /**
     * Loads the next page only when nothing is loading and more data is expected.
     */
    public void refreshIfIdle() {
        if (!isLoading && !noMoreData) {
            view.setHasMore(true);
            fetchNextPage().subscribe();
        }
    }

    public void markAllRead() {
        messageApi.markAllRead()
                .compose(createPageTransformer())
                .subscribe();
    }

    public void removeAllRead() {
        messageApi.clearReadMessages()
                .compose(createFetchTransformer())
                .subscribe();
    }

    /**
     * An unread message is stored through persistMessage and its notification is cancelled; read
     * messages only go to the view.
     */
    public void selectMessage(Message message) {
        if (message != null) {
            targetMessage = message;
            if (!message.isRead()) {
                persistMessage(message);
                NotificationDispatcher.getInstance().cancelNotification(message);
            }
            view.onMessageChanged(message);
        }
    }

    /**
     * Does nothing until setCurrentMessage has chosen a message.
     */
    public final void removeMessage() {
        if (currentMessage == null) {
            return;
        }
        messageApi.removeMessage(currentMessage.get_id())
                .compose(markTransformer())
                .subscribe();
    }

    public void loadUnreadCount() {
        messageApi.getUnreadCount()
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete(view::dismissProgressBar)
                .subscribe();
    }

    public void setCurrentMessage(Message message) {
        if (message == null) {
            return;
        }
        this.currentMessage = message;
        view.onMessageUpdated(message);
    }

    public void toggleMute(boolean mute) {
        if (currentMessage != null) {
            view.onActionStart();
            messageApi.setMute(currentMessage.get_objectId(), mute)
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(() -> applyMute(mute));
        }
    }

    @Override
    protected void refreshItem(int count) {
        if (!isLoading) {
            // Never asks for fewer than thirty: a count of 12 fetches 30, and a count of 45
            // fetches 45.
            int fetchCount = Math.max(count, 30);
            fetchMessages(fetchCount, false).subscribe();
        }
    }

    @Override
    protected Observable<Message> updateMessage(Message message, boolean fromUser) {
        return Observable.just(message)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(msg -> markMessageRead(message, msg));
    }
}

/*
 * Declares calls for message read state, listing, snoozing and clearing. Most return Completable.
 * The two snooze lookups emit a SnoozeResponse through an Observable, and saveMessage runs
 * synchronously.
 */
package api2;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;

import java.util.Date;

public interface MessageService {
    io.reactivex.Completable markMessageRead(String messageId);

    /**
     * Deprecated, so every call site gets a compiler warning. It is the only method here returning
     * Maybe.
     */
    @Deprecated
    io.reactivex.Maybe<Message> getMessage(String messageId);

    io.reactivex.Completable markAllRead();

    io.reactivex.Observable<Message> listMessages(String type, boolean unreadOnly, int page);

    io.reactivex.Observable<SnoozeResponse> getSnooze(String messageId);

    void saveMessage(Message message);

    io.reactivex.Completable dismissAll();

    io.reactivex.Completable clearMessages();

    io.reactivex.Completable deleteAllMessages();

    io.reactivex.Completable clearSnoozed();

    io.reactivex.Completable unsnoozeAll();

    /**
     * Takes the snooze end as a java.util.Date. cancelSnooze and unsnoozeAll take no message id at
     * all.
     */
    io.reactivex.Observable<SnoozeResponse> snoozeMessage(String messageId, Date until);

    io.reactivex.Completable cancelSnooze();
}

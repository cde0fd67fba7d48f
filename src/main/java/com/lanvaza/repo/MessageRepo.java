/*
 * Declares message operations: saving and fetching single messages, marking read states,
 * archiving, snoozing and clearing the cache. Bulk state changes are Completables with no
 * arguments. saveMessage returns void, so the caller gets no completion signal.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import java.util.Date;

/**
 * The operations of MessageRepo, as its implementations provide them:
 * MessageRepoDbImpl, MessageRepoImpl, MessageRepoNetworkImpl.
 */
public interface MessageRepo {
    void saveMessage(Message notice);

    /**
     * Maybe, so an unknown id can finish with no message.
     */
    Maybe<Message> getMessage(String id);

    /**
     * Unlike the bulk calls, acts on one message chosen by type and index, and emits the result.
     */
    Observable<Message> markMessageRead(String type, boolean isRead, int index);

    Completable archiveAllReadMentionsTimed();

    Completable archiveAllReadTimed();

    Completable markAllRead();

    Completable markAllReadTimed();

    Completable markAllUnreadTimed();

    Completable markAllMentionsTimed();

    Completable archiveAllRead();

    /** Drops the locally cached messages. */
    Completable clearCache();

    Completable deleteMessage(String id);

    Observable<SnoozeResponse> cancelSnooze(String id);

    /**
     * snooze takes a start Date; cancelSnooze takes only the id, and both emit a SnoozeResponse.
     */
    Observable<SnoozeResponse> snooze(String id, Date startDate);
}

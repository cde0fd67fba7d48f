package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.logic.NotificationsLogic;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.notifications.NotificationTagsBuilder;
import com.lanvaza.notifications.client.AccountAuthenticator;
import com.lanvaza.notifications.client.NotificationsApiFactory;
import com.lanvaza.model.request.SnoozeRequest;
import com.lanvaza.repo.MessageRepo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * Network-only MessageRepo: single-message reads use CoreApi, while bulk and per-message state
 * changes go to the notifications API under NotificationsLogic.defaultAppId.
 */
public class MessageRepoNetworkImpl implements MessageRepo {
    private CoreApi getApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    private AccountAuthenticator getNotificationsApi() {
        return NotificationsApiFactory.getNotificationsApi();
    }

    @Override
    public void saveMessage(Message notice) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Maybe<Message> getMessage(String id) {
        return getApi().getMessage(id).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Message> markMessageRead(String type, boolean isRead, int index) {
        // The emitted Message is built locally after the call completes, not read from the server.
        // Only its id is set, and it holds the type string.
        return getNotificationsApi().markRead(type)
                .O(() -> {
                    Message message = new Message();
                    message.set_id(type);
                    return message;
                })
                .M().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveAllReadMentionsTimed() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        // Tags are normal, read, ever-mentioned and timed: the same set as archiveAllReadTimed
        // plus markMentionMeEver.
        builder.markNormal();
        builder.addReadTag(true);
        builder.markMentionMeEver();
        // The timed variants pass true to addTimeTag, while archiveAllRead and markAllRead pass
        // false.
        builder.addTimeTag(true);
        return api.archiveAll(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveAllReadTimed() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.addReadTag(true);
        builder.markNormal();
        builder.addTimeTag(true);
        return api.archiveAll(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllRead() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addTimeTag(false);
        return api.markAllAsRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllReadTimed() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addTimeTag(true);
        return api.markAllAsRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllUnreadTimed() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        // Tags are normal, read=false and timed, and the request goes to markAllAsRead, not
        // archiveAll.
        builder.addReadTag(false);
        builder.addTimeTag(true);
        return api.markAllAsRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllMentionsTimed() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.markMentionMeEver();
        builder.addTimeTag(true);
        return api.markAllAsRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveAllRead() {
        AccountAuthenticator api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addReadTag(true);
        builder.addTimeTag(false);
        return api.archiveAll(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable deleteMessage(String id) {
        return getNotificationsApi().deleteMessage(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SnoozeResponse> cancelSnooze(String id) {
        // No date is sent when cancelling. The emitted response is made locally with later false
        // and no reminder.
        return getNotificationsApi()
                .snooze(id, new SnoozeRequest(false, null))
                .O(() -> {
                    SnoozeResponse snoozeResponse = new SnoozeResponse();
                    snoozeResponse.setLater(false);
                    return snoozeResponse;
                })
                .M()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SnoozeResponse> snooze(String id, Date startDate) {
        return getNotificationsApi()
                .snooze(id, new SnoozeRequest(true, startDate))
                .O(() -> {
                    // The response echoes startDate as the reminder date instead of reading it
                    // from the server, so a null startDate yields a reminder with a null date.
                    SnoozeResponse snoozeResponse = new SnoozeResponse();
                    snoozeResponse.setLater(true);
                    SnoozeResponse.Reminder reminder = new SnoozeResponse.Reminder();
                    reminder.setReminderDate(startDate);
                    snoozeResponse.setReminder(reminder);
                    return snoozeResponse;
                })
                .M()
                .subscribeOn(Schedulers.io());
    }
}

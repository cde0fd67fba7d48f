/*
 * Reads and updates notifications over the network. Single messages come from CoreApi, while read,
 * archive, delete and snooze actions go to a NotificationsApi obtained from
 * NotificationsApiFactory on each call. The bulk methods share one pattern: build a fresh
 * NotificationTagsBuilder, set the normal, read, mention and time tags that select the target
 * notifications, then send those tags with NotificationsLogic's default app id to either
 * markAllRead or deleteNotifications. Endpoints that only signal completion are turned into model
 * objects built locally from the arguments, so callers still receive a value. Local storage
 * operations throw at once.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.logic.NotificationsLogic;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.notifications.NotificationTagsBuilder;
import com.lanvaza.notifications.client.NotificationsApi;
import com.lanvaza.notifications.client.NotificationsApiFactory;
import api.badge.request.SnoozeReq;
import com.lanvaza.repo.MessageRepo;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class MessageRepoNetworkImpl implements MessageRepo {
    private CoreApi getApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    private NotificationsApi getNotificationsApi() {
        // A service is requested from the factory on every call, and nothing is cached in this
        // class.
        return NotificationsApiFactory.createNotificationsService();
    }

    @Override
    public void saveMessage(Message notice) {
        // Throws when called, before any stream is returned.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Maybe<Message> getMessage(String id) {
        return getApi().getMessage(id).toMaybe().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Message> markMessageRead(String type, boolean isRead, int index) {
        // markRead returns no body, so on completion a Message is built whose only set field is
        // the id, taken from type. Its other fields keep their defaults.
        return getNotificationsApi().markRead(type)
                .toSingle(() -> {
                    Message message = new Message();
                    message.set_id(type);
                    return message;
                })
                .toObservable().subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveAllReadMentionsTimed() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        // A new builder per call keeps one request's tags out of the next. These four tags select
        // read, mention-marked, timed notifications for deletion.
        builder.markNormal();
        builder.addReadTag(true);
        builder.markMentionMeEver();
        builder.addTimeTag(true);
        return api.deleteNotifications(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveAllReadTimed() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        // Same deletion as archiveAllReadMentionsTimed but without markMentionMeEver, so the
        // selection is not narrowed by the mention tag.
        builder.addReadTag(true);
        builder.markNormal();
        builder.addTimeTag(true);
        return api.deleteNotifications(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllRead() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        // addTimeTag(false) is the only difference from markAllReadTimed below, which passes true.
        // No read tag is set, so read state is not part of the selection.
        builder.addTimeTag(false);
        return api.markAllRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllReadTimed() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addTimeTag(true);
        return api.markAllRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllUnreadTimed() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        // Tags are normal, read=false and timed, and the request goes to markAllRead, not
        // deleteNotifications.
        builder.addReadTag(false);
        builder.addTimeTag(true);
        return api.markAllRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markAllMentionsTimed() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        // Mention-filtered form of markAllReadTimed, with the same tags plus markMentionMeEver.
        builder.markNormal();
        builder.markMentionMeEver();
        builder.addTimeTag(true);
        return api.markAllRead(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable archiveAllRead() {
        NotificationsApi api = getNotificationsApi();
        String appId = NotificationsLogic.defaultAppId;
        NotificationTagsBuilder builder = new NotificationTagsBuilder();
        builder.markNormal();
        builder.addReadTag(true);
        // Untimed form of archiveAllReadTimed, using addTimeTag(false) where that method passes
        // true.
        builder.addTimeTag(false);
        return api.deleteNotifications(appId, builder.getTags()).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clearCache() {
        // Throws when called instead of returning an error Completable, so the exception reaches
        // the caller before any subscription.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public Completable deleteMessage(String id) {
        return getNotificationsApi().deleteNotification(id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SnoozeResponse> cancelSnooze(String id) {
        // Sends a request with the snooze flag off and no date. The call returns nothing, so the
        // response is built locally with later set to false and no reminder.
        return getNotificationsApi()
                .snoozeNotification(id, new SnoozeReq(false, null))
                .toSingle(() -> {
                    SnoozeResponse snoozeResponse = new SnoozeResponse();
                    snoozeResponse.setLater(false);
                    return snoozeResponse;
                })
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<SnoozeResponse> snooze(String id, Date startDate) {
        // The returned reminder echoes startDate as the caller gave it; it is not a date read back
        // from the service.
        return getNotificationsApi()
                .snoozeNotification(id, new SnoozeReq(true, startDate))
                .toSingle(() -> {
                    SnoozeResponse snoozeResponse = new SnoozeResponse();
                    snoozeResponse.setLater(true);
                    SnoozeResponse.Reminder reminder = new SnoozeResponse.Reminder();
                    reminder.setReminderDate(startDate);
                    snoozeResponse.setReminder(reminder);
                    return snoozeResponse;
                })
                .toObservable()
                .subscribeOn(Schedulers.io());
    }
}

/*
 * Reads and writes user preferences through a CoreApi built with Preference's own JSON type
 * adapter, running every call on Schedulers.io(). Each fetched Preference passes through a
 * transformer that fills in missing notifications and emails sections from the legacy per-event
 * notification settings. Email updates pass through a second transformer: when neither the daily
 * nor the monthly digest is requested, a failed update is retried as a legacy preference update
 * that copies the email flag into every notification item. Tip and switch updates are plain
 * Completables with no extra processing.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Emails;
import com.lanvaza.model.Notification;
import com.lanvaza.model.Notifications;
import com.lanvaza.model.Preference;
import com.lanvaza.model.request.UpdatePreferenceTipRequest;
import com.lanvaza.repo.PreferenceRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PreferenceRepoNetworkImpl implements PreferenceRepo {

    // Derives the newer notifications/emails settings from the legacy notification settings when absent
    private ObservableTransformer<Preference, Preference> withDefaultSettings() {
        return new ObservableTransformer<Preference, Preference>() {
            @Override
            public ObservableSource<Preference> apply(io.reactivex.Observable<Preference> preferenceObservable) {
                // doOnNext edits the emitted Preference in place, so subscribers see the filled-in
                // sections on the same object; errors and completion pass through unchanged.
                return preferenceObservable.doOnNext(new Consumer<Preference>() {
                    @Override
                    public void accept(Preference preference) throws Exception {
                        Notification notification = preference.getNotification();
                        Notifications notifications = preference.getNotifications();
                        // Fills only when the newer section is absent and legacy data exists, and
                        // an existing notifications section is left untouched. For example,
                        // newpost mobile off, newtask mobile on and newwork mobile off gives basic
                        // true, while update's mobile flag is copied as it is.
                        if (notifications == null && notification != null) {
                            notifications = new Notifications();
                            notifications.setBasic(
                                    notification.getNewpost().isMobile() ||
                                            notification.getNewtask().isMobile() ||
                                            notification.getNewwork().isMobile()
                            );
                            notifications.setUpdate(notification.getUpdate().isMobile());
                            // objectlink is always set to false here, whatever the legacy data
                            // holds.
                            notifications.setObjectlink(false);
                            preference.setNotifications(notifications);
                        }
                        // Checked separately from notifications, so either section can be filled
                        // on its own. emails.notification is true if any of the six legacy items
                        // has email on; for example, only comment email on still gives true. Both
                        // digest flags start as false.
                        if (preference.getEmails() == null && notification != null) {
                            Emails emails = new Emails();
                            emails.setNotification(
                                    notification.getNewpost().isEmail() ||
                                            notification.getNewtask().isEmail() ||
                                            notification.getNewwork().isEmail() ||
                                            notification.getUpdate().isEmail() ||
                                            notification.getComment().isEmail() ||
                                            notification.getInvolve().isEmail()
                            );
                            emails.setDaily(false);
                            emails.setMonthly(false);
                            preference.setEmails(emails);
                        }
                    }
                });
            }
        };
    }

    /**
     * Captures the requested Emails so that the error fallback can rebuild a request from the same
     * values.
     */
    private ObservableTransformer<Preference, Preference> withEmailFallback(final Emails emails) {
        return new ObservableTransformer<Preference, Preference>() {
            @Override
            public ObservableSource<Preference> apply(io.reactivex.Observable<Preference> preferenceObservable) {
                return applyEmailFallback(emails, preferenceObservable);
            }
        };
    }

    private CoreApi preferenceApi() {
        // A CoreApi is requested on each call with Preference.PreferenceJsonAdapter registered, so
        // Preference bodies are read and written through that adapter.
        return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(Preference.class, new Preference.PreferenceJsonAdapter());
    }

    // Writes the email setting into every legacy notification item instead
    private ObservableSource fallbackUpdate(
            final Emails emails,
            final Throwable throwable
    ) throws Exception {
        // Any error leads here, whatever its type. One NotificationItem instance is shared by all
        // six legacy items, and it carries only the email flag taken from emails.notification.
        Preference preference = new Preference();
        Notification notification = new Notification();
        Notification.NotificationItem item = new Notification.NotificationItem();
        item.setEmail(emails.isNotification());
        notification.setUpdate(item);
        notification.setNewpost(item);
        notification.setNewtask(item);
        notification.setNewwork(item);
        notification.setComment(item);
        notification.setInvolve(item);
        preference.setNotification(notification);
        // The fallback request also subscribes on Schedulers.io(), and its emissions replace the
        // failed stream's output for subscribers.
        return preferenceApi().updatePreference("", preference).subscribeOn(Schedulers.io());
    }

    // Without daily or monthly digests, a failed update falls back to the legacy notification settings
    private ObservableSource applyEmailFallback(
            final Emails emails,
            io.reactivex.Observable preferenceObservable
    ) {
        // Example: with daily false and monthly false the fallback is attached, but if either
        // digest is true, an update error reaches the subscriber unchanged.
        if (!emails.isDaily() && !emails.isMonthly())
            return preferenceObservable.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                @Override
                public ObservableSource apply(Throwable throwable) throws Exception {
                    return fallbackUpdate(emails, throwable);
                }
            });
        return preferenceObservable;
    }

    @Override
    public io.reactivex.Observable<Preference> getPreference() {
        // Defaults are filled in for every emitted Preference before any subscriber sees it.
        return preferenceApi().getPreference()
                .compose(withDefaultSettings())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<Preference> updateEmails(Emails notification) {
        // The parameter named notification is the full Emails object, and that same object also
        // decides whether the error fallback is attached.
        return preferenceApi().updateEmails(notification)
                .compose(withEmailFallback(notification))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable gotoPersonalOrganizationTag() {
        // Sends a prebuilt tip request, and the Completable signals only completion or error.
        return preferenceApi()
                .updatePreferenceTip(UpdatePreferenceTipRequest.updateGotoPersonalOrganizationTagRequest())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable clickPersonalOrganizationBanner() {
        return preferenceApi()
                .updatePreferenceTip(UpdatePreferenceTipRequest.updateClickPersonalOrganizationBannerRequest())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updatePreferenceSwitch(boolean value) {
        // The boolean is passed to the API as it is, with no post-processing of the result.
        return preferenceApi()
                .updatePreferenceSwitch(value)
                .subscribeOn(Schedulers.io());
    }
}

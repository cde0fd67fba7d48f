/*
 * Reads and writes the user's notification and email preferences through a LanvazaApi client that
 * parses Preference with its own JSON adapter, running requests on the io scheduler. Each fetched
 * preference passes through fillDefaults, which derives missing notifications and emails blocks
 * from the legacy notification block. An email update without daily or monthly digests that fails
 * falls back to writing a legacy notification block built from the same Emails.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Emails;
import com.lanvaza.model.Notification;
import com.lanvaza.model.Notifications;
import com.lanvaza.model.Preference;
import com.lanvaza.model.request.UpdatePreferenceTipRequest;
import api.LanvazaApi;
import api2.PreferenceService;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class PreferenceNetworkRepository implements PreferenceService {

  /**
   * Lets applyFillDefaults be used with compose, so each emitted Preference is filled in place
   * before the subscriber sees it.
   */
  private ObservableTransformer<Preference, Preference> applyNotificationDefaults() {
    return upstream -> applyFillDefaults(upstream);
  }

  /**
   * Captures emails so the fallback can rebuild a request from it if the update fails.
   */
  private ObservableTransformer<Preference, Preference> emailsFallbackTransformer(
      final Emails emails) {
    return upstream -> applyEmailsFallback(emails, upstream);
  }

  private LanvazaApi preferenceApi() {
    return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(Preference.class,
        new Preference.PreferenceJsonAdapter());
  }

  @Override
  public Observable<Preference> updateEmails(Emails emails) {
    return preferenceApi()
        .updateEmailPreferences(emails)
        .compose(emailsFallbackTransformer(emails))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable updateNotifyEnabled(boolean enable) {
    return preferenceApi()
        .updateNotifyEnabled(enable)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable resetPreference() {
    // Sends a fixed tip request built by a static factory of UpdatePreferenceTipRequest;
    // clearPreference below does the same with a different factory.
    return preferenceApi()
        .updatePreferenceTips(UpdatePreferenceTipRequest.updateClickPersonalOrganizationBannerRequest())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable clearPreference() {
    return preferenceApi()
        .updatePreferenceTips(UpdatePreferenceTipRequest.updateGotoPersonalOrganizationTagRequest())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Preference> getPreference() {
    return preferenceApi().getPreference().compose(applyNotificationDefaults())
        .subscribeOn(Schedulers.io());
  }

  // Derives the notifications and emails settings from the legacy notification block when missing.
  private static void fillDefaults(Preference preference) throws Exception {
    Notification notification = preference.getNotification();
    Notifications notifications = preference.getNotifications();
    if (notifications == null && notification != null) {
      notifications = new Notifications();
      // basic is true if any of the new-post, new-task or new-work items is set for mobile, and
      // once one is true the rest are not read. When notification is non-null, every item read
      // here must be non-null or this throws.
      notifications.setBasic(notification.getNewpost().isMobile()
          || notification.getNewtask().isMobile()
          || notification.getNewwork().isMobile());
      notifications.setUpdate(notification.getUpdate().isMobile());
      notifications.setObjectlink(false);
      preference.setNotifications(notifications);
    }

    Emails emails = preference.getEmails();
    if (emails == null && notification != null) {
      emails = new Emails();
      // For example, if only the comment item has email set, emails.notification becomes true
      // while daily and monthly stay false.
      emails.setNotification(notification.getNewpost().isEmail()
          || notification.getNewtask().isEmail()
          || notification.getNewwork().isEmail()
          || notification.getUpdate().isEmail()
          || notification.getComment().isEmail()
          || notification.getInvolve().isEmail());
      emails.setDaily(false);
      emails.setMonthly(false);
      preference.setEmails(emails);
    }
  }

  private static ObservableSource<Preference> applyFillDefaults(Observable<Preference> upstream) {
    // doOnNext changes the emitted object itself. An exception from fillDefaults ends the stream
    // with that error.
    return upstream.doOnNext(PreferenceNetworkRepository::fillDefaults);
  }

  private ObservableSource<Preference> recoverPreference(Emails emails, Throwable throwable)
      throws Exception {
    // A single NotificationItem instance fills all six slots, so each carries the same email flag
    // taken from emails.isNotification(). The caught throwable is not used.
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
    return preferenceApi()
        .updatePreference("", preference)
        .subscribeOn(Schedulers.io());
  }

  // Without daily or monthly digests, a failed update falls back to the legacy notification flags.
  private ObservableSource<Preference> applyEmailsFallback(Emails emails,
      Observable<Preference> upstream) {
    // If either digest flag is set, the original error reaches the subscriber unchanged.
    if (emails.isDaily() || emails.isMonthly()) {
      return upstream;
    }
    return upstream
        .onErrorResumeNext(throwable -> {
          return this.recoverPreference(emails, throwable);
        });
  }
}

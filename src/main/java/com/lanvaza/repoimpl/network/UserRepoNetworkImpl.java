/*
 * Serves the MeRepo reads and push registration over the network, with each call getting its API
 * client from CoreApiFactory or NotificationsApiFactory instead of holding one. Most calls return
 * a stream set to subscribe on Schedulers.io(), so the request runs off the caller's thread once
 * subscribed. The only state is the badge request, which the first getBadge call builds and later
 * calls reuse. The save methods throw UnsupportedOperationException, so writes must not be routed
 * through this class.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import api.AnniversaryApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.logic.NotificationsLogic;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.request.PushDevice;
import com.lanvaza.model.request.UnPushData;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.notifications.NotificationTagsBuilder;
import com.lanvaza.notifications.client.NotificationsApi;
import com.lanvaza.notifications.client.NotificationsApiFactory;
import api.badge.request.BulkBadgeCountReq;
import app.inbox.BadgeCountResult;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.repoimpl.deserializer.MeDataDeserializer;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserRepoNetworkImpl implements MeRepo {

  public UserRepoNetworkImpl() {
    super();
  }

  private CoreApi getUserApi() {
    return CoreApiFactory.getInstance().getCoreApi();
  }

  /**
   * Unlike getCoreApi, this client registers MeDataDeserializer as the type adapter for MeData, so
   * getMeData's response is parsed through it.
   */
  private CoreApi getMeDataApi() {
    return CoreApiFactory.getInstance().getCoreApiWithTypeAdapter(MeData.class, new MeDataDeserializer());
  }

  private AnniversaryApi getReviewApi() {
    return CoreApiFactory.getInstance().createAnniversaryApi();
  }

  private NotificationsApi getNotificationsApi() {
    return NotificationsApiFactory.createNotificationsService();
  }

  private CoreApi getCoreApi() {
    return CoreApiFactory.getInstance().getCoreApi();
  }

  @Override
  public Observable<CrossNotify> getCrossNotify() {
    return getCoreApi().getCrossNotify()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<AnniversaryReviewRes> getAnniversaryReview() {
    return getReviewApi().getAnniversaryReview();
  }

  @Override
  public Observable<WebOnlineResponse> getWebOnline() {
    return getCoreApi().getWebOnline()
        .subscribeOn(Schedulers.io());
  }

  /**
   * Holds the four badge-count queries that getBadge builds on first use; their tags depend on no
   * argument, so one instance serves every later call.
   */
  private BulkBadgeCountReq badgeRequest;

  @Override
  public Observable<User.Badge> getBadge() {
    if (badgeRequest == null) {
      List<BulkBadgeCountReq.BadgeCountReq> requests = new ArrayList<>();

      // The four queries differ only in app id and tag flags: mention plus normal with the time
      // tag on, normal with it on, normal with it off, and private under the secondary app id.
      String appId = NotificationsLogic.defaultAppId;
      NotificationTagsBuilder builder = new NotificationTagsBuilder();
      builder.addTimeTag(true);
      builder.markMentionMeEver();
      builder.markNormal();
      String tags = builder.getTags();
      BulkBadgeCountReq.BadgeCountReq mentionMe = new BulkBadgeCountReq.BadgeCountReq(appId, tags);

      appId = NotificationsLogic.defaultAppId;
      // Each query starts from a new builder rather than carrying over the previous builder's
      // state.
      builder = new NotificationTagsBuilder();
      builder.addTimeTag(true);
      builder.markNormal();
      tags = builder.getTags();
      BulkBadgeCountReq.BadgeCountReq unReadNormal = new BulkBadgeCountReq.BadgeCountReq(appId, tags);

      appId = NotificationsLogic.defaultAppId;
      builder = new NotificationTagsBuilder();
      builder.addTimeTag(false);
      builder.markNormal();
      tags = builder.getTags();
      BulkBadgeCountReq.BadgeCountReq normalLater = new BulkBadgeCountReq.BadgeCountReq(appId, tags);

      appId = NotificationsLogic.secondaryAppId;
      builder = new NotificationTagsBuilder();
      builder.addTimeTag(true);
      builder.markPrivate();
      tags = builder.getTags();
      BulkBadgeCountReq.BadgeCountReq privateNotification =
          new BulkBadgeCountReq.BadgeCountReq(appId, tags);

      // The order of these adds fixes each query's position in the response, which the map below
      // reads by index.
      requests.add(mentionMe);
      requests.add(unReadNormal);
      requests.add(normalLater);
      requests.add(privateNotification);

      badgeRequest = new BulkBadgeCountReq(requests);
    }

    return getNotificationsApi().getBulkCount(badgeRequest).toObservable()
        .map(resp -> {
          // Results are read by position: 0 is mentions, 1 normal, 2 later and 3 private. A list
          // shorter than four makes get throw, and map passes that to the subscriber as an error.
          List<BadgeCountResult> countList = resp.getResult();
          User.Badge badge = new User.Badge();
          badge.setAtedCount(countList.get(0).getBadgeCount());
          badge.setNormalCount(countList.get(1).getBadgeCount());
          badge.setLater(countList.get(2).getBadgeCount());
          badge.setPrivateCount(countList.get(3).getBadgeCount());

          // Each flag is true only when its count is above zero, so a count of 0 leaves it false.
          badge.setHasAted(badge.getAtedCount() > 0);
          badge.setHasNormal(badge.getNormalCount() > 0);
          badge.setHasLater(badge.getLater() > 0);
          badge.setHasPrivate(badge.getPrivateCount() > 0);

          // Only normal and private counts go into the total. For example, ated 4, normal 3, later
          // 7 and private 2 give a badge of 5.
          int badgeCount = badge.getNormalCount() + badge.getPrivateCount();
          badge.setBadge(badgeCount);
          return badge;
        })
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<List<MeData>> getMeData(Date date, String userId) {
    return getMeDataApi().getMeData(DateUtils.formatDate(date))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public void saveUrl(String url) {
    // Writes are not handled here; this method and the other save methods throw on every call.
    throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
  }

  @Override
  public Completable unregisterPush(String tag) {
    UnPushData unPushData = new UnPushData(tag);
    return getCoreApi().unregisterPush(unPushData)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<MeCount> getMeCount() {
    return getCoreApi().getMeCount()
        .subscribeOn(Schedulers.io());
  }

  @Override
  public void saveUser(User user) {
    throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
  }

  @Override
  public void saveAnniversaryReview(AnniversaryReviewRes review) {
    throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
  }

  @Override
  public void saveTasks(List<Task> tasks) {
    throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
  }

  @Override
  public Observable<User> getMe() {
    // Keeps the second user, with snapper token and aliens copied from the first.
    return Observable.zip(getCoreApi().getMe(), getUserApi().getUserInfo(), (user, profile) -> {
          // zip waits for one item from each call and pairs them in order. If either call fails,
          // the combined stream fails.
          profile.setSnapperToken(user.getSnapperToken());
          profile.setAliens(user.getAliens());
          return profile;
        })
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable registerPush(String token, String url) {
    // The token and url are sent together as one PushDevice body.
    PushDevice pushDevice = new PushDevice(token, url);
    return getCoreApi().registerPush(pushDevice)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<User> getUser(String userId) {
    return getCoreApi().getUser(userId)
        .subscribeOn(Schedulers.io());
  }

}

/*
 * Serves the current-user contract from several remote clients: the core API, an account-service
 * client, a MeData-aware client, the anniversary API and the notifications API. getCurrentUser
 * zips two user requests and copies token fields from one result into the other. getUserBadge
 * builds a four-part bulk badge query once, keeps it in a field, and maps the ordered results into
 * a User.Badge. Cache and default-organization setters throw UnsupportedOperationException. The
 * badge request is the only state.
 */
package app.remote;

import api.AnniversaryApi;
import api.LanvazaApi;
import api.badge.request.BulkBadgeCountReq;
import api2.MeApi;
import app.core.NotificationService;
import app.filter.TagFilterBuilder;
import app.inbox.BadgeCountResult;
import app.inbox.BulkBadgeCountResult;
import schedulers.SchedulerProvider;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.MeData;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.request.PushDevice;
import com.lanvaza.model.request.UnPushData;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.MeCount;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.notifications.client.NotificationsApi;
import com.lanvaza.notifications.client.NotificationsApiFactory;
import com.lanvaza.utils.DateKt;
import deserializers.MeDataDeserializer;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserNetworkRepo implements MeApi {
    /**
     * Built on the first getUserBadge call and reused afterwards. Its four sub-requests never
     * change, so later calls skip rebuilding them.
     */
    private BulkBadgeCountReq badgeRequest;

    /**
     * Account-service client, used only for getAccount when the current user is assembled.
     */
    private LanvazaApi userApi() {
        return CoreApiFactory.getSharedInstance().createAccountService();
    }

    private LanvazaApi meApi() {
        // Registers MeDataDeserializer for MeData, so getMeData parses its list with that
        // deserializer.
        return CoreApiFactory.getSharedInstance().buildTbApiWithTypeAdapter(MeData.class, new MeDataDeserializer());
    }

    private AnniversaryApi accountApi() {
        return CoreApiFactory.getSharedInstance().createAnniversaryApi();
    }

    private NotificationsApi notificationsApi() {
        return NotificationsApiFactory.createNotificationsService();
    }

    private LanvazaApi coreApi() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }

    // Results arrive in request order: ated, normal, later, private.
    private static User.Badge parseBadge(BulkBadgeCountResult list) throws Exception {
        List<BadgeCountResult> resultList = list.getResult();
        User.Badge badge = new User.Badge();
        // Indexes 0 to 3 require at least four results. With fewer, get throws
        // IndexOutOfBoundsException, which the map in getUserBadge turns into onError.
        badge.setAtedCount(resultList.get(0).getBadgeCount());
        badge.setNormalCount(resultList.get(1).getBadgeCount());
        badge.setLater(resultList.get(2).getBadgeCount());
        badge.setPrivateCount(resultList.get(3).getBadgeCount());
        // Each flag is true only for a count above zero, so zero or negative counts mean no badge
        // of that kind.
        badge.setHasAted(badge.getAtedCount() > 0);
        badge.setHasNormal(badge.getNormalCount() > 0);
        badge.setHasLater(badge.getLater() > 0);
        badge.setHasPrivate(badge.getPrivateCount() > 0);
        // The total counts only normal and private. For example, ated 5, normal 3, later 4 and
        // private 2 give a badge of 5.
        badge.setBadge(badge.getNormalCount() + badge.getPrivateCount());
        return badge;
    }

    private static User mergeUserTokens(User tb1, User tb2) throws Exception {
        // tb1 is the getMe result and tb2 the account result. tb2 is changed in place and
        // returned, so every field except these two comes from the account response.
        tb2.setSnapperToken(tb1.getSnapperToken());
        tb2.setAliens(tb1.getAliens());
        return tb2;
    }

    @Override
    public Observable<User> getCurrentUser() {
        // zip emits only when both sources have emitted, pairing them by position. An error from
        // either request fails the whole stream.
        return Observable.zip(coreApi().getMe(), userApi().getAccount(), UserNetworkRepo::mergeUserTokens)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<User> getUserById(String id) {
        return coreApi().getUserById(id)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<CrossNotify> getCrossNotify() {
        return coreApi().getCrossNotify()
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<AnniversaryReviewRes> getAnniversaryReview() {
        // No subscribeOn is applied here, so the request runs on the subscriber's scheduler.
        return accountApi().getAnniversaryReview();
    }

    @Override
    public Observable<User.Badge> getUserBadge() {
        if (this.badgeRequest == null) {
            // All three of these use presetIdOne. They differ only in the withTime flag and in
            // whether the mention filter is added.
            BulkBadgeCountReq.BadgeCountReq ated = new BulkBadgeCountReq.BadgeCountReq(NotificationService.presetIdOne,
                    new TagFilterBuilder().withTime(true).withMentionMe().withNormal().getTags());
            BulkBadgeCountReq.BadgeCountReq normal = new BulkBadgeCountReq.BadgeCountReq(NotificationService.presetIdOne,
                    new TagFilterBuilder().withTime(true).withNormal().getTags());
            BulkBadgeCountReq.BadgeCountReq later = new BulkBadgeCountReq.BadgeCountReq(NotificationService.presetIdOne,
                    new TagFilterBuilder().withTime(false).withNormal().getTags());
            // Private messages use presetIdTwo. The other three use presetIdOne.
            BulkBadgeCountReq.BadgeCountReq privateMsg = new BulkBadgeCountReq.BadgeCountReq(NotificationService.presetIdTwo,
                    new TagFilterBuilder().withTime(true).withPrivate().getTags());

            // This order fixes the result indexes read by parseBadge. Reordering the adds would
            // assign counts to the wrong badge fields.
            List<BulkBadgeCountReq.BadgeCountReq> list = new ArrayList<>();
            list.add(ated);
            list.add(normal);
            list.add(later);
            list.add(privateMsg);

            this.badgeRequest = new BulkBadgeCountReq(list);
        }

        // subscribeOn sits at the end but still moves the bulk request itself onto io, and
        // parseBadge runs after the response arrives.
        return notificationsApi().getBulkCount(badgeRequest)
                .toObservable()
                .map(UserNetworkRepo::parseBadge)
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void cacheUser(User user) {
        // Fails synchronously. This class stores no user.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override
    public void cacheAnniversaryReview(AnniversaryReviewRes anniversaryReviewRes) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override
    public Observable<MeCount> getMeCount() {
        return coreApi().getMeCount().subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Observable<WebOnlineResponse> getWebOnlineStatus() {
        return coreApi().getOnlineUsers().subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Completable updateMeProfile(String deviceId, String pushToken) {
        // Device id and push token are sent together in one PushDevice body to registerDevice.
        return coreApi().registerDevice(new PushDevice(deviceId, pushToken))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public Completable quitOrganization(String deviceId) {
        return coreApi().logout(new UnPushData(deviceId))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void setDefaultOrganization(String id) {
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }

    @Override
    public Observable<List<MeData>> getMeData(Date time, String organizationId) {
        // The time is formatted with DateKt into an ISO string before it is sent to
        // getRecentUsers.
        return meApi().getRecentUsers(DateKt.formatIsoDate(time))
                .subscribeOn(SchedulerProvider.io());
    }

    @Override
    public void cacheTasks(List<Task> tasks) {
        // Task caching is not offered here and fails at call time.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing.");
    }
}

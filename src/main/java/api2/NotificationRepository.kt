/*
 * Implements PushApi by forwarding each call to a notifications client obtained from
 * NotificationsApiFactory. Where the client needs a request body, the plain arguments are wrapped
 * first: a MuteRequest for the enabled flag, or a SubscribeReq for consumer id and type. Every
 * method except getPushConfigs sets subscribeOn(Schedulers.io()), so the network call runs on the
 * IO scheduler. Results come back as RxJava Single or Completable, and no request is sent until
 * something subscribes.
 */
package api2

import api.badge.request.MuteRequest
import api.badge.request.RuleReq
import api.badge.request.SubscribeReq
import app.response.ApiResponse
import app.inbox.ApiResult
import app.inbox.App
import app.inbox.InboxItem
import app.push.PushApi
import io.reactivex.schedulers.Schedulers
import com.lanvaza.notifications.client.NotificationsApi
import com.lanvaza.notifications.client.NotificationsApiFactory
import com.lanvaza.notifications.entity.PushRule
import io.reactivex.Completable
import io.reactivex.Single

class NotificationRepository : PushApi {

    // Fetched from the factory on every access
    private val apiClient: NotificationsApi
        get() = NotificationsApiFactory.createNotificationsService()

    /**
     * No scheduler is set here, so this call runs on whatever thread subscribes to it.
     */
    override fun getPushConfigs(): Single<ApiResponse<App>> = apiClient.listApps()

    override fun updatePushConfig(request: RuleReq): Completable = apiClient.createRule(request).subscribeOn(Schedulers.io())

    /**
     * The nullable resourceId and mobile values are passed to getRules unchanged.
     */
    override fun getPushRules2(appId: String, resourceId: String?, mobile: Boolean?): Single<ApiResponse<PushRule>> =
        apiClient.getRules(appId, resourceId, mobile).subscribeOn(Schedulers.io())

    override fun getPushStatus(appId: String): Single<ApiResult> = apiClient.getMobileMute(appId).subscribeOn(Schedulers.io())

    /**
     * The index and size paging values are passed to listNotifications unchanged.
     */
    override fun getPushHistory(appId: String, tags: String, index: Int, size: Int): Single<ApiResponse<InboxItem>> =
        apiClient.listNotifications(appId, tags, index, size).subscribeOn(Schedulers.io())

    override fun deletePushRule(consumerId: String, type: String): Completable =
        apiClient.subscribe(SubscribeReq(consumerId, type)).subscribeOn(Schedulers.io())

    /**
     * The enabled flag is passed straight into MuteRequest, with no inversion or other mapping.
     */
    override fun setPushEnabled(appId: String, enabled: Boolean): Completable =
        apiClient.setMobileMute(appId, MuteRequest(enabled)).subscribeOn(Schedulers.io())

}

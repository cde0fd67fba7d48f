/*
 * Maps inbox and push-rule calls on NotificationsRepoImpl to simpler results, unwrapping the
 * result field of each list response. App-scoped calls pass the companion's defaultAppId, so
 * assigning that field redirects later calls.
 */
package com.lanvaza.logic

import api.badge.request.RuleReq
import app.inbox.ApiResult
import app.inbox.InboxItem
import app.inbox.App
import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.repoimpl.NotificationsRepoImpl
import io.reactivex.Completable
import io.reactivex.Single

class NotificationsLogic {
    private val notificationsRepo = NotificationsRepoImpl()

    fun updateMuteState(muted: Boolean): Completable = notificationsRepo.changeMobileMute(defaultAppId, muted)

    fun getMute(): Single<ApiResult> = notificationsRepo.getMobileMute(defaultAppId)

    /**
     * The app list is fetched without any app id and returned as the response's result.
     */
    fun getAppList(): Single<List<App>> = notificationsRepo.getApps().map { allAppNotificationResponse -> allAppNotificationResponse.result }

    fun getNotifications(tags: String, page: Int, limit: Int): Single<List<InboxItem>> = notificationsRepo.getNotifications(defaultAppId, tags, page, limit).map { notificationResponse -> notificationResponse.result }

    /**
     * Null tags and debounced flag request the rules without filtering, unlike
     * getFilteredPushRules.
     */
    fun getPushRules(): Single<List<PushRule>> = notificationsRepo.getPushRules(defaultAppId, null, null).map { pushRuleResponse -> pushRuleResponse.result }

    fun getFilteredPushRules(tags: String, debounced: Boolean): Single<List<PushRule>> = notificationsRepo.getPushRules(defaultAppId, tags, debounced).map { pushRuleResponse -> pushRuleResponse.result }

    /**
     * Only the disabled consumer ids and the true flag are set; setChannelSubscriptions sends the
     * same request type with the false flag plus channels and channel filter fields.
     */
    fun muteChannels(consumerIds: List<String>?): Completable = notificationsRepo.updatePushRules(RuleReq(defaultAppId, null, consumerIds, null, null, true, null))

    /**
     * Delegates to the repository's subscribe with the same consumer id and type, without the app
     * id.
     */
    fun unsubscribe(consumerId: String, type: String): Completable = notificationsRepo.subscribe(consumerId, type)

    fun setChannelSubscriptions(channels: List<String>, disabledConsumerIds: List<String>?, channelId: String?, channelType: String?, channelFilterPolicy: Int?): Completable {
        return notificationsRepo.updatePushRules(RuleReq(defaultAppId, channels, disabledConsumerIds, channelId, channelType, false, channelFilterPolicy))
    }

    companion object {
        /**
         * Mutable and exposed as a plain Java field; every call except getAppList and unsubscribe
         * reads its current value at call time. They are the inbox's two apps, whose ids
         * app.core.NotificationService holds: the badge counts and the list ask about the same app.
         */
        @JvmField
        var defaultAppId = app.core.NotificationService.presetIdOne

        @JvmField
        var secondaryAppId = app.core.NotificationService.presetIdTwo
    }
}

/*
 * Wraps a PushRuleRepository to turn push on or off, read push status and history, and create,
 * update or delete push rules. Most calls pass presetIdOne as the app id, but getAppNotifications
 * and unsubscribe do not. Single results that come wrapped in an ApiResponse are unwrapped to
 * their result list, and Completable calls are returned unchanged.
 */
package app.core

import api.badge.request.RuleReq
import app.inbox.ApiResult
import app.inbox.App
import app.inbox.InboxItem
import app.remote2.PushRuleRepository
import app.response.ApiResponse
import com.lanvaza.notifications.entity.PushRule
import io.reactivex.Single
import io.reactivex.Completable

class NotificationService {
    private val notificationsRepo =
        PushRuleRepository()
    
    fun setNotificationsEnabled(enabled: Boolean): Completable = notificationsRepo.setPushEnabled(presetIdOne, enabled)
    
    fun getNotificationSettings(): Single<ApiResult> = notificationsRepo.getPushStatus(presetIdOne)
    
    fun getAppNotifications(): Single<List<App>> = notificationsRepo.getPushConfigs()
            .map(::unwrapAppList)
    
    fun getNotifications(tags: String, skip: Int, limit: Int): Single<List<InboxItem>> =
        notificationsRepo.getPushHistory(presetIdOne, tags, skip, limit)
            .map(::unwrapNotificationList)
    
    /**
     * Sends the same request as getPushRulesByTags, with tags and enable left null.
     */
    fun getPushRules(): Single<List<PushRule>> = notificationsRepo.getPushRules2(presetIdOne, null, null)
            .map(::unwrapPushRuleList)
    
    fun getPushRulesByTags(tags: String, enable: Boolean): Single<List<PushRule>> =
        notificationsRepo.getPushRules2(presetIdOne, tags, enable)
            .map(::unwrapTaggedPushRuleList)
    
    /**
     * Builds a RuleReq with only the tags set and the sixth argument true. updatePushRules sends
     * the same request type with that argument false, adding channels, recipient and expiry.
     */
    fun createPushRules(tags: List<String>?): Completable = notificationsRepo.updatePushConfig(
        RuleReq(presetIdOne, null, tags, null, null, true, null))
    
    fun unsubscribe(consumerId: String, type: String): Completable = notificationsRepo.deletePushRule(consumerId,
        type)
    
    fun updatePushRules(channels: List<String>, tags: List<String>?, recipientId: String?, recipientType: String?, expired: Int?): Completable
        = notificationsRepo.updatePushConfig(
        RuleReq(presetIdOne, channels, tags, recipientId, recipientType, false, expired))
    
    
    companion object {
        // These are public mutable JvmFields, so Java callers can reassign an id and every later
        // call uses the new value.
        @JvmField
        var presetIdOne = "YOUR_NOTIFICATION_APP_ID"
        @JvmField
        var presetIdTwo = "YOUR_SECOND_NOTIFICATION_APP_ID"
        
        private fun unwrapAppList(response: ApiResponse<App>): List<App> = response.result
        
        private fun unwrapNotificationList(response: ApiResponse<InboxItem>): List<InboxItem> = response.result
        
        private fun unwrapPushRuleList(response: ApiResponse<PushRule>): List<PushRule> = response.result
        
        private fun unwrapTaggedPushRuleList(response: ApiResponse<PushRule>): List<PushRule> = response.result
    }
}

package com.lanvaza.repo

import com.lanvaza.notifications.client.request.NotificationsRequest
import com.lanvaza.notifications.client.response.NotificationsListResponse
import com.lanvaza.notifications.entity.Mute
import com.lanvaza.notifications.entity.Notification
import com.lanvaza.notifications.entity.NotificationApp
import com.lanvaza.notifications.entity.PushRule

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The notification service's apps, push rules, mutes, notifications and subscriptions
 * (NotificationsRepoImpl over NotificationsRepoNetworkImpl).
 */
interface NotificationsRepo {
    fun getApps(): Single<NotificationsListResponse<NotificationApp>>

    fun updatePushRules(request: NotificationsRequest): Completable

    fun getPushRules(appId: String, consumerId: String?, mobileCharge: Boolean?): Single<NotificationsListResponse<PushRule>>

    fun getMobileMute(appId: String): Single<Mute>

    fun getNotifications(appId: String, tags: String, page: Int, pageSize: Int): Single<NotificationsListResponse<Notification>>

    fun subscribe(consumerId: String, type: String): Completable

    fun changeMobileMute(appId: String, isMute: Boolean): Completable
}

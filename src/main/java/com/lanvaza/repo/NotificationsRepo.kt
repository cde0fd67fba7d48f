/*
 * Declares the notification service calls: apps, push rules, mobile mute, inbox notifications and
 * subscriptions. Reads are Singles and writes are Completables, so each call gives one result or
 * one error.
 */
package com.lanvaza.repo

import api.badge.request.RuleReq
import app.response.ApiResponse
import app.inbox.ApiResult
import app.inbox.InboxItem
import app.inbox.App
import com.lanvaza.notifications.entity.PushRule

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The notification service's apps, push rules, mutes, notifications and subscriptions
 * (NotificationsRepoImpl over NotificationsRepoNetworkImpl).
 */
interface NotificationsRepo {
    fun getApps(): Single<ApiResponse<App>>

    fun updatePushRules(request: RuleReq): Completable

    /**
     * consumerId and mobileCharge are nullable Kotlin types, so callers may pass null for either.
     */
    fun getPushRules(appId: String, consumerId: String?, mobileCharge: Boolean?): Single<ApiResponse<PushRule>>

    fun getMobileMute(appId: String): Single<ApiResult>

    /**
     * Paged by page and pageSize.
     */
    fun getNotifications(appId: String, tags: String, page: Int, pageSize: Int): Single<ApiResponse<InboxItem>>

    fun subscribe(consumerId: String, type: String): Completable

    /**
     * Sets the mute state for appId; getMobileMute reads it back as an ApiResult.
     */
    fun changeMobileMute(appId: String, isMute: Boolean): Completable
}

/*
 * Gives the notifications repository its network side by passing each call to a NotificationsApi
 * service. Parameters go through unchanged, except where a request body object is built first.
 * Most calls add subscribeOn(Schedulers.io()), so the request starts on the RxJava IO scheduler
 * when subscribed.
 */
package com.lanvaza.repo

import com.lanvaza.notifications.client.NotificationsApi
import com.lanvaza.notifications.client.NotificationsApiFactory
import api.badge.request.MuteRequest
import api.badge.request.RuleReq
import api.badge.request.SubscribeReq
import app.response.ApiResponse
import app.inbox.ApiResult
import app.inbox.InboxItem
import app.inbox.App
import com.lanvaza.notifications.entity.PushRule

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class NotificationsRepoNetworkImpl: NotificationsRepo {
    /**
     * The custom getter runs on every read, so each method asks NotificationsApiFactory for a
     * service instead of keeping one in a field.
     */
    private val api: NotificationsApi
        get() = NotificationsApiFactory.createNotificationsService()

    override fun getApps(): Single<ApiResponse<App>> {
        return api.listApps()
    }

    /**
     * subscribeOn only takes effect when the caller subscribes; the returned Completable does
     * nothing before that.
     */
    override fun updatePushRules(request: RuleReq): Completable {
        return api.createRule(request)
            .subscribeOn(Schedulers.io())
    }

    override fun getPushRules(
        appId: String,
        consumerId: String?,
        mobileCharge: Boolean?
    ): Single<ApiResponse<PushRule>> {
        // consumerId and mobileCharge may be null and are passed to getRules as they are.
        return api.getRules(appId, consumerId, mobileCharge)
            .subscribeOn(Schedulers.io())
    }

    override fun getMobileMute(appId: String): Single<ApiResult> {
        return api.getMobileMute(appId).subscribeOn(Schedulers.io())
    }

    override fun getNotifications(
        appId: String,
        tags: String,
        page: Int,
        pageSize: Int
    ): Single<ApiResponse<InboxItem>> {
        return api.listNotifications(appId, tags, page, pageSize).subscribeOn(Schedulers.io())
    }

    override fun subscribe(
        consumerId: String,
        type: String
    ): Completable {
        // Builds SubscribeReq from the two strings in the order consumerId, then type; swapping
        // the arguments would send them in the wrong fields.
        return api.subscribe(
            SubscribeReq(
                consumerId,
                type
            )
        )
            .subscribeOn(Schedulers.io())
    }

    override fun changeMobileMute(appId: String, isMute: Boolean): Completable {
        // Only the flag goes into MuteRequest; appId is passed as a separate argument.
        return api.setMobileMute(appId, MuteRequest(isMute)).subscribeOn(Schedulers.io())
    }
}

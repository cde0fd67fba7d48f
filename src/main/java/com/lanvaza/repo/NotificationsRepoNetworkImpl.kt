package com.lanvaza.repo

import com.lanvaza.notifications.client.NotificationsApi
import com.lanvaza.notifications.client.NotificationsApiFactory
import com.lanvaza.notifications.client.request.MobileMuteRequest
import com.lanvaza.notifications.client.request.NotificationsRequest
import com.lanvaza.model.request.SubscribeRequest
import com.lanvaza.notifications.client.response.NotificationsListResponse
import com.lanvaza.notifications.entity.Mute
import com.lanvaza.notifications.entity.Notification
import com.lanvaza.notifications.entity.NotificationApp
import com.lanvaza.notifications.entity.PushRule

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Every call is forwarded to the notifications API and, except getApps, subscribed on the IO
 * scheduler; no observeOn is applied, so results arrive on an IO thread.
 */
class NotificationsRepoNetworkImpl: NotificationsRepo {
    /**
     * Fetched from the factory on each access rather than cached, so every call uses whatever
     * instance the factory returns at that moment.
     */
    private val api: NotificationsApi
        get() = NotificationsApiFactory.getApi()

    override fun getApps(): Single<NotificationsListResponse<NotificationApp>> {
        return api.getApps()
    }

    override fun updatePushRules(request: NotificationsRequest): Completable {
        return api.updatePushRules(request)
            .subscribeOn(Schedulers.io())
    }

    override fun getPushRules(
        appId: String,
        consumerId: String?,
        mobileCharge: Boolean?
    ): Single<NotificationsListResponse<PushRule>> {
        // consumerId and mobileCharge may be null and are forwarded unchanged.
        return api.getPushRules(appId, consumerId, mobileCharge)
            .subscribeOn(Schedulers.io())
    }

    override fun getMobileMute(appId: String): Single<Mute> {
        return api.getMobileMute(appId).subscribeOn(Schedulers.io())
    }

    override fun getNotifications(
        appId: String,
        tags: String,
        page: Int,
        pageSize: Int
    ): Single<NotificationsListResponse<Notification>> {
        return api.getNotifications(appId, tags, page, pageSize).subscribeOn(Schedulers.io())
    }

    override fun subscribe(
        consumerId: String,
        type: String
    ): Completable {
        return api.subscribe(
            SubscribeRequest(
                consumerId,
                type
            )
        )
            .subscribeOn(Schedulers.io())
    }

    override fun changeMobileMute(appId: String, isMute: Boolean): Completable {
        // The mute flag is sent wrapped in a request body, not as a path or query value.
        return api.changeMobileMute(appId, MobileMuteRequest(isMute)).subscribeOn(Schedulers.io())
    }
}

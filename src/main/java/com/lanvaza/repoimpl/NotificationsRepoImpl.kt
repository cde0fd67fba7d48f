package com.lanvaza.repoimpl

import com.lanvaza.notifications.client.request.NotificationsRequest
import com.lanvaza.notifications.client.response.NotificationsListResponse
import com.lanvaza.notifications.entity.Mute
import com.lanvaza.notifications.entity.Notification
import com.lanvaza.notifications.entity.NotificationApp
import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.repo.NotificationsRepo
import com.lanvaza.repo.NotificationsRepoNetworkImpl

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implements the same interface as the network implementation and forwards every call with
 * unchanged arguments. Scheduling is left to the delegate, so callers get whatever thread the
 * network layer subscribes on.
 */
class NotificationsRepoImpl : NotificationsRepo {
    /**
     * Typed as the interface, so any implementation of it can stand behind this repository without
     * changing the methods below.
     */
    private var networkRepo: NotificationsRepo = NotificationsRepoNetworkImpl()

    override fun getApps(): Single<NotificationsListResponse<NotificationApp>> {
        return networkRepo.getApps()
    }

    override fun updatePushRules(request: NotificationsRequest): Completable {
        return networkRepo.updatePushRules(request)
    }

    override fun getPushRules(
        appId: String,
        consumerId: String?,
        mobileCharge: Boolean?
    ): Single<NotificationsListResponse<PushRule>> {
        return networkRepo.getPushRules(appId, consumerId, mobileCharge)
    }

    override fun getMobileMute(appId: String): Single<Mute> {
        return networkRepo.getMobileMute(appId)
    }

    override fun getNotifications(
        appId: String,
        tags: String,
        page: Int,
        pageSize: Int
    ): Single<NotificationsListResponse<Notification>> {
        return networkRepo.getNotifications(appId, tags, page, pageSize)
    }

    override fun subscribe(consumerId: String, type: String): Completable {
        return networkRepo.subscribe(consumerId, type)
    }

    override fun changeMobileMute(appId: String, isMute: Boolean): Completable {
        return networkRepo.changeMobileMute(appId, isMute)
    }
}

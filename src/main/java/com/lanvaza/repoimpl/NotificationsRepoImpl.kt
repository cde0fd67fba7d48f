/*
 * Implements NotificationsRepo by forwarding all seven calls, with the same arguments, to a
 * NotificationsRepoNetworkImpl. Scheduling therefore comes from that class, which puts most calls
 * on Schedulers.io() through subscribeOn. Nothing is cached or changed here.
 */
package com.lanvaza.repoimpl

import api.badge.request.RuleReq
import app.response.ApiResponse
import app.inbox.ApiResult
import app.inbox.InboxItem
import app.inbox.App
import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.repo.NotificationsRepo
import com.lanvaza.repo.NotificationsRepoNetworkImpl

import io.reactivex.Completable
import io.reactivex.Single

class NotificationsRepoImpl : NotificationsRepo {
    /**
     * Typed as the interface and declared var; the shown code assigns it only here.
     */
    private var networkRepo: NotificationsRepo = NotificationsRepoNetworkImpl()

    override fun getApps(): Single<ApiResponse<App>> {
        return networkRepo.getApps()
    }

    override fun updatePushRules(request: RuleReq): Completable {
        return networkRepo.updatePushRules(request)
    }

    override fun getPushRules(
        appId: String,
        consumerId: String?,
        mobileCharge: Boolean?
    ): Single<ApiResponse<PushRule>> {
        return networkRepo.getPushRules(appId, consumerId, mobileCharge)
    }

    override fun getMobileMute(appId: String): Single<ApiResult> {
        return networkRepo.getMobileMute(appId)
    }

    /**
     * page and pageSize are passed on without checks, so the range rules are set by the network
     * layer.
     */
    override fun getNotifications(
        appId: String,
        tags: String,
        page: Int,
        pageSize: Int
    ): Single<ApiResponse<InboxItem>> {
        return networkRepo.getNotifications(appId, tags, page, pageSize)
    }

    override fun subscribe(consumerId: String, type: String): Completable {
        return networkRepo.subscribe(consumerId, type)
    }

    override fun changeMobileMute(appId: String, isMute: Boolean): Completable {
        return networkRepo.changeMobileMute(appId, isMute)
    }
}

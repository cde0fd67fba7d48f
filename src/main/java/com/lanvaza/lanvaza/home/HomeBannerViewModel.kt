/*
 * Gathers home-screen banner items from several sources into one ordered list and publishes it
 * through LiveData. loadBanners concatenates the notice, update-version, identity,
 * personal-org-tip and guide-to-web streams, collects them on the io scheduler and posts the
 * result to banners. setSelectedFeature stores the feature that notices are filtered by and
 * reloads. Each BannerItem carries a type, an optional payload and a boolean worked out separately
 * for each source.
 */
package com.lanvaza.lanvaza.home

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.UserSession
import app.core.UserSettings
import app.guide.GuideStateStore
import app.image.AppConfig
import schedulers.SchedulerProvider
import banner.BannerItem
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Feature
import com.lanvaza.lanvaza.common.uimodel.BannerType
import com.lanvaza.utils.CollectionUtils
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.SharedPrefProvider
import io.reactivex.Observable

class HomeBannerViewModel(private val application: Application) : ViewModel() {

    companion object {
        private val TAG = HomeBannerViewModel::class.java.simpleName
    }

    /**
     * Read once when the view model is created, so a later workspace switch is not seen by
     * loadPersonalOrgTip.
     */
    private val orgId = OrganizationLogic.getLastWorkspaceId()
    private val banners = MutableLiveData<List<BannerItem>>()

    private val organizationLogic = OrganizationLogic()
    private val preferenceLogic = UserSettings()
    private val userLogic = UserSession()

    private var selectedFeature: Feature? = null

    /**
     * Notices are kept only if applies(selectedFeature) is true, and selectedFeature is null until
     * setSelectedFeature is called. A fetch error becomes an empty list, so this stream adds no
     * items instead of failing the whole load. Each notice is then emitted on its own.
     */
    private fun loadNoticeBanners() = organizationLogic.getNotices(OrganizationLogic.isLastWorkspacePersonal())
            .subscribeOn(SchedulerProvider.io())
            .map { noticeList ->
                CollectionUtils.map(CollectionUtils.filter(noticeList) { it.applies(selectedFeature) }) {
                    BannerItem(BannerType.NOTICE, it, true)
                }
            }
            .onErrorReturn { return@onErrorReturn ArrayList() }
            .toObservable()
            .flatMap { return@flatMap Observable.fromIterable(it) }

    private fun loadPersonalOrgTip(): Observable<BannerItem> {
        val isPersonalOrg = orgId == preferenceLogic.getPersonalOrganizationId()
        // Runs right away when the method is called, not when the stream is subscribed. The
        // displayed flag is set only after the sync completes, so a failed sync leaves it unset
        // and the sync is attempted again on the next load.
        if (isPersonalOrg && !preferenceLogic.isPersonalOrgTipDisplayed()) {
            preferenceLogic.syncPreferences()
                    .doOnComplete {
                        preferenceLogic.setPersonalOrgTipDisplayed(true)
                    }
                    .subscribe()
        }
        // The flag is true only in the personal organization while its banner has not been
        // consumed.
        return Observable
                .just(!preferenceLogic.isPersonalOrgBannerConsumed() && isPersonalOrg)
                .map { BannerItem(BannerType.PERSONAL_ORG_TIP, null, it) }
    }

    private fun buildUpdateVersionBanner() = Observable
                .just(BannerItem(BannerType.UPDATE_VERSION, null, false))

    private fun buildGuideToWebBanner() = Observable
            .just(BannerItem(BannerType.GUIDE_TO_WEB, null, GuideStateStore.shouldGuideToWeb()))

    private fun loadIdentityBanner(): Observable<BannerItem> {
        return userLogic.refreshUser()
                .flatMapSingle { user ->
                    val defaultOrgId =
                            SharedPrefProvider.getUserSharedPref().getString("CURRENT_ORG_ID", null)
                    // Outside mainline builds the result is forced to true, so the identity flag
                    // below ends up false.
                    userLogic.canBind(user, defaultOrgId).map { it || !AppConfig.isMainline() }
                }
                .map {
                    // The flag is true only when binding is not possible and the banner is not
                    // consumed. Example: mainline build, canBind false, not consumed gives true.
                    BannerItem(BannerType.IDENTITY_STRENGTHEN,
                            null, !it && !preferenceLogic.isIdentityStrengthenBannerConsumed())
                }
    }

    private fun refresh() {
        loadBanners()
    }

    fun setSelectedFeature(feature: Feature) {
        selectedFeature = feature
        refresh()
    }

    @MainThread
    fun getBanners(): LiveData<List<BannerItem>> {
        return banners
    }

    fun loadBanners() {
        val identityBanner = loadIdentityBanner()
        val noticeBanners = loadNoticeBanners()
        val personalOrgTip = loadPersonalOrgTip()
        // concatArray subscribes to the sources one after another, so items follow this order.
        // Errors from the identity stream are not caught, so a failure there drops the whole list
        // and is only logged.
        Observable.concatArray(
                noticeBanners,
                buildUpdateVersionBanner(),
                identityBanner,
                personalOrgTip,
                buildGuideToWebBanner()
            )
            .toList()
            .subscribeOn(SchedulerProvider.io())
            .subscribe(
                { value -> banners.postValue(value) },
                { error ->
                    LogUtils.error(TAG, error.message, error)
                }
            )
    }

    fun dismissNotice(noticeId: String) {
        // Fire-and-forget call that does not reload the banners.
        organizationLogic.deleteOrganization(noticeId).subscribe()
    }

    fun resetPreference() {
        // Marks the identity banner consumed, so its flag is false on the next load.
        preferenceLogic.setIdentityStrengthenBannerConsumed()
    }

    fun syncPreferences() {
        preferenceLogic.syncPersonalOrgBanner()
                .subscribeOn(SchedulerProvider.io())
                .subscribe()
    }
}

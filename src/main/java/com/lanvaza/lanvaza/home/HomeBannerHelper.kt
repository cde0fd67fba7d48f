/*
 * Drives the home screen banner area from a HomeBannerViewModel scoped to the activity. Each
 * emission of the banners LiveData builds a queue of notice and identity banners from the list and
 * shows it as a ToastBannerFragment in the given container. It may then add a consult banner. A
 * ResetEvent from RxBus, observed with the activity as owner, makes the view model reload banners.
 * Banner callbacks write back to the same view model by dismissing notices or resetting
 * preferences.
 */
package com.lanvaza.lanvaza.home

import action.NavigateAction
import android.content.Context
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.ActivityNavigator
import banner.BannerItem
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Feature
import com.lanvaza.model.Notice
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.account.BindMobileActivity
import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.ResetEvent
import com.lanvaza.lanvaza.common.uimodel.BannerType
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity
import com.lanvaza.utils.SharedPrefProvider
import app.config.BuildInfo
import app.rxbus.RxBus
import schedulers.SchedulerProvider

/**
 * 首页横幅管理器
 */
class HomeBannerHelper(val activity: BaseActivity, @IdRes containerId: Int) {

    internal var context: Context? = activity
    /**
     * The factory is needed because HomeBannerViewModel takes the Application in its constructor.
     * ViewModelProviders.of(activity) returns the existing instance when there is one, so create
     * only runs once per activity scope.
     */
    internal var viewModel: HomeBannerViewModel = ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HomeBannerViewModel(activity.application) as T
        }
    })[HomeBannerViewModel::class.java]


    /**
     * observeViewStates runs here, after the viewModel initializer above has run, because it
     * subscribes to viewModel.banners.
     */
    init {
        observeViewStates(containerId)
        RxBus.observeOwner(activity, ResetEvent::class.java)
                .observeOn(SchedulerProvider.scheduler())
                .subscribe {
                    viewModel.loadBanners()
                }
    }

    /**
     * Only forwards the feature; this helper redraws only when the banners observer fires.
     */
    fun updateFeature(feature: Feature) {
        viewModel.setSelectedFeature(feature)
    }

    private fun observeViewStates(@IdRes containerId: Int) {
        // Every emission builds a fresh queue from the whole list. Types other than NOTICE and
        // IDENTITY_STRENGTHEN, such as UPDATE_VERSION and PERSONAL_ORG_TIP, get no banner from
        // this loop.
        viewModel.banners.observe(activity) { list ->
            ToastBannerFragment.newInstance(containerId, BannerSessionFragment.newQueue {
                for (banner in list) {
                    when (banner.type) {
                        BannerType.NOTICE -> showNoticeBanner(banner)
                        BannerType.IDENTITY_STRENGTHEN -> showIdentityBanner(banner)
                        else -> {
                        }
                    }
                }
            }).show(activity)
            if (GrayscaleFeatures.isNewHomeBannerShown && !BuildInfo.isBetaBuild()) {
                // 仅当除版本更新和个人组织提示外没有其他可见 banner 时才显示咨询 banner
                val noConflictCondition = list.count {
                    it.type != BannerType.UPDATE_VERSION && it.type != BannerType.PERSONAL_ORG_TIP && it.visibility
                } == 0
                // A null pref object or an unset key both count as not yet seen; only a stored
                // true blocks the banner. Example: one visible NOTICE makes the count 1, so no
                // consult banner. A visible UPDATE_VERSION plus an invisible NOTICE gives a count
                // of 0, so the banner shows unless the pref is true.
                val show = noConflictCondition && SharedPrefProvider.getUserSharedPref()?.getBoolean(SP_KEY_HOME_CONSULT_BANNER, false) != true
                if (show) {
                    ConsultHelper.newInstance(containerId).showIn(activity)
                }
            }
        }
    }

    private fun BannerSessionFragment.Companion.BannerQueue.showNoticeBanner(
            item: BannerItem) {
        // Content that is not a Notice becomes null: the text is empty, there is no positive
        // action, and the shared action opens nothing.
        val notice = item.content as? Notice
        // The positive button and the tap share this action, which opens the web view only for a
        // non-empty link address.
        val action = NavigateAction {
            val address = notice?.hyperLink?.address
            if (!address.isNullOrEmpty()) {
                BridgeWebViewActivity.start(context, notice?.hyperLink?.address, notice?.hyperLink?.title)
            }
        }
        banner {
            text2 = notice?.content ?: ""
            condition(io.reactivex.Single.just(item.visibility))
            // The "== true" comparison treats a null anywhere in the chain as false, so the button
            // needs a non-blank link title.
            if (notice?.hyperLink?.title?.isNotBlank() == true) {
                positiveAction(BannerSessionFragment.newAction {
                    label = notice.hyperLink?.title ?: ""
                    click(action)
                    dismiss(true)
                })
            }
            tapAction(BannerSessionFragment.newAction {
                click(action)
            })
            // Closing records the notice id in the view model; a notice with no id closes without
            // being recorded.
            onClose {
                val id = notice?.id
                if (id != null) {
                    viewModel.dismissNotice(id)
                }
            }
            leftIcon(true)
        }
    }

    private fun BannerSessionFragment.Companion.BannerQueue.showIdentityBanner(
            item: BannerItem) {
        banner {
            condition(io.reactivex.Single.just(item.visibility))
            text2 = context?.getString(R.string.identity_banner_content) ?: ""
            // This action passes dismiss(true) before opening BindMobileActivity, while the
            // learn-more action below passes dismiss(false).
            negativeAction(BannerSessionFragment.newAction {
                label = context?.getString(R.string.bind_now) ?: ""
                dismiss(true)
                click {
                    ActivityNavigator.start(context, BindMobileActivity::class.java)
                }
            })
            positiveAction(BannerSessionFragment.newAction {
                label = context?.getString(R.string.learn_more) ?: ""
                dismiss(false)
                click {
                    BridgeWebViewActivity.start(context, "https://guide.example/hc/kb/article/1274160/", null)
                }
            })
            // Closing resets preferences in the view model instead of recording a per-item
            // dismissal.
            onClose {
                viewModel.resetPreference()
            }
        }
    }

    companion object {
        /**
         * Key in the user SharedPreferences checked before showing the consult banner; this class
         * only reads it.
         */
        private const val SP_KEY_HOME_CONSULT_BANNER = "sp_key_home_consult_banner"
    }
}

/*
 * Fills the version-update banner: changelog text and display based on the item's visibility flag.
 * A tap dismisses the banner, saves the updated version in GuideStateStore and opens
 * ChangeLogActivity. Closing the banner saves the version too, so tapping and closing both record
 * it.
 */
package com.lanvaza.lanvaza.home

import app.common.ActivityNavigator
import app.guide.GuideStateStore
import banner.BannerItem
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.setting.applock.ChangeLogActivity

/**
 * 版本更新引导 banner
 */
private class UpdateBanner(private val helper: HomeBannerHelper, private val item: BannerItem) :  (BannerSessionFragment.Companion.Banner) -> Unit {

    override fun invoke(it: BannerSessionFragment.Companion.Banner) {
        it.text2 = helper.context?.getString(R.string.update_changelist) ?: ""
        it.condition(io.reactivex.Single.just(item.visibility))
        it.tapAction(BannerSessionFragment.newAction {
            dismiss(true)
            click {
                // The version is saved before navigation, within the same click block.
                GuideStateStore.saveUpdatedVersion(helper.context)
                ActivityNavigator.start(helper.context, ChangeLogActivity::class.java)
            }
        })
        it.onClose {
            GuideStateStore.saveUpdatedVersion(helper.context)
        }
        it.leftIcon(true)
    }
}

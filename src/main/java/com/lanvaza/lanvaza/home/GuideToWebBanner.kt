/*
 * Fills the web-guide home banner: the text comes from the helper's context and display depends on
 * the item's visibility flag. A tap dismisses the banner, records the web guide as dismissed in
 * GuideStateStore, then opens GuideToWebActivity. The user cannot close the banner.
 */
package com.lanvaza.lanvaza.home

import app.common.ActivityNavigator
import app.guide.GuideStateStore
import banner.BannerItem
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.onboarding.GuideToWebActivity

/**
 * Banner guiding the user to the web version
 */
private class GuideToWebBanner(private val helper: HomeBannerHelper, private val item: BannerItem) :  (BannerSessionFragment.Companion.Banner) -> Unit {

    override fun invoke(it: BannerSessionFragment.Companion.Banner) {
        // A null helper context gives empty text rather than a null string.
        it.text2 = helper.context?.getString(R.string.guide_to_web_content) ?: ""
        it.condition(io.reactivex.Single.just(item.visibility))
        it.tapAction(BannerSessionFragment.newAction {
            dismiss(true)
            click {
                GuideStateStore.dismissWebGuide()
                ActivityNavigator.start(helper.context, GuideToWebActivity::class.java)
            }
        })
        // 此横幅不可关闭
        it.closable(false)
        it.leftIcon(true)
    }
}

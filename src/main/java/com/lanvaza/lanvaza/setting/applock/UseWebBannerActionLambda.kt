/*
 * Configures the tap action of the use-web banner: the banner is not dismissed on tap, and the
 * click opens GuideToWebActivity from the change log screen's context.
 */
package com.lanvaza.lanvaza.setting.applock

import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.onboarding.GuideToWebActivity
import app.common.ActivityNavigator

class UseWebBannerActionLambda(
        private val activity: ChangeLogActivity
): (BannerSessionFragment.Companion.BannerActionBuilder) -> Unit {
    override fun invoke(bannerAction: BannerSessionFragment.Companion.BannerActionBuilder) {
        bannerAction.setDismiss(false)
        bannerAction.setOnClick {
            ActivityNavigator.startActivity(activity.context, GuideToWebActivity::class.java)
        }
    }
}

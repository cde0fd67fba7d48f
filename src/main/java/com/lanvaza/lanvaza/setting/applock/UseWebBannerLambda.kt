/*
 * Sets up the use-web banner for the change log screen: its condition always succeeds with true,
 * it shows the descriptive text, cannot be closed, has a left icon, and taps go to
 * UseWebBannerActionLambda.
 */
package com.lanvaza.lanvaza.setting.applock

import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BannerSessionFragment
import io.reactivex.Single

class UseWebBannerLambda(
        private val activity: ChangeLogActivity
) : (BannerSessionFragment.Companion.BannerBuilder) -> Unit {
    override fun invoke(banner: BannerSessionFragment.Companion.BannerBuilder) {
        banner.setCondition(Single.create<Boolean> { emitter ->
            emitter.onSuccess(true)
        })
        banner.setText2(activity.getString(R.string.banner_use_web_desc) ?: "")
        banner.setTapAction(BannerSessionFragment.newAction(UseWebBannerActionLambda(activity)))
        banner.setClosable(false)
        banner.setLeftIcon(true)
    }

}

/*
 * Adds one banner to a banner queue, configured by UseWebBannerLambda for the given change log
 * activity.
 */
package com.lanvaza.lanvaza.setting.applock

import com.lanvaza.lanvaza.common.BannerSessionFragment

class UseWebBannerQueueLambda (
        private val activity: ChangeLogActivity
) : (BannerSessionFragment.Companion.BannerQueue) -> Unit{
    override fun invoke(bannerQueue: BannerSessionFragment.Companion.BannerQueue) {
        bannerQueue.banner(UseWebBannerLambda(activity))
    }

}

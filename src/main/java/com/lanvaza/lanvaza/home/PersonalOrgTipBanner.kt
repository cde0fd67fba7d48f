/*
 * Fills the personal-organization tip banner. Its text depends on
 * GrayscaleFeatures.isAlwaysAllowed(), and display depends on the item's visibility flag. The
 * learn-more action opens a help page in BridgeWebViewActivity. That action and closing the banner
 * both call syncPreferences on the helper's view model, so either way out triggers the same sync.
 */
package com.lanvaza.lanvaza.home

import banner.BannerItem
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity

private class PersonalOrgTipBanner(private val item: BannerItem, private val helper: HomeBannerHelper) :  (BannerSessionFragment.Companion.Banner) -> Unit {

    override fun invoke(it: BannerSessionFragment.Companion.Banner) {
        it.condition(io.reactivex.Single.just(item.visibility))
        // Example: isAlwaysAllowed() true selects personal_org_tip_v2, otherwise personal_org_tip;
        // a null context gives empty text.
        it.text2 = helper.context?.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.personal_org_tip_v2 else R.string.personal_org_tip) ?: ""
        it.negativeAction(BannerSessionFragment.newAction {
            label = helper.context?.getString(R.string.learn_more) ?: ""
            dismiss(true)
            click {
                BridgeWebViewActivity.start(helper.context, "https://support.example/hc/kb/article/1218426", "")
                helper.viewModel.syncPreferences()
            }
        })
        it.onClose {
            helper.viewModel.syncPreferences()
        }
    }

}

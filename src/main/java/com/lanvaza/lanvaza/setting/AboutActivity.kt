/*
 * Shows the About settings screen with a close-style toolbar, an optional recommend button and a
 * privacy link. The recommend button appears only when the default app setting enables it. Tapping
 * it records an analytics event for the about page and then opens the share flow.
 */
package com.lanvaza.lanvaza.setting

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.lanvaza.account.AccountFacade
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.todo.R
import app.common.Analytics
import app.common.ShareHelper
import app.common.ActivityNavigator
import app.notification3.DefaultAppSettingProvider

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setToolbar(findViewById(R.id.toolbar))

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_cross)
            setTitle(R.string.setting_about)
        }
        val recommendButton = findViewById<View>(R.id.deliver_recommend)
        // Read once at creation, so a change to this setting takes effect only when the screen is
        // recreated.
        val isShowRecommend = DefaultAppSettingProvider.getInstance().setting.showRecommend
        if (isShowRecommend) {
            recommendButton.visibility = View.VISIBLE
            recommendButton.setOnClickListener {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_setting_about).track(R.string.a_event_setting_about_deliver_recommend)
                ShareHelper.shareDefaultText(this)
            }
        } else {
            recommendButton.visibility = View.GONE
        }

        findViewById<View>(R.id.about_privacy).setOnClickListener {
            ActivityNavigator.openUrl(this, AccountFacade.getPreference().privacyUrl)
        }
    }

    /**
     * Home closes the screen through back handling; super is still called and its result returned
     * for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}

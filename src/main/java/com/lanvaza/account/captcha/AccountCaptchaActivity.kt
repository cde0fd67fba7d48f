/*
 * Hosts the captcha screen: it is started for a result from an activity or fragment, attaches one
 * AccountCaptchaFragment under a fixed tag, and logs an analytics event when created. A boolean
 * extra set by launch decides whether the vertical slide animations run, both on entry and on
 * finish, so callers choose the pop style once at launch.
 */
package com.lanvaza.account.captcha

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.common.Analytics
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R

class AccountCaptchaActivity : AppCompatActivity() {

    private var accountCaptchaFragment: AccountCaptchaFragment? = null
    /**
     * Read from the launch intent in onCreate; finish uses it to pick the exit animation.
     */
    private var isUsePopTran = false

    override fun finish() {
        super.finish()
        // The transition override comes after super.finish so it applies to this closing, pairing
        // with the up animations set in launch.
        if (isUsePopTran) {
            overridePendingTransition(R.anim.account_down_in, R.anim.account_down_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_captcha)
        isUsePopTran = intent.getBooleanExtra(USE_POP_TRAN, false)
        // After recreation the framework restores the fragment itself, so looking it up by tag
        // first keeps a second copy from being added.
        accountCaptchaFragment = supportFragmentManager.findFragmentByTag("CaptchaFragment") as? AccountCaptchaFragment
        if (accountCaptchaFragment == null) {
            accountCaptchaFragment = AccountCaptchaFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, accountCaptchaFragment!!, "CaptchaFragment")
                    .commit()
        }
        // Runs on every onCreate, recreation included.
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                .track(R.string.a_action_send_sms_code)
    }

    companion object {
        private const val USE_POP_TRAN = "USE_POP_TRAN"

        @JvmStatic
        @JvmOverloads
        fun launch(activity: Activity, requestCode: Int, usePopTran: Boolean = false) {
            val intent = Intent(activity, AccountCaptchaActivity::class.java)
            intent.putExtra(USE_POP_TRAN, usePopTran)
            activity.startActivityForResult(intent, requestCode)
            if (usePopTran) {
                activity.overridePendingTransition(R.anim.account_up_in, R.anim.account_up_out)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun launch(frag: Fragment, requestCode: Int, usePopTran: Boolean = false) {
            val intent = Intent(frag.activity, AccountCaptchaActivity::class.java)
            intent.putExtra(USE_POP_TRAN, usePopTran)
            frag.startActivityForResult(intent, requestCode)
            if (usePopTran) {
                frag.activity?.overridePendingTransition(R.anim.account_up_in, R.anim.account_up_out)
            }
        }
    }

}

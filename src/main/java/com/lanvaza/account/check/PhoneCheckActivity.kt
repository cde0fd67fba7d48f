/*
 * Hosts the phone-check flow: it starts on InputPhoneCheckFragment, and once the local-phone
 * permission is granted it asks PhoneNumberAuthHelper for the SIM's masked number and swaps in
 * LocalPhoneCheckFragment. The masked info is handed over through LocalPhoneCheckViewModel, which
 * this activity creates only at that point and shares with the fragment. When the fragment sets
 * onUserTendsToInputPhoneManually, the observer here returns to the input screen, and back
 * handling finishes the activity at the first fragment.
 */
package com.lanvaza.account.check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.common.Analytics
import app.util.PermissionHelper
import app.view.click.setDebouncedClick
import com.mobile.auth.gatewayauth.OnLoginPhoneListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.signin.LocalPhoneCheckPermissionRequest
import com.lanvaza.account.signin.SignInActivity
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.util.devicepermission.PermissionCallback
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.account_activity_phone_check.*
import java.util.concurrent.TimeUnit

class PhoneCheckActivity : AccountBaseActivity(), PermissionCallback {

    companion object {

        private const val PHONE_NUMBER_AUTH_SECRET =
            "YOUR_PHONE_NUMBER_AUTH_SECRET"

        /**
         * Two seconds as Int milliseconds (2000), the timeout for fetching the masked number.
         */
        private val GET_LOCAL_MASKED_PHONE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2).toInt()

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, PhoneCheckActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Null until a masked number is first obtained, hence the safe calls on every use.
     */
    private var viewModel: LocalPhoneCheckViewModel? = null

    /**
     * Resets the flag before navigating so the stale true is not delivered again when the same
     * LiveData is observed later.
     */
    private val manualInputObserver = Observer<Boolean> { tendsTo ->
        if (tendsTo) {
            viewModel?.onUserTendsToInputPhoneManually?.value = false
            onBackPressed()
        }
    }

    override fun getStatusBarThemeType(): Int {
        return 1
    }

    private fun initLocalPhoneCheckViewModel() {
        viewModel = ViewModelProviders.of(this).get(LocalPhoneCheckViewModel::class.java)
        // observeForever is not tied to the lifecycle, so onDestroy removes this observer
        // explicitly.
        viewModel?.onUserTendsToInputPhoneManually?.observeForever(manualInputObserver)
    }

    private fun showInputPhoneCheck() {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container, InputPhoneCheckFragment.newInstance {
                    // Invoked from the input fragment; the request reports to this activity's
                    // PermissionCallback methods, and only a grant continues to
                    // tryGetLoginMaskPhone.
                    PermissionHelper.requestPermissions(
                        LocalPhoneCheckPermissionRequest(
                            this,
                            this
                        )
                    )
                }
            )
            .addToBackStack(null)
            .commit()
    }

    private fun showLocalPhoneCheck() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, LocalPhoneCheckFragment.newInstance())
            .addToBackStack(null)
            .commit()

        KeyboardUtils.hideKeyboard(this)
    }

    private fun tryGetLoginMaskPhone() {
        try {
            // The SDK info is set before getLoginMaskPhone; an exception from either call ends in
            // the same SIM failure toast as an asynchronous onGetFailed.
            PhoneNumberAuthHelper.getInstance(this)
                .setAuthSDKInfo(
                    PHONE_NUMBER_AUTH_SECRET
                )
            PhoneNumberAuthHelper.getInstance(this).getLoginMaskPhone(GET_LOCAL_MASKED_PHONE_TIMEOUT_MILLIS, object : OnLoginPhoneListener {
                override fun onGetFailed(err: String) {
                    ToastUtils.showToastRes(R.string.account_get_sim_fail)
                }

                override fun onGetLoginPhone(info: LoginPhoneInfo) {
                    // Created and filled before the fragment is added, since
                    // LocalPhoneCheckFragment reads maskedPhoneInfo in onViewCreated.
                    initLocalPhoneCheckViewModel()
                    viewModel?.maskedPhoneInfo = info
                    showLocalPhoneCheck()
                }
            })


        } catch (e: Throwable) {
            LogUtils.error("PhoneCheckActivity", e.message, e)
            ToastUtils.showToastRes(R.string.account_get_sim_fail)
        }
    }

    override fun onBackPressed() {
        // The input fragment is itself on the back stack, so popping it would leave an empty
        // container; with one entry the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_phone_check)

        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_mobile_first)
            .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
            .track(R.string.a_action_begin_login)

        showInputPhoneCheck()

        passLoginTxt.setDebouncedClick {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                .track(R.string.a_action_change_to_pw)
            TransactionUtil.goTo(this, SignInActivity::class.java)
        }

        backImg.setDebouncedClick {
            onBackPressed()
        }

        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
            .track(R.string.a_action_begin_phone)
    }

    override fun onDestroy() {
        // Skipped only when viewModel was never created, the one case in which the observer was
        // never registered.
        viewModel?.onUserTendsToInputPhoneManually?.removeObserver(manualInputObserver)
        super.onDestroy()
    }

    override fun onRequestPermissionsGranted(requestCode: Int) {
        tryGetLoginMaskPhone()
    }

    /**
     * A rejected permission keeps the user on manual entry with no message.
     */
    override fun onRequestPermissionsRejected(requestCode: Int) {
        // Do nothing.
    }
}

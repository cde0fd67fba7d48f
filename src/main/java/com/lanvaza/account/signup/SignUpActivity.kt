/*
 * Runs the sign-up screen. The account extra chooses an email form or a phone verification form,
 * and any other value closes the screen. A verified phone code then swaps in the phone sign-up
 * form in the same container. The activity observes the SignUpViewModel for progress, the auth
 * result and the bind result, and observes a VerifyCodeViewModel for the verified code. After a
 * successful sign-up, a passed bind code makes it bind a third-party account first. Otherwise it
 * logs an analytics event and launches the entry screen through AccountEntryUtil, finishing all
 * screens.
 */
package com.lanvaza.account.signup

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.common.Analytics
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.utils.ValidationUtils
import unnamed.getViewModel
import unnamed.replaceFragment
import unnamed.configureActionBar

class SignUpActivity : AccountBaseActivity() {

    /**
     * Assigned only in handleIntent when there is no saved state, so after recreation it stays
     * uninitialized and any read of it throws.
     */
    private lateinit var account: String
    /**
     * A non-blank value makes a finished sign-up continue with a third-party bind instead of going
     * straight to the entry screen.
     */
    private var bindCode: String? = null
    /**
     * Decides which page resource the analytics events report, email or mobile sign-up.
     */
    private var isEmailSignUp = false

    private lateinit var viewModel: SignUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_sign_up)
        configureActionBar(R.id.toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.account_ic_back)
        }

        handleIntent(savedInstanceState, intent)

        val model = obtainViewModel()
        // START shows the wait dialog, and every other status, which here is only TERMINATE,
        // dismisses it.
        model.signUpOperationStatus.observe(this, Observer {
            when (it) {
                SignUpViewModel.SignUpOperationStatus.START -> showProgressDialog(R.string.account_wait)
                else -> dismissProgressDialog()
            }
        })
        model.accountAuthResponse.observe(this, Observer {
            signUpSuc(it)
        })

        model.bindThirdAccountResult.observe(this, Observer { isSuc ->
            bindResult(isSuc)
        })

        // Kept in the field so signUpSuc can call bindThirdAccount later.
        viewModel = model

        // When the code check succeeds, the account, the returned verify value and bindCode go to
        // MobileSignUpFragment, which replaces the verify fragment.
        ViewModelProviders.of(this).get(VerifyCodeViewModel::class.java).verifyVCodeRes.observe(this, Observer<VerifyVCodeRes> {
            it?.also {
                replaceFragment(MobileSignUpFragment.newInstance(account, it.verify, bindCode), R.id.container)
            }
        })


    }

    private fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {

        // On recreation the framework restores the current fragment, so the first fragment is
        // placed only on a fresh start.
        if (savedInstanceState == null) {
            bindCode = intent.getStringExtra(BIND_CODE)
            // A missing extra becomes an empty string, which passes neither format check below and
            // finishes the activity.
            account = intent.getStringExtra(ACCOUNT) ?: ""
            // The email check runs first, so an account accepted by both checks goes to the email
            // flow.
            if (ValidationUtils.isEmail(account)) {
                isEmailSignUp = true
                replaceFragment(EmailSignUpFragment.newInstance(account, bindCode), R.id.container)
            } else if (ValidationUtils.isPhoneNumber(account) || ValidationUtils.isInternationalPhone(account)) {
                isEmailSignUp = false
                replaceFragment(MobileVerifyFragment.newInstance(account, bindCode, AccountLogic.VerificationCodeType.REGISTER), R.id.container)
            } else {
                finish()
            }

        }
    }

    /**
     * A null result counts as failure, and both outcomes log the third-party segment before
     * leaving.
     */
    private fun bindResult(isSuc: Boolean?) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, if (isEmailSignUp) R.string.a_page_email_sign_up else R.string.a_page_mobile_sign_up)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_third_party)
                .track(R.string.a_event_enter_project_page)
        AccountEntryUtil.launchEntryAndFinishAll(this, if (isSuc == true) {
            AccountConstant.TYPE_BIND_SUCCESS
        } else {
            AccountConstant.TYPE_BIND_FAILURE
        }, null)
    }

    /**
     * In the bind path the response is not forwarded; the flow continues when
     * bindThirdAccountResult reaches bindResult. In the plain path the response goes to the entry
     * screen.
     */
    private fun signUpSuc(res: AccountAuthRes?) {
        if (!bindCode.isNullOrBlank()) { // 第三方登录：绑定第三方账号
            viewModel.bindThirdAccount(bindCode!!)
        } else {
            Analytics.newEvent().putResource(R.string.a_eprop_page, if (isEmailSignUp) R.string.a_page_email_sign_up else R.string.a_page_mobile_sign_up)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_active_registration)
                    .track(R.string.a_event_enter_project_page)
            AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_UP_MOBILE, res)
        }
    }

    fun obtainViewModel(): SignUpViewModel {
        return getViewModel(SignUpViewModel::class.java)
    }

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val BIND_CODE = "bind_code"
        private const val ACCOUNT = "account"

        /**
         * Writes the same keys that handleIntent reads, and null values are allowed.
         */
        @JvmStatic
        fun generateBundle(account: String?, bindCode: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(ACCOUNT, account)
            bundle.putString(BIND_CODE, bindCode)
            return bundle
        }
    }
}

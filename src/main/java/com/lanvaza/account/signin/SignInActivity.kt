/*
 * Password sign-in screen that turns user input into SignInViewModel calls and turns the view
 * model's events into navigation. The account and password watchers report only empty versus
 * non-empty, and the view model's pair of flags drives whether the button is enabled. signIn
 * builds the account from the input and country code through AccountLogic.getTbAccount and passes
 * it on with the trimmed password. Observers open two-factor web auth, forced password setting,
 * phone binding, risky or abnormal login screens, or the entry screen. With a bind code, success
 * first binds the third-party account, and the entry screen follows the bind result.
 * onActivityResult feeds picked countries and web-auth results back in.
 */
package com.lanvaza.account.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import app.common.Analytics
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.SelectCountryActivity
import com.lanvaza.account.abnormallogin.AbnormalAccountLoginActivity
import com.lanvaza.account.abnormallogin.RiskyAccountLoginActivity
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.bind.BindPhoneActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.CountryModel
import com.lanvaza.account.resetpassword.SetPasswordActivity
import com.lanvaza.account.resetpw.PasswordResetActivity
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.account.widget.TbAccountLayout
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.ValidationUtils
import kotlinx.android.synthetic.main.account_activity_sign_in.*
import unnamed.getViewModel

class SignInActivity : AccountBaseActivity(), View.OnClickListener, TbAccountLayout.CountryChangeListener {

    /**
     * Assigned in onCreate before initViews, whose listeners call into it.
     */
    private lateinit var viewModel: SignInViewModel
    private var mBindCode: String? = null
    private var mFromRegistration: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_sign_in)
        // A non-blank bind code switches signInSuc to third-party binding and changes the
        // analytics segment.
        mBindCode = intent.getStringExtra(BIND_CODE)
        mFromRegistration = intent.getBooleanExtra(FROM_REGISTRATION, false)

        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_pw_login)
                .track(R.string.a_action_begin_pwd_login)

        // Observers are registered before initViews, so the view model exists when the text
        // watchers and prefill run.
        viewModel = obtainViewModel().apply {
            getAccountAuthResponse().observe(this@SignInActivity, Observer {
                signInSuc(it)
            })
            getOpenTwoFactorForResult().observe(this@SignInActivity, Observer {
                WebAuthenticatorActivity.startTwoFactorForResult(this@SignInActivity, it)
            })
            getOpenForceResetPasswordForResult().observe(this@SignInActivity, Observer {
                // The account is rebuilt from the current input when the event fires, so edits
                // made after tapping sign-in are what get passed on.
                SetPasswordActivity.startForceSet(this@SignInActivity,
                        AccountLogic.getTbAccount(account_layout.getInput(), account_layout.countryCode),
                        it,
                        getString(R.string.reset_password_force_by_admin))
            })
            getOpenNeedBindPhoneForResult().observe(this@SignInActivity, Observer {
                // Only this observer skips a null value; the others pass it through.
                if (it != null) BindPhoneActivity.gotoBindPhone(this@SignInActivity, it)
            })
            getOpenOriginDefaultPasswordForResult().observe(this@SignInActivity, Observer {
                SetPasswordActivity.startForceSet(this@SignInActivity,
                        AccountLogic.getTbAccount(account_layout.getInput(), account_layout.countryCode),
                        it,
                        getString(R.string.reset_password_force_by_default))
            })
            getOpenRiskyAccountLoginForResult().observe(this@SignInActivity, Observer {
                startActivity(Intent(this@SignInActivity, RiskyAccountLoginActivity::class.java))
            })
            getOpenAbnormalAccountLoginForResult().observe(this@SignInActivity, Observer {
                // Every field is read null-safely, so a null event launches the screen with all
                // nulls.
                AbnormalAccountLoginActivity.launchActivity(this@SignInActivity, it?.accountInfo?.email,
                        it?.accountInfo?.phoneForLogin, it?.accountInfo?.countryCode, it?.token)
            })
            getBindThirdAccountResult().observe(this@SignInActivity, Observer {
                // Only true counts as success; false or null both launch the failure entry.
                AccountEntryUtil.launchEntryAndFinishAll(
                        this@SignInActivity,
                        if (it == true) AccountConstant.TYPE_BIND_SUCCESS
                        else AccountConstant.TYPE_BIND_FAILURE,
                        null)
            })
            getThrowMessage().observe(this@SignInActivity, Observer {
                // Null, empty or whitespace-only messages show no toast.
                if (it.isNullOrBlank()) return@Observer
                ToastUtils.showToast(it)
            })
            getSignInOperationStatus().observe(this@SignInActivity, Observer {
                when (it) {
                    SignInViewModel.SignInOperationStatus.START -> showProgressDialog(R.string.account_wait)
                    // Any other status leaves the progress dialog as it is.
                    SignInViewModel.SignInOperationStatus.TERMINATE -> dismissProgressDialog()
                    else -> {
                    }
                }
            })
            getSignInBtnActiveStatus().observe(this@SignInActivity, Observer {
                // Elvis binds tighter than &&, so this reads as (first ?: false) && (second ?:
                // false); a null pair or either null flag keeps the button disabled.
                sign_in_btn.isEnabled = it?.first ?: false && it?.second ?: false
            })
        }

        initViews()
    }

    /**
     * Order matters: a screen opened from registration reports the registration segment even when
     * it also has a bind code.
     */
    private fun getTrackSegment() = when {
        mFromRegistration  -> R.string.a_segment_active_registration

        !mBindCode.isNullOrBlank() -> R.string.a_segment_third_party

        else -> R.string.a_segment_tb_account
    }

    private fun initViews() {
        // The forgot-password link is shown only when the editPassword preference is on.
        forgetPwTxt.visibility = if (AccountFacade.getPreference().editPassword) View.VISIBLE else View.GONE
        account_layout.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only emptiness is reported, so a field holding just spaces counts as filled.
                viewModel.accountEditTextChange(s != null && s.isNotEmpty())
            }
        })

        // The intent's ACCOUNT extra wins over the stored account; when either gives a non-blank
        // value, focus moves straight to the password field.
        var account = intent.getStringExtra(ACCOUNT) ?: viewModel.getAccount()
        if (!account.isNullOrBlank()) {
            account_layout.setInput(account)
            with(password_input) {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
        }

        password_input.apply {
            // Only the GO action signs in and consumes the event; returning false for others keeps
            // default editor handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    signIn()
                    true
                } else {
                    false
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.pwEditChange(s != null && s.isNotEmpty())
                }
            })
        }

        account_layout.setCountryChangeListener(this)
        sign_in_btn.setOnClickListener(this)
        forgetPwTxt.setOnClickListener(this)
        backImg.setOnClickListener { onBackPressed() }
    }

    private fun obtainViewModel(): SignInViewModel = getViewModel(SignInViewModel::class.java)

    private fun signIn() {
        // The keyboard is hidden before the request so the progress dialog is not covered.
        KeyboardUtils.hideKeyboard(sign_in_btn)
        val account = account_layout.getInput()
        val resultAccount = AccountLogic.getTbAccount(account, account_layout.countryCode)
        // The password is trimmed, so leading and trailing spaces are never sent.
        val password = password_input.text.toString().trim()
        viewModel.signIn(resultAccount, password)
    }

    private fun signInSuc(response: AccountAuthRes?) {
        if (!mBindCode.isNullOrBlank()) {
            // The response passed in is not used on this path; the bind result observer decides
            // where to go.
            viewModel.signInWithThirdAccount(mBindCode!!)
        } else {
            val account = account_layout.getInput()
            val resultAccount = AccountLogic.getTbAccount(account, account_layout.countryCode)
            // Any combined account that fails the email check, such as a phone number with country
            // code, is treated as a mobile sign-in.
            if (ValidationUtils.isEmail(resultAccount)) {
                AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_EMAIL, response)
            } else {
                AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_MOBILE, response)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_COUNTRY_CODE -> {
                    // A missing or null data_obj leaves the current country code unchanged.
                    val model = data?.getSerializableExtra("data_obj") as CountryModel?
                    if (model != null) account_layout.countryCode = model.callingCode
                }
                WebAuthenticatorActivity.WEB_AUTH -> {
                    // A missing account_auth extra is passed on as null.
                    viewModel.updateAccountAuthRes(data?.getSerializableExtra("account_auth") as AccountAuthRes?)
                }
            }
        }
    }


    override fun onBackPressed() {
        // Runs on every back, including the back image, and after super, which may already have
        // begun finishing the activity.
        super.onBackPressed()
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_pw_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                .track(R.string.a_action_change_to_phone)
    }

    override fun onChangeCountry() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .putResource(R.string.a_eprop_segment, getTrackSegment())
                .track(R.string.a_event_change_country)
        // The picked country comes back to onActivityResult under REQUEST_COUNTRY_CODE.
        TransactionUtil.goToForResult(this, SelectCountryActivity::class.java, REQUEST_COUNTRY_CODE)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.sign_in_btn) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_pw_login)
                    .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                    .track(R.string.a_action_confirm_login)
            signIn()
        } else if (v.id == R.id.forgetPwTxt) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_log_in)
                    .putResource(R.string.a_eprop_segment, getTrackSegment())
                    .track(R.string.a_event_forget_password)
            // Started without a request code, so nothing returns to onActivityResult from password
            // reset.
            TransactionUtil.goTo(this, PasswordResetActivity::class.java)
        }
    }

    companion object {
        const val ACCOUNT = "account"
        const val BIND_CODE = "bind_code"
        private const val REQUEST_COUNTRY_CODE = 100
        const val FROM_REGISTRATION = "from_registration"

        @JvmStatic
        fun generateBundle(account: String?, bindCode: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(ACCOUNT, account)
            bundle.putString(BIND_CODE, bindCode)
            return bundle
        }

        @JvmStatic
        fun generateBundle(account: String?, fromRegistration: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(ACCOUNT, account)
            bundle.putBoolean(FROM_REGISTRATION, fromRegistration)
            return bundle
        }
    }
}

/*
 * Runs the whole reset in one container. It shows the account step, and from then on the LiveData
 * of PasswordResetViewModel drives the flow: it opens the later steps, toasts errors, shows a
 * progress dialog around requests and shows a result dialog at the end. The entered account and
 * country code are kept in fields and in the saved-instance Bundle. The captcha result in
 * onActivityResult needs them to call handleReset, even after the activity is recreated. Every
 * step after the first goes on the back stack, so Back returns to the step before it.
 */
package com.lanvaza.account.resetpw

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.ValidationUtils

/**
 * Password reset: the account step (ResetPwFragment), then for a phone number the captcha, the
 * code (ResetPwVCodeFragment) and the new password (SetNewPwFragment); an email gets a reset
 * mail. PasswordResetViewModel does the requests.
 */
class PasswordResetActivity : AccountBaseActivity() {

    /**
     * Activity-scoped, so ResetPwVCodeFragment gets this same instance through
     * ViewModelProviders.of(requireActivity()).
     */
    private lateinit var viewModel: PasswordResetViewModel
    /**
     * The account from the last requestReset call. onActivityResult reads it back because the
     * captcha result carries only a uid.
     */
    private var account: String = ""
    /**
     * Null means no country code was given. It stays null through recreation because
     * onSaveInstanceState writes the key only when a code is set.
     */
    private var countryCode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_password_reset)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        initViewModel()
        // Only a fresh start adds the first step. After recreation the FragmentManager restores
        // the shown steps itself, so only the two fields need reading back.
        if (savedInstanceState == null) {
            show(ResetPwFragment.newInstance(), false)
        } else {
            account = savedInstanceState.getString(KEY_ACCOUNT) ?: ""
            // A missing key restores null rather than getInt's default of 0.
            countryCode = if (savedInstanceState.containsKey(KEY_COUNTRY_CODE)) savedInstanceState.getInt(KEY_COUNTRY_CODE) else null
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PasswordResetViewModel::class.java)
        // Null values are ignored, so a cleared message shows no empty toast.
        viewModel.errorMsg.observe(this, Observer { if (it != null) ToastUtils.showToast(it) })
        viewModel.invalidFormatMsg.observe(this, Observer { if (it != null) ToastUtils.showToast(it) })
        // Values other than START and TERMINATE leave the progress dialog as it is.
        viewModel.networkRequestStatus.observe(this, Observer {
            if (PasswordResetViewModel.NetworkRequestStatus.START == it) {
                showProgressDialog(R.string.account_wait)
            } else if (PasswordResetViewModel.NetworkRequestStatus.TERMINATE == it) {
                dismissProgressDialog()
            }
        })
        viewModel.openResetPwVCodeEvent.observe(this, Observer { phone ->
            if (phone != null && supportFragmentManager.findFragmentById(R.id.container) !is ResetPwVCodeFragment) {
                show(ResetPwVCodeFragment.newInstance(phone), true)
            }
        })
        viewModel.openSetNewPwEvent.observe(this, Observer {
            // The pair goes to SetNewPwFragment.newInstance as first and then second. A null value
            // opens nothing.
            if (it != null) show(SetNewPwFragment.newInstance(it.first, it.second), true)
        })
        viewModel.showResetEmailFailMsgEvent.observe(this, Observer {
            // A null message shows an empty body. Done does not finish the activity here, so the
            // user stays on the current step.
            showResult(R.string.account_reset_pw_failed_title, it ?: "", false)
        })
        viewModel.showResetPwWithEmailSucEvent.observe(this, Observer {
            // Both success dialogs pass true, so Done closes the reset screen.
            showResult(R.string.account_reset_pw_suc_title, getString(R.string.account_reset_pw_email_suc_content), true)
        })
        viewModel.showResetPwWithPhoneSucEvent.observe(this, Observer {
            showResult(R.string.account_reset_pw_suc_title, getString(R.string.account_reset_pw_phone_suc_content), true)
        })
    }

    /**
     * Replaces whatever the container holds. The first step is shown without a back-stack entry,
     * so Back from it closes the activity instead of leaving an empty container.
     */
    private fun show(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Only the positive button finishes the activity, and only when finishOnDone is true.
     */
    private fun showResult(title: Int, content: String, finishOnDone: Boolean) {
        MaterialDialog.Builder(this)
            .title(title)
            .content(content)
            .positiveText(R.string.account_done)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    if (finishOnDone) finish()
                }
            })
            .show()
    }

    /** Called by ResetPwFragment: a phone number goes through the captcha first, an email does not. */
    fun requestReset(input: String, code: Int?) {
        // Stored before branching because the captcha path continues in onActivityResult, which
        // reads these fields rather than taking arguments.
        account = input
        countryCode = code
        // Input that ValidationUtils.isDigits accepts goes through the captcha first. Any other
        // input is sent to handleReset at once with an empty captcha uid.
        if (ValidationUtils.isDigits(input)) {
            requestCaptcha()
        } else {
            viewModel.handleReset(input, code, "")
        }
    }

    /** Opens the captcha; its answer sends the code (also used by "send again"). */
    fun requestCaptcha() {
        // The answer comes back to onActivityResult under CAPTCHA_REQUEST_CODE.
        AccountCaptchaActivity.launch(this, CAPTCHA_REQUEST_CODE, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the captcha screen's own result code continues the reset; any other result does
        // nothing. A missing uid extra is sent as an empty string.
        if (requestCode == CAPTCHA_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            viewModel.handleReset(account, countryCode, data?.getStringExtra("uid") ?: "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ACCOUNT, account)
        // Written only when non-null, which matches the containsKey check in onCreate.
        countryCode?.let { outState.putInt(KEY_COUNTRY_CODE, it) }
    }

    companion object {
        /**
         * onActivityResult tells the captcha result apart from others by this value together with
         * the result code.
         */
        const val CAPTCHA_REQUEST_CODE = 109
        private const val KEY_ACCOUNT = "account"
        private const val KEY_COUNTRY_CODE = "country_code"
    }
}

/*
 * Runs the set-password flow for one account. On first creation it opens a captcha screen, and the
 * returned token goes to PasswordResetViewModel to send a verification code. When the view model
 * reports the code was sent, it opens the code-verify screen. A successful verification then swaps
 * in SetNewPwFragment with the verify value. The view model's LiveData streams drive the toasts,
 * progress dialog, navigation and completion dialog, while onActivityResult routes screen results
 * by request code.
 */
package com.lanvaza.account.setpw

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.resetpw.PasswordResetViewModel
import com.lanvaza.account.resetpw.SetNewPwFragment
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.utils.ToastUtils

class SetPwActivity : AccountBaseActivity() {

    companion object {
        const val DATA_ACCOUNT = "account"
        /**
         * Request codes let onActivityResult tell the captcha result apart from the code-verify
         * result.
         */
        const val ACCOUNT_CAPTCHA_REQUEST_CODE = 108
        const val ACCOUNT_CODE_VERIFY_REQUEST_CODE = 859

        @JvmStatic
        fun gotoSetPwActivity(context: Context, account: String) {
            val intent = Intent(context, SetPwActivity::class.java)
            intent.putExtra(DATA_ACCOUNT, account)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: PasswordResetViewModel
    private lateinit var account: String

    fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PasswordResetViewModel::class.java)
        viewModel.errorMsg.observe(this, Observer {
            if (it != null) {
                ToastUtils.showToast(it)
            }
        })

        // True means the code was sent, so the verification screen opens; false closes the
        // activity; null does nothing.
        viewModel.verifyCodeResult.observe(this, Observer {
            if (it == true) {
                MessageCodeVerifyActivity.gotoForResultWithBundle(this, account, AccountLogic.VerificationCodeType.RESET_PASSWORD, ACCOUNT_CODE_VERIFY_REQUEST_CODE)
            } else if (it == false) {
                finish()
            }
        })

        viewModel.showResetPwWithPhoneSucEvent.observe(this, Observer {
            MaterialDialog.Builder(this)
                    .title(R.string.set_password)
                    .content(R.string.set_password_suc)
                    .positiveText(R.string.account_done)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        // Closing the dialog with the positive button also finishes the activity.
                        override fun onPositive(dialog: MaterialDialog) = finish()
                    })
                    .show()
        })

        viewModel.networkRequestStatus.observe(this, Observer {
            // START shows the wait dialog and TERMINATE dismisses it; any other value leaves the
            // dialog as it is.
            if (PasswordResetViewModel.NetworkRequestStatus.START.equals(it)) {
                showProgressDialog(R.string.account_wait)
            } else if (PasswordResetViewModel.NetworkRequestStatus.TERMINATE.equals(it)) {
                dismissProgressDialog()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code must match; a captcha screen that ends some
        // other way reaches the final branch.
        if (resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE && requestCode == ACCOUNT_CAPTCHA_REQUEST_CODE) {
            val captchaToken = data?.getStringExtra("uid")
            if (captchaToken != null) {
                viewModel.sendVerificationCode(account, captchaToken)
            } else {
                // A missing token still sends the code request, with an empty token instead of
                // skipping it.
                viewModel.sendVerificationCode(account, "")
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACCOUNT_CODE_VERIFY_REQUEST_CODE) {
            // verify vcode successful, let set password fragment be visiable
            (data?.getSerializableExtra("verifyCode") as? VerifyVCodeRes)?.let {
                // If the extra is missing or not a VerifyVCodeRes, nothing is replaced and the
                // activity stays on its current content.
                supportFragmentManager.beginTransaction().
                        replace(R.id.container, SetNewPwFragment.newInstance(account, it.verify)).
                        commit()
            }
        } else {
            // Every other result, such as either screen being cancelled, ends the flow.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_password_reset)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.account_and_password)
        // A missing extra falls back to an empty account instead of failing the lateinit.
        account = intent.getStringExtra(DATA_ACCOUNT) ?: ""
        // Observers are registered before the captcha screen is launched, so the view model's
        // events are handled once its result arrives.
        initViewModel()
        // The captcha screen is launched on first creation only, not on recreation, and its result
        // drives the rest of the flow.
        if (savedInstanceState == null) {
            AccountCaptchaActivity.launch(this, ACCOUNT_CAPTCHA_REQUEST_CODE, true)
        }
    }
}

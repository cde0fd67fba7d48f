/*
 * Obtains a verified code for an account and then acts on it according to the VerificationCodeType
 * in the intent. The verify string in the intent is used directly if present; otherwise
 * MobileVerifyFragment is shown for entry. The observer of VerifyCodeViewModel.verifyVCodeRes
 * picks the next step. REGISTER opens SupplementaryInfoFragment. LOGIN signs in through
 * MessageCodeVerifyViewModel and launches the entry screen. Every other type returns the result to
 * the caller. Both view models are scoped to the activity, so their values survive recreation.
 */
package com.lanvaza.account.captcha

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.check.SupplementaryInfoFragment
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic.VerificationCodeType
import com.lanvaza.account.model.AccountInfo
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.signup.MobileVerifyFragment
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.utils.ToastUtils
import unnamed.replaceFragment
import unnamed.setupToolbar

class MessageCodeVerifyActivity : AccountBaseActivity() {

    override fun getStatusBarThemeType() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_code_verify)

        setupToolbar(findViewById<Toolbar>(R.id.toolbar))

        // A missing account becomes an empty string, which is what the fragments and the login
        // call then receive.
        val account = intent.getStringExtra(DATA_ACCOUNT) ?: ""
        // The cast is not nullable, so the intent must carry DATA_VERIFY_TYPE. Both goto methods
        // always set it.
        val verificationCodeType = intent.getSerializableExtra(DATA_VERIFY_TYPE) as VerificationCodeType
        val verify = intent.getStringExtra(DATA_VERIFY)
        val authRes = intent.getSerializableExtra(DATA_ACCOUNT_INFO) as? AccountInfo

        val messageCodeVerifyViewModel = initMessageCodeVerifyViewModel()
        val viewModel = ViewModelProviders.of(this).get(VerifyCodeViewModel::class.java)
        // A result that the retained view model already holds was handled before a recreation.
        val handled = viewModel.verifyVCodeRes.value

        viewModel.verifyVCodeRes.observe(this, Observer {
            if (it?.verify != null) {
                when (verificationCodeType) {
                    VerificationCodeType.REGISTER -> {
                        // LiveData redelivers its last value to a new observer, so after
                        // recreation this branch runs again with the same arguments.
                        replaceFragment(SupplementaryInfoFragment.newInstance(account, it.verify), R.id.container)
                    }
                    VerificationCodeType.LOGIN -> {
                        // The identity check skips the result that was already held at creation.
                        // This keeps a recreation from sending a second login with the same code.
                        if (it !== handled) messageCodeVerifyViewModel.loginWithVerify(account, it.verify)
                    }
                    // BIND, RESET_PASSWORD and every other type return the whole VerifyVCodeRes
                    // under RESULT_VERIFY_CODE with RESULT_OK and then close the screen.
                    VerificationCodeType.BIND -> {
                        val intent = Intent()
                        intent.putExtra(RESULT_VERIFY_CODE, it)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    VerificationCodeType.RESET_PASSWORD -> {
                        val intent = Intent()
                        intent.putExtra(RESULT_VERIFY_CODE, it)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    else -> {
                        val intent = Intent()
                        intent.putExtra(RESULT_VERIFY_CODE, it)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        })

        // A verify passed in skips code entry. It is posted once, while the view model holds no
        // result, to the same LiveData, so it follows the branches above.
        if (verify != null) {
            if (handled == null) viewModel.verifyVCodeRes.value = VerifyVCodeRes(verify, authRes)
        } else {
            replaceFragment(MobileVerifyFragment.newInstance(account, null, verificationCodeType), R.id.container)
        }
    }

    /**
     * Called before verifyVCodeRes is observed, so progress, error and login observers are in
     * place before that observer can call loginWithVerify.
     */
    private fun initMessageCodeVerifyViewModel(): MessageCodeVerifyViewModel {
        val messageCodeVerifyViewModel = ViewModelProviders.of(this).get(MessageCodeVerifyViewModel::class.java)
        messageCodeVerifyViewModel.operationStatus.observe(this, Observer {
            if (it == MessageCodeVerifyViewModel.OperationStatus.START) {
                showProgressBar()
            } else {
                dismissProgressBar()
            }
        })
        messageCodeVerifyViewModel.throwMessage.observe(this, Observer {
            if (it != null) {
                ToastUtils.showToast(it)
            }
        })
        // Each response is handed to AccountEntryUtil with the mobile sign-in type.
        messageCodeVerifyViewModel.accountAuthResponse.observe(this, Observer {
            AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_MOBILE, it)
        })

        return messageCodeVerifyViewModel
    }

    companion object {
        const val DATA_ACCOUNT = "account"
        const val DATA_ACCOUNT_INFO = "accountInfo"
        const val DATA_VERIFY = "verify"
        const val DATA_VERIFY_TYPE = "verifyType"
        const val RESULT_VERIFY_CODE = "verifyCode"
        @JvmStatic
        @JvmOverloads
        fun gotoWithBundle(context: Context, account: String, verify: String? = null, info: AccountInfo? = null, verificationCodeType: VerificationCodeType) {
            val intent = Intent(context, MessageCodeVerifyActivity::class.java).apply {
                putExtra(DATA_ACCOUNT, account)
                putExtra(DATA_VERIFY, verify)
                putExtra(DATA_ACCOUNT_INFO, info)
                putExtra(DATA_VERIFY_TYPE, verificationCodeType)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun gotoForResultWithBundle(activity: Activity, account: String, verificationCodeType: VerificationCodeType, requestCode: Int) {
            val intent = Intent(activity, MessageCodeVerifyActivity::class.java).apply {
                putExtra(DATA_ACCOUNT, account)
                putExtra(DATA_VERIFY_TYPE, verificationCodeType)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

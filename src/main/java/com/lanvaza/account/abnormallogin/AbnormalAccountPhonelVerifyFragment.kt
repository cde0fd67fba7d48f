/*
 * Shows a masked phone number and a code-entry component for an account flagged at login, and
 * checks the entered code through the view model of the hosting activity. newInstance stores an
 * account string of the form "prefix-number" and a verify token as arguments, and
 * onActivityCreated reads both, wires the component and requests the first code at once. A resend
 * request goes through a captcha screen first, and only a successful captcha result sends the code
 * again. A confirm click passes the code and token to the view model, and its error messages are
 * shown inside the component.
 */
package com.lanvaza.account.abnormallogin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.component.VerifyCodeComponent
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic

class AbnormalAccountPhonelVerifyFragment : AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener {

    /**
     * Handles the captcha launched by onSendAgainClick. If the user cancels or fails the captcha,
     * no new code is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3000 is the result code returned by the captcha screen on success
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            requireView().findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()
        }
    }

    private fun initView(accountString: String?) {
        // A null account string returns before any setup. A string with no "-" gives fewer than
        // two parts, so the component is never initialised.
        val phone = accountString?.split("-") ?: return
        if (phone.size >= 2) {
            // Keeps the first three and the last two digits and stars the rest. For example,
            // "86-13812345678" has a number of length 11, so replaceRange(3, 9, "******") shows
            // "86 138******78".
            requireView().findViewById<TextView>(R.id.phone_num_tv).text = "${phone[0]} ${phone[1].replaceRange(3, phone[1].length - 2, "*".repeat(phone[1].length - 2 - 3))}"
            requireView().findViewById<VerifyCodeComponent>(R.id.code_component).apply {
                init(this@AbnormalAccountPhonelVerifyFragment, accountString, AccountLogic.VerificationCodeType.ABNORMAL_ACCOUNT_VERIFY)
                setOnSendAgainClickListener(this@AbnormalAccountPhonelVerifyFragment)
            }
        }
    }

    private lateinit var viewModel: AbnormalAccountVerifyViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val verifyToken = arguments?.getString(VERIFY_TOKEN)
        // initView runs before super.onActivityCreated. requireView already works here because
        // onCreateView has returned the inflated layout.
        initView(arguments?.getString(ACCOUNT_STRING))
        super.onActivityCreated(savedInstanceState)
        // The view model comes from the hosting activity, not from this fragment, and the cast
        // fails if any other activity hosts the fragment.
        viewModel = (activity as AbnormalAccountVerifyActivity).obtainViewModel()
        viewModel.throwMessage.observe(this, Observer {
            requireView().findViewById<VerifyCodeComponent>(R.id.code_component).setErrorMsg(it)
        })
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).viewModel.apply {
            clickConfirmEvent.observe(this@AbnormalAccountPhonelVerifyFragment, Observer {
                // A null code is ignored. Otherwise the code and this screen's token go to the
                // phone check, and its result or error returns through the view model's LiveData.
                it?.apply { viewModel.checkPhoneVerifyCode(verifyToken.toString(), it) }
            })

            operationStatus.observe(this@AbnormalAccountPhonelVerifyFragment, Observer {
                when (it) {
                    // The progress bar is shown only for START. Any other status, including null,
                    // hides it.
                    VerifyCodeViewModel.OperationStatus.START -> showProgressBar()
                    else -> dismissProgressBar()
                }
            })
            verifyCodeResult.observe(this@AbnormalAccountPhonelVerifyFragment, Observer {
                // Only an explicit false result closes the host activity. A true or null result
                // leaves the screen open.
                if (it == false) (activity as AbnormalAccountVerifyActivity).finish()
            })
        }

        // Sends the first code as soon as the screen is ready, so the user does not have to ask
        // for one.
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_mobile_verify_code, container, false)
        supportActionBar?.setTitle(R.string.account_sign_confirm_code)
        return view
    }

    override fun onSendAgainClick() {
        // Opens the captcha for a result under MOBILE_VERIFY_REQUEST_CODE, and onActivityResult
        // matches that same code.
        AccountCaptchaActivity.launch(this@AbnormalAccountPhonelVerifyFragment, MOBILE_VERIFY_REQUEST_CODE, true)
    }

    companion object {
        private const val ACCOUNT_STRING = "accountString"

        fun newInstance(accountString: String?, verifyToken: String): AbnormalAccountPhonelVerifyFragment {
            return AbnormalAccountPhonelVerifyFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCOUNT_STRING, accountString)
                    putString(VERIFY_TOKEN, verifyToken)
                }
            }
        }

        const val MOBILE_VERIFY_REQUEST_CODE = 1002

        private const val VERIFY_TOKEN = "verifyToken"
    }

}

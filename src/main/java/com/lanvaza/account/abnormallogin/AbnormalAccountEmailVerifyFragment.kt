/*
 * Runs the email-code step of an abnormal-account check inside AbnormalAccountVerifyActivity,
 * whose view model it shares. Once the activity is created, it shows the masked address and wires
 * a VerifyCodeComponent to that shared view model. Entered codes go to checkEmailVerifyCode, and
 * errors come back as component error text. Operation status drives the progress bar, and a false
 * verify result closes the host activity. A first code is sent at once; later resends pass through
 * a captcha screen and come back via onActivityResult.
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

class AbnormalAccountEmailVerifyFragment : AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener {

    private lateinit var viewModel: AbnormalAccountVerifyViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both values come from the bundle built in newInstance.
        val accountString = arguments?.getString(ACCOUNT_STRING)
        val verifyToken = arguments?.getString(VERIFY_TOKEN)

        requireView().findViewById<TextView>(R.id.email_tv).text = "${accountString?.get(0)}****${accountString?.substring(accountString.indexOf("@"))}"


        // The cast ties this fragment to AbnormalAccountVerifyActivity; the view model comes from
        // that activity, so this fragment and the activity act on the same instance.
        with(activity as AbnormalAccountVerifyActivity) {
            val accountVerifyViewModel = obtainViewModel()
            // Error messages posted to the shared view model appear as the component's error text,
            // observed against this fragment's lifecycle.
            accountVerifyViewModel.throwMessage.observe(this@AbnormalAccountEmailVerifyFragment, Observer { errorMsg ->
                requireView().findViewById<VerifyCodeComponent>(R.id.code_component).setErrorMsg(errorMsg)
            })
            viewModel = accountVerifyViewModel

        }

        // Sets the component up for the abnormal-account code type with the token before its view
        // model events are observed and before the first send below.
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).init(this, null, AccountLogic.VerificationCodeType.ABNORMAL_ACCOUNT_VERIFY, verifyToken)

        // Confirm events carry the typed code; null events are skipped, and checking is handed to
        // the shared view model rather than the component.
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).viewModel.clickConfirmEvent.observe(this, Observer { code ->
            if (code != null) {
                viewModel.checkEmailVerifyCode(verifyToken.toString(), code)
            }
        })
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).viewModel.operationStatus.observe(this, Observer {
            // The progress bar shows only while the status is START; any other status hides it.
            if (it == VerifyCodeViewModel.OperationStatus.START) {
                showProgressBar()
            } else {
                dismissProgressBar()
            }
        })
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).viewModel.verifyCodeResult.observe(this, Observer {
            // Only an explicit false closes the host activity; null and true leave it open.
            if (it != null && !it) {
                (activity as AbnormalAccountVerifyActivity).finish()
            }
        })
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).setOnSendAgainClickListener(this)

        // Sends the first code only after every observer above is attached, so its status and
        // result are caught.
        requireView().findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resends only when the result belongs to this fragment's own request and the captcha
        // reports success.
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            requireView().findViewById<VerifyCodeComponent>(R.id.code_component).sendAgainVerifyCode()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.account_fragment_abnormal_email_verify, container, false)
        supportActionBar?.apply {
            title = getString(R.string.email_verify_login)
        }
        return view
    }

    override fun onSendAgainClick() {
        // Resend goes through the captcha screen first; the actual send happens in
        // onActivityResult.
        AccountCaptchaActivity.launch(this, MOBILE_VERIFY_REQUEST_CODE, true)

    }

    companion object {
        private const val ACCOUNT_STRING = "accountString"
        private const val VERIFY_TOKEN = "verifyToken"
        const val MOBILE_VERIFY_REQUEST_CODE = 1002

        /**
         * Stores the account and token in the arguments bundle that onActivityCreated reads back.
         */
        fun newInstance(accountString: String?, verifyToken: String): AbnormalAccountEmailVerifyFragment {
            val bundle = Bundle()
            bundle.putString(ACCOUNT_STRING, accountString)
            bundle.putString(VERIFY_TOKEN, verifyToken)
            val fragment = AbnormalAccountEmailVerifyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}

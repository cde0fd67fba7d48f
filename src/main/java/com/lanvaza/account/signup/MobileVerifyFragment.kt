/*
 * Shows the phone number waiting for an SMS code and hosts a VerifyCodeComponent that runs the
 * resend countdown and the code entry. onCreate reads the phone, bind code and verification type
 * from the arguments and logs a page event. onActivityCreated binds the views, initialises the
 * component and observes its view model: a confirm click triggers checkVerifyCode, any
 * verification result stops the countdown, and the operation status shows or hides the progress
 * bar. A resend first goes through AccountCaptchaActivity, and the component sends again only when
 * that activity returns CAPTCHA_RESULT_CODE for MOBILE_VERIFY_REQUEST_CODE.
 */
package com.lanvaza.account.signup

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.Analytics
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.component.VerifyCodeComponent
import com.lanvaza.account.component.VerifyCodeViewModel
import com.lanvaza.account.logic.AccountLogic

class MobileVerifyFragment : AccountBaseFragment(), VerifyCodeComponent.OnSendAgainClickListener {

    private var phoneNum: String? = null
    private var bindCode: String? = null
    /**
     * Becomes true once the first countdown has started. It is saved in onSaveInstanceState and
     * restored in onCreate, so recreating the fragment does not start the countdown automatically
     * again.
     */
    private var hasSendAgainInit = false
    private lateinit var phoneNumTv: TextView
    private lateinit var codeComponent: VerifyCodeComponent
    /**
     * onCreate overwrites this default with the argument that newInstance always stores.
     */
    private var type: AccountLogic.VerificationCodeType = AccountLogic.VerificationCodeType.REGISTER

    private val trackSegment: Int
        get() = if (bindCode.isNullOrBlank()) {
            R.string.a_segment_active_registration
        } else {
            R.string.a_segment_third_party
        }

    private fun initView() {
        // Hyphens become spaces for display, for example "12-34" is shown as "12 34".
        phoneNumTv.text = phoneNum?.replace("-", " ")
        codeComponent.init(getActivity() as FragmentActivity, phoneNum, type)
        if (!hasSendAgainInit) {
            codeComponent.startCount()
            hasSendAgainInit = true
        }
        codeComponent.setOnSendAgainClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        phoneNumTv = requireView().findViewById(R.id.phone_num_tv)
        codeComponent = requireView().findViewById(R.id.code_component)
        initView()
        val viewModel = codeComponent.viewModel
        // Any emitted result stops the countdown, whatever its value.
        viewModel.verifyVCodeRes.observe(viewLifecycleOwner) {
            codeComponent.stopCountDown()
        }

        viewModel.clickSendVCode.observe(viewLifecycleOwner) {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .putResource(R.string.a_eprop_segment, trackSegment)
                .putResource(R.string.a_eprop_control, R.string.a_control_send_again)
                .track(R.string.a_event_send_sms_code)
        }
        viewModel.clickConfirmEvent.observe(viewLifecycleOwner) {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_mobile_sign_up)
                .putResource(R.string.a_eprop_segment, trackSegment)
                .track(R.string.a_event_improve_information)
            // A null code is not checked, but the analytics event above is still sent.
            if (it != null) {
                viewModel.checkVerifyCode(phoneNum, it, type)
            }
        }

        viewModel.operationStatus.observe(viewLifecycleOwner) {
            // Any status other than START dismisses the progress bar.
            if (it == VerifyCodeViewModel.OperationStatus.START) {
                showProgressBar()
            } else {
                dismissProgressBar()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match; a cancelled or failed captcha leaves the component idle.
        if (requestCode == MOBILE_VERIFY_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            codeComponent.sendAgainVerifyCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        phoneNum = arguments?.getString(PHONE)
        bindCode = arguments?.getString(BIND_CODE)
        // Chooses the page for the event below: REGISTER maps to the sign-up page, BIND to the
        // bind page, and every other type to the sign-in page.
        type = arguments?.getSerializable(DATA_VERIFY_TYPE) as AccountLogic.VerificationCodeType
        Analytics.newEvent()
            .putResource(
                R.string.a_eprop_page, when (type) {
                    AccountLogic.VerificationCodeType.REGISTER -> R.string.a_page_mobile_sign_up
                    AccountLogic.VerificationCodeType.BIND -> R.string.a_page_mobile_bind
                    else -> R.string.a_page_mobile_sign_in
                }
            )
            .putResource(R.string.a_eprop_segment, trackSegment)
            .track(R.string.a_event_send_sms_code)

        savedInstanceState?.let {
            hasSendAgainInit = it.getBoolean("hasSendAgainInit")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.account_fragment_mobile_verify_code, container, false)
        supportActionBar?.setTitle(R.string.account_sign_confirm_code)
        return view
    }

    override fun onDestroy() {
        // Stops the component's countdown when the fragment is destroyed.
        codeComponent.stopCountDown()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("hasSendAgainInit", hasSendAgainInit)
    }

    override fun onSendAgainClick() {
        // Requires a captcha before resending; the outcome comes back through onActivityResult
        // under this request code.
        AccountCaptchaActivity.launch(this, MOBILE_VERIFY_REQUEST_CODE, true)
    }

    companion object {
        private const val BIND_CODE = "bindCode"
        private const val PHONE = "PhoneNumber"
        private const val DATA_VERIFY_TYPE = "verifyType"
        /**
         * Shared by the captcha launch in onSendAgainClick and the check in onActivityResult.
         */
        const val MOBILE_VERIFY_REQUEST_CODE = 1002

        fun newInstance(phoneNum: String, bindCode: String?, type: AccountLogic.VerificationCodeType) =
            MobileVerifyFragment().apply {
                arguments = Bundle().apply {
                    putString(PHONE, phoneNum)
                    putString(BIND_CODE, bindCode)
                    putSerializable(DATA_VERIFY_TYPE, type)
                }
            }
    }
}

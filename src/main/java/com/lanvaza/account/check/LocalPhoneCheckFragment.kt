/*
 * Shows the SIM's masked number and, once the user accepts the carrier protocol, requests a
 * one-click login token from PhoneNumberAuthHelper. The fragment shares LocalPhoneCheckViewModel
 * with its host activity: it reads maskedPhoneInfo placed there before it is shown, writes
 * accountInfo after verification, and sets onUserTendsToInputPhoneManually to ask the host to
 * return to manual entry. A token callback is parsed, sent to AccountLogic.verifyLocalPhone, and
 * the response opens MessageCodeVerifyActivity with a LOGIN or REGISTER code type.
 */
package com.lanvaza.account.check

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonParser
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.lanvaza.account.R
import com.lanvaza.account.WebViewActivity
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.utils.ClickAwareStringBuilder
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import schedulers.SchedulerProvider
import rxutil.EmptyConsumers
import app.view.click.setDebouncedClick
import kotlinx.android.synthetic.main.account_fragment_phone_check_local.*
import java.util.concurrent.TimeUnit

class LocalPhoneCheckFragment : AccountBaseFragment(), TokenResultListener {

    companion object {

        private val TAG = LocalPhoneCheckFragment::class.java.simpleName

        fun newInstance() = LocalPhoneCheckFragment()

        /**
         * Five seconds as Int milliseconds (5000), the form getLoginToken takes as its timeout.
         */
        private val GET_LOCAL_PHONE_LOGIN_TOKEN_TIMEOUT_MILLIS =
            TimeUnit.SECONDS.toMillis(5).toInt()
    }

    private lateinit var viewModel: LocalPhoneCheckViewModel

    /**
     * Created lazily by getProtocolPopup and kept so the checkbox listener and onDestroyView
     * dismiss the same instance.
     */
    private var protocolPopup: ProtocolPopupWindow? = null

    /**
     * Splitting the formatted text on the name gives the pieces around each occurrence; the fold
     * appends every piece and a link after each piece but the last. For example "agree to 《A》 now"
     * splits into ["agree to ", " now"], giving "agree to " + link + " now"; a name appearing
     * twice yields three pieces and two links.
     */
    private fun assembleLocalPhoneProtocolText(
        protocolName: String,
        protocolUrl: String?
    ): CharSequence {
        val desc = getString(R.string.account_local_phone_protocol_desc)
        // Every occurrence of the protocol name becomes a link to the protocol page.
        val parts = String.format(desc, protocolName)
            .split(protocolName)
        return parts
            .foldIndexed(ClickAwareStringBuilder()) { index, acc, text ->
                acc.append(text)
                if (index != parts.lastIndex)
                    acc.appendClickable(protocolName, object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens the protocol page in WebViewActivity without its toolbar;
                            // protocolUrl may be null and is passed as is.
                            startActivity(
                                Intent(requireContext(), WebViewActivity::class.java)
                                    .putExtra("loadUrl", protocolUrl)
                                    .putExtra("canShowToolbar", false)
                            )
                        }

                        // Keeps the theme's link color but drops the default underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ds.linkColor
                            ds.isUnderlineText = false
                        }
                    })
                else acc
            }
            .build()
    }

    private fun getProtocolPopup(): ProtocolPopupWindow? {
        if (protocolPopup == null) {
            // Without an attached activity no popup can be built, so callers get null and skip
            // showing it.
            val act = activity ?: return null
            val text = getString(R.string.account_protocol_no_goto)
            protocolPopup = ProtocolPopupWindow(act, false, text)
        }
        return protocolPopup
    }

    private fun getVerificationType(): AccountLogic.VerificationCodeType {
        // Reads accountInfo written in onTokenSuccess just before this call, so a verify response
        // carrying account info gives LOGIN and one without gives REGISTER.
        return if (isUserRegistered()) AccountLogic.VerificationCodeType.LOGIN
        else AccountLogic.VerificationCodeType.REGISTER
    }

    private fun isUserRegistered(): Boolean {
        return viewModel.accountInfo != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, not the fragment, so this is the same instance
        // PhoneCheckActivity fills and observes.
        viewModel =
            ViewModelProviders.of(requireActivity()).get(LocalPhoneCheckViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_fragment_phone_check_local, container, false)
    }

    override fun onDestroyView() {
        protocolPopup?.dismiss()
        super.onDestroyView()
    }

    /**
     * Extracts the "token" string from the SDK's JSON result; malformed JSON, a non-object, or a
     * missing or non-string token all throw, are logged, and give null.
     */
    private fun parseTokenStringFromSdkTokenData(sdkTokenData: String): String? =
        try {
            JsonParser()
                .parse(sdkTokenData)
                .asJsonObject["token"]
                .asString
        } catch (ex: Exception) {
            LogUtils.error(TAG, ex.message, ex)
            null
        }

    override fun onTokenFailed(message: String) {
        // Pairs with showProgressBar in the start button handler; a failure only toasts and leaves
        // the screen in place.
        dismissProgressBar()
        ToastUtils.showToastRes(R.string.account_local_phone_login_failed)
    }

    override fun onTokenSuccess(dataJson: String) {
        // The parsed token, possibly null, goes straight to verifyLocalPhone; progress is hidden
        // in doFinally whether verification succeeds or errors.
        parseTokenStringFromSdkTokenData(dataJson)
            .let { AccountLogic().verifyLocalPhone(it) }
            .subscribeOn(SchedulerProvider.io())
            .doOnSubscribe { showProgressBar() }
            .doOnError { ToastUtils.showToastRes(R.string.account_local_phone_login_failed) }
            .doOnSuccess { response ->
                viewModel.accountInfo = response.accountInfo
                MessageCodeVerifyActivity.gotoWithBundle(
                    requireContext(),
                    response.canonicalPhoneNumber!!,
                    response.verify,
                    response.accountInfo,
                    getVerificationType()
                )
            }
            .doFinally { dismissProgressBar() }
            .observeOn(SchedulerProvider.io())
            .subscribe(EmptyConsumers.empty())
    }

    private fun showLocalPhoneProtocolDesc(protocolName: String, protocolUrl: String?) {
        tvLocalPhoneProtocolDesc.text = assembleLocalPhoneProtocolText(protocolName, protocolUrl)
        tvLocalPhoneProtocolDesc.movementMethod = LinkMovementMethod.getInstance()
        tvLocalPhoneProtocolDesc.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvLocalPhone.text = viewModel.maskedPhoneInfo?.phoneNumber

        tvChangePhone.setDebouncedClick {
            viewModel.onUserTendsToInputPhoneManually.value = true
        }

        btnStart.setDebouncedClick {
            // Empty when maskedPhoneInfo was null, so there is no number to log in with.
            if (tvLocalPhone.text.isEmpty()) return@setDebouncedClick
            if (!cbProtocolDesc.isChecked) {
                // Agreement comes first: the popup points at the checkbox (offsets -12, 4) and no
                // token is requested.
                getProtocolPopup()?.show(cbProtocolDesc, -12f, 4f)
                return@setDebouncedClick
            }
            showProgressBar()
            // The result arrives asynchronously through onTokenSuccess or onTokenFailed on this
            // fragment.
            PhoneNumberAuthHelper.getInstance(requireActivity())
                .getLoginToken(GET_LOCAL_PHONE_LOGIN_TOKEN_TIMEOUT_MILLIS, this)
        }

        viewModel.maskedPhoneInfo?.let {
            val protocolName = it.protocolName
            // Wrapped in 《》 before formatting, so the brackets are part of both the clickable text
            // and the split key.
            if (protocolName.isNotBlank()) {
                showLocalPhoneProtocolDesc(
                    protocolName = "《$protocolName》",
                    protocolUrl = viewModel.maskedPhoneInfo?.protocolUrl
                )
            }
        }

        // Checking the box hides an agreement prompt already shown; unchecking leaves it alone.
        cbProtocolDesc.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) protocolPopup?.dismiss()
        }
    }
}

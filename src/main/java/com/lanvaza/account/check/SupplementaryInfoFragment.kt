/*
 * Collects a display name after phone verification and completes a password-less sign-up. The
 * phone number and verification code travel in the fragment arguments and are read in onCreate,
 * which falls back to empty strings. onActivityCreated fetches the SignUpViewModel shared with the
 * activity and observes its LiveData before initView wires the name field and confirm button.
 * Typing pushes the name into the view model, and its canSignUp value enables the button. An auth
 * response is handed to AccountEntryUtil.launchEntryAndFinishAll.
 */
package com.lanvaza.account.check

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.signup.SignUpViewModel
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.widget.PolicySpanUtil
import com.lanvaza.utils.ToastUtils
import app.common.Analytics
import kotlinx.android.synthetic.main.account_frag_supplementary_info.*

class SupplementaryInfoFragment : AccountBaseFragment() {

    companion object {

        private const val PHONE = "PhoneNumber"
        private const val VERIFY_CODE = "VerifyCode"

        /**
         * Either value may be null; onCreate turns a missing one into an empty string.
         */
        fun newInstance(phoneNum: String?, verifyCode: String?): SupplementaryInfoFragment {
            val fragment = SupplementaryInfoFragment()
            val bundle = Bundle()
            bundle.putString(PHONE, phoneNum)
            bundle.putString(VERIFY_CODE, verifyCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Scoped to the activity through ViewModelProviders, so fragments of the same activity share
    // its state.
    private lateinit var viewModel: SignUpViewModel

    // Never null after onCreate; it is empty when the argument was absent.
    private lateinit var phoneNum: String

    private lateinit var verifyCode: String

    private fun hideTermsOfService() {
        serviceTv.visibility = View.GONE
    }

    private fun initView() {
        supportActionBar?.setTitle(R.string.supplementary_name)
        nameEt.requestFocus()
        nameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change sends the full current text rather than the changed part, so the view
            // model always holds the whole name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.updateNameWithoutPw(nameEt.text.toString())
            }
        })
        // Stays disabled until canSignUp emits true.
        confirmBtn.isEnabled = false
        confirmBtn.setOnClickListener {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                .track(R.string.a_action_confirm_infor)
            // The return value gates only the second analytics event; progress, errors and the
            // auth result arrive through the observed LiveData.
            if (viewModel.signUpWithoutPw(phoneNum, verifyCode)) {
                // Example: roles x and y with the name Ann give the category "Ann:x,y".
                val role = viewModel.roles.joinToString(",")
                val name = nameEt.text.toString()
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
                    .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
                    .put(R.string.a_eprop_category, "$name:$role")
                    .track(R.string.a_event_confirm_name_role)
            }
        }
    }

    private fun initViewModel(): SignUpViewModel {
        // apply registers the observers and still returns the view model. The observers are bound
        // to viewLifecycleOwner, so they stop when the view is destroyed.
        return ViewModelProviders.of(requireActivity()).get(SignUpViewModel::class.java).apply {
            // isShowPrivacy is read once here, so later changes to it do not toggle the terms
            // text.
            if (isShowPrivacy) {
                showTermsOfService()
            } else {
                hideTermsOfService()
            }

            signUpOperationStatus.observe(viewLifecycleOwner, Observer {
                // Any status other than START, including null, closes the progress dialog.
                if (SignUpViewModel.SignUpOperationStatus.START == it) {
                    showProgressDialog(R.string.account_wait)
                } else {
                    dismissProgressDialog()
                }
            })

            throwMessage.observe(viewLifecycleOwner, Observer {
                it?.also {
                    ToastUtils.showToast(it)
                }
            })

            invalidFormatMsg.observe(viewLifecycleOwner, Observer {
                it?.also {
                    ToastUtils.showToast(it)
                }
            })

            canSignUp.observe(viewLifecycleOwner, Observer {
                // A null value counts as false.
                confirmBtn.isEnabled = it ?: false
            })

            // Each emitted response launches the entry with the mobile sign-up type.
            accountAuthResponse.observe(viewLifecycleOwner, Observer {
                AccountEntryUtil.launchEntryAndFinishAll(
                    context,
                    AccountConstant.TYPE_SIGN_UP_MOBILE,
                    it
                )
            })
        }
    }

    private fun showTermsOfService() {
        serviceTv.visibility = View.VISIBLE
        PolicySpanUtil.setPolicySpanText(serviceTv, context)
    }

    // viewModel must be assigned before initView, because the text watcher and click listener both
    // use it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = initViewModel()
        initView()
        Analytics.newEvent().track(R.string.a_action_third_party_bind)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so both values are set before the view exists and the confirm button
        // can be clicked.
        phoneNum = arguments?.getString(PHONE) ?: ""
        verifyCode = arguments?.getString(VERIFY_CODE) ?: ""
        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
            .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
            .track(R.string.a_action_improve_infor)
        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_phone_login)
            .put(R.string.a_eprop_app, AccountFacade.getPreference().appName)
            .track(R.string.a_event_enter_name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.account_frag_supplementary_info, container, false)
}

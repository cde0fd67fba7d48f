/*
 * Collects a name, a password and a repeated password for phone sign-up, and passes them to the
 * SignUpViewModel obtained from the hosting SignUpActivity. The phone number, verify code and bind
 * code come from fragment arguments read in onCreate. Views are bound in onViewCreated and wired
 * by initView, and the view model is attached in onActivityCreated. Each edit in any of the three
 * fields sends all three values to the view model, which answers through canSignUp to enable the
 * button, and through throwMessage or invalidFormatMsg to show the error text.
 */
package com.lanvaza.account.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.widget.PassWordEditText
import com.lanvaza.account.widget.PassWordVerifyLayout
import com.lanvaza.account.widget.PolicySpanUtil
import com.lanvaza.utils.KeyboardUtils

class MobileSignUpFragment : AccountBaseFragment() {

    /**
     * Set at the end of onActivityCreated; the text watchers, the editor action and signUp all
     * call into it, so they depend on that step having run.
     */
    private lateinit var viewModel: SignUpViewModel
    private var phoneNum: String? = null
    private var bindCode: String? = null
    private lateinit var nameInput: EditText
    private lateinit var passwordInput: PassWordEditText
    private lateinit var signUpBtn: Button
    private lateinit var termsOfServiceTv: TextView
    private lateinit var errTv: TextView
    private lateinit var verifyPasswordInput: PassWordEditText
    /**
     * signUp dereferences this with !!, so the fragment must be created with a non-null verify
     * code before the user submits.
     */
    private var verifyCode: String? = null
    private lateinit var passWordVerifyLayout: PassWordVerifyLayout

    private fun initView() {
        nameInput.requestFocus()
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Fires on every keystroke, so the view model re-evaluates the whole form each time
            // the name changes.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateNameAndPw()
            }

        })

        passwordInput.setAlwaysShowRightFirstDrawable(true)
        passwordInput.setEnableRightSecondDrawable(true)
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Refreshes the password-rule checklist and then the form state, so both follow the
            // current password.
            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
                passWordVerifyLayout.verifyText(s.toString())
                updateNameAndPw()
            }
        })

        verifyPasswordInput.setEnableRightSecondDrawable(true)
        verifyPasswordInput.setAlwaysShowRightFirstDrawable(true)
        verifyPasswordInput.addTextChangedListener(object : TextWatcher {
            // The confirm field reports in afterTextChanged instead of onTextChanged; both run
            // once per edit, so the effect on the form state is the same.
            override fun afterTextChanged(p0: Editable?) {
                updateNameAndPw()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Hides the keyboard on any editor action. Only IME_ACTION_GO submits and consumes the
        // event; other actions return false so that default handling continues.
        verifyPasswordInput.setOnEditorActionListener { p0, actionId, _ ->
            KeyboardUtils.hideKeyboard(p0)
            if (actionId == EditorInfo.IME_ACTION_GO) {
                signUp()
                true
            } else {
                false
            }
        }

        // Stays disabled until canSignUp emits true.
        signUpBtn.isEnabled = false

        signUpBtn.setOnClickListener {
            signUp()
        }
    }

    private fun hideTermsOfService() {
        termsOfServiceTv.visibility = View.GONE
    }

    private fun showTermsOfService() {
        termsOfServiceTv.visibility = View.VISIBLE
        // Fills the visible view with the styled policy text.
        PolicySpanUtil.setPolicySpanText(termsOfServiceTv, context)
    }

    private fun signUp() {
        // Hides any earlier error so that only a message produced by this attempt is shown.
        errTv.visibility = View.GONE
        viewModel.signUp(
            phoneNum,
            verifyCode!!,
            passWordVerifyLayout.verifyText(passwordInput.text.toString())
        )
    }

    /**
     * Sends a snapshot of all three fields whichever one changed, so the view model never sees a
     * mix of old and new values.
     */
    private fun updateNameAndPw() {
        viewModel.updateNameAndPw(
            nameInput.text.toString(),
            passwordInput.text.toString(),
            verifyPasswordInput.text.toString()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This local value shadows the field, which is assigned only after every observer is
        // registered.
        val viewModel = (activity as SignUpActivity).obtainViewModel()
        if (viewModel.isShowPrivacy) showTermsOfService() else hideTermsOfService()
        viewModel.throwMessage.observe(this) {
            // Null messages are skipped, so the current error text stays as it is.
            if (it != null) {
                errTv.text = it
                errTv.visibility = View.VISIBLE
            }
        }

        viewModel.canSignUp.observe(this) {
            // Both null and false disable the button.
            signUpBtn.isEnabled = it == true
        }
        viewModel.invalidFormatMsg.observe(this) {
            // Unlike throwMessage, this has no null check, so a null message still makes the error
            // view visible.
            errTv.visibility = View.VISIBLE
            errTv.text = it
        }
        this.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, all three values stay null.
        arguments?.apply {
            phoneNum = getString(PHONE)
            verifyCode = getString(VERIFY_CODE)
            bindCode = getString(BIND_CODE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.account_fragment_mobile_sign_up, container, false)
        supportActionBar?.setTitle(R.string.account_register_title)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() returns the view passed in here, because onCreateView has already returned
        // it.
        nameInput = requireView().findViewById(R.id.name_input)
        passwordInput = requireView().findViewById(R.id.password_input)
        signUpBtn = requireView().findViewById(R.id.sign_up_btn)
        termsOfServiceTv = requireView().findViewById(R.id.terms_of_user_tv)
        errTv = requireView().findViewById(R.id.sign_up_error_tv)
        verifyPasswordInput = requireView().findViewById(R.id.verify_password_input)
        passWordVerifyLayout = requireView().findViewById(R.id.verify_password_rules_layout)
        initView()
    }

    companion object {
        private const val PHONE = "PhoneNumber"
        private const val VERIFY_CODE = "VerifyCode"
        private const val BIND_CODE = "bindCode"

        /**
         * The keys written here must match the ones onCreate reads back.
         */
        fun newInstance(phone: String?, verifyCode: String?, bindCode: String?) =
            MobileSignUpFragment().apply {
                arguments = Bundle().apply {
                    putString(PHONE, phone)
                    putString(VERIFY_CODE, verifyCode)
                    putString(BIND_CODE, bindCode)
                }
            }
    }
}

/*
 * Shows an email sign-up form with the account from the arguments already filled in, and collects
 * a name, a password and a confirmation of that password. Every edit to those three fields sends
 * all three texts to a SignUpViewModel taken from the hosting SignUpActivity. That view model's
 * LiveData then enables the sign-up button, fills an inline error line and raises toasts.
 * Arguments are read in onCreateView and views are bound in onViewCreated, but viewModel is only
 * assigned in onActivityCreated, so every listener that calls it depends on that step having run
 * before the user types or submits.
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
import app.util.DensityUtil
import com.lanvaza.utils.ToastUtils

class EmailSignUpFragment : AccountBaseFragment() {

    /**
     * Stays null when the fragment comes from the no-argument newInstance; the email field then
     * shows nothing and signUp passes null on.
     */
    private var account: String? = null
    /**
     * Only whether this is null matters here: null picks the plain register title, and any other
     * value picks the bind-and-register title.
     */
    private var bindCode: String? = null
    /**
     * The activity's shared instance, assigned in onActivityCreated after its observers are
     * attached.
     */
    private lateinit var viewModel: SignUpViewModel
    private lateinit var emailInput: TextView
    private lateinit var nameInput: EditText
    private lateinit var passwordInput: PassWordEditText
    private lateinit var signUpBtn: Button
    private lateinit var termsOfServiceTv: TextView
    private lateinit var errTv: TextView
    private lateinit var verifyPasswordInput: PassWordEditText
    private lateinit var passWordVerifyLayout: PassWordVerifyLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mRootView = inflater.inflate(R.layout.account_fragment_email_sign_up, container, false)
        // With no arguments bundle, both account and bindCode stay null.
        arguments?.run {
            account = getString(ACCOUNT)
            bindCode = getString(BIND_CODE)
        }

        supportActionBar?.run {
            if (bindCode == null) {
                setTitle(R.string.account_register_title)
            } else {
                setTitle(R.string.account_bind_and_register_title)
            }
        }

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailInput = requireView().findViewById(R.id.email_input)
        nameInput = requireView().findViewById(R.id.name_input)
        passwordInput = requireView().findViewById(R.id.password_input)
        signUpBtn = requireView().findViewById(R.id.sign_up_btn)
        termsOfServiceTv = requireView().findViewById(R.id.terms_of_user_tv)
        errTv = requireView().findViewById(R.id.sign_up_error_tv)
        verifyPasswordInput = requireView().findViewById(R.id.verify_password_input)
        passWordVerifyLayout = requireView().findViewById(R.id.verify_password_rules_layout)

        initViews()
    }

    private fun initViews() {
        emailInput.text = account
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNameAndPw()
            }
        })

        passwordInput.setEnableRightSecondDrawable(true)
        // Gaining focus scrolls the parent by +60dp and losing it scrolls back by -60dp, so each
        // matched pair leaves the parent at its starting offset.
        passwordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                (passwordInput.parent as View).scrollBy(0, DensityUtil.dp2px(passwordInput.context, 60f))
            else
                (passwordInput.parent as View).scrollBy(0, DensityUtil.dp2px(passwordInput.context, -60f))
        }
        passwordInput.setAlwaysShowRightFirstDrawable(true)
        passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The rule indicators are re-checked on every keystroke before the view model
                // receives the new texts.
                passWordVerifyLayout.verifyText(s.toString())
                updateNameAndPw()
            }
        })

        verifyPasswordInput.setEnableRightSecondDrawable(true)
        verifyPasswordInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                (verifyPasswordInput.parent as View).scrollBy(0, DensityUtil.dp2px(verifyPasswordInput.context, 60f))
            else
                (verifyPasswordInput.parent as View).scrollBy(0, DensityUtil.dp2px(verifyPasswordInput.context, -60f))
        }
        verifyPasswordInput.setAlwaysShowRightFirstDrawable(true)
        // Unlike the other two fields, this one reports in afterTextChanged; it still fires once
        // per edit, so the view model gets the same three texts.
        verifyPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateNameAndPw()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The keyboard's Go action submits the same way the button does; returning true consumes
        // the action so the IME does not handle it further.
        verifyPasswordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                signUp()
                true
            } else false
        }
        signUpBtn.run {
            // Starts disabled and changes only when canSignUp emits a value.
            isEnabled = false
            setOnClickListener {
                signUp()
            }
        }
    }

    private fun signUp() {
        // Hides any earlier format error before the new attempt, so that only a fresh
        // invalidFormatMsg shows it again.
        errTv.visibility = View.GONE
        // The second argument is whatever verifyText returns for the current password text, not
        // the raw password string.
        viewModel.signUp(this.account, passWordVerifyLayout.verifyText(passwordInput.text.toString()))
    }

    private fun updateNameAndPw() {
        viewModel.updateNameAndPw(nameInput.text.toString(), passwordInput.text.toString(), verifyPasswordInput.text.toString())
    }

    private fun showServiceTerm() {
        termsOfServiceTv.visibility = View.VISIBLE
        PolicySpanUtil.setPolicySpanText(termsOfServiceTv, termsOfServiceTv.context)
    }

    private fun hideServiceTerm() {
        termsOfServiceTv.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mViewModel = (activity as SignUpActivity).obtainViewModel()
        if (mViewModel.isShowPrivacy) {
            showServiceTerm()
        } else {
            hideServiceTerm()
        }
        // A null message falls back to the generic sign-up-failed text.
        mViewModel.throwMessage.observe(viewLifecycleOwner) { msg ->
            ToastUtils.showToast(msg ?: getString(R.string.account_sign_up_failed))
        }
        mViewModel.canSignUp.observe(viewLifecycleOwner) { canSignUp ->
            signUpBtn.isEnabled = canSignUp == true
        }
        mViewModel.invalidFormatMsg.observe(viewLifecycleOwner) { msg ->
            errTv.visibility = View.VISIBLE
            errTv.text = msg
        }
        viewModel = mViewModel
    }

    companion object {
        const val TAG = "EmailSignUpFragment"
        const val ACCOUNT = "account"
        const val BIND_CODE = "bindCode"

        /**
         * Produces a fragment with no arguments, so account and bindCode are both null.
         */
        fun newInstance() = EmailSignUpFragment()

        fun newInstance(account: String, bindCode: String?) =
                EmailSignUpFragment().apply {
                    arguments = Bundle().apply {
                        putString(ACCOUNT, account)
                        // A null bindCode is stored as null and reads back as null, which selects
                        // the plain register title.
                        putString(BIND_CODE, bindCode)
                    }
                }
    }
}

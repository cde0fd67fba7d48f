/*
 * Provides a view for entering a verification code, with a resend link that counts down and an
 * error line, backed by a VerifyCodeViewModel that holds the state. The host must call one of the
 * init overloads before using any other method: it fetches the view model for the fragment or
 * activity, attaches observers, stores the account, type and token, then binds the child views.
 * Typed text flows through afterTextChanged into the view model's codeInput, whose observer
 * enables the next button and submits automatically. The countdown and error messages flow back
 * from the view model into the views.
 */
package com.lanvaza.account.component

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.utils.KeyboardUtils

class VerifyCodeComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), TextWatcher, View.OnClickListener {
    private lateinit var sendAgainTv: TextView
    private lateinit var codeInput: EditText
    lateinit var viewModel: VerifyCodeViewModel
    private lateinit var nextBtn: Button
    private lateinit var errorTv: TextView
    /**
     * Account, type and verifyToken are handed to sendVerifyCode on resend; a non-null verifyToken
     * also switches the input to plain text.
     */
    private var account: String? = null
    private lateinit var type: AccountLogic.VerificationCodeType
    private var verifyToken: String? = null

    /**
     * Hook for the host, invoked when the resend link is tapped; that tap does not send a code by
     * itself.
     */
    private var sendAgainClickListener: OnSendAgainClickListener? = null

    interface OnSendAgainClickListener {
        fun onSendAgainClick()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.verify_code_layout, this)
    }

    private fun initValue(
        account: String?,
        type: AccountLogic.VerificationCodeType,
        verifyToken: String?
    ) {
        this.account = account
        this.type = type
        this.verifyToken = verifyToken
    }

    private fun initView() {
        sendAgainTv = findViewById(R.id.send_again_tv)
        codeInput = findViewById(R.id.code_input)
        nextBtn = findViewById(R.id.next_btn)
        errorTv = findViewById(R.id.tv_error)

        sendAgainTv.setOnClickListener(this)
        codeInput.addTextChangedListener(this)
        codeInput.requestFocus()
        errorTv.visibility = View.INVISIBLE
        nextBtn.isEnabled = false
        nextBtn.setOnClickListener(this)
        // With a token, the code is typed as plain text instead of the input type the layout sets.
        if (verifyToken != null) {
            codeInput.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun initViewModel(owner: LifecycleOwner) {
        viewModel.apply {
            secondsLeft.observe(owner, Observer secondsLeft@{
                if (it == null || context == null) {
                    return@secondsLeft
                }
                // A negative value means the countdown has finished
                if (it < 0) {
                    // The link is clickable again only once the timer has finished; while
                    // counting, its listener is removed so taps do nothing.
                    sendAgainTv.setOnClickListener(this@VerifyCodeComponent)
                    sendAgainTv.setTextColor(ContextCompat.getColor(context, R.color.account_color_blue))
                    sendAgainTv.text = context.getString(R.string.account_vcode_send_again)
                } else {
                    sendAgainTv.setOnClickListener(null)
                    sendAgainTv.setTextColor(ContextCompat.getColor(context, R.color.account_color_grey_80))
                    // For example, with 59 seconds left this shows the resend text followed by
                    // "(59)".
                    sendAgainTv.text = "${context.getString(R.string.account_vcode_send_again)}($it)"
                }
            })
            throwMessage.observe(owner, Observer {
                it?.let {
                    errorTv.text = it
                    errorTv.visibility = View.VISIBLE
                }
            })
            codeInput.observe(owner, Observer {
                // Any non-empty text, even spaces only, enables the button.
                nextBtn.isEnabled = !it.isNullOrEmpty()
                // Submit automatically once six characters have been entered
                if (it != null && it.trim().length == 6) {
                    // For "123456" this runs onClick, which confirms and then clears the field;
                    // clearing fires afterTextChanged with "" and so disables the button again.
                    nextBtn.performClick()
                }
            })
        }
    }

    private fun obtainViewModel(fragment: Fragment): VerifyCodeViewModel {
        return ViewModelProviders.of(fragment).get(VerifyCodeViewModel::class.java)
    }

    /**
     * Every edit is pushed into the view model, so confirm always reads the latest text.
     */
    override fun afterTextChanged(s: Editable) {
        viewModel.updateCodeInput(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    fun init(
        fragment: Fragment,
        account: String? = null,
        type: AccountLogic.VerificationCodeType,
        verifyToken: String? = null
    ) {
        // Order matters: the view model must exist before observers attach and before initView,
        // and type stays uninitialised until initValue runs.
        viewModel = obtainViewModel(fragment)
        initViewModel(fragment)
        initValue(account, type, verifyToken)
        initView()
    }

    fun init(
        activity: FragmentActivity,
        account: String? = null,
        type: AccountLogic.VerificationCodeType,
        verifyToken: String? = null
    ) {
        // Same steps as the fragment overload, but the view model is scoped to the activity.
        viewModel = ViewModelProviders.of(activity).get(VerifyCodeViewModel::class.java)
        initViewModel(activity)
        initValue(account, type, verifyToken)
        initView()
    }


    override fun onClick(v: View) {
        // Any tap hides the error line, which stays hidden until throwMessage emits again.
        errorTv.visibility = View.GONE
        when (v.id) {
            R.id.send_again_tv -> {
                sendAgainClickListener?.onSendAgainClick()
            }
            R.id.next_btn -> {
                KeyboardUtils.hideKeyboard(codeInput)
                viewModel.confirm()
                // Cleared only after confirm, so confirm captures the code first.
                codeInput.setText("")
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    fun sendAgainVerifyCode() {
        // Emits the resend event, restarts the countdown, then asks the view model to send a new
        // code.
        viewModel.clickSendVCode.call()
        startCount()
        viewModel.sendVerifyCode(account, type, verifyToken)
    }

    fun setErrorMsg(message: String?) {
        // Routed through the view model so that the throwMessage observer shows it.
        viewModel.throwMessage.value = message
    }

    fun setOnSendAgainClickListener(listener: OnSendAgainClickListener) {
        sendAgainClickListener = listener
    }

    fun startCount() {
        viewModel.startCount()
    }

    fun stopCountDown() {
        viewModel.stopCountDown()
    }

}

/*
 * Screen where the user enters a phone number and a country calling code, then goes through a
 * captcha, a code send and a code check before the resolved account is returned to the launcher.
 * Pressing check turns the input into the account field. That field is reused when the captcha
 * screen returns result code 3000, when the presenter reports a successful send through
 * sendVerifySuc, and when the verify screen returns RESULT_OK, where it goes into the result
 * intent under "account". The country picker result only rewrites the displayed calling code,
 * which getCountryCode parses back when check is pressed.
 */
package com.lanvaza.lanvaza.organization.phonecheck

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanvaza.account.SelectCountryActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.CountryModel
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.lanvaza.R.id
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.SimpleTextWatcher
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_phone_check.*
import verify.VerifyPresenter
import verify.VerifyView

class PhoneCheckActivity : BaseActivity(), VerifyView {

    private lateinit var presenter: VerifyPresenter
    /**
     * Account from the last check press. It is null before that or after a rejected number, and
     * while it is null the captcha-result and send-success steps do nothing.
     */
    private var account: String? = null

    private fun onBackIconClick(view: View) {
        onBackPressed()
    }

    /**
     * Parses the displayed label back into a number, so "+86" becomes 86. Text that is not all
     * digits once "+" is removed makes toInt throw.
     */
    private fun getCountryCode(): Int {
        return accountLayout.findViewById<TextView>(id.tv_country).text
                .toString().replace("+", "").toInt()
    }

    private fun onCountryClick(view: View) {
        TransactionUtil.goToForResult(this, SelectCountryActivity::class.java, REQ_FOR_COUNTRY)
    }

    private fun initView() {
        backIcon.setOnClickListener { onBackIconClick(it) }
        accountLayout.findViewById<TextView>(id.tv_country).setOnClickListener { onCountryClick(it) }
        accountLayout.findViewById<EditText>(id.et_account).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // The button is enabled only while the field holds at least one character. Spaces
                // count here, and onCheckClick trims them later.
                checkBtn.isEnabled = editable.toString().isNotEmpty()
            }
        })
        checkBtn.isEnabled = false
        checkBtn.setOnClickListener { onCheckClick(it) }
        setCountryCode(86)
    }

    private fun onCheckClick(view: View) {
        val phone = accountLayout.findViewById<EditText>(id.et_account).text.toString().trim()
        val fullPhone = getCountryCode()
        // getTbAccount gets the trimmed number and the parsed country code, and a null result
        // means the number was rejected.
        account = AccountLogic.getTbAccount(phone, fullPhone)
        if (account == null) {
            ToastUtils.showToastRes(R.string.phone_error)
        } else {
            AccountCaptchaActivity.launch(this, REQ_FOR_ACCOUNT_CAPTCHA)
        }
    }

    companion object {
        fun launch(activity: Activity, requestCode: Int) {
            TransactionUtil.goToForResult(activity, PhoneCheckActivity::class.java, requestCode)
        }

        private const val REQ_FOR_COUNTRY = 1137
        private const val REQ_FOR_ACCOUNT_CAPTCHA = 1138
        private const val REQ_FOR_VERIFY = 1611
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQ_FOR_COUNTRY -> {
                    val countryModel = data?.getSerializableExtra("data_obj") as CountryModel?
                    countryModel?.let {
                        setCountryCode(it.callingCode)
                    }
                }
                REQ_FOR_VERIFY -> {
                    val intent = Intent().apply {
                        putExtra("account", account)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            // Result code 3000 from the captcha screen triggers sending a code to the stored
            // account. The presenter then calls sendVerifySuc on success.
            3000 -> when (requestCode) {
                REQ_FOR_ACCOUNT_CAPTCHA -> {
                    account?.let {
                        presenter.sendCode(it, AccountLogic.VerificationCodeType.NONE)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_check)
        presenter = VerifyPresenter(this)
        initView()
    }

    override fun sendVerifySuc() {
        account?.let { account ->
            MessageCodeVerifyActivity.gotoForResultWithBundle(this, account, AccountLogic.VerificationCodeType.NONE, REQ_FOR_VERIFY)
        }
    }

    /**
     * Writes the code with a leading "+", which is the format getCountryCode strips.
     */
    fun setCountryCode(countryCode: Int) {
        accountLayout.findViewById<TextView>(id.tv_country).text = "+$countryCode"
    }
}

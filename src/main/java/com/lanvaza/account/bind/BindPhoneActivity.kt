/*
 * Collects a phone number and calling code, checks the format, runs a captcha, sends an SMS code,
 * and then binds the phone using the token passed in the intent. The start button calls
 * checkPhone, which builds the account string and opens the captcha screen. A passing captcha
 * result makes the presenter send the code, and sendVerifySuc then opens the verify screen. A
 * verified code comes back through onActivityResult and goes to presenter.bindPhone, which ends in
 * bindSuc or gotoBindRegisteredPhone. The account field is shared by all these steps.
 */
package com.lanvaza.account.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lanvaza.account.R
import com.lanvaza.account.SelectCountryActivity
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.captcha.MessageCodeVerifyActivity
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.CountryModel
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.VerifyVCodeRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.account.tools.TransactionUtil
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils

import app.common.Analytics

class BindPhoneActivity : AccountBaseActivity(), BindPhoneView {

    companion object {
        /**
         * These request codes tell apart the three child screens whose results arrive in
         * onActivityResult, so each must stay distinct.
         */
        const val REQUEST_COUNTRY_CODE = 888
        const val ACCOUNT_MESSAGE_VERIFY_CODE = 777
        const val ACCOUNT_CHECKOUT_REQUEST_CODE = 666
        const val DATA_TOKEN = "token"

        @JvmStatic
        fun gotoBindPhone(context: Context, token: String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
            intent.putExtra(DATA_TOKEN, token)
            context.startActivity(intent)
        }
    }

    private lateinit var token: String
    /**
     * Set by checkPhone and reused after the captcha and SMS steps, so the same account is sent
     * for the code and for the bind.
     */
    private var account: String = ""
    private lateinit var presenter: BindPhonePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_bind_phone)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.bind_phone)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        token = intent.getStringExtra(DATA_TOKEN) ?: ""
        presenter = BindPhonePresenter(this)
        initView()
        Analytics.newEvent().track(R.string.a_action_click_phone)
    }

    fun initView() {
        // This is the default calling code shown before the user picks a country, and
        // getCountryCode parses this text back.
        setCountryCode(86)
        findViewById<TextView>(R.id.tv_country).setOnClickListener {
            TransactionUtil.goToForResult(this, SelectCountryActivity::class.java, REQUEST_COUNTRY_CODE)
        }
        // Enables the start button only while the field holds at least one character, and
        // checkPhone trims the input afterward.
        findViewById<EditText>(R.id.et_account).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.startBtn).isEnabled = s?.isNotEmpty() == true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The button starts disabled because the watcher fires only on later edits, not on the
        // initial empty text.
        findViewById<Button>(R.id.startBtn).isEnabled = false
        findViewById<Button>(R.id.startBtn).setOnClickListener {
            checkPhone()
        }
    }

    private fun checkPhone() {
        KeyboardUtils.hideKeyboard(findViewById<Button>(R.id.startBtn))
        val phoneInput = findViewById<EditText>(R.id.et_account).text.toString().trim()
        val countryCode = getCountryCode()
        // A null result becomes an empty string, which shows the format error toast instead of
        // opening the captcha.
        account = AccountLogic.getTbAccount(phoneInput, countryCode) ?: ""
        if (account.isNotEmpty()) {
            AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true)
        } else {
            showErrorMsg(getString(R.string.phone_form_error))
        }
    }

    private fun getCountryCode(): Int {
        // Strips the plus sign written by setCountryCode, so "+86" becomes 86. It relies on that
        // format, since toInt throws on non-numeric text.
        return findViewById<TextView>(R.id.tv_country).text.toString().replace("+", "").toInt()
    }

    fun setCountryCode(code: Int) {
        findViewById<TextView>(R.id.tv_country).text = "+$code"
    }

    override fun sendVerifySuc() {
        // The presenter calls this after the SMS code is sent, and the verify screen's result
        // returns under ACCOUNT_MESSAGE_VERIFY_CODE.
        MessageCodeVerifyActivity.gotoForResultWithBundle(this, account, AccountLogic.VerificationCodeType.BIND, ACCOUNT_MESSAGE_VERIFY_CODE)
    }

    override fun bindSuc(accountAuthRes: AccountAuthRes) {
        AccountEntryUtil.launchEntryAndFinishAll(this, AccountConstant.TYPE_SIGN_IN_EMAIL, accountAuthRes)
    }

    override fun showErrorMsg(message: String) {
        ToastUtils.showToast(message)
    }

    override fun gotoBindRegisteredPhone(token: String, verifyCode: VerifyVCodeRes) {
        // The presenter takes this path when the server reports the phone is already bound. This
        // screen finishes so the next screen takes over with the same verify result.
        BindRegisteredPhoneActivity.gotoBindRegisteredPhoneActivity(this, account, token, verifyCode)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Successful results carry either the picked country or the verified code, and the safe
        // casts ignore a missing or wrongly typed extra.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_COUNTRY_CODE -> {
                    val countryModel = data?.getSerializableExtra("data_obj") as? CountryModel
                    countryModel?.callingCode?.let {
                        setCountryCode(it)
                    }
                }
                ACCOUNT_MESSAGE_VERIFY_CODE -> {
                    val verifyCode = data?.getSerializableExtra("verifyCode") as? VerifyVCodeRes
                    verifyCode?.let {
                        presenter.bindPhone(account, it, token)
                    }
                }
            }
        } else {
            // The captcha screen reports success with its own result code rather than RESULT_OK,
            // so that case is handled in this branch.
            when (requestCode) {
                ACCOUNT_CHECKOUT_REQUEST_CODE -> {
                    // 3000: captcha check passed
                    if (resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
                        // The string read from the captcha result is sent as the captcha id when
                        // requesting the SMS code, and an empty string is sent if it is absent.
                        val randstr = data?.getStringExtra("uid") ?: ""
                        presenter.sendVerificationCode(account, randstr, AccountLogic.VerificationCodeType.BIND)
                    }
                }
            }
        }
    }
}

/*
 * Shows the user where a verification code can go for an abnormal login and starts that
 * verification after a captcha. launchActivity passes email, phone, country code and token as
 * extras, and onCreate copies them into AbnormalAccountLoginViewModel through setInfo. Each
 * LiveData that receives a value reveals its masked radio button and checks it; values that
 * setInfo drops keep their button hidden. The send button opens the captcha screen for a result,
 * and a successful captcha launches AbnormalAccountVerifyActivity with the mode and account string
 * of the checked button. A clickable phrase in the hint text leaves this screen for password reset
 * instead.
 */
package com.lanvaza.account.abnormallogin

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.account.R
import com.lanvaza.account.captcha.AccountCaptchaActivity
import com.lanvaza.account.captcha.AccountCaptchaFragment
import com.lanvaza.account.resetpw.PasswordResetActivity
import com.lanvaza.utils.ClickAwareStringBuilder

class AbnormalAccountLoginActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModel: AbnormalAccountLoginViewModel
    /**
     * Request code for the captcha screen, matched in onActivityResult to tell its result apart.
     */
    private val ACCOUNT_CHECKOUT_REQUEST_CODE = 1001

    companion object {
        const val EMAIL = "email"
        const val PHONE = "phone"
        const val COUNTRY_CODE = "countryCode"
        const val VERIFY_TOKEN = "verifyToken"

        @JvmStatic
        fun launchActivity(activity: AppCompatActivity, email: String?,
                           phone: String?, countryCode: String?, verifyToken: String?) {
            val i = Intent(activity, AbnormalAccountLoginActivity::class.java)
            i.putExtra(EMAIL, email)
            i.putExtra(PHONE, phone)
            i.putExtra(COUNTRY_CODE, countryCode)
            i.putExtra(VERIFY_TOKEN, verifyToken)
            ContextCompat.startActivity(activity, i, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_abnormal_login)
        val email: String? = intent.getStringExtra(EMAIL)
        val phone: String? = intent.getStringExtra(PHONE)
        val countryCode: String? = intent.getStringExtra(COUNTRY_CODE)
        // A missing token becomes an empty string, since setInfo and the view model's token are
        // non-null.
        val verifyToken: String = intent.getStringExtra(VERIFY_TOKEN) ?: ""
        // The view model must exist before setInfo and the observers below use it.
        initViewModel()
        viewModel.setInfo(phone, email, countryCode, verifyToken)

        // Fires only if setInfo stored an email; the button stays hidden otherwise.
        viewModel.getEmail().observe(this, Observer {
            findViewById<RadioButton>(R.id.radioBtn_email_verification).text = String.format(getString(R.string.abnormal_send_email_to_mailbox),
                    "${it?.get(0)}****${it?.substring(it.indexOf("@"))}")
            findViewById<RadioButton>(R.id.radioBtn_email_verification).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.radioGroup_verification).check(findViewById<RadioButton>(R.id.radioBtn_email_verification).id)
        })
        // Fires only if setInfo stored a phone number, and checks the phone button when it does.
        viewModel.getPhoneNumber().observe(this, Observer {
            // Keeps the first three and last two digits: "13812345678" (11 chars) has indices 3 to
            // 9 replaced by six stars, giving "138******78", shown as "+86 138******78" when the
            // country code is "86" and with no prefix when none is stored.
            findViewById<RadioButton>(R.id.radioBtn_phone_verification).text = String.format(getString(R.string.abnormal_send_message_to_phone),
                    (if (viewModel.getCountryCode().value.isNullOrEmpty()) "" else "+" + viewModel.getCountryCode().value + " ")
                            + it?.replaceRange(3, it.length - 2, "*".repeat(it.length - 5)))
            findViewById<RadioButton>(R.id.radioBtn_phone_verification).visibility = View.VISIBLE
            findViewById<RadioGroup>(R.id.radioGroup_verification).check(findViewById<RadioButton>(R.id.radioBtn_phone_verification).id)

        })

        initSpannableTextView()
        setToolbar(findViewById(R.id.toolbar))
        findViewById<Button>(R.id.btnSendVerification).setOnClickListener(this)
    }

    private fun initSpannableTextView() {
        // Tapping the span opens password reset and finishes this screen, so back does not return
        // here.
        val needResetPwdClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@AbnormalAccountLoginActivity, PasswordResetActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        // Builds one text from plain, clickable and plain parts so only the middle phrase reacts
        // to taps.
        val closeHint = ClickAwareStringBuilder()
                .append(getString(R.string.abnormal_need_reset_pw1))
                .appendClickable(getString(R.string.account_sign_reset_password), needResetPwdClick)
                .append(getString(R.string.abnormal_need_reset_pw2))
                .build()
        findViewById<TextView>(R.id.tv_abnormal).text = closeHint
        // Without LinkMovementMethod the ClickableSpan would not receive clicks.
        findViewById<TextView>(R.id.tv_abnormal).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AbnormalAccountLoginViewModel::class.java)
    }

    private fun setToolbar(toolbar: Toolbar?) {
        toolbar?.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                title = getString(R.string.abnormal_account_handle)
                setHomeAsUpIndicator(R.drawable.account_ic_back)
            }
            // The toolbar's up arrow behaves like the back button.
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful captcha for this screen's own request moves on; other results just
        // reach super.
        if (requestCode == ACCOUNT_CHECKOUT_REQUEST_CODE && resultCode == AccountCaptchaFragment.CAPTCHA_RESULT_CODE) {
            var accountString: String
            var type: Int
            // The account string and mode follow whichever radio button is checked when the
            // captcha returns, not when it was launched.
            when (findViewById<RadioGroup>(R.id.radioGroup_verification).checkedRadioButtonId) {
                R.id.radioBtn_email_verification -> {
                    accountString = viewModel.getEmail().value ?: ""
                    type = AbnormalAccountVerifyActivity.EMAIL_VERIFY_MODE
                }
                R.id.radioBtn_phone_verification -> {
                    val phone = viewModel.getPhoneNumber().value
                    // The verify screen reads "+code-number"; a missing code takes the app's
                    // default, 86.
                    val countryCode = viewModel.getCountryCode().value
                    // E.g. phone "13812345678" with no stored code becomes "+86-13812345678".
                    accountString = if (phone == null) {
                        ""
                    } else "+" + (if (countryCode.isNullOrEmpty()) "86" else countryCode) + "-" + phone
                    type = AbnormalAccountVerifyActivity.PHONE_VERIFY_MODE
                }
                else -> {
                    accountString = ""
                    type = -1
                }
            }
            // The token set in onCreate is passed on unchanged to the verify screen.
            AbnormalAccountVerifyActivity.launchActivity(this, type, accountString, viewModel.verifyToken)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnSendVerification -> {
                // The captcha must be passed before any verification starts; the result arrives in
                // onActivityResult.
                AccountCaptchaActivity.launch(this, ACCOUNT_CHECKOUT_REQUEST_CODE, true)
            }
        }
    }
}

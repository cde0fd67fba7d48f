/*
 * Hosts the verification step that follows an abnormal login, choosing an email or a phone
 * fragment from the mode passed in the launching intent. The fragments start the code checks on
 * the view model this activity exposes, and the activity observes that view model's outcomes. A
 * successful auth response opens the account entry with a sign-in type that matches the mode. A
 * two-factor token hands off to the web authenticator instead. Callers should start it through
 * launchActivity so that the extras keys match.
 */
package com.lanvaza.account.abnormallogin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.lanvaza.account.R
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.signin.WebAuthenticatorActivity
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import unnamed.getViewModel
import unnamed.replaceFragment

class AbnormalAccountVerifyActivity : AppCompatActivity() {

    private lateinit var viewModel: AbnormalAccountVerifyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_abnormal_verify)
        // The observers are registered before handleIntent adds a fragment, so they are in place
        // before any check the fragment starts.
        viewModel = obtainViewModel().apply {
            accountAuthResponse.observe(this@AbnormalAccountVerifyActivity, Observer {
                signInSuc(it)
            })

            openTwoFactorForResult.observe(this@AbnormalAccountVerifyActivity, Observer {
                WebAuthenticatorActivity.startTwoFactorAndLogIn(this@AbnormalAccountVerifyActivity, it)
            })
        }

        setToolbar(findViewById(R.id.toolbar))

        handleIntent()
    }

    fun obtainViewModel() = getViewModel(AbnormalAccountVerifyViewModel::class.java)

    /**
     * The mode is kept after handleIntent because signInSuc needs it later to choose the sign-in
     * type.
     */
    private var verifyMode = -1

    private fun handleIntent() {

        verifyMode = intent.getIntExtra(VERIFY_MODE, -1)
        val accountString = intent.getStringExtra(ACCOUNT_STRING)
        // A missing token becomes an empty string before it is passed to the fragment.
        val verifyToken = intent.getStringExtra(VERIFY_TOKEN) ?: ""

        // Any mode other than 0 or 1, including the default -1, adds no fragment and leaves the
        // container empty.
        when (verifyMode) {
            EMAIL_VERIFY_MODE -> replaceFragment(AbnormalAccountEmailVerifyFragment.newInstance(accountString, verifyToken), R.id.container)
            PHONE_VERIFY_MODE -> replaceFragment(AbnormalAccountPhonelVerifyFragment.newInstance(accountString, verifyToken), R.id.container)
            else -> {}
        }

    }

    private fun signInSuc(authRes: AccountAuthRes) {
        // Every mode except email, even an unknown one, is reported as a mobile sign-in.
        when (verifyMode) {
            EMAIL_VERIFY_MODE -> AccountEntryUtil.launchEntryAndFinishAll(this@AbnormalAccountVerifyActivity, AccountConstant.TYPE_SIGN_IN_EMAIL, authRes)
            else -> AccountEntryUtil.launchEntryAndFinishAll(this@AbnormalAccountVerifyActivity, AccountConstant.TYPE_SIGN_IN_MOBILE, authRes)
        }
        finish()
    }

    protected fun setToolbar(toolbar: Toolbar?) {
        toolbar?.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.account_ic_back)
            }
            // Makes the toolbar arrow act like the system back button.
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    companion object {

        @JvmStatic
        fun launchActivity(context: Context, mode: Int, accountString: String, verifyToken: String) {
            val intent = Intent(context, AbnormalAccountVerifyActivity::class.java)
            intent.apply {
                putExtra(VERIFY_MODE, mode)
                putExtra(ACCOUNT_STRING, accountString)
                putExtra(VERIFY_TOKEN, verifyToken)
            }
            context.startActivity(intent)
        }

        const val VERIFY_MODE = "verifyMode"

        const val ACCOUNT_STRING = "accountString"

        const val VERIFY_TOKEN = "verifyToken"

        const val EMAIL_VERIFY_MODE = 0

        const val PHONE_VERIFY_MODE = 1

    }
}

/*
 * Shows a screen that asks for the existing password before the app lock can be removed. A correct
 * entry closes the screen, and a wrong one shakes and clears the input, then reports the failure
 * to AppLockViewModel. Three LiveData values from that view model drive the rest: remaining
 * lockout minutes lock or restore the input, the fail count sets the warning text, and a validity
 * flag shows or hides it. The view model must be assigned before initView runs.
 */
package com.lanvaza.lanvaza.setting.applock

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.common.ViewSpringAnimator
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.PasswordInputLayout

class CloseAppPasswordActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_close_app_password)
        // Must come before initView, which reads the lateinit viewModel; swapping the order throws
        // UninitializedPropertyAccessException.
        viewModel = ViewModelProviders.of(this).get(AppLockViewModel::class.java)
        setSupportActionBar()
        initView()
    }

    fun setSupportActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.delete_password)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    fun initView() {
        // 监听倒计时剩余分钟数
        viewModel.remainingMinutes.observe(this) {
            showRetryCountdown(it)
        }
        viewModel.failCount.observe(this) {
            showWrongCount(it)
        }
        viewModel.isFailCountValid.observe(this) {
            toggleWrongMessage(it)
        }
        findViewById<PasswordInputLayout>(R.id.passwordInputLayout).callback = object : PasswordInputLayout.PasswordCompleteCallback {
            override fun onComplete(inputContent: String) {
                // On a mismatch the shake and clear run first, and onPasswordFailed is called
                // last.
                if (viewModel.checkPassword(inputContent)) {
                    finish()
                } else {
                    findViewById<PasswordInputLayout>(R.id.passwordInputLayout).let {
                        ViewSpringAnimator.springTranslate(baseContext, it)
                    }
                    findViewById<PasswordInputLayout>(R.id.passwordInputLayout).clearInput()
                    viewModel.onPasswordFailed()
                }
            }
        }
    }

    lateinit var viewModel: AppLockViewModel

    /**
     * Null is ignored. A positive value, e.g. 3, puts 3 into the retry message and locks the
     * input. Zero or a negative value calls resetLockout, restores the normal prompt and
     * re-enables the pwdInput EditText directly.
     */
    private fun showRetryCountdown(minutes: Int?) {
        if (minutes != null) {
            if (minutes > 0) {
                findViewById<TextView>(R.id.content).text = String.format(getString(R.string.retry_after_some_minutes), minutes)
                findViewById<PasswordInputLayout>(R.id.passwordInputLayout).lockInput()
                // 锁定期间隐藏软键盘
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            } else {
                viewModel.resetLockout()
                findViewById<TextView>(R.id.content).text = getString(R.string.app_common_input_password)
                findViewById<EditText>(R.id.pwdInput).apply { isEnabled = true; isCursorVisible = true }
            }
        }
    }

    private fun showWrongCount(count: Int?) {
        if (count != null) {
            // The number shown is 5 minus the fail count, so a fail count of 2 displays 3.
            findViewById<TextView>(R.id.wrongMessage).text = String.format(getString(R.string.wrong_password_input_times), 5 - count)
        }
    }

    private fun toggleWrongMessage(show: Boolean?) {
        // A null value is treated like false and hides the message.
        findViewById<TextView>(R.id.wrongMessage).visibility = if (show == true) View.VISIBLE else View.GONE
    }
}

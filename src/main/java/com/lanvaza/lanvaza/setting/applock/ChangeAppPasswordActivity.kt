/*
 * Changes the app lock password over three flipper pages: verify the current password, enter a new
 * one, then confirm it. Each PasswordInputLayout reports a finished entry through its callback,
 * which moves the flipper forward on success or back on a confirm mismatch. Wrong current
 * passwords go to AppLockViewModel, whose LiveData for lockout minutes, fail count and a validity
 * flag drive the hint, the warning and the input lock.
 */
package com.lanvaza.lanvaza.setting.applock

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.PasswordInputLayout
import app.common.ViewSpringAnimator
import kotlinx.android.synthetic.main.activity_change_app_password.*

class ChangeAppPasswordActivity : BaseActivity() {
    // New password taken on the second page; the confirm page compares against it.
    private var password: String? = null
    private lateinit var viewModel: AppLockViewModel
    private lateinit var inAnimationForward: Animation
    private lateinit var outAnimationForward: Animation
    private lateinit var inAnimationBackward: Animation
    private lateinit var outAnimationBackward: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_app_password)
        // Scoped to this activity, so lockout state outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(AppLockViewModel::class.java)
        setupToolbar()
        // Must run before any callback fires, as the callbacks read these lateinit animations.
        loadAnimations()
        setupObservers()
        setupPasswordCallbacks()
    }


    fun setupToolbar() {
        toolbar.setTitle(R.string.setting_change_app_password)
        toolbar.setNavigationIcon(com.lanvaza.account.R.drawable.ic_back)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun loadAnimations() {
        inAnimationForward = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        outAnimationForward = AnimationUtils.loadAnimation(this, R.anim.slide_out_left)
        inAnimationBackward = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        outAnimationBackward = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
    }

    private fun setupObservers() {
        viewModel.remainingMinutes.observe(this) { remainingMinutes ->
            if (remainingMinutes != null) {
                // While lockout minutes remain, show the wait, lock the current-password input and
                // hide the keyboard.
                if (remainingMinutes > 0) {
                    content.text = getString(R.string.retry_after_some_minutes).format(remainingMinutes)
                    originPasswordLayout.lockInput()
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                } else {
                    // Zero or less means the lockout has ended: reset it and re-enable the input's
                    // EditText directly.
                    viewModel.resetLockout()
                    content.text = getString(R.string.hint_change_app_password)
                    originPasswordLayout.findViewById<EditText>(R.id.pwdInput).apply { isEnabled = true; isCursorVisible = true }
                }
            }
        }
        viewModel.failCount.observe(this) {
            if (it != null) {
                // Attempts left out of five: a fail count of 2 shows 3.
                wrongMessage.text = getString(R.string.wrong_password_input_times).format(5 - it)
            }
        }
        viewModel.isFailCountValid.observe(this){
            // Null counts as false, keeping the warning hidden.
            wrongMessage.isVisible = it == true
        }

        originPasswordLayout.callback = object : PasswordInputLayout.PasswordCompleteCallback {
            override fun onComplete(inputContent: String) {
                // With no stored value this is false, so the entry counts as a failure.
                if (AppLockStore.value?.password == inputContent) {
                    // Forward animations are set each time because a confirm mismatch leaves the
                    // backward ones on the flipper.
                    passwordFlipper.inAnimation = inAnimationForward
                    passwordFlipper.outAnimation = outAnimationForward
                    passwordFlipper.showNext()
                } else {
                    // Shakes and clears the input, then lets the view model record the failure.
                    ViewSpringAnimator.springTranslate(baseContext, originPasswordLayout)
                    originPasswordLayout.clearInput()
                    viewModel.onPasswordFailed()
                }
            }
        }
    }

    private fun setupPasswordCallbacks() {
        newPasswordLayout.callback = object : PasswordInputLayout.PasswordCompleteCallback {
            override fun onComplete(inputContent: String) {
                // Reusing the current password shows an error and keeps this page.
                if (AppLockStore.value?.password == inputContent) {
                    errorMessage.apply {
                        text = getString(R.string.same_password_error)
                        visibility = View.VISIBLE
                    }
                } else {
                    password = inputContent
                    passwordFlipper.inAnimation = inAnimationForward
                    passwordFlipper.outAnimation = outAnimationForward
                    passwordFlipper.showNext()
                }
            }
        }

        passwordConfirmLayout.callback = object : PasswordInputLayout.PasswordCompleteCallback {
            override fun onComplete(inputContent: String) {
                // Only an exact match is saved to AppLockStore, after which the activity closes.
                if (inputContent == password) {
                    AppLockStore.setPassword(inputContent)
                    finish()
                } else {
                    // On mismatch, slide back to the new-password page and clear both inputs so
                    // entry restarts.
                    passwordFlipper.inAnimation = inAnimationBackward
                    passwordFlipper.outAnimation = outAnimationBackward
                    passwordFlipper.showPrevious()
                    newPasswordLayout.clearInput()
                    passwordConfirmLayout.clearInput()
                    errorMessage.visibility = View.VISIBLE
                    errorMessage.text = getString(R.string.password_not_same)
                }
            }
        }
    }

}

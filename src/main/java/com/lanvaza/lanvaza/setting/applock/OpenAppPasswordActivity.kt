/*
 * Lets the user set an app-lock password by typing it twice on two input layouts held in a view
 * switcher. The first completed entry is kept in a field, and the switcher slides forward to the
 * confirmation layout. A matching confirmation is saved through AppLockStore and the screen
 * closes. A mismatch slides back, clears both inputs and shows an error. onCreate loads the
 * animations before initView so that the lateinit animation fields are set before any callback
 * reads them.
 */
package com.lanvaza.lanvaza.setting.applock

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.PasswordInputLayout
import kotlinx.android.synthetic.main.activity_open_app_password.*

class OpenAppPasswordActivity: BaseActivity() {

    private lateinit var inAnimationForward: Animation
    private lateinit var outAnimationForward: Animation
    private lateinit var inAnimationBackward: Animation
    private lateinit var outAnimationBackward: Animation

    // Holds the first entry until the confirmation completes; it is null before the first entry is
    // finished.
    private var password: String? = null

    private fun initAnimations() {
        inAnimationForward = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        outAnimationForward = AnimationUtils.loadAnimation(this, R.anim.slide_out_left)

        inAnimationBackward = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        outAnimationBackward = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
    }

    fun initToolbar() {
        toolbar.title = getString(R.string.open_password_protection)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun initView() {
        passwordInputLayout.callback = object : PasswordInputLayout.PasswordCompleteCallback {
            override fun onComplete(inputContent: String) {
                password = inputContent
                // The forward animations are set again on every switch because the mismatch branch
                // replaces them with the backward pair.
                passwordSwitcher.inAnimation = inAnimationForward
                passwordSwitcher.outAnimation = outAnimationForward
                passwordSwitcher.showNext()
            }
        }

        passwordConfirmLayout.callback = object : PasswordInputLayout.PasswordCompleteCallback {
            override fun onComplete(inputContent: String) {
                if (inputContent == password) {
                    AppLockStore.setPassword(inputContent)
                    finish()
                } else {
                    passwordSwitcher.inAnimation = inAnimationBackward
                    passwordSwitcher.outAnimation = outAnimationBackward
                    passwordSwitcher.showPrevious()
                    // Both layouts are cleared so that a retry starts from an empty first entry.
                    passwordInputLayout.clearInput()
                    passwordConfirmLayout.clearInput()
                    errorMessage.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_app_password)

        initToolbar()
        initAnimations()
        initView()
    }

}

/*
 * Implements a blocking unlock screen with a four-digit keypad and an optional fingerprint dialog.
 * Pressing a key appends its label to the view model's input, and that input LiveData drives both
 * the filled dots and the check. When four characters are present they are compared with the
 * password held in AppLockStore. A match, or a fingerprint success, stores the current time under
 * key_unlock_time in shared preferences and finishes the screen. A mismatch shakes the dots and
 * reports the failure to the view model. Back does not dismiss the screen: it sends the task to
 * the background and ends the process.
 */
package com.lanvaza.lanvaza.setting.applock

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.common.ViewSpringAnimator
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.SharedPrefProvider

/**
 * 数字应用锁页面
 */
class NumberLockActivity : AppCompatActivity(), View.OnTouchListener, VerifyFingerprintDialog.VerifyCallback {
    /**
     * Assigned only when fingerprint unlock is enabled, so it stays uninitialised otherwise.
     */
    private lateinit var mVerifyFingerprintDialog: VerifyFingerprintDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing FLAG_FULLSCREEN keeps the status bar visible on this screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_number_lock)
        viewModel = ViewModelProviders.of(this).get(AppLockViewModel::class.java)
        setupNumberPad()
        bindNumberKeys()
        subscribe()
        showFingerprintIfAvailable()
    }

    private fun setupNumberPad() {
        // The array needs at least ten entries, or this throws. Entry i becomes the label of key
        // num i, and that label is exactly what onTouch appends.
        val numbers = resources.getStringArray(R.array.single_numbers)
        findViewById<TextView>(R.id.num0).text = numbers[0]
        findViewById<TextView>(R.id.num1).text = numbers[1]
        findViewById<TextView>(R.id.num2).text = numbers[2]
        findViewById<TextView>(R.id.num3).text = numbers[3]
        findViewById<TextView>(R.id.num4).text = numbers[4]
        findViewById<TextView>(R.id.num5).text = numbers[5]
        findViewById<TextView>(R.id.num6).text = numbers[6]
        findViewById<TextView>(R.id.num7).text = numbers[7]
        findViewById<TextView>(R.id.num8).text = numbers[8]
        findViewById<TextView>(R.id.num9).text = numbers[9]
    }

    private lateinit var viewModel: AppLockViewModel

    /**
     * Lights the first n dots for a length n from 0 to 4. Any other length, e.g. 5, leaves the
     * dots as they were.
     */
    private fun updatePasswordDots(length: Int) {
        if (length == 0) {
            findViewById<ImageView>(R.id.psdImg1).isSelected = false
            findViewById<ImageView>(R.id.psdImg2).isSelected = false
            findViewById<ImageView>(R.id.psdImg3).isSelected = false
            findViewById<ImageView>(R.id.psdImg4).isSelected = false
        } else if (length == 1) {
            findViewById<ImageView>(R.id.psdImg1).isSelected = true
            findViewById<ImageView>(R.id.psdImg2).isSelected = false
            findViewById<ImageView>(R.id.psdImg3).isSelected = false
            findViewById<ImageView>(R.id.psdImg4).isSelected = false
        } else if (length == 2) {
            findViewById<ImageView>(R.id.psdImg1).isSelected = true
            findViewById<ImageView>(R.id.psdImg2).isSelected = true
            findViewById<ImageView>(R.id.psdImg3).isSelected = false
            findViewById<ImageView>(R.id.psdImg4).isSelected = false
        } else if (length == 3) {
            findViewById<ImageView>(R.id.psdImg1).isSelected = true
            findViewById<ImageView>(R.id.psdImg2).isSelected = true
            findViewById<ImageView>(R.id.psdImg3).isSelected = true
            findViewById<ImageView>(R.id.psdImg4).isSelected = false
        } else if (length == 4) {
            findViewById<ImageView>(R.id.psdImg1).isSelected = true
            findViewById<ImageView>(R.id.psdImg2).isSelected = true
            findViewById<ImageView>(R.id.psdImg3).isSelected = true
            findViewById<ImageView>(R.id.psdImg4).isSelected = true
        }
    }

    /**
     * The dots update on every input change, but the password is only checked at exactly four
     * characters; "123" just lights three dots. This method does not clear the input after a
     * mismatch.
     */
    private fun onPasswordEntered(content: String?) {
        if (content != null) {
            updatePasswordDots(content.length)
            if (content.length == 4) {
                // If no password is stored, password resolves to null and can never equal the
                // four-character input, so the attempt counts as a failure.
                val storedPassword = AppLockStore.value
                if (content == storedPassword?.password) {
                    // The same timestamp write happens in onVerifySuccess.
                    SharedPrefProvider.getAppSharedPref().edit().putLong("key_unlock_time", System.currentTimeMillis()).apply()
                    finish()
                } else {
                    ViewSpringAnimator.springTranslate(baseContext, findViewById<LinearLayout>(R.id.psdLayout))
                    viewModel.onPasswordFailed()
                }
            }
        }
    }

    /**
     * Shows 5 minus the fail count; for example, a fail count of 4 displays 1.
     */
    private fun showWrongCount(count: Int?) {
        if (count != null) {
            findViewById<TextView>(R.id.errorMessage).text = String.format(getString(R.string.wrong_password_input_times), 5 - count)
        }
    }

    private fun toggleErrorVisibility(show: Boolean?) {
        findViewById<TextView>(R.id.errorMessage).visibility = if (show == true) View.VISIBLE else View.GONE
    }

    /**
     * Skipped when fingerprint unlock is off. The dialog is shown with retries allowed and this
     * activity as its callback.
     */
    private fun showFingerprintIfAvailable() {
        if (!viewModel.isFingerprintEnabled) return
        mVerifyFingerprintDialog = VerifyFingerprintDialog().apply {
            retryEnabled = true
            callback = this@NumberLockActivity
            show(supportFragmentManager, "")
        }
    }

    /**
     * Digit keys use touch listeners so input happens on press, while delete uses an ordinary
     * click.
     */
    private fun bindNumberKeys() {
        findViewById<TextView>(R.id.num0).setOnTouchListener(this)
        findViewById<TextView>(R.id.num1).setOnTouchListener(this)
        findViewById<TextView>(R.id.num2).setOnTouchListener(this)
        findViewById<TextView>(R.id.num3).setOnTouchListener(this)
        findViewById<TextView>(R.id.num4).setOnTouchListener(this)
        findViewById<TextView>(R.id.num5).setOnTouchListener(this)
        findViewById<TextView>(R.id.num6).setOnTouchListener(this)
        findViewById<TextView>(R.id.num7).setOnTouchListener(this)
        findViewById<TextView>(R.id.num8).setOnTouchListener(this)
        findViewById<TextView>(R.id.num9).setOnTouchListener(this)
        findViewById<TextView>(R.id.delete).setOnClickListener { onDeleteClick(it) }
    }

    private fun onDeleteClick(view: View) {
        viewModel.deleteLastChar()
    }

    /**
     * Instead of finishing, which would reveal whatever is beneath, this moves the task back, then
     * kills the process and exits.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
        Process.killProcess(Process.myPid())
        System.exit(1)
    }

    /**
     * A cancelled fingerprint dialog is ignored, leaving the keypad as the way in.
     */
    override fun onCancel() {}

    /**
     * Fingerprint errors are also ignored.
     */
    override fun onError(errString: String) {}

    /**
     * Press-down highlights the key, turns its text white and appends its label. Release clears
     * the highlight and restores the blue text. Returning true consumes the events, so the release
     * reaches this listener.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.performClick()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.isSelected = true
                (v as TextView).setTextColor(Color.WHITE)
                viewModel.appendInput(v.text as String)
            }
            MotionEvent.ACTION_UP -> {
                v.isSelected = false
                (v as TextView).setTextColor(ContextCompat.getColor(this, R.color.tb_color_blue))
            }
        }
        return true
    }

    /**
     * A successful fingerprint unlock records the same key_unlock_time as a correct password and
     * finishes.
     */
    override fun onVerifySuccess() {
        SharedPrefProvider.getAppSharedPref().edit().putLong("key_unlock_time", System.currentTimeMillis()).apply()
        finish()
    }

    /**
     * Binds input, fail count and message visibility to this screen's lifecycle; onCreate calls it
     * after the keys are bound.
     */
    fun subscribe() {
        viewModel.input.observe(this) {
            onPasswordEntered(it)
        }
        viewModel.failCount.observe(this) {
            showWrongCount(it)
        }
        viewModel.isFailCountValid.observe(this) {
            toggleErrorVisibility(it)
        }
    }
}

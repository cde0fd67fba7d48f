/*
 * Shows the app-lock settings screen: whether password protection is on, the auto-lock interval
 * and a fingerprint switch. It observes the view model's password and lockedUntil values to toggle
 * the enable, close and change controls and the interval label. It opens separate activities to
 * enable, close or change the password and to pick the interval. Turning the fingerprint switch on
 * goes through VerifyFingerprintDialog, whose callbacks are implemented here and either save the
 * choice through the view model or reset the switch. onCreate creates the dialog before wiring the
 * switch so that the click handler has it ready.
 */
package com.lanvaza.lanvaza.setting.applock

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.common.ActivityNavigator
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_security_setting.*

class SecuritySettingActivity : BaseActivity(), VerifyFingerprintDialog.VerifyCallback {

    private lateinit var verifyDialog: VerifyFingerprintDialog
    private lateinit var viewModel: AppLockViewModel
    // Built in onCreate with a null listener and used here only to check for hardware and enrolled
    // fingerprints.
    private var fingerprintHelper: FingerprintAuthenticator? = null

    fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setTitle(R.string.title_security_setting)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    // A null or empty password counts as off: only enabling is offered, the change entry is
    // disabled and greyed out, and the option layout is hidden.
    private fun updateProtectionState(protect: Boolean) {
        if (!protect) {
            enableProtection.visibility = View.VISIBLE
            closeProtection.visibility = View.GONE
            changeProtection.isEnabled = false
            changeProtection.setTextColor(ContextCompat.getColor(this, R.color.tb_color_grey_50))
            optionLayout.visibility = View.GONE
        } else {
            enableProtection.visibility = View.GONE
            closeProtection.visibility = View.VISIBLE
            changeProtection.isEnabled = true
            changeProtection.setTextColor(ContextCompat.getColor(this, R.color.tb_color_blue))
            optionLayout.visibility = View.VISIBLE
        }
    }

    // Maps the interval constant to a label; any value other than the four constants also shows
    // the immediate text.
    private fun showLockInterval(timeFlag: Long) {
        intervalTime.text = when (timeFlag) {
            LockIntervalSettingActivity.IMMEDIATE_INTERVAL -> getString(R.string.immediately)
            LockIntervalSettingActivity.ONE_MINUTE -> getString(R.string.one_minute_later)
            LockIntervalSettingActivity.FIVE_MINUTES -> getString(R.string.five_minutes_later)
            LockIntervalSettingActivity.FIFTEEN_MINUTES -> getString(R.string.fifteen_minutes_later)
            else -> getString(R.string.immediately)
        }
    }

    private fun initFingerprintSwitch() {
        // A null helper or undetected hardware hides the whole fingerprint row.
        fingerPrintLayout.visibility = if (fingerprintHelper?.isHardwareDetected() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A CompoundButton toggles itself before the click listener runs, so isChecked here is the
        // state the user just requested.
        fingerPrintSwitch.setOnClickListener {
            if (fingerPrintSwitch.isChecked) {
                // Only an explicit false shows the setup prompt; a null helper falls through to
                // the verify dialog.
                if (fingerprintHelper?.hasEnrolledFingerprint() == false) {
                    MaterialDialog.Builder(this)
                        .title(R.string.no_fingerprint_added)
                        .content(R.string.open_fingerprint_in_setting)
                        .canceledOnTouchOutside(false)
                        .negativeText(R.string.bt_cancel)
                        .onNegative { dialog, _ ->
                            fingerPrintSwitch.isChecked = false
                            dialog.dismiss()
                        }
                        .show()

                } else {
                    // The switch stays checked during verification; onVerifySuccess, onError or
                    // onCancel settles its final state.
                    verifyDialog.show(supportFragmentManager, "")
                }
            } else {
                // Turning fingerprint unlock off needs no verification.
                viewModel.setFingerprintEnabled(false)
            }
        }
    }

    // Only creates the dialog and registers this activity as its callback; it must run before the
    // switch can be clicked.
    private fun showVerifyDialog() {
        verifyDialog = VerifyFingerprintDialog()
        verifyDialog.callback = this
    }

    fun initView() {
        // The initial switch state comes from the stored flag, not from whether the hardware
        // exists.
        fingerPrintSwitch.isChecked = viewModel.isFingerprintEnabled
        viewModel.password.observe(this) {
            updateProtectionState(it != null && it.isNotEmpty())
        }

        viewModel.lockedUntil.observe(this) {
            it?.let { showLockInterval(it) }
        }

        // 开启应用锁
        enableProtection.setOnClickListener {
            ActivityNavigator.startActivity(this@SecuritySettingActivity, OpenAppPasswordActivity::class.java)
        }

        // 关闭应用锁
        closeProtection.setOnClickListener {
            ActivityNavigator.startActivity(this@SecuritySettingActivity, CloseAppPasswordActivity::class.java)
        }

        // 修改应用锁密码
        changeProtection.setOnClickListener {
            ActivityNavigator.startActivity(this@SecuritySettingActivity, ChangeAppPasswordActivity::class.java)
        }

        // 自动锁定
        intervalLayout.setOnClickListener {
            ActivityNavigator.startActivity(this@SecuritySettingActivity, LockIntervalSettingActivity::class.java)
        }
    }

    // Cancelling the dialog undoes the check that the click left in place.
    override fun onCancel() {
        fingerPrintSwitch.isChecked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_setting)
        viewModel = ViewModelProviders.of(this).get(AppLockViewModel::class.java)
        fingerprintHelper = FingerprintAuthenticator(this, null)
        initToolbar()
        initView()
        showVerifyDialog()
        initFingerprintSwitch()
    }

    // Shows the authenticator's message and unchecks the switch; nothing is written to the view
    // model.
    override fun onError(message: String) {
        ToastUtils.showToast(message)
        fingerPrintSwitch.isChecked = false
    }

    // Only a successful scan saves the enabled flag.
    override fun onVerifySuccess() {
        viewModel.setFingerprintEnabled(true)
        fingerPrintSwitch.isChecked = true
    }

}

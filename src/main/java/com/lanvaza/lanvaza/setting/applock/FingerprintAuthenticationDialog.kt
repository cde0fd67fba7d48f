/*
 * Shows a non-cancelable fingerprint prompt whose sensor work is done by FingerprintHelper, which
 * reports back through onAuthenticated, onError and onHint. Success and error dismiss the dialog
 * and forward to the FingerprintDialogListener, and the negative button dismisses and forwards
 * onCancel. Listening starts in onResume and stops in onPause, on API 23 and above only.
 * setListener and setHasPositiveButton must be called before the dialog is shown, because
 * onCreateDialog reads the flag once.
 */
package com.lanvaza.lanvaza.setting.applock

import android.app.AlertDialog
import android.app.Dialog
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.mobile.auth.R
import com.lanvaza.lanvaza.util.ViewAnimationUtil

class FingerprintAuthenticationDialog : DialogFragment(), FingerprintHelper.FingerprintHelperListener {

  interface FingerprintDialogListener {
    fun onAuthenticated()
    fun onError(errString: String)
    fun onCancel()
  }

  private lateinit var fingerprintHelper: FingerprintHelper
  private var cryptoObject: FingerprintManager.CryptoObject? = null
  private lateinit var mDialogMessage: TextView
  private var listener: FingerprintDialogListener? = null
  private var hasPositiveButton = false

  fun setListener(listener: FingerprintDialogListener?) {
    this.listener = listener
  }

  fun setHasPositiveButton(hasPositiveButton: Boolean) {
    this.hasPositiveButton = hasPositiveButton
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Do not create a new Fragment when the Activity is re-created such as orientation changes.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      // Below API 23 no helper or crypto object is made, so cryptoObject stays null. The resume
      // and pause hooks skip the helper using the same version check.
      return
    }
    retainInstance = true
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)

    context?.run {
      fingerprintHelper = FingerprintHelper(this, this@FingerprintAuthenticationDialog)
      cryptoObject = fingerprintHelper.createCryptoObject(this)
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Back presses and outside touches cannot close the dialog, so it closes only through a button
    // or a helper callback.
    isCancelable = false
    val customView = View.inflate(context, R.layout.fingerprint_dialog_container, null)
    mDialogMessage = customView.findViewById(R.id.message)
    val alertDialogBuilder = AlertDialog.Builder(activity)
    alertDialogBuilder.setView(customView)
    alertDialogBuilder.setNegativeButton(com.lanvaza.account.R.string.cancel) { _, _ ->
      dismiss()
      listener?.onCancel()
    }
    // The positive button only dismisses the dialog and notifies no listener.
    if (hasPositiveButton) {
      alertDialogBuilder.setPositiveButton(R.string.confirm) { _, _ ->
        dismiss()
      }
    }
    return alertDialogBuilder.create()
  }

  override fun onError(errString: String) {
    dismiss()
    listener?.onError(errString)
  }

  override fun onAuthenticated() {
    dismiss()
    listener?.onAuthenticated()
  }

  override fun onHint() {
    // A hint resets the message to the touch-sensor prompt and plays a spring translation on it.
    mDialogMessage.text = getString(R.string.fingerprint_dialog_touch_sensor)
    context?.let {
      ViewAnimationUtil.springTranslateView(it, mDialogMessage)
    }
  }

  override fun onResume() {
    super.onResume()
    // A null cryptoObject, from failed creation or an older API, means the sensor is never
    // listened to.
    cryptoObject?.run {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        fingerprintHelper.startListening(this)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      fingerprintHelper.stopListening()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

}

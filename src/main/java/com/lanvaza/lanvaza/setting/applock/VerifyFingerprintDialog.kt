/*
 * Shows a non-cancelable dialog that runs a fingerprint scan while it is resumed and reports the
 * outcome to a VerifyCallback. onCreate builds FingerprintAuthenticator with this dialog as its
 * listener. onResume starts authentication with the crypto object, and onPause cancels it. Success
 * and error both dismiss the dialog and forward to the callback. An unrecognized finger only
 * updates the message and animates it.
 */
package com.lanvaza.lanvaza.setting.applock

import android.app.AlertDialog
import android.app.Dialog
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.ViewSpringAnimator
import com.lanvaza.lanvaza.R

class VerifyFingerprintDialog : DialogFragment(), FingerprintAuthenticator.AuthListener {

    private lateinit var messageView: TextView
    private lateinit var fingerprintHelper: FingerprintAuthenticator
    /**
     * Null when no context was available in onCreate; onResume starts no scan while it is null.
     */
    private var cryptoObject: FingerprintManager.CryptoObject? = null

    /**
     * Read only when the dialog is built, so it must be set before show for a Retry button to
     * appear.
     */
    var retryEnabled = false
    var callback: VerifyCallback? = null

    interface VerifyCallback {
        fun onError(message: String)
        fun onVerifySuccess()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the authenticator and crypto object across configuration
        // changes.
        retainInstance = true
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
        context?.let {
            fingerprintHelper = FingerprintAuthenticator(it, this)
            cryptoObject = fingerprintHelper.createCryptoObject(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches cannot close the dialog, so only the buttons or a scan
        // result close it.
        isCancelable = false
        val content = View.inflate(context, R.layout.dialog_verify_fingerprint_layout, null)
        messageView = content.findViewById(R.id.message)
        val builder = AlertDialog.Builder(activity)
        builder.setView(content)
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
            callback?.onCancel()
        }

        if (retryEnabled) {
            // Retry only dismisses and does not notify the callback.
            builder.setPositiveButton(R.string.retry) { _, _ ->
                dismiss()
            }
        }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onError(message: String) {
        dismiss()
        callback?.onError(message)
    }

    override fun onPause() {
        super.onPause()
        fingerprintHelper.cancelAuthentication()
    }

    override fun onResume() {
        super.onResume()
        cryptoObject?.let {
            fingerprintHelper.authenticate(it)
        }
    }

    override fun onSuccess() {
        dismiss()
        callback?.onVerifySuccess()
    }

    override fun onFailed() {
        // A failed match keeps the dialog open so the user can scan again.
        messageView.text = getString(R.string.fingerprint_not_recognized)
        context?.let { ViewSpringAnimator.springTranslate(it, messageView) }
    }
}

/*
 * Shows a dialog that deletes the account only after the user types the word delete. A TextWatcher
 * shows or hides the clear button and resets the mismatch highlight as the user types. The confirm
 * button and the keyboard Go action both call confirmDelete, which checks the input and blocks a
 * second request with a flag. It then calls AccountLogic and, on completion, logs out and
 * restarts. etConfirm is set in onViewCreated, so confirmDelete must not run before the view
 * exists.
 */
package com.lanvaza.lanvaza.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class DeleteAccountConfirmFragment : DialogFragment() {

    companion object {
        fun newInstance(): DeleteAccountConfirmFragment {
            return DeleteAccountConfirmFragment()
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var etConfirm: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delete_account_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }

        etConfirm = view.findViewById<EditText>(R.id.etConfirm).apply {
            // Returning true consumes only the Go action, so other keyboard actions keep their
            // default handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_GO -> {
                        confirmDelete()
                        true
                    }
                    else -> false
                }
            }
        }

        val btnClear = view.findViewById<View>(R.id.ivDeleteInput)
        etConfirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the mismatch highlight that confirmDelete sets.
                if (etConfirm.isSelected) {
                    etConfirm.isSelected = false
                }
                if (s == null || s.isEmpty()) {
                    btnClear.visibility = View.GONE
                } else {
                    btnClear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        btnClear.setOnClickListener { etConfirm.setText("") }

        view.findViewById<View>(R.id.btnConfirm).setOnClickListener { confirmDelete() }
    }

    /**
     * True while a delete request is in flight, so repeated taps or Go presses send no second
     * request; it is reset on both completion and error.
     */
    private var deleting = false

    private fun confirmDelete() {
        // Trimmed and later lowercased, so input such as "  Delete " or "DELETE" matches; empty
        // input returns without any feedback.
        val confirmInput = etConfirm.text.toString().trim()
        if (confirmInput.isEmpty()) {
            return
        }
        if ("delete" == confirmInput.lowercase(Locale.getDefault())) {
            if (deleting) {
                return
            }
            deleting = true
            AccountLogic().deleteAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    deleting = false
                    // 立即登出
                    AccountAgent.getInstance().logoutAndRestart()
                }
                .doOnError {
                    // Uses the error's own message first, then the localized failure text, then an
                    // empty string if the fragment has no context.
                    val msg = it.message ?: context?.getString(R.string.toast_delete_account_fail) ?: ""
                    ToastUtils.showToast(msg)
                    deleting = false
                }
                .subscribe()
        } else {
            // Marks the field as selected to show the mismatch state until the next edit clears
            // it.
            etConfirm.isSelected = true
            ToastUtils.showToastRes(R.string.toast_delete_account_mismatch)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * A dialog that deletes the account only after the user types the confirmation word. The confirm
 * button and the keyboard Go action both call confirmDelete. confirmDelete checks the text, blocks
 * repeat requests with the deleting flag and starts AccountLogic().deleteAccount(). On success it
 * logs out and exits through AccountManager2; on failure it shows a toast and allows another try.
 */
package com.lanvaza.lanvaza.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ToastUtils
import java.util.Locale
import schedulers.SchedulerProvider

class ConfirmDeleteDialogFragment : DialogFragment() {

    lateinit var etConfirm: EditText
    /**
     * True while a delete request is in flight; cleared on both success and error.
     */
    private var deleting: Boolean = false

    companion object {

        fun newInstance(): ConfirmDeleteDialogFragment {
            return ConfirmDeleteDialogFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_confirm_delete_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnCancel).setOnClickListener(::onCancelClick)
        etConfirm = view.findViewById(R.id.etConfirm)
        // Returning true for IME_ACTION_GO consumes the action; every other action returns false
        // and is left to the default handling.
        etConfirm.setOnEditorActionListener { v: TextView?, actionId: Int, _: KeyEvent? ->
            if (EditorInfo.IME_ACTION_GO == actionId) {
                confirmDelete()
                return@setOnEditorActionListener true
            }
            false
        }
        val clearButton = view.findViewById<View>(R.id.inputEditTextClear)
        etConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit drops the selected warning state left by a wrong entry, and the clear
            // button is visible only while the field has text.
            override fun afterTextChanged(s: Editable?) {
                // clear warning
                if (etConfirm.isSelected) {
                    etConfirm.isSelected = false
                }
                if (s == null || s.isEmpty()) {
                    clearButton.visibility = View.GONE
                } else {
                    clearButton.visibility = View.VISIBLE
                }
            }

        })
        clearButton.setOnClickListener(::onClearClick)
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener(::onConfirmClick)
    }

    private fun onClearClick(view: View) {
        etConfirm.setText("")
    }

    private fun onConfirmClick(view: View) {
        confirmDelete()
    }

    private fun confirmDelete() {
        // Trimmed and lowercased with the default locale, so "  Delete " matches while "delet"
        // marks the field and shows the error toast; empty input is ignored silently.
        val text = etConfirm.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        if ("delete" == text.lowercase(Locale.getDefault())) {
            // delete account
            if (this.deleting) {
                // Taps while a request is running are dropped, so only one delete call is active
                // at a time.
                return
            }
            this.deleting = true
            // Results are observed on the main thread because both handlers show toasts and touch
            // fragment state.
            AccountLogic().deleteAccount().observeOn(SchedulerProvider.mainThread())
                    .doOnError { onDeleteError(it) }.doOnComplete { onDeleteSuccess() }.subscribe()
        } else {
            etConfirm.isSelected = true
            ToastUtils.showToastRes(R.string.delete_text_error)
        }
    }

    private fun onDeleteError(throwable: Throwable) {
        // Falls back from the exception message to the delete_error string, or to an empty message
        // when the fragment has no context.
        val message = throwable.message ?: context?.getString(R.string.delete_error) ?: ""
        ToastUtils.showToast(message)
        this.deleting = false
    }

    private fun onDeleteSuccess() {
        this.deleting = false
        AccountManager2.getInstance().logoutAndExit()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

}

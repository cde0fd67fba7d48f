/*
 * Bottom sheet offering two ways to urge recipients, reported to an UrgeListener as a list of
 * extra channels, after which the sheet closes.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R
import kotlinx.android.synthetic.main.module_dialog_urge.*

class UrgeDialog : BottomSheetDialogFragment() {

    // Set only by newInstance and not kept in the arguments. If the fragment is recreated, it is
    // null and the buttons just dismiss.
    private var listener: UrgeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.module_dialog_urge, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        urge_in_app.setOnClickListener {
            // An empty list means in-app only, while listOf("email") adds email.
            listener?.onUrgeRecipients(emptyList())
            dismiss()
        }

        urge_in_app_and_email.setOnClickListener {
            listener?.onUrgeRecipients(listOf("email"))
            dismiss()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun show(manager: FragmentManager) = super.show(manager, UrgeDialog::class.java.simpleName)

    companion object {

        @JvmStatic
        fun newInstance(listener: UrgeListener): UrgeDialog {
            val fragment = UrgeDialog()
            fragment.listener = listener
            return fragment
        }
    }

    interface UrgeListener {
        fun onUrgeRecipients(recipients: List<String>)
    }
}

/*
 * Offers a choice between two urge options in a bottom sheet and reports the choice as a list of
 * strings. create keeps the listener on the instance, and onActivityCreated wires the two buttons.
 * Each click calls the listener, then dismisses the sheet.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R

class BottomTaskUrgeSelectDialog: BottomSheetDialogFragment() {

    /**
     * Held only on the instance and not in the arguments; when it is null, clicks just dismiss the
     * sheet.
     */
    private var listener: UrgeSelectListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_bottom_urge_select, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.urge_in_app).setOnClickListener { onUrgeInAppClick(it) }
        requireView().findViewById<TextView>(R.id.urge_in_app_and_email).setOnClickListener { onUrgeInAppAndEmailClick(it) }
    }

    fun show(manager: FragmentManager) {
        show(manager, BottomTaskUrgeSelectDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun create(listener: UrgeSelectListener): BottomTaskUrgeSelectDialog {
            return BottomTaskUrgeSelectDialog().apply {
                this.listener = listener
            }
        }
    }

    interface UrgeSelectListener {
        fun onUrgeTypesSelected(selections: List<String>)
    }

    private fun onUrgeInAppClick(view: View) {
        // An empty list marks the in-app-only choice; the other button sends a list holding
        // "email".
        listener?.onUrgeTypesSelected(listOf())
        dismiss()
    }

    private fun onUrgeInAppAndEmailClick(view: View) {
        listener?.onUrgeTypesSelected(listOf("email"))
        dismiss()
    }
}

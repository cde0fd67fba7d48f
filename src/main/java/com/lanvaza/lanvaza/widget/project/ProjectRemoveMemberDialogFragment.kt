/*
 * Shows a bottom sheet that asks whether a project member should be removed or removed
 * permanently, and reports the choice to a listener. The member comes from the fragment arguments
 * and is only used to decide whether the plain "remove" option is visible. Each option calls the
 * listener and then dismisses the sheet. The layout variant is picked from the grayscale setting
 * whenever the view is created.
 */
package com.lanvaza.lanvaza.widget.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.model.Member
import com.lanvaza.lanvaza.R

class ProjectRemoveMemberDialogFragment : BottomSheetDialogFragment() {
    private var listener: RemoveChoiceListener? = null

    /**
     * The listener lives only in this instance, so it must be passed here rather than through the
     * plain show overloads; a sheet the system re-creates has none, so its options only dismiss.
     */
    fun show(manager: FragmentManager, listener: RemoveChoiceListener) {
        this.listener = listener
        super.show(manager, ProjectRemoveMemberDialogFragment::class.java.simpleName)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // requireArguments throws if no arguments were set, so the sheet must be built through
        // newInstance, which stores the member under this key.
        val isVirtual = (requireArguments().getSerializable("member") as Member).isVirtual

        requireView().findViewById<TextView>(R.id.remove).apply {
            // Virtual members are offered only the permanent option.
            visibility = if (isVirtual) View.GONE else View.VISIBLE
            setOnClickListener {
                // false means an ordinary, non-permanent removal.
                listener?.onChoice(false)
                dismiss()
            }
        }

        requireView().findViewById<TextView>(R.id.remove_permanently).setOnClickListener {
            listener?.onChoice(true)
            dismiss()
        }
    }

    /**
     * Both layouts must contain TextViews with the ids remove and remove_permanently, because
     * onActivityCreated looks them up and wires them without a null check.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(
                    if (GrayscaleAgent.isEnabled())
                        R.layout.layout_project_remove_member_dialog_dark
                    else
                        R.layout.layout_project_remove_member_dialog,
                    container,
                    false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onChoice receives true only from the remove_permanently option.
     */
    interface RemoveChoiceListener {
        fun onChoice(isRemovePermanently: Boolean)
    }

    companion object {
        @JvmStatic
        fun newInstance(member: Member) = ProjectRemoveMemberDialogFragment().apply {
            arguments = Bundle().apply { putSerializable("member", member) }
        }
    }
}

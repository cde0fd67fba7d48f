/*
 * Bottom sheet that lists member-range options from a string array resource and hands the chosen
 * one to a caller-supplied callback. Callers create it with newInstance() and open it with
 * show(manager, itemClick), which stores the callback before the sheet appears. When a row is
 * tapped, its position is mapped to a count string, passed to the callback along with the row
 * label, and then the sheet dismisses itself.
 */
package com.lanvaza.lanvaza.organization.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R

class MemberDesireSelectBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * This is set only by show(); when it is unset, a click only dismisses the sheet.
     */
    private lateinit var itemClick: (String, String) -> Unit

    companion object {
        fun newInstance(): MemberDesireSelectBottomSheetDialogFragment {
            return MemberDesireSelectBottomSheetDialogFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list is set up here because the view from onCreateView already exists, so
        // requireView() succeeds.
        val  list = resources.getStringArray(R.array.organization_types)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator  = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = MemberDesireAdapter(list) { index, range ->
            // 将选项位置映射为实际的人数值
            val act = arrayOf("10", "50", "100", "300", "1000", "10000")
            // For example, tapping the third row (index 2) passes "100" as the first argument and
            // that row's label as the second.
            if (::itemClick.isInitialized) itemClick(act[index], range)
            dismiss()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_member_desire_select_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    fun show(manager: FragmentManager, itemClick: (String, String) -> Unit) {
        this.itemClick = itemClick
        // The fragment is added under its class's simple name as its tag.
        val tag = MemberDesireSelectBottomSheetDialogFragment::class.java.simpleName
        super.show(manager, tag)
    }

    interface ItemClickListener {
        fun onItemClick(item: String, value: String)
    }
}

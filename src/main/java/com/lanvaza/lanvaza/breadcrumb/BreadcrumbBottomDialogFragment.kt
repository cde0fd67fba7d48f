/*
 * Bottom sheet that lists the breadcrumbs folded out of the breadcrumb row and reports the data of
 * the one picked. newInstance stores the list in the arguments bundle, and onViewCreated reads it
 * back, sizes the sheet to the screen and binds it to a BreadcrumbAdapter. The adapter calls
 * onBreadcrumbSelected, which forwards the item to the callback set through setCallback and then
 * closes the sheet.
 */
package com.lanvaza.lanvaza.breadcrumb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.account.R
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView
import app.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 面包屑拓展"更多"下半弹窗.
 *
 */
class BreadcrumbBottomDialogFragment<T> : BottomSheetDialogFragment(), BreadcrumbAdapter.Callback {
    companion object {
        fun <T> newInstance(breadcrumbs: ArrayList<Breadcrumb<T>>): BreadcrumbBottomDialogFragment<T> {
            val fragment = BreadcrumbBottomDialogFragment<T>()
            val bundle = Bundle()
            bundle.putSerializable("breadcrumbs", breadcrumbs)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: BreadcrumbAdapter<T>
    /**
     * Held only in this field and not in the arguments, so a sheet rebuilt by the system has no
     * callback and a tap only dismisses it.
     */
    private var callback: ItemSelectedCallback<T>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.lanvaza.lanvaza.R.layout.breadcrumb_bottom_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化数据
        val breadcrumbs = arguments?.getSerializable("breadcrumbs") as ArrayList<Breadcrumb<T>>

        // 根据屏幕大小，调整底部弹窗Layout的高度
        val screenHeight = DensityUtil.getScreenHeight(requireContext())
        val bottomSheetLayoutBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(com.lanvaza.lanvaza.R.id.bottomSheetLayout))
        // The sheet first opens at 70% of the screen height; on a 2000px screen that is 1400px.
        bottomSheetLayoutBehavior.peekHeight = (screenHeight * 0.7).toInt()
        val recycleView = requireView().findViewById<MaxHeightRecyclerView>(com.lanvaza.lanvaza.R.id.maxHeightRecyclerView)
        // PARENT: height:0.7*screenHeight, cancelBtn height: 56dp
        recycleView.setMaxHeight((screenHeight * 0.6 - DensityUtil.dpToPx(requireContext(), 56f)).toInt())
        recycleView.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext()).l(R.color.tb_color_grey_85).s(R.dimen.tb_divider_height).p().v())
        recycleView.layoutManager = LinearLayoutManager(requireContext())
        adapter = BreadcrumbAdapter(breadcrumbs, this)
        recycleView.adapter = adapter
        view.findViewById<Button>(com.lanvaza.lanvaza.R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    override fun onBreadcrumbSelected(position: Int) {
        // A null item from the adapter skips the callback, but the sheet still closes.
        val breadcrumb = adapter.getItem(position)
        breadcrumb?.apply {
            callback?.onItemSelected(data)
        }
        dismiss()
    }

    fun setCallback(callback: ItemSelectedCallback<T>?) {
        this.callback = callback
    }

    interface ItemSelectedCallback<T> {
        fun onItemSelected(item: T)
    }
}

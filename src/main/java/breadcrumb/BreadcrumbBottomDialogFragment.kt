/*
 * Shows a bottom sheet that lists breadcrumbs and hands the chosen crumb's payload to a listener.
 * create puts the list in the fragment arguments, and onViewCreated reads it back, sizes the sheet
 * to the screen and wires the adapter with this fragment as its click listener. A row tap or the
 * cancel button dismisses the sheet, and only a row tap whose position maps to a crumb reaches the
 * listener. setListener has to be called before show, because the listener is kept in a plain
 * field, not in the arguments.
 */
package breadcrumb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import app.util.DensityUtil

class BreadcrumbBottomDialogFragment<T> : BottomSheetDialogFragment(), BreadcrumbAdapter.ItemClickListener {

    private var listener: OnSelectListener<T>? = null
    private lateinit var adapter: BreadcrumbAdapter<T>

    /**
     * Dismisses even when the position no longer maps to a crumb or no listener is set.
     */
    override fun onItemClick(position: Int) {
        adapter.getItem(position)?.let { listener?.onSelect(it.payload) }
        dismiss()
    }

    companion object Factory {
        fun <T> create(breadcrumbs: ArrayList<Breadcrumb<T>>): BreadcrumbBottomDialogFragment<T> {
            val args = Bundle()
            args.putSerializable("breadcrumbs", breadcrumbs)
            val fragment = BreadcrumbBottomDialogFragment<T>()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_breadcrumb_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = arguments?.getSerializable("breadcrumbs") as ArrayList<Breadcrumb<T>>
        val screenHeight = DensityUtil.screenHeight(requireContext())
        val bottomSheetBehavior = BottomSheetBehavior.from(
                requireView().findViewById<LinearLayout>(R.id.bottomSheetLayout))
        // Example: on a 2000-pixel-tall screen the collapsed sheet shows 1400 pixels, and the list
        // cap below is 60% of the height minus 56 dp, so 1200 − 168 = 1032 pixels when 56 dp is
        // 168 pixels, which keeps the list shorter than the peeked sheet.
        bottomSheetBehavior.peekHeight = (0.7 * screenHeight).toInt()
        val recyclerView = requireView().findViewById<MaxHeightRecyclerView>(R.id.maxHeightRecyclerView)
        recyclerView.setMaxHeight((0.6 * screenHeight - DensityUtil.dp(requireContext(), 56f)).toInt())
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .build())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created only here, so onItemClick depends on the view having been created
        // first.
        adapter = BreadcrumbAdapter(items, this)
        recyclerView.adapter = adapter
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    interface OnSelectListener<T> {
        fun onSelect(item: T)
    }

    fun setListener(listener: OnSelectListener<T>?) {
        this.listener = listener
    }
}

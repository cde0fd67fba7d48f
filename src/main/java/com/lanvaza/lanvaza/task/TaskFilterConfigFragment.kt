/*
 * Hosts a RecyclerView of filter rows and reports the selected filter group, with its selected
 * types, to a FilterSubmitListener taken from the parent fragment or the activity. Models may
 * arrive before or after the view exists. updateModels always stores them in pendingModels and
 * forwards them only when an adapter is present, and onViewCreated applies the stored models to
 * each new adapter. A submission is attempted once the view is built and each time the adapter's
 * onSubmit fires.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseFragment

class TaskFilterConfigFragment : BaseFragment() {

    interface FilterSubmitListener {
        fun onFilterSubmit(group: TaskFilterView.TaskFilterViewModel, types: List<TaskFilterView.TaskFilterViewModel>)
    }

    private var adapter: TaskFilterAdapter? = null
    private var listener: FilterSubmitListener? = null
    private var pendingModels: List<TaskFilterView.TaskFilterViewModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent fragment is checked first, so the activity is used only when the parent does
        // not implement the interface.
        if (listener == null && parentFragment is FilterSubmitListener) {
            listener = parentFragment as FilterSubmitListener
        }
        if (listener == null && activity is FilterSubmitListener) {
            listener = activity as FilterSubmitListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_filter_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View?>(R.id.back)?.setOnClickListener { onBackClick(it) }
        adapter = TaskFilterAdapter(activity, object : TaskFilterAdapter.TaskFilterAdapterListener {
            override fun onSubmit() {
                submitSelection()
            }

            override fun onClear() {}

            override fun onModeChanged(mode: TaskFilterView.TaskFilterViewModel) {}

            override fun onSelectAll() {}

            override fun onReset() {}

            override fun onExpand() {}

            override fun onCollapse() {}

            override fun onRefresh() {}

            override fun onDismiss() {}

            override fun onKeyChanged(key: String) {}
        })
        view.findViewById<RecyclerView?>(R.id.configRecycler)?.adapter = adapter
        pendingModels?.let { adapter?.setModels(it) }
        // Submitting right after setup reports whatever selection the pending models already
        // carry.
        submitSelection()
    }

    fun updateModels(models: List<TaskFilterView.TaskFilterViewModel>?) {
        if (adapter != null) {
            adapter?.setModels(models)
        }
        pendingModels = models
    }

    fun submitSelection() {
        val adapter = adapter ?: return
        val listener = listener ?: return
        val models = adapter.getModels()
        var selectedGroup: TaskFilterView.TaskFilterViewModel? = null
        val selectedTypes: MutableList<TaskFilterView.TaskFilterViewModel> = ArrayList()
        // The scan yields the first group with at least one selected type: each header replaces
        // the current group until a type is collected, and the next header then stops the scan.
        // For example, [H1, a, H2, b*, c*, H3, d*] with * marking selected types gives group H2
        // and types [b, c]. Selected types that come before any header leave the group null, so
        // nothing is reported.
        for (model in models) {
            // 11: group header, 10: selectable type
            if (model.type == 11) {
                if (selectedTypes.isNotEmpty()) break
                selectedGroup = model
            } else if (model.type == 10 && model.isSelected) {
                selectedTypes.add(model)
            }
        }
        if (selectedGroup != null && selectedTypes.isNotEmpty()) {
            listener.onFilterSubmit(selectedGroup, selectedTypes)
        }
    }

    fun selectAll() {
        adapter?.selectAll()
    }

    fun clearSelection() {
        adapter?.clearSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the adapter gone, updateModels only stores models and submitSelection returns early
        // until a new view is created.
        adapter = null
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    companion object {

        @JvmStatic
        fun create(): TaskFilterConfigFragment {
            return TaskFilterConfigFragment()
        }
    }
}

/*
 * Shows the task filter list in a RecyclerView and reports the chosen flow group with its selected
 * entries to a TaskFilterCallback. The callback is found in onCreate, from the parent fragment or
 * otherwise from the activity. Models given to setFilterModels are kept and handed to the adapter
 * once it is created in onViewCreated. notifySelectionChanged runs after that first bind and
 * whenever the adapter signals a change, and it does nothing until both the adapter and the
 * callback exist.
 */
package com.lanvaza.lanvaza.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.TaskFilterView.TaskFilterViewModel
import com.lanvaza.util.widget.fragment.BaseCommonFragment

class TaskFilterFragment : BaseCommonFragment() {

    private var filterAdapter: TaskFilterAdapter? = null
    private var pendingModels: List<TaskFilterViewModel>? = null

    private var listener: TaskFilterCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A listener that is already set is never replaced; when both the parent fragment and the
        // activity implement the callback, the parent fragment is used.
        if (listener == null && parentFragment is TaskFilterCallback) {
            listener = parentFragment as TaskFilterCallback?
        }
        if (listener == null && activity is TaskFilterCallback) {
            listener = activity as TaskFilterCallback?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_task_filter_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val back = view.findViewById<View?>(R.id.back)
        back?.setOnClickListener { activity?.onBackPressed() }

        // Only selection changes are acted on; the other callbacks are ignored here.
        filterAdapter = TaskFilterAdapter(activity, object : TaskFilterAdapter.TaskFilterListener {
            override fun onFilterSelected(mode: TaskFilterViewModel) {}

            override fun onTaskTypeReset() {}

            override fun onSearchFocused() {}

            override fun onExpanded() {}

            override fun onCollapsed() {}

            override fun onTagToggled() {}

            override fun onGroupToggled() {}

            override fun onTimeReset() {}

            override fun onSearchTextChanged(key: String) {}

            override fun onFilterChanged() {
                notifySelectionChanged()
            }

            // selectItem has already changed the selection when it passes a model; null asks for
            // a status picker, which this screen does not have.
            override fun onTaskFlowSelected(viewModel: TaskFilterViewModel?) {
                if (viewModel != null) notifySelectionChanged()
            }
        })

        val rvFilter = view.findViewById<RecyclerView?>(R.id.recycler)
        rvFilter?.adapter = filterAdapter
        // The pending models are applied before the first report, so the callback starts from the
        // selection in the latest models.
        pendingModels?.let { filterAdapter?.setItems(it) }
        notifySelectionChanged()
    }

    fun setFilterModels(models: List<TaskFilterViewModel>?) {
        // The models are always held so that a view created later starts from the latest ones.
        pendingModels = models
        if (filterAdapter != null) {
            filterAdapter?.setItems(models)
        }
    }

    /**
     * Scans the items in order: each TYPE_TASK_FLOW item becomes the group until a selected
     * TYPE_TASK_CONFIG item is collected, and the next TYPE_TASK_FLOW item after that ends the
     * scan. Example: [flow A, config 1 unselected, flow B, config 2 selected, flow C] reports B
     * with [config 2]. Nothing is sent when no entry is selected.
     */
    fun notifySelectionChanged() {
        val adapter = filterAdapter ?: return
        val filterCallback = listener ?: return
        val all = adapter.getAllItems()
        var general: TaskFilterViewModel? = null
        val flows = mutableListOf<TaskFilterViewModel>()
        for (item in all) {
            // type 11 starts a section; stop at the next one once items were collected
            if (item.type == TaskFilterViewModel.TYPE_TASK_FLOW) {
                if (flows.isNotEmpty()) {
                    break
                } else {
                    general = item
                }
                continue
            }
            // type 10 entries are the selectable task flow items
            if (item.type == TaskFilterViewModel.TYPE_TASK_CONFIG && item.isSelected) {
                flows.add(item)
            }
        }
        if (general != null && flows.isNotEmpty()) {
            filterCallback.onFilterSelected(general, flows)
        }
    }

    /**
     * This and restoreFilters do nothing before the view exists, because the adapter is created in
     * onViewCreated; neither calls notifySelectionChanged itself.
     */
    fun clearFilters() {
        filterAdapter?.clearChanges()
    }

    fun restoreFilters() {
        filterAdapter?.revertChanges()
    }

    interface TaskFilterCallback {
        fun onFilterSelected(general: TaskFilterViewModel, selectedFlow: List<TaskFilterViewModel>)
    }

    companion object {
        @JvmStatic
        fun newInstance(): TaskFilterFragment {
            return TaskFilterFragment()
        }
    }
}

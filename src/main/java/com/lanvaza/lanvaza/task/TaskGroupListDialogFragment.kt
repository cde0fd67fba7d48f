/*
 * Shows a bottom sheet that lists a project's task lists and custom views, and reports the user's
 * pick to a listener. `newInstance` packs the lists, selected view id and create flag into the
 * arguments. `onAttach` resolves the listener and builds the adapter with an activity-scoped
 * `EmojiViewModel`. `onViewCreated` reads the arguments back into the adapter and shows or hides
 * the create row. Each adapter callback forwards to the listener and then dismisses the sheet.
 */
package com.lanvaza.lanvaza.task

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.common.toArrayList
import app.emoji.EmojiViewModel
import app.view.click.setDebouncedClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskList
import com.lanvaza.todo.R

class TaskGroupListDialogFragment : BottomSheetDialogFragment(), TaskGroupAdapter.TaskGroupListener {

    private var listener: TaskGroupListener? = null
    private var taskListCount: Int = 0
    private lateinit var adapter: TaskGroupAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred over the host context; if neither implements the
        // interface, `listener` stays null and callbacks are skipped.
        listener = parentFragment as? TaskGroupListener ?: context as? TaskGroupListener
        val activity = this.activity ?: return
        // Scoped to the activity, so the same `EmojiViewModel` instance is shared with other
        // fragments of that activity.
        val viewModel = ViewModelProviders.of(activity).get(EmojiViewModel::class.java)
        adapter = TaskGroupAdapter(viewModel, this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // `setStyle` is called before `super.onCreateDialog` so the dialog is created with the
        // transparent, untitled style.
        setStyle(STYLE_NO_TITLE, R.style.TransparentBtmSheet)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_group_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing or wrongly typed arguments fall back to empty lists; the element type of the
        // cast is not checked.
        val taskLists = arguments?.getSerializable("task_lists") as? List<TaskList> ?: emptyList()
        taskListCount = taskLists.size
        val taskCustomViews = arguments?.getSerializable("task_custom_views") as? List<TaskCustomView> ?: emptyList()
        val taskCommonViews = arguments?.getSerializable("task_common_views") as? List<TaskCustomView> ?: emptyList()
        val selectCustomViewId = arguments?.getString("select_custom_view_id")
        adapter.updateGroups(taskLists, taskCustomViews, taskCommonViews, selectCustomViewId)
        val taskGroupRecyclerView = view.findViewById<RecyclerView>(R.id.taskGroupRecyclerView)
        taskGroupRecyclerView.adapter = adapter

        val createTaskGroupView = view.findViewById<View>(R.id.createTaskGroupView)
        // A missing flag counts as false, so the create row is hidden.
        if (arguments?.getBoolean("can_create_task_group") == true) {
            createTaskGroupView.visibility = View.VISIBLE
            createTaskGroupView.setDebouncedClick {
                // Tapping the create row reports `onDismiss` to the listener rather than a
                // selection.
                notifyListenerAndDismiss()
                dismiss()
            }
        } else {
            createTaskGroupView.visibility = View.GONE
        }
    }

    override fun onTaskListMenu(taskList: TaskList) {
        listener?.onTaskGroupSelected(taskList)
        dismiss()
    }

    override fun onCustomViewSelected(taskList: TaskList, customView: TaskCustomView) {
        listener?.onCustomViewSelected(taskList, customView)
        dismiss()
    }

    private fun notifyListenerAndDismiss() {
        listener?.onDismiss()
        this.dismiss()
    }

    interface TaskGroupListener {
        fun onTaskGroupSelected(taskList: TaskList)
        fun onCustomViewSelected(taskList: TaskList, customView: TaskCustomView)
        fun onDismiss()
    }

    /**
     * These keys must match the ones read in `onViewCreated`; `toArrayList` gives the lists a
     * serializable type for the `Bundle`.
     */
    companion object {
        @JvmStatic
        fun newInstance(projectId: String, taskGroups: List<TaskList>,
                        taskCustomViews: List<TaskCustomView>, commonCustomViews: List<TaskCustomView>,
                        selectCustomViewId: String?, canCreateTaskGroup: Boolean): TaskGroupListDialogFragment {
            val args = Bundle()
            args.putString("projectId", projectId)
            args.putSerializable("task_lists", taskGroups.toArrayList())
            args.putSerializable("task_custom_views", taskCustomViews.toArrayList())
            args.putSerializable("task_common_views", commonCustomViews.toArrayList())
            args.putString("select_custom_view_id", selectCustomViewId)
            args.putBoolean("can_create_task_group", canCreateTaskGroup)
            val fragment = TaskGroupListDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

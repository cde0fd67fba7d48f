/*
 * A bottom sheet that lists task-flow statuses and reports the one the user picks. One factory
 * passes a Task, whose statuses the presenter loads; the other passes a ready list with the
 * current status id, which onViewCreated shows at once. Both paths end in showTaskFlowStatuses,
 * which shows either the list or a placeholder. Tapping a status other than the current one
 * forwards it to the listener set by showWithClickListener; any tap, or a dismiss from the
 * adapter, then closes the sheet. The listener lives only in a field, so a sheet shown with plain
 * show(), or recreated, just closes on selection.
 */
package com.lanvaza.lanvaza.task.scrum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.account.R
import com.lanvaza.model.Task
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R.id.recyclerView
import com.lanvaza.lanvaza.R.id.statusPlaceholder
import com.lanvaza.lanvaza.task.TaskFlowStatusAdapter
import com.lanvaza.lanvaza.task.TaskFlowStatusPresenter
import com.lanvaza.lanvaza.task.TaskFlowStatusView
import com.lanvaza.lanvaza.task.TaskStatusListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class BottomStatusSelectDialog : BottomSheetDialogFragment(), TaskFlowStatusView {
    /**
     * Initialized only on the Task path; the status-list path never touches it.
     */
    private lateinit var presenter: TaskFlowStatusPresenter
    /**
     * The status shown as current; null when the Task has none or no id argument was given.
     */
    private var currentStatusId: String? = null

    companion object {
        @JvmStatic
        fun newInstanceForTask(task: Task): BottomStatusSelectDialog {
            val dialog = BottomStatusSelectDialog()
            val bundle = Bundle()
            bundle.putSerializable("task", task)
            dialog.arguments = bundle
            return dialog
        }

        @JvmStatic
        fun newInstanceForStatuses(
            statuses: List<TaskFlowStatus>?,
            currentStatusId: String
        ): BottomStatusSelectDialog {
            val dialog = BottomStatusSelectDialog()
            val bundle = Bundle()
            // The list is copied into an ArrayList so that any list type can be stored in the
            // bundle.
            bundle.putSerializable("status_list", statuses?.let { ArrayList(it) })
            bundle.putString("status_id", currentStatusId)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun showTaskFlowStatuses(statuses: List<TaskFlowStatus>?) {
        // The placeholder shows for a null or empty list, or for one status while a current id is
        // set. Example: one status with current id "s1" shows the placeholder; one status with no
        // id shows the list.
        if (statuses.isNullOrEmpty() ||
            (currentStatusId?.isNotEmpty() == true && statuses.size == 1)
        ) {
            requireView().findViewById<RecyclerView>(recyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(statusPlaceholder).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(recyclerView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(statusPlaceholder).visibility = View.GONE
            requireView().findViewById<RecyclerView>(recyclerView).adapter = TaskFlowStatusAdapter(
                statuses,
                currentStatusId,
                false,
                object : TaskStatusListener {
                    override fun onStatusSelected(item: TaskFlowStatus) {
                        // Choosing the already-current status sends no callback.
                        if (this@BottomStatusSelectDialog.currentStatusId != item.id &&
                            this@BottomStatusSelectDialog::statusClickListener.isInitialized
                        ) {
                            // No callback is sent if no listener was set, as after the dialog is
                            // recreated by the system.
                            this@BottomStatusSelectDialog.statusClickListener.onStatusClicked(item)
                        }
                        // The sheet closes on every selection, whether or not a callback was sent.
                        dismiss()
                    }

                    override fun onDismiss() {
                        dismiss()
                    }
                }
            )
        }
    }

    /**
     * Set only by showWithClickListener and never saved in arguments, hence the isInitialized
     * check before use.
     */
    private lateinit var statusClickListener: StatusClickListener

    interface StatusClickListener {
        fun onStatusClicked(status: TaskFlowStatus)
    }

    fun showWithClickListener(fm: FragmentManager, tag: String?, clickStatus: StatusClickListener) {
        // The listener is stored before show so it is in place by the time the list can be tapped.
        statusClickListener = clickStatus
        show(fm, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tb_dialog_bottom_status_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is configured before either branch below can call showTaskFlowStatuses.
        with(requireView().findViewById<RecyclerView>(recyclerView)) {
            // Vertical list; the divider also appears below the last row and is inset on the left
            // only.
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(this@BottomStatusSelectDialog.context, LinearLayoutManager.VERTICAL, false)

            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@BottomStatusSelectDialog.context)
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                    .showLastDivider()
                    .build()
            )
        }
        (arguments?.getSerializable("task") as? Task)?.let { task ->
            presenter = TaskFlowStatusPresenter(this@BottomStatusSelectDialog)
            // This is set before loading so showTaskFlowStatuses can compare against it when the statuses
            // arrive.
            currentStatusId = task.taskFlowStatusId
            presenter.loadTaskFlowStatuses(task)
        } ?: kotlin.run {
            // A missing or non-list "status_list" argument gives null, which shows the
            // placeholder.
            val statuses = arguments?.getSerializable("status_list") as? List<TaskFlowStatus>
            // The id must be read before showTaskFlowStatuses, which uses it for the placeholder check and
            // the adapter.
            currentStatusId = arguments?.getString("status_id")
            showTaskFlowStatuses(statuses)
        }
    }
}

/*
 * Shows a bottom sheet that lists task flow statuses and passes the one the user picks to a
 * caller-supplied listener. One factory stores a Task: onViewCreated hands it to a presenter,
 * which calls back into showTaskFlowStatuses. The other factory stores a ready list and a current
 * id, which are shown directly. statusId must be set before the list is shown, because both the
 * placeholder check and the click check compare against it. A listener is only stored when the
 * three-argument show is used; with the plain show, a tap only dismisses the sheet.
 */
package app.taskstatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.account.R
import com.lanvaza.model.Task
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.task.TaskFlowStatusAdapter
import com.lanvaza.lanvaza.task.TaskFlowStatusPresenter
import com.lanvaza.lanvaza.task.TaskFlowStatusView
import com.lanvaza.lanvaza.task.TaskStatusListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.layout_bottom_task_flow_status.*

class TaskStatusDialogFragment : BottomSheetDialogFragment(), TaskFlowStatusView {
    
    companion object {
        @JvmStatic
        fun newInstance(task: Task): TaskStatusDialogFragment {
            val fragment = TaskStatusDialogFragment()
            val args = Bundle()
            // Under this key, onViewCreated takes the presenter path instead of the list path.
            args.putSerializable("task", task)
            fragment.arguments = args
            return fragment
        }
    
        @JvmStatic
        fun newInstance(statusList: List<TaskFlowStatus>?, currentStatusId: String): TaskStatusDialogFragment {
            val fragment = TaskStatusDialogFragment()
            val args = Bundle()
            // A list that is not an ArrayList is stored as null, so the sheet then shows the
            // placeholder.
            args.putSerializable("status_list", statusList as? ArrayList<*>)
            args.putString("status_id", currentStatusId)
            fragment.arguments = args
            return fragment
        }
    }
    
    private lateinit var presenter: TaskFlowStatusPresenter
    private var statusId: String? = null
    // Set only through the three-argument show, so the click handler checks isInitialized before
    // calling it.
    private lateinit var clickStatus: StatusClickListener
    fun show(manager: FragmentManager, tag: String?, clickStatus: StatusClickListener) {
        this.clickStatus = clickStatus
        this.show(manager, tag)
    }
    override fun showTaskFlowStatuses(statuses: List<TaskFlowStatus>?) {
        // A single status that is already the current one leaves nothing to pick
        if (statuses.isNullOrEmpty() || (!statusId.isNullOrEmpty() && statuses!!.size == 1 && statuses[0].id == statusId)) {
            // For example, statuses [A] with statusId "A" leads here, but [A] with a null statusId
            // still shows the list.
            recyclerView.visibility = View.GONE
            statusPlaceholder.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            statusPlaceholder.visibility = View.GONE
            recyclerView.adapter = TaskFlowStatusAdapter(statuses, statusId, false, object : TaskStatusListener {
                override fun onStatusSelected(status: TaskFlowStatus) {
                    // Picking the status that is already current does not notify the listener, but
                    // the sheet is dismissed either way.
                    if (statusId != status.id && this@TaskStatusDialogFragment::clickStatus.isInitialized) {
                        clickStatus.onStatusClicked(status)
                    }
                    this@TaskStatusDialogFragment.dismiss()
                }

                // The adapter can also ask for the sheet to close without any selection.
                override fun onDismiss() {
                    this@TaskStatusDialogFragment.dismiss()
                }
            })
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_bottom_task_flow_status, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val divider = HorizontalDividerItemDecoration.Builder(context)
            .colorResId(R.color.tb_color_grey_85)
            .sizeResId(R.dimen.tb_divider_height)
            .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
            .showLastDivider()
            .build()
        recyclerView.addItemDecoration(divider)
        
        // A Task argument takes priority, and the status_list and status_id arguments are read
        // only when no Task is present.
        val task = arguments?.getSerializable("task") as? Task
        if (task != null) {
            // 通过构造里的 task 对象进行加载
            presenter = TaskFlowStatusPresenter(this)
            statusId = task.taskFlowStatusId
            presenter.loadTaskFlowStatuses(task)
        } else {
            // 直接添加 status list
            val statusList = arguments?.getSerializable("status_list") as? List<TaskFlowStatus>
            // Read before showTaskFlowStatuses runs, because that method uses statusId to decide
            // between the list and the placeholder.
            statusId = arguments?.getString("status_id")
            showTaskFlowStatuses(statusList)
        }
    }
    
    interface StatusClickListener {
        fun onStatusClicked(status: TaskFlowStatus)
    }
}

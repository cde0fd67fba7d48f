/*
 * Lists the task lists of the route's project and advances the navigation view model with a route
 * copy that holds the chosen list. onAttach reads the project and current task list ids from the
 * arguments and builds the adapter. onViewCreated attaches the adapter and asks the TaskListLoader
 * for that project's lists, and the answer comes back through onTaskListsLoaded. A single list is
 * chosen without user input; otherwise the lists are shown with the current choice marked, and a
 * tap goes through onItemClick.
 */
package com.lanvaza.lanvaza.route.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.lanvaza.model.TaskList
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.route.Route
import com.lanvaza.lanvaza.route.TaskRoute
import com.lanvaza.lanvaza.task.TaskListAdapter4
import com.lanvaza.lanvaza.task.TaskListLoadView
import com.lanvaza.lanvaza.task.TaskListLoader
import kotlinx.android.synthetic.main.fragment_tasklist_picker.*

class TaskListPickerFragment : PickerFragment(), TaskListLoadView, AdapterView.OnItemClickListener {

    companion object Factory {
        fun newInstance(taskRoute: TaskRoute): TaskListPickerFragment {
            return TaskListPickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("extraRoute", taskRoute)
                }
            }
        }
    }

    // Resolved on each use from the current view, which is in onViewCreated after the layout is inflated.
    private val listView
        get() = tasklist_listview
    private lateinit var adapter: TaskListAdapter4
    private var projectId: String? = null
    private var taskListId: String? = null
    private var singleTaskListApplied = false
    // Built with the fragment itself as its view, so loaded lists come back to onTaskListsLoaded.
    private val taskListPresenter = TaskListLoader(this)

    override val route: Route
        get() = arguments?.getSerializable("extraRoute") as Route
    override fun getTitleRes(): Int = R.string.tasklist
    // Uses adapter.count, so it relies on onAttach having created the adapter.
    override fun shouldPop(): Boolean = singleTaskListApplied || adapter.count == 1

    private fun selectTaskList(taskList: TaskList) {
        val route: TaskRoute = arguments?.getSerializable("extraRoute") as TaskRoute
        val newRoute: TaskRoute = route.copy(taskList = taskList)
        viewModel.advance(newRoute)
    }

    override fun onTaskListsLoaded(list: List<TaskList>?) {
        // A single task list is picked right away
        if (list != null && list.size == 1) {
            singleTaskListApplied = true
            selectTaskList(list[0])
        } else {
            supportActionBar?.setTitle(getTitleRes())
            adapter.setTaskLists(list)
            adapter.selectTaskListById(taskListId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val taskRoute = arguments?.getSerializable("extraRoute") as TaskRoute
        projectId = taskRoute.project?._id
        taskListId = taskRoute.taskList?._id
        // Created here, before any view exists, so it is ready for onViewCreated and shouldPop.
        adapter = TaskListAdapter4(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tasklist_picker, container, false)
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        // A position with no item does nothing; otherwise the row is marked in the adapter and the
        // route advances.
        adapter.getItem(position)?.let {
            adapter.setSelectedTaskList(adapter.getItem(position))
            selectTaskList(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.adapter = adapter
        listView.onItemClickListener = this
        // projectId is null if the route had no project; it is passed on unchecked.
        taskListPresenter.loadTaskLists(projectId)
    }

}

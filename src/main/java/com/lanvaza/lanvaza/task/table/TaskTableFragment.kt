/*
 * Shows a project's tasks as a table-style list in a RecyclerView and sends user actions to a
 * TaskBoardPresenter. In onCreate the presenter is built over a dispatcher holding both this
 * fragment and the activity-scoped TaskTableViewModel, so presenter callbacks reach both. The view
 * model's catalog LiveData feeds the adapter and also drives the empty-state placeholder.
 * onCreateView wires the list, the create button, the group-name header and an overlay that fades
 * in while the create button is hidden. Stage options go through a MaterialDialog whose row index
 * selects add, rename or archive, and task creation returns through onActivityResult under request
 * code 1203.
 */
package com.lanvaza.lanvaza.task.table

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.model.Feature
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskList
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.common.event.IssueListUpdatedEvent
import com.lanvaza.lanvaza.common.event.ResetTaskFilterEvent
import com.lanvaza.lanvaza.executor.Executors
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.BaseTasksFragment
import com.lanvaza.lanvaza.task.TaskBoardPresenter
import com.lanvaza.lanvaza.task.TaskBoardView
import com.lanvaza.lanvaza.task.table.treenode.StageTreeNode
import com.lanvaza.lanvaza.task.table.treenode.TableTreeNode
import com.lanvaza.lanvaza.task.table.treenode.TaskTreeNode
import app.common.Analytics
import com.lanvaza.todo.R
import com.lanvaza.util.flatcatalog.FlatCatalogItem
import com.lanvaza.util.rxbus.LifecycleRxBus
import org.javatuples.Pair

class TaskTableFragment : AbsTaskTableFragment(),
    TaskTableView {

    /**
     * Assigned only in onCreateOptionsMenu, so setFilterIcon does nothing until the menu has been
     * created.
     */
    private var filterMenuItem: MenuItem? = null

    private var recyclerView: RecyclerView? = null
    private var emptyTasksPlaceholder: View? = null
    /**
     * Assigned in onCreateView; updateFabVisibility called before then throws because the property
     * is lateinit.
     */
    private lateinit var createTaskFab: View
    private var groupTextView: TextView? = null
    private var menuOverlay: View? = null

    /**
     * Taken from the activity's ViewModelProviders, so it outlives this fragment's view and is the
     * same instance the adapter reads.
     */
    private lateinit var viewModel: TaskTableViewModel

    /**
     * Set true by onLoadStarted and false by onStageTasksChanged; updatePlaceholder can show the
     * placeholder only while this is true.
     */
    private var placeholderEnabled: Boolean = false

    /**
     * Matches the MaterialDialog list-callback shape; the dialog is dismissed before the option
     * runs.
     */
    private fun onStageOptionClick(
        stage: Stage,
        position: Int,
        dialog: MaterialDialog,
        view: View,
        option: Int,
        sequence: CharSequence
    ) {
        dialog.dismiss()
        handleStageOption(option, stage, position)
    }

    /**
     * option is the dialog row index: 0 adds a task, 1 renames, 2 archives. System-generated
     * stages show only two rows, so 2 cannot be chosen for them, and any other value does nothing.
     */
    private fun handleStageOption(option: Int, stage: Stage, position: Int) {
        when (option) {
            0 -> addTaskToStage(stage)
            1 -> renameStage(stage)
            2 -> {
                archiveStage(stage, position)
            }
        }
    }

    /**
     * Queues popBackStackAndHide on an executor tied to this fragment with state RESUMED and
     * filter NO_EARLIER_THAN; it is triggered from onViewStateRestored.
     */
    private fun refreshWhenResumed() =
        Executors.createExecutor(this,
            Lifecycle.State.RESUMED,
            LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
            .execute { popBackStackAndHide() }

    private fun popBackStackAndHide() {
        // Pops only the top child entry, and only if one exists, then fades the overlay out either
        // way.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        }
        animateOverlay(false)
    }

    /**
     * Null items hide the placeholder. For example, a list holding just one system-generated stage
     * node and no task nodes gives noTasks = true and noStages = true, so it shows only if
     * placeholderEnabled is set.
     */
    private fun updatePlaceholder(items: List<FlatCatalogItem<TableTreeNode>>?) {
        emptyTasksPlaceholder?.apply {
            when (items) {
                null -> visibility = View.GONE
                else -> {
                    val noTasks = !items.any { it.data is TaskTreeNode }
                    // Stages generated by the system do not count, so a list holding only those
                    // still counts as having no stages.
                    val noStages = !items.any {
                        val node = it.data
                        node is StageTreeNode && !node.stage.isGeneratedBySystem
                    }
                    visibility = if (placeholderEnabled && noTasks && noStages) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

    /**
     * Logs the create-task analytics event before asking the presenter to create a task.
     */
    private fun onCreateButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        Analytics.newEvent().apply {
            putResource(R.string.a_eprop_page, R.string.a_page_task_header_project)
            putResource(R.string.a_eprop_app, R.string.a_eprop_app_table)
            putResource(R.string.a_eprop_view, R.string.a_view_list_table)
            track(R.string.a_action_create_task)
        }
        presenter.createTask()
    }

    private fun onGroupNameClick(@Suppress("UNUSED_PARAMETER") v: View) {
        toggleTaskGroupPicker()
    }

    private fun onOverlayClick(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    /**
     * Fades over 300 ms. Visibility is set to VISIBLE at the start of a fade-in and to GONE only
     * at the end of a fade-out, so the fade can be seen both ways. Returns early if the view was
     * never created.
     */
    private fun animateOverlay(visible: Boolean) {
        val overlay = menuOverlay ?: return
        if (visible) {
            overlay.animate().alpha(1f).setDuration(300).withStartAction { showOverlay() }.start()
        } else {
            overlay.animate().alpha(0f).setDuration(300).withEndAction { hideOverlay() }.start()
        }
    }

    private fun showOverlay() {
        val overlay = menuOverlay!!
        overlay.visibility = View.VISIBLE
    }

    private fun hideOverlay() {
        menuOverlay?.apply {
            visibility = View.GONE
        }
    }

    /**
     * The visible flag alone decides visibility; the text is set even when the header is hidden.
     */
    override fun setGroupName(name: String?, visible: Boolean) {
        groupTextView!!.apply {
            text = name
            if (!visible) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * visible = true means the overlay comes in and the create button goes INVISIBLE, keeping its
     * layout space; false reverses both.
     */
    override fun updateFabVisibility(visible: Boolean) {
        animateOverlay(visible)
        createTaskFab.apply {
            visibility = when (visible) {
                true -> View.INVISIBLE
                else -> View.VISIBLE
            }
        }
    }

    override fun onLoadStarted() {
        placeholderEnabled = true
    }

    override fun openAddTask(project: Project?, list: TaskList?, stage: Stage?) {
        // Request code 1203 must match the check in onActivityResult.
        AddTaskActivity.launchForResult(this, project, list, stage, "", 1203)
    }

    /**
     * position is the stage's own position, passed through to archiveStage rather than the dialog
     * row.
     */
    override fun showStageMenu(context: Context, stage: Stage, position: Int) {
        val builder = MaterialDialog.Builder(context)
        val adapter = object : BaseAdapter() {

            // A system-generated stage gets 2 rows, which drops the archive row at index 2.
            override fun getCount(): Int = if (stage.isGeneratedBySystem) 2 else 3

            override fun getItem(position: Int): Any = position

            override fun getItemId(position: Int): Long = position.toLong()

            // Reuses convertView when given; on first inflate the holder is stored in the view's
            // tag, which is why bindView can cast the tag.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = convertView ?: LayoutInflater.from(context)
                    .inflate(R.layout.item_dialog_option_with_icon, parent, false).apply {
                        tag = DialogOptionsViewHolder(this)
                    }
                bindView(position, view.tag as DialogOptionsViewHolder)
                return view
            }

            private fun bindView(position: Int, holder: DialogOptionsViewHolder) {
                bindTitle(position, holder.getTitle())
                holder.getIcon().setImageDrawable(getIconDrawable(position))
            }

            private fun bindTitle(position: Int, view: TextView) {
                when (position) {
                    0 -> {
                        view.apply {
                            text = context.getString(R.string.add_task_to_stage)
                            setTextColor(ContextCompat.getColor(context, R.color.tb_color_primary_black))
                        }
                    }
                    1 -> {
                        view.apply {
                            text = context.getString(R.string.task_stage_rename_text)
                            setTextColor(ContextCompat.getColor(context, R.color.tb_color_primary_black))
                        }
                    }
                    2 -> {
                        view.apply {
                            text = context.getString(R.string.task_stage_archive_text)
                            setTextColor(ContextCompat.getColor(context, R.color.tb_color_red))
                        }
                    }
                }
            }

            // mutate() is called before tinting so that the tint does not spread to other users of
            // the same resource drawable.
            private fun getIconDrawable(position: Int): Drawable? {
                return when (position) {
                    0 -> context.getDrawable(R.drawable.ic_add_task_v2)?.mutate()?.apply { setTint(Color.BLACK) }
                    1 -> context.getDrawable(R.drawable.ic_edit_rename)?.mutate()?.apply { setTint(Color.BLACK) }
                    2 -> context.getDrawable(R.drawable.ic_lightbox)?.mutate()?.apply { setTint(ContextCompat.getColor(context, R.color.tb_color_red)) }
                    else -> null
                }
            }
        }
        builder.adapter(adapter) { dialog, view, option, sequence -> onStageOptionClick(stage, position, dialog, view, option, sequence) }
        builder.build().show()
    }

    override fun setFilterIcon(active: Boolean) {
        filterMenuItem?.apply {
            setIcon(
                (if (active) {
                    R.drawable.ic_filters_on_v2
                } else {
                    R.drawable.ic_filters_off_v2
                })
            )
        }
    }

    override fun getAppType() = BaseTasksFragment.AppType.TABLE

    /**
     * The second event argument is true while loading is not finished: done = false gives true,
     * done = true gives false.
     */
    override fun onTasksLoaded(tasks: List<Task>?, sceneFieldConfigs: List<ProjectSceneFieldConfig>?, done: Boolean) {
        LifecycleRxBus.post(IssueListUpdatedEvent(tasks, done != true, sourceTag()))
    }

    override fun getRecyclerView(): View = recyclerView!!

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs whatever the resultCode is; the task passed on is null if the "data_obj" extra is
        // missing or is not a Task.
        if (requestCode == 1203) {
            Analytics.newEvent().apply {
                putResource(R.string.a_eprop_page, R.string.a_page_todo_account)
                putResource(R.string.a_eprop_app, R.string.a_eprop_app_table)
                putResource(R.string.a_eprop_view, R.string.a_view_list_table)
                track(R.string.a_action_create_issue)
            }
            onTaskCreated(data?.getSerializableExtra("data_obj") as? Task, recyclerView!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(TaskTableViewModel::class.java)
        // Both this fragment and the view model receive TaskBoardView calls through one
        // dispatcher.
        presenter = TaskBoardPresenter(TaskBoardViewDispatcher(setOf<TaskBoardView>(this, this.viewModel)))
        viewModel.catalog.observe(this, Observer {
            updatePlaceholder(it)
        })
        // The presenter is attached before setUp, and it is detached in onDestroy.
        presenter.attach()
        // With no arguments setUp is never called; the keys match those written by create, and the
        // middle argument is always null here.
        arguments?.let {
            presenter.setUp(it.getSerializable("ARG_PROJECT") as? Project,
                null,
                it.getParcelable<Parcelable>("ARG_FEATURE") as? Feature)
        }
    }

    /**
     * A gray menu is used when GrayscaleAgent is enabled; filterMenuItem stays null if the chosen
     * menu lacks menu_filter.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(
            if (GrayscaleAgent.isEnabled()) {
                R.menu.menu_table_gray
            } else {
                R.menu.menu_table
            },
            menu)
        menu?.let { filterMenuItem = it.findItem(R.id.menu_filter) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through requireContext rather than the inflater passed in.
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_task_table, container, false)?.apply {
            recyclerView = findViewById(R.id.rcv)
            recyclerView!!.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The adapter gets the catalog LiveData, the presenter and the view model, so it
                // reads the same data the placeholder observer sees.
                adapter = TaskTableAdapter(viewModel.catalog, presenter, viewModel, requireActivity(), this@TaskTableFragment)
            }
            emptyTasksPlaceholder = findViewById(R.id.emptyTasksPlaceholder)
            createTaskFab = findViewById(R.id.createButton)
            createTaskFab.visibility = View.VISIBLE
            createTaskFab.setOnClickListener { onCreateButtonClick(it) }
            groupTextView = findViewById<TextView>(R.id.task_group_name).apply {
                setOnClickListener { onGroupNameClick(it) }
                // The header starts disabled, and resetFilter is what enables it.
                isEnabled = false
            }
            menuOverlay = findViewById<View>(R.id.menu_overlay).apply {
                this.setOnClickListener { onOverlayClick(it) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_task_sort -> {
                Analytics.newEvent().run {
                    putResource(R.string.a_eprop_page, R.string.a_page_project_table_view)
                    putResource(R.string.a_eprop_view, R.string.a_view_table_view)
                    putResource(R.string.a_eprop_app, R.string.a_app_project)
                    putResource(R.string.a_eprop_category, R.string.a_category_sort)
                    track(R.string.a_action_click)
                }
                // These sort keys are the choices offered by showSortDialog.
                showSortDialog(arrayOf("custom", "priority", "duedate", "created_desc"))
            }
        }
        // Always falls through to super, so the base class also sees every item, including the
        // sort item.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The filter icon shows as active whenever presenter.filterMethod is non-empty.
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        val filter = presenter.filterMethod
        setFilterIcon(filter.isNotEmpty())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        refreshWhenResumed()
    }

    override fun onStageTasksChanged(tasks: Pair<Stage, List<Task>>?) {
        // Once stage tasks change, the placeholder stays hidden on later catalog updates until
        // onLoadStarted sets this again.
        placeholderEnabled = false
    }

    override fun setGroupExpanded(expand: Boolean) {
        groupTextView?.apply {
            if (expand) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0)
            }
        }
    }

    /**
     * Selecting the list that is already shown stops after super. Otherwise the header is
     * disabled, the filter icon is cleared, and a reset event is posted before the presenter
     * switches lists.
     */
    override fun onTaskListSelected(taskList: TaskList) {
        super.onTaskListSelected(taskList)
        if (taskList._id == presenter.taskListId) {
            return
        }
        groupTextView!!.apply {
            isEnabled = false
        }
        activity?.invalidateOptionsMenu()
        setFilterIcon(false)
        LifecycleRxBus.post(ResetTaskFilterEvent())
        presenter.switchTaskList(taskList)
    }

    /**
     * Turns the group header back on after onTaskListSelected disabled it.
     */
    override fun resetFilter() {
        groupTextView?.apply {
            isEnabled = true
        }
        setFilterIcon(false)
    }

    /**
     * The update is dropped when the view has not been created, since recyclerView is set only in
     * onCreateView.
     */
    override fun onTaskUpdated(delta: TaskDelta?) {
        val event = UpdateTaskEvent(delta?._id, delta)
        if (recyclerView == null) {
            return
        }
        presenter.updateTask(event)
    }

    override fun getTaskGroupPickerContainerId(): Int = R.id.task_group_picker_container

    companion object {
        /**
         * The argument keys written here are the ones onCreate reads back into presenter.setUp.
         */
        @JvmStatic
        fun create(project: Project, feature: Feature) =
            TaskTableFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARG_PROJECT", project)
                    putParcelable("ARG_FEATURE", feature)
                }
            }
    }

    /**
     * Holds the title and icon views of one stage-menu row; it is kept in the row view's tag for
     * reuse.
     */
    inner class DialogOptionsViewHolder(itemView: View) {
        private val title: TextView
        private val icon: ImageView

        init {
            val root: ViewGroup = itemView.findViewById(R.id.root)
            title = itemView.findViewById(R.id.tvItemTitle)
            icon = itemView.findViewById(R.id.ivItemIcon)
        }

        fun getIcon(): ImageView = icon

        fun getTitle(): TextView = title
    }

}

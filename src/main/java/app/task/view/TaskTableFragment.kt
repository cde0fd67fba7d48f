/*
 * Shows a project's stages and tasks as a table in a RecyclerView and routes user actions on it to
 * a TaskBoardPresenter. In onCreate the fragment takes a StageTaskTablePresenter from the
 * activity, gives the presenter a CompositeTaskView over both itself and that view model, starts
 * it, then binds the project and feature read from the arguments. The view model's tableStore
 * feeds the adapter and the empty-state placeholder. Many callbacks can arrive before onCreateView
 * or onCreateOptionsMenu, so lateinit checks guard them. Stage options open in a dialog whose row
 * index picks the rename, add or delete action.
 */
package app.task.view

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
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.tree.CatalogNode
import app.common.Analytics
import app.rxbus.RxBus
import app.tree.Node2
import app.tree.StageNode
import app.tree.TaskNode
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Feature
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.model.TaskList
import com.lanvaza.model.response.TaskDelta
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.common.event.PendingEvent
import com.lanvaza.lanvaza.common.event.TaskBatchEvent
import com.lanvaza.lanvaza.executor.ExecutorProvider
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor
import com.lanvaza.lanvaza.snapper.event.UpdateTaskEvent
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.BaseTasksFragment
import com.lanvaza.lanvaza.task.TaskBoardPresenter
import com.lanvaza.todo.R
import org.javatuples.Pair

/**
 * Implements the adapter's InteractionListener, so stage taps and stage option requests from rows
 * come back here.
 */
class TaskTableFragment : BaseTaskFragment(), TaskBoardAdapter.InteractionListener {
    /**
     * Set by showNoTasks and cleared by appendStageTasks; the empty placeholder can only become
     * visible while it is true.
     */
    private var pendingReload: Boolean = false
    private lateinit var viewModel: StageTaskTablePresenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var filterMenuItem: MenuItem
    private lateinit var taskGroupTextView: TextView
    private lateinit var emptyTasksPlaceholder: View
    private lateinit var menuOverlay: View
    private lateinit var createTaskFab: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so any component asking the same activity for this class gets
        // the same instance and the same tableStore.
        viewModel = ViewModelProviders.of(requireActivity()).get(StageTaskTablePresenter::class.java)
        // The presenter's view callbacks are given a set holding both this fragment and the view
        // model.
        presenter = TaskBoardPresenter(CompositeTaskView(setOf(this, viewModel)))
        // Registered before any view exists; updateEmptyPlaceholder returns early until
        // onCreateView has assigned the placeholder.
        viewModel.tableStore.observe(this) { data ->
            updateEmptyPlaceholder(data)
        }
        // The presenter is started before bindProject; with no arguments the project is never
        // bound here.
        presenter.start()
        arguments?.let {
            // Safe casts mean a missing or wrongly typed argument reaches bindProject as null
            // rather than throwing.
            val project = it.getSerializable("ARG_PROJECT") as? Project
            val feature = it.getParcelable<Parcelable>("ARG_FEATURE") as? Feature
            presenter.bindProject(project, null, feature)
        }
    }

    override fun getContainerId(): Int = R.id.view_task_table_fragment_a45

    override fun getAppType(): BaseTasksFragment.AppType = BaseTasksFragment.AppType.TABLE

    override fun getAnchorView(): View? = recyclerView

    override fun showNoTasks() {
        pendingReload = true
    }

    override fun showTasksWithFields(data: MutableList<Task>?, fields: MutableList<ProjectSceneFieldConfig>?, update: Boolean) {
        // The second argument is the negation of update, so a full load (update false) posts true
        // and an incremental update posts false.
        RxBus.post(TaskBatchEvent(data, !update, getBoardId()))
    }

    private fun updateEmptyPlaceholder(data: List<CatalogNode<Node2>>?) {
        // Null data hides the placeholder; otherwise it is shown only when a reload is pending, no
        // TaskNode exists and no user-made stage exists.
        if (!::emptyTasksPlaceholder.isInitialized) return
        val placeholder = emptyTasksPlaceholder
        if (data == null) {
            placeholder.visibility = View.GONE
            return
        }

        val hasTasks = !data.none { it.value is TaskNode }
        // A node whose stage is null yields null, which is not equal to false, so it does not
        // count as a user stage.
        val hasUserStage = data.any { (it.value as? StageNode)?.stage?.isGeneratedBySystem == false }
        // Example: pendingReload true and a list holding one system-generated stage node and no
        // tasks gives VISIBLE; adding one non-system stage node gives GONE.
        placeholder.visibility = if (pendingReload && !hasTasks && !hasUserStage) View.VISIBLE else View.GONE
    }

    override fun appendStageTasks(tasks: Pair<Stage, List<Task>>?) {
        pendingReload = false
    }

    override fun updateTaskCompletion(completedCount: String?, shouldShowCompleted: Boolean) {
        taskGroupTextView.setText(completedCount)
        taskGroupTextView.visibility = if (shouldShowCompleted) View.VISIBLE else View.GONE
    }

    protected override fun showLoading(loading: Boolean) {
        animateMenuOverlay(loading)
        // INVISIBLE rather than GONE keeps the button's layout space while loading.
        createTaskFab.visibility = if (loading) View.INVISIBLE else View.VISIBLE
    }

    private fun onCreateTaskClick(view: View) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_47b)
                .putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                .putResource(R.string.a_eprop_type, R.string.text_task_table_fragment_50c)
                .track(R.string.a_event_add_content)
        presenter.createTaskInFirstStage()
    }

    override fun onStageSelected(project: Project?, taskList: TaskList?, stage: Stage?) {
        // Request code 1203 is matched in onActivityResult to log the add and show the task
        // snackbar.
        AddTaskActivity.startFromFragmentWithDefaults(this, project, taskList, stage, "", 1203)
    }

    override fun onStageAction(context: Context, stage: Stage, action: Int) {
        // The options list is the dialog's content; a tapped row closes the dialog and runs its action.
        val options = ListView(context).apply { adapter = DialogOptionsAdapter(context, this@TaskTableFragment, stage) }
        val dialog = MaterialDialog.Builder(context).customView(options, false).build()
        options.setOnItemClickListener { _, _, option, _ ->
            dialog.dismiss()
            // The tapped row index becomes the action, and the action value passed in by the
            // adapter is forwarded as the position for a stage deletion.
            handleStageAction(option, stage, action)
        }
        dialog.show()
    }

    private fun onTaskGroupClick(view: View) {
        toggleListFragment()
    }

    private fun onMenuOverlayClick(view: View) {
        onBackPressed()
    }

    private fun animateMenuOverlay(data: Boolean) {
        if (!::menuOverlay.isInitialized) return
        // Both directions fade over 300 ms; the overlay is made visible before a fade-in starts
        // and is set GONE only after a fade-out ends, so it stays on screen during the fade-out.
        if (data) {
            menuOverlay.animate().alpha(1.0f)
                    .setDuration(300L)
                    .withStartAction { showMenuOverlay() }
                    .start()
        } else {
            menuOverlay.animate().alpha(0.0f)
                    .setDuration(300L)
                    .withEndAction { hideMenuOverlay() }
                    .start()
        }
    }

    private fun showMenuOverlay() {
        menuOverlay.visibility = View.VISIBLE
    }

    private fun hideMenuOverlay() {
        if (!::menuOverlay.isInitialized) return
        menuOverlay.visibility = View.GONE
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The pop is not run during state restoration but handed to a lifecycle-aware executor
        // keyed to the RESUMED state.
        popChildBackStackWhenResumed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The grayscale variant of the sort menu is chosen when that feature is always allowed.
        inflater?.inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.menu.menu_sort_grayscale else R.menu.menu_sort, menu)
        menu?.let {
            // The only place filterMenuItem is assigned; setFilterApplied checks it because
            // presenter callbacks can arrive before the menu exists.
            filterMenuItem = it.findItem(R.id.menu_filter)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val methods: List<TaskFilterMethod> = presenter.filterMethods
        // The filter icon shows the selected state whenever the presenter holds at least one
        // filter method.
        setFilterApplied(!methods.isEmpty())
    }

    override fun setFilterApplied(applied: Boolean) {
        if (::filterMenuItem.isInitialized) {
            filterMenuItem.setIcon(if (applied) R.drawable.ic_filter_selected else R.drawable.ic_filter_default)
        }
    }

    override fun showTaskList(taskList: TaskList) {
        super.showTaskList(taskList)
        // Picking the list already shown stops after the base class handling, so no reload is
        // started.
        if (taskList._id == presenter.currentTaskListId) return
        // The title stays disabled until hideLoading re-enables it; the filter icon is reset and a
        // PendingEvent is posted before the presenter switches lists.
        taskGroupTextView.isEnabled = false
        activity?.invalidateOptionsMenu()
        setFilterApplied(false)
        RxBus.post(PendingEvent())
        presenter.selectTaskList(taskList)
    }

    override fun setEditable(editable: Boolean) {
        if (!::taskGroupTextView.isInitialized) return
        val view = taskGroupTextView
        // Only the trailing dropdown arrow changes, using a primary-coloured icon when editable
        // and a grey one otherwise.
        if (editable) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_dropdown_primary, 0)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_dropdown_black_grey1, 0)
        }
    }

    override fun hideLoading() {
        if (::taskGroupTextView.isInitialized) {
            taskGroupTextView.isEnabled = true
        }
        // After loading the filter icon is recomputed from the presenter, undoing the reset done
        // in showTaskList.
        setFilterApplied(!presenter.filterMethods.isEmpty())
    }

    override fun applyTaskDelta(taskDelta: TaskDelta?) {
        val event = UpdateTaskEvent(taskDelta?._id, taskDelta)
        // Deltas arriving before the view is created are dropped without reaching the presenter.
        if (!::recyclerView.isInitialized) return
        presenter.onTaskUpdated(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1203) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_459)
                    .putResource(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                    .putResource(R.string.a_eprop_type, R.string.text_task_table_fragment_50c)
                    .track(R.string.a_event_added_content)
            // The task is null when the result has no data or the extra is not a Task;
            // showTaskSnackbar receives it as is.
            val task = data?.getSerializableExtra("data_obj") as? Task
            showTaskSnackbar(task, recyclerView)
        }
    }

    private fun handleStageAction(action: Int, stage: Stage, position: Int) {
        // Row 0 renames, row 1 adds a stage, row 2 refreshes the table store and then asks to
        // delete; other values do nothing. Row 2 exists only for non-system stages.
        when (action) {
            0 -> showRenameStageDialog(stage)
            1 -> showAddStageDialog(stage)
            2 -> {
                viewModel.tableStore.refresh()
                requestDeleteStage(stage, position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates from a fresh inflater on the fragment's context rather than the one passed in.
        val layoutInflater = LayoutInflater.from(requireContext())
        val view = layoutInflater.inflate(R.layout.fragment_task_group, container, false)
        view?.let {
            recyclerView = it.findViewById(R.id.rcv)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            val catalogLiveData = viewModel.tableStore
            val activity = requireActivity()
            // The adapter reads the same tableStore the fragment observes and reports row
            // interactions to this fragment as its listener.
            val adapter = TaskBoardAdapter(catalogLiveData, presenter, viewModel, activity, this)
            recyclerView.adapter = adapter
            emptyTasksPlaceholder = it.findViewById(R.id.emptyTasksPlaceholder)
            createTaskFab = it.findViewById(R.id.createButton)
            createTaskFab.visibility = View.VISIBLE
            createTaskFab.setOnClickListener { view -> onCreateTaskClick(view) }
            taskGroupTextView = it.findViewById(R.id.task_group_name)
            taskGroupTextView.setOnClickListener { view -> onTaskGroupClick(view) }
            // Disabled until hideLoading, so tapping the title cannot toggle the list fragment
            // during the first load.
            taskGroupTextView.isEnabled = false
            menuOverlay = it.findViewById(R.id.menu_overlay)
            menuOverlay.setOnClickListener { view -> onMenuOverlayClick(view) }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Called by BaseTaskFragment.onDestroyView: drops the cached view lookups.
    override fun `_$_clearFindViewByIdCache`() {
        viewCache6.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the presenter created in onCreate, after the base class has run its own
        // onDestroy.
        presenter.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_sort) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_task_table_fragment_485)
                    .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                    .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putResource(R.string.a_eprop_category, R.string.a_category_sort)
                    .track(R.string.text_task_table_fragment_3e7)
            // Opens the sort dialog with these four sort keys; the item is not consumed here,
            // since the base result is returned.
            showTaskSortDialog(arrayOf("custom", "priority", "duedate", "created_desc"))
        }
        return super.onOptionsItemSelected(item)
    }

    private fun popChildBackStackWhenResumed() {
        ExecutorProvider
                .create(this, Lifecycle.State.RESUMED, LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
                .execute { popChildBackStack() }
    }

    private fun popChildBackStack() {
        // Pops at most one child entry; the overlay is faded out whether or not anything was
        // popped.
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            childFragmentManager.popBackStack()
        }
        animateMenuOverlay(false)
    }

    /**
     * Backs the stage options dialog: rows 0 to 2 are rename, add and delete, and system-generated
     * stages get a count of 2 so the delete row never appears for them.
     */
    class DialogOptionsAdapter(private val context: Context, private val fragment: TaskTableFragment, private val stage: Stage) : BaseAdapter() {
        override fun getCount(): Int {
            return if (stage.isGeneratedBySystem) 2 else 3
        }

        override fun getItem(position: Int): Any = position

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: DialogOptionsViewHolder
            // New rows inflate the item layout and store a holder in the tag; recycled rows reuse
            // that holder so views are looked up only once.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dialog_options_item_with_icon, parent, false)
                holder = DialogOptionsViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as DialogOptionsViewHolder
            }
            bindOption(position, holder)
            return view
        }

        private fun bindOption(position: Int, holder: DialogOptionsViewHolder) {
            bindOptionLabel(position, holder.titleView)
            val icon = createOptionIcon(position)
            holder.iconView.setImageDrawable(icon)
        }

        private fun createOptionIcon(position: Int): Drawable? {
            return when (position) {
                // Each drawable is mutated before tinting so the tint does not spread to other
                // users of the same resource.
                0 -> context.getDrawable(R.drawable.ic_dialog_rename)?.mutate()?.apply { setTint(Color.BLACK) }
                1 -> context.getDrawable(R.drawable.vd_add_plus_waiting)?.mutate()?.apply { setTint(Color.BLACK) }
                2 -> context.getDrawable(R.drawable.ic_dialog_delete)?.mutate()?.apply { setTint(ContextCompat.getColor(context, R.color.tb_color_red)) }
                else -> null
            }
        }

        /**
         * The delete row uses red text to match its red icon; the other rows use the primary black
         * colour.
         */
        private fun bindOptionLabel(position: Int, view: TextView) {
            val text: String
            when (position) {
                0 -> {
                    text = context.getString(R.string.title_dialog_option_rename)
                    view.setTextColor(ContextCompat.getColor(context, R.color.tb_color_primary_black))
                    view.text = text
                }
                1 -> {
                    text = context.getString(R.string.title_dialog_option_add)
                    view.setTextColor(ContextCompat.getColor(context, R.color.tb_color_primary_black))
                    view.text = text
                }
                2 -> {
                    text = context.getString(R.string.title_dialog_option_delete)
                    view.setTextColor(ContextCompat.getColor(context, R.color.tb_color_red))
                    view.text = text
                }
            }
        }
    }

    /**
     * Looks up the title, icon and root views once per inflated row for reuse by
     * DialogOptionsAdapter.getView.
     */
    class DialogOptionsViewHolder(container: View) {
        private val rootView: ViewGroup
        val titleView: TextView = container.findViewById(R.id.tvItemTitle)
        val iconView: ImageView = container.findViewById(R.id.ivItemIcon)

        init {
            rootView = container.findViewById(R.id.root)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(project: Project, feature: Feature): TaskTableFragment {
            val fragment = TaskTableFragment()
            val args = Bundle().apply {
                putSerializable("ARG_PROJECT", project)
                putParcelable("ARG_FEATURE", feature)
            }
            fragment.arguments = args
            return fragment
        }
    }
}

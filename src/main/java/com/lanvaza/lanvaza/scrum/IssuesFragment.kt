/*
 * Shows a project's bug issues as expandable task groups in a pull-to-refresh list, with a catalog
 * dialog for picking the group or a custom view. Setup runs in onActivityCreated: the project
 * argument builds IssuesViewModel, initView wires the list, and observeViewModel then subscribes
 * to it. The first non-null smart group creates the activity-scoped ScrumCatalogViewModel, whose
 * selection is fed back through IssuesViewModel.setSmartGroup and whose actions open custom-view
 * screens. Loaded groups reach IssuesAdapter through onGroupsLoaded, while the endless scroll
 * listener and group clicks ask for more pages. Results from the add-task and custom-view editor
 * screens come back under request codes 2031 and 2032.
 */
package com.lanvaza.lanvaza.scrum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.view.RxMenuItem
import com.pnikosis.materialishprogress.ProgressWheel
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.logic.TaskLogic
import com.lanvaza.lanvaza.CustomViewTrackHelper
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.CommonGroupChangedEvent
import com.lanvaza.lanvaza.common.event.IssueListUpdatedEvent
import com.lanvaza.lanvaza.executor.Executors
import com.lanvaza.lanvaza.project.ProjectIntegrations
import com.lanvaza.lanvaza.scrum.catalog.Category
import com.lanvaza.lanvaza.scrum.catalog.CatalogItem
import com.lanvaza.lanvaza.scrum.catalog.CustomViewCatalogItem
import com.lanvaza.lanvaza.scrum.catalog.CustomViewEditEntry
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.EditCustomViewActivity
import com.lanvaza.lanvaza.task.ExpandableTaskGroup
import com.lanvaza.lanvaza.task.SortMethodDialog
import com.lanvaza.lanvaza.task.TaskCustomViewActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.widget.EndlessScrollListener as EndlessRecyclerOnScrollListener
import app.util.ThemeUtils
import com.lanvaza.util.flatcatalog.FlatCatalogItem
import com.lanvaza.LifecycleBinder
import com.lanvaza.util.rxbus.LifecycleRxBus
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * Issues 主 fragment
 */

class IssuesFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, IssuesAdapter.IssuesAdapterListener, View.OnClickListener {

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var createButton: View? = null

    /**
     * Assigned in onActivityCreated only when a project argument is present; every later method
     * reads it.
     */
    private lateinit var issuesViewModel: IssuesViewModel
    /**
     * Created lazily by the first non-null smart group in observeViewModel, so callers check
     * isInitialized before using it.
     */
    private lateinit var scrumCatalogViewModel: ScrumCatalogViewModel

    /**
     * Set back to null when the catalog selection changes, so the next onGroupsLoaded builds a
     * fresh adapter and expands its first group.
     */
    private var adapter: IssuesAdapter? = null
    private var project: Project? = null
    private lateinit var endlessScrollListener: IssuesEndlessScrollListener

    /**
     * Executor bound to this fragment and Lifecycle.State.RESUMED; opening the catalog dialog goes
     * through it.
     */
    private val lifecycleExecutor = Executors.createExecutor(this, Lifecycle.State.RESUMED)

    // 当前显示的 catalog 弹窗
    private var catalogDialog: DialogFragment? = null
    // 仅首次打开弹窗时延迟 1 秒检查 catalog 数据，为空则重新选择当前项
    private var dismissScheduled = false
    // 当前菜单的排序点击订阅，菜单重建时释放
    private var sortMenuDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_issues, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the overlay and the group title open the catalog, but only after the catalog view
        // model exists.
        val openCatalog = View.OnClickListener {
            if (!::scrumCatalogViewModel.isInitialized) return@OnClickListener
            lifecycleExecutor.execute { showCatalogDialog() }
        }
        requireView().findViewById<View>(R.id.menu_overlay).setOnClickListener(openCatalog)
        requireView().findViewById<TextView>(R.id.tv_select_group).setOnClickListener(openCatalog)
    }

    /**
     * Returns the last dialog shown even after dismissing it, so the action observer can tie
     * follow-up work to that dialog; returns null if no dialog was ever shown.
     */
    private fun dismissCatalogDialog(): LifecycleOwner? {
        catalogDialog?.dismiss()
        return catalogDialog
    }

    /**
     * The two checks are independent: a custom-view item opens that view with the current sort
     * method, and the edit entry opens the editor.
     */
    private fun openCatalogItem(catalogItem: FlatCatalogItem<CatalogItem>?) {
        (catalogItem?.item as? CustomViewCatalogItem)?.taskCustomView?.let { customView ->
            CustomViewTrackHelper.trackCustomView(customView)
            TaskCustomViewActivity.start(this, customView, issuesViewModel.getSortMethod())
        }
        // The editor gets one TaskCustomView per catalog category, in catalog order; nothing
        // happens if the catalog list is not loaded yet.
        if (catalogItem?.item is CustomViewEditEntry) {
            val categories = scrumCatalogViewModel.getCatalogItems().value
            if (categories != null) {
                CustomViewTrackHelper.trackDefaultView()
                val customViewList = ArrayList<TaskCustomView>(categories.size)
                for (items in categories) {
                    customViewList.add(items.taskCustomView)
                }
                // Request code 2032 is handled in onActivityResult, which reloads the catalog.
                EditCustomViewActivity.start(this, customViewList, issuesViewModel.getSortMethod(), 2032)
            }
        }
    }

    private fun loadFirstPage() {
        requireView().findViewById<ProgressWheel>(R.id.progressWheel).visibility = View.VISIBLE
        // Loads page 1 for the selected category's common group, or for a null group when the
        // selection is not a Category.
        issuesViewModel.loadPage((scrumCatalogViewModel.getSelectedItem().getValue()?.item as? Category)?.commonGroup, 1)
    }

    private fun showCatalogDialog() {
        val dialog = ScrumCatalogFragment2.newInstance(ScrumCatalogViewModel.Type.BUG)
        // catalogDialog stays null if newInstance returns null.
        catalogDialog = dialog?.also { it.show(childFragmentManager, null) }

        if (!dismissScheduled) {
            dismissScheduled = true
            Completable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        val selectedItem = scrumCatalogViewModel.getSelectedItem().getValue() ?: return@subscribe
                        val catalogItems = scrumCatalogViewModel.getCatalogItems().getValue()
                        if (catalogItems == null || catalogItems.isEmpty()) {
                            scrumCatalogViewModel.selectCatalog(selectedItem)
                        }
                    }
        }
    }

    private fun observeViewModel() {
        // Null smart groups are skipped, so the catalog view model is built only from a real
        // value; every later emission just refreshes the catalog.
        issuesViewModel.getSmartGroups().observe(this) { smartGroup ->
            if (smartGroup == null) return@observe
            if (!::scrumCatalogViewModel.isInitialized) {
                // Activity scope with the key Type.BUG.name means any other requester in the same
                // activity using that key gets this same instance.
                scrumCatalogViewModel = ViewModelProviders.of(requireActivity(), ScrumCatalogViewModel.ScrumCatalogViewModelFactory(smartGroup))
                        .get(ScrumCatalogViewModel.Type.BUG.name, ScrumCatalogViewModel::class.java)
                        .also { viewModel ->
                            viewModel.getSelectedItem().observe(this) { selected ->
                                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
                                (selected?.item as? Category)?.commonGroup.let { group ->
                                    requireView().findViewById<TextView>(R.id.tv_select_group).text = ((selected?.item) as? Category)?.getTitle(context)
                                    // Dropping the adapter makes the next group load rebuild the
                                    // list instead of merging into the old one.
                                    adapter = null
                                    // The let runs even when the selection is not a Category, so a
                                    // null group is passed on in that case.
                                    issuesViewModel.setSmartGroup(group)
                                    dismissCatalogDialog()
                                }
                            }

                            // Each action closes the dialog; when a dialog existed, opening the
                            // item is deferred through an executor bound to that dialog and
                            // Lifecycle.State.DESTROYED.
                            viewModel.getActions().observe(this) { action ->
                                val dialog = dismissCatalogDialog()
                                if (dialog != null) {
                                    Executors.createExecutor(dialog, Lifecycle.State.DESTROYED).execute {
                                        openCatalogItem(action)
                                    }
                                } else {
                                    openCatalogItem(action)
                                }
                            }
                        }
            }
            // Runs on every smart-group emission, including the first, right after the view model
            // is created.
            scrumCatalogViewModel.refreshCatalog()
        }

        issuesViewModel.getTasks().observe(this) {
            onTasksLoaded(it)
        }

        issuesViewModel.getTaskGroups().observe(this) {
            onGroupsLoaded(it)
        }

        issuesViewModel.getLoadCompleteEvent().observe(this) {
            ToastUtils.show(getString(R.string.the_data_load_completely))
        }
        // Custom views created, edited or removed elsewhere are mirrored into the catalog through
        // the bus; these observers are tied to this fragment's lifecycle.
        LifecycleRxBus.observe(this, NewTaskCustomViewEvent::class.java).subscribe { event ->
            scrumCatalogViewModel.addCustomView(event.taskCustomView)
        }
        LifecycleRxBus.observe(this, UpdateTaskCustomViewEvent::class.java).subscribe { event ->
            scrumCatalogViewModel.updateCustomView(event.taskCustomView)
        }
        LifecycleRxBus.observe(this, RemoveTaskCustomViewEvent::class.java).subscribe { event ->
            scrumCatalogViewModel.removeCustomView(event.taskCustomViewId)
        }
        LifecycleRxBus.observe(this, CommonGroupChangedEvent::class.java).subscribe {
            onRefresh()
        }
    }
    /**
     * Ends both loading indicators and republishes the task list on the bus with the "task_issue"
     * tag.
     */
    private fun onTasksLoaded(tasks: List<Task>?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        requireView().findViewById<ProgressWheel>(R.id.progressWheel).visibility = View.GONE
        LifecycleRxBus.post(IssueListUpdatedEvent(tasks, false, "task_issue"))
    }

    private fun onGroupsLoaded(groups: List<ExpandableTaskGroup>?) {
        // Updates that arrive while the fragment is not visible are ignored.
        if (isVisible) {
            swipeRefreshLayout?.setRefreshing(false)
            requireView().findViewById<ProgressWheel>(R.id.progressWheel).visibility = View.GONE
            // First load: build the adapter and expand only the first group.
            if (adapter == null) {
                adapter = IssuesAdapter(activity, this@IssuesFragment, groups)
                recyclerView?.adapter = adapter
                expandGroup(adapter?.groups?.get(0))
            } else {
                // Expanded states are captured before updateTasks so they can be reapplied to the
                // new groups.
                val expandedStates = adapter?.expandedStates
                if (recyclerView?.adapter == null) {
                    recyclerView?.adapter = adapter
                }
                adapter?.updateTasks(groups)

                restoreExpandedGroups(expandedStates)
            }
            // Clicking a group whose groupType is 1, once the adapter reports it is fully loaded,
            // resets paging and reloads from page 1; returning true marks the click as handled.
            adapter?.setOnGroupClickListener { v ->
                val groupType = adapter?.getGroupAt(v)?.groupType
                if (adapter != null && adapter?.isFullyLoaded == true && groupType == 1) {
                    endlessScrollListener.reset()
                    loadFirstPage()
                }
                true
            }
        }
    }

    private fun expandGroup(group: ExpandableGroup<*>?) {
        // toggleGroup would collapse an expanded group, so it is called only when the group is
        // collapsed and not blocked.
        if (group != null && adapter?.isExpandBlocked(group) == false && adapter?.isGroupExpanded(group) == false) {
            adapter?.toggleGroup(group)
        }
    }

    // 刷新后重新展开之前展开的分组，以及新增的分组
    private fun restoreExpandedGroups(expandedStates: BooleanArray?) {
        val indices = adapter?.groups?.size ?: 0

        for (i in 0 until indices) {
            // Expands group i unless the old states cover i and say it was collapsed. For old
            // states [true, false] and three groups now: 0 expands, 1 stays closed, 2 is new and
            // expands.
            if (((expandedStates?.size ?: 0) > i && !expandedStates!![i]).not()) {
                expandGroup(adapter?.groups?.get(i))
            }
        }
    }

    private fun initView() {
        swipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh)
        recyclerView = requireView().findViewById(R.id.recycle_view)

        // The button's clicks go to onClick, which starts the add-task screen.
        createButton = requireView().findViewById<FloatingActionButton>(R.id.createButton).apply {
            setOnClickListener(this@IssuesFragment)
            visibility = View.VISIBLE
        }

        swipeRefreshLayout?.setOnRefreshListener(this)
        swipeRefreshLayout?.setColorSchemeColors(ThemeUtils.getAccentColor(context))

        // The same LinearLayoutManager drives both the list and the endless scroll listener, which
        // reads its positions to decide when to load more.
        LinearLayoutManager(context).apply {
            recyclerView?.layoutManager = this
            recyclerView?.itemAnimator = DefaultItemAnimator()
            endlessScrollListener = IssuesEndlessScrollListener(this, this@IssuesFragment)
            recyclerView?.addOnScrollListener(endlessScrollListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only successful results are handled; cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A task was added from onClick, so the list is reloaded.
                2031 -> {
                    onRefresh()
                }
                2032 -> {
                    // The catalog reloads only when the editor returns its list of custom views.
                    intent?.getParcelableArrayListExtra<TaskCustomView>("result_task_custom_views")?.let {
                        scrumCatalogViewModel.refreshCatalog()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Also reached from CommonGroupChangedEvent and from a successful add-task result.
     */
    override fun onRefresh() {
        issuesViewModel.refresh()
    }

    override fun onTaskClicked(task: Task) {
        TaskDetailActivity.start(activity, task.get_id())
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.createButton) {
            // Opens the add-task screen for this project with type "bug"; request code 2031
            // triggers a refresh on success.
            AddTaskActivity.start(this@IssuesFragment, project, null, null, "", null, "bug", 2031)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads back the Serializable stored by newInstance; without it, nothing below is set up.
        project = arguments?.get("extra_project") as Project?
        if (project != null) {
            issuesViewModel = ViewModelProviders.of(this, IssuesViewModelFactory(project!!)).get(IssuesViewModel::class.java)
            // The view model's lifecycle observer follows this fragment's lifecycle.
            lifecycle.addObserver(issuesViewModel.lifecycleObserver)
            // initView must come before observeViewModel, because group loads use recyclerView and
            // group clicks use endlessScrollListener, which initView sets.
            initView()
            observeViewModel()
        }
    }

    /**
     * Builds IssuesViewModel for one project; any other requested class throws
     * IllegalArgumentException.
     */
    class IssuesViewModelFactory(private val project: Project) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(IssuesViewModel::class.java)) {
                return IssuesViewModel(project, ProjectLogic(), TaskLogic()) as T
            }
            throw IllegalArgumentException(" unKnown ViewModel class ")
        }
    }

    /**
     * Pages are requested only when the adapter exists, is not fully loaded and no load is
     * running.
     */
    class IssuesEndlessScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: IssuesFragment) : EndlessRecyclerOnScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            if (fragment.adapter?.isFullyLoaded != false || fragment.issuesViewModel.isLoading) return
            // Uses the same group choice as loadFirstPage, so later pages match the selected
            // category.
            val group = (fragment.scrumCatalogViewModel.getSelectedItem().getValue()?.item as? Category)?.commonGroup
            fragment.issuesViewModel.loadPage(group, page)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(project: Project): IssuesFragment {
            val bundle = Bundle()
            // Stored under "extra_project", the key onActivityCreated reads.
            bundle.putSerializable("extra_project", project)
            return IssuesFragment().apply { arguments = bundle }
        }

    }

    // filter 菜单：按激活态切换图标
    private fun updateMenuIcon(item: MenuItem?, active: Boolean?) {
        // A null state is treated as inactive and shows the off icon.
        item?.setIcon(if (active == true) R.drawable.ic_filter_on else R.drawable.ic_filter_off)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The grayscale menu replaces the normal one when GrayscaleAgent is enabled; both are
        // expected to hold the filter and sort items.
        inflater.inflate(if (GrayscaleAgent.isEnabled()) R.menu.task_menu_grayscale else R.menu.menu_issues_add, menu)
        menu.apply {
            val filterActionItem: MenuItem? = findItem(R.id.action_filter)
            // The menu can be rebuilt, so old observers are removed first to keep one icon
            // observer on the current item.
            issuesViewModel.filterEnabled.removeObservers(this@IssuesFragment)
            issuesViewModel.filterEnabled.observe(this@IssuesFragment) { active ->
                updateMenuIcon(filterActionItem, active)
            }
            // The previous menu's click subscription is released before subscribing to the new
            // item.
            sortMenuDisposable?.dispose()
            // Clicks are paired with the latest value from the menu trigger; clicks before that
            // source has emitted are dropped, and DROP discards clicks arriving faster than they
            // are handled.
            sortMenuDisposable = RxMenuItem.clicks(findItem(R.id.action_sort_method))
                    .toFlowable(BackpressureStrategy.DROP)
                    .withLatestFrom(LifecycleBinder.toPublisher(issuesViewModel.getMenuTrigger(), this@IssuesFragment),
                            BiFunction<Any, String, String> { _, sortMethod -> sortMethod })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val integrations = ProjectIntegrations().apply {
                            project = this@IssuesFragment.project
                        }

                        // The dialog opens with the current sort method and hides the sort and
                        // group sections.
                        SortMethodDialog.SortMethodDialogBuilder(requireContext(), it, false).run {
                            setListener(object : SortMethodDialog.SortMethodListener {
                                override fun onSortMethodChanged(sortMethod: String) {
                                    // A chosen sort method goes straight to the view model.
                                    issuesViewModel.setSortMethod(sortMethod)
                                }

                                override fun onDismiss() {
                                }
                            })

                            // The start-date option is shown only when this project's integrations
                            // report a start-date app.
                            setShowStartDate(integrations.hasStartDateApp())
                            setShowSort(false)
                            setShowGroup(false)
                            build()
                        }.run {
                            show()
                        }
                    }
        }
    }


}

/*
 * Shows a project's bug tasks as an expandable, paged list with pull-to-refresh, a catalog dialog
 * for picking the task group, custom-view shortcuts and a sort menu. IssuesViewModel is built from
 * the "extra_project" argument and its LiveData drives the list. The first non-null SmartGroup
 * creates the activity-scoped ScrumCatalogViewModel, and from then on its selections reload tasks
 * for the chosen group. Catalog clicks open the custom-view screens after the dialog is dismissed.
 * Bus events keep the catalog's custom views in step, and activity results trigger refreshes.
 */
package com.lanvaza.lanvaza.scrum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.rxbus.RxBus
import app.catalog.CatalogItem
import app.catalog.CustomViewItem
import app.catalog.EditCustomViewEntry
import app.core.ProjectGroup
import app.core.TaskRepository
import com.jakewharton.rxbinding2.view.RxMenuItem
import app.catalog.tree.CatalogNode
import schedulers.SchedulerProvider
import app.image.TaskCustomViewTips
import app.util.ThemeUtils
import app.util.toFlowable

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.BlankEvent
import com.lanvaza.lanvaza.common.event.TaskBatchEvent
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor
import com.lanvaza.lanvaza.executor.ExecutorProvider
import com.lanvaza.lanvaza.project.ProjectFeatureChecker
import com.lanvaza.lanvaza.scrum.catalog.Category
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.ExpandableTaskGroup
import com.lanvaza.lanvaza.task.EditCustomViewActivity
import com.lanvaza.lanvaza.task.TaskCustomViewActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.task.SortDialog
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ScrumIssuesFragment : BaseCommonFragment(), SwipeRefreshLayout.OnRefreshListener, SprintTaskGroupAdapter.OnTaskSelectListener, View.OnClickListener {

    private lateinit var scrumCatalogViewModel: ScrumCatalogViewModel
    private lateinit var mIssuesViewModel: IssuesViewModel

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var mCreateButton: View
    private var adapter: SprintTaskGroupAdapter? = null
    private var project: Project? = null
    private lateinit var endlessScrollListener: EndlessScrollListener
    /**
     * Bound to this fragment with state RESUMED; onFilterClick runs showBugDialog through it.
     */
    private val executor: LifecycleAwareExecutor = ExecutorProvider.create(this, Lifecycle.State.RESUMED)
    /**
     * Last catalog dialog shown, kept so dismissDialog can close it after a selection or click.
     */
    private var dialogFragment: DialogFragment? = null
    /**
     * Set on the first showBugDialog call and never cleared, so the one-second catalog check is
     * scheduled once per fragment instance.
     */
    private var delayedLoadScheduled = false
    private var sortClicksDisposable: Disposable? = null
    private var hasFiltersData: LiveData<Boolean>? = null

    /**
     * Handles two kinds of catalog node. A CustomViewItem opens that custom view. An
     * EditCustomViewEntry opens the editor with every current custom view, using request code
     * 2032, which onActivityResult answers by reloading the catalog.
     */
    private fun showCatalogResult(result: CatalogNode<CatalogItem>?) {
        val catalogItem = result?.value as? CustomViewItem
        val customView = catalogItem?.customView
        if (customView != null) {
            TaskCustomViewTips.showCustomViewTips(customView)
            TaskCustomViewActivity.start(this, customView, mIssuesViewModel.getProject())
        }

        if (result?.value is EditCustomViewEntry) {
            scrumCatalogViewModel.getCustomViews().value?.run {
                TaskCustomViewTips.showAllTasksTips()
                val items = ArrayList(this.map { catalogItem -> catalogItem.customView })
                EditCustomViewActivity.start(this@ScrumIssuesFragment, items, mIssuesViewModel.getProject(), 2032)
            }
        }
    }

    private fun onGroupClick(flatPos: Int): Boolean {
        val groupType = adapter?.getGroupAtFlatPosition(flatPos)?.groupType
        // 1 is the group type of the "load more" group
        if (adapter?.shouldShowEmptyHint() == true && groupType != null && 1 == groupType) {
            endlessScrollListener.reset()
            reloadIssues()
        }
        // Keep on expanding group, always return true
        return true
    }

    /**
     * toggleGroup flips state, so this checks that the group is neither hidden nor already
     * expanded; otherwise the call would collapse an open group.
     */
    private fun expandGroup(group: ExpandableGroup<*>?) {
        if (group != null && (adapter?.isGroupHidden(group) != true) && adapter?.isGroupExpanded(group) != true) {
            adapter?.toggleGroup(group)
        }
    }

    /**
     * Returns the dialog as a LifecycleOwner, or null if none was ever shown; onCatalogUpdated
     * uses that to choose between deferred and immediate handling.
     */
    private fun dismissDialog(): LifecycleOwner? {
        dialogFragment?.dismiss()
        return dialogFragment
    }

    private fun observeViewModel() {
        mIssuesViewModel.getSmartGroup().observe(viewLifecycleOwner, Observer { onGroupChanged(it) })
        mIssuesViewModel.getTasks().observe(viewLifecycleOwner, Observer { onIssuesLoaded(it) })
        mIssuesViewModel.getGroupsExpandable().observe(viewLifecycleOwner, Observer { onIssueListChanged(it) })
        mIssuesViewModel.getNoMoreItems().observe(viewLifecycleOwner, Observer { showLoadedToast(it) })
        // Subscriptions go through observeOwner with this fragment. Their handlers use
        // scrumCatalogViewModel, which exists only after onGroupChanged has had a non-null group.
        RxBus.observeOwner(this, NewTaskCustomViewEvent::class.java).subscribe { event -> onNewTaskCustomView(event) }
        RxBus.observeOwner(this, UpdateTaskCustomViewEvent::class.java).subscribe { event -> onUpdateTaskCustomView(event) }
        RxBus.observeOwner(this, RemoveTaskCustomViewEvent::class.java).subscribe { event -> onRemoveTaskCustomView(event) }
        RxBus.observeOwner(this, BlankEvent::class.java).subscribe { onRefreshEvent(it) }
    }

    private fun onGroupChanged(smartGroup: SmartGroup?) {
        if (smartGroup != null) {
            // The guard registers the catalog observers once. load() still runs for every non-null
            // group.
            if (!this::scrumCatalogViewModel.isInitialized) {
                // Scoped to the activity and keyed by the BUG type name, so other fragments asking
                // for the same key in this activity get this same instance.
                scrumCatalogViewModel = ViewModelProviders.of(requireActivity(), ScrumCatalogViewModel.Factory(smartGroup))
                        .get(ScrumCatalogViewModel.Type.BUG.name, ScrumCatalogViewModel::class.java)
                scrumCatalogViewModel.getSelectedItem().observe(this, Observer { result -> onCatalogSelected(result) })
                scrumCatalogViewModel.getItemClick().observe(this, Observer { result -> onCatalogUpdated(result) })
            }
            scrumCatalogViewModel.load()
        }
    }

    private fun onCatalogUpdated(result: CatalogNode<CatalogItem>?) {
        // When a dialog exists, the result goes to an executor built on that dialog's lifecycle
        // with state DESTROYED rather than being shown at once; with no dialog it is shown
        // directly.
        dismissDialog()?.run {
            val executor = ExecutorProvider.create(this, Lifecycle.State.DESTROYED)
            executor.execute({ onCatalogDelayed(result) })
        } ?: run {
            showCatalogResult(result)
        }
    }

    private fun onCatalogDelayed(result: CatalogNode<CatalogItem>?) {
        showCatalogResult(result)
    }

    private fun onCatalogSelected(result: CatalogNode<CatalogItem>?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        val commonGroup = (result?.value as? Category)?.commonGroup
        requireView().findViewById<TextView>(R.id.tv_select_group).text = (result?.value as? Category)?.getGroupName(requireContext())
        // Clearing the adapter makes the next onIssueListChanged build a fresh one and expand its
        // first group, instead of carrying over old expanded states.
        adapter = null
        mIssuesViewModel.loadUnfinishedTasks(commonGroup)
        dismissDialog()
    }

    private fun onIssuesLoaded(issues: List<Task>?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        requireView().findViewById<View>(R.id.progressWheel).visibility = View.GONE
        // Passes the loaded tasks on over the bus, tagged "task_issue".
        RxBus.post(TaskBatchEvent(issues, false, "task_issue"))
    }

    private fun onIssueListChanged(result: List<ExpandableTaskGroup>?) {
        // Results that arrive while the fragment isn't visible are dropped without touching the
        // list.
        if (!isVisible) return
        swipeRefreshLayout?.isRefreshing = false
        requireView().findViewById<View>(R.id.progressWheel).visibility = View.GONE

        // First load builds the adapter and opens only the first group. Later loads keep the
        // adapter, save the expanded states, swap in the groups and then restore those states.
        if (null == adapter) {
            adapter = SprintTaskGroupAdapter(activity, this, result)
            recyclerView?.adapter = adapter
            adapter?.run {
                val group = this.groups?.get(0)
                expandGroup(group)
            }
        } else {
            val expandedStates = adapter?.expandedStates
            // Reattaches the adapter if the RecyclerView lost it.
            recyclerView?.run { if (this.adapter == null) this.adapter = this@ScrumIssuesFragment.adapter }
            adapter?.updateGroups(result)
            restoreExpandedGroups(expandedStates)
        }
        adapter?.setOnGroupClickListener { flatPos -> onGroupClick(flatPos) }
    }

    /**
     * A group is skipped only when the saved array has an entry for its index and that entry is
     * false; groups beyond the array's length, or all groups when it is null, are expanded.
     * Example: saved [true, false] with three groups expands 0 and 2 and leaves 1 as it is.
     */
    private fun restoreExpandedGroups(expandedArray: BooleanArray?) {
        val groups = adapter?.groups?.size ?: 0
        for (i in 0 until groups) {
            if ((expandedArray?.size ?: 0) > i && (expandedArray == null || !expandedArray[i])) continue
            val group = adapter?.groups?.get(i)
            expandGroup(group)
        }
    }

    private fun showLoadedToast(noMoreItems: Boolean?) {
        ToastUtils.showToast(getString(R.string.the_data_load_completely))
    }

    private fun onNewTaskCustomView(event: NewTaskCustomViewEvent) {
        scrumCatalogViewModel.addCustomView(event.taskCustomView)
    }

    private fun onUpdateTaskCustomView(event: UpdateTaskCustomViewEvent) {
        scrumCatalogViewModel.updateCustomView(event.taskCustomView)
    }

    private fun onRemoveTaskCustomView(event: RemoveTaskCustomViewEvent) {
        scrumCatalogViewModel.removeById(event.taskCustomViewId)
    }

    private fun onRefreshEvent(event: BlankEvent) {
        onRefresh()
    }

    /**
     * Must run after the view exists, since every lookup goes through requireView();
     * onActivityCreated calls it before observeViewModel so the list widgets are ready for the
     * first results.
     */
    private fun initView() {
        swipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh)
        recyclerView = requireView().findViewById(R.id.recycle_view)
        mCreateButton = requireView().findViewById<FloatingActionButton>(R.id.createButton).apply {
            setOnClickListener(this@ScrumIssuesFragment)
            visibility = View.VISIBLE
        }

        swipeRefreshLayout?.setOnRefreshListener(this)
        swipeRefreshLayout?.setColorSchemeColors(ThemeUtils.getAccentColor(context))

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.itemAnimator = DefaultItemAnimator()

        // Paging is driven by the scroll listener; see IssuesEndlessScrollListener for when it
        // actually loads.
        endlessScrollListener = IssuesEndlessScrollListener(layoutManager)
        recyclerView?.addOnScrollListener(endlessScrollListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        project = arguments?.get("extra_project") as Project?
        val factory = if (null != project) IssuesViewModelFactory(project!!) else null
        if (null != factory) {
            mIssuesViewModel = ViewModelProviders.of(this, factory).get(IssuesViewModel::class.java)
            // Lets the issues controller follow this fragment's lifecycle.
            lifecycle.addObserver(mIssuesViewModel.getIssuesController())
            initView()
            observeViewModel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 2031 is the request code onClick uses for AddTaskActivity, so a saved new task
                // triggers a full refresh.
                2031 -> onRefresh()
                2032 -> {
                    // The catalog is reloaded only when the result carries the custom-view list
                    // extra.
                    data?.getParcelableArrayListExtra<TaskCustomView>("result_task_custom_views")?.run {
                        scrumCatalogViewModel.load()
                    }
                }
            }
        }
    }

    override fun onClick(v: android.view.View?) {
        if (v?.id == R.id.createButton) {
            AddTaskActivity.startForResultFromFragment(this, project, null, null, "", null, "bug", 2031)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu resource depends on GrayscaleFeatures.isAlwaysAllowed().
        inflater.inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.menu.menu_scrum_issues_fragment_3c else R.menu.menu_scrum_issues_fragment, menu)

        val sortMenuItem = menu.findItem(R.id.view_scrum_issues_fragment_67f)
        // Each getHasFilters call gives a new LiveData, so the one observed last is kept to remove
        // its observer.
        hasFiltersData?.removeObservers(this)
        hasFiltersData = mIssuesViewModel.getHasFilters()
        hasFiltersData?.observe(this, Observer {
            sortMenuItem?.setIcon(if (it == true)
                R.drawable.ic_scrum_issues_fragment_302
            else
                R.drawable.ic_scrum_issues_fragment_301)
        })

        // The menu can be created again, so the previous click subscription is disposed before a
        // new one is made.
        sortClicksDisposable?.dispose()
        // Each sort click is paired with the latest sort order emitted so far; clicks before any
        // order is emitted, or while the downstream is busy (DROP), are discarded.
        sortClicksDisposable = RxMenuItem.clicks(menu.findItem(R.id.menu_sort_order))
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(mIssuesViewModel.getSortOrder().toFlowable(this), BiFunction { _: Any, sortMethod: String -> sortMethod })
                .observeOn(SchedulerProvider.main())
                .subscribe { showSortDialog(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_issues, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        mIssuesViewModel.refresh()
    }

    private fun reloadIssues() {
        requireView().findViewById<View>(R.id.progressWheel).visibility = View.VISIBLE
        // Loads page 1 for the group of the selected catalog Category, or a null group when the
        // selection isn't a Category.
        mIssuesViewModel.loadNextPage(((scrumCatalogViewModel.getSelectedItem().value?.value as? Category)?.commonGroup), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The overlay and the group label share one listener; both open the catalog dialog.
        val onClickListener = View.OnClickListener { onFilterClick(it) }
        requireView().findViewById<View>(R.id.menu_overlay).setOnClickListener(onClickListener)
        requireView().findViewById<TextView>(R.id.tv_select_group).setOnClickListener(onClickListener)
    }

    private fun onFilterClick(view: android.view.View) {
        // The dialog needs the catalog view model, so clicks before the first non-null SmartGroup
        // do nothing.
        if (this::scrumCatalogViewModel.isInitialized) {
            executor.execute { showBugDialog() }
        }
    }

    private fun showBugDialog() {
        dialogFragment = ScrumCatalogFragment.newInstance(ScrumCatalogViewModel.Type.BUG).apply { show(childFragmentManager, null) }

        if (!delayedLoadScheduled) {
            delayedLoadScheduled = true
            // One second after the first dialog opens, refreshCatalogIfEmpty runs on the main
            // scheduler.
            Completable.timer(1, TimeUnit.SECONDS)
                    .observeOn(SchedulerProvider.main())
                    .subscribe { refreshCatalogIfEmpty() }
        }
    }

    private fun refreshCatalogIfEmpty() {
        val customViews = scrumCatalogViewModel.getCustomViews().value
        // Removes the selected node from the catalog only when something is selected and the
        // custom-view list is null or empty.
        if (scrumCatalogViewModel.getSelectedItem().value != null && (customViews == null || customViews.isEmpty())) {
            scrumCatalogViewModel.removeItem(scrumCatalogViewModel.getSelectedItem().value!!)
        }
    }

    override fun onTaskSelect(task: Task) {
        TaskDetailActivity.start(activity, task._id)
    }

    private fun showSortDialog(sortModel: String) {
        // Start-date sorting is offered only when the checker enables it for this project.
        val featureChecker = ProjectFeatureChecker().apply {
            project = this@ScrumIssuesFragment.project
        }
        val context = requireContext()
        SortDialog.SortDialogBuilder(context, sortModel)
                .setOnSortListener(object : SortDialog.SortDialogListener {
                    override fun onSortSelected(sortOrder: String) {
                        // The chosen order goes to the view model, which then emits a new sort
                        // order for later clicks to pick up.
                        mIssuesViewModel.setSortOrder(sortOrder)
                    }

                    override fun onCancel() {
                    }
                })
                .setStartDateVisible(featureChecker.isStartDateEnabled)
                .setDefaultVisible(false)
                .setCancelVisible(false)
                .build()
                .show()
    }

    /**
     * Loads the next page for the currently selected Category group.
     */
    private inner class IssuesEndlessScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // `!= false` also returns when there is no adapter yet. Loading goes on only when an
            // adapter exists, shows no empty hint, and the view model hasn't reached the end.
            if (adapter?.shouldShowEmptyHint() != false) return
            if (mIssuesViewModel.isEndReached()) return
            mIssuesViewModel.loadNextPage(((scrumCatalogViewModel.getSelectedItem().value?.value as? Category)?.commonGroup), page)
        }
    }

    private class IssuesViewModelFactory(private val project: Project) : ViewModelProvider.Factory {
        /**
         * Only IssuesViewModel can be built; the cast to T is unchecked, and any other requested
         * class throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                modelClass.isAssignableFrom(IssuesViewModel::class.java) -> IssuesViewModel(project, ProjectGroup(), TaskRepository()) as T
                else -> throw IllegalArgumentException(" unKnown ViewModel class ")
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(project: Project): ScrumIssuesFragment {
            // Stored as Serializable under "extra_project", the key onActivityCreated reads back;
            // without it the fragment creates no view models.
            val bundle = Bundle().apply { putSerializable("extra_project", project) }
            return ScrumIssuesFragment().apply {
                arguments = bundle
            }
        }
    }
}

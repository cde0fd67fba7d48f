/*
 * Shows a project's stories as expandable task groups filtered by a chosen catalog category, with
 * pull-to-refresh, paging of finished stories, sorting and custom views. onActivityCreated reads
 * the project argument and builds StoriesViewModel, then initView wires the widgets and
 * observeViewModel subscribes to it. The first non-null smartGroup creates the activity-scoped
 * ScrumCatalogViewModel, whose selected item drives getUnFinishedTasks. Each taskGroups emission
 * builds or refreshes a TaskGroupAdapter while keeping which groups are expanded.
 * scrumCatalogViewModel is lateinit and set only after smartGroup emits, so code that reaches it
 * earlier must check isInitialized first.
 */
package com.lanvaza.lanvaza.scrum

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jakewharton.rxbinding2.view.RxMenuItem

import app.catalog.CatalogItem
import app.catalog.CustomViewItem
import app.catalog.EditCustomViewEntry

import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.CommonGroup
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.TaskCustomView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.lanvaza.common.event.BlankEvent
import com.lanvaza.lanvaza.common.event.TaskBatchEvent
import com.lanvaza.lanvaza.executor.ExecutorProvider
import com.lanvaza.lanvaza.project.ProjectFeatureChecker
import com.lanvaza.lanvaza.scrum.catalog.Category
import com.lanvaza.lanvaza.snapper.event.NewTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.RemoveTaskCustomViewEvent
import com.lanvaza.lanvaza.snapper.event.UpdateTaskCustomViewEvent
import com.lanvaza.lanvaza.task.AddTaskActivity
import com.lanvaza.lanvaza.task.EditCustomViewActivity
import com.lanvaza.lanvaza.task.SortDialog
import com.lanvaza.lanvaza.task.TaskCustomViewActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.task.TaskPermissionRepository
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_stories.*

import app.core.ProjectGroup
import app.core.TaskRepository

import app.rxbus.RxBus

import schedulers.SchedulerProvider

import app.image.TaskCustomViewTips

import app.catalog.tree.CatalogNode

import app.util.ThemeUtils
import app.util.toFlowable

class StoriesFragment : BaseCommonFragment(), SwipeRefreshLayout.OnRefreshListener, TaskGroupAdapter.OnTaskClickListener, View.OnClickListener {

    /**
     * Null when the "data_obj" argument is missing; in that case onActivityCreated sets up no view
     * model, views or observers.
     */
    private var project: Project? = null
    private lateinit var mStoriesViewModel: StoriesViewModel
    private lateinit var scrumCatalogViewModel: ScrumCatalogViewModel

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var mCreateButton: View

    private lateinit var endlessScrollListener: EndlessScrollListener
    private var adapter: TaskGroupAdapter? = null

    private val executor = ExecutorProvider.create(this, Lifecycle.State.RESUMED)

    /**
     * Last catalog dialog shown by showCreateDialog; dismissDialog dismisses it and returns it,
     * and the reference is kept afterwards.
     */
    private var dialogFragment: DialogFragment? = null
    /**
     * Guards the one-second empty-catalog check so it is scheduled only on the first
     * showCreateDialog call for this fragment instance.
     */
    private var delayScheduled = false
    private var sortClicksDisposable: Disposable? = null
    private var hasTasksData: LiveData<Boolean?>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The key must match the one written by createInstance; the nullable cast turns a missing
        // argument into null instead of throwing.
        project = arguments?.get("data_obj") as Project?
        project?.let { project ->
            mStoriesViewModel = ViewModelProviders.of(this, StoriesViewModelFactory(project))[StoriesViewModel::class.java].also {
                lifecycle.addObserver(it.lifecycleObserver)
            }
            // initView must run before observeViewModel, because the observers touch
            // swipeRefreshLayout, recyclerView and endlessScrollListener.
            initView()
            observeViewModel()
        }
    }

    private fun initView() {
        swipeRefreshLayout = swipe_refresh
        recyclerView = recycle_view
        mCreateButton = createButton as View
        mCreateButton.setOnClickListener(this)
        mCreateButton.visibility = View.VISIBLE

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(context))

        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The listener keeps a reference to this fragment so onLoadMore can read its adapter and
        // both view models.
        endlessScrollListener = StoriesEndlessScrollListener(linearLayoutManager, this)
        recyclerView.addOnScrollListener(endlessScrollListener)
    }

    private fun observeViewModel() {
        mStoriesViewModel.smartGroup.observe(this) { commonGroup ->
            if (commonGroup != null) {
                // Built only on the first non-null group and scoped to the activity under the
                // STORY key. The provider returns the existing instance for that key, so the
                // Factory's commonGroup is used only when the instance is first created; later
                // emissions just call load().
                if (!::scrumCatalogViewModel.isInitialized) {
                    scrumCatalogViewModel = ViewModelProviders.of(requireActivity(), ScrumCatalogViewModel.Factory(commonGroup)).get(ScrumCatalogViewModel.Type.STORY.name, ScrumCatalogViewModel::class.java)
                    scrumCatalogViewModel.getSelectedItem().observe(this) { categoryNode -> onCategorySelected(categoryNode) }
                    scrumCatalogViewModel.getItemClick().observe(this) { categoryNode -> onCatalogChanged(categoryNode) }
                }
                scrumCatalogViewModel.load()
            }
        }

        // Besides hiding the refresh indicators, every task list is broadcast on RxBus tagged
        // "task_story" for other listeners.
        mStoriesViewModel.tasks.observe(this) { tasks ->
            swipeRefreshLayout.isRefreshing = false
            progressWheel.visibility = View.GONE
            RxBus.post(TaskBatchEvent(tasks, false, "task_story"))
        }

        mStoriesViewModel.taskGroups.observe(this) { taskGroups ->
            if (isVisible) {
                swipeRefreshLayout.isRefreshing = false
                progressWheel.visibility = View.GONE
                adapter?.also { adapter ->
                    val state = adapter.expandedStates
                    if (recyclerView.adapter == null) {
                        recyclerView.adapter = adapter
                    }
                    this.adapter?.updateData(taskGroups)
                    restoreExpandedGroups(state)
                } ?: TaskGroupAdapter(context, this@StoriesFragment, taskGroups).also { adapter ->
                    this.adapter = adapter
                    recyclerView.adapter = adapter
                    // 默认展开除最后一个以外的全部分组
                    (0 until (adapter.groups.size - 1)).forEach {
                        adapter.groups[it].let { group -> expandGroup(group) }
                    }
                }
                // Set again on every emission. It acts only while the empty hint is shown and the
                // clicked group has type 1; the scroll listener is reset so later paging starts
                // over, matching reloadStories asking for page 1.
                adapter?.setOnGroupClickListener { flatPos ->
                    if (adapter?.shouldShowEmptyHint() == true) {
                        // 空提示状态下点击类型为 1 的分组时重新加载
                        if (adapter?.getGroupAtFlatPosition(flatPos)?.groupType == 1) {
                            endlessScrollListener.reset()
                            reloadStories()
                        }
                    }
                    true
                }
            }
        }

        // A toast appears each time the view model signals that no more pages remain.
        mStoriesViewModel.loadMoreSignal.observe(this) {
            ToastUtils.showToast(getString(R.string.the_data_load_completely))
        }

        // Custom view add, update and remove events are mirrored into the catalog view model so
        // its list stays in step with other screens.
        RxBus.observeOwner(this, NewTaskCustomViewEvent::class.java).subscribe { event ->
            scrumCatalogViewModel.addCustomView(event.taskCustomView)
        }

        RxBus.observeOwner(this, UpdateTaskCustomViewEvent::class.java).subscribe { event ->
            scrumCatalogViewModel.updateCustomView(event.taskCustomView)
        }

        RxBus.observeOwner(this, RemoveTaskCustomViewEvent::class.java).subscribe { event ->
            scrumCatalogViewModel.removeById(event.taskCustomViewId)
        }

        // A BlankEvent only triggers the same refresh as a pull-to-refresh.
        RxBus.observeOwner(this, BlankEvent::class.java).subscribe {
            onRefresh()
        }
    }

    /**
     * When a catalog dialog exists, it is dismissed first and handling goes to an executor bound
     * to that dialog at DESTROYED; otherwise the result is handled at once.
     */
    private fun onCatalogChanged(catalogResult: CatalogNode<CatalogItem>?) {
        val dialog = dismissDialog()
        if (dialog != null) {
            ExecutorProvider.create(dialog, Lifecycle.State.DESTROYED).execute {
                handleCatalogResult(catalogResult)
            }
        } else {
            handleCatalogResult(catalogResult)
        }
    }

    private fun handleCatalogResult(catalogResult: CatalogNode<CatalogItem>?) {
        // A node may carry a custom view to open, or an edit entry that opens the editor for all
        // custom views; other values do nothing.
        val customView = catalogResult?.value as? CustomViewItem
        customView?.customView?.let { customView ->
            TaskCustomViewTips.showCustomViewTips(customView)
            TaskCustomViewActivity.start(this, customView, mStoriesViewModel.project)
        }

        val entry = catalogResult?.value as? EditCustomViewEntry
        entry?.let {
            // If the catalog has no custom view list yet, the editor is not opened.
            scrumCatalogViewModel.getCustomViews().value?.also { customViewItemList ->
                TaskCustomViewTips.showAllTasksTips()
                val customViewList = ArrayList<TaskCustomView>(customViewItemList.size).apply {
                    customViewItemList.mapTo(this) {
                        it.customView
                    }
                }
                // The editor's result comes back in onActivityResult under
                // REQ_CODE_EDIT_TASK_CUSTOM_VIEW.
                EditCustomViewActivity.start(this, customViewList, mStoriesViewModel.project, REQ_CODE_EDIT_TASK_CUSTOM_VIEW)
            }
        }
    }

    // 恢复之前的展开状态，没有记录的分组默认展开
    private fun restoreExpandedGroups(state: BooleanArray?) {
        adapter?.groups?.forEachIndexed { index, group ->
            if (null == state || state.size <= index || state[index]) {
                expandGroup(group)
            }
        }
    }

    private fun expandGroup(group: ExpandableGroup<*>?) {
        if (group == null) return
        // Skipping groups that are already expanded stops toggleGroup from collapsing them when
        // this is called twice.
        if (adapter?.isGroupExpanded(group) == true) return
        adapter?.toggleGroup(group)
    }

    private fun dismissDialog(): LifecycleOwner? {
        dialogFragment?.dismiss()
        return dialogFragment
    }

    private fun onCategorySelected(categoryNode: CatalogNode<CatalogItem>?) {
        swipeRefreshLayout.isRefreshing = true
        // A node whose value is not a Category gives a null commonGroup, which is passed on to the
        // view model unchanged.
        val commonGroup: CommonGroup? = (categoryNode?.value as? Category)?.commonGroup
        val groupName = (categoryNode?.value as? Category)?.getGroupName(requireContext())
        tv_select_group.text = groupName
        // Dropping the adapter makes the next taskGroups emission build a fresh one with default
        // expansion instead of carrying over the old category's state.
        adapter = null
        mStoriesViewModel.getUnFinishedTasks(commonGroup)
        dismissDialog()
    }

    private fun reloadStories() {
        progressWheel.visibility = View.VISIBLE
        val groupNode = scrumCatalogViewModel.getSelectedItem().value
        val commonGroup: CommonGroup? = (groupNode?.value as? Category)?.commonGroup
        // Asks for the first page of finished stories for the currently selected category.
        mStoriesViewModel.getFinishedStoriesPaging(commonGroup, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. The catalog reloads only when the editor
        // returned a custom view list; adding a task refreshes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_CODE_EDIT_TASK_CUSTOM_VIEW -> {
                    if (data?.getParcelableArrayListExtra<Parcelable>("result_task_custom_views") != null) {
                        scrumCatalogViewModel.load()
                    }
                }

                REQ_CODE_ADD_TASK -> {
                    onRefresh()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val onOverlayClick = View.OnClickListener {
            // Clicks on the overlay or the group label do nothing until the catalog view model
            // exists.
            if (::scrumCatalogViewModel.isInitialized) {
                // scrumCatalogViewModel 在 smartGroup 返回后才初始化，可能晚于 onViewCreated
                executor.execute {
                    showCreateDialog()
                }
            }
        }
        menu_overlay.setOnClickListener(onOverlayClick)
        tv_select_group.setOnClickListener(onOverlayClick)
    }

    private fun showCreateDialog() {
        dialogFragment = ScrumCatalogFragment.newInstance(ScrumCatalogViewModel.Type.STORY).also {
            // scrum catalog 是异步表达的业务概念
            // 1 秒后如果检查出数据为空，则从菜单中删除之
            it?.show(childFragmentManager, null)
        }
        // The check reads the selected node and custom views one second after the first dialog; if
        // that node exists and the custom views are null or empty, it is deleted from the catalog.
        if (!delayScheduled) {
            delayScheduled = true
            Completable.timer(1, TimeUnit.SECONDS).observeOn(SchedulerProvider.mainThread()).subscribe {
                if (::scrumCatalogViewModel.isInitialized) {
                    val categoryNode = scrumCatalogViewModel.getSelectedItem().value
                    if (categoryNode != null) {
                        val customViews = scrumCatalogViewModel.getCustomViews().value
                        if (customViews == null || customViews.isEmpty()) {
                            scrumCatalogViewModel.deleteItem(categoryNode)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_stories, container, false)// 不attach
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // GrayscaleFeatures.isAlwaysAllowed picks the scrum menu over the plain task list menu.
        inflater.inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.menu.menu_task_list_scrum else R.menu.menu_task_list, menu)
        val syncItem = menu.findItem(R.id.action_sync)
        // Each read of hasTasks gives a new LiveData, so the one observed last is kept to remove
        // its observer.
        hasTasksData?.removeObservers(this)
        hasTasksData = mStoriesViewModel.hasTasks
        hasTasksData?.observe(this) { hasTasks -> syncItem.updateMenuIcon(hasTasks) }
        // The menu can be created more than once, so the old click subscription is disposed first.
        // Clicks are dropped under backpressure and paired with the latest sort method; clicks
        // before any sort method has been emitted produce nothing.
        sortClicksDisposable?.dispose()
        sortClicksDisposable = RxMenuItem.clicks(menu.findItem(R.id.action_sort)).toFlowable(BackpressureStrategy.DROP).withLatestFrom(mStoriesViewModel.sortMethod.toFlowable(this), { _, sortMethod -> sortMethod }
        ).observeOn(SchedulerProvider.mainThread()).subscribe { sortMethod -> showSortDialog(sortMethod) }
    }

    private fun MenuItem?.updateMenuIcon(hasTasks: Boolean?) {
        // Both null and false show the normal icon; only true shows the checked one.
        this?.setIcon(if (true == hasTasks) R.drawable.ic_sync_checked else R.drawable.ic_sync_normal)
    }

    private fun showSortDialog(sortMethod: String) {
        // The project's feature checker decides whether the start-date sort option is shown.
        val projectFeatureChecker = ProjectFeatureChecker().apply {
            setProject(this@StoriesFragment.project)
        }
        SortDialog.SortDialogBuilder(requireContext(), sortMethod)
                .setOnSortListener(object : SortDialog.SortDialogListener {
                    override fun onSortSelected(sortMethod: String) {
                        // The chosen method goes to the view model; the default and cancel options
                        // are hidden.
                        mStoriesViewModel.setSortMethod(sortMethod)
                    }

                    override fun onCancel() {}
                })
                .setStartDateVisible(projectFeatureChecker.isStartDateEnabled)
                .setDefaultVisible(false)
                .setCancelVisible(false)
                .build().show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        mStoriesViewModel.refresh()
    }

    override fun onTaskClick(task: Task) {
        // Opens the detail screen using only the task's id.
        TaskDetailActivity.launch(context, task.get_id())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.createButton -> {
                // Creates a task of type "story"; a RESULT_OK under REQ_CODE_ADD_TASK refreshes
                // the list.
                AddTaskActivity.startForResultFromFragment(this, project, null, null, "", null, "story", REQ_CODE_ADD_TASK)
            }
        }
    }

    class StoriesViewModelFactory(private val project: Project) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes such as ViewModel itself, and each gets a
            // StoriesViewModel; any other class throws.
            return if (modelClass.isAssignableFrom(StoriesViewModel::class.java)) {
                StoriesViewModel(project,
                        AccountManager2.getInstance().userId,
                        ProjectGroup(),
                        TaskRepository(),
                        TaskPermissionRepository()) as T
            } else {
                throw IllegalArgumentException(" unKnown ViewModel class " )
            }
        }
    }

    class StoriesEndlessScrollListener(manager: LinearLayoutManager, private val fragment: StoriesFragment) : EndlessScrollListener(manager) {

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            val adapter = fragment.adapter
            // Pages load only when an adapter exists, the empty hint is not shown, and the view
            // model does not report the last page.
            if (adapter != null && !adapter.shouldShowEmptyHint() && !fragment.mStoriesViewModel.isLastPage) {
                val groupNode = fragment.scrumCatalogViewModel.getSelectedItem().value
                val commonGroup: CommonGroup? = (groupNode?.value as? Category)?.commonGroup
                fragment.mStoriesViewModel.getFinishedStoriesPaging(commonGroup, page)
            }
        }
   }

    companion object {
        /**
         * The two request codes differ so onActivityResult can route each result.
         */
        private const val REQ_CODE_ADD_TASK = 20312
        private const val REQ_CODE_EDIT_TASK_CUSTOM_VIEW = 20313

        @JvmStatic
        fun createInstance(project: Project): StoriesFragment {
            val args = Bundle()
            // The project is stored as a Serializable under the key onActivityCreated reads back.
            args.putSerializable("data_obj", project)
            val fragment = StoriesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

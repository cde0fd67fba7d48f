/*
 * Shows the projects under one tag of one organization in a swipe-to-refresh list, backed by a
 * ProjectsWithCategoryViewModel2 that a private factory builds from the two intent extras.
 * onCreate reads the extras and builds the view model, then wires the toolbar, list, adapter and
 * scroll paging, and subscribes to RxBus events that push project changes into the view model.
 * Display items flow from the view model's LiveData into the adapter and hide the spinner. The
 * context and options menus pick their actions by tag id and ProjectPermission and call view-model
 * methods, most of them only after a confirmation dialog.
 */
package com.lanvaza.lanvaza.home.project

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ActivityNavigator
import app.common.Analytics
import app.common.DialogUtils
import app.util.ThemeUtils
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.permission.ProjectPermission
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.ProjectEvent
import com.lanvaza.lanvaza.common.event.ProjectRefreshEvent
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.snapper.event.ChangeProjectEvent
import com.lanvaza.lanvaza.snapper.event.RemoveOrQuitProjectEvent
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.utils.ToastUtils
import events.ProjectsReloadEvent
import app.core.ProjectGroup
import schedulers.SchedulerProvider
import com.lanvaza.lanvaza.project.template.RecommendedProjectTemplatesDialogFragment
import app.rxbus.RxBus

/**
 * Activity for displaying categorized project lists.
 * Uses ProjectsWithCategoryViewModel2 for data management and state handling.
 */
class ProjectsCategoryListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in setupViews; both context-menu callbacks read rows from it by adapter position.
     */
    private lateinit var adapter: ProjectListAdapter
    /**
     * Set only when both intent extras are present, because onCreate returns early otherwise;
     * onCreateOptionsMenu checks isInitialized for that reason.
     */
    private lateinit var viewModel: ProjectsWithCategoryViewModel2
    /**
     * Read once from the intent and never reassigned, even when a ProjectRefreshEvent changes the
     * view model's tag. Its _id chooses the title and which context-menu items are shown.
     */
    private var projectTag: ProjectTag? = null
    private var organization: Organization? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_group_list)

        // The safe cast turns a missing extra or one of another type into null instead of
        // throwing.
        projectTag = intent?.getSerializableExtra("project_tag_extra") as? ProjectTag
        organization = intent?.getSerializableExtra("org_tag_extra") as? Organization

        // If either extra is absent, the inflated layout stays unwired: no toolbar title, adapter,
        // listeners or subscriptions.
        val tag = projectTag ?: return
        val org = organization ?: return

        // Set up ViewModel with constructor injection
        val factory = ProjectViewModelFactory(tag, org)
        // The factory is used only when no ProjectsWithCategoryViewModel2 exists yet for this activity. After a
        // configuration change the stored instance is returned, keeping the tag and organization
        // it was first built with.
        viewModel = ViewModelProviders.of(this, factory).get(ProjectsWithCategoryViewModel2::class.java)

        // setupViews must run after the view model exists because it observes getDisplayItems; the
        // event handlers set up next also call into the view model.
        setupViews(tag)
        subscribeEvents()
    }

    private fun setupViews(tag: ProjectTag) {
        // Show loading
        postRefreshing(true)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let { actionBar: androidx.appcompat.app.ActionBar ->
            actionBar.title = getTagTitle(tag)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // This activity is the refresh listener, so a swipe runs onRefresh, which asks the view
        // model to reload.
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).apply {
            setOnRefreshListener(this@ProjectsCategoryListActivity)
            setColorSchemeColors(ThemeUtils.getAccentColor(this@ProjectsCategoryListActivity))
        }
        // The same manager is handed to ProjectLoadMoreListener, so paging reads scroll positions
        // from the manager the list actually uses.
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<ContextMenuRecyclerView>(R.id.projectGroupRecycler).apply {
            layoutManager = mLayoutManager
            itemAnimator = DefaultItemAnimator()
        }

        adapter = ProjectListAdapter(object : ProjectListAdapter.ProjectListListener {
            override fun onProjectSelected(project: Project) {
                // Projects for which ProjectGroup.hasAlien is true show a toast and return before
                // any analytics event or navigation.
                if (ProjectGroup.hasAlien(project)) {
                    ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.alien_project_not_found_v2 else R.string.alien_project_not_found)
                    return
                }
                val event = Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_home)
                        .putResource(R.string.a_eprop_type, R.string.a_prop_type_project)
                        .putResource(R.string.a_eprop_enter, R.string.a_enter_card)
                        .putResource(R.string.a_eprop_method, R.string.a_event_home)
                // The category property is added only when present, so uncategorized projects are
                // tracked without it.
                if (project.category != null) {
                    event.put(R.string.a_eprop_category, project.category)
                }
                event.track(R.string.a_event_click)
                val bundle = Bundle().apply {
                    putString("data_obj_id", project._id)
                }
                // The detail screen receives only the project id, under "data_obj_id", and is
                // started with request code 102.
                ActivityNavigator.startActivityForResultWithExtras(this@ProjectsCategoryListActivity, ProjectDetailActivity::class.java, 102, bundle)
            }

            // Opens another instance of this screen for the chosen tag in the same organization;
            // nothing happens while organization is null.
            override fun onProjectTagSelected(projectTag: ProjectTag) {
                organization?.let { org ->
                    start(this@ProjectsCategoryListActivity, projectTag, org)
                }
            }

            // A position from the adapter is turned into a context menu, which reaches
            // onCreateContextMenu with a RecyclerContextMenuInfo carrying that position.
            override fun onPositionSelected(position: Int) {
                findViewById<ContextMenuRecyclerView>(R.id.projectGroupRecycler).showContextMenuForItem(position)
            }
        })

        findViewById<RecyclerView>(R.id.projectGroupRecycler).adapter = adapter
        findViewById<ContextMenuRecyclerView>(R.id.projectGroupRecycler).addOnScrollListener(
            ProjectLoadMoreListener(mLayoutManager, this)
        )
        // Without this registration onCreateContextMenu would not be called for the list.
        registerForContextMenu(findViewById(R.id.projectGroupRecycler))

        // Observe data list
        viewModel.getDisplayItems().observe(this) { items ->
            // Hide loading
            postRefreshing(false)
            // A null emission still hides the spinner but leaves the current list in place.
            if (items != null) {
                adapter.submitList(items)
            }
        }
    }

    /**
     * Built-in tag ids map to fixed string resources, using the v2 variant when
     * GrayscaleFeatures.isAlwaysAllowed is true. For example, "public_project_tag_id" with the
     * feature on gives public_project_v2. Any other id, or a null _id, falls back to tag.name.
     */
    private fun getTagTitle(tag: ProjectTag): String {
        return tag._id?.run {
            // This return leaves getTagTitle directly, so the trailing ?: tag.name applies only
            // when _id is null.
            return when (this) {
                "suspended_project_tag_id" -> getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.suspended_project_v2 else R.string.suspended_project)
                "included_project_tag_id" -> getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.included_project_v2 else R.string.included_project)
                "all_project_tag_id" -> getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.menu_project_owner_v2 else R.string.menu_project_owner)
                "public_project_tag_id" -> getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.public_project_v2 else R.string.public_project)
                "unGroup_project_tag_id" -> getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.ungrouped_project_v2 else R.string.ungrouped_project)
                "archived_project_tag_id" -> getString(R.string.project_in_recycle_bin)
                else -> tag.name
            }
        } ?: tag.name
    }

    /**
     * Each subscription passes this activity to observeOwner and switches to the main thread,
     * since the handlers show the spinner or call the view model.
     */
    private fun subscribeEvents() {
        RxBus.observeOwner(this, ProjectRefreshEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // Only the view model's tag changes here; the toolbar title and the projectTag
                    // field keep their values from the intent.
                    it?.let { event ->
                        viewModel.updateTag(event.tag)
                    }
                }

        // The spinner is shown before reloading; it is hidden by the next display-items emission.
        RxBus.observeOwner(this, ProjectsReloadEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    postRefreshing(true)
                    onRefresh()
                }

        // Patches a single project in the list by id with the delta carried in the event, without
        // a reload.
        RxBus.observeOwner(this, ChangeProjectEvent::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                viewModel.updateProjectInList(it.projectId, it.projectDelta)
            }

        RxBus.observeOwner(this, RemoveOrQuitProjectEvent::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                viewModel.removeProjectFromList(it.projectId)
            }

        // Reloads without showing the spinner first, unlike the ProjectsReloadEvent handler.
        RxBus.observeOwner(this, ProjectEvent::class.java)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                onRefresh()
            }
    }

    /**
     * The star and member items track the view model's selected tag through this observer. The
     * isInitialized check covers the case where onCreate returned before creating the view model.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_project_group_list, menu)
        // Update menu items when tag changes
        if (::viewModel.isInitialized) {
            viewModel.getSelectedTag().observe(this) { tag ->
                if (tag != null) {
                    updateMenuItems(menu, tag)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * For a tag with isFake false and isStar true, the star item is visible with the selected icon
     * and the member item is visible.
     */
    private fun updateMenuItems(menu: Menu?, tag: ProjectTag) {
        menu?.findItem(R.id.menu_star_add)?.apply {
            isVisible = false == tag.isFake
            when {
                tag.isStar -> setIcon(R.drawable.ic_star_selected)
                else -> setIcon(R.drawable.ic_star_normal)
            }
        }
        menu?.findItem(R.id.action_member)?.apply {
            isVisible = false == tag.isFake
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val menuInfoIsNull = menuInfo == null
        if (menuInfoIsNull) {
            return
        }
        // Context menus here come only from the list registered in setupViews, whose menu info
        // carries the adapter position.
        val info = menuInfo as
                ContextMenuRecyclerView.RecyclerContextMenuInfo
        val position = info.position
        // Rows whose payload is not a Project get no menu.
        val project = adapter.getItem(position).payload as? Project ?: return

        // Initial Project menu
        menuInflater.inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.menu.menu_project_list_context_v2 else R.menu.menu_project_list_context, menu)

        val addCollection = menu.findItem(R.id.menu_star_add)
        val removeCollection = menu.findItem(R.id.menu_star_remove)
        val quitProject = menu.findItem(R.id.menu_project_quit)
        val archiveProject = menu.findItem(R.id.menu_project_archive)
        val restoreProject = menu.findItem(R.id.menu_project_restore)
        val suspendProject = menu.findItem(R.id.menu_project_suspend)
        val deleteProject = menu.findItem(R.id.menu_project_delete)
        // Permissions are checked per project, so the visible items can differ from row to row.
        val projectPermission = ProjectPermission(project)

        // The choice uses the intent tag, not the view model's current tag. Items not set visible
        // here keep the visibility given in the menu resource.
        when (projectTag?._id) {
            "suspended_project_tag_id" -> {
                // In the suspended list, menu_project_archive leads to restoreProject and
                // menu_project_restore leads to setProjectVisibility(true); see
                // onContextItemSelected.
                archiveProject.isVisible = projectPermission.canProjectPutSuspend()
                restoreProject.isVisible = projectPermission.canProjectPutArchive()
            }
            "archived_project_tag_id" -> {
                suspendProject.isVisible = projectPermission.canProjectPutArchive()
                deleteProject.isVisible = projectPermission.canProjectDel()
                quitProject.isVisible = projectPermission.canProjectPutSuspend()
            }
            else -> {
                // In ordinary lists exactly one star item is shown: remove for starred projects,
                // add otherwise.
                if (project.isStar) {
                    removeCollection.isVisible = true
                } else {
                    addCollection.isVisible = true
                }
            }
        }
        //call super
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    /**
     * Returns false when the menu info or the row payload is missing, so the selection is left to
     * other handlers.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val info = item.menuInfo as? ContextMenuRecyclerView.RecyclerContextMenuInfo ?: return false
        val position = info.position
        val project = adapter.getItem(position).payload as? Project ?: return false
        when (item.itemId) {
            // Both star items toggle the current state. For example, a starred project tracks the
            // collect-cancel event and then calls setProjectPinned with false.
            R.id.menu_star_add, R.id.menu_star_remove -> {
                if (project.isStar) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_home)
                            .putResource(R.string.a_eprop_enter, R.string.a_enter_contextmenu)
                            .track(R.string.a_event_custom_collectcancel)
                } else {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_home)
                            .putResource(R.string.a_eprop_enter, R.string.a_enter_contextmenu)
                            .track(R.string.a_event_collect)
                }
                viewModel.setProjectPinned(project._organizationId, project._id, project.isStar.not())
                return true
            }
            // Each confirm item returns true as soon as its dialog is shown; the view model is
            // called later, and only when the dialog reports isDone true.
            R.id.menu_project_suspend -> {
                DialogUtils.showConfirmDialog(this@ProjectsCategoryListActivity, getString(R.string.project_suspend_message)) { isDone ->
                    confirmSuspendProject(this, project, isDone)
                }
            }
            R.id.menu_project_delete -> {
                DialogUtils.showConfirmDialog(this@ProjectsCategoryListActivity, getString(R.string.project_delete_message)) { isDone ->
                    confirmDeleteProject(this, project, isDone)
                }
            }
            R.id.menu_project_restore -> {
                DialogUtils.showConfirmDialog(this@ProjectsCategoryListActivity, getString(R.string.project_restore_message)) { isDone ->
                    confirmRestoreProject(this, project, isDone)
                }
            }
            // This item restores the project through restoreProject, which differs from
            // menu_project_restore, which makes the project visible again.
            R.id.menu_project_archive -> {
                DialogUtils.showConfirmDialog(this@ProjectsCategoryListActivity, getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.unsuspend_project_message_v2 else R.string.unsuspend_project_message)) { isDone ->
                    confirmArchiveProject(this, project, isDone)
                }
            }
            R.id.menu_project_quit -> {
                DialogUtils.showConfirmDialog(this@ProjectsCategoryListActivity, getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.menu_quit_project_message_v2 else R.string.menu_quit_project_message)) { isDone ->
                    confirmQuitProject(this, project, isDone)
                }
            }
            else -> return super.onContextItemSelected(item)
        }
        // Reached by every confirm branch, marking the item as handled before the user answers.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // This branch does not return, so the result comes from super.onOptionsItemSelected.
            // The intent tag is passed to the templates dialog only when it is not fake.
            R.id.action_member -> {
                organization?.let { org ->
                    val tag = projectTag
                    if (tag != null && !tag.isFake) {
                        RecommendedProjectTemplatesDialogFragment.RecommendedTemplatesFragmentBuilder(org)
                                .projectTag(tag)
                                .build().show(supportFragmentManager, null)
                    } else {
                        RecommendedProjectTemplatesDialogFragment.RecommendedTemplatesFragmentBuilder(org)
                                .build().show(supportFragmentManager, null)
                    }
                }
            }
            // The icon change shows up through the getSelectedTag observer registered in
            // onCreateOptionsMenu, not here.
            R.id.menu_star_add -> {
                viewModel.toggleStar()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The confirm helpers take the activity explicitly and act only when isDone is true; canceling
     * the dialog changes nothing.
     */
    private fun confirmSuspendProject(activity: ProjectsCategoryListActivity, project: Project, isDone: Boolean) {
        if (isDone) {
            activity.viewModel.setProjectVisibility(project._id, false)
        }
    }

    private fun confirmDeleteProject(activity: ProjectsCategoryListActivity, project: Project, isDone: Boolean) {
        if (isDone) {
            activity.viewModel.deleteProject(project._id)
        }
    }

    private fun confirmArchiveProject(activity: ProjectsCategoryListActivity, project: Project, isDone: Boolean) {
        if (isDone) {
            activity.viewModel.restoreProject(project._id)
        }
    }

    private fun confirmRestoreProject(activity: ProjectsCategoryListActivity, project: Project, isDone: Boolean) {
        if (isDone) {
            activity.viewModel.setProjectVisibility(project._id, true)
        }
    }

    private fun confirmQuitProject(activity: ProjectsCategoryListActivity, project: Project, isDone: Boolean) {
        if (isDone) {
            activity.viewModel.leaveProject(project._id)
        }
    }

    /**
     * Reached from a swipe, from ProjectEvent, and after the spinner is shown for
     * ProjectsReloadEvent.
     */
    override fun onRefresh() {
        viewModel.reload()
    }

    /**
     * Posting queues the change on the swipe layout's message queue, so a call made during
     * onCreate is applied after the current work on the main thread.
     */
    private fun postRefreshing(isRefreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.post {
            setRefreshing(isRefreshing)
        }
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.setRefreshing(isRefreshing)
    }

    /**
     * EndlessScrollListener decides when to call onLoadMore; page and totalItemsCount are ignored
     * here, and the view model chooses what to load next. The nested class holds the activity
     * through an explicit reference because it is not an inner class.
     */
    private class ProjectLoadMoreListener(layoutManager: LinearLayoutManager, private val activity: ProjectsCategoryListActivity) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            activity.viewModel.loadMore()
        }
    }

    /**
     * The intent uses the same two keys that onCreate reads; onCreate reads them with
     * getSerializableExtra, so the tag and organization must arrive as Serializable values.
     */
    companion object ProjectsCategoryListNavigator {
        fun start(activity: Activity, projectTag: ProjectTag, organization: Organization) {
            activity.startActivity(createIntent(activity, projectTag, organization))
        }

        private fun createIntent(context: Context, tag: ProjectTag, organization: Organization): Intent {
            val intent = Intent(context, ProjectsCategoryListActivity::class.java)
            intent.putExtra("project_tag_extra", tag)
            intent.putExtra("org_tag_extra", organization)
            return intent
        }
    }

    /**
     * Factory for creating ProjectsWithCategoryViewModel2 with constructor injection.
     */
    private class ProjectViewModelFactory(
        private val projectTag: ProjectTag,
        private val organization: Organization
    ) : ViewModelProvider.Factory {
        /**
         * The tag and organization captured here become the view model's constructor arguments the
         * first time the provider asks for an instance.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is ignored and a ProjectsWithCategoryViewModel2 is always built. This
            // factory must only be asked for ProjectsWithCategoryViewModel2, or the cast fails at the call site.
            return ProjectsWithCategoryViewModel2(projectTag, organization) as T
        }
    }
}

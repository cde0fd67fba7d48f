/*
 * Shows the projects of one project tag inside one organization as a four-column grid, with
 * pull-to-refresh, paging on scroll, an invite banner and per-project context actions. The tag and
 * the organization arrive as serialized arguments from newInstance and are read in onCreate.
 * onViewCreated then builds a ProjectsWithCategoryViewModel for them, and observeProjects feeds
 * its displayable items into ProjectAdapter. User actions from the adapter listener, the toolbar
 * title, the options menu and the context menu either open other screens or call view model
 * methods, often after a confirm dialog. RxBus events trigger reloads, order changes or list
 * edits, and ProjectGroupScrollListener asks the view model for more pages.
 */
package com.lanvaza.lanvaza.home.project

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.permission.ProjectPermission
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.IdleEvent
import com.lanvaza.lanvaza.common.event.OrderTypeChangedEvent
import com.lanvaza.lanvaza.common.event.ProjectEvent
import com.lanvaza.lanvaza.common.event.ProjectRefreshEvent
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.invite.InviteMembersActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.project.template.ProjectTemplateDetailActivity
import com.lanvaza.lanvaza.snapper.event.ChangeProjectEvent
import com.lanvaza.lanvaza.snapper.event.RemoveOrQuitProjectEvent
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.util.widget.fragment.ViewCacheFragment
import com.lanvaza.utils.ToastUtils
import app.common.ActivityNavigator
import app.common.Analytics
import app.common.DialogUtils
import app.image.AppConfig
import kotlinx.android.synthetic.main.fragment_project_group.*
import com.lanvaza.lanvaza.project.template.RecommendedProjectTemplatesDialogFragment
import app.core.ProjectGroup
import events.ProjectsReloadEvent
import app.rxbus.RxBus
import schedulers.SchedulerProvider
import app.project.section.ProjectTemplatesExplorerDelegate
import project.adapter.ProjectStarDelegate
import app.project.section.StarredProjectTagDelegate
import taskflag.TaskFlagManager
import app.util.ThemeUtils
import uiflags.AcknowledgeOrgInviteKey
import app.organization.OrganizationViewModel

class ProjectGroupFragment : ViewCacheFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both are read from the arguments in onCreate. Each is null when its key is missing or holds
     * another type, and then the screen gets no view model.
     */
    private var projectTag: ProjectTag? = null
    private var organization: Organization? = null
    private lateinit var adapter: ProjectAdapter
    private lateinit var projectsMenuFragment: ProjectTagFragment
    private lateinit var projectsSortBottomSheet: SortOrderSheet
    /**
     * Internal so ProjectGroupScrollListener can call loadMore on it. It is only initialized when
     * both tag and organization are present, so every use relies on onViewCreated having taken
     * that branch.
     */
    internal lateinit var viewModel: ProjectsWithCategoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast yields null instead of throwing when the key is missing or holds a
        // different type.
        projectTag = arguments?.getSerializable(KEY_PROJECT_TAG) as? ProjectTag
        organization = arguments?.getSerializable(KEY_ORG_TAG) as? Organization
        // Each IdleEvent invalidates the activity's options menu, which makes onCreateOptionsMenu
        // run again. The subscription is owned by this fragment.
        RxBus.observeOwner(this, IdleEvent::class.java)
                .subscribe({ onOptionsMenuEvent(it) })
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are never invoked
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_project_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When either argument is missing, no view model, adapter, observers, event subscriptions
        // or sort sheet are set up, and the layout stays as inflated.
        if (projectTag != null && organization != null) {
            // A factory is needed because the view model takes constructor arguments. The provider
            // keeps one instance per fragment, so the factory only runs when no instance exists
            // yet.
            viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ProjectsWithCategoryViewModel(projectTag!!, organization!!) as T
                }
            }).get(ProjectsWithCategoryViewModel::class.java)
            // The rows read the shown organization from the activity's view model (sortState).
            ViewModelProviders.of(requireActivity()).get(OrganizationViewModel::class.java).setOrganization(organization)
            // The order matters: initViews creates the adapter that observeProjects submits lists
            // to, and the subscribeEvents handlers use the views and the view model.
            initViews()
            observeProjects()
            subscribeEvents()
            projectsSortBottomSheet = SortOrderSheet()
        }
    }

    /**
     * Known synthetic tag ids map to fixed string resources. For six of them,
     * GrayscaleFeatures.isAlwaysAllowed() chooses between the normal and the gray_regression
     * variant. For example, "all_project_tag_id" gives R.string.all_project when allowed and
     * R.string.gray_regression_all_project otherwise. Any other id falls through to the tag's own
     * name.
     */
    private fun getTagTitle(tag: ProjectTag): String {
        when (tag._id) {
            "unGroup_project_tag_id" -> return if (GrayscaleFeatures.isAlwaysAllowed()) getString(R.string.un_grouped_projects) else getString(R.string.gray_regression_un_grouped_projects)
            "my_star_project_tag_id" -> return if (GrayscaleFeatures.isAlwaysAllowed()) getString(R.string.page_title_projects) else getString(R.string.gray_regression_page_title_projects)
            "suspended_project_tag_id" -> return if (GrayscaleFeatures.isAlwaysAllowed()) getString(R.string.suspend_projects) else getString(R.string.gray_regression_suspend_projects)
            "public_project_tag_id" -> return if (GrayscaleFeatures.isAlwaysAllowed()) getString(R.string.public_project) else getString(R.string.gray_regression_public_project)
            "included_project_tag_id" -> return if (GrayscaleFeatures.isAlwaysAllowed()) getString(R.string.joined) else getString(R.string.gray_regression_joined)
            "all_project_tag_id" -> return if (GrayscaleFeatures.isAlwaysAllowed()) getString(R.string.all_project) else getString(R.string.gray_regression_all_project)
            "history_view_project_tag_id" -> return getString(R.string.history_view)
            "archived_project_tag_id" -> return getString(R.string.project_in_recycle_bin)
        }
        return tag.name
    }

    private fun updateSecondaryBanner() {
        // The invite banner is shown only when all four conditions hold: mainline config, a
        // non-personal organization, member-post permission in it, and the invite acknowledgement
        // task not yet done. Otherwise it is hidden.
        if (AppConfig.isMainline() && !OrganizationLogic.isPersonalOrganization(organization)
                && ProjectTitleResolver.instance.hasMemberPostPermission(organization)
                && !TaskFlagManager.allTasksDone(AcknowledgeOrgInviteKey.instance)) {
            layoutSecondaryBannerContainer.visibility = View.VISIBLE
            // The whole banner container and its button share the same click handler.
            layoutSecondaryBannerContainer.setOnClickListener(this::onInviteBannerClick)
            tvInviteTipButton.setOnClickListener(this::onInviteBannerClick)
            layoutClose.setOnClickListener(this::onInviteBannerClose)
        } else {
            layoutSecondaryBannerContainer.visibility = View.GONE
        }
    }

    private fun onInviteBannerClick(v: View) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_target_id, R.string.a_prop_target_invite_project_team_members_tip)
                .putResource(R.string.a_eprop_page, R.string.a_page_project_group)
                .track(R.string.a_event_noun_invite_tip)
        val activity = requireActivity()
        InviteMembersActivity.create(activity, R.string.a_page_organize_invite_members_dialog, organization = organization)
    }

    private fun onInviteBannerClose(v: View) {
        // Marking the task as done makes the last condition in updateSecondaryBanner fail, so the
        // banner also stays hidden the next time it is evaluated.
        TaskFlagManager.setTaskDone(AcknowledgeOrgInviteKey.instance)
        layoutSecondaryBannerContainer.visibility = View.GONE
    }

    private fun observeProjects() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.getDisplayableItems().observe(viewLifecycleOwner, Observer { onProjectsChanged(it) })
    }

    private fun onProjectsChanged(items: List<DisplayableItem>?) {
        // Any emission, even null, stops the refresh spinner. A null list leaves the adapter's
        // current contents unchanged.
        setRefreshing(false)
        items?.let { adapter.submitList(it) }
    }

    private fun onTitleClick(projectTag: ProjectTag, v: View) {
        // Without a fragment manager the click is ignored.
        val fragmentManager = fragmentManager ?: return
        // The menu fragment is created once, with the tag from the first click, and reused
        // afterwards.
        if (!this::projectsMenuFragment.isInitialized) {
            projectsMenuFragment = ProjectTagFragment.newInstance(projectTag)
        }
        // Works as a toggle. A visible menu is closed by popping the back stack entry added below,
        // and a menu not yet added slides in and is pushed onto the back stack. If it is added but
        // not visible, nothing happens. The host's overlay follows both changes.
        if (projectsMenuFragment.isVisible) {
            fragmentManager.popBackStack()
            notifyMenuVisibility(false)
        } else if (!projectsMenuFragment.isAdded) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out)
                    .add(R.id.container, projectsMenuFragment, projectsMenuFragment.tag)
                    .addToBackStack(projectsMenuFragment.tag)
                    .commit()
            notifyMenuVisibility(true)
        }
    }

    /**
     * Each confirmed callback runs its view model action only when the dialog answered positive. A
     * negative answer does nothing.
     */
    private fun onQuitConfirmed(project: Project, positive: Boolean) {
        if (positive) {
            viewModel.deleteProject(project._id)
        }
    }

    private fun onDeleteConfirmed(project: Project, positive: Boolean) {
        if (positive) {
            viewModel.updateProjectStatus(project._id)
        }
    }

    private fun onSuspendConfirmed(project: Project, positive: Boolean) {
        if (positive) {
            viewModel.updateProjectStar(project._id, true)
        }
    }

    private fun onResumeConfirmed(project: Project, positive: Boolean) {
        if (positive) {
            viewModel.updateProjectStar(project._id, false)
        }
    }

    private fun onArchiveConfirmed(project: Project, positive: Boolean) {
        if (positive) {
            viewModel.archiveProject(project._id)
        }
    }

    private fun onOptionsMenuEvent(event: IdleEvent) {
        refreshOptionsMenu()
    }

    private fun refreshOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Only these two host activity types get an overlay change; any other host is left untouched.
     */
    private fun notifyMenuVisibility(isVisible: Boolean) {
        val activity = requireActivity()
        if (activity is ProjectsWithCategoryActivity) {
            activity.animateOverlay(isVisible)
        } else if (activity is HomeActivity) {
            activity.setOverlayVisible(isVisible)
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        // The synthetic view reference is null once the view is gone. Posting defers the change to
        // the view's message queue, which is why applyRefreshing checks the view again.
        swipe_container ?: return
        swipe_container.post { applyRefreshing(refreshing) }
    }

    private fun applyRefreshing(refreshing: Boolean) {
        swipe_container?.isRefreshing = refreshing
    }

    private fun showOrganizationMenu() {
        // Nothing happens without an organization. Otherwise the template dialog opens with the
        // home-navigation origin.
        organization?.let {
            RecommendedProjectTemplatesDialogFragment.RecommendedTemplatesFragmentBuilder(it)
                    .origin("ORIGIN_HOME_NAVIGATION").build().show(requireActivity().supportFragmentManager, null)
        }
    }

    /**
     * All six subscriptions are owned by this fragment and deliver on the main thread, because
     * their handlers touch views or start reloads that update them.
     */
    private fun subscribeEvents() {
        RxBus.observeOwner(this, OrderTypeChangedEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onProjectIdEvent(it) })

        RxBus.observeOwner(this, ProjectRefreshEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onRefreshEvent(it) })

        RxBus.observeOwner(this, ProjectsReloadEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onReloadEvent(it) })

        RxBus.observeOwner(this, ChangeProjectEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onChangeProjectEvent(it) })

        RxBus.observeOwner(this, RemoveOrQuitProjectEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onRemoveProjectEvent(it) })

        RxBus.observeOwner(this, ProjectEvent::class.java)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onDataRefreshEvent(it) })
    }

    private fun onProjectIdEvent(event: OrderTypeChangedEvent) {
        // This sets the spinner directly instead of through setRefreshing, so it shows at once
        // before the view model reloads in the new order.
        swipe_container.isRefreshing = true
        viewModel.setOrderType(event.projectSortType)
    }

    private fun onRefreshEvent(event: ProjectRefreshEvent) {
        onRefresh()
    }

    private fun onReloadEvent(event: ProjectsReloadEvent) {
        // A reload shows the spinner first, unlike ProjectRefreshEvent, which only reloads.
        // onProjectsChanged hides the spinner when the new list arrives.
        setRefreshing(true)
        onRefresh()
    }

    private fun onChangeProjectEvent(event: ChangeProjectEvent) {
        // Applies the event's delta to the matching project held by the view model.
        viewModel.updateProjectDelta(event.projectId, event.projectDelta)
    }

    private fun initViews() {
        swipe_container.setOnRefreshListener(this)
        swipe_container.setColorSchemeColors(ThemeUtils.getAccentColor(context))
        updateSecondaryBanner()
        // The spinner stays on until the first list reaches onProjectsChanged.
        setRefreshing(true)

        val layoutManager = GridLayoutManager(getActivity(), 4)
        // 4-column grid: some item types take one or two columns, the rest a full row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The span is looked up per adapter position. Template explorer cells take 1 of 4
            // columns, so four share a row. Starred tag and starred project cells take 2, so two
            // share a row. Everything else takes all 4. For example, five explorer items fill one
            // row and start a second.
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                return when (item.type) {
                    ProjectTemplatesExplorerDelegate.TAG -> 1
                    StarredProjectTagDelegate.getStarredTagType() -> 2
                    ProjectStarDelegate.className -> 2
                    else -> 4
                }
            }
        }
        projectGroupRecycler.layoutManager = layoutManager
        projectGroupRecycler.itemAnimator = DefaultItemAnimator()

        adapter = ProjectAdapter(object : ProjectAdapter.ProjectAdapterListener {
            // Read again on every access from the activity-scoped provider, which returns the same
            // OrganizationViewModel that onViewCreated gave the organization to.
            override val sortState: OrganizationViewModel get() {
                return ViewModelProviders.of(requireActivity()).get(OrganizationViewModel::class.java)
            }

            override fun onSortRequested() {
                // Confirming resets the view model's sync flag; cancelling only closes the dialog.
                MaterialDialog.Builder(requireContext())
                        .content(R.string.tb_project_sort_progress)
                        .positiveText(R.string.confirm)
                        .positiveColorRes(R.color.tb_color_red)
                        .onPositive { _, _ -> viewModel.resetSyncFlag() }
                        .negativeText(R.string.cancel)
                        .negativeColorRes(R.color.tb_color_grey_64)
                        .show()
            }

            override fun onSortTypeChanged(sortType: OrderType) {
                // Only the name and updated orders log an analytics event, but the sort sheet
                // opens for every type.
                when (sortType) {
                    OrderType.name -> {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_page_projects_sort)
                                .track(R.string.a_event_noun_click_click_displays_projects_in_A_Z_order)
                    }
                    OrderType.updated -> {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_page_projects_sort)
                                .track(R.string.a_event_noun_click_click_displays_projects_last_updated_priority)
                    }
                    else -> Unit
                }

                projectsSortBottomSheet.show(childFragmentManager, projectsSortBottomSheet.tag)
            }

            override fun onProjectClick(project: Project) {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_projects)
                        .track(R.string.a_event_noun_click_enter_project)
                // Projects for which hasAlien is true are not opened. A toast is shown instead,
                // and the analytics and navigation below are skipped.
                if (ProjectGroup.hasAlien(project)) {
                    ToastUtils.showToastRes(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.only_open_project_intro else R.string.gray_regression_only_open_project_intro)
                    return
                }
                val analytics = Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_projects_sort)
                        .putResource(R.string.a_eprop_action, R.string.a_action_press)
                        .putResource(R.string.a_eprop_target_id, R.string.a_category_project)
                        .putResource(R.string.a_eprop_method, R.string.a_method_click)
                // The category property is added to the event only when the project has one.
                if (project.category != null) {
                    analytics.put(R.string.a_eprop_category, project.category)
                }
                analytics.track(R.string.a_event_noun_project)
                val bundle = Bundle()
                // The detail screen receives the project id under "data_obj_id" and is started for
                // a result with request code 102.
                bundle.putString("data_obj_id", project._id)
                ActivityNavigator.startActivityForResultWithExtras(activity, ProjectDetailActivity::class.java, 102, bundle)
            }

            override fun onTagClick(projectTag: ProjectTag) {
                // Both tag navigations need an organization and do nothing without one.
                organization?.let {
                    ProjectsWithCategoryActivity.startFromFragment(this@ProjectGroupFragment, projectTag, it)
                }
            }

            override fun onMoreClick() {
                val organization = organization ?: return
                val projectTag = projectTag
                // A real tag opens the template dialog scoped to this tag and returns. A fake or
                // missing tag falls through to the generic dialog, which for the starred tag is
                // preceded by an analytics event.
                if (projectTag != null && !projectTag.isFake) {
                    RecommendedProjectTemplatesDialogFragment.RecommendedTemplatesFragmentBuilder(organization)
                            .projectTag(this@ProjectGroupFragment.projectTag!!)
                            .build()
                            .show(requireActivity().supportFragmentManager, null)
                    return
                }

                if (projectTag?._id == "my_star_project_tag_id") {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_projects)
                            .putResource(R.string.a_eprop_action, R.string.a_action_press)
                            .putResource(R.string.a_eprop_target_id, R.string.a_prop_project_all_project_tag)
                            .track(R.string.a_event_noun_click)
                }


                RecommendedProjectTemplatesDialogFragment.RecommendedTemplatesFragmentBuilder(organization)
                        .origin("ORIGIN_PROJECTS_I_FOLLOWED_LIST")
                        .build()
                        .show(requireActivity().supportFragmentManager, null)
            }

            override fun onStarTagClick(projectTag: ProjectTag) {
                organization?.let {
                    ProjectsCategoryListActivity.start(requireActivity(), projectTag, it)
                }
            }

            override fun onItemRemoved(position: Int) {
                // Opens the row's context menu, which reaches onCreateContextMenu with that
                // position.
                projectGroupRecycler.showContextMenuForItem(position)
            }

            override fun onTemplateSelected(projectTemplate: ProjectTemplate) {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_projects)
                        .putResource(R.string.a_eprop_action, R.string.a_action_press)
                        .put(R.string.a_eprop_template_type, projectTemplate._id)
                        .putResource(R.string.a_eprop_target_id, R.string.a_category_template)
                        .track(R.string.a_event_noun_click)
                val projectTag = projectTag
                // Fake tags are not passed on, so the template screen gets null for them, as it
                // does when there is no tag.
                ProjectTemplateDetailActivity.start(
                        requireActivity(),
                        organization,
                        projectTemplate,
                        if (projectTag == null || projectTag.isFake) null else this@ProjectGroupFragment.projectTag,
                        "ORIGIN_EXPLORE_TEMPLATE_LIST")
            }
        })
        projectGroupRecycler.adapter = adapter
        // setMaxRecycledViews takes a view type, so adapter.getTemplatePosition() is used here as one;
        // up to 20 recycled views of it are kept.
        projectGroupRecycler.setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
            setMaxRecycledViews(adapter.getTemplatePosition(), 20)
        })
        // The listener calls viewModel.loadMore when scrolling reaches further pages.
        projectGroupRecycler.addOnScrollListener(ProjectGroupScrollListener(layoutManager, this))
        // A long-press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(projectGroupRecycler)
    }

    private fun onRemoveProjectEvent(event: RemoveOrQuitProjectEvent) {
        // Removes the project from the shown list without a full reload.
        viewModel.removeProjectFromList(event.projectId)
    }

    private fun onDataRefreshEvent(event: ProjectEvent) {
        onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Shows the organization item when the current menu contains it; otherwise findItem gives
        // null and nothing changes.
        menu.findItem(R.id.action_organization_menu)?.isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_organization_menu) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_projects)
                    .putResource(R.string.a_eprop_action, R.string.a_action_press)
                    .putResource(R.string.a_eprop_target_id, R.string.a_category_more)
                    .track(R.string.a_event_noun_click)
            showOrganizationMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // The menu is built only when the pressed row's payload is a Project. Any other row, or a
        // missing menuInfo, gets no menu.
        val project = (if (menuInfo != null) {
            val info = menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo
            adapter.getItem(info.position).payload as? Project
        } else {
            null
        }) ?: return

        val inflater = requireActivity().menuInflater
        // GrayscaleFeatures.isAlwaysAllowed() picks which of the two menu resources is inflated.
        val menuRes = if (GrayscaleFeatures.isAlwaysAllowed()) R.menu.menu_context_project_grayscale else R.menu.menu_context_project
        inflater.inflate(menuRes, menu)
        val starMenu = menu.findItem(R.id.action_set_star)
        val unStarMenu = menu.findItem(R.id.action_set_unstar)
        val deleteMenu = menu.findItem(R.id.action_delete)
        val quitMenu = menu.findItem(R.id.action_quit)
        val suspendMenu = menu.findItem(R.id.action_put_suspended)
        val resumeMenu = menu.findItem(R.id.action_resume)
        val archiveMenu = menu.findItem(R.id.action_put_archived)

        val permission = ProjectPermission(project)
        // Which items this code makes visible depends on the list's tag. The suspended and
        // archived lists gate their items on ProjectPermission checks. Any other list shows
        // exactly one of star or unstar, by the project's current state. Items not touched here
        // keep the visibility set in the menu resource.
        val tagId = projectTag?._id
        if (tagId == "suspended_project_tag_id") {
            quitMenu.isVisible = permission.canProjectPutSuspend()
            suspendMenu.isVisible = permission.canProjectPutArchive()
        } else if (tagId == "archived_project_tag_id") {
            resumeMenu.isVisible = permission.canProjectPutArchive()
            archiveMenu.isVisible = permission.canProjectDel()
            deleteMenu.isVisible = permission.canProjectPutSuspend()
        } else if (project.isStar) {
            unStarMenu.isVisible = true
        } else {
            starMenu.isVisible = true
        }
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val info = item.menuInfo
        // Only items from the recycler's context menu carry RecyclerContextMenuInfo; any other
        // item returns false.
        if (info !is ContextMenuRecyclerView.RecyclerContextMenuInfo) {
            return false
        }
        // The row is looked up again by position, and a row whose payload is not a Project returns
        // false.
        val project = adapter.getItem(info.position).payload as? Project ?: return false
        when (item.itemId) {
            // Delete, quit, suspend, resume and archive each ask for confirmation first. The
            // action then runs through the matching on*Confirmed method only on a positive answer.
            R.id.action_delete -> {
                DialogUtils.showConfirmDialog(requireActivity(), getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.dialog_delete_project else R.string.gray_regression_dialog_delete_project)) {
                    onDeleteConfirmed(project, it)
                }
                return true
            }
            R.id.action_quit -> {
                DialogUtils.showConfirmDialog(requireActivity(), getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.dialog_quit_project else R.string.gray_regression_dialog_quit_project)) {
                    onQuitConfirmed(project, it)
                }
                return true
            }
            // Star and unstar share one branch and need no confirmation. The analytics event
            // follows the current state, and the view model is asked for the opposite one; for
            // example, a starred project is sent false.
            R.id.action_set_star, R.id.action_set_unstar -> {
                if (project.isStar) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_projects_sort)
                            .putResource(R.string.a_eprop_target_id, R.string.a_category_project_setting)
                            .track(R.string.a_event_noun_cancel_star)
                } else {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_projects_sort)
                            .putResource(R.string.a_eprop_target_id, R.string.a_category_project_setting)
                            .track(R.string.a_event_noun_make_star)
                }
                viewModel.updateProjectVisibility(project._organizationId, project._id, !project.isStar)
                return true
            }
            R.id.action_put_suspended -> {
                DialogUtils.showConfirmDialog(requireActivity(), getString(R.string.dialog_suspend_project)) {
                    onSuspendConfirmed(project, it)
                }
                return true
            }
            R.id.action_resume -> {
                DialogUtils.showConfirmDialog(requireActivity(), getString(R.string.dialog_resume_project)) {
                    onResumeConfirmed(project, it)
                }
                return true
            }
            R.id.action_put_archived -> {
                DialogUtils.showConfirmDialog(requireActivity(), getString(R.string.dialog_archive_project)) {
                    onArchiveConfirmed(project, it)
                }
                return true
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun initViews2() { }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View? {
        return LayoutInflater.from(requireContext()).inflate(R.layout.item_project_tag_switcher, parent, false)
    }

    override fun hasExtraToolBarPart(): Boolean {
        return false
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        val validTitle = (toolBarTitleView as TextView)
        projectTag?.let { tag ->
            validTitle.text = getTagTitle(tag)
            // These four tags get no tag menu, so their title drops its compound drawables and has
            // no click listener. Every other tag title toggles the tag menu on click.
            if (tag._id == "my_star_project_tag_id"
                    || tag._id == "history_view_project_tag_id"
                    || tag._id == "all_project_tag_id"
                    || tag._id == "archived_project_tag_id") {
                validTitle.setCompoundDrawables(null, null, null, null)
            } else {
                validTitle.setOnClickListener { onTitleClick(tag, it) }
            }
        }
    }

    override fun onRefresh() {
        // Called by pull-to-refresh and by the refresh, reload and project events. The spinner
        // stops when the reloaded list reaches onProjectsChanged.
        viewModel.resetAndReload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_PROJECT_TAG = "project_tag_extra"
        private const val KEY_ORG_TAG = "org_tag_extra"

        @JvmStatic
        fun newInstance(projectTag: ProjectTag, organization: Organization): ProjectGroupFragment {
            return ProjectGroupFragment().apply {
                val args = Bundle()
                // Both values travel as Serializable arguments, so they are kept when the fragment
                // is recreated and read back in onCreate.
                args.putSerializable(KEY_PROJECT_TAG, projectTag)
                args.putSerializable(KEY_ORG_TAG, organization)
                arguments = args
            }
        }
    }
}

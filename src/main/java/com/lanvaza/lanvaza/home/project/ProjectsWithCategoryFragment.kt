/*
 * Shows one organization's projects, filtered by one project tag, in a four-column grid. The grid
 * has pull-to-refresh, endless loading, a toolbar title that can open a tag menu, and context
 * actions for each project. onCreate reads the tag and organization from the arguments built by
 * newInstance. onViewCreated continues only when both are present: it then creates the view model
 * and calls initViews, observeViewModel and subscribeEvents, in that order. Adapter callbacks, bus
 * events and confirm dialogs forward their work to the view model, and its display-item list is
 * what the adapter shows. Built-in tag ids pick the title text, the toolbar behavior and the
 * context-menu entries.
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
import com.lanvaza.domain.DomainContext
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.ProjectTemplate
import com.lanvaza.permission.ProjectPermission
import com.lanvaza.lanvaza.Constant
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.DataChangedEvent
import com.lanvaza.lanvaza.common.event.OptionsMenuRefreshEvent
import com.lanvaza.lanvaza.common.event.ProjectTagSelectEvent
import com.lanvaza.lanvaza.common.event.RefreshEvent
import com.lanvaza.lanvaza.home.HomeActivity
import com.lanvaza.lanvaza.home.event.RefreshProjectEvent
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectTemplatesExplorerGridDelegate
import com.lanvaza.lanvaza.home.project.adapterdelegate.StarredProjectTagDelegate
import com.lanvaza.lanvaza.home.project.onboarding.AcknowledgeOrgInviteInHomeProjectList
import com.lanvaza.lanvaza.invite.InviteMembersActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectStarDelegate
import com.lanvaza.lanvaza.project.template.ProjectTemplateDetailActivity
import com.lanvaza.lanvaza.project.template.RecommendedProjectTemplatesDialogFragment
import com.lanvaza.lanvaza.snapper.event.ChangeProjectEvent
import com.lanvaza.lanvaza.snapper.event.RemoveOrQuitProjectEvent
import app.common.Analytics
import com.lanvaza.lanvaza.util.DialogUtil
import com.lanvaza.lanvaza.util.TransactionUtil
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.lanvaza.widget.EndlessScrollListener as EndlessRecyclerOnScrollListener
import app.util.ThemeUtils
import com.lanvaza.util.onboarding.OnBoardingTaskManager
import com.lanvaza.util.rxbus.LifecycleRxBus
import com.lanvaza.util.widget.fragment.HomeHostFragment
import com.lanvaza.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_projects.*

/**
 * 按照标签展示项目列表
 */
class ProjectsWithCategoryFragment : HomeHostFragment(), SwipeRefreshLayout.OnRefreshListener {

    // The tag whose projects are listed, read from the arguments in onCreate. It is null when the
    // argument is missing or is not a ProjectTag, and then onViewCreated skips all setup.
    private var projectTag: ProjectTag? = null

    // Read from the arguments like projectTag. It is passed to the view model, the template
    // dialogs, the template detail screen and the invite screen, and most of those paths do
    // nothing when it is null.
    private var organization: Organization? = null

    // Assigned in initViews. The span lookup and both context-menu handlers read items from it by
    // adapter position, so they rely on initViews having run.
    private lateinit var adapter: ProjectsWithCategoryAdapter

    // Created in onViewCreated only when both tag and organization are non-null. The bus handlers,
    // onRefresh and the adapter callbacks all call into it.
    private lateinit var viewModel: ProjectsWithCategoryViewModel

    // Created on the first title tap and then reused, so later taps toggle the same fragment
    // instance.
    private var projectsMenuFragment: ProjectsMenuFragment? = null

    // Assigned at the end of onViewCreated and shown only from the adapter's onSortTypeChanged
    // callback.
    private lateinit var projectsSortBottomSheet: ProjectsSortBottomSheet

    companion object {

        /**
         * The keys "project_tag_extra" and "org_tag_extra" must match the ones read in onCreate,
         * and both objects travel as Serializable.
         */
        @JvmStatic
        fun newInstance(projectTag: ProjectTag, organization: Organization) =
                ProjectsWithCategoryFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("project_tag_extra", projectTag)
                        putSerializable("org_tag_extra", organization)
                    }
                }

    }

    // Observing with viewLifecycleOwner ties the observer to the view rather than to the fragment.
    // Every emission stops the spinner, and a null emission still hides it but leaves the
    // adapter's current list in place.
    private fun observeViewModel() {
        viewModel.getDisplayItems().observe(viewLifecycleOwner, Observer {
            setRefreshing(false)
            it?.let { adapter.submitList(it) }
        })
    }

    // Makes the host activity rebuild its options menu, so onCreateOptionsMenu runs again.
    // OptionsMenuRefreshEvent triggers this.
    private fun invalidateMenu() {
        activity?.invalidateOptionsMenu()
    }

    // Both host activity types expose setMaskVisible, and any other host is ignored. It is called
    // with true when the tag menu overlay is added and with false when it is popped.
    private fun updateToolbarState(showMask: Boolean) {
        val activity = requireActivity()
        if (activity is ProjectsWithCategoryActivity) {
            activity.setMaskVisible(showMask)
        } else if (activity is HomeActivity) {
            activity.setMaskVisible(showMask)
        }
    }

    // Returns early when the synthetic view lookup gives null, for example when no view exists.
    // Posting runs the change from the view's message queue, and the safe call inside covers the
    // view going away before the runnable runs.
    private fun setRefreshing(refreshing: Boolean) {
        if (swipe_container == null) {
            return
        }
        swipe_container.post { swipe_container?.isRefreshing = refreshing }
    }

    // Shows nothing when organization is null. The origin "ORIGIN_HOME_NAVIGATION" is different
    // from the origins passed by the blank-project click.
    private fun showRecommendedTemplates() {
        organization?.let {
            val builder = RecommendedProjectTemplatesDialogFragment
                    .RecommendedTemplatesFragmentBuilder(it)
            builder.origin("ORIGIN_HOME_NAVIGATION")
            builder.build().show(requireActivity().supportFragmentManager, null)
        }
    }

    // Each handler is registered through LifecycleRxBus with this fragment as owner and runs on
    // the main thread, because every handler touches views or the view model. This method is
    // called from onViewCreated after the view model exists.
    private fun subscribeEvents() {
        LifecycleRxBus.observe(this, ProjectTagSelectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Sets the spinner directly, with no null check and no post, and then switches
                    // the view model to the new tag. The spinner stops when the observer receives
                    // the next display items.
                    swipe_container.isRefreshing = true
                    viewModel.switchProjectTag(it.projectTag)
                }
        LifecycleRxBus.observe(this, RefreshEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onRefresh() }
        // Only RefreshProjectEvent turns the spinner on before reloading. RefreshEvent and
        // DataChangedEvent reload without touching it.
        LifecycleRxBus.observe(this, RefreshProjectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setRefreshing(true)
                    onRefresh()
                }
        // Applies projectDelta to the one project with the given id instead of reloading the whole
        // list.
        LifecycleRxBus.observe(this, ChangeProjectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.updateProject(it.projectId, it.projectDelta)
                }
        // Drops the project with that id from the view model's data without a full refresh.
        LifecycleRxBus.observe(this, RemoveOrQuitProjectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.removeProject(it.projectId)
                }
        LifecycleRxBus.observe(this, DataChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onRefresh()
                }
    }

    // The span lookup refers to adapter, which is assigned later in this method. That works
    // because the lookup only runs once the recycler lays out items, after the adapter is attached
    // below.
    private fun initViews() {
        swipe_container.setOnRefreshListener(this)
        swipe_container.setColorSchemeColors(ThemeUtils.getAccentColor(context))

        // Banner visibility is worked out once each time the view is created, from the
        // organization and the onboarding state.
        updateSecondaryBanner()

        // The spinner stays on until observeViewModel receives the first list.
        setRefreshing(true)
        // The grid has four spans per row, and spanSizeLookup decides each item's width.
        val layoutManager = GridLayoutManager(activity, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Starred-tag and starred-project cells take 2 of 4 spans, so two fit in a row.
            // Template-explorer cells take 1, so four fit in a row. Every other view type fills
            // all 4 spans.
            override fun getSpanSize(position: Int): Int {
                val di = adapter.getDisplayableItem(position)
                val spanSize = when (di.type) {
                    StarredProjectTagDelegate.getViewType() -> 2
                    ProjectStarDelegate.getViewType() -> 2
                    else -> 4
                }

                // This check overrides the result of the when above for template-explorer items.
                return if(di.type == ProjectTemplatesExplorerGridDelegate.getViewType()){
                    1
                }else{
                    spanSize
                }
            }
        }
        projectGroupRecycler.layoutManager = layoutManager
        projectGroupRecycler.itemAnimator = DefaultItemAnimator()
        // The listener sends every adapter interaction back into this fragment: navigation,
        // dialogs, analytics and view-model calls.
        adapter = ProjectsWithCategoryAdapter(object : ProjectsWithCategoryAdapter.ProjectsAdapterListener {
            override fun getDomainContext(): DomainContext {
                // Uses the activity-scoped provider, so fragments hosted by the same activity get
                // one shared DomainContext.
                return ViewModelProviders.of(requireActivity()).get(DomainContext::class.java)
            }

            override fun onCountChanged(newCount: Int) {
                // Passes the adapter's new item count on to the custom recycler.
                projectGroupRecycler.notifyItemCountChanged(newCount)
            }

            // Does nothing when organization is null.
            override fun onBlankProjectClick() {
                organization?.let { ogrOrNull ->
                    val tagOrNull = projectTag
                    // A non-fake tag goes to the template dialog builder and the method returns
                    // early. So the starred-project analytics and the generic dialog below run
                    // only when the tag is null or fake.
                    if (tagOrNull != null && !tagOrNull.isFake) {
                        RecommendedProjectTemplatesDialogFragment
                                .RecommendedTemplatesFragmentBuilder(ogrOrNull)
                                .projectTag(tagOrNull)
                                .build()
                                .show(requireActivity().supportFragmentManager, null)
                        return
                    }
                    // This blank-project tap in the starred list is logged before the generic
                    // dialog opens.
                    if (projectTag?._id == "my_star_project_tag_id") { // 收藏的项目里的空白项目
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_page_project_tab)
                                .putResource(R.string.a_eprop_group, R.string.a_group_home)
                                .putResource(R.string.a_eprop_type, R.string.a_type_blank_project)
                                .track(R.string.a_event_tap_project_guide)
                    }
                    // This generic dialog carries no tag and uses the origin
                    // "ORIGIN_PROJECTS_I_FOLLOWED_LIST".
                    val builder = RecommendedProjectTemplatesDialogFragment
                            .RecommendedTemplatesFragmentBuilder(ogrOrNull)
                    builder.origin("ORIGIN_PROJECTS_I_FOLLOWED_LIST")
                    builder.build().show(requireActivity().supportFragmentManager, null)
                }
            }

            // The first event is logged before the visibility check, so taps that are then refused
            // are still counted.
            override fun onProjectClick(project: Project) {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_tab)
                        .track(R.string.a_event_tap_story_detail)

                // Projects that ProjectLogic.isAlienProject reports are not opened and a toast is
                // shown instead. Its wording is chosen by the grayscale flag.
                if (ProjectLogic.isAlienProject(project)) {
                    val resId = if (GrayscaleAgent.isEnabled()) {
                        R.string.message_invisible_grey_project_enter
                    } else {
                        R.string.message_invisible_project_enter
                    }
                    ToastUtils.showToast(resId)
                    return
                }

                // This second event is logged only for projects that are actually opened. The
                // category property is added only when it is non-null.
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_list)
                        .putResource(R.string.a_eprop_group, R.string.a_group_home)
                        .putResource(R.string.a_eprop_type, R.string.a_type_project)
                        .putResource(R.string.a_eprop_method, R.string.a_method_list)
                        .apply {
                            project.category?.let {
                                setPropertyText(R.string.a_eprop_category, it)
                            }
                        }
                        .track(R.string.a_event_project_guide_first)

                // The detail screen gets the project id under "data_obj_id" and is started for
                // result with request code 102.
                val extras = Bundle()
                extras.putString("data_obj_id", project._id)
                TransactionUtil.startActivityForResult(activity, ProjectDetailActivity::class.java, 102, extras)

            }

            // Only the name and updated sort types are logged. The sort sheet opens whatever the
            // type.
            override fun onSortTypeChanged(type: OrderType) {
                when (type) {
                    OrderType.name -> {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_page_project_list)
                                .track(R.string.a_event_tap_t_sort)

                    }
                    OrderType.updated -> {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_page_project_list)
                                .track(R.string.a_event_tap_time_sort)

                    }
                    else -> {

                    }
                }
                projectsSortBottomSheet.show(childFragmentManager, projectsSortBottomSheet.tag)
            }

            // Opens another ProjectsWithCategoryActivity for the chosen tag, started from this
            // fragment. Nothing happens when organization is null.
            override fun onTagChanged(tag: ProjectTag) {
                organization?.let {
                    ProjectsWithCategoryActivity.start(this@ProjectsWithCategoryFragment, tag, it)
                }
            }

            // Unlike onTagChanged, this opens ProjectsCategoryListActivity from the host activity.
            override fun onTagSelected(tag: ProjectTag) {
                organization?.let {
                    ProjectsCategoryListActivity.start(requireActivity(), tag, it)
                }
            }

            // The detail screen gets the tag only when it is non-fake. A fake or missing tag
            // becomes null, mirroring the rule in onBlankProjectClick.
            override fun onTemplateClick(projectTemplate: ProjectTemplate) {
                // 埋点
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_tab)
                        .putResource(R.string.a_eprop_group, R.string.a_group_home)
                        .put(R.string.a_eprop_template_type, projectTemplate._id)
                        .putResource(R.string.a_eprop_type, R.string.a_type_explore)
                        .track(R.string.a_event_tap_project_guide)

                // 进入项目模板详情页面
                ProjectTemplateDetailActivity.start(
                        requireActivity(),
                        organization,
                        projectTemplate,
                        projectTag?.run {
                            if (isFake) null else this
                        },
                        "ORIGIN_EXPLORE_TEMPLATE_LIST")
            }

            // Offers a retry: the positive button reloads templates through the view model, and
            // the negative button only closes the dialog.
            override fun onTemplatesEmpty() {
                val dialogBuilder = MaterialDialog.Builder(requireContext())
                dialogBuilder.content(R.string.title_explore_template_list_empty)
                dialogBuilder.positiveText(R.string.action_refresh)
                dialogBuilder.positiveColorRes(R.color.tb_color_red)
                dialogBuilder.onPositive { _, _ ->
                    viewModel.loadTemplates()
                }

                dialogBuilder.negativeText(R.string.cancel)
                dialogBuilder.negativeColorRes(R.color.tb_color_grey_64)
                dialogBuilder.show()
            }
        })

        // Attached only after the listener is in place, so callbacks can arrive from the first
        // bind.
        projectGroupRecycler.adapter = adapter
        // This pool keeps up to 20 recycled views of the project view type, above the
        // RecycledViewPool default of 5 per type, which helps scrolling through long grids.
        val pool = RecyclerView.RecycledViewPool()
        pool.setMaxRecycledViews(adapter.getProjectViewType(), 20)
        projectGroupRecycler.setRecycledViewPool(pool)

        // 加载更多
        projectGroupRecycler.addOnScrollListener(object : EndlessRecyclerOnScrollListener(layoutManager) {
            // current_page and total_items are ignored here, and each trigger simply asks the view
            // model for more.
            override fun onLoadMore(current_page: Int, total_items: Int, view: RecyclerView?) {
                viewModel.loadMore()
            }
        })
        // A long press on an item leads to onCreateContextMenu below.
        registerForContextMenu(projectGroupRecycler)
    }

    // Six built-in ids choose between two strings by the grayscale flag, while history and
    // archived have one fixed string each. Any other id shows the tag's own name. For example,
    // "all_project_tag_id" with grayscale enabled gives grey_project_all.
    private fun getTitleForTag(tag: ProjectTag): String {
        return when(tag._id) {
            "public_project_tag_id" -> getString(if(GrayscaleAgent.isEnabled()) R.string.grey_project_public else R.string.gray_regression_public_project)
            "unGroup_project_tag_id" -> getString(if(GrayscaleAgent.isEnabled()) R.string.grey_project_no_group else R.string.gray_regression_un_grouped_projects)
            "suspended_project_tag_id" -> getString(if(GrayscaleAgent.isEnabled()) R.string.grey_project_suspended else R.string.gray_regression_suspend_projects)
            "included_project_tag_id" -> getString(if(GrayscaleAgent.isEnabled()) R.string.grey_project_included else R.string.gray_regression_joined)
            "my_star_project_tag_id" -> getString(if(GrayscaleAgent.isEnabled()) R.string.grey_project_star else R.string.gray_regression_page_title_projects)
            "all_project_tag_id" -> getString(if(GrayscaleAgent.isEnabled()) R.string.grey_project_all else R.string.gray_regression_all_project)
            "history_view_project_tag_id" -> getString(R.string.history_view)
            "archived_project_tag_id" -> getString(R.string.project_in_recycle_bin)
            else -> tag.name
        }
    }

    // The banner shows only when all four checks pass: invites enabled, a non-personal
    // organization, member post permission, and the onboarding task not yet done. Closing it marks
    // the task done, so in later views the last check fails and the banner stays hidden.
    private fun updateSecondaryBanner() {
        if (Constant.isInviteEnabled() && !OrganizationLogic.isPersonalOrganization(organization)
                && BusinessUtil.hasMemberPostPermission(organization)
                && !OnBoardingTaskManager.allDone(AcknowledgeOrgInviteInHomeProjectList)) {
            layoutSecondaryBannerContainer.visibility = View.VISIBLE
            val listener = View.OnClickListener {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.a_type_org_onboarding)
                        .putResource(R.string.a_eprop_page, R.string.a_page_org_home)
                        .track(R.string.a_event_tap_home_entry)
                val activity = requireActivity()
                InviteMembersActivity.start(activity, R.string.invitation_new_member_header, organization = organization)
            }
            layoutSecondaryBannerContainer.setOnClickListener(listener)
            tvInviteTipButton.setOnClickListener(listener)
            layoutClose.setOnClickListener {
                OnBoardingTaskManager.markDone(AcknowledgeOrgInviteInHomeProjectList)
                layoutSecondaryBannerContainer.visibility = View.GONE
            }
        } else {
            layoutSecondaryBannerContainer.visibility = View.GONE
        }
    }

    // The starred, history, all and archived tags get their title drawables cleared and no tap
    // handler. Every other tag gets a tap that toggles the ProjectsMenuFragment overlay.
    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        val tv = toolBarTitleView as TextView
        projectTag?.let {
            val text = getTitleForTag(it)
            tv.text = text
            val tagId = it._id
            if (tagId == "my_star_project_tag_id" || tagId == "history_view_project_tag_id"
                    || tagId == "all_project_tag_id" || tagId == "archived_project_tag_id") {
                tv.setCompoundDrawables(null, null, null, null)
            } else {
                tv.setOnClickListener { _ ->
                    val fragmentManager = fragmentManager ?: return@setOnClickListener
                    if (projectsMenuFragment == null) {
                        projectsMenuFragment = ProjectsMenuFragment.newInstance(it)
                    }
                    // If the overlay is visible, popping the back stack removes it and clears the
                    // mask. If it is not added yet, it is added with animations into
                    // projectListDetailContainer, put on the back stack, and the toolbar is
                    // masked. If it is added but not visible, nothing happens.
                    projectsMenuFragment?.let { followingFragment ->
                        if (followingFragment.isVisible) {
                            fragmentManager.popBackStack()
                            updateToolbarState(false)
                        } else {
                            if (!followingFragment.isAdded) {
                                fragmentManager.beginTransaction()
                                        .setCustomAnimations(
                                                R.anim.chooser_in, 0, 0,
                                                R.anim.chooser_out)
                                        .add(R.id.projectListDetailContainer, followingFragment, followingFragment.tag)
                                        .addToBackStack(followingFragment.tag)
                                        .commit()
                                updateToolbarState(true)
                            }

                        }
                    }
                }
            }
        }
    }

    // Only action_template is handled here: the tap is logged, the template dialog opens, and
    // returning true consumes the event. Every other item goes to super.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {

            R.id.action_template -> {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_project_tab)
                        .putResource(R.string.a_eprop_group, R.string.a_group_home)
                        .putResource(R.string.a_eprop_type, R.string.a_type_menu)
                        .track(R.string.a_event_tap_project_guide)
                showRecommendedTemplates()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    // The safe calls make this a no-op when the menu has no action_template item.
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.findItem(R.id.action_template)?.isVisible = true

        super.onCreateOptionsMenu(menu, inflater)
    }

    // Without a tag or organization none of the setup below runs, and the view stays empty.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (projectTag == null || organization == null) {
            return
        }
        // The factory passes the tag and organization to the view model. ViewModelProviders
        // returns the instance already stored for this fragment if there is one, so the factory
        // runs only the first time, and the loaded data survives configuration changes.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return ProjectsWithCategoryViewModel(projectTag!!, organization!!) as T
            }
        }).get(ProjectsWithCategoryViewModel::class.java)
        // initViews must run before observeViewModel, because the observer calls
        // adapter.submitList.
        initViews()
        observeViewModel()
        subscribeEvents()

        // Created only here, after the adapter whose sort callback shows it.
        projectsSortBottomSheet = ProjectsSortBottomSheet()
    }

    // The RecyclerContextMenuInfo carries the position that was long-pressed. Only items whose
    // payload is a Project get a menu, and other items get none.
    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val project = if (menuInfo != null) {
            adapter.getDisplayableItem((menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo).position).payload as? Project
        } else {
            null
        }
        if (project == null) {
            return
        }
        // The menu resource depends on the grayscale flag. The entries made visible below depend
        // on the current tag.
        val showMenu = if(GrayscaleAgent.isEnabled()) R.menu.grey_menu_with_category_project_list_action else R.menu.menu_with_category_project_list_action
        requireActivity().menuInflater.inflate(showMenu, menu)

        // In the suspended tag view only suspend and archive can show. In the archived tag view
        // only unsuspend, quit and delete can show. Both follow the ProjectPermission checks as
        // paired below. Everywhere else, star or unstar shows depending on the project's current
        // state.
        val permission = ProjectPermission(project)
        if (projectTag?._id == "suspended_project_tag_id") {
            menu.findItem(R.id.action_suspend).isVisible = permission.canProjectPutSuspend()
            menu.findItem(R.id.action_archive).isVisible = permission.canProjectPutArchive()
        } else if (projectTag?._id == "archived_project_tag_id") {
            menu.findItem(R.id.action_unsuspend).isVisible = permission.canProjectPutArchive()
            menu.findItem(R.id.action_quit).isVisible = permission.canProjectDel()
            menu.findItem(R.id.action_delete).isVisible = permission.canProjectPutSuspend()
        } else {
            if (project.isStar) {
                menu.findItem(R.id.action_unstar).isVisible = true
            } else {
                menu.findItem(R.id.action_star).isVisible = true
            }
        }

        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_projects, container, false)
    }

    // Reads the project again from the adapter position when the item is chosen. Returns false
    // when the menu info is of another type or the payload is not a Project.
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.getMenuInfo() !is ContextMenuRecyclerView.RecyclerContextMenuInfo) {
            return false
        }
        val info = item.menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo
        val project = (adapter.getDisplayableItem(info.position).payload as? Project) ?: return false
        when (item.itemId) {
            R.id.action_unstar, R.id.action_star -> {
                if (project.isStar) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_project_list)
                            .putResource(R.string.a_eprop_type, R.string.a_type_context_menu)
                            .track(R.string.a_event_tap_unstar)
                } else {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.a_page_project_list)
                            .putResource(R.string.a_eprop_type, R.string.a_type_context_menu)
                            .track(R.string.a_event_tap_star)
                }
                // Sends the opposite of the current state: a starred project gives
                // starProject(orgId, id, false).
                viewModel.starProject(project._organizationId, project._id, !project.isStar)
                return true
            }
            // Each remaining action first asks for confirmation and calls the view model only when
            // isOk is true. Unsuspend and archive both go through setProjectArchived, with false
            // and true respectively.
            R.id.action_unsuspend -> {
                DialogUtil.showConfirmDialog(requireActivity(), getString(R.string.project_unsuspend_warning)) { isOk ->
                    if (isOk) {
                        viewModel.setProjectArchived(project._id, false)
                    }
                }
                return true
            }
            R.id.action_suspend -> {
                val msgId = if (GrayscaleAgent.isEnabled()) {
                    R.string.grey_project_suspend_warning
                } else {
                    R.string.project_suspend_warning
                }
                DialogUtil.showConfirmDialog(requireActivity(), getString(msgId)) { isOk ->
                    if (isOk) {
                        viewModel.suspendProject(project._id)
                    }
                }
                return true
            }
            R.id.action_delete -> {
                val msgId = if (GrayscaleAgent.isEnabled()) {
                    R.string.grey_project_delete_warning
                } else {
                    R.string.project_delete_warning
                }
                DialogUtil.showConfirmDialog(requireActivity(), getString(msgId)) { isOk ->
                    if (isOk) {
                        viewModel.deleteProject(project._id)
                    }
                }
                return true
            }
            R.id.action_quit -> {
                DialogUtil.showConfirmDialog(requireActivity(), getString(R.string.project_quit_warning)) { isOk ->
                    if (isOk) {
                        viewModel.quitProject(project._id)
                    }
                }
                return true
            }
            R.id.action_archive-> {
                DialogUtil.showConfirmDialog(requireActivity(), getString(R.string.project_archive_warning)) { isOk ->
                    if (isOk) {
                        viewModel.setProjectArchived(project._id, true)
                    }
                }
                return true
            }
            else -> return super.onContextItemSelected(item)
        }
    }

    // The title view inflated here is the one passed to onBindToolBarTitleView.
    override fun onCreateToolBarTitleView(parent: ViewGroup): View {
        return LayoutInflater
                .from(requireContext())
                .inflate(R.layout.item_toolbar_projects, parent, false)
    }

    override fun hasExtraToolBarPart(): Boolean = false

    override fun onHomeTabReselected() {
        // do nothing
    }

    // The arguments are read here, before the view exists, so that onViewCreated can check them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        projectTag = arguments?.getSerializable("project_tag_extra")
                as? ProjectTag
        organization = arguments?.getSerializable("org_tag_extra")
                as? Organization

        // This subscription is owned by the fragment rather than by its view, and has no
        // observeOn.
        LifecycleRxBus.observe(this, OptionsMenuRefreshEvent::class.java)
                .subscribe { _ ->
                    invalidateMenu()
                }

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)

    }

    // Called by the swipe gesture and by bus events. The spinner is turned off by the observer
    // when the refreshed list arrives.
    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

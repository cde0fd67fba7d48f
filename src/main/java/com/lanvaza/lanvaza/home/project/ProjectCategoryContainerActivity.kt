/*
 * Shows the project categories of one organization, passed in through the intent, as a list of
 * tags. The view model's tags LiveData feeds the adapter and hides the loading view;
 * pull-to-refresh and three project events on the bus all call reloadTags. Selecting an
 * organization queries its sorted projects once, caches a tag per organization id, and then asks
 * the view model to load tags. Tapping a tag records an analytics click for known category ids and
 * opens the category list for the view model's organization.
 */
package com.lanvaza.lanvaza.home.project

import app.common.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanvaza.model.OrderType
import com.lanvaza.model.Organization
import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.ProjectEvent
import com.lanvaza.lanvaza.common.event.ProjectRefreshEvent
import com.lanvaza.todo.R as TodoR
import app.core.ProjectGroup
import app.rxbus.RxBus
import com.lanvaza.util.lifecycle.CustomLifecycle
import java.util.HashMap
import events.ProjectsReloadEvent
import io.reactivex.disposables.CompositeDisposable
import lanvaza.error.ErrorConsumer
import schedulers.SchedulerProvider

class ProjectCategoryContainerActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    ProjectTagAdapter.ProjectTagClickListener {
    private lateinit var loadingView: View
    /**
     * Caches one tag per organization id; here only its presence is read, to skip the project
     * query when the same organization is selected again.
     */
    private val tagsByOrgId = HashMap<String, ProjectTag>()
    /**
     * Holds the project queries so onDestroy can dispose any that are still pending.
     */
    private val projectQueries = CompositeDisposable()
    private lateinit var viewModel: ProjectCategoryNavigationViewModel
    private lateinit var adapter: ProjectTagAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_category_container)
        initViews()
        viewModel = ProjectCategoryNavigationViewModel()
        // Subscriptions and observers are set up before the organization is selected, so the first
        // tag load reaches the adapter.
        subscribeEvents()
        observeViewModel()
        // A missing or wrongly typed extra gives null, and then nothing is loaded.
        val org = intent.getSerializableExtra(ORG_EXTRA) as? Organization
        org?.also { selectOrganization(it) }
    }

    override fun onRefresh() {
        viewModel.reloadTags()
    }

    override fun onDestroy() {
        // Disposing pending queries stops their callbacks from calling the view model after the
        // activity is gone.
        projectQueries.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home){
            // The up button finishes the activity; the item is still passed on to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun subscribeEvents() {
        // Each subscription is tied to ON_DESTROY through observeUntil; every event type simply
        // reloads the tags.
        RxBus.observeUntil(this, ProjectRefreshEvent::class.java, CustomLifecycle.Event.ON_DESTROY)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                viewModel.reloadTags()
            }
        RxBus.observeUntil(this, ProjectEvent::class.java, CustomLifecycle.Event.ON_DESTROY)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                viewModel.reloadTags()
            }
        RxBus.observeUntil(this, ProjectsReloadEvent::class.java, CustomLifecycle.Event.ON_DESTROY)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                viewModel.reloadTags()
            }
    }

    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = ""
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // The inflated stub serves as the loading view until the first non-null tag list arrives.
        loadingView =
                findViewById<ViewStub>(R.id.memberExceededPlaceholder).inflate()

        adapter = ProjectTagAdapter(this, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    private fun observeViewModel() {
        viewModel.tags.observe(this) {
            showProjects(it)
        }
    }

    private fun showProjects(list: List<ProjectTag>?) {
        // A null list leaves the loading view shown.
        if (list == null) {
            return
        }
        loadingView.visibility = View.GONE

        adapter.setProjectTags(list)
    }

    fun selectOrganization(org: Organization) {
        val tag = tagsByOrgId[org._id]
        if (tag == null) {
            // Only the first selection of an organization queries projects; later selections load
            // tags directly.
            projectQueries.add(ProjectGroup().getProjectsSorted(org._id, null, OrderType.name).observeOn(SchedulerProvider.mainThread())
                .doOnSuccess { res: PagedResponse<*> ->
                    tagsByOrgId.put(org._id,
                        if (res.result.isEmpty()) ProjectTag.makeIncludedProjectTag(0) else ProjectTag.makeMyStarProjectTag())
                    viewModel.loadTags(org)
                }
                .subscribe({ }, { viewModel.loadTags(org); ErrorConsumer().accept(it) }))
        } else {
            viewModel.loadTags(org)
        }

    }

    override fun onProjectTagClick(projectTag: ProjectTag) {
        // Maps known tag ids to analytics category strings; any other id gives 0.
        val category = when (projectTag._id){
            "included_project_tag_id" -> R.string.a_category_view_my_project
            "my_star_project_tag_id" -> R.string.a_category_view_star_project
            "suspended_project_tag_id" -> R.string.a_category_view_archived_project
            "all_project_tag_id" -> R.string.a_category_view_all_project
            "archived_project_tag_id" -> R.string.a_category_view_recycling_project
            "public_project_tag_id" -> R.string.a_category_view_open_project
            "unGroup_project_tag_id" -> R.string.a_category_view_not_grouped_project
            "history_view_project_tag_id" -> R.string.a_category_view_history_project
            else -> 0
        }
        // Unknown categories are not tracked, but the navigation below still happens.
        if (category != 0){
            Analytics.newEvent().putResource(TodoR.string.a_eprop_page, R.string.a_prop_pg_organization_project_entry).putResource(TodoR.string.a_eprop_category, category).track(R.string.a_paction_click)

        }
        ProjectsCategoryListActivity.start(this, projectTag, viewModel.organization)
    }

    companion object {
        private const val ORG_EXTRA = "org_tag_extra"
        fun start(activity: Activity, organization: Organization) {
            val intent = Intent(activity, ProjectCategoryContainerActivity::class.java)
            intent.putExtra(ORG_EXTRA, organization)
            activity.startActivity(intent)
        }
    }
}

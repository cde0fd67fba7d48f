/*
 * Shows the projects under one project tag, optionally within an organization, as a refreshable,
 * endlessly scrolling list. onCreate reads the organization and tag from the intent, builds a
 * ProjectCategoryDetailViewModel through an inline factory, sets up the toolbar and list, then
 * starts the first load through setRefreshingState(true). The view model's LiveData fill the
 * adapter, toggle the placeholder and drive the refresh spinner. Swipe refresh, scrolling, adapter
 * callbacks and context menu picks are all passed back to view model methods, and a successful
 * add-project result asks the view model to refresh.
 */
package com.lanvaza.lanvaza.project

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.navigator.Navigator
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectCategoryHeaderDelegate
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectSubCategoryDelegate
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectSubCategoryHeaderDelegate
import app.util.ThemeUtils
import com.lanvaza.lanvaza.widget.EndlessScrollListener as BaseEndlessScrollListener
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView.RecyclerContextMenuInfo
import kotlinx.android.synthetic.main.fragment_project_category_detail.*

class ProjectCategoryDetailActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
        ProjectCategoryDetailAdapter.ProjectCategoryDetailAdapterListener {

    companion object {
        val orgExtraKey = "extra_org"
        val projectTagExtraKey = "extra_project_tag"
        /**
         * Passed to AddProjectActivity when starting it and checked again in onActivityResult, so
         * only results from those launches trigger a refresh.
         */
        val requestCode = 2031

        /**
         * The organization may be null. onCreate reads both values back with getSerializableExtra
         * under these same keys.
         */
        fun start(context: Context, organization: Organization?, projectTag: ProjectTag) {
            val intent = Intent(context, ProjectCategoryDetailActivity::class.java).apply {
                putExtra(orgExtraKey, organization)
                putExtra(projectTagExtraKey, projectTag)
            }
            context.startActivity(intent)
        }
    }

    private var organization: Organization? = null

    private var projectTag: ProjectTag? = null

    private lateinit var viewModel: ProjectCategoryDetailViewModel
    private lateinit var adapter: ProjectCategoryDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_project_category_detail)
        // The casts are to nullable types, so a missing extra leaves the field null instead of
        // throwing.
        organization = intent?.getSerializableExtra(orgExtraKey) as Organization?
        projectTag = intent?.getSerializableExtra(projectTagExtraKey) as ProjectTag?
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ProjectCategoryDetailViewModel(organization?._id, projectTag) as T
            }
        }).get(ProjectCategoryDetailViewModel::class.java)
        initToolbar()
        initRecyclerView()
        // This comes after viewModel is assigned because setRefreshingState(true) calls onRefresh,
        // which calls viewModel.reload.
        setRefreshingState(true)
        observeViewModel()
    }

    private fun initToolbar() {
        // A tag with one or more ancestor ids counts as nested: an ancestorIds list of size 2
        // gives true. A null tag or a null list counts as 0, so the result is false.
        val isChild = (projectTag?.ancestorIds?.size ?: 0) >= 1
        if (isChild) {
            toolbar.setNavigationIcon(R.drawable.ic_cross)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back)
        }
        // The reserved tag ids map to fixed string resources. Any other id uses the tag's own
        // name, which may be null.
        toolbar.title = when (projectTag?._id) {
            "star_project_tag_id" -> getString(R.string.starred_projects_upcase)
            "included_project_tag_id" -> getString(R.string.included_project)
            "all_project_tag_id" -> getString(R.string.all_project)
            "archived_project_tag_id" -> getString(R.string.project_in_recycle_bin)
            else -> projectTag?.name
        }
        // From a nested tag, navigation jumps straight home instead of walking back through each
        // stacked category screen.
        toolbar.setNavigationOnClickListener {
            if (isChild) {
                Navigator.backToHome(this)
            } else {
                onBackPressed()
            }
        }
    }

    private fun initRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getColorPrimary(this))
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = ProjectCategoryDetailAdapter()
        adapter.setListener(this)
        recyclerView.adapter = adapter
        // The page and count arguments are ignored; the view model tracks what to fetch next.
        recyclerView.addOnScrollListener(object : BaseEndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                viewModel.loadMore()
            }
        })
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginProvider(object : HorizontalDividerItemDecoration.MarginProvider {
                    // Returns 0 for position -1, for both header types and for the final row.
                    // Sub-category rows are inset by tb_space_large_4, except the last
                    // sub-category, which gets 0. All other rows are inset by tb_space_large_5.
                    override fun dividerLeftMargin(position: Int, view: RecyclerView): Int {
                        // 不显示 header 的分隔线
                        if (position != -1
                                && adapter.getItem(position).type != ProjectSubCategoryHeaderDelegate.TYPE
                                && adapter.getItem(position).type != ProjectCategoryHeaderDelegate.TYPE
                                && position != adapter.itemCount - 1) {
                            return if (adapter.getItem(position).type == ProjectSubCategoryDelegate.TYPE) {
                                if (position != adapter.getLastSubCategoryPosition()) resources.getDimension(R.dimen.tb_space_large_4).toInt()
                                else 0
                            } else resources.getDimension(R.dimen.tb_space_large_5).toInt()
                        }
                        return 0
                    }

                    override fun dividerRightMargin(position: Int, view: RecyclerView): Int = resources.getDimension(R.dimen.tb_space_zero).toInt()
                }).showLastDivider().build())
        // Registering lets openContextMenu in onItemLongClick build a menu whose info carries the
        // row position.
        registerForContextMenu(recyclerView)
    }

    private fun observeViewModel() {
        // A null emission is skipped, so the list keeps its previous contents.
        viewModel.itemsLiveData.observe(this, Observer { list ->
            list?.let { adapter.updateItems(it) }
        })
        viewModel.placeholderLiveData.observe(this, Observer {
            // A null value counts as false and hides the placeholder.
            placeholder.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        viewModel.loadingLiveData.observe(this, Observer { isRefreshing ->
            isRefreshing?.let { setRefreshingState(it) }
        })
    }

    override fun onItemLongClick(position: Int) {
        recyclerView.openContextMenu(position)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, info: ContextMenu.ContextMenuInfo?) {
        // Only rows whose payload is a Project get a menu; headers and tag rows leave it empty and
        // skip super.
        val project = info?.let {
            val position = (it as RecyclerContextMenuInfo).position
            adapter.getItem(position).payload as? Project
        }
        if (project != null) {
            menuInflater.inflate(R.menu.menu_context_projectlist, menu)
            val starItem = menu.findItem(R.id.menu_star)
            val quitStarItem = menu.findItem(R.id.menu_quit_star)
            val cancelArchivedItem = menu.findItem(R.id.menu_cancel_archive)
            val deleteItem = menu.findItem(R.id.menu_delete)

            // Only one branch runs: archived projects expose restore and delete, starred ones
            // expose unstar, and the rest expose star. The code only switches items on here.
            if (project.isArchived) {
                cancelArchivedItem.isVisible = true
                deleteItem.isVisible = true
            } else if (project.isStar) {
                quitStarItem.isVisible = true
            } else {
                starItem.isVisible = true
            }
            super.onCreateContextMenu(menu, v, info)
        }
    }

    override fun onContextItemSelected(item: MenuItem?): Boolean {
        var ret = false
        val menuInfo = item!!.menuInfo
        if (menuInfo is RecyclerContextMenuInfo) {
            val position = menuInfo.position
            val project = adapter.getItem(position).payload as? Project
            if (project != null) {
                when (item.itemId) {
                    // Both items send the opposite of the current state: isStar false gives
                    // setStar(id, true).
                    R.id.menu_star,
                    R.id.menu_quit_star -> viewModel.setStar(project._id, !project.isStar)
                    R.id.menu_cancel_archive -> viewModel.cancelArchive(project._id)
                    // The delete item archives the project through archiveProject.
                    R.id.menu_delete -> viewModel.archiveProject(project._id)
                }
                // The result stays false unless the row held a Project.
                ret = super.onContextItemSelected(item)
            }
        }
        return ret
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == ProjectCategoryDetailActivity.requestCode) {
            viewModel.refreshAfterProjectAdded()
        }
    }

    override fun onRefresh() {
        viewModel.reload()
    }

    // This adapter callback toggles the expanded state in the view model, separately from scroll
    // paging.
    override fun onLoadMore() {
        viewModel.toggleExpanded()
    }

    override fun onProjectTagClick(tag: ProjectTag) {
        // Opens another instance of this screen for the tapped tag, keeping the same organization.
        start(this, organization, tag)
    }

    override fun onProjectClick(project: Project) {
        // Archived projects only show a toast; their detail screen is not opened.
        if (project.isArchived) {
            Toast.makeText(this, R.string.click_archived_project_tip, Toast.LENGTH_SHORT).show()
        } else {
            ProjectDetailActivity.start(this, project._id)
        }
    }

    override fun onAddProjectClick() {
        // A null tag does nothing. The included-projects tag opens the add screen without a tag,
        // and any other tag is passed along. The this@ label is needed because this inside apply
        // is the tag.
        projectTag?.apply {
            if (_id == "included_project_tag_id") {
                AddProjectActivity.startForResult(this@ProjectCategoryDetailActivity, organization, requestCode)
            } else {
                AddProjectActivity.startForResultWithTag(this@ProjectCategoryDetailActivity, organization, this, requestCode)
            }
        }
    }

    private fun setRefreshingState(refreshing: Boolean) {
        // Returns early when the layout's view is not available. The spinner change is posted so
        // it takes effect after the layout pass.
        swipeRefreshLayout ?: return
        swipeRefreshLayout.post {
            swipeRefreshLayout?.isRefreshing = refreshing
        }
        // Passing true both shows the spinner and starts a reload through onRefresh.
        if (refreshing) {
            onRefresh()
        }
    }
}

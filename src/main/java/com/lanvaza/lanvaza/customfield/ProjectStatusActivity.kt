/*
 * Shows a paged list of activity entries for one project, which arrives through the launching
 * intent. onCreate reads the project, sets up the list and its divider, and builds a view model
 * bound to that project. It then observes the view model's activity stream and requests page 1,
 * and the scroll listener requests later pages as the user scrolls. Each successful page is
 * appended to the adapter, so pages add up rather than replace one another. Errors are passed to
 * ErrorConsumer.
 */
package com.lanvaza.lanvaza.customfield

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.State
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import lanvaza.error.ErrorConsumer
import app.project.ui.ActivityAdapter
import app.project.ui.ActivityListViewModel
import app.util.ViewState

class ProjectStatusActivity : BaseActivity() {
    private lateinit var adapter: ActivityAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var scrollListener: EndlessScrollListener
    private lateinit var viewModel: ActivityListViewModel
    private lateinit var project: Project

    /**
     * Appends a successful page to the adapter. A null result, or any state other than SUCCESS or
     * ERROR (such as loading), changes nothing.
     */
    private fun handleStatus(result: ViewState<List<Activity>>?) {
        when (result?.state) {
            State.SUCCESS -> {
                val activities = result.payload
                if (activities != null) {
                    // An empty page means nothing is left to load, so a toast is shown. addData
                    // still runs, with the empty list.
                    if (activities.isEmpty()) {
                        ToastUtils.showToast(getString(R.string.the_data_load_completely))
                    }
                    adapter.addData(activities)
                }
            }
            State.ERROR -> ErrorConsumer().accept(result.throwable)
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_status)
        setSupportActionBar(findViewById(R.id.toolbar))
        recyclerView = findViewById(R.id.recycler_view)
        supportActionBar?.run {
            title = getString(
                    if (GrayscaleFeatures.isAlwaysAllowed()) R.string.title_activity_v3 else R.string.activity)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // The cast throws if the "project" extra is missing or is not a Project, so this screen
        // must be started through launch or with an equivalent extra.
        project = intent.extras?.getSerializable("project") as Project

        adapter = ActivityAdapter(this, mutableListOf())
        val layoutManager = LinearLayoutManager(this).also { recyclerView.layoutManager = it }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.todo.R.dimen.tb_space_large_3, com.lanvaza.account.R.dimen.tb_space_zero)
                .visibilityProvider { position, parent -> shouldShowDivider(position, parent) }
                .showLastDivider()
                .build())

        // The factory hands the project to the view model's constructor, so page requests are
        // scoped to this project.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ActivityListViewModel(project) as T
            }
        }).get(ActivityListViewModel::class.java)
        scrollListener = object : EndlessScrollListener(layoutManager) {
            // Forwards the page number computed by EndlessScrollListener. Its result comes back
            // through the same observer as page 1 and is appended.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                viewModel.loadActivities(page)
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
        viewModel.activities.observe(this, Observer { handleStatus(it) })
        // Only the first page is requested directly. Every later page comes from the scroll
        // listener.
        viewModel.loadActivities(1)
    }

    /**
     * Returns false for every position, and this value is what the divider decoration's visibility
     * provider receives for each row.
     */
    private fun shouldShowDivider(position: Int, recyclerView: RecyclerView): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen. The super call still runs and its value is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun launch(fragment: Fragment, project: Project) {
            val intent = Intent(fragment.activity, ProjectStatusActivity::class.java)
            intent.putExtras(Bundle().apply {
                putSerializable("project", project)
            })
            fragment.startActivity(intent)
        }
    }
}

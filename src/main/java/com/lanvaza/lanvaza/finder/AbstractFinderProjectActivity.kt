/*
 * An abstract screen that lists projects so the user can pick one, with a search field and loading
 * of more items on scroll. Subclasses supply the project, type, organization id and toolbar hint,
 * which onCreate reads before it builds a ProjectListPresenter2 and a ProjectListAdapter2. The
 * presenter sends results back through the ProjectListView2 callbacks, and these pass them to the
 * adapter. Rx streams from the RecyclerView, the search input and the back button hide the
 * keyboard, load more projects and start searches.
 */
package com.lanvaza.lanvaza.finder

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ProjectGroup
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.project.ProjectListAdapter2
import com.lanvaza.lanvaza.project.ProjectListPresenter2
import com.lanvaza.lanvaza.project.ProjectListView2
import com.lanvaza.utils.KeyboardUtils
import io.reactivex.BackpressureStrategy
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding2.view.RxView

abstract class AbstractFinderProjectActivity : BaseActivity(), ProjectListView2 {
    /**
     * Assigned in onCreate from provideType, so reading it earlier, including through
     * isTaskOrEventType, throws.
     */
    lateinit var type: String
    private lateinit var presenter: ProjectListPresenter2
    private lateinit var adapter: ProjectListAdapter2
    private var project: Project? = null

    private val isTaskOrEventType: Boolean
        get() = "task" == type || "event" == type
    /**
     * Prefers provideOrganizationId and falls back to the project's _organizationId, so it stays
     * null only when both are null.
     */
    var organizationId: String? = null
        private set

    abstract val dataProject: Project?
    abstract fun getFormattedHint(): String
    abstract fun provideOrganizationId(): String?
    abstract fun onProjectSelected(project: Project)
    abstract fun provideType(): String

    override fun onBackPressed() {
        // While search is shown, clicking backBtn runs onSearchCleared through its click
        // subscription, which closes search instead of leaving the screen.
        if (findViewById<RelativeLayout>(R.id.searchLayout).visibility == View.VISIBLE) {
            findViewById<ImageButton>(R.id.backBtn).performClick()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finder_project)
        // These must be set before the presenter is built, because its flag reads project and
        // type.
        project = dataProject
        type = provideType()
        organizationId = provideOrganizationId() ?: project?._organizationId
        setToolbar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).title = getFormattedHint()

        // The flag is true when ProjectGroup.hasPlan(project) holds or the type is neither "task"
        // nor "event". For example, type "task" without a plan gives false.
        presenter = ProjectListPresenter2(this, organizationId,
                ProjectGroup.hasPlan(project) || !isTaskOrEventType) { true }
        adapter = ProjectListAdapter2(this) { project -> handleProjectSelected(project) }
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // distinctUntilChanged followed by the filter emits once each time scrolling enters the
        // dragging state, so the keyboard is hidden once per drag and not on every state event.
        findViewById<RecyclerView>(R.id.recyclerView).scrollStateChanges()
                .map { this.isDragging(it) }
                .distinctUntilChanged()
                .filter { this.isTrueValue(it) }
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe { this.onDragHideKeyboard(it) }

        // Because of distinctUntilChanged, a load starts once each time the list enters the
        // near-end zone, not on every scroll event inside it.
        findViewById<RecyclerView>(R.id.recyclerView).scrollEvents()
                .map { this.isNearEnd(layoutManager, it) }
                .distinctUntilChanged()
                .filter { this.isTrueFilter(it) }
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe { onNearEndLoad(it) }

        // onSearchTextChanged receives every change, including the one made by onSearchCleared.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(findViewById<EditText>(R.id.searchInput))
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe { this.onSearchTextChanged(it) }

        RxView.clicks(findViewById<ImageButton>(R.id.backBtn)).subscribe { this.onSearchCleared(it) }

        // Runs after the adapter and all subscriptions are in place, so the first results have an
        // adapter to go into.
        presenter.loadFilteredProjects(true)
    }

    private fun isNearEnd(layoutManager: LinearLayoutManager, e: com.jakewharton.rxbinding3.recyclerview.RecyclerViewScrollEvent): Boolean {
        // With itemCount 20, a last visible position of 12 gives 20 > 20, which is false, and
        // position 13 gives 21 > 20, which is true.
        return layoutManager.findLastVisibleItemPosition() + 8 > layoutManager.itemCount
    }

    private fun isDragging(newState: Int): Boolean {
        return newState == RecyclerView.SCROLL_STATE_DRAGGING
    }

    private fun isTrueValue(isDragging: Boolean): Boolean {
        return isDragging
    }

    private fun isTrueFilter(isTail: Boolean): Boolean {
        return isTail
    }

    /**
     * In board mode this calls loadProjects; otherwise it calls loadFilteredProjects with false,
     * unlike the true passed for the first load.
     */
    private fun onNearEndLoad(isDragging: Boolean?) {
        if (adapter.isBoardMode) {
            presenter.loadProjects()
        } else {
            presenter.loadFilteredProjects(false)
        }
    }

    private fun onDragHideKeyboard(isDragging: Boolean?) {
        KeyboardUtils.hideKeyboard(findViewById(R.id.searchInput))
    }

    private fun onSearchTextChanged(searchKey: CharSequence?) {
        // Empty or null text re-shows projects only in board mode; in list mode it does nothing.
        if (searchKey == null || searchKey.isEmpty()) {
            if (adapter.isBoardMode) {
                adapter.showProjects()
            }
        } else {
            presenter.searchProjects(searchKey.toString())
        }
    }

    private fun onSearchCleared(`object`: Any) {
        // Setting empty text sends an empty value through the text stream into
        // onSearchTextChanged.
        findViewById<EditText>(R.id.searchInput).setText("")
        KeyboardUtils.hideKeyboard(findViewById(R.id.searchInput))
        findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.GONE
    }

    /**
     * Called by the adapter on item click; hides the keyboard before handing the project to the
     * subclass.
     */
    private fun handleProjectSelected(project: Project) {
        KeyboardUtils.hideKeyboard(findViewById(R.id.searchInput))
        onProjectSelected(project)
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_project_board, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(currentFocus)
                onBackPressed()
            }

            R.id.searchBtn -> {
                findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(findViewById(R.id.searchInput))
            }
        }

        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The presenter's list results go to the adapter, and append is passed through unchanged.
     */
    override fun onProjectsUpdated(projects: List<Project>, append: Boolean) {
        adapter.appendProjects(projects, append)
    }

    /**
     * Single-project updates are ignored here.
     */
    @Suppress("EmptyFunctionBlock")
    override fun onProjectUpdated(project: Project, append: Boolean) {
    }

    /**
     * Board results use a separate adapter method from list results.
     */
    override fun onBoardProjectsUpdated(projects: List<Project>, append: Boolean) {
        adapter.appendBoardProjects(projects, append)
    }
}

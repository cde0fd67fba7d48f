/*
 * Shows one project's tasks as a sticky-header list, with subclasses supplying the project and the
 * adapter. `onCreate` hides the selection bar and sets up the toolbar and list. It then loads the
 * scene field configs for taskflow projects, or the task lists for all other projects. Results
 * arrive as view states through LiveData tied to this activity's lifecycle. Successful payloads go
 * into the adapter, and errors go to `ErrorConsumer`.
 */
package com.lanvaza.lanvaza.finder

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.State
import com.lanvaza.toViewState

import app.core.ProjectGroup
import app.core.TaskRepository

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import io.reactivex.BackpressureStrategy

import app.util.toLiveData
import lanvaza.error.ErrorConsumer

abstract class AbstractFinderTaskGroupActivity : BaseActivity() {
    /**
     * Assigned only from `provideProject` in `onCreate`. When it is null, the toolbar title is
     * null and a null id is passed to the repository calls.
     */
    var project: Project? = null
        private set
    private val taskLogic: TaskRepository = TaskRepository()
    private val projectLogic: ProjectGroup = ProjectGroup()
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel

    /**
     * Called after `project` is assigned, so an implementation may read `project`.
     */
    abstract fun provideAdapter(): TaskListAdapter
    abstract fun provideProject(): Project?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finder_work_layout)
        // The layout is the same one `AbstractFinderWorkActivity` uses; this screen has no
        // selection, so the selected-reference bar is hidden.
        findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.GONE

        project = provideProject()
        val taskListAdapter: TaskListAdapter = provideAdapter()

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = project?.name
        }
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = taskListAdapter
            // The same adapter instance feeds both the rows and the sticky headers drawn by the
            // decoration.
            addItemDecoration(StickyHeaderDecoration(taskListAdapter))
            itemAnimator = DefaultItemAnimator()
        }
        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)

        // Taskflow projects list their scene field configs, other projects their task lists
        if (ProjectGroup.isTaskflowProject(project)) {
            projectLogic.getSceneFieldConfigs(project?._id, "task", true)
                    .toFlowable(BackpressureStrategy.DROP)
                    .toViewState()
                    .toLiveData()
                    .observe(this) {
                        when (it?.state) {
                            State.SUCCESS -> {
                                // A successful state with a null payload leaves the adapter
                                // untouched.
                                it.payload?.run {
                                    taskListAdapter.addSceneFieldGroup(getString(R.string.task), this)
                                    return@observe
                                }
                            }
                            State.ERROR -> {
                                ErrorConsumer().accept(it.throwable)
                            }
                            else -> {
                            }
                        }
                    }
        } else {
            taskLogic.getTaskLists(project?._id).toFlowable(BackpressureStrategy.DROP)
                    .toViewState()
                    .toLiveData()
                    .observe(this) {
                        when (it?.state) {
                            State.SUCCESS -> {
                                it.payload?.run {
                                    taskListAdapter.setData(this)
                                    return@observe
                                }
                            }
                            State.ERROR -> {
                                ErrorConsumer().accept(it.throwable)
                            }
                            else -> {
                            }
                        }
                    }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts as back, and the item is still passed to the superclass, whose
        // result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}

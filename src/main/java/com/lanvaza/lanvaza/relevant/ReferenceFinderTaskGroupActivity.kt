/*
 * Lists the task groups of one project and opens the next finder step for the group the user
 * picks. Scene projects load scene field configs, and other projects load task lists; the data
 * source is chosen once, in onCreate. The adapter calls back into this activity: a stage or smart
 * group opens the task finder, and a ready scene config opens MoveForkTaskActivity. An OK result
 * with data under codes 13, 14 or 505 is passed back to the caller, and the screen closes.
 */
package com.lanvaza.lanvaza.relevant

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import com.lanvaza.logic.ProjectDataSource
import com.lanvaza.logic.TaskHelper
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.task.MoveForkTaskActivity
import app.util.toLiveData
import io.reactivex.BackpressureStrategy
import kotlinx.android.synthetic.main.activity_reference_finder_list.*

class ReferenceFinderTaskGroupActivity : BaseActivity(), TaskGroupAdapter.TaskGroupListener {

    private lateinit var viewModel: SelectedReferenceViewModel
    private lateinit var adapter: TaskGroupAdapter
    private lateinit var project: Project
    private var shareSingleSelect: Boolean = false

    private val taskLogic: TaskHelper = TaskHelper()
    private val projectLogic: ProjectDataSource = ProjectDataSource()

    override fun onSceneFieldConfigReady(projectSceneFieldConfig: ProjectSceneFieldConfig) {
        // The scene config's task flow statuses go to MoveForkTaskActivity with request code 505,
        // which onActivityResult handles.
        MoveForkTaskActivity.start(this@ReferenceFinderTaskGroupActivity,
                project,
                null,
                projectSceneFieldConfig.taskFlowStatuses,
                when(shareSingleSelect) {
                    // The mode passed is 5 for single-select sharing and 4 otherwise.
                    true -> 5
                    false -> 4
                },
                505, false, false)
    }

    override fun onSmartGroupSelected(smartGroup: SmartGroup) {
        // Only the project, the smart group and the share flag are passed; the other filters stay
        // null.
        ReferenceFinderTaskActivity.launch(this@ReferenceFinderTaskGroupActivity,
                project, null, null, null, smartGroup, shareSingleSelect)
    }

    override fun onStageSelected(taskStage: Stage) {
        // This is the same as the smart-group path, but it filters by stage instead.
        ReferenceFinderTaskActivity.launch(this@ReferenceFinderTaskGroupActivity,
                project, null, taskStage, null, null, shareSingleSelect)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_list)

        // The selected-reference area is hidden on this screen.
        selectedReferenceLayout.visibility = View.GONE
        val bundle = intent.extras
        // The project is required: the lookup throws if extras are missing or hold no project. The
        // launcher below always supplies one.
        project = bundle!!.getSerializable("project") as Project
        shareSingleSelect = bundle.getBoolean("share_single_select")

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            setTitle(project.name)
        }

        adapter = TaskGroupAdapter(this, this)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        recyclerView.itemAnimator = DefaultItemAnimator()

        viewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
        // With DROP, items that arrive while the consumer is not ready are dropped. Observing with
        // this activity ties each list to the screen's lifecycle.
        if (ProjectDataSource.isSceneProject(project)) {
            projectLogic.getProjectSceneFieldConfigs(project._id, "task", true)
                    .toFlowable(BackpressureStrategy.DROP).toLiveData()
                    .observe(this, Observer<List<ProjectSceneFieldConfig>> { list ->
                        list?.let {
                            // The localized task label goes to the adapter together with the
                            // configs.
                            adapter.setSceneFieldConfigs(getString(R.string.task), it)
                        }
                    })
        } else {
            taskLogic.getTaskLists(project._id).toFlowable(BackpressureStrategy.DROP).toLiveData()
                    .observe(this, Observer<List<TaskList>> {
                        it?.let {
                            adapter.setTaskLists(it)
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 505 comes from onSceneFieldConfigReady; 13 and 14 are the codes this class's
                // launcher also uses. Any matching OK result with data is forwarded, which passes
                // a selection up through each finder screen.
                13, 14, 505 -> {
                    if (data != null) {
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object TaskGroupLauncher {

        /**
         * The request code follows the share flag: 13 for single select, 14 otherwise.
         * ReferenceFinderProjectActivity treats both codes as results to forward.
         */
        fun launch(activity: Activity, project: Project, shareSingleSelect: Boolean) {
            val intent = Intent(activity, ReferenceFinderTaskGroupActivity::class.java)
            intent.putExtra("project", project)
            intent.putExtra("share_single_select", shareSingleSelect)

            if (shareSingleSelect) {
                activity.startActivityForResult(intent, 13)
            } else {
                activity.startActivityForResult(intent, 14)
            }
        }
    }
}

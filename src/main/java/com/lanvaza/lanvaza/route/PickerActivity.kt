/*
 * Runs a multi-step picker screen. The Launcher companion packs a TaskRoute, a PickerRange and
 * flags into the intent. onCreate hands the route to a PickerViewModel built from that range, then
 * observes the Picker values it emits. Each pick node stacks the matching picker fragment over the
 * previous one, NodeDone returns the view model's result to the caller, and NodeCancel returns
 * cancelled. Back presses report the top fragment's route to the view model, so its position
 * rewinds in step with the fragment back stack.
 */
package com.lanvaza.lanvaza.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.ProjectGroup
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.route.node.NodeCancel
import com.lanvaza.lanvaza.route.node.NodeDone
import com.lanvaza.lanvaza.route.node.PickProjectNode
import com.lanvaza.lanvaza.route.node.PickSceneFieldConfigNode
import com.lanvaza.lanvaza.route.node.PickSprintNode
import com.lanvaza.lanvaza.route.node.PickStageNode
import com.lanvaza.lanvaza.route.node.PickStatusNode
import com.lanvaza.lanvaza.route.node.PickTaskListNode
import com.lanvaza.lanvaza.route.picker.PickerFragment
import com.lanvaza.lanvaza.route.picker.ProjectPickerFragment
import com.lanvaza.lanvaza.route.picker.SceneFieldConfigPickerFragment
import com.lanvaza.lanvaza.route.picker.SprintPickerFragment
import com.lanvaza.lanvaza.route.picker.StagePickerFragment
import com.lanvaza.lanvaza.route.picker.StatusPickerFragment
import com.lanvaza.lanvaza.route.picker.TaskListPickerFragment
import kotlinx.android.synthetic.main.activity_picker.*

class PickerActivity : BaseActivity() {

    // Built on first access, which happens in onCreate after the intent is set. The factory passes
    // the range so the view model knows its start node, optional end node and skipped nodes.
    // ViewModelProviders returns the same instance across configuration changes of this activity.
    private val viewModel by lazy {
        // An intent without a PickerRange under extraRange fails here, so open this screen through
        // Launcher.
        val range = intent.getSerializableExtra("extraRange") as PickerRange
        val factory = PickerViewModelFactory(range)
        ViewModelProviders.of(this@PickerActivity, factory).get(PickerViewModel::class.java)
    }

    // A null picker does nothing. Every picker fragment is added rather than replaced and pushed
    // on the back stack, so earlier steps stay underneath and back reveals them one at a time.
    private fun handlePicker(picker: Picker?) {
        picker?.run {
            val actionNode = picker.actionNode
            when (actionNode) {
                is PickProjectNode -> {
                    // Both flags default to false; start always passes false for
                    // excludingCurrentProject, and the personal-org check for hideNoProject.
                    val excludingCurrentProject = intent.getBooleanExtra("extraExcludingCurrentProject", false)
                    val hideNoProject = intent.getBooleanExtra("extraHideNoProject", false)

                    supportFragmentManager.beginTransaction()
                            .addToBackStack("tagPicker")
                            .add(R.id.container, ProjectPickerFragment.newInstance(picker.route, excludingCurrentProject, hideNoProject))
                            .commit()
                }
                is PickTaskListNode -> {
                    // Task list, stage, sprint and status steps need a TaskRoute; for any other
                    // route the step shows nothing and no new picker appears.
                    route.takeIf { it is TaskRoute }?.let {
                        supportFragmentManager.beginTransaction()
                                .addToBackStack("tagPicker")
                                .add(R.id.container, TaskListPickerFragment.newInstance(picker.route as TaskRoute))
                                .commit()
                    }
                }
                is PickStageNode -> {
                    val couldReset = intent.getBooleanExtra("extraCouldReset", false)
                    route.takeIf { it is TaskRoute }?.let {
                        supportFragmentManager.beginTransaction()
                                .addToBackStack("tagPicker")
                                .add(R.id.container, StagePickerFragment.create(picker.route as TaskRoute, couldReset))
                                .commit()
                    }
                }
                is PickSprintNode -> {
                    route.takeIf { it is TaskRoute }?.let {
                        supportFragmentManager.beginTransaction()
                                .addToBackStack("tagPicker")
                                .add(R.id.container, SprintPickerFragment.newInstance(picker.route as TaskRoute))
                                .commit()
                    }
                }
                is PickSceneFieldConfigNode -> {
                    supportFragmentManager.beginTransaction()
                            .addToBackStack("tagPicker")
                            .add(R.id.container, SceneFieldConfigPickerFragment.newInstance(picker.route))
                            .commit()
                }
                is PickStatusNode -> {
                    // Reads the same couldReset flag as the stage step; start always sets it to
                    // true.
                    val couldReset = intent.getBooleanExtra("extraCouldReset", false)
                    val isInitialStatus = intent.getBooleanExtra("isInitialStatus", false)
                    route.takeIf { it is TaskRoute }?.let {
                        supportFragmentManager.beginTransaction()
                                .addToBackStack("tagPicker")
                                .add(R.id.container, StatusPickerFragment.create(picker.route as TaskRoute, isInitialStatus, couldReset))
                                .commit()
                    }
                }
                is NodeDone -> {
                    // A missing result is reported as cancelled, so the caller only sees RESULT_OK
                    // together with a non-null extraResult.
                    val result = viewModel.getResult()
                    if (result == null) {
                        setResult(Activity.RESULT_CANCELED)
                    } else {
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("extraResult", result)
                        })
                    }

                    finish()
                }
                is NodeCancel -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    // The top fragment's route goes to goBack before super.onBackPressed pops the back stack, and
    // the fragment that will become visible refreshes its title. With no picker fragments, only
    // the default back behavior runs.
    override fun onBackPressed() {
        if (supportFragmentManager.fragments.isNotEmpty()) {
            supportFragmentManager.fragments.last().takeIf { it is PickerFragment }?.let {
                viewModel.goBack((it as PickerFragment).route)
            }
            if (supportFragmentManager.fragments.size > 1) {
                supportFragmentManager.fragments[supportFragmentManager.fragments.size - 2].takeIf { it is PickerFragment }?.let {
                    (it as PickerFragment).updateTitle()
                }
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker)

        setToolbar(toolbar)

        // A missing or non-Route extraRoute makes this cast fail.
        val route = intent.getSerializableExtra("extraRoute") as Route

        // The observer is attached before advance, so the picker for the first step reaches
        // handlePicker once the activity is started.
        viewModel.getPickerLiveData().observe(this, Observer<Picker> {
            handlePicker(it)
        })

        viewModel.advance(route)
    }

    companion object Launcher {
        private fun launch(
                activity: AppCompatActivity,
                route: TaskRoute,
                range: PickerRange,
                hideNoProject: Boolean,
                excludingCurrentProject: Boolean,
                isInitialStatus: Boolean,
                couldReset: Boolean) {
            val intent = Intent(activity, PickerActivity::class.java)
            intent.putExtra("extraRoute", route)
            intent.putExtra("extraRange", range)
            intent.putExtra("extraHideNoProject", hideNoProject)
            intent.putExtra("extraExcludingCurrentProject", excludingCurrentProject)
            intent.putExtra("isInitialStatus", isInitialStatus)
            intent.putExtra("extraCouldReset", couldReset)

            // Callers must match this request code in onActivityResult to read extraResult.
            activity.startActivityForResult(intent, 912)
        }

        fun start(activity: AppCompatActivity, isInitialStatus: Boolean, taskRoute: TaskRoute) {
            // The first step follows the project: no project starts at project picking, a
            // task-flow project at status picking, and any other project at stage picking.
            // Example: a route with a task-flow project opens StatusPickerFragment first.
            val range = if (taskRoute.project == null) {
                PickerRange(PickProjectNode)
            } else if (ProjectGroup.isTaskflowProject(taskRoute.project)) {
                PickerRange(PickStatusNode)
            } else {
                PickerRange(PickStageNode)
            }
            // couldReset is always true and excludingCurrentProject always false here;
            // hideNoProject follows whether ProjectGroup.isPersonalOrg holds for the project.
            launch(activity, taskRoute, range, ProjectGroup.isPersonalOrg(taskRoute.project), false,  isInitialStatus,true)
        }
    }
}

/*
 * Base screen for working on a task along with its context: project, task list, stage, flow
 * status, scene field config and sprint. The static start helpers put the task and part of this
 * context into the intent, and onCreate reads it back. openPicker sends the current values to a
 * picker. A picker result with request code 912 replaces the context according to the kind of
 * route chosen, then calls onRouteResolved so the subclass can react.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskList
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scenefieldconfig.SceneField
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.route.DetachedTaskRoute
import com.lanvaza.lanvaza.route.FlowTaskRoute
import com.lanvaza.lanvaza.route.NormalTaskRoute
import com.lanvaza.lanvaza.route.PickerActivity
import com.lanvaza.lanvaza.route.TaskRoute
import app.core.TaskRepository
import java.io.Serializable

abstract class TaskDispatchHubActivity : BaseActivity() {

    /**
     * Each context field has a private setter, so subclasses can read it but only onCreate and
     * onActivityResult change it.
     */
    protected var project: Project? = null
        private set
    protected var taskList: TaskList? = null
        private set
    protected var stage: Stage? = null
        private set
    protected var sceneFieldConfig: ProjectSceneFieldConfig? = null
        private set
    protected var taskFlowStatus: TaskFlowStatus? = null
        private set
    /**
     * onCreate never fills this; only a flow route returned from the picker sets it.
     */
    protected var sprint: Sprint? = null
        private set
    protected lateinit var task: Task
    protected var organizationId: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The task extra is required: if it is missing, this cast throws.
        task = intent.getSerializableExtra("task") as Task
        // For an inbox task the other extras are ignored and every context field stays null.
        if (!TaskRepository.isInboxTask(task)) {
            project = intent.getSerializableExtra("project") as? Project
            stage = intent.getSerializableExtra("stage") as Stage?
            taskList = intent.getSerializableExtra("task_list") as TaskList?
            sceneFieldConfig = intent.getSerializableExtra("config") as ProjectSceneFieldConfig?
            taskFlowStatus = task.taskFlowStatus
        }
        // Falls back to the task's organization when there is no project, for example for an inbox
        // task or a detached start.
        organizationId = project?._organizationId ?: task._organizationId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and non-OK results are passed up without changing the context.
        if (resultCode == Activity.RESULT_OK && requestCode == 912) {
            val extra = data?.getSerializableExtra("extraResult")

            // A detached route clears every context field; the task itself is kept.
            if (extra is DetachedTaskRoute) {
                project = null
                taskFlowStatus = null
                taskList = null
                stage = null
                sceneFieldConfig = null
                sprint = null
            } else if (extra is NormalTaskRoute) {
                project = extra.project
                taskList = extra.taskList
                stage = extra.stage
                sceneFieldConfig = extra.scenarioFieldConfig
                taskFlowStatus = null
                sprint = null
            } else if (extra is FlowTaskRoute) {
                project = extra.project
                taskList = extra.taskList
                sceneFieldConfig = extra.scenarioFieldConfig
                taskFlowStatus = extra.status
                sprint = extra.sprint
            }
            // Runs even when the extra is missing or of another type; in that case the context is
            // left unchanged.
            onRouteResolved()
        }
    }

    protected abstract fun onRouteResolved()

    protected fun openPicker() {
        // Sends a snapshot of the current context, with the organization id worked out the same
        // way as in onCreate.
        PickerActivity.start(this, true, TaskRoute(
                project?._organizationId ?: task._organizationId,
                project, taskList, stage, taskFlowStatus, sceneFieldConfig, sprint, task))
    }

    companion object {
        @JvmStatic
        fun startWithStage(
                activity: Activity,
                klass: Class<out TaskDispatchHubActivity>,
                project: Project,
                task: Task,
                stage: Stage?,
                taskList: TaskList?,
                configs: List<SceneField>,
                additionalList: List<CustomField>?,
                requestCode: Int
        ) {
            // Puts no config extra, so sceneFieldConfig starts null. A configs or additionalList
            // that is not an ArrayList is stored as null.
            val intent = Intent(activity, klass)
            intent.putExtra("project", project)
            intent.putExtra("task", task as? Serializable)
            intent.putExtra("stage", stage)
            // The scene_field_list, additional_list and status_list extras are not read by this
            // class.
            intent.putExtra("scene_field_list", configs as? ArrayList)
            intent.putExtra("task_list", taskList)
            intent.putExtra("additional_list", additionalList as? ArrayList)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startWithFlowStatus(
                activity: Activity,
                klass: Class<out TaskDispatchHubActivity>,
                project: Project,
                task: Task,
                sceneFieldConfig: ProjectSceneFieldConfig?,
                statusList: List<TaskFlowStatus>?,
                configs: List<SceneField>,
                additionalList: List<CustomField>?,
                requestCode: Int
        ) {
            // Puts no stage or task list extras, so those fields start null unless the picker sets
            // them later.
            val intent = Intent(activity, klass)
            intent.putExtra("project", project)
            intent.putExtra("task", task as Serializable)
            intent.putExtra("config", sceneFieldConfig)
            intent.putExtra("status_list", statusList as? ArrayList)
            intent.putExtra("scene_field_list", configs as? ArrayList)
            intent.putExtra("additional_list", additionalList as? ArrayList)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startDetached(
                activity: Activity,
                klass: Class<out TaskDispatchHubActivity>,
                task: Task,
                configs: List<SceneField>,
                additionalList: List<CustomField>?,
                requestCode: Int
        ) {
            // Puts no project extra, so onCreate leaves project null and takes the organization id
            // from the task.
            val intent = Intent(activity, klass)
            intent.putExtra("task", task as Serializable)
            intent.putExtra("scene_field_list", configs as? ArrayList)
            intent.putExtra("additional_list", additionalList as? ArrayList)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Routes the group-level link finder's clicks. Smart group and stage clicks open
 * LinkFinderTaskActivity for the same project. A scene field config click opens
 * MoveForkTaskActivity. Every one of these uses request code 14, so a confirmed pick comes back
 * here and is passed on to this screen's caller.
 */
package com.lanvaza.lanvaza.finder.link

import android.app.Activity
import android.content.Intent
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.finder.AbstractFinderTaskGroupActivity
import com.lanvaza.lanvaza.finder.DefSmartGroup
import com.lanvaza.lanvaza.finder.TaskListAdapter
import com.lanvaza.lanvaza.task.MoveForkTaskActivity

class LinkFinderTaskGroupActivity : AbstractFinderTaskGroupActivity(), TaskListAdapter.OnTaskListClickListener {
    companion object {
        /**
         * Only the project is passed. provideProject reads it back under the same key.
         */
        fun launch(activity: Activity, project: Project, requestCode: Int) {
            Intent(activity, LinkFinderTaskGroupActivity::class.java).also {
                it.putExtra("project", project)
                activity.startActivityForResult(it, requestCode)
            }
        }
    }

    override fun provideProject(): Project? = intent.getSerializableExtra("project") as? Project

    /**
     * The activity passes itself as the click listener, so the adapter's clicks arrive in the
     * overrides below.
     */
    override fun provideAdapter(): TaskListAdapter = TaskListAdapter(this, this)

    /**
     * Only the smart group is set. Organization, stage and status stay null.
     */
    override fun onSmartGroupClick(type: DefSmartGroup) = LinkFinderTaskActivity.launch(this, project, null, null, null, type, 14)

    override fun onSceneFieldConfigClick(projectSceneFieldConfig: ProjectSceneFieldConfig) {
        // The config's task flow statuses are forwarded. The result uses request code 14, so
        // onActivityResult below passes it through.
        MoveForkTaskActivity.startMoveForkTask(this, null, project, null, projectSceneFieldConfig.taskFlowStatuses, 4, 14, false, false)
    }

    /**
     * Only the stage is set, the mirror of onSmartGroupClick.
     */
    override fun onStageClick(taskStage: Stage) =
        LinkFinderTaskActivity.launch(this, project, null, taskStage, null, null, 14)

    // Hands a result picked on a nested finder screen straight back to the caller.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other results fall through to super without finishing this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 14 && null != data) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

/*
 * Shows a project's stages, smart groups and scene field configs, and opens a further picker for
 * the item the user taps. The project comes from the "project" extra that start writes. An OK
 * result with data from any screen opened here is relayed to this screen's caller before it
 * finishes.
 */
package com.lanvaza.lanvaza.finder.share

import android.app.Activity
import android.content.Intent
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.finder.AbstractFinderTaskGroupActivity
import com.lanvaza.lanvaza.finder.DefSmartGroup
import com.lanvaza.lanvaza.finder.TaskListAdapter
import com.lanvaza.lanvaza.task.MoveForkTaskActivity

class ShareFinderTaskGroupActivity : AbstractFinderTaskGroupActivity(), TaskListAdapter.OnTaskListClickListener {

    companion object {
        fun start(activity: Activity, project: Project, requestCode: Int) {
            val intent = Intent(activity, ShareFinderTaskGroupActivity::class.java)
            intent.putExtra("project", project)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onStageClick(taskStage: Stage) {
        // A stage narrows the task list by stage alone, while onSmartGroupClick narrows it by
        // smart group alone.
        ShareFinderTaskActivity.start(this, project, null, taskStage, null, null, 13)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && requestCode == 13 && null != data) {
            // Forwarding here keeps the chosen task moving up the chain toward
            // ShareFinderActivity.
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun provideAdapter(): TaskListAdapter = TaskListAdapter(this, this)

    override fun provideProject(): Project? = intent.getSerializableExtra("project") as? Project

    override fun onSmartGroupClick(type: DefSmartGroup) {
        ShareFinderTaskActivity.start(this, project, null, null, null, type, 13)
    }

    override fun onSceneFieldConfigClick(projectSceneFieldConfig: ProjectSceneFieldConfig) {
        MoveForkTaskActivity.startMoveForkTask(this, null, project, null, projectSceneFieldConfig.taskFlowStatuses, 5, 13, false, false)
    }
}

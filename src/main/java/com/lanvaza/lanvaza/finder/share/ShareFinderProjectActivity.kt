/*
 * Picks a project as the first step of choosing a task to share to. It opens either the task list
 * or the task group screen with request code 13, then passes any OK result that carries data
 * straight up to its own caller.
 */
package com.lanvaza.lanvaza.finder.share

import android.app.Activity
import android.content.Intent
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.finder.AbstractFinderProjectActivity

class ShareFinderProjectActivity : AbstractFinderProjectActivity() {

    companion object {
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ShareFinderProjectActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onProjectSelected(project: Project) {
        // In "task" mode the "id_no_project" entry skips the group screen and lists tasks by
        // organization only, with no project, stage, status or smart group.
        if ("id_no_project" == project._id && "task" == type) {
            ShareFinderTaskActivity.start(this, null, organizationId, null, null, null, 13)
        } else {
            ShareFinderTaskGroupActivity.start(this, project, 13)
        }
    }

    override fun provideType(): String = "task"

    override fun getFormattedHint(): String {
        // The format depends on the grayscale flag and takes the project name hint as its single
        // argument.
        val format = getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.finder_hint_all_2 else R.string.finder_hint_2)
        val projectNameHint = getString(R.string.project_finder_hint)
        return String.format(format, projectNameHint)
    }

    override fun provideOrganizationId() = OrganizationLogic.getLastWorkspaceId()

    override val dataProject: Project? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && requestCode == 13 && null != data) {
            // Relaying the same data and finishing unwinds the chain back to ShareFinderActivity,
            // whose REQUEST_SOURCE is also 13.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}

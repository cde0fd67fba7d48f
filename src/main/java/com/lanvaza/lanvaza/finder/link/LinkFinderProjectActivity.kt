/*
 * Lists projects so the user can choose where to look for linkable items, then hands the chosen
 * project to the finder for the current type. The type and organization id come from the extras
 * written by start, and a missing project is replaced by a placeholder with id "id_no_project".
 * Task and work finders are started with request code 14. A RESULT_OK with data under that code is
 * set unchanged as this activity's result before it finishes, so the picks travel back to the
 * caller.
 */
package com.lanvaza.lanvaza.finder.link

import android.app.Activity
import android.content.Intent
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.finder.AbstractFinderProjectActivity
import com.lanvaza.lanvaza.finder.ReferenceFinderEventActivity
import com.lanvaza.lanvaza.finder.ReferenceFinderPostActivity

class LinkFinderProjectActivity: AbstractFinderProjectActivity() {
    override fun provideOrganizationId(): String? = intent.getStringExtra("organization_id")

    // Without a project in the extras, a placeholder project stands for items outside any project
    override val dataProject: Project get() = intent.getSerializableExtra("data_obj") as? Project ?: Project().apply {
        set_id("id_no_project")
    }

    /**
     * One of two templates is chosen by GrayscaleFeatures.isAlwaysAllowed() and filled with a name
     * for type; "task" and unknown types use the last string.
     */
    override fun getFormattedHint() = getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_custom_field_file_finder_project_activity_ab9 else R.string.text_custom_field_file_finder_project_activity_b6b).format(getString(when(type) {
        "entry" -> R.string.entry
        "event" -> R.string.event
        "post" -> R.string.text_link_finder_project_activity_11af
        "work" -> R.string.file
        else -> R.string.text_link_finder_project_activity_14a7
    }))

    override fun provideType() = intent.getStringExtra("type") ?: "task"

    override fun onProjectSelected(project: Project) {
        // For tasks, the placeholder leads to the task finder with no project but with the
        // organization id, and a real project opens the task group finder. Types other than these
        // four do nothing.
        when (type) {
            "task" -> if (project._id == "id_no_project") LinkFinderTaskActivity.launch(this, null, organizationId, null, null, null, 14) else LinkFinderTaskGroupActivity.launch(this, project, 14)
            "event" -> {
                if (project._id == "id_no_project"){
                    // The placeholder has no organization of its own, so the picker's organization
                    // id is stamped on before it reaches the event finder.
                    project._organizationId = organizationId
                }
                ReferenceFinderEventActivity.start(this, project)
            }
            "post" -> ReferenceFinderPostActivity.launch(this, project)
            "work" -> LinkFinderWorkActivity.launch(this, project, 14)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                14 -> {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * code is the request code the caller matches in its onActivityResult; LinkFinderActivity
         * passes 14.
         */
        fun start(activity: Activity, project: Project?, organizationId: String?, type: String, code: Int) {
            activity.startActivityForResult(Intent(activity, LinkFinderProjectActivity::class.java)
                .putExtra("data_obj", project)
                .putExtra("organization_id", organizationId)
                .putExtra("type", type),
                code
            )
        }
    }
}

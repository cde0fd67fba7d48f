/*
 * Lets the user choose a project when picking files for a custom field, and passes the choice on
 * to CustomFieldFinderWorkActivity. When that screen returns OK with data under request code 17,
 * the data is sent up unchanged as this activity's result. The project comes from the data_obj
 * extra that start puts on the intent.
 */
package com.lanvaza.lanvaza.finder.customfield

import android.app.Activity
import android.content.Intent
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.finder.AbstractFinderProjectActivity

class CustomFieldFileFinderProjectActivity : AbstractFinderProjectActivity() {
    override fun provideOrganizationId(): String? {
        return null
    }

    /**
     * Without a data_obj extra, each read builds a new placeholder Project whose _id is
     * id_no_project.
     */
    override val dataProject: Project
        get() {
            var defaultProject = this.getIntent().getSerializableExtra("data_obj") as? Project
            if (defaultProject == null) {
                defaultProject = Project()
                defaultProject._id = "id_no_project"
            }
            return defaultProject
        }

    /**
     * GrayscaleFeatures.isAlwaysAllowed picks the hint template, and the file label is its format
     * argument.
     */
    override fun getFormattedHint(): String {
        val defaultHint =
            this.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_custom_field_file_finder_project_activity_ab9 else R.string.text_custom_field_file_finder_project_activity_b6b)
        val shortName = this.getString(R.string.file)
        return String.format(defaultHint, shortName)
    }

    override fun provideType(): String {
        return "work"
    }

    override fun onProjectSelected(project: Project) {
        CustomFieldFinderWorkActivity.start(
            this,
            project,
            17
        )
    }

    /**
     * Under code 17 the data from the work picker is passed up unchanged and this screen closes.
     */
    protected override fun onActivityResult(reqCode: Int, resCode: Int, data: Intent?) {
        if (resCode == Activity.RESULT_OK) {
            when (reqCode) {
                17 -> if (data != null) {
                    setResult(Activity.RESULT_OK, data)
                    this.finish()
                }
            }
            super.onActivityResult(reqCode, resCode, data)
        }
    }

    companion object {
        fun start(activity: Activity, project: Project?, requestCode: Int) {
            val intent = Intent(activity, CustomFieldFileFinderProjectActivity::class.java)
            intent.putExtra("data_obj", project)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Runs the task-picking screen of the link finder. launch packs the project, organization id,
 * stage, task status and smart group into the intent under fixed keys, and the getters below read
 * them back under the same keys for the base class. Checking a task builds a History record and
 * asks the selected-reference view model to add it; unchecking removes it by the task id. The
 * screen finishes with RESULT_OK either from onTasksSelected or when a request-code-14 result is
 * passed through.
 */
package com.lanvaza.lanvaza.finder.link

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.TbObject
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.finder.AbstractFinderTaskActivity
import com.lanvaza.lanvaza.finder.DefSmartGroup
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData
import com.lanvaza.lanvaza.finder.TaskSelectAdapter
import com.lanvaza.utils.ToastUtils

class LinkFinderTaskActivity : AbstractFinderTaskActivity() {

    companion object {
        @JvmStatic
        fun launch(activity: Activity, project: Project?, orgId: String?, stage: Stage?, taskStatus: TaskFlowStatus?, smartGroup: DefSmartGroup?, requestCode: Int) {
            // Every parameter is nullable, so any of these extras may be absent. Each key must
            // match the one its getter reads.
            Intent(activity, LinkFinderTaskActivity::class.java).also {
                it.putExtra("taskStage", stage)
                it.putExtra("taskStatus", taskStatus)
                it.putExtra("project", project)
                it.putExtra("organization", orgId)
                it.putExtra("smartGroup", smartGroup)
                activity.startActivityForResult(it, requestCode)
            }
        }
    }

    private val gson = Gson()

    /**
     * The as? cast gives null when the extra is missing or is not a Project.
     */
    override fun loadProject(): Project? = intent.getSerializableExtra("project") as? Project
    override fun isReferenceHidden(): Boolean = false
    override fun getSmartGroup(): DefSmartGroup? = intent.getSerializableExtra("smartGroup") as? DefSmartGroup
    override fun getStage(): Stage? = intent.getSerializableExtra("taskStage") as? Stage
    override fun getOrganizationId(): String? = intent.getStringExtra("organization")

    override fun getTaskFlowStatus(): TaskFlowStatus? = intent.getSerializableExtra("taskStatus") as? TaskFlowStatus

    /**
     * The lambda runs on every checkbox change. It receives the task and its new checked state.
     */
    override fun createAdapter(): TaskSelectAdapter = TaskSelectAdapter(false) { task, isChecked ->
        val history = History().apply {
            objectId = task._id
            type = "task"
            title = task.content
            projectTitle = project?.name
            // The whole task is stored as Gson JSON, so the record carries the full task and not
            // just its id and title.
            payload = gson.toJson(task)
        }
        if (isChecked) {
            // A false return means the view model did not add the task. The shared selection is
            // republished and a toast shows the limit, with maxSelections formatted into the
            // string.
            if (!selectedReferenceViewModel.selectReference(task._id, history)) {
                SelectedReferenceLiveData.publish()
                ToastUtils.showToast(String.format(getString(R.string.link_limit_tip), SelectedReferenceLiveData.maxSelections))
            }
        } else {
            // Deselection goes by id alone, so no History is built for this path.
            selectedReferenceViewModel.deselectReference(task._id)
        }
    }

    // Hands a result picked on a nested finder screen straight back to the caller.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, a non-OK result or null data falls through without finishing.
        // super is called in every case.
        if (resultCode == Activity.RESULT_OK && requestCode == 14 && null != data) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onTasksSelected(objs: List<TbObject>?) {
        // The picked objects go under "data_obj". The hard cast requires objs to be a non-null
        // ArrayList.
        val intent = Intent().apply { putExtra("data_obj", objs as ArrayList<*>) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

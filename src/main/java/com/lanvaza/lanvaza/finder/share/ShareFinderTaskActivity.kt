/*
 * Lists tasks filtered by the project, organization, stage, task flow status or smart group stored
 * in the launching intent, and returns the task the user confirms. Each filter getter reads its
 * extra back under the key that start wrote. It yields null when the extra is missing or of
 * another type. A tapped task opens a confirmation dialog, and confirming returns it as "data_obj"
 * with RESULT_OK. Results from deeper screens under code 13 are relayed upward the same way.
 */
package com.lanvaza.lanvaza.finder.share

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import app.common.DialogUtils
import com.lanvaza.model.Project
import com.lanvaza.model.Stage
import com.lanvaza.model.TbObject
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.finder.AbstractFinderTaskActivity
import com.lanvaza.lanvaza.finder.DefSmartGroup
import com.lanvaza.lanvaza.finder.TaskSelectAdapter
import java.io.Serializable

class ShareFinderTaskActivity : AbstractFinderTaskActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, project: Project?, orgId: String?, stage: Stage?, status: TaskFlowStatus?, smartGroup: DefSmartGroup?, requestCode: Int) {
            val intent = Intent(activity, ShareFinderTaskActivity::class.java)
            intent.putExtra("taskStage", stage)
            intent.putExtra("taskStatus", status)
            intent.putExtra("project", project)
            intent.putExtra("organization_id", orgId)
            intent.putExtra("smartGroup", smartGroup)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onTasksSelected(objs: List<TbObject>?) = Unit

    override fun getOrganizationId() = intent.getStringExtra("organization_id")

    override fun loadProject(): Project? = intent.getSerializableExtra("project") as? Project

    override fun isReferenceHidden(): Boolean = true

    override fun getSmartGroup(): DefSmartGroup? = intent.getSerializableExtra("smartGroup") as? DefSmartGroup

    override fun getStage(): Stage? = intent.getSerializableExtra("taskStage") as? Stage

    override fun getTaskFlowStatus(): TaskFlowStatus? = intent.getSerializableExtra("taskStatus") as? TaskFlowStatus

    /**
     * The adapter callback ignores its second argument. The dialog inflates its own layout, finds
     * the text view by an id from com.mobile.auth.R and sets the upload-and-comment prompt on it.
     */
    override fun createAdapter() = TaskSelectAdapter(true) { task, _ ->
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_content_task, null)
        view.findViewById<TextView>(com.mobile.auth.R.id.content).setText(R.string.upload_and_comment)

        DialogUtils.showTitledViewDialog(this, R.string.upload_comment_title, view) { _, _ ->
            Intent().apply { putExtra("data_obj", task as Serializable) }.apply {
                setResult(Activity.RESULT_OK, this)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && requestCode == 13 && null != data) {
            setResult(Activity.RESULT_OK, data)
            // Finishing right after setResult hands the relayed task to whichever picker started
            // this screen.
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}

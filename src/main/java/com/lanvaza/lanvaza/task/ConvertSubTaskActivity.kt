/*
 * Lets the user convert a subtask into a task by choosing a destination and submitting it through
 * ConvertSubTaskPresenter. onCreate picks one of two layouts by a grayscale flag, binds the views,
 * wires the picker and the two toggles, and draws a header from the inherited project, stage and
 * taskflow state. onRouteResolved redraws that header once the picker settles. The done menu item
 * hands the chosen destination ids to the presenter, which reports back through the TaskFlowView
 * callbacks. A MissingFieldException opens a field-supplement screen under request code 1111, and
 * its result starts a second conversion attempt.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvaza.lanvaza.R
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.exception.MissingFieldException
import com.lanvaza.model.Task
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.lanvaza.common.event.RetryEvent
import com.lanvaza.lanvaza.task.field.RequiredFieldSupplementActivity
import com.lanvaza.utils.ToastUtils
import app.core.ProjectGroup
import app.rxbus.RxBus
import lanvaza.error.ErrorConsumer

class ConvertSubTaskActivity : TaskDispatchHubActivity(), TaskFlowView {

    private lateinit var selectOtherPositionTv: TextView
    private lateinit var doLinkLayout: View
    private lateinit var doLinkedLayout: View
    private lateinit var projectAvatarImg: ImageView
    private lateinit var projectNameTv: TextView
    private lateinit var path: TextView
    private lateinit var doLinkIv: ImageView
    private lateinit var doLinkedIv: ImageView

    private lateinit var presenter: ConvertSubTaskPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both layouts must provide every view id bound below, because each one is assigned into a
        // non-null lateinit field.
        setContentView(if (GrayscaleFeatures.isAlwaysAllowed())
            R.layout.activity_convert_sub_task else R.layout.activity_convert_sub_task_old)
        val toolbar = findViewById<Toolbar>(com.google.android.gms.R.id.toolbar)
        toolbar.apply {
            setToolbar(this)
            setTitle(R.string.convert_to_task)
            setNavigationIcon(com.lanvaza.account.R.drawable.ic_back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        selectOtherPositionTv = findViewById(R.id.selectOtherPositionTv)
        doLinkLayout = findViewById(R.id.doLinkLayout)
        doLinkedLayout = findViewById(R.id.doLinkedLayout)
        projectAvatarImg = findViewById(R.id.projectAvatarImg)
        projectNameTv = findViewById(R.id.projectNameTv)
        path = findViewById(R.id.path)
        doLinkIv = findViewById(R.id.doLinkIv)
        doLinkedIv = findViewById(R.id.doLinkedIv)
        // The presenter is built only after the views are bound, because its toggle callbacks
        // redraw doLinkIv and doLinkedIv.
        presenter = ConvertSubTaskPresenter(this)
        setupClickListeners()
        // Runs before any route is resolved, so the header shows either the fallback entry or
        // whatever destination is already set.
        refreshHeader()
    }

    private fun setupClickListeners() {
        selectOtherPositionTv.setOnClickListener {
            openPicker()
        }
        doLinkLayout.setOnClickListener {
            presenter.toggleDoLink()
        }
        doLinkedLayout.setOnClickListener {
            presenter.toggleDoLinked()
        }
    }

    override fun onRouteResolved() {
        refreshHeader()
    }

    private fun refreshHeader() {
        // A local copy lets the inherited property smart-cast in the else branch.
        val project = project
        if (project == null) {
            projectAvatarImg.setImageResource(R.drawable.default_avatar)
            // With no project, the header shows a fixed "other" label whose wording follows the
            // same grayscale flag as the layout.
            projectNameTv.text = projectNameTv.context.getString(
                if (GrayscaleFeatures.isAlwaysAllowed()) R.string.grayscale_home_other_service else R.string.home_other_server)
            path.visibility = View.GONE
        } else {
            com.bumptech.glide.Glide.with(projectAvatarImg).load(project.logo)
                .into(projectAvatarImg)
            projectNameTv.text = project.name
            path.visibility = View.VISIBLE
            // Taskflow projects show the scene config name and status, and other projects show the
            // list title and stage. A missing part becomes empty, so a null scene name with status
            // "Doing" yields "·Doing".
            val header = if (ProjectGroup.isTaskflowProject(this.project)) {
                "${sceneFieldConfig?.name.orEmpty()}\u00b7${taskFlowStatus?.name.orEmpty()}"
            } else {
                "${taskList?.title.orEmpty()}\u00b7${stage?.name.orEmpty()}"
            }
            path.text = header
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuRes = com.lanvaza.todo.R.menu.menu_done_active
        menuInflater.inflate(menuRes, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            // The last argument is true only when no project is chosen, which is the "other"
            // destination in the header.
            presenter.convertSubTask(task, organizationId, stage?._id, taskFlowStatus,
                sceneFieldConfig?._id, taskList?._id, sprint?._id,
                ProjectGroup.isTaskflowProject(project), project == null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /* Response & Callback */

    override fun onTaskFlowStarted() {
        // The retry event is posted before finishing, so listeners on the bus can reload.
        RxBus.post(RetryEvent())
        ToastUtils.showToastRes(R.string.create_task_done)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onTaskFlowFailed(task: Task, status: TaskFlowStatus, e: Throwable?) {
        // A missing required field is not treated as an error: the user fills it in on the
        // supplement screen, and the conversion is retried from onActivityResult.
        if (e is MissingFieldException) {
            RequiredFieldSupplementActivity.launch(this, task,
                status, null, sceneFieldConfig, null, project, 1111)
        } else {
            ErrorConsumer().accept(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result under the supplement request code leads to a retry. Any other result
        // leaves this screen open without converting.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // Both values are read back by key, and a missing task ends the retry silently.
            val taskFlowStatus = data?.getSerializableExtra("taskFlowStatus") as TaskFlowStatus?
            val task = data?.getSerializableExtra("task") as Task?
            task ?: return
            // The retry drops the organization and stage ids and always passes taskflow as true
            // and no-project as false.
            presenter.convertSubTask(task, null, null, taskFlowStatus,
                sceneFieldConfig?._id, taskList?._id, sprint?._id, true, false)
        }
    }

    override fun onDoLinkedChanged(checked: Boolean) {
        // Both icons only mirror toggle state that the presenter holds.
        doLinkedIv.setImageResource(if (checked) R.drawable.icon_circle_checked else R.drawable.icon_circle_hollow)
    }

    override fun onDoLinkChanged(checked: Boolean) {
        doLinkIv.setImageResource(if (checked) R.drawable.icon_circle_checked else R.drawable.icon_circle_hollow)
    }

    companion object
}

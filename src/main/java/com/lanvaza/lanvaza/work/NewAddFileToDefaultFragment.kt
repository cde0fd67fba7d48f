/*
 * Lets the user pick files, uploads them, and adds one Work entry per uploaded file to a custom
 * field, then returns that field to the calling activity as its result. The task id, project and
 * custom field are packed into the arguments by newInstance and read back in onAttach. The Done
 * menu item starts the upload with a task or project target string. Each upload callback appends a
 * Work and counts the callback. When the count reaches the number of chosen paths, the list is
 * either saved to the task through TaskLogic, or, with no task id, placed straight on the field,
 * before the activity finishes with RESULT_OK.
 */
package com.lanvaza.lanvaza.work

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.logic.TaskLogic
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.comment.AttachmentController
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData
import app.common.Analytics
import com.lanvaza.lanvaza.widget.FileUploadContainer
import com.lanvaza.todo.R
import io.reactivex.android.schedulers.AndroidSchedulers

class NewAddFileToDefaultFragment : AddFileFragment(), FileUploadContainer.UploadFileView.UploadListener {
    /**
     * Number of upload callbacks since the last Done tap; it is compared with the number of chosen
     * paths to find the last upload, and reset to 0 in onOptionsItemSelected.
     */
    private var uploadedCount = 0

    private val taskIdKey = "task_id"
    private val projectKey = "project"
    private val customFieldKey = "customField"
    private var customField: CustomField? = null
    private var taskId: String? = null
    private val uploadedFiles = ArrayList<FileUploadResponse>()
    private var project: Project? = null

    /**
     * Stays null until the first upload callback, which seeds it with the field's existing
     * workValues so that new entries are appended after them.
     */
    private var workValues: MutableList<Work>? = null

    companion object {
        /**
         * Values go into the fragment arguments rather than fields, so they are restored with the
         * fragment; onAttach reads them back under the same keys.
         */
        fun newInstance(taskId: String?, project: Project?, customField: CustomField?) =
                NewAddFileToDefaultFragment().apply {
                    arguments = Bundle().apply {
                        putString(taskIdKey, taskId)
                        putSerializable(projectKey, project)
                        putSerializable(customFieldKey, customField)
                    }
                }
    }

    override fun shouldShowProject(): Boolean = true

    override fun onFileUploaded(ossFileToken: String, path: String, fileExtension: String, fileName: String, size: Long) {
        customField?.let {
            val work = Work().apply {
                this.fileName = fileName
                this.fileSize = size
                this.fileToken = ossFileToken
            }
            // Seeding happens only once per fragment instance. For example, 2 existing works plus
            // 3 uploads give a list of 5.
            if (workValues == null) {
                workValues = it.workValues?.toMutableList() ?: mutableListOf()
            }
            workValues?.add(work)
            uploadedCount++
            if (uploadedCount == uploadContainer.paths.size) {
                taskId?.let { taskId ->
                    TaskLogic().updateWorkCustomField(taskId, it._customfieldId, workValues).observeOn(AndroidSchedulers.mainThread()).doOnNext { task ->
                        val intent = Intent()
                        // Takes from the updated task the custom field whose id matches the one
                        // being edited.
                        val field = task.customfields.first { candidate ->
                            candidate._customfieldId == it._customfieldId
                        }
                        if (field != null) {
                            it.workValues.addAll(field.workValues)
                            it.workValues.reverse()
                            intent.putExtra("custom_field", field)
                        }
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    }.subscribe()
                } ?: run {
                    // With no task id, nothing is saved here; the field carries the merged list
                    // back to the caller.
                    val intent = Intent()
                    it.workValues = workValues ?: emptyList()
                    // Reversal puts the most recently appended entries first, so [a, b, new]
                    // becomes [new, b, a].
                    it.workValues.reverse()
                    intent.putExtra("custom_field", it)
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        }
    }

    override fun onWorkRemoved(work: Work?, reason: String?) {
    }

    override fun openFilePicker() {
        val builder = Analytics.newEvent()
        builder.putResource(R.string.a_eprop_page, R.string.a_page_file_add_sheet)
        builder.putResource(R.string.a_eprop_category, R.string.a_ctg_resource)
        builder.track(R.string.a_event_click)
        AttachmentController.showAttachmentSheetWithRequest(this,
                activity, this,
                SelectedReferenceLiveData.instance.capacity - uploadContainer.paths.size)
    }

    override fun onProjectSelected(project: Project) {
    }

    override fun initView() {
        super.initView()
        emptyView.visibility = View.GONE
        uploadContainer.maxCount = SelectedReferenceLiveData.instance.capacity
        uploadContainer.setOnUploadFinishListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        customField = arguments?.getSerializable(customFieldKey) as? CustomField
        project = arguments?.getSerializable(projectKey) as? Project
        taskId = arguments?.getString(taskIdKey)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.clear()
        inflater?.inflate(R.menu.menu_done_active, menu)
        menu?.findItem(R.id.menu_done)?.apply {
            // Done is enabled, with the active icon, only once at least one path has been chosen.
            val isEnabled = uploadContainer.paths.isNotEmpty()
            setIcon(if (isEnabled) R.drawable.ic_done_active else R.drawable.ic_done)
            setEnabled(isEnabled)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_done -> {
                // Requires a project argument; the !! throws if none was passed.
                taskData._projectId = project!!._id
                taskData._parentId = project!!._defaultCollectionId
                // Resets the counters so that a repeated Done counts callbacks from zero against
                // the current paths.
                uploadedCount = 0
                uploadedFiles.clear()
                uploadContainer.startUpload(requireContext().applicationContext, getFileTarget(), "attachment")
            }
        }
        return false
    }

    /**
     * Gives "task:<id>" when taskId is non-empty; otherwise gives "project:<project id>", which is
     * "project:null" when there is no project.
     */
    private fun getFileTarget() = "task:$taskId".let {
        if (!taskId.isNullOrEmpty()) it else "project:${project?.id}"
    }
}

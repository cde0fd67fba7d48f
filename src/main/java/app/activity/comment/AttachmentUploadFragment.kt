/*
 * Lets the user pick files, uploads them, and hands the resulting works back to the calling
 * activity inside an updated custom field. Arguments from newInstance are read in onAttach, the
 * done item starts the upload, and each finished file arrives in onOssFileUploaded. With a task
 * id, works collect locally and are attached to the task in one request after the last file;
 * otherwise each file is looked up in the project's default collection and counted in
 * handleUploadedWorks. Both paths end by returning RESULT_OK with the field under "custom_field"
 * and finishing the activity.
 */
package app.activity.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.comment.AttachmentHelper
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData
import com.lanvaza.lanvaza.widget.FileUploadContainer
import com.lanvaza.todo.R
import app.common.Analytics
import app.core.TaskRepository
import schedulers.SchedulerProvider

/**
 * @description 附件或文件夹上传
 * 如果taskId不为空则说明是任务的附件上传
 */
class AttachmentUploadFragment : BaseFragment(), FileUploadContainer.UploadFileView.OnUploadFinishListener {

    private val taskIdKey = "task_id"
    private val projectKey = "project"
    private val customFieldKey = "customField"
    /**
     * Files finished since the last done tap; matching uploadContainer.paths.size marks the last
     * one.
     */
    private var uploadedCount = 0
    private var customField: CustomField? = null
    private val uploadedFiles = ArrayList<FileUploadResponse>()
    private var taskId: String? = null
    private var project: Project? = null
    /**
     * Seeded from the field's existing workValues on the first callback, so new works are appended
     * to what the field already held.
     */
    private var works: MutableList<Work>? = null

    companion object {
        /**
         * Any argument may be null; onAttach reads them back with as?, so a missing value simply
         * stays null.
         */
        fun newInstance(taskId: String?, project: Project?, customField: CustomField?): AttachmentUploadFragment {
            val fragment = AttachmentUploadFragment()
            val args = Bundle()
            args.run {
                putString(fragment.taskIdKey, taskId)
                putSerializable(fragment.projectKey, project)
                putSerializable(fragment.customFieldKey, customField)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * With task id "t1" this gives "task:t1/attachment"; with no task id it gives
     * "project:<project id>/work".
     */
    private fun buildTargetPath(): String {
        val fromType = if (taskId.isNullOrEmpty()) "work" else "attachment"
        return when {
            !taskId.isNullOrEmpty() -> "task:$taskId/$fromType"
            else -> "project:${project?.id}/$fromType"
        }
    }

    override fun onOssFileUploaded(ossFileToken: String, path: String, fileExtension: String, fileName: String, fileSize: Long) {
        // Without a custom field there is nothing to update, so the callback does nothing.
        customField ?: return
        WorkLogic().apply {
            val work = Work().apply {
                this.fileName = fileName
                this.fileSize = fileSize
                this.fileToken = ossFileToken
            }
            if (works == null) {
                works = customField?.workValues?.toMutableList() ?: arrayListOf()
            }
            // Task branch: the work is only added locally, and the server is called once, after
            // the last file, with the whole list.
            if (taskId != null) {
                works?.add(work)
                if (++uploadedCount == uploadContainer.paths.size) {
                    // Observed on the main thread because handleTaskCustomField sets the activity
                    // result and finishes it.
                    TaskRepository().attachWorksToTask(taskId!!, customField!!._customfieldId, works).observeOn(SchedulerProvider.mainThread()).doOnNext { updatedTask ->
                        handleTaskCustomField(customField!!, updatedTask)
                    }.subscribe()
                }
            } else if (project != null) {
                // Project branch: one lookup per file resolves the uploaded token to a work in the
                // project's default collection.
                getWorksByIds(project!!._defaultCollectionId, listOf(ossFileToken))
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe { value ->
                            handleUploadedWorks(customField!!, value)
                        }
            }
        }
    }

    /**
     * Adds the first returned work, if any, and after the last file stores the collected works,
     * sorted, in the field and returns it. An empty lookup still counts, so finishing never waits
     * on it.
     */
    private fun handleUploadedWorks(customField: CustomField, value: List<Work>) {
        if (!value.isEmpty()) {
            works?.add(value[0])
        }
        if (++uploadedCount == uploadContainer.paths.size) {
            val intent = Intent()
            customField.workValues = works ?: emptyList()
            customField.workValues = customField.workValues.sorted()
            intent.putExtra("custom_field", customField)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * The result carries the matching field from the returned task, with its works sorted, not the
     * passed-in field; first throws if no id matches.
     */
    private fun handleTaskCustomField(customField: CustomField,
                                      updatedTask: Task) {
        val field = updatedTask.customfields.first { it._customfieldId == customField._customfieldId }
        val intent = Intent()
        field?.let {
            customField.workValues.addAll(it.workValues)
            it.workValues = it.workValues.sorted()
            intent.putExtra("custom_field", it)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun onWorkUploaded(work: Work?, myType: String?) {
    }

    override fun showProject(project: Project) {
    }

    /**
     * Remaining capacity is the limit minus paths already chosen, e.g. a limit of 9 with 3 chosen
     * allows 6 more.
     */
    override fun onAddClick() {
        // 埋点
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_task_fields_custom_text)
                .putResource(R.string.a_eprop_catgy, R.string.a_ctgy_file)
                .track(R.string.a_action_add_file)

        AttachmentHelper.showAttachmentSheet(
                this,
                activity,
                this,
                (SelectedReferenceLiveData.maxSelections - uploadContainer.paths.size))
    }

    override fun initView() {
        super.initView()
        placeholderView.visibility = View.GONE
        uploadContainer.setMaxCount(SelectedReferenceLiveData.maxSelections)
        uploadContainer.setOnUploadFinishListener(this)
    }

    override fun isUploadDirect(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        customField = arguments?.getSerializable(customFieldKey) as? CustomField
        project = arguments?.getSerializable(projectKey) as? Project
        taskId = arguments?.getString(taskIdKey)
    }

    /**
     * The done item is enabled, with the active icon, only while at least one file path is chosen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu?.clear()
        inflater?.inflate(R.menu.menu_done_active, menu)
        val item = menu?.findItem(R.id.menu_done)
        val hasFile = uploadContainer.paths.isNotEmpty()
        item?.setIcon(if (hasFile) R.drawable.ic_done_active else R.drawable.ic_done_inactive)
        item?.isEnabled = hasFile
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Done needs a non-null project, since its ids are read with !! even when uploading for a
     * task.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fromType = if (taskId.isNullOrEmpty()) "work" else "attachment"
        if (item?.itemId == R.id.menu_done) {
            workData.set_projectId(project!!.get_id())
            workData.set_parentId(project!!.get_defaultCollectionId())
            // Reset before each upload so a repeated tap counts from zero.
            uploadedCount = 0
            uploadedFiles.clear()
            uploadContainer.uploadToOss(requireContext().applicationContext, buildTargetPath(), fromType)
        }
        return false
    }
}

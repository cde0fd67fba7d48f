/*
 * Creates a progress entry for a task from a status, a title, optional text, attached files and
 * members to remind. Picking files adds each path to fileResponses with a null value, which its
 * upload view later replaces with the server response. On save, finished uploads become Work
 * objects in the organization's default collection, are packed into a ProgressInfoCreationForm
 * with the other fields and sent through ProgressInfoRepo. On success the result is posted on
 * RxBus and the screen closes. Each change of the checked status redraws all three status buttons
 * as colored rings.
 */
package com.lanvaza.lanvaza.progressInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.common.ActivityNavigator
import app.common.Analytics
import app.progress.ProgressInfoHolder
import app.rxbus.RxBus
import app.util.DensityUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.file.FileUploader
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.Work
import com.lanvaza.model.progress.ProgressInfoCreationForm
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.comment.AttachmentHelper
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.follower.FollowerManageActivity
import com.lanvaza.lanvaza.widget.ProgressFileView
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.repo.ProgressInfoRepo
import com.lanvaza.repo.RepoFactory
import io.reactivex.Single
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_progress_create.*
import schedulers.SchedulerProvider
import rxutil.EmptyConsumers

/**
 * Also receives picked file paths from AttachmentHelper through the FilesSelectedListener
 * callback.
 */
class ProgressInfoCreateActivity : BaseActivity(), AttachmentHelper.FilesSelectedListener {

    private lateinit var taskId: String
    /**
     * Keyed by local file path; the value stays null until that file's upload reports a response.
     * A pending entry still counts as unsaved input for the discard check, but only non-null
     * values are sent on save.
     */
    private val fileResponses = HashMap<String, FileUploadResponse?>()
    private val progressInfoRepo: ProgressInfoRepo = RepoFactory.getProgressInfoRepo()

    private var projectId: String? = null
    private var selectedMembers: UserCollectionData? = null

    private var saveMenuItem: MenuItem? = null

    /**
     * Resolved in onCreate; they stay 0 until then.
     */
    private var colorRed = 0
    private var colorGreen = 0
    private var colorAmber = 0

    /**
     * Checked and unchecked dots are both 20dp, so only the stroke marks the checked state: 5dp
     * against 1.5dp.
     */
    private var checkedDotSize = 0
    private var uncheckedDotSize = 0
    private var uncheckedStrokeWidth = 0
    private var checkedStrokeWidth = 0

    private val workLogic = WorkLogic()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        colorRed = ContextCompat.getColor(this, R.color.tb_color_red)
        colorGreen = ContextCompat.getColor(this, R.color.tb_color_green)
        colorAmber = ContextCompat.getColor(this, R.color.tb_color_amber)

        checkedDotSize = DensityUtil.dpToPx(this, 20f)
        uncheckedDotSize = DensityUtil.dpToPx(this, 20f)
        uncheckedStrokeWidth = DensityUtil.dpToPx(this, 1.5f)
        checkedStrokeWidth = DensityUtil.dpToPx(this, 5f)
        setContentView(R.layout.activity_progress_create)
        // Both extras are written by start() in the companion object.
        taskId = intent.getStringExtra("TASK_ID").toString()
        projectId = intent.getStringExtra("PROJECT_ID")
        setupToolbar()
        setupListeners()
        // Runs after setupListeners, so checking rbNormal here also goes through the status
        // listener.
        resetForm()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolBar)
        supportActionBar?.apply {
            title = getString(R.string.ng_progress_info_toolbar_title)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        // Up leaves at once only when nothing was entered: the title is blank or an unedited
        // preset, there is no body text, no attachment entry (pending ones included) and no
        // reminded member. Otherwise the user must confirm.
        toolBar.setNavigationOnClickListener {
            if ((edtTitle.text.isBlank() || !isCustomTitle())
                && !hasContent() && fileResponses.isEmpty() && selectedMembers == null) {
                onBackPressed()
            } else {
                showDiscardDialog()
            }
        }
    }

    /**
     * Any text that is not exactly one of the preset status strings counts as the user's own,
     * including an edited preset.
     */
    private fun isCustomTitle(): Boolean = !resources.getStringArray(R.array.ng_progress_info_status_list).asList().contains(edtTitle.text.toString())

    private fun hasContent(): Boolean = !edtContent.text.isBlank()

    /**
     * Only the positive button leaves the screen; cancel just closes the dialog.
     */
    private fun showDiscardDialog() {
        MaterialDialog.Builder(this)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive { _, _ -> onBackPressed() }
                .title(R.string.ng_progress_info_no_saved_hint)
                .content(R.string.ng_progress_info_giv_up)
                .show()
    }

    private fun setupListeners() {
        // Replaces the title with the new status label only while the user has not typed a title
        // of their own.
        radioGroupStatus.setOnCheckedChangeListener { group, _ ->
            group.styleRadioButtons()
            if (edtTitle.text.isBlank() || !isCustomTitle()) {
                edtTitle.setText(getCheckedStatusStringRes(group))
            }
        }

        // The current selection is passed in so the picker opens with it. The result comes back in
        // onActivityResult under request code 1122.
        layoutMembersToRemind.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("objectType", "posts")
            bundle.putString("projectId", projectId)
            bundle.putSerializable("extra_selected_items", selectedMembers)
            bundle.putString("organizationId", OrganizationLogic.getLastWorkspaceId())
            ActivityNavigator.startActivityForResultWithExtras(this, FollowerManageActivity::class.java, 1122, bundle)
        }

        layoutAddAttachment.setOnClickListener {
            KeyboardUtils.hideKeyboard(it)
            AttachmentHelper.showAttachmentSheet(null, this, this)
        }

        // Save is enabled only while the title has non-blank text; submitProgressInfo checks this
        // again.
        edtTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                saveMenuItem?.isEnabled = !charSequence.isNullOrBlank()
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    @StringRes
    private fun getCheckedStatusStringRes(group: RadioGroup): Int {
        // Yields the id of the first checked child, or null when none is checked.
        val checkedType = (0..group.childCount)
                .map { group.getChildAt(it) as? RadioButton }
                .firstOrNull { it?.isChecked ?: false }
                ?.id

        // With nothing checked the title falls back to the normal status
        return     when (checkedType) {
            null, rbNormal.id -> R.string.ng_progress_info_status_normal
            rbRisky.id -> R.string.ng_progress_info_status_risky
            else -> R.string.ng_progress_info_status_error
        }
    }

    private fun submitProgressInfo() {
        // A blank title stops the save before any network call.
        if (edtTitle.text.toString().isBlank()) return
        val organizationId: String = OrganizationLogic.getLastWorkspaceId()
        // Steps run in order: look up the default collection, turn finished uploads into Works,
        // build the form, then create the entry for taskId. A failure at any step skips the later
        // ones and ends in the error toast.
        getDefaultCollectionId(organizationId)
                .flatMap { createWorksFromUploads(it) }
                .map { attachedWorkIds ->
                    ProgressInfoCreationForm(
                            edtTitle.text.toString(),
                            selectedStatus,
                            edtContent.text.toString(),
                            edtContent.text.toString(),
                            attachedWorkIds,
                            selectedMembers?.memberIds)
                }
                .flatMap { form ->
                    progressInfoRepo.createProgressInfo(taskId, form)
                }
                .observeOn(SchedulerProvider.ui())
                .doOnSubscribe {
                    // The progress bar is hidden again by doAfterTerminate on both success and
                    // error.
                    showProgressBar()
                }
                .doAfterTerminate { dismissProgressBar() }
                .doOnError {
                    // Errors are handled only here; the subscriber's own consumers do nothing.
                    ToastUtils.showToast(it.message ?: "")
                }
                .doOnSuccess {
                    // Records whether body text was given and how many members were reminded, with
                    // 0 when none were chosen.
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_source, R.string.a_eprop_value_project)
                            .putResource(R.string.a_eprop_note, if (hasContent()) R.string.a_eprop_value_with_text else R.string.a_eprop_value_without_text)
                            .put(R.string.a_eprop_note2, (selectedMembers?.size() ?: 0).toString())
                            .track(R.string.a_event_progress_info_create_submit)
                    ToastUtils.showToastRes(R.string.ng_progress_info_save_hint)
                    // Other screens listening on RxBus receive the created entry before this one
                    // closes.
                    RxBus.post(ProgressInfoHolder(it))
                    finish()
                }
                .subscribe(EmptyConsumers.empty())
    }

    /**
     * Takes the default collection id of the first organization emitted. If nothing is emitted,
     * firstOrError fails the save with an error.
     */
    private fun getDefaultCollectionId(organizationId: String): Single<String> {
        return OrganizationLogic()
                .getOrganizationOrFirst(organizationId)
                .map { it._defaultCollectionId }
                .firstOrError()
    }

    /**
     * Collects the finished upload responses into one list. With no attachments, an empty list is
     * passed to createUploadedWorks.
     */
    private fun createWorksFromUploads(defaultCollectionId: String): Single<List<Work>> {
        // Values are taken in the map's iteration order. Uploads that have not finished are left
        // out.
        return Observable.fromIterable(fileResponses.entries.mapNotNull { it.value })
                .toList()
                .flatMap { workLogic.createUploadedWorks(projectId, defaultCollectionId, it).firstOrError() }
    }

    private fun resetForm() {
        // Sets the title first, so the listener sees a preset title and keeps it.
        edtTitle.setText(R.string.ng_progress_info_status_normal)
        rbNormal.isChecked = true
        radioGroupStatus.styleRadioButtons()
    }

    /**
     * Status codes sent to the server: normal is 1, risky is 2, and any other state, none checked
     * included, is 3.
     */
    private val selectedStatus: Int
        get() = when (radioGroupStatus.checkedRadioButtonId) {
            rbNormal.id -> 1
            rbRisky.id -> 2
            else -> 3
        }

    @ColorInt
    private fun getStatusColor(radioButton: RadioButton) = when (radioButton.id) {
        rbNormal.id -> colorGreen
        rbRisky.id -> colorAmber
        else -> colorRed
    }

    /**
     * The receiver is nullable so the listener's group can be passed straight in. Every child must
     * be a RadioButton, or the cast throws.
     */
    private fun RadioGroup?.styleRadioButtons() {
        if (this == null) return
        (0 until childCount).forEach { index ->
            val button = getChildAt(index) as RadioButton
            button.updateStatusBackground()
            // Requests layout and a redraw because the background size may have changed.
            button.requestLayout()
            button.invalidate()
        }
    }

    private fun RadioButton.updateStatusBackground() {
        // Builds a fresh drawable on each call. With a corner radius of half its side, it draws as
        // a circle, for example a 40px side with a 20px radius.
        background = GradientDrawable()
                .apply {
                    if (isChecked) {
                        // Inside apply, `this` is the drawable, so the button is named through its
                        // label.
                        setStroke(checkedStrokeWidth, getStatusColor(this@updateStatusBackground))
                        setSize(checkedDotSize, checkedDotSize)
                        cornerRadius = checkedDotSize / 2f
                    } else {
                        setStroke(uncheckedStrokeWidth, getStatusColor(this@updateStatusBackground))
                        setSize(uncheckedDotSize, uncheckedDotSize)
                        cornerRadius = uncheckedDotSize / 2f
                    }
                }
    }

    override fun onFilesSelected(paths: List<String>?) {
        // A cancelled pick, giving null or an empty list, changes nothing.
        if (paths == null || paths.isEmpty()) return

        // keys is a live view of the map, so a path repeated within the same list is skipped after
        // its first insert.
        val existingKeys: Set<String> = fileResponses.keys
        for (path in paths) {
            if (existingKeys.contains(path)) continue

            // Reserves the path before its upload finishes, so a later pick of the same file is
            // ignored.
            fileResponses[path] = null

            val v = LayoutInflater.from(this).inflate(R.layout.layout_progress_file_uploading_item, attachmentsContainer, false)
            val delButton = v.findViewById<View>(R.id.btnDelete) as ImageView
            delButton.tag = path
            v.tag = path
            delButton.setOnClickListener {
                // Reads the path back from the row's tag rather than the loop variable.
                val pathTag = v.tag as String
                fileResponses.remove(pathTag)
                // Drops the entry and stops its upload, so the file is neither waited for nor
                // sent.
                FileUploader.instance.cancelUpload(pathTag)

                var viewToDelete = v
                // Climbs to the ancestor that is a direct child of the container, since only that
                // view can be removed from it.
                while (viewToDelete.parent !== attachmentsContainer) {
                    viewToDelete = viewToDelete.parent as View
                }

                attachmentsContainer.removeView(viewToDelete)
            }

            val progressFileView = v.findViewById<View>(R.id.thumb) as ProgressFileView
            val tvFileName = v.findViewById<TextView>(R.id.tvFileName)

            // The callback overwrites the placeholder with the response under the path the view
            // reports.
            progressFileView.setLocalFileUrl(path) { response, filePath ->
                fileResponses[filePath] = response
            }
            // A retry needs confirmation and restarts the upload on the same view.
            progressFileView.setReUploadListener { view ->
                MaterialDialog.Builder(this)
                        .title(R.string.ng_reupload)
                        .positiveText(R.string.ng_reupload_hint)
                        .negativeText(R.string.bt_cancel)
                        .onPositive { _, _ -> view.startUpload() }
                        .show()
            }

            // Shows the last part after "/", so "/a/b/photo.jpg" shows "photo.jpg". A path without
            // "/" is shown whole.
            tvFileName.text = path.split("/").let { it[it.lastIndex] }

            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            attachmentsContainer.addView(v, layoutParams)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AttachmentHelper is given every result first, so file picks arrive through
        // onFilesSelected. The member picker is handled below.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this)
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful member pick with a UserCollectionData payload updates the
            // selection. Other results leave it as it was.
            if (requestCode == 1122) {
                (data?.getSerializableExtra("selected_members") as? UserCollectionData)
                        ?.let { updateSelectedMembers(it) }
            }
        }
    }

    /**
     * The new selection replaces the old one; it is not merged.
     */
    private fun updateSelectedMembers(members: UserCollectionData) {
        Analytics.newEvent()
                .put(R.string.a_eprop_note, members.size().toString())
                .track(R.string.a_event_progress_info_create_member_remind)
        selectedMembers = members
        layoutInvolverView.setInvolver(members)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        // Kept so the title watcher can enable or disable Save. It is null until the menu exists,
        // so early text changes do nothing to it.
        saveMenuItem = menu?.findItem(R.id.save)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            submitProgressInfo()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * projectId may be null. It is passed to the member picker and used when the uploaded
         * works are created.
         */
        fun start(context: Context, taskId: String, projectId: String?) {
            val intent = Intent(context, ProgressInfoCreateActivity::class.java)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("TASK_ID", taskId)
            context.startActivity(intent)
        }
    }
}

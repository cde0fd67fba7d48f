/*
 * Shows one progress info record with its like bar, linked task, comment thread and comment
 * composer. The two factory methods put either a full record or only its id into the arguments.
 * onViewCreated then initializes or loads the record through ProgressInfoViewModel. That callback
 * builds the comment presenters, list and composer, so most lateinit fields stay unset until the
 * record is available. LiveData observers redraw the header, like data and digest, and an RxBus
 * subscription closes the screen once this record is deleted.
 */
package com.lanvaza.lanvaza.progressInfo

import activity.ActivityAdapter
import activity.ActivityPresenter
import activity.CommentPresenter
import activity.EmptyCommentView
import activity.EmptyItemListener
import activity.MentionInputController
import activity.permission.ActivityPermissionChecker
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.Analytics
import app.common.ClipboardUtils
import com.lanvaza.lanvaza.util.DetailViewHelper
import app.common.DialogUtils
import app.common.ActivityNavigator
import app.common.AttentionListPresenter
import app.core.ActivityRepository
import app.core.ObjectLinkRepository
import com.lanvaza.logic.UserLogic
import app.deeplink.DeepLinkHandler
import app.emoji.TaskCardViews
import app.progress.ProgressInfoDeletedEvent
import app.rxbus.RxBus
import app.view.click.ViewClicks
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.lanvaza.component.like.LikeComponent
import com.lanvaza.component.like.LikeViewModel
import com.lanvaza.component.progressInfo.ProgressInfoViewModel
import com.lanvaza.domain.ObjectType
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Activity
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.HrefPreview
import com.lanvaza.model.Member
import com.lanvaza.model.MentionShowInfo
import com.lanvaza.model.Project
import com.lanvaza.model.SimpleUser
import com.lanvaza.model.Task
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.model.response.LikeData
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.permission.activity.ActivityAction
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.comment.BaseSendView
import com.lanvaza.lanvaza.common.event.UploadBatch
import com.lanvaza.lanvaza.member.MentionMemberActivity
import com.lanvaza.lanvaza.others.TextEnlargementActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.lanvaza.widget.TBRichTextView
import com.lanvaza.util.widget.fragment.HostFragment
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.ValidationUtils
import app.util.DateFormatUtils
import java.util.Date

class ProgressInfoDetailFragment : HostFragment() {

    companion object Factory {
        /**
         * Puts the whole record in the arguments, so onViewCreated can hand it straight to
         * viewModel.initialize without loading it first.
         */
        fun createWithInfo(progressInfo: ProgressInfo, project: Project?, canOverview: Boolean): ProgressInfoDetailFragment {
            val fragment = ProgressInfoDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("PROGRESS_INFO", progressInfo)
            bundle.putSerializable("PROJECT", project)
            bundle.putBoolean("CAN_OVERVIEW", canOverview)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Puts only the id in the arguments; onViewCreated then calls viewModel.load, and
         * observeViewModel also watches the linked task because this id argument is present.
         */
        fun createWithId(progressInfoId: String, project: Project?, canOverview: Boolean): ProgressInfoDetailFragment {
            val fragment = ProgressInfoDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("PROGRESS_INFO_ID", progressInfoId)
            bundle.putSerializable("PROJECT", project)
            bundle.putBoolean("CAN_OVERVIEW", canOverview)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Obtained in onViewCreated; it holds the progress info, project, like data, total size and
     * task that the observers render.
     */
    private lateinit var viewModel: ProgressInfoViewModel
    /**
     * Set in setupPresenters once the record is ready. It loads the comment thread and also serves
     * delete, copy and link preview requests from the context menu and edit dialog.
     */
    private lateinit var commentPresenter: ActivityPresenter
    private lateinit var activitiesAdapter: ActivityAdapter
    /**
     * Set in setupPresenters before mentionViewController is set, so onDestroyView can rely on
     * mentionViewController being initialized to know this one is too.
     */
    private lateinit var commentSendPresenter: CommentPresenter
    private lateinit var mentionViewController: MentionInputController
    /**
     * Read once in onCreate. It decides whether the overview digest row is shown and which
     * analytics control is reported when the record is deleted.
     */
    private var canOverview: Boolean = false

    override fun hasExtraToolBarPart(): Boolean {
        return false
    }

    /**
     * Every cancelled result is ignored. 1202 matches the request code passed to
     * MentionMemberActivity in setupCommentSendView, and 7102 matches the one passed to
     * startAddTaskFromFragment in onContextItemSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != android.app.Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1202 -> {
                // The picked member is added as a mention and its name plus a trailing space is
                // appended to the draft, so the user can keep typing after it.
                val mentionInfo = data?.getSerializableExtra("member") as? MentionShowInfo
                mentionInfo?.let {
                    mentionViewController.showMentionHint(it, BoundToObjectType.task.toString())
                    mentionViewController.addMention(it)
                    requireView().findViewById<ProgressInfoCommentSendView>(R.id.commentSendView).appendDraft(it.name + " ")
                }
            }
            7102 -> {
                // The snackbar action reads the created task from the same result intent through
                // openTaskFromIntent.
                Snackbar.make(requireView().findViewById<RelativeLayout>(R.id.layoutRoot), R.string.title_edit_toast, Snackbar.LENGTH_LONG)
                        .setAction(R.string.go_to_edit) { v -> openTaskFromIntent(data!!, v) }
                        .show()
            }
            else -> { }
        }
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        // The cast relies on onCreateToolBarTitleView inflating a layout whose root is a TextView.
        val titleView = toolBarTitleView as TextView
        titleView.setText(R.string.progress_info_title)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Looks up the thread entry at the long-pressed position and consumes the event when no
        // entry exists there.
        val contextInfo = item.menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo
        val activity = activitiesAdapter.getActivityAt(contextInfo.position) ?: return true
        when (item.itemId) {
            // Deletion only runs after the confirm dialog; deleteActivity ignores a refusal.
            R.id.action_delete -> DialogUtils.showConfirmDialog(requireActivity(), getString(R.string.delete_message)) { confirmed ->
                deleteActivity(activity, confirmed)
            }
            R.id.action_copy_to_clipboard -> commentPresenter.copyActivity(context, activity)
            R.id.action_create_task -> {
                val comment = activity.content.comment
                // The comment text becomes the new task's content. The result returns to
                // onActivityResult under 7102.
                DeepLinkHandler.startAddTaskFromFragment(this, comment, viewModel.getProject().value, 7102)
            }
            R.id.action_edit_comment -> {
                // The edit dialog is prefilled with the current comment and the cursor is placed
                // at its end. updateActivityComment checks the text when the dialog button is
                // pressed.
                val dialogView = LayoutInflater.from(context).inflate(com.lanvaza.account.R.layout.dialog_edittext, null)
                val editText = dialogView.findViewById<View>(com.lanvaza.account.R.id.editText) as EditText
                editText.setText(activity.content.comment)
                editText.setSelection(activity.content.comment.length)
                DialogUtils.showTitledViewDialog(context, R.string.comment_edit, dialogView) { dialog, which ->
                    updateActivityComment(editText, activity, dialog, which)
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        canOverview = arguments?.getBoolean("CAN_OVERVIEW") ?: false
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // A menu only appears for entries created from a link or whose action starts with
        // "activity.comment"; other entries add no items.
        val info = menuInfo as ContextMenuRecyclerView.RecyclerContextMenuInfo? ?: return
        val activity = activitiesAdapter.getActivityAt(info.position) ?: return
        val isFromLinked = ActivityRepository.isLinkedCreatedAction(activity)
        val isVoice = ActivityRepository.hasVoiceContent(activity)
        if (isFromLinked || activity.action.startsWith("activity.comment")) {
            requireActivity().menuInflater.inflate(R.menu.context_menu_activity, menu)
            val deleteItem = menu.findItem(R.id.action_delete)
            val copyItem = menu.findItem(R.id.action_copy_to_clipboard)
            val editItem = menu.findItem(R.id.action_edit_comment)
            val addTaskItem = menu.findItem(R.id.action_create_task)
            // For link-created entries only the copy item stays visible.
            if (isFromLinked) {
                deleteItem.isVisible = false
                editItem.isVisible = false
                addTaskItem.isVisible = false
            } else {
                // Delete and edit depend on permission checks for the saved user against the
                // current project and this entry. Voice entries also lose edit, copy and
                // create-task. For example, a plain text comment the user may update but not
                // delete shows edit, copy and create-task but no delete.
                val userId = UserLogic().savedUserId
                val am = ActivityPermissionChecker(userId)
                am.setProject(viewModel.getProject().value)
                am.setActivity(activity)
                deleteItem.isVisible = am.checkPermission(ActivityAction.DELETE)
                editItem.isVisible = !isVoice && am.checkPermission(ActivityAction.UPDATE)
                copyItem.isVisible = !activity.onlyContainAttachment() && !isVoice
                addTaskItem.isVisible = !activity.onlyContainAttachment() && !isVoice
            }
            super.onCreateContextMenu(menu, v, menuInfo)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_progress_info_detail, menu)
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View {
        return LayoutInflater.from(activity).inflate(R.layout.toolbar_title_text_style_one, parent, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater
                .inflate(R.layout.fragment_progress_info_detail, container, false)
    }

    override fun onDestroyView() {
        // Clean-up only runs when the composer exists and setup finished. The presenter is unbound
        // first and then saves the current draft with its mention collection, so an unsent comment
        // is stored before the view goes away.
        val commentSendView = view?.findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
        if (commentSendView != null && ::mentionViewController.isInitialized) {
            commentSendPresenter.unbind()
            commentSendPresenter.saveDraft(commentSendView.draft, mentionViewController.getCollection())
            commentSendView.clearAttachments()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_ext_link -> {
                // Copies a link to the record only after it has loaded. The item is consumed
                // either way.
                val progressInfo = viewModel.getProgressInfo().value
                if (progressInfo != null) {
                    ClipboardUtils.copyToClipboard(context, ObjectLinkRepository.buildObjectUrl(progressInfo))
                    ToastUtils.showToastRes(R.string.copy_to_clipboard)
                }
                return true
            }
            R.id.action_delete_progress_info -> {
                showDeleteConfirmDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Either the full record or its id must be in the arguments; without both the fragment
        // throws.
        val pid = arguments?.getString("PROGRESS_INFO_ID")
        val progressInfo = arguments?.getSerializable("PROGRESS_INFO") as? ProgressInfo
        val project = arguments?.getSerializable("PROJECT") as Project?
        if (progressInfo == null && pid == null) {
            throw IllegalArgumentException("Either of the following arguments is required: progressInfo, progressInfoId")
        }
        viewModel = ViewModelProviders.of(this).get(ProgressInfoViewModel::class.java)
        if (progressInfo != null) {
            // A supplied record is bound at once together with the project the view model returns.
            // When only the id is given, binding waits until load reports both record and project.
            viewModel.initialize(progressInfo, project) { bindProgressInfo(progressInfo, it) }
        } else if (pid != null) {
            viewModel.load(pid, project) { info, proj ->
                bindProgressInfo(info, proj)
            }
        }
        // Observers and the delete subscription are registered on every creation of the view,
        // separately from the presenter setup in the callback.
        observeViewModel()
        subscribeToDeleteEvent()
    }

    private fun bindProgressInfo(progressInfo: ProgressInfo, project: Project) {
        setupPresenters(progressInfo, project)
    }

    private fun setupPresenters(progressInfo: ProgressInfo, project: Project) {
        // The comment thread and composer are both tied to the record id with the trace bound
        // type.
        val boundType = BoundToObjectType.trace
        commentPresenter = ActivityPresenter(commentCallback, progressInfo.id, boundType.toString())
                .apply {
                    loadMore(10000)
                }

        commentSendPresenter = CommentPresenter(commentCallback).apply {
            bind(project, null, boundType.toString(), progressInfo.id)
        }

        // The list must be created before the composer, and the composer before the listeners,
        // because later steps use the adapter and mention controller set here.
        setupActivitiesList()
        setupCommentSendView()
        setupListeners()
    }

    private fun setupLikeComponent(progressInfo: ProgressInfo) {
        // Called on each render, so the like bar is rebound to the latest record id each time the
        // record LiveData emits.
        val likeComponent = requireView().findViewById<LikeComponent>(R.id.layoutLike)
        likeComponent.bindFragment(this)
        likeComponent.setCanPutLike(true)
        likeComponent.boundObjectType = LikeViewModel.BoundObjectType.PROGRESS_INFO
        likeComponent.boundObjectId = progressInfo.id
    }

    private fun subscribeToDeleteEvent() {
        // Tied to this fragment as owner; each deletion event is checked against the shown record.
        RxBus.observeOwner(this, ProgressInfoDeletedEvent::class.java)
                .subscribe { finishIfDeleted(it) }
    }

    private fun finishIfDeleted(event: ProgressInfoDeletedEvent) {
        // Only an event whose id equals the loaded record's id finishes the host activity; before
        // the record loads, the id here is null.
        val id = viewModel.getProgressInfo().value?.id
        if (id == event.id) {
            activity?.finish()
        }
    }

    private fun observeViewModel() {
        // All observers use the fragment itself as lifecycle owner.
        viewModel.getLikeData().observe(this, Observer { like ->
            updateLike(like)
        })
        viewModel.getTotalSize().observe(this, Observer { total ->
            updateOverviewDigest(total)
        })
        viewModel.getProgressInfo().observe(this, Observer { progressInfo ->
            renderProgressInfo(progressInfo)
        })
        // The linked task is only observed when the screen was opened by id.
        if (arguments?.getString("PROGRESS_INFO_ID") != null) {
            viewModel.getTask().observe(this, Observer { task ->
                task?.let { bindTask(it) }
            })
        }
    }

    /**
     * Shows the task row, fills the task and project names, and makes the row open the task detail
     * screen.
     */
    private fun bindTask(task: Task) {
        val layoutProjectTask = requireView().findViewById<RelativeLayout>(R.id.layoutProjectTask)
        layoutProjectTask.visibility = View.VISIBLE
        layoutProjectTask.setOnClickListener { v ->
            openTask(task, v)
        }
        requireView().findViewById<TextView>(R.id.taskName).text = task.content
        requireView().findViewById<TextView>(R.id.projectName).text = getString(R.string.progress_info_from, task.project?.name)
    }

    private fun openTask(task: Task, v: View) {
        TaskDetailActivity.launch(activity, task._id)
    }

    private fun updateLike(like: LikeData) {
        val view = requireView()
        val likeComponent = view.findViewById<LikeComponent>(R.id.layoutLike)
        likeComponent.setLikeData(like)
    }

    private fun updateOverviewDigest(total: Int?) {
        // With canOverview the row shows the total in the progress_info_overview string, for
        // example a total of 3 is formatted into that text. Otherwise the row is hidden whatever
        // the total.
        if (canOverview) {
            requireView().findViewById<LinearLayout>(R.id.layoutOverviewDigest).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvOverviewDigest).text = String.format(getString(R.string.progress_info_overview), total)
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutOverviewDigest).visibility = View.GONE
        }
    }

    private fun renderProgressInfo(progressInfo: ProgressInfo) {
        setupLikeComponent(progressInfo)
        ProgressInfoUi.setStatusIcon(requireView().findViewById<ImageView>(R.id.ivProgressStatus), progressInfo)
        // The title row is hidden when the title is blank, and the content view is hidden when
        // content is null or blank.
        if (!progressInfo.title.isBlank()) {
            requireView().findViewById<TextView>(R.id.tvProgressInfoTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvProgressInfoTitle).text = progressInfo.title
        } else {
            requireView().findViewById<TextView>(R.id.tvProgressInfoTitle).visibility = View.GONE
        }
        // Subtitle combines the creator's name with a smart-formatted creation date.
        requireView().findViewById<TextView>(R.id.tvProgressInfoSubtitle).text = String.format(
                getString(R.string.progress_info_when_and_who_updated),
                progressInfo.creator.name,
                DateFormatUtils.formatSmartDate(progressInfo.created, context, true)
        )
        if (!progressInfo.content.isNullOrBlank()) {
            requireView().findViewById<TBRichTextView>(R.id.progressInfoContentView).visibility = View.VISIBLE
            requireView().findViewById<TBRichTextView>(R.id.progressInfoContentView).setContent(progressInfo.content)
        } else {
            requireView().findViewById<TBRichTextView>(R.id.progressInfoContentView).visibility = View.GONE
        }
        // Attachment views are only added when the list is non-null, and the list is copied into
        // an ArrayList for the helper.
        progressInfo.attachments?.let {
            TaskCardViews.addWorkAttachmentViews(activity, requireView().findViewById<LinearLayout>(R.id.layoutProgressAttachments), ArrayList(it))
        }
    }

    /**
     * Provides the mention controller with a member list that is always empty.
     */
    class MemberSource : MentionInputController.MembersProvider {
        private val members = emptyList<Member>()

        override fun getMembers(): List<Member> {
            return members
        }

    }

    /**
     * Created with the fragment but uses activitiesAdapter and mentionViewController, so these
     * methods need setupActivitiesList and setupCommentSendView to have run first.
     */
    private val commentCallback = object : EmptyCommentView() {
        override fun showProgressDialog(resId: Int) {
            this@ProgressInfoDetailFragment.showProgressDialog(resId)
        }

        override fun dismissProgressDialog() {
            this@ProgressInfoDetailFragment.dismissProgressDialog()
        }

        override fun showPreviewLinks(oid: String, digest: String, links: MutableList<HrefPreview>) {
            // Puts the link previews for an edited comment into the matching list entry.
            activitiesAdapter.updateComment(oid, digest, links)
        }

        override fun showError(digest: String) {
            // Removes the list entry that matches the digest.
            activitiesAdapter.removeActivity(digest)
        }

        override fun onCollectionResult(oid: String, mentionCollection: UserCollectionData?) {
            // Detaches the controller while the text is appended, restores the saved collection
            // when there is one, and then attaches it again.
            mentionViewController.unbind()
            requireView().findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
                    .appendDraft(oid)
            mentionCollection?.let { mentionViewController.setCollection(it) }
            mentionViewController.attach()
        }

        override fun showActivities(activities: MutableList<Activity>?, newDate: Date?, loadMore: Boolean) {
            activitiesAdapter.setActivities(activities)
        }

        override fun updateSendState(state: BaseSendView.MsgSendState) {
            requireView().findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
                    .setSendState(state)
            // Once sending ends the mentions are cleared, so the next comment starts with none.
            if (state == BaseSendView.MsgSendState.STATE_ENDED) {
                mentionViewController.clearMentions()
            }
        }

        override fun onPrompt(messageId: Int) {
            ToastUtils.showToastRes(messageId)
        }

        override fun removeActivity(activity: Activity?) {
            // Tracks the comment creation event, then updates the entry in the adapter.
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_control, R.string.a_control_comment_button)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_eprop_value_text)
                    .track(R.string.a_event_create_comment)
            activitiesAdapter.updateActivity(activity)
            // The scroll to the bottom is posted so it runs after the list updates. Inside the
            // posted block the view is looked up again through the nullable view, because the
            // fragment view may be gone by then.
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                    .post {
                        this@ProgressInfoDetailFragment.view?.findViewById<NestedScrollView>(R.id.scrollView)
                                ?.fullScroll(View.FOCUS_DOWN)
                    }
        }

        override fun hasPendingEdit(): Boolean {
            // Reports true only when the list has a layout manager and its last item is visible.
            // The cast matches the LinearLayoutManager set in setupActivitiesList.
            val manager = requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities).layoutManager
            return if (manager != null) {
                AttentionListPresenter.isLastItemVisible(requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities),
                        requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities).layoutManager as LinearLayoutManager)
            } else false
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // The debounced click opens the list of progress infos for the object this record is bound
        // to. Nothing happens before the record loads or while detached.
        ViewClicks.setDebouncedClick(requireView().findViewById<LinearLayout>(R.id.layoutOverviewDigest)) {
            val boundToObjectId = viewModel.getProgressInfo().value?.boundToObjectId
            if (boundToObjectId != null && context != null) {
                ProgressInfoListActivity.start(requireContext(),
                        boundToObjectId)
            }
        }
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .setOnTouchListener { v, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        view?.findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
                                ?.resetInputState()
                    }
                    false
                }

    }

    private fun openTaskFromIntent(intent: Intent, v: View) {
        // The result intent must carry a Task under "data_obj"; its id is passed on under
        // "data_obj_id".
        val targetTask = intent.getSerializableExtra("data_obj") as Task
        val extras = Bundle().apply {
            putString("data_obj_id", targetTask._id)
        }
        ActivityNavigator.startFragmentWithExtras(this, TaskDetailActivity::class.java, extras)
    }

    private fun deleteActivity(activity: Activity, isConfirmDelete: Boolean) {
        if (isConfirmDelete) {
            commentPresenter.deleteActivity(activity._id)
        }
    }

    private fun updateActivityComment(editText: EditText, activity: Activity, dialog: DialogInterface, which: Int) {
        // A blank edit only shows a failure toast. Otherwise the new text goes to previewLink for
        // the edited entry, and the result comes back through showPreviewLinks.
        if (!ValidationUtils.isBlank(editText.text.toString())) {
            commentPresenter.previewLink(activity._id, editText.text.toString())
        } else {
            ToastUtils.showToastRes(R.string.comment_edit_fail)
        }
    }

    private fun showDeleteConfirmDialog() {
        MaterialDialog.Builder(requireContext())
                .positiveText(com.lanvaza.todo.R.string.confirm)
                .negativeText(com.lanvaza.account.R.string.cancel)
                .onPositive(this::confirmDelete)
                .content(R.string.progress_info_delete_confirm)
                .show()
    }

    private fun confirmDelete(dialog: MaterialDialog, which: DialogAction) {
        // After the view model deletes the record, the event is tracked as coming from task detail
        // when canOverview is set, otherwise from the work log list. The posted event is the type
        // subscribeToDeleteEvent listens for, and finishIfDeleted closes this screen when the ids
        // match.
        viewModel.deleteProgressInfo { id ->
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_control, if (canOverview) R.string.a_control_task_detail else R.string.a_control_worklog_list)
                    .track(R.string.a_event_delete_progress_info)
            RxBus.post(ProgressInfoDeletedEvent(id))
        }
    }

    fun setupActivitiesList() {
        // The linear layout manager set here is the one hasPendingEdit casts to.
        requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities).layoutManager = LinearLayoutManager(context)

        activitiesAdapter = ActivityAdapter(context, object : EmptyItemListener() {
            override fun getProject(): Project? {
                return viewModel.getProject().value
            }

            // Every user is treated as admin and as followed by this listener.
            override fun isAdminUser(admin: SimpleUser?): Boolean {
                return true
            }

            override fun isFollowed(participant: SimpleUser?): Boolean {
                return true
            }

            override fun onLinkClick(link: Activity.Link?) {
                link?.let {
                    // Opens the linked object using the project currently held by the view model.
                    DetailViewHelper.openLinkDetail(activity, it, R.string.text_comment_presenter_483, getProject())
                }
            }

            override fun getOrganizationId(): String {
                return OrganizationLogic.getLastWorkspaceId()
            }

            // Opens the entry's comment text in the enlargement screen, but only when that entry
            // and its content exist.
            override fun loadPage(position: Int) {
                val activity = activitiesAdapter.getActivityAt(position)
                if (activity != null && activity.content != null) {
                    TextEnlargementActivity.launch(requireActivity(), activity.content.comment)
                }
            }

            // Wraps the user as a Member, registers it as a mention and appends "@name " to the
            // draft.
            override fun removeMember(member: SimpleUser?) {
                val mention = Member(member)
                mentionViewController.addMention(mention)
                requireView().findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
                        .appendDraft("@" + mention.name + " ")
            }

            override fun onItemDelete(position: Int) {
                // Opens the same context menu a long press would, so onCreateContextMenu decides
                // the items.
                requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities).showContextMenuForItem(position)
            }
        })
        requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities).adapter = activitiesAdapter
        // Registration routes long presses on the list to onCreateContextMenu and
        // onContextItemSelected.
        registerForContextMenu(requireView().findViewById<ContextMenuRecyclerView>(R.id.rcvActivities))
    }

    private fun setupCommentSendView() {
        val commentSendView = requireView().findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
        commentSendView.apply {
            attach(fragmentManager, object : BaseSendView.SendListener {
                override fun onSend(batch: UploadBatch?) {
                    // Each send passes the upload batch together with the mention data built from
                    // the controller.
                    commentSendPresenter.handleCommentEvent(batch, mentionViewController.buildMentionData())
                }

                override fun onCancel() {}
            })
            // Only the voice button is added after the extra buttons are hidden.
            hideExtraButtons()
            showVoiceButton()
        }
        // Watches the composer's input text for the pattern below.
        mentionViewController = MentionInputController(commentSendView.inputEditText).apply {
            setMembersProvider(MemberSource())
            // Opens the member picker when "@" is typed at the start, after a non-word character or after a CJK character
            addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", object : MentionInputController.MentionListener {
                override fun onPatternMatched() {
                    requireView().findViewById<ProgressInfoCommentSendView>(R.id.commentSendView)
                            .resetInputState()
                    // Does nothing before the record loads. The value passed as project id is the
                    // record's own id, while the last variable is the project id. The picked
                    // member returns to onActivityResult under 1202.
                    val projectId = viewModel.getProgressInfo().value?.id ?: return
                    MentionMemberActivity.startFromFragment(ObjectType.UNDEFINED, projectId,
                            this@ProgressInfoDetailFragment, OrganizationLogic.getLastWorkspaceId(),
                            viewModel.getProject().value?.id, 1202)
                }
            })
        }
    }
}

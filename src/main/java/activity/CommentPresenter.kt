/*
 * Sends comments on a bound object from the comment view's upload batches and reports progress and
 * results back to the view. bind, bindWithScope or bindToProject must run first: they store the
 * bound object, project, organization and collection ids and load any saved draft.
 * handleCommentEvent picks the text, voice or file route by the batch's count. When setTimestamp
 * has set a date, text, voice and attachment comments go to the repeat-event endpoint instead of
 * the normal comment endpoint. Every send route moves the view between STATE_START and
 * STATE_ENDED, and the voice repeat route only shows and dismisses the progress bar.
 */
package activity

import app.common.Analytics
import app.core.ActivityRepository
import app.core.DraftRepository
import app.core.EventLogic
import app.core.ObjectLinkRepository
import app.core.RolePermissions
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.Draft
import com.lanvaza.model.Member
import com.lanvaza.model.Organization
import com.lanvaza.model.Project
import com.lanvaza.model.Work
import com.lanvaza.model.request.CommentActivityRequest
import com.lanvaza.model.request.RepeatEventCommentRequest
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.lanvaza.comment.BaseSendView
import com.lanvaza.lanvaza.comment.CommentView
import com.lanvaza.lanvaza.common.BasePresenter
import com.lanvaza.lanvaza.common.event.UploadBatch
import com.lanvaza.lanvaza.ossupload.OssUploadFileResponse
import com.lanvaza.todo.R
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.Single
import schedulers.SchedulerProvider
import java.util.Date

/**
 * All per-binding state lives in mutable fields; until a bind method runs, boundToObjectId and
 * boundToObjectType are null and sendComment returns without sending.
 */
class CommentPresenter(private val view: CommentView) : BasePresenter() {

    /**
     * Readable from outside but written only here; it is null when no project is bound, and a null
     * or blank value sets the last argument of createCommentForPreference to true.
     */
    var projectId: String? = null
        private set
    private var organizationId: String? = null
    private var defaultCollectionId: String? = null
    private var boundToObjectType: String? = null
    private var boundToObjectId: String? = null
    private var scope: String? = null
    private var scopeId: String? = null
    private var fileId: String? = null
    /**
     * When non-null, it switches text, attachment and voice sends to repeat-event requests that
     * carry this date as epoch milliseconds.
     */
    private var timestamp: Date? = null

    private val commentLogic: ActivityRepository = ActivityRepository()
    private val workLogic: WorkLogic = WorkLogic()
    private val repeatEventLogic: EventLogic = EventLogic()
    private val draftLogic: DraftRepository = DraftRepository()
    private val objectLinkLogic: ObjectLinkRepository = ObjectLinkRepository()
    private val organizationLogic: OrganizationLogic = OrganizationLogic()
    private var project: Project? = null

    /**
     * True only when the bound type equals the string form of BoundToObjectType.task and
     * RolePermissions marks the project's role level as restricted; such tasks create attachment
     * works in organization collections rather than in the project.
     */
    private val isRestrictedTask: Boolean
        get() = BoundToObjectType.task.toString() == boundToObjectType && RolePermissions.isRestrictedRoleId(project?.roleLevel)

    /**
     * On success the draft's text and its members, teams and groups are passed to the view on the
     * main thread.
     */
    private fun loadDraft(objectId: String) {
        draftLogic.getDraft(objectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess { draft -> view.onCollectionResult(draft.content, UserCollectionData(draft.members, draft.teams, draft.groups)) }
                .subscribe()
    }

    fun saveDraft(content: String, data: UserCollectionData?) {
        // Empty or whitespace-only text writes no draft.
        if (content.isBlank()) return
        val draft = Draft().apply {
            objectId = this@CommentPresenter.boundToObjectId
            this.content = content
            // With null data the draft keeps Draft's default mention lists.
            if (data != null) {
                this.members = data.members
                this.teams = data.teams
                this.groups = data.groups
            }
        }
        draftLogic.saveDraft(draft).subscribe()
    }


    /**
     * A null batch, or any count other than 1, 2 or 4, does nothing; each count assumes its own
     * item subtype, and any other item type makes the cast throw ClassCastException.
     */
    fun handleCommentEvent(batch: UploadBatch?, mentionedData: UserCollectionData) {
        if (batch == null) return
        when (batch.count) {
            1 -> sendPlainComment((batch.item as UploadBatch.PathUploadItem).path, mentionedData)

            2 -> {
                val item = batch.item as UploadBatch.ProgressUploadItem
                if (timestamp != null) {
                    sendVoiceRepeatComment(item.progress, item.response, timestamp!!)
                } else {
                    sendVoiceComment(item.progress, item.response)
                }
            }

            4 -> {
                val group = batch.item as UploadBatch.FileUploadGroup
                // OSS-uploaded files take precedence; the regular file list goes through work
                // creation only when ossFiles is empty.
                if (group.ossFiles.isNotEmpty()) {
                    sendOssFilesComment(group.path, group.ossFiles, mentionedData)
                } else {
                    sendWithFiles(group.path, group.files, mentionedData)
                }
            }
        }
    }


    private fun sendPlainComment(comment: String, mentionedData: UserCollectionData) {
        // a comment that links to another object creates that link before the comment is sent
        val link = ObjectLinkRepository.parseObjectLink(comment)
        // A link that points back at the bound object itself (same type and id) creates no link
        // and the text is sent as a plain comment.
        val isSameObject = link != null && boundToObjectType == link.first && boundToObjectId == link.second
        if (link != null && !isSameObject) {
            // Each nested let needs a non-null value; if the link's type or id, or the bound id or
            // type, is null, neither the link nor the comment is sent.
            link.first?.let {
                link.second?.let { linkedId ->
                    boundToObjectId?.let { objectId ->
                        boundToObjectType?.let { objectType ->
                            objectLinkLogic.linkObject(objectId, objectType, linkedId, it)
                                    .observeOn(SchedulerProvider.mainThread())
                                    .subscribe({ linked ->
                                        if (linked.isLinked) {
                                            ToastUtils.showToastRes(R.string.toast_comment_presenter_14ec)
                                            // The comment is sent only after the link was created.
                                            sendTextComment(comment, mentionedData)
                                        } else {
                                            // A link the server did not create stops the send here
                                            // and ends the view's loading and send state.
                                            view.finishLoading()
                                            view.updateSendState(BaseSendView.MsgSendState.STATE_ENDED)
                                        }
                                    },
                                            { throwable ->
                                                LogUtils.error(TAG, throwable, throwable)

                                                // A failed link request is logged and the comment is
                                                // still sent.
                                                sendTextComment(comment, mentionedData)
                                            })
                        }
                    }
                }
            }
        } else {
            sendTextComment(comment, mentionedData)
        }
    }

    /**
     * Text-only path: attachments are null in both the scheduled and the normal request.
     */
    private fun sendTextComment(content: String, data: UserCollectionData) {
        if (timestamp != null) {
            sendScheduledComment(content, null, timestamp!!, data)
        } else {
            sendComment(content, null, data)
        }
    }

    /**
     * Voice comments carry empty content, no mentions and the uploaded file's metadata plus
     * duration; on success the view is handed the created activity.
     */
    private fun sendVoiceComment(duration: Float, response: FileUploadResponse) {
        val voice = buildVoiceRequest(duration, response)
        val request = CommentActivityRequest().apply {
            content = ""
            _boundToObjectId = this@CommentPresenter.boundToObjectId
            _creatorId = token
            boundToObjectType = this@CommentPresenter.boundToObjectType
            this.voice = voice
        }

        commentLogic.createCommentForPreference(boundToObjectId, boundToObjectType, projectId.isNullOrBlank(), request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { view.updateSendState(BaseSendView.MsgSendState.STATE_START) }
                .doAfterTerminate { view.updateSendState(BaseSendView.MsgSendState.STATE_ENDED) }
                .subscribe { activity -> view.removeActivity(activity) }
    }

    /**
     * The bound object id is used as the event id; the progress bar is dismissed on success or
     * error, and the view gets the result with null members since voice carries no mentions.
     */
    private fun sendVoiceRepeatComment(duration: Float, response: FileUploadResponse, timestamp: Date) {
        val voice = buildVoiceRequest(duration, response)
        val request = RepeatEventCommentRequest().apply {
            this.timestamp = timestamp.time
            this.voice = voice
            this.content = ""
        }
        view.showProgressBar()

        repeatEventLogic.postRepeatComment(boundToObjectId, request)
                .observeOn(SchedulerProvider.mainThread())
                .doAfterTerminate { view.dismissProgressBar() }
                .subscribe { repeatCommentResponse -> view.showRepeatComment(repeatCommentResponse, null) }
    }


    private fun sendWithFiles(content: String, files: List<FileUploadResponse>?, data: UserCollectionData) {
        // At most 9 attachments: for example 12 files call view.updateRange(9, 12) and nothing is
        // uploaded; a null list is allowed through.
        if (files != null && files.size > 9) {
            view.updateRange(9, files.size)
            return
        }

        // START and ENDED here cover only the upload of works; the follow-up send sets its own
        // START and ENDED again.
        uploadAttachmentWorks(files)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { view.updateSendState(BaseSendView.MsgSendState.STATE_START) }
                .doAfterTerminate { view.updateSendState(BaseSendView.MsgSendState.STATE_ENDED) }
                .subscribe { works ->
                    if (timestamp != null) {
                        sendScheduledComment(content, works, timestamp!!, data)
                    } else {
                        sendComment(content, works, data)
                    }
                }
    }

    /**
     * Three routes: project uploads when a project is bound and the task is not restricted;
     * otherwise, with no known collection, the organization (or the first one) is fetched for its
     * default collection; else the stored collection is used. firstOrError fails if the stream
     * emits nothing.
     */
    private fun uploadAttachmentWorks(files: List<FileUploadResponse>?): Single<List<Work>> {
        return when {
            projectId != null && !isRestrictedTask -> workLogic.createUploadedWorks(projectId, defaultCollectionId, files).firstOrError()
            defaultCollectionId == null -> organizationLogic.getOrganizationOrFirst(organizationId)
                    .flatMapSingle { organization -> workLogic.createWorks(organization._defaultCollectionId, files) }
                    .firstOrError()

            else -> workLogic.createWorks(defaultCollectionId, files)
        }
    }

    @Suppress("DEPRECATION")
    private fun sendComment(content: String, works: List<Work>?, data: UserCollectionData) {

        val request = CommentActivityRequest()
        request._boundToObjectId = boundToObjectId
        // Both id fields of the request get the same bound id.
        request.boundToObjectId = boundToObjectId
        request._creatorId = token
        // Attachments are the created works' ids, or null when there are no works.
        request.attachments = works?.map { it._id }?.toTypedArray()
        request.content = content
        request.boundToObjectType = boundToObjectType
        request.mentionedUsers = data.memberIds
        request.mentionedTeams = data.teamIds
        request.mentionedGroups = data.groupIds
        request.isOnlyNotifyMentions = data.isOnlyNotifyMentions
        request.scope = scope
        request.scopeId = scopeId
        request.fileId = fileId

        // The request is built before this check, but a null bound type returns with no send and
        // no send-state change.
        if (boundToObjectType == null) return

        // Only these four types are tracked; any other type is still sent, without an analytics
        // event.
        when (boundToObjectType) {
            "task" -> {
                trackCommentEvent(R.string.text_comment_presenter_483, R.string.text_comment_presenter_51c, data.members)
            }
            "post" -> {
                trackCommentEvent(R.string.text_comment_presenter_464, R.string.text_comment_presenter_504, data.members)
            }
            "work" -> {
                trackCommentEvent(R.string.text_comment_presenter_437, R.string.text_comment_presenter_4e7, data.members)
            }
            "event" -> {
                trackCommentEvent(R.string.text_comment_presenter_433, R.string.text_comment_presenter_4e5, data.members)
            }
        }

        commentLogic.createCommentForPreference(boundToObjectId, boundToObjectType, projectId.isNullOrBlank(), request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { view.updateSendState(BaseSendView.MsgSendState.STATE_START) }
                .doAfterTerminate { view.updateSendState(BaseSendView.MsgSendState.STATE_ENDED) }
                .subscribe { activity -> view.removeActivity(activity) }
    }

    private fun sendOssFilesComment(content: String, ossFiles: List<OssUploadFileResponse>, data: UserCollectionData) {
        // Same 9-file limit as sendWithFiles, applied to OSS files.
        if (ossFiles.size > 9) {
            view.updateRange(9, ossFiles.size)
            return
        }

        val request = CommentActivityRequest().apply {
            this.fileTokens = ossFiles.map { it.ossFileToken }
            this.content = content
            this.mentionedUsers = data.memberIds
            this.mentionedGroups = data.groupIds
            this.mentionedTeams = data.teamIds
            this.isOnlyNotifyMentions = data.isOnlyNotifyMentions
        }

        // The bound object goes only as call arguments here; the request body carries file tokens,
        // content, mentions and the notify-only flag.
        commentLogic.createCommentForPreference(boundToObjectId, boundToObjectType, projectId.isNullOrBlank(), request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe { view.updateSendState(BaseSendView.MsgSendState.STATE_START) }
                .doAfterTerminate { view.updateSendState(BaseSendView.MsgSendState.STATE_ENDED) }
                .subscribe { activity -> view.removeActivity(activity) }
    }

    /**
     * Timed comment on the bound object, treated as the event id, reusing the caller's mention
     * data for both the request and the view.
     */
    private fun sendScheduledComment(content: String, works: List<Work>?, timestamp: Date, data: UserCollectionData) {
        val request = buildRepeatRequest(content, works, data.memberIds, data.teamIds, data.groupIds, data.isOnlyNotifyMentions, timestamp)
        sendRepeatComment(boundToObjectId, request, data)
    }

    /**
     * The timestamp becomes epoch milliseconds, and attachments become work ids or null.
     */
    private fun buildRepeatRequest(content: String, works: List<Work>?, mentionedMembers: List<String>?, mentionedTeams: List<String>?, mentionedGroups: List<String>?, onlyNotifyMentions: Boolean, timestamp: Date): RepeatEventCommentRequest {
        val request = RepeatEventCommentRequest().apply {
            this.content = content
            attachments = works?.map { it._id }?.toTypedArray()
            this.timestamp = timestamp.time
            this.mentionedMembers = mentionedMembers
            this.mentionedTeams = mentionedTeams
            this.mentionedGroups = mentionedGroups
            this.isOnlyNotifyMentions = onlyNotifyMentions
        }
        return request
    }

    /**
     * Copies the upload's key, category, name, size and type, and adds the recorded duration.
     */
    private fun buildVoiceRequest(duration: Float, response: FileUploadResponse): CommentActivityRequest.VoiceRequest {
        return CommentActivityRequest.VoiceRequest().apply {
            fileKey = response.fileKey
            fileCategory = response.fileCategory
            fileName = response.fileName
            fileSize = response.fileSize
            fileType = response.fileType
            this.duration = duration
        }
    }

    /**
     * Progress bar and send state rise and fall together, ending on success or error; the view
     * gets the posted comment with the mentioned members.
     */
    private fun sendRepeatComment(eventId: String?, request: RepeatEventCommentRequest, data: UserCollectionData) {
        repeatEventLogic.postRepeatComment(eventId, request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe {
                    view.showProgressBar()
                    view.updateSendState(BaseSendView.MsgSendState.STATE_START)
                }
                .doAfterTerminate {
                    view.dismissProgressBar()
                    view.updateSendState(BaseSendView.MsgSendState.STATE_ENDED)
                }
                .subscribe { repeatCommentResponse -> view.showRepeatComment(repeatCommentResponse, data.members) }
    }


    /**
     * Null members produce no event; otherwise one comment event records page, action, category,
     * method and control.
     */
    private fun trackCommentEvent(page: Int, action: Int, members: List<Member>?) {
        if (members == null) return
        // any guest among the mentioned members selects the guest category
        val category = if (members.any { member -> "guest" == member.type }) R.string.a_category_at_guest else R.string.a_category_direct
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, page)
                .putResource(R.string.a_eprop_type, action)
                .putResource(R.string.a_eprop_category, category)
                .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                .putResource(R.string.a_eprop_control, R.string.a_control_keyboard)
                .track(R.string.a_event_comment)
    }

    /**
     * Binding without scope, scopeId or fileId, which are all cleared to null.
     */
    fun bind(project: Project?, organization: Organization?, boundToObjectType: String, boundToObjectId: String) {
        bindWithScope(project, organization, boundToObjectType, boundToObjectId, null, null, null)
    }

    /**
     * project and boundToObjectType are assigned before isRestrictedTask is read below, because
     * that getter depends on both.
     */
    fun bindWithScope(project: Project?, organization: Organization?, boundToObjectType: String, boundToObjectId: String, scope: String?, scopeId: String?, fileId: String?) {
        this.project = project
        this.boundToObjectType = boundToObjectType
        this.boundToObjectId = boundToObjectId
        this.scope = scope
        this.scopeId = scopeId
        this.fileId = fileId
        projectId = project?._id
        if (isRestrictedTask) {
            // For restricted tasks the organization id falls back to the project's, but the
            // collection comes only from the organization; with no organization it stays null, so
            // uploadAttachmentWorks fetches the organization.
            organizationId = organization?._id ?: project?._organizationId
            defaultCollectionId = organization?._defaultCollectionId
        } else {
            if (project != null) {
                this.projectId = project._id
                this.organizationId = project._organizationId
                this.defaultCollectionId = project._defaultCollectionId

            } else if (organization != null) {
                organizationId = organization._id
                defaultCollectionId = organization._defaultCollectionId
            }
        }
        // Input is disabled before the draft for the bound object is requested.
        view.setEditable(false)
        loadDraft(boundToObjectId)
    }

    /**
     * Project-only binding: the organization is null, so ids come from the project.
     */
    fun bindToProject(project: Project?, boundToObjectType: String, boundToObjectId: String) {
        bind(project, null, boundToObjectType, boundToObjectId)
    }

    /**
     * Passing null returns later sends to normal comments.
     */
    fun setTimestamp(timestamp: Date?) {
        this.timestamp = timestamp
    }

    companion object {
        /**
         * Tag for the error log written when linking fails.
         */
        private val TAG = CommentPresenter::class.java.getSimpleName()
    }
}

/*
 * Shows one test case's detail screen: a header with the title, status, executor, project path,
 * link counts and configurable scene fields, then a list of activity records and comments, and a
 * comment composer at the bottom. onCreate takes the test case id from the intent, builds the
 * views, gets a TestCaseDetailViewModel from a local factory, and creates the two presenters
 * before observeViewModel runs, because the observers and click bindings read both. LiveData from
 * the view model drives each header view. Clicks are paired with the latest permission, project
 * and test case before an editor opens, and each editor's result comes back through
 * onActivityResult, keyed by the companion's request codes. The titleEditing and notFound flags
 * decide which menu onCreateOptionsMenu inflates.
 */
package com.lanvaza.lanvaza.testcase

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextMenu
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activity.ActivityAdapter
import activity.ActivityPresenter
import activity.CommentPresenter
import activity.MentionInputController
import activity.VoiceController
import activity.permission.ActivityPermissionChecker
import app.core.ActivityRepository
import app.core.MemberHelper
import app.core.ObjectLinkRepository
import app.core.ProjectGroup
import com.lanvaza.logic.UserLogic
import com.lanvaza.lanvaza.util.DetailViewHelper
import app.common.ActivityNavigator
import app.common.ClipboardUtils
import app.common.DialogUtils
import app.common.AttentionListPresenter
import app.deeplink.DeepLinkHandler
import app.emoji.TaskCardViews
import app.rxbus.RxBus
import app.taskstatus.TaskStatusDialogFragment
import app.testcase.TestCaseManager
import app.util.DensityUtil
import app.util.PickerDialogUtils
import app.util.ViewState
import analytics.TrackingHelper
import schedulers.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxMenuItem
import com.jakewharton.rxbinding2.view.RxView
import rxutil.EmptyConsumers
import unnamed.SceneFieldViewFactory
import unnamed.toFlowable
import com.lanvaza.lanvaza.widget.project.ProjectBottomDialogFragment
import app.model.common.FlowStatus
import app.model.common.Followers
import app.model.common.NameIconPair
import com.google.android.material.snackbar.Snackbar
import com.lanvaza.app.notification.NotificationHost
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.client.exceptions.HttpForbiddenException
import com.lanvaza.client.exceptions.ResourceNotExistException
import com.lanvaza.model.Activity
import com.lanvaza.model.AppFieldType
import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.model.Event
import com.lanvaza.model.HrefPreview
import com.lanvaza.model.Member
import com.lanvaza.model.MentionShowInfo
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.SimpleUser
import com.lanvaza.model.StandardIntegration
import com.lanvaza.model.Task
import com.lanvaza.model.Tag
import com.lanvaza.model.TbObject
import com.lanvaza.model.TestCase
import com.lanvaza.model.Work
import com.lanvaza.model.response.RepeatCommentResponse
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.ProjectPermission
import com.lanvaza.permission.activity.ActivityAction
import com.lanvaza.permission.testcase.TestCaseAction
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.comment.BaseSendView
import com.lanvaza.lanvaza.comment.CommentSendView
import com.lanvaza.lanvaza.comment.CommentView
import com.lanvaza.lanvaza.comment.RelateMenuBuilder
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.UploadBatch
import com.lanvaza.lanvaza.customfield.CustomFieldTextActivity
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity
import com.lanvaza.lanvaza.relevant.LinksActivity
import com.lanvaza.lanvaza.follower.FollowerManageActivity
import com.lanvaza.lanvaza.member.MentionMemberActivity
import com.lanvaza.lanvaza.others.TextEnlargementActivity
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent
import com.lanvaza.lanvaza.snapper.event.RemoveWorkEvent
import com.lanvaza.lanvaza.tag.TagDetailActivity
import com.lanvaza.lanvaza.task.CustomFieldChoiceActivity
import com.lanvaza.lanvaza.task.CustomFieldListener
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.testcase.uimodel.ItemFieldData
import com.lanvaza.lanvaza.testcase.uimodel.SingleChoiceItem
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.lanvaza.widget.ExecutorView
import com.lanvaza.lanvaza.widget.ItemDetailView
import com.lanvaza.lanvaza.widget.LinkLayout
import com.lanvaza.lanvaza.widget.MentionDialog
import com.lanvaza.lanvaza.widget.PreconditionView
import com.lanvaza.lanvaza.widget.StepView
import com.lanvaza.lanvaza.widget.TagView
import com.lanvaza.State
import com.lanvaza.lanvaza.widget.FollowersView
import com.lanvaza.utils.formatIsoDate
import com.lanvaza.utils.parseIsoDate
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.ValidationUtils
import com.lanvaza.utils.findFirst
import com.lanvaza.utils.map
import io.reactivex.BackpressureStrategy
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class TestCaseDetailActivity : BaseActivity(), ActivityAdapter.ActivityListener, CommentView,
        BaseSendView.OnCommentItemClickListener, BaseSendView.SendListener, NotificationHost, CustomFieldListener {

    /**
     * Holds the header view from activity_testcase_detail_head as the adapter's header, followed
     * by the activity rows. It is registered for context menus so that comment rows can be
     * long-pressed.
     */
    private lateinit var recyclerView: ContextMenuRecyclerView
    private lateinit var adapter: ActivityAdapter
    private lateinit var toolBar: Toolbar
    private lateinit var shadow: View
    private lateinit var commentSendView: CommentSendView
    private lateinit var followerView: FollowersView
    private lateinit var rootLayout: ViewGroup

    private lateinit var titleEdit: EditText
    private lateinit var archivedTxt: TextView

    private lateinit var statusBox: ImageView
    private lateinit var statusTxt: TextView
    private lateinit var statusBg: View

    private lateinit var executorView: ExecutorView
    private lateinit var pathTxt: TextView
    private lateinit var linkLayout: LinkLayout
    private lateinit var linkedLayout: LinkLayout
    private lateinit var configFieldContainer: LinearLayout

    private lateinit var viewModel: TestCaseDetailViewModel
    private lateinit var commentPresenter: ActivityPresenter
    private lateinit var mentionViewController: MentionInputController
    private lateinit var commentSendPresenter: CommentPresenter
    /**
     * Built on the first onItemClick and reused for every later click, so it keeps the project
     * value that was current when it was first built.
     */
    private var commentListener: BaseSendView.OnCommentItemClickListener? = null

    /**
     * Taken from the TestCase extra's _id, or else from the "data_obj_id" string. When neither is
     * present it is "" and onCreate finishes at once, so any code past that check can rely on a
     * non-empty id.
     */
    private lateinit var testCaseId: String

    /**
     * Created on the first showMoreMenu call and reused after that. The four TextView fields below
     * are assigned only inside that first call, so they must not be read before the popup exists.
     */
    private var popupWindow: PopupWindow? = null
    private lateinit var goProjectTv: TextView
    private lateinit var restoreTv: TextView
    private lateinit var deleteTv: TextView
    private lateinit var moveToRecycleBinTv: TextView
    /**
     * Set only by showNotFound. It makes onCreateOptionsMenu clear the menu, which takes priority
     * over title editing.
     */
    private var notFound = false
    /**
     * True from the moment the title gains focus until Done or Back leaves edit mode. While it is
     * true the menu shows only the Done item, and Back cancels the edit.
     */
    private var titleEditing = false
    /**
     * Set by showActivities. Until it is set, every SUCCESS state of the test case starts another
     * fetch of the first activity page.
     */
    private var activitiesLoaded = false
    /**
     * The last title the view model emitted. Done is enabled only when the trimmed edit text
     * differs from this value.
     */
    private var originalTitle: String? = null

    /**
     * These field views are created in code, not inflated. They only appear once bindFields adds
     * them to configFieldContainer in the order the view model gives.
     */
    private lateinit var preconditionView: PreconditionView
    private lateinit var stepView: StepView
    private lateinit var priorityView: ItemDetailView
    private lateinit var caseTypeView: ItemDetailView
    private lateinit var tagView: TagView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_testcase_detail)
        // A full TestCase in "data_obj" wins over the plain id extra. If the cast finds a null
        // extra, the ?. chain falls through to "data_obj_id".
        val serializable = intent.getSerializableExtra("data_obj")
        testCaseId = (serializable as TestCase?)?._id ?: intent.getStringExtra("data_obj_id") ?: ""

        // Returning before initView means no view, presenter or view model is set up. onDestroy
        // checks isInitialized for this reason.
        if (ValidationUtils.isEmpty(testCaseId)) {
            finish()
            return
        }
        initView()

        // The factory builds the view model from a TestCaseManager for this id, a ProjectGroup and
        // the saved user id, and rejects any other requested class. ViewModelProviders keeps the
        // instance across configuration changes, so create only runs when no stored instance
        // exists.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(TestCaseDetailViewModel::class.java)) {
                    throw IllegalArgumentException(" unKnown ViewModel class ")
                }
                val dataManager = TestCaseManager(testCaseId)
                val projectService = ProjectGroup()
                val userId = UserLogic().savedUserId
                return TestCaseDetailViewModel(dataManager, projectService, userId) as T
            }
        })[TestCaseDetailViewModel::class.java]

        // ActivityPresenter loads the activity list for this id under the "testcase" type, and
        // CommentPresenter handles sending. Both must exist before initCommentSend and
        // observeViewModel, which call them.
        commentPresenter = ActivityPresenter(this, testCaseId, "testcase")
        commentSendPresenter = CommentPresenter(this)

        initCommentSend()

        // The view model observers come first. The RxBus bindings after them forward list events
        // to the adapter and the presenter.
        observeViewModel()
        bindRemoveWorkEvent()
        bindCommentEvents()
    }

    private fun initCommentSend() {
        // the followers are read from the latest test case each time members are requested
        val memberProvider = object : MentionInputController.MembersProvider {
            override fun getMembers(): List<Member>? = viewModel.getTestCaseLiveData().value?.followers ?: ArrayList()
        }

        // The mention controller watches the composer's input field and gets its candidates from
        // memberProvider, so the list always reflects the latest loaded followers.
        mentionViewController = MentionInputController(commentSendView.inputEditText).apply {
            setMembersProvider(memberProvider)
            addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", object : MentionInputController.MentionListener {
                override fun onPatternMatched() {
                    commentSendView.resetInputState()
                    MentionMemberActivity.start(ObjectType.TEST_CASE, testCaseId, this@TestCaseDetailActivity,
                            this@TestCaseDetailActivity.getProject()?._id,
                            this@TestCaseDetailActivity.getOrganizationId(), REQUEST_MENTION)
                }
            })
        }
        // attach passes this activity as the send listener, so onSend receives each composed
        // batch. Item clicks on the composer reach onItemClick.
        commentSendView.attach(supportFragmentManager, this)
        commentSendView.setOnCommentItemClickListener(this)
        commentSendView.resetSendButton(false)
    }

    private fun observeViewModel() {
        // The controller from buildController is added as a lifecycle observer, so it receives
        // this activity's lifecycle events.
        lifecycle.addObserver(viewModel.buildController())

        // Every observer uses this activity as its owner. Callbacks only arrive while the screen
        // is started, and they stop after it is destroyed.
        viewModel.testCaseData.observe(this, Observer<ViewState<*>> { this.onTestCaseStateChanged(it) })
        viewModel.followerInfo.observe(this, Observer<Followers> { this.onFollowersChanged(it) })
        viewModel.title.observe(this, Observer<String?> { this.onTitleChanged(it) })
        viewModel.executorInfo.observe(this, Observer<NameIconPair> { this.onExecutorChanged(it) })
        viewModel.getProjectName().observe(this, Observer<String> { this.onPathChanged(it) })
        viewModel.getLinkCount().observe(this, Observer<Int?> { this.onLinkCountChanged(it) })
        viewModel.flowStatus.observe(this, Observer<FlowStatus> { this.onStatusChanged(it) })
        viewModel.getArchived().observe(this, Observer<Boolean?> { this.onArchivedChanged(it) })
        viewModel.fieldItems.observe(this, Observer<List<ItemFieldData>?> { this.bindFields(it) })
        viewModel.getProjectLiveData().observe(this, Observer<Project> { this.onProjectChanged(it) })

        // A null permission counts as denied because of the == true check. Title editing and tag
        // putting switch on and off as the permission LiveData changes.
        viewModel.getPermission(TestCaseAction.UPDATE_TITLE).observe(this, Observer<Boolean> { t -> titleEdit.isEnabled = t == true })
        viewModel.getPermission(TestCaseAction.UPDATE_TAG).observe(this, Observer<Boolean> { t -> tagView.setCanPutTag(t == true) })
        viewModel.getLinkCountLiveData().observe(this, Observer<Int?> { this.onLinkedCountChanged(it) })

        // bindViewEvents runs last because its click streams read the view model's permission,
        // project and test case LiveData.
        bindViewEvents()
    }

    private fun onTitleChanged(it: String?) {
        // originalTitle is stored before setText, because setText triggers the TextWatcher, and
        // the menu rebuild it causes compares the edit text with originalTitle.
        originalTitle = it
        titleEdit.setText(it)
    }

    private fun onExecutorChanged(it: NameIconPair?) {
        executorView.bindAvatarAndName(it?.icon, it?.name)
    }

    private fun onPathChanged(it: String) {
        pathTxt.text = it
    }

    private fun onLinkCountChanged(it: Int?) {
        // A null count is shown as 0.
        linkLayout.updateCount(it ?: 0, 1)
    }

    private fun onStatusChanged(it: FlowStatus?) {
        // A null status leaves the status views as they were. A non-null status makes them visible
        // and styles them by its statusKind.
        if (it != null) {
            statusBox.visibility = View.VISIBLE
            statusBg.visibility = View.VISIBLE
            statusTxt.text = it.name
            TaskCardViews.styleStatusViews(it.statusKind, statusBg, statusTxt, statusBox)
        }
    }

    private fun onArchivedChanged(it: Boolean?) {
        // Only an explicit true shows the archived label; false and null both hide it.
        archivedTxt.visibility = if (it == true) View.VISIBLE else View.GONE
    }

    private fun onProjectChanged(it: Project?) {
        // The presenter is rebound only when the project id changes, so repeated emissions of the
        // same project do not rebind the comment target.
        if (it?._id != commentSendPresenter.projectId) {
            commentSendPresenter.bindToProject(it, BoundToObjectType.testcase.toString(), testCaseId)
        }
    }

    private fun onLinkedCountChanged(it: Int?) {
        // A null count is ignored, and the view keeps the count it shows now.
        if (it != null) {
            linkedLayout.updateCount(it, 3)
        }
    }

    private fun onTestCaseStateChanged(it: ViewState<*>?) {
        if (it != null) {
            when (it.state) {
                // A missing test case or a forbidden response shows the placeholder and keeps the
                // screen open. Any other error is logged and shown, and the screen closes. An
                // ERROR state with no throwable does nothing.
                State.ERROR -> {
                    val err = it.throwable
                    if (err != null) {
                        when (err) {
                            is ResourceNotExistException -> showNotFound(R.string.common_not_exist)
                            is HttpForbiddenException -> showNotFound(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.empty_port_tips else R.string.cannot_test_case_enter)
                            else -> {
                                LogUtils.error("error", err.cause, err)
                                showErrorMessage(err)
                                finish()
                            }
                        }
                    }
                }
                // The first activity page is requested with a null date. Until showActivities sets
                // activitiesLoaded, each further SUCCESS state asks again.
                State.SUCCESS -> {
                    if (!activitiesLoaded) {
                        commentPresenter.fetchBefore(testCaseId, BoundToObjectType.testcase.toString(), null)
                                .subscribe()
                    }
                }
                else -> {}
            }
        }
    }

    private fun onFollowersChanged(it: Followers?) {
        if (it != null) {
            // The icons and the ability to edit followers both come from the same Followers value.
            followerView.setFollowerIcons(it.memberIcon, it.canUpdateFollowers)
        }
    }

    private fun onRecyclerTouch(v: View, event: MotionEvent): Boolean {
        // Dragging the list resets the composer and shows it again, because title editing hides
        // it. Returning false lets the RecyclerView still handle the scroll.
        if (event.action == MotionEvent.ACTION_MOVE) {
            commentSendView.resetInputState()
            commentSendView.visibility = View.VISIBLE
        }
        return false
    }

    private fun bindViewEvents() {
        titleEdit.let { editText ->

            editText.setOnFocusChangeListener({ _, hasFocus ->
                onTitleFocusChanged(editText, hasFocus)
            })
            // Each edit rebuilds the options menu, so the Done item's enabled state and icon
            // follow the text as it is typed.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    invalidateOptionsMenu()
                }
            })
        }

        // The executor picker opens only when the permission is granted. The follower and
        // precondition screens always open, and receive the permission as their edit flag.
        bindPermissionClick(executorView, TestCaseAction.UPDATE_EXECUTOR) { b: Boolean, p: Project, t: TestCase ->
            if (b) {
                openExecutorAssign(t, p)
            }
        }
        bindPermissionClick(followerView, TestCaseAction.UPDATE_FOLLOWER) { b: Boolean, p: Project, t: TestCase ->
            startFollowerManage(b, p, t)
        }
        bindPermissionClick(statusBg, TestCaseAction.UPDATE_STATUS) { b: Boolean, _: Project, t: TestCase ->
            if (b) showFlowStatusPicker(t.flowStatusId)
        }

        bindPermissionClick(priorityView, TestCaseAction.UPDATE_PRIORITY) { b: Boolean, _: Project, t: TestCase ->
            if (b) showPriorityChoices(t)
        }
        bindPermissionClick(caseTypeView, TestCaseAction.UPDATE_TYPE) { b: Boolean, _: Project, t: TestCase ->
            if (b) showCaseTypeChoices(t)
        }
        bindPermissionClick(preconditionView, TestCaseAction.UPDATE_PRECONDITION) { b: Boolean, _: Project, _: TestCase ->
            startPrecondition(b)
        }

        pathTxt.setOnClickListener { this.onPathClicked(it) }
        linkLayout.setLinkListener { onLinkClicked() }
        linkedLayout.setLinkListener { onLinkedClicked() }

        // Any change reported by the tag view opens the tag detail screen, once a test case is
        // loaded.
        tagView.setListener { onTagViewChanged(it) }
    }

    private fun onTitleFocusChanged(editText: EditText, hasFocus: Boolean) {
        // Gaining focus enters edit mode, hides the composer, shows the keyboard and swaps the
        // home icon to a cross. Losing focus does nothing here; only Done or Back leave edit mode.
        if (hasFocus) {
            titleEditing = true
            titleEdit.isCursorVisible = true
            commentSendView.visibility = View.GONE
            KeyboardUtils.showSoftInput(editText)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_cross)
            invalidateOptionsMenu()
        }
    }

    private fun onPathClicked(v: View) {
        // No dialog appears when the project is not visible to the user. The same check is passed
        // to the dialog as its access flag.
        if (hasProjectAccess()) {
            ProjectBottomDialogFragment.newInstance(false, hasProjectAccess(), 5, object : ProjectBottomDialogFragment.ActionListener {
                override fun onGoToProject() {
                    openProject(getProject()?._id ?: "")
                }

                // The move row is hidden (first argument false), so this never fires.
                override fun onActionMove() {}
            }).show(supportFragmentManager, "")
        }
    }

    private fun onLinkClicked() {
        // Nothing happens until the project LiveData holds a value.
        viewModel.getMutableProjectLiveData().value?.let(this::openLinks)
    }

    private fun onLinkedClicked() {
        viewModel.getMutableProjectLiveData().value?.let(this::openLinked)
    }

    private fun onTagViewChanged(isEdit: Boolean) {
        // The project may still be null here. TagDetailActivity is started for REQUEST_DELETE_TAG
        // with the currently selected tag ids.
        viewModel.getTestCaseLiveData().value?.let { testCase ->
            openTagDetail(viewModel.getMutableProjectLiveData().value, testCase)
        }
    }

    private fun hasProjectAccess(): Boolean {
        return ProjectGroup.isProjectVisibleToUser(getProject())
    }

    private fun onRestoreClicked(v: View) {
        // The confirmation dialog is opened before the popup is dismissed.
        confirmRestore()
        popupWindow?.dismiss()
    }

    private fun hasPendingComment(): Boolean {
        // The isInitialized check keeps this from throwing when the checker is called before
        // initView assigns the composer.
        return this::commentSendView.isInitialized && commentSendView.isPanelShowing
    }

    private fun openProject(projectId: String) {
        ActivityNavigator.startActivityWithExtras(this, ProjectDetailActivity::class.java, Bundle().apply {
            this.putString("data_obj_id", projectId)
        })
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recyclerView)
        toolBar = findViewById(R.id.toolbar)
        shadow = findViewById(R.id.shadow)
        commentSendView = findViewById(R.id.comment_send_view)
        followerView = findViewById(R.id.follower_view)
        rootLayout = findViewById(R.id.rootLayout)

        setToolbar(toolBar)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // On each scroll the toolbar is white with no shadow while the first item, which is the
        // header, is the first visible one, and grey with a shadow otherwise.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val isTop = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0
                if (isTop) {
                    toolBar.setBackgroundResource(android.R.color.white)
                    shadow.visibility = View.GONE
                } else {
                    shadow.visibility = View.VISIBLE
                    toolBar.setBackgroundResource(R.color.tb_color_grey_97)
                }
            }
        })
        // registerForContextMenu below needs the recycler to be a ContextMenuRecyclerView, so that
        // menuInfo carries the row position.
        recyclerView.setOnTouchListener(this::onRecyclerTouch)

        // Registration lets onItemDelete reach onCreateContextMenu through
        // showContextMenuForItem.
        registerForContextMenu(recyclerView)

        // These views are only created here. bindFields decides whether each one is added to the
        // scene field container and where.
        preconditionView = PreconditionView(this)
        priorityView = ItemDetailView(this)
        caseTypeView = ItemDetailView(this)
        stepView = StepView(this)
        tagView = TagView(this)

        val inflater = LayoutInflater.from(this)
        // The header is inflated with the recycler as parent for its layout params, but is not
        // attached. The adapter shows it as the list header, so the title, status and fields
        // scroll together with the activities.
        val headView = inflater.inflate(R.layout.activity_testcase_detail_head, recyclerView, false)

        titleEdit = headView.findViewById(R.id.et_title)
        archivedTxt = headView.findViewById(R.id.tv_archived)
        statusBg = headView.findViewById(R.id.status_linear)
        statusBox = headView.findViewById(R.id.status_box)
        statusTxt = headView.findViewById(R.id.status_txt)
        executorView = headView.findViewById(R.id.executor_view)
        configFieldContainer = headView.findViewById(R.id.scene_field_container)
        pathTxt = headView.findViewById(R.id.belong_info)
        linkLayout = headView.findViewById(R.id.link_layout)
        linkedLayout = headView.findViewById(R.id.linked_layout)

        adapter = ActivityAdapter(this, headView, this)

        recyclerView.adapter = adapter
    }

    @SuppressLint("InflateParams")
    private fun showMoreMenu(testCase: TestCase, hasMoveToRecycleBin: Boolean, hasRestore: Boolean, hasDelete: Boolean) {
        // The content view and click listeners are built only on the first call. Later calls only
        // update item visibility and show the popup again.
        if (null == popupWindow) {
            // The popup layout is chosen by the grayscale feature flag, and both layouts must
            // contain the ids looked up below.
            val contentView = LayoutInflater.from(TrackingHelper.getContext()).inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.pop_menu_test_case_detail_from_empty else R.layout.pop_menu_test_case_detail, null, false)
            popupWindow = PopupWindow(this, null, R.attr.actionOverflowMenuStyle)
            popupWindow?.run {
                elevation = DensityUtil.dp(this@TestCaseDetailActivity, 8f).toFloat()
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setContentView(contentView)
                setBackgroundDrawable(ContextCompat.getDrawable(this@TestCaseDetailActivity, R.drawable.bg_top_pop_layout))
                width = DensityUtil.dp(this@TestCaseDetailActivity, 190f)
                isOutsideTouchable = true
                isFocusable = true
            }
            contentView.apply {
                goProjectTv = findViewById(R.id.tv_go_project)
                restoreTv = findViewById(R.id.tv_restore)
                deleteTv = findViewById(R.id.tv_delete)
                moveToRecycleBinTv = findViewById(R.id.tv_move_to_recycle_bin)
                val copyClipTv = findViewById<TextView>(R.id.tv_copy_clip)
                copyClipTv.setOnClickListener {
                    ClipboardUtils.copyToClipboard(TrackingHelper.getContext(), ObjectLinkRepository.buildObjectUrl(testCase))
                    ToastUtils.showToastRes(R.string.layout_finder_copy_clip)
                    popupWindow?.dismiss()
                }
                goProjectTv.setOnClickListener {
                    openProject(getProject()?._id ?: "")
                    popupWindow?.dismiss()
                }
                deleteTv.setOnClickListener {
                    confirmDelete()
                    popupWindow?.dismiss()
                }
                moveToRecycleBinTv.setOnClickListener {
                    confirmMoveToRecycleBin()
                    popupWindow?.dismiss()
                }
            }
            restoreTv.setOnClickListener(this::onRestoreClicked)
        }
        // Restore and delete need both their permission and an archived test case; move to recycle
        // bin needs its permission and a test case that is not archived. For example, an archived
        // case with all permissions shows restore and delete but hides move.
        goProjectTv.visibility = if (hasProjectAccess()) View.VISIBLE else View.GONE
        restoreTv.visibility = if (hasRestore && testCase.isArchived) View.VISIBLE else View.GONE
        moveToRecycleBinTv.visibility = if (hasMoveToRecycleBin && !testCase.isArchived) View.VISIBLE else View.GONE
        deleteTv.visibility = if (hasDelete && testCase.isArchived) View.VISIBLE else View.GONE

        // When the toolbar has a view for action_more, the popup shows at the top end, offset by
        // -4dp and the status bar height. Otherwise it drops down from the toolbar at x = screen
        // width - 198dp and y = -48dp. For example, a screen 1080px wide at density 3 gives x =
        // 1080 - 594 = 486px.
        if (this::toolBar.isInitialized) {
            val moreMenuItem = toolBar.findViewById<View>(R.id.action_more)
            val statusBarHeight = DensityUtil.getStatusBarHeight(this)
            if (moreMenuItem != null) {
                popupWindow?.animationStyle = R.style.anim_menu_popup_window
                popupWindow?.showAtLocation(moreMenuItem, Gravity.END or Gravity.TOP, DensityUtil.dp(TrackingHelper.getContext(), -4f), statusBarHeight)
            } else {
                val displayMetrics = TrackingHelper.getContext().resources.displayMetrics
                val x = displayMetrics.widthPixels - DensityUtil.dp(TrackingHelper.getContext(), 198f)
                popupWindow?.let {
                    PopupWindowCompat.showAsDropDown(it, toolBar, x, DensityUtil.dp(TrackingHelper.getContext(), 48f) * -1, Gravity.END)
                }
            }
        }
    }

    private fun confirmRestore() {
        // The view model call runs only when the dialog reports true; cancelling does nothing.
        DialogUtils.showConfirmDialog(this, getString(R.string.layout_finder_restore_confirm)) {
            if (it) {
                viewModel.archive()
            }
        }
    }

    private fun confirmDelete() {
        DialogUtils.showConfirmDialog(this, getString(R.string.layout_finder_delete_confirm)) {
            if (it) {
                viewModel.fetchDetail()
            }
        }
    }

    private fun confirmMoveToRecycleBin() {
        DialogUtils.showConfirmDialog(this, getString(R.string.test_move_to_recycle_bin_confirm)) {
            if (it) {
                viewModel.refreshProject()
            }
        }
    }

    private fun bindFields(fields: List<ItemFieldData>?) {
        // A null list leaves the container as it is.
        fields ?: return
        // A built-in field view that is not at its list index is moved to the end. Since items are
        // handled in order, this rebuilds the list order. For example, with the container as [tag,
        // priority] and the list as [priority, tag]: priority (at 1, expected 0) is appended,
        // giving [tag, priority]; tag (at 0, expected 1) is appended, giving [priority, tag].
        fields.forEachIndexed { index, item ->
            val hasDefaultField = item.sceneField.isRequired
            when (item.sceneField.fieldType) {
                "priority" -> {
                    if (configFieldContainer.indexOfChild(priorityView) != index) {
                        configFieldContainer.removeView(priorityView)
                        configFieldContainer.addView(priorityView)
                    }
                    // A content of -1 means no priority and shows an empty value; any other value
                    // is shown as "P" plus the number, so 2 shows as "P2".
                    val priority = if (item.content == -1) null else "P${item.content}"
                    priorityView.bind(getString(R.string.test_field_priority), priority, R.drawable.ic_priority_24, hasDefaultField)
                }
                "precondition" -> {
                    if (configFieldContainer.indexOfChild(preconditionView) != index) {
                        configFieldContainer.removeView(preconditionView)
                        configFieldContainer.addView(preconditionView)
                    }
                    val precondition = item.content as? String
                    preconditionView.setContent(precondition, hasDefaultField)
                }
                "tag" -> {
                    if (configFieldContainer.indexOfChild(tagView) != index) {
                        configFieldContainer.removeView(tagView)
                        configFieldContainer.addView(tagView)
                    }

                    tagView.setIsRequired(hasDefaultField)
                    // as? checks only that the content is a List, not its element type. The cast
                    // to List<Tag> is unchecked, while the String casts return null on a mismatch.
                    val tags = item.content as? List<Tag>
                    tagView.renderTags(tags, false)
                }
                "caseType" -> {
                    if (configFieldContainer.indexOfChild(caseTypeView) != index) {
                        configFieldContainer.removeView(caseTypeView)
                        configFieldContainer.addView(caseTypeView)
                    }
                    val caseType = item.content as? String
                    caseTypeView.bind(getString(R.string.test_field_type), caseTypeLabel(caseType), R.drawable.ic_type_24, hasDefaultField)
                }
                "steps" -> {
                    if (configFieldContainer.indexOfChild(stepView) != index) {
                        configFieldContainer.removeView(stepView)
                        configFieldContainer.addView(stepView)
                    }
                    val steps = item.content as? List<TestCase.Step>
                    stepView.setSteps(steps, hasDefaultField)
                }
                "customfield" -> {
                    // Custom field views are found by their custom field id, stored as the view
                    // tag. The old view is removed and a fresh one is appended, so each custom
                    // field also ends up in list order.
                    val oldView = configFieldContainer.findViewWithTag<View>(item.sceneField._customfieldId)
                    if (oldView != null) {
                        configFieldContainer.removeView(oldView)
                    }

                    // The factory gets the project and the view model's creator and executor
                    // flags. This activity is passed as the CustomFieldListener, so taps on the
                    // field arrive in onCustomFieldChanged.
                    val customFieldView = SceneFieldViewFactory.createCustomFieldView(this
                            , item.sceneField, this, getProject(), viewModel.isCreator(), viewModel.isExecutor(), false)
                    customFieldView?.tag = item.sceneField._customfieldId
                    configFieldContainer.addView(customFieldView)
                }
            }
        }
    }

    private fun caseTypeLabel(caseType: String?): String? {
        // Returns null for a null type, for a string fromString does not map, or for a type with
        // no label here. showCaseTypeChoices relies on this to leave such types out of the picker.
        caseType ?: return null
        val stringId = when (TestCase.TYPE.fromString(caseType)) {
            TestCase.TYPE.api -> R.string.test_field_type_api
            TestCase.TYPE.config -> R.string.test_field_type_config
            TestCase.TYPE.performance -> R.string.test_field_type_performance
            TestCase.TYPE.security -> R.string.test_field_type_security
            TestCase.TYPE.deployment -> R.string.test_field_type_deployment
            TestCase.TYPE.function -> R.string.test_field_type_function
            TestCase.TYPE.auto -> R.string.default_field_auto
            TestCase.TYPE.other -> R.string.default_field_other
            else -> null
        }
        return stringId?.let(this::getString)
    }

    private fun bindPermissionClick(v: View?, t: TestCaseAction, block: (Boolean, Project, TestCase) -> Unit) {
        // A null view gets no binding.
        v ?: return
        // withLatestFrom pairs each click with the latest permission, project and test case. A
        // click that comes before all three have emitted is dropped, and the block runs on the
        // main thread.
        RxView.clicks(v)
                .map { Unit }
                .toFlowable(BackpressureStrategy.LATEST)
                .withLatestFrom(
                        viewModel.getPermission(t).toFlowable<Boolean>(this),
                        viewModel.getProjectLiveData().toFlowable<Project>(this),
                        viewModel.getTestCaseLiveData().toFlowable<TestCase?>(this),
                        { _, a, b, c -> combinePermission(a, b, c!!) })
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    block(it.first, it.second, it.third)
                }
                .subscribe(EmptyConsumers.empty())
    }

    private fun combinePermission(permission: Boolean, project: Project, testCase: TestCase): Triple<Boolean, Project, TestCase> {
        return Triple(permission, project, testCase)
    }

    /**
     * openLinks and openLinked differ only in the "type_link_or_linked" extra, "type_link" or
     * "type_linked".
     */
    private fun openLinks(project: Project) {
        ActivityNavigator.startActivityWithExtras(this, LinksActivity::class.java, Bundle().apply {
            this.putSerializable("type", BoundToObjectType.testcase)
            this.putString("parent_id", testCaseId)
            this.putSerializable("extra_project", project)
            this.putString("type_link_or_linked", "type_link")
        })
    }

    private fun openLinked(project: Project) {
        ActivityNavigator.startActivityWithExtras(this, LinksActivity::class.java, Bundle().apply {
            this.putSerializable("type", BoundToObjectType.testcase)
            this.putString("parent_id", testCaseId)
            this.putSerializable("extra_project", project)
            this.putString("type_link_or_linked", "type_linked")
        })
    }

    private fun openExecutorAssign(testCase: TestCase, project: Project) {
        // The current executor is wrapped as a Member, or null when there is none. Whether new
        // members can be invited comes from ProjectGroup.canPostMember for this project.
        ActivityNavigator.startActivityForResultWithExtras(this, ExecutorAssignActivity::class.java, REQUEST_EXEC_ASSIGN, Bundle().apply {
            this.putSerializable("executor", testCase.executor?.let { Member(it) })
            this.putSerializable("project", project)
            this.putString("objectId", testCase._id)
            this.putSerializable("objectType", ObjectType.TEST_CASE)
            this.putBoolean("canInviteNewMember", ProjectGroup.canPostMember(project, ProjectPermission(project)))
        })
    }

    private fun showFlowStatusPicker(selectedFlowStatusId: String) {
        // The picker lists the view model's available statuses with the current one selected. A
        // tapped status's id goes straight to the view model.
        TaskStatusDialogFragment.newInstance(viewModel.getAvailableFlowStatuses(), selectedFlowStatusId)
                .show(supportFragmentManager, "", object : TaskStatusDialogFragment.StatusClickListener {
                    override fun onStatusClicked(taskFlowStatus: TaskFlowStatus) {
                        viewModel.updateDescription(taskFlowStatus.id)
                    }
                })
    }

    private fun showPriorityChoices(note: TestCase) {
        // Builds seven items with ids "-1" to "5". The id -1 is labelled as reset to default and
        // the others as "P0" to "P5". The chosen id comes back under REQUEST_CASE_PRIORITY.
        val items = (-1..5).map {
            if (it == -1)
                SingleChoiceItem(it.toString(), getString(R.string.test_reset_default))
            else
                SingleChoiceItem(it.toString(), "P$it")
        }
        SingleChoiceActivity.start(this, items, note.priority.toString(), false, priorityView.title, REQUEST_CASE_PRIORITY)
    }

    private fun showCaseTypeChoices(note: TestCase) {
        // Only enum values that caseTypeLabel can name become choices. The current type is
        // preselected and the result comes back under REQUEST_CASE_TYPE.
        val items = TestCase.TYPE.values()
                .mapNotNull {
                    val label = caseTypeLabel(it.toString()) ?: return@mapNotNull null
                    SingleChoiceItem(it.toString(), label)
                }
        SingleChoiceActivity.start(this, items, note.type, true, caseTypeView.title, REQUEST_CASE_TYPE)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The not-found state clears the menu, title editing shows only Done, and otherwise the
        // detail menu with the more item is shown.
        when {
            notFound -> menu?.clear()
            titleEditing -> {
                menuInflater.inflate(R.menu.menu_done_active, menu)
                menu?.findItem(R.id.menu_done)?.apply {
                    // Done is enabled only when the trimmed text is non-empty and differs from
                    // originalTitle. For example, with "Login" as the original, " Login " trims to
                    // "Login" and leaves Done disabled.
                    val trimmedTitle = titleEdit.text.trim().toString()
                    isEnabled = trimmedTitle.isNotEmpty() && trimmedTitle != originalTitle
                    setIcon(if (isEnabled) R.drawable.ic_done_active else R.drawable.ic_done_disable)
                }
            }
            else -> {
                menuInflater.inflate(R.menu.menu_testcase_detail, menu)
                // Each rebuild of the detail menu binds the more item's clicks to the latest test
                // case and the three permissions. The popup opens only once a test case has
                // loaded, and the combiner's false result is not used.
                menu?.findItem(R.id.action_more)?.let { moreMenuItem ->
                    RxMenuItem.clicks(moreMenuItem)
                            .map { Unit }
                            .toFlowable(BackpressureStrategy.LATEST)
                            .withLatestFrom(
                                    viewModel.getTestCaseLiveData().toFlowable<TestCase?>(this),
                                    viewModel.getPermission(TestCaseAction.MOVE_TO_RECYCLER_BIN).toFlowable<Boolean>(this),
                                    viewModel.getPermission(TestCaseAction.RESTORE_FROM_RECYCLER_BIN).toFlowable<Boolean>(this),
                                    viewModel.getPermission(TestCaseAction.DEL).toFlowable<Boolean>(this),
                                    { _, testCase, canMoveToRecycleBin, canRestore, canDelete ->
                                        testCase?.let {
                                            showMoreMenu(it, canMoveToRecycleBin, canRestore, canDelete)
                                        }
                                        false
                                    })
                            .subscribe()

                }

            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Done leaves edit mode, restores the composer, the keyboard state and the back icon,
            // then sends the untrimmed edit text to updateTitle.
            R.id.menu_done -> {
                titleEditing = false
                titleEdit.isCursorVisible = false
                titleEdit.clearFocus()
                commentSendView.visibility = View.VISIBLE
                KeyboardUtils.hideKeyboard(this)
                invalidateOptionsMenu()
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
                viewModel.updateTitle(titleEdit.text.toString())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // mentionViewController is set only when onCreate got past the id check, so a screen that
        // closed early skips this. Attachments are cleared before the draft is read, and the draft
        // is saved with the current mention collection.
        if (this::mentionViewController.isInitialized) {
            commentSendView.clearAttachments()
            val msg = commentSendView.draft
            commentSendPresenter.saveDraft(msg, mentionViewController.getCollection())
            recyclerView.handler?.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Voice playback is stopped and the keyboard hidden whenever the screen pauses.
        VoiceController.getInstance().stopPlaybackAndReset()
        currentFocus?.let { KeyboardUtils.hideSoftInput(it) }
    }

    override fun onPrompt(resourceId: Int) {
        ToastUtils.showToastRes(resourceId)
    }

    override fun showProgress() {
        onPrompt(R.string.layout_sending)
    }

    override fun hideProgress() {
        onPrompt(R.string.layout_sending)
    }

    override fun onCancel() {}

    override fun hideEmptyState() {
        // itemCount includes the header, so with no activities this scrolls to position 0.
        recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    override fun showRepeatComment(resp: RepeatCommentResponse?, list: MutableList<Member>?) {}

    override fun showError(activityId: String?) {
        // The row whose send failed is removed by its activity id.
        adapter.removeActivity(activityId)
    }

    override fun isDetachedObject(): Boolean {
        return false
    }

    override fun loadPage(pos: Int) {
        // Opens the enlarged text view only when the row at pos exists and has comment text.
        adapter.getActivityAt(pos)?.content?.comment?.let {
            TextEnlargementActivity.launch(this, it)
        }
    }

    override fun onItemClick(hostId: String) {
        // The listener is built on the first click. Its checker reports whether the comment panel
        // is showing.
        if (null == commentListener) {
            commentListener = RelateMenuBuilder(this)
                    .setRequestCode(R.string.text_comment_presenter_483)
                    .setLabel("testcase")
                    .setDataObjId(testCaseId)
                    .setProject(viewModel.getProjectLiveData().value)
                    .setChecker {
                        hasPendingComment()
                    }
                    .selectionListener
        }
        commentListener?.onItemClick(hostId)
    }

    override fun showPreviewLinks(activityId: String, content: String, hrefPreviewList: List<HrefPreview>) {
        adapter.updateComment(activityId, content, hrefPreviewList)
    }

    override fun clearInput() {
        // The action scrolls the list to its last row.
        Snackbar.make(rootLayout, R.string.toast_notification_sent_success, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok) { scrollToLatest() }
                .show()
    }

    override fun addActivity(activity: Activity?) {
        adapter.updateActivity(activity)
    }

    override fun updateRange(loaded: Int, total: Int) {
        ToastUtils.showToast(String.format(getString(R.string.warn_too_many_attachments), loaded))
    }

    override fun onLinkClick(link: Activity.Link?) {
        if (link != null) {
            DetailViewHelper.openLinkDetail(this, link, R.string.text_test_case_detail_activity_486, getProject())
        }
    }

    override fun removeActivity(activity: Activity?) {
        // After the adapter update and the scroll to the end, the view model decides from the
        // mentioned members whether to prompt. A non-null prompt shows the mention dialog, and
        // confirming passes the chosen members and the checkbox state to addFollowers.
        adapter.updateActivity(activity)
        recyclerView.scrollToPosition(adapter.itemCount - 1)
        val mentionPrompt = viewModel.prepareMentionDialog(mentionViewController.getCollection().members)
        if (mentionPrompt != null) {
            MentionDialog(this, R.style.Theme_Lanvaza_Dialog_Bottom)
                    .showMentions(null, mentionPrompt.members, mentionPrompt.yourSelfAreParticipant, "mention_task", false, object : MentionDialog.MentionCallback {
                        override fun onCancel() {}

                        override fun onConfirm(members: List<Member>, checked: Boolean) {
                            viewModel.addFollowers(members, checked)
                        }
                    })
        }
    }

    override fun onReplyVoice(activity: Activity?) {
        // The reload starts from the activity's created date, or from null when the activity is
        // null.
        commentPresenter.reloadActivities(testCaseId, BoundToObjectType.testcase.toString(), activity?.created, false)
    }

    override fun removeMember(user: SimpleUser?) {
        // The user is added as a mention, and "@name " is appended to the draft so the text
        // matches the mention data.
        val member = Member(user)
        mentionViewController.addMention(member)
        commentSendView.appendDraft("@" + member.name + " ")
    }

    override fun isFollowed(user: SimpleUser?): Boolean {
        return !isAdminUser(user)
    }

    override fun getProject(): Project? {
        return viewModel.getProjectLiveData().value
    }

    override fun getHostType(): NotificationHost.NotificationHostType {
        return NotificationHost.NotificationHostType.TEST_CASE
    }

    override fun getHostId(): String {
        return testCaseId
    }

    override fun finishLoading() {
        ToastUtils.showToastRes(R.string.layout_load_more_finish)
        // The view model and the activity presenter are both refreshed.
        viewModel.reload()
        commentPresenter.refresh()
    }

    override fun hasPendingEdit(): Boolean {
        // True when the last list item is visible. The cast relies on the LinearLayoutManager set
        // in initView.
        return AttentionListPresenter.isLastItemVisible(recyclerView, recyclerView.layoutManager as LinearLayoutManager)
    }

    override fun updateSendState(state: BaseSendView.MsgSendState?) {
        commentSendView.setSendState(state)
        // Mentions are cleared only when sending ends; other states keep them.
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionViewController.clearMentions()
        }
    }

    override fun onSend(content: UploadBatch?) {
        // Mention data is built at send time, so it reflects every mention added to the draft so
        // far.
        commentSendPresenter.handleCommentEvent(content, mentionViewController.buildMentionData())
    }

    override fun bindHeader(holder: RecyclerView.ViewHolder?) {}

    override fun bindFooter(holder: RecyclerView.ViewHolder?) {}

    override fun isObjectFollower(): Boolean {
        return viewModel.memberInTestCase()
    }

    override fun getOrganizationId(): String {
        // Returns "" until a project has loaded.
        return viewModel.getProjectLiveData().value?._organizationId ?: ""
    }

    override fun onCollectionResult(prefix: String?, collectionData: UserCollectionData?) {
        // The controller is unbound while the prefix is appended and the collection replaced, then
        // attached again.
        mentionViewController.unbind()
        commentSendView.appendDraft(prefix)
        collectionData?.let {
            mentionViewController.setCollection(it)
        }
        mentionViewController.attach()
    }

    override fun showActivities(toShow: MutableList<Activity>?, fromDate: Date?, forward: Boolean) {
        activitiesLoaded = true
        // forward replaces the list and smooth-scrolls to the end. A null fromDate replaces the
        // list without scrolling, and any other date prepends the older page.
        adapter.setFooterVisible(false)

        when {
            forward -> {
                adapter.setActivities(toShow)
                recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            }
            fromDate == null -> adapter.setActivities(toShow)
            else -> adapter.prependActivities(toShow)
        }
    }

    private fun scrollToLatest() {
        recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onItemDelete(position: Int) {
        recyclerView.showContextMenuForItem(position)
    }

    override fun setEditable(canInterceptUploads: Boolean) {
        commentSendView.setInterceptUploads(canInterceptUploads)
    }

    override fun canBeRemoved(simpleUser: SimpleUser?): Boolean {
        // Compares the helper's status for this user among the project members with 0.
        return MemberHelper.findMemberStatus(simpleUser?._id, viewModel.getMembersInProject()) == 0
    }

    override fun isAdminUser(user: SimpleUser?): Boolean {
        // A null member list or a missing id gives a null member, which is passed to the helper as
        // it is.
        val targetMember = viewModel.getMembersInProject()?.findFirst { x: Member -> x._id == user?._id }
        return MemberHelper.isActiveOrgMember(targetMember, viewModel.getProjectLiveData().value?.orgRoleLevel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Canceled results and results without data go straight to super. Handled results also
        // reach super at the end.
        if (resultCode != RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            // The picked member is shown as a hint, added as a mention, and its name appended to
            // the draft.
            REQUEST_MENTION -> {
                (data.getSerializableExtra("member") as? MentionShowInfo)?.let {
                    mentionViewController.showMentionHint(it, BoundToObjectType.testcase.toString())
                    mentionViewController.addMention(it)
                    commentSendView.appendDraft(it.name + " ")
                }

            }

            REQUEST_ADD_LINKERS -> {
                // A single Task, Event, Post or Work creates one link typed by its class. A list
                // creates one link per TbObject, using that object's own type. Any other value is
                // ignored.
                when (val linksObj = data.getSerializableExtra("data_obj")) {
                    is Task -> commentPresenter.createLink(linksObj._id, "task")
                    is Event -> commentPresenter.createLink(linksObj._id, "event")
                    is Post -> commentPresenter.createLink(linksObj._id, "post")
                    is Work -> commentPresenter.createLink(linksObj._id, "work")
                    is ArrayList<*> -> {
                        linksObj.forEach { linkObj ->
                            linkObj as TbObject
                            commentPresenter.createLink(linkObj.id, linkObj.type)
                        }
                    }
                }
            }
            REQUEST_GLINKEDS -> {
                // Each returned integration is linked using its own id and type.
                val integrationList = data.getParcelableArrayListExtra<StandardIntegration>("data_obj")
                integrationList?.forEach {
                    commentPresenter.createLink(it.id, it.type)
                }
            }
            REQUEST_ADD_LINK -> {
                // The returned Task is read only when the snackbar action is tapped, and its
                // detail screen is opened.
                Snackbar.make(rootLayout, R.string.activity_add_as_task_finish_tip, Snackbar.LENGTH_LONG)
                        .setAction(R.string.activity_add_as_task_go_child) {
                            val task = data.getSerializableExtra("data_obj") as Task
                            ActivityNavigator.startActivityWithExtras(this, TaskDetailActivity::class.java, Bundle().apply {
                                putString("data_obj_id", task._id)
                            })
                        }.show()
            }
            REQUEST_ADD_ITEM -> {
                (data.getSerializableExtra("data_obj") as AppFieldType?)?.let {
                    // The three test case types open the case type, priority and precondition editors by
                    // simulating a click. The click goes through the same permission check as a
                    // tap. Other types do nothing.
                    when (it.type) {
                        AppFieldType.TYPE_TESTCASE_TYPE -> caseTypeView.performClick()
                        AppFieldType.TYPE_TESTCASE_PRIORITY -> priorityView.performClick()
                        AppFieldType.TYPE_TESTCASE_PRECONDITION -> preconditionView.performClick()
                    }
                }
            }
            // The edited custom field is handed to the view model as one whole object.
            REQUEST_CUSTOM_FIELD_EDIT -> (data.getSerializableExtra("custom_field") as CustomField?)?.let {
                viewModel.updatePriorityCustomField(it)
            }
            REQUEST_CASE_TYPE -> {
                val selectId = data.getStringExtra("select_id")
                viewModel.updateType(selectId)
            }
            REQUEST_CASE_PRIORITY -> {
                val selectId = data.getStringExtra("select_id")
                // select_id is one of the ids from showPriorityChoices, so "3" becomes 3 and "-1"
                // becomes -1. A missing id becomes 0.
                viewModel.updatePriority(selectId?.toInt() ?: 0)
            }
            REQUEST_FOLLOWER -> {
                val members = data.getSerializableExtra("selected_members") as? UserCollectionData
                viewModel.saveFollowers(members)
            }
            REQUEST_EXEC_ASSIGN -> {
                val member = data.getSerializableExtra("executor") as? Member
                viewModel.addTag(member?._id)
            }
            REQUEST_DELETE_TAG -> {
                val selectedTag = data.getStringArrayExtra("selected_tag_id") ?: arrayOf()
                viewModel.batchDeleteTestCases(selectedTag)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        when {
            // Back in edit mode drops the edit, puts the test case's saved title back and leaves
            // edit mode without calling updateTitle. Otherwise the screen closes as usual.
            titleEditing -> {
                titleEditing = false
                titleEdit.isCursorVisible = false
                titleEdit.clearFocus()
                viewModel.getTestCaseLiveData().value?.title?.let { titleEdit.setText(it) }
                commentSendView.visibility = View.VISIBLE
                KeyboardUtils.hideKeyboard(this)
                invalidateOptionsMenu()
                supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        // Only system logs for created links and comment actions get a menu; other rows get
        // nothing from here.
        val contextMenuInfo = menuInfo as? ContextMenuRecyclerView.RecyclerContextMenuInfo
        contextMenuInfo?.let {
            val activity = adapter.getActivityAt(it.position)
            val isSystemLog = ActivityRepository.isLinkedCreatedAction(activity)
            val hasVoice = ActivityRepository.hasVoiceContent(activity)
            if (isSystemLog || activity.action.contains("activity.comment")) {
                menuInflater.inflate(R.menu.context_menu_comment, menu)

                val deleteItem = menu.findItem(R.id.action_delete)
                val copyItem = menu.findItem(R.id.action_copy)
                val editItem = menu.findItem(R.id.action_edit)
                val addTaskItem = menu.findItem(R.id.action_add_task)

                // System logs only offer copy. For comments, delete and edit follow
                // ActivityPermissionChecker, and an empty Project is used until one loads.
                if (isSystemLog) {
                    deleteItem.isVisible = false
                    editItem.isVisible = false
                    addTaskItem.isVisible = false
                } else {
                    val permissionChecker = ActivityPermissionChecker(viewModel.getUserId())
                    permissionChecker.setProject(viewModel.getProjectLiveData().value ?: Project())
                    permissionChecker.setActivity(activity)
                    deleteItem.isVisible = permissionChecker.checkPermission(ActivityAction.DELETE)
                    // Voice comments cannot be edited, copied or turned into tasks, and
                    // attachment-only comments cannot be copied or turned into tasks.
                    editItem.isVisible = !hasVoice && permissionChecker.checkPermission(ActivityAction.UPDATE)
                    copyItem.isVisible = !activity.onlyContainAttachment() && !hasVoice
                    addTaskItem.isVisible = !activity.onlyContainAttachment() && !hasVoice
                }
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Items outside this group return false, so menus built elsewhere are left to other
        // handlers.
        if (item.groupId != R.id.view_entry_detail_activity_1e3) {
            return false
        }
        val menuInfo = item.menuInfo as? ContextMenuRecyclerView.RecyclerContextMenuInfo
        menuInfo?.let {
            val activity = adapter.getActivityAt(it.position)
            when (item.itemId) {
                R.id.action_edit -> {
                    // The dialog is prefilled with the comment and the cursor at its end.
                    // Non-blank text goes through previewLink, and blank text only shows a toast.
                    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null)
                    val editText = dialogView.findViewById<EditText>(R.id.editText)
                    editText.setText(activity.content.comment)
                    editText.setSelection(activity.content.comment.length)
                    DialogUtils.showTitledViewDialog(this, R.string.dialog_title_edit, dialogView)
                    { _: DialogInterface, _: Int ->
                        if (!ValidationUtils.isBlank(editText.text.toString())) {
                            commentPresenter.previewLink(activity?._id, editText.text.toString())
                        } else {
                            ToastUtils.showToastRes(R.string.link_container_err_msg_blank)
                        }
                    }

                }
                R.id.action_copy -> commentPresenter.copyActivity(this, activity)
                R.id.action_delete -> {
                    // The delete request is sent only after the user confirms.
                    DialogUtils.showConfirmDialog(this, getString(R.string.dialog_delete_confirm))
                    { result: Boolean ->
                        if (result) {
                            commentPresenter.deleteActivity(activity?._id)
                        }
                    }
                }
                R.id.action_add_task -> {
                    val content = activity?.content?.comment
                    // The comment text and project prefill the new task. The result comes back
                    // under REQUEST_ADD_LINK and shows the snackbar there.
                    DeepLinkHandler.startAddTaskFromActivity(this, content, viewModel.getProjectLiveData().value, REQUEST_ADD_LINK)
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    override fun onCustomFieldChanged(customField: CustomField?, hasPermission: Boolean, isField: Boolean) {
        // A null field is ignored, and without permission only a toast is shown. Unknown field
        // types fall through the when and do nothing.
        customField ?: return

        val organizationId = getOrganizationId()
        if (!hasPermission) {
            ToastUtils.showToastRes(R.string.auth_deny)
            return
        }
        when (customField.type) {
            "text" -> {
                // Text fields with an external URL open through the deep link handler instead of
                // the built-in text editor.
                if (ValidationUtils.isEmpty(customField.externalUrl)) {
                    CustomFieldTextActivity.startCreate(this, REQUEST_CUSTOM_FIELD_EDIT, customField, isField)
                } else {
                    DeepLinkHandler.startFieldEditFromActivity(this, REQUEST_CUSTOM_FIELD_EDIT, customField)
                }
            }
            "number" -> CustomFieldTextActivity.startEdit(this, REQUEST_CUSTOM_FIELD_EDIT, customField, isField)
            "dropDown" -> CustomFieldChoiceActivity.startFromActivity(this, REQUEST_CUSTOM_FIELD_EDIT, customField, isField, organizationId)
            "multipleChoice" -> CustomFieldChoiceActivity.startFromActivityMode1(this, REQUEST_CUSTOM_FIELD_EDIT, customField, isField, organizationId)
            "date" -> {
                // Starts from the current time unless the stored value parses as an ISO date.
                // Choosing a date then opens the time picker, and the combined time is saved as
                // one ISO-formatted value.
                var date = Date()
                val seledtedDate = customField.selectedCustomFieldValueTitle
                if (!ValidationUtils.isEmpty(seledtedDate)) {
                    date = seledtedDate.parseIsoDate() ?: date
                }
                val calendar = Calendar.getInstance()
                calendar.time = date
                PickerDialogUtils.showDatePicker(this, date, { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    PickerDialogUtils.showTimePickerWithRange(this@TestCaseDetailActivity, calendar, null, null)
                    { _, hourOfDay, minute, second ->
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendar.set(Calendar.MINUTE, minute)
                        calendar.set(Calendar.SECOND, second)
                        customField.changeCustomFieldValues(CustomFieldValue(calendar.time.formatIsoDate()), false)
                        viewModel.updatePriorityCustomField(customField)
                    }
                }, {
                    // Clearing a required scene field only shows a toast. Otherwise the values are
                    // emptied and the field is saved.
                    if (isField) {
                        ToastUtils.showToastRes(R.string.custom_field_not_null)
                    } else {
                        customField.setCustomFieldValues(ArrayList())
                        viewModel.updatePriorityCustomField(customField)
                    }
                })
            }
        }
    }

    fun bindRemoveWorkEvent() {
        // Events are tied to this activity as owner, and each removal drops the attachment with
        // the event's work id from the adapter.
        RxBus.observeOwner(this, RemoveWorkEvent::class.java).subscribe(this::onRemoveWork)
    }

    private fun onRemoveWork(event: RemoveWorkEvent) {
        adapter.removeAttachment(event.workId)
    }

    private fun openTagDetail(project: Project?, testCase: TestCase) {
        ActivityNavigator.startActivityForResultWithExtras(this, TagDetailActivity::class.java, REQUEST_DELETE_TAG, Bundle().apply {
            // Passes the tag view's required flag, the project and the current tag ids; null
            // tagIds becomes a null array.
            this.putBoolean("is_required", tagView.isRequired)
            this.putSerializable("data_obj", project)
            this.putStringArray("selected_tag_id", testCase.tagIds?.toTypedArray())
        })
    }

    private fun showNotFound(reason: Int) {
        // The menu is rebuilt empty because notFound is now set.
        notFound = true
        invalidateOptionsMenu()
        val placeHolder = findViewById<ViewStub>(R.id.place_holder)
        // A ViewStub has a parent only until it is inflated, so the first call inflates it and
        // later calls only show it.
        if (placeHolder.parent != null) {
            placeHolder.inflate()
        } else {
            placeHolder.visibility = View.VISIBLE
        }
        followerView.visibility = View.GONE
        (findViewById<View>(R.id.not_found_reason) as TextView).setText(reason)
        // The toolbar title is the detail format string filled in with the test case title string.
        val title = String.format(getString(R.string.detail), getString(R.string.test_case_title))
        toolBar.title = title
    }

    private fun startPrecondition(editable: Boolean) {
        PreconditionActivity.start(this, testCaseId, editable)
    }

    private fun startFollowerManage(canEdit: Boolean, project: Project, testCase: TestCase) {
        // Followers are passed only when the list is Serializable, otherwise null. Editing
        // visibility is always turned off here.
        val extras = Bundle().apply {
            putString("objectType", "testcases")
            putString("objectId", testCase._id)
            putString("projectId", testCase._projectId)
            putSerializable("selected_members", testCase.followers as? Serializable)
            putSerializable("extra_can_update_follower", canEdit)
            putString("organizationId", project._organizationId)
            putSerializable("extra_can_update_visibility", false)
            putSerializable("executor", testCase.executor?.let { Member(it) })
        }
        ActivityNavigator.startActivityForResultWithExtras(this, FollowerManageActivity::class.java, REQUEST_FOLLOWER, extras)
    }

    private fun bindCommentEvents() {
        // All three bus subscriptions use this activity as owner. New activities go to the
        // presenter, while edits and removals go straight to the adapter.
        RxBus.observeOwner(this, NewActivityEvent::class.java).subscribe {
            commentPresenter.onNewActivity(it)
        }
        RxBus.observeOwner(this, ChangeActivitiesEvent::class.java).subscribe {
            adapter.updateComment(it.boundToObjectId, it.content, it.hrefPreviews)
        }
        RxBus.observeOwner(this, RemoveActivityEvent::class.java).subscribe {
            adapter.removeActivity(it.activityId)
        }
    }


    /**
     * onActivityResult dispatches on these codes, so each one must be distinct from the others.
     */
    companion object {
        private const val REQUEST_ADD_LINKERS = 14
        private const val REQUEST_MENTION = 818
        private const val REQUEST_FOLLOWER = 817
        private const val REQUEST_CASE_TYPE = 816
        private const val REQUEST_CASE_PRIORITY = 815
        private const val REQUEST_EXEC_ASSIGN = 814
        private const val REQUEST_ADD_LINK = 819
        private const val REQUEST_ADD_ITEM = 820
        private const val REQUEST_GLINKEDS = 1357
        private const val REQUEST_DELETE_TAG = 111
        private const val REQUEST_CUSTOM_FIELD_EDIT = 821
    }
}

package com.lanvaza.todo.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.model.TbUser
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.model.socketevent.ChangeTodoEvent
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent
import com.lanvaza.todo.snapper.event.TodoCommentFromSocketEvent
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.todo.ui.list.TodoCommentListAdapter
import com.lanvaza.todo.util.TodoSharedPreferences
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ValidationUtils
import com.lanvaza.utils.ToastUtils
import app.core.UserSession
import app.common.Analytics
import app.common.DialogUtils
import kotlinx.android.synthetic.main.activity_task_comment_list.*
import rxutil.EmptyConsumers
import app.rxbus.RxBus

/**
 * Implements the adapter's CommentListener so that loadPrev and onItemLongClick calls from the
 * list reach the view model and the context menu.
 */
class TodoCommentListActivity : BaseActivity(), TodoCommentListAdapter.CommentListener {

    /**
     * Request code for the mention picker; onActivityResult acts only on results carrying this
     * code.
     */
    private val requestCodeAT = 1

    private lateinit var viewModel: TodoCommentViewModel
    private lateinit var adapter: TodoCommentListAdapter

    private val userListByAt = HashSet<TbUser>()
    private val userLogic = UserSession()

    /**
     * Read from the intent in onCreate; the screen finishes at once when it or its id is null.
     */
    private var todoTask: TodoTask? = null

    /**
     * Mutated copy of the root background, faded by the bottom sheet slide callback.
     */
    private lateinit var background: Drawable

    /**
     * Asks the view model for the next page; results arrive through taskCommentListLiveData.
     */
    override fun loadPrev() {
        viewModel.queryNextList()
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        // mutate gives this view its own drawable state, so changing its alpha does not fade other
        // views sharing the same resource.
        background = parentView.background.mutate()
        // With no creator avatar, the elvis branch hides the avatar view instead of leaving an
        // empty image.
        todoTask?.creator?.avatar?.let {
            TodoFacade.utilsProvider?.loadRoundAvatar(it, imgAvatar)
            imgAvatar.visibility = View.VISIBLE
        } ?: kotlin.run {
            imgAvatar.visibility = View.GONE
        }
        todoTask?.subject?.let {
            tvTitle.text = it
        }
        etComment.clearFocus()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = TodoCommentListAdapter(this)
        recyclerView.adapter = adapter
        registerForContextMenu(recyclerView)
        // Starts expanded and skips the collapsed state, so dragging down moves straight to
        // hidden, which finishes the activity.
        val behavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(bottomSheet)
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // Starts at -1, which the computed alpha (0 to 1) never equals, so the first slide
            // event is always applied.
            var previous = -1.0f

            override fun onSlide(view: View, slideOffset: Float) {
                // Maps slideOffset from -1 (hidden) through 1 (expanded) onto 0 to 1; for example
                // an offset of -0.5 gives alpha 0.25, so the background alpha becomes 63.
                val alpha = (slideOffset + 1) / 2
                if (previous == alpha) {
                    return
                } else {
                    previous = alpha
                }
                layoutTitle.alpha = alpha
                background.alpha = (alpha * 255).toInt()
            }

            // Reaching the hidden state hides the keyboard first, then closes the screen.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    KeyboardUtils.hideKeyboard(this@TodoCommentListActivity)
                    finish()
                }
            }
        })
        layoutTitle.setOnClickListener {
            onBackPressed()
        }
        // Handles both the IME send action and a hardware Enter key release; any other action
        // returns false so normal handling continues.
        etComment.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null
                        && event.action == KeyEvent.ACTION_UP
                        && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // While a request is still running, sending is blocked and a toast is shown
                // instead.
                if (viewModel.requesting.value != true) {
                    val comment = v.text.toString().trim()
                    if (comment.isNotEmpty()) {
                        Analytics.newEvent()
                                .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                                .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                .put(R.string.a_eprop_object_id, todoTask?.id?.toString() ?: "")
                                .track(R.string.a_event_comment_sent)
                        // Builds the mention set from picked users whose "@name" is still in the
                        // text, skipping the current user.
                        val userList = userListByAt
                        val userId = UserSession().userId
                        // Declared as Set but created as a HashSet, which the cast below relies on
                        // until the "-1" case replaces it.
                        var mentionIds: Set<String> = HashSet()

                        for (mention in userList) {
                            if (comment.contains("@" + mention.name)) {
                                if (mention.userId != userId) {
                                    // "-1" stands for mentioning all trackers of the task
                                    if (mention.userId != "-1") {
                                        (mentionIds as HashSet<String>).add(mention.userId)
                                    } else {
                                        // The "-1" entry replaces everything collected so far with
                                        // all trackers except the current user, then stops the
                                        // loop; with no trackers it becomes empty.
                                        mentionIds = todoTask?.trackers
                                                ?.filter { it.userId != userId }
                                                ?.map { it.userId }
                                                ?.toHashSet()
                                                ?: HashSet()
                                        break
                                    }
                                }
                            }
                        }
                        // The notify flag is sent only when someone is mentioned; with no mentions
                        // it stays null.
                        val onlyNotifyAtUser =
                                if (mentionIds.isEmpty()) {
                                    null
                                } else {
                                    TodoSharedPreferences.loadOnlyNotifyAtUser()
                                }
                        viewModel.createTaskComment(comment, atUserIds = mentionIds.toList(), atTaskMembers = null,
                                isNotifyMentioned = onlyNotifyAtUser)
                    } else {
                        ToastUtils.showToastRes(R.string.todo_comment_action_edit_empty_tip)
                    }
                } else {
                    ToastUtils.showToastRes(R.string.todo_comment_action_edit_empty_tip)
                }
                // Returning true consumes the send key, so the IME does not also act on it.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Fires when the inserted text is exactly "@", opening the tracker picker; returning null
        // keeps the input unchanged. The name inserted later carries no "@", so it does not reopen
        // the picker.
        etComment.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if ("@" == source) {
                TodoCommentAtActivity.goTo(this, todoTask?.trackers, requestCodeAT)
            }
            return@InputFilter null
        })
        // Keeps the soft keyboard visible once the comment box gains focus.
        etComment.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribe() {
        // A null first element marks a fresh list: the data is replaced and the view jumps to the
        // last comment. Otherwise the page is added through addData without scrolling.
        viewModel.taskCommentListLiveData.observe(this, Observer { pair ->
            adapter.setHasNext(viewModel.hasNext())
            if (pair.first == null) {
                adapter.setData(pair.second.orEmpty())
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            } else {
                adapter.addData(pair.second.orEmpty())
            }
        })
        viewModel.isLoadData.observe(this, Observer {
            adapter.setLoadDataStatus(it)
        })
        // A successful post clears the input, adds the comment and scrolls to it.
        viewModel.taskCommentCreateLiveData.observe(this, Observer {
            etComment.setText("")
            adapter.addDataOne(it)
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        })
        viewModel.taskCommentDeleteLiveData.observe(this, Observer {
            adapter.deleteDataOne(it)
        })
        viewModel.taskCommentUpdateLiveData.observe(this, Observer {
            adapter.updateDataOne(it.first, it.second)
        })
        // 只处理属于当前任务的评论
        RxBus.observeOwner(this, TodoCommentFromSocketEvent::class.java)
                .doOnNext {
                    // Events for other tasks are ignored. Type 0 adds, 1 updates, 2 deletes.
                    if (todoTask?.id != it.comment.taskId) return@doOnNext
                    when (it.type) {
                        0 -> {
                            adapter.addDataOne(it.comment)
                            (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                                // The list follows a new comment only if the user was already at
                                // the bottom. For example, with 10 comments the last fully visible
                                // position 9 becomes itemCount - 2 once the eleventh is added, so
                                // it scrolls to 10.
                                val lastItem = it.findLastVisibleItemPosition()
                                if (lastItem == it.findLastCompletelyVisibleItemPosition()) {
                                    if (lastItem == adapter.itemCount - 2) {
                                        recyclerView.scrollToPosition(lastItem + 1)
                                    }
                                }
                            }
                        }
                        1 -> {
                            adapter.updateDataOne(it.comment)
                        }
                        2 -> {
                            adapter.deleteDataOne(it.comment)
                        }
                    }
                }
                .subscribe(EmptyConsumers.empty())
        // Closes the screen when this task is removed elsewhere.
        RxBus.observeOwner(this, RemoveTodoEvent::class.java)
                .filter { it.id == viewModel.taskId }
                .doOnNext { finish() }
                .subscribe(EmptyConsumers.empty())

        RxBus.observeOwner(this, ChangeTodoEvent::class.java)
                .filter { it.todo.id == viewModel.taskId }
                .doOnNext {
                    // Closes only when trackerIds is present and lacks the current user; a null
                    // list compares as null, not false, so the screen stays open.
                    if (it.todo.trackerIds?.contains(userLogic.userId) == false) {
                        finish()
                    }
                }
                .subscribe(EmptyConsumers.empty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful picker result that carries data; a missing or non-TbUser extra
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeAT && data != null) {
            val user = data.getSerializableExtra("extra_user_selected") as? TbUser
            user?.let { mention ->
                val index = etComment.selectionStart
                val editable = etComment.editableText
                val contentBr = mention.name + " "
                // A cursor inside the text inserts the name there. A cursor at the end (equal to
                // the length) or none (-1) falls outside the range, so the name is appended.
                if (index in 0..(editable.length - 1)) {
                    //光标显示在文本中间
                    editable.insert(index, contentBr)
                } else {
                    //光标显示在文本末尾
                    editable.append(contentBr)
                }
                // Recorded so that sending can turn this name into a mention id.
                userListByAt.add(mention)
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Lets items from other context menus pass through untouched.
        if (item.groupId != R.id.comment_context_menu_group) {
            return false
        }
        val ctxMenuInfo = item.menuInfo
        (ctxMenuInfo as? ContextMenuRecyclerView.RecyclerContextMenuInfo)?.let { recyclerContextMenuInfo ->
            val comment = adapter.getItem(recyclerContextMenuInfo.position)
            when (item.itemId) {
                R.id.menuDelete -> {
                    DialogUtils.showConfirmDialog(this, getString(R.string.confirm_deletion)) { confirmed ->
                        if (confirmed) {
                            // The adapter position goes with the id so the view model can report
                            // which row to remove.
                            viewModel.deleteTaskComment(comment?.id!!, recyclerContextMenuInfo.position)
                        }
                    }
                }
                R.id.menuCopy -> {
                    // Copies only when the clipboard service exists and the comment has text.
                    if (getSystemService(Context.CLIPBOARD_SERVICE)
                                    as? ClipboardManager != null && comment?.content?.comment != null) {
                        (getSystemService(Context.CLIPBOARD_SERVICE)
                                as? ClipboardManager)?.primaryClip = ClipData.newPlainText("Label",
                                comment.content?.comment)
                        ToastUtils.showToastRes(R.string.todo_share_usually_copylink_succ)
                    }
                }
                R.id.menuEdit -> {
                    val textContent = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null)
                    val editText = textContent.findViewById<EditText>(R.id.editText)
                    editText.setText(comment?.content?.comment)
                    // Preselects existing text so typing replaces it; an empty comment has nothing
                    // to select.
                    if (!comment?.content?.comment.isNullOrEmpty()){
                        editText.selectAll()
                    }
                    DialogUtils.showTitledViewDialog(this, R.string.todo_comment_action_edit, textContent,
                            DialogInterface.OnClickListener { _, _ ->
                                val trimContent = editText.text.toString().trim()
                                // Blank edits are rejected with a toast instead of being sent.
                                if (!ValidationUtils.isBlank(trimContent)) {
                                    viewModel.updateTaskComment(trimContent, comment?.id!!, recyclerContextMenuInfo.position)
                                } else {
                                    ToastUtils.showToastRes(R.string.todo_comment_action_edit_empty_tip)
                                }
                            }
                    )
                }
            }
        }
        // Matching items are handled above, and the result still comes from the superclass.
        return super.onContextItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        todoTask = intent?.getSerializableExtra(EXTRA_TASK) as? TodoTask
        // Finishing before setContentView means initView never runs, which is why onDestroy checks
        // the adapter.
        if (todoTask?.id == null) {
            finish()
            return
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.activity_task_comment_list)
        // The task id goes to the factory, so the view model is bound to this task.
        viewModel = ViewModelProviders.of(this, TaskCommentViewModelProvider(todoTask!!.id!!)).get(TodoCommentViewModel::class.java)
        initView()
        subscribe()
        // init runs last, once the views, adapter and observers it feeds are in place.
        viewModel.init()
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        (menuInfo as? ContextMenuRecyclerView.RecyclerContextMenuInfo)?.let { recyclerContextMenuInfo0 ->
            menu?.let {
                val item = adapter.getItem(recyclerContextMenuInfo0.position)
                if (item != null && "todo.task.comment" == item.action) {
                    menuInflater.inflate(R.menu.menu_comment_todo, menu)
                    val editItem = menu.findItem(R.id.menuEdit)
                    // A null gmtCreate counts as time 0, so the elapsed time is far past the
                    // window and both items stay hidden.
                    val deleteItem = menu.findItem(R.id.menuDelete)
                    // 只有自己在四分钟内发出的评论可以编辑和删除
                    if (System.currentTimeMillis() - (item.gmtCreate?.time ?: 0L)
                            <= 240000L) {
                        if (adapter.isSelf(item)) {
                            editItem.isVisible = true
                            deleteItem.isVisible = true
                        } else {
                            editItem.isVisible = false
                            deleteItem.isVisible = false
                        }
                    } else {
                        editItem.isVisible = false
                        deleteItem.isVisible = false
                    }
                }
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips unregistering on the early-finish path, where initView never registered the list.
        if (::adapter.isInitialized) {
            unregisterForContextMenu(recyclerView)
        }
    }

    /**
     * A long press on a row opens the same context menu that onCreateContextMenu builds for that
     * position.
     */
    override fun onItemLongClick(position: Int) {
        recyclerView.showContextMenuForItem(position)
    }

    companion object {
        private const val EXTRA_TASK = "extra_task"
        /**
         * Passes the whole task as a serializable extra, which onCreate reads back under
         * EXTRA_TASK.
         */
        fun goTo(context: Context, todoTask: TodoTask) {
            val intent = Intent(context, TodoCommentListActivity::class.java)
            intent.putExtra(EXTRA_TASK, todoTask)
            context.startActivity(intent)
        }
    }
}

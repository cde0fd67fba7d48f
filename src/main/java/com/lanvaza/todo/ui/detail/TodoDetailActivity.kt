package com.lanvaza.todo.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Analytics
import app.common.ImageUtils
import app.rxbus.RxBus
import app.util.RecurrenceHelper.findMonthlyDay
import app.util.RecurrenceHelper.findWeeklyDay
import app.util.RecurrenceHelper.getWeekdayLabel
import app.view.click.setDebouncedClick
import bottommenu.BottomMenuDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.model.Member
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.recurrencerule.RecurrenceModel
import com.lanvaza.recurrencerule.TbRrule
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoDateHelper
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.client.core.TodoApiException
import com.lanvaza.todo.model.TodoCheckListColor
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.model.socketevent.ChangeTodoEvent
import com.lanvaza.todo.model.socketevent.NewTodoEvent
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent
import com.lanvaza.todo.snapper.event.TodoCommentChangeCountEvent
import com.lanvaza.todo.ui.AbsTodoInfoActivity
import com.lanvaza.todo.ui.list.CheckListSelectDialogFragment
import com.lanvaza.todo.ui.widget.ChooserDateItemDialogFragment
import com.lanvaza.todo.ui.widget.TodoPropertyView
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.findFirst
import com.lanvaza.utils.getField
import com.lanvaza.utils.parseIsoDate
import com.lanvaza.logic.UserLogic
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import rxutil.EmptyConsumers

/**
 * Subclasses only supply the layout through getContentViewRes. That layout must contain every view
 * id this class looks up with findViewById, or the lookups fail at runtime.
 */
abstract class TodoDetailActivity : AbsTodoInfoActivity(), ChooserDateItemDialogFragment.OnSelectedDateTimeListener {
    /**
     * Assigned in onCreate before initView runs, so any access earlier than that, including
     * through getTodoTask, throws because the property is still uninitialised.
     */
    lateinit var viewModel: TodoDetailViewModel
    private lateinit var parentView: View
    /**
     * Stays 0 when the intent carries no TASK_ID extra. It is also used as the object id in every
     * analytics event sent from this screen.
     */
    private var taskId = 0L
    private lateinit var adapter: TodoChildrenListAdapter
    /**
     * Holds the rule parsed from the task's recurrenceRule string, or null when the task has none.
     * showSetRepeatDialog reads it to mark the current frequency and to skip updates that would
     * not change anything.
     */
    private var repeatRule: RecurrenceModel? = null

    private val userLogic = UserLogic()

    override fun getTodoTask(): TodoTask? = viewModel.getTodo().value

    /**
     * The adapter receives six callbacks, in this order: text edited, row deleted, done toggled,
     * task created, new-row requested and task created again. Each one turns a row action into a
     * view model call.
     */
    private fun initRecyclerView() {
        adapter = TodoChildrenListAdapter(this,
                { id, text ->
                    if (id == null) {
                        // A null id marks the unsaved input row, so the text becomes a new child
                        // task rather than an update.
                        viewModel.createChildTodo(TodoTask(
                                subject = text
                        ))
                    } else if (text.isNotBlank()) {
                        // On an existing child, blank text is ignored, so no update is sent and
                        // the stored subject is kept.
                        viewModel.updateTodo(id, TodoTask(
                                subject = text
                        ))
                    }
                },
                {
                    parentView.clearFocus()
                    adapter.moveToCache(it)
                    viewModel.deleteTodoChildTask(it)
                },
                { id, isDone ->
                    viewModel.updateTodo(id, TodoTask(
                            isDone = isDone
                    ))
                },
                { todoTask ->
                    viewModel.createChildTodo(todoTask)
                    // The task is added to the list at once, without waiting for the server.
                    // getTodoChildLiveData later calls addOrUpdateTodo again with the saved task.
                    adapter.addOrUpdateTodo(todoTask)
                },
                {
                    // Reuses the create button's click handler, so the keyboard and creation-mode
                    // logic live in one place.
                    findViewById<ImageView>(R.id.btnCreateTask).performClick()
                },
                {
                    viewModel.createChildTodo(it)
                    adapter.addOrUpdateTodo(it)
                }
        )
        // The adapter and the view model share one requestStatusMap, which lets rows read the
        // status of pending requests.
        adapter.requestStatusMap = viewModel.requestStatusMap
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * initRecyclerView must run first because several of the listeners below use adapter.
     */
    open fun initView() {
        initRecyclerView()
        // When the title loses focus, the trimmed text is compared with the stored subject. For
        // example, "  Buy milk " against "Buy milk" counts as unchanged and nothing is sent. Blank
        // text puts the old subject back instead of saving it. Gaining focus only records an
        // analytics event.
        findViewById<EditText>(R.id.tvTitle).onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val currentText = viewModel.getTodo().value?.subject
                val updateText = findViewById<EditText>(R.id.tvTitle).text.toString().trim()
                if (currentText == updateText) {
                    return@OnFocusChangeListener
                }

                if (updateText.isBlank()) {
                    findViewById<EditText>(R.id.tvTitle).setText(currentText)
                    return@OnFocusChangeListener
                }

                viewModel.updateTitle(updateText)
            } else {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .put(R.string.a_eprop_object_id, taskId.toString())
                        .track(R.string.a_event_edit_title)
            }
        }
        // Pressing Enter clears focus, which runs the focus-loss save above, and then hides the
        // keyboard. Returning true consumes the key, so no newline is inserted.
        findViewById<EditText>(R.id.tvTitle).setOnEditorActionListener { v, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                v.clearFocus()
                KeyboardUtils.hideKeyboard(this)
                return@setOnEditorActionListener true
            }
            false
        }

        // A null description is treated as "", so leaving an empty field sends nothing. Unlike the
        // title, a blank description is saved, which is how a note gets cleared.
        findViewById<EditText>(R.id.tvDescription).onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val currentText = viewModel.getTodo().value?.description ?: ""
                val updateText = findViewById<EditText>(R.id.tvDescription).text.toString().trim()
                if (currentText == updateText) {
                    return@OnFocusChangeListener
                }
                viewModel.updateDescription(updateText)
            } else {
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .put(R.string.a_eprop_object_id, taskId.toString())
                        .track(R.string.a_event_edit_note)
            }
        }

        // Does nothing until the task is loaded and isDone is non-null. The analytics event fires
        // only when the task goes from not done to done.
        findViewById<LinearLayout>(R.id.llComplete).setDebouncedClick {
            viewModel.getTodo().value?.isDone?.let {
                viewModel.setIsDone(!it)
                if (!it) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .put(R.string.a_eprop_object_id, taskId.toString())
                            .track(R.string.a_event_complete_task)
                }
            }
        }
        findViewById<ImageView>(R.id.imgMore).setDebouncedClick {
            showMoreOptionsDialog()
        }

        // A null isFavorite counts as not favourite, so the first tap sets it to true. The update
        // is skipped while the task has no id.
        findViewById<ImageView>(R.id.vFavorite).setDebouncedClick {
            viewModel.getTodo().value?.let { todo ->
                todo.id?.let { todoId ->
                    val isFavorite = todo.isFavorite != true
                    viewModel.updateTodo(todoId, TodoTask(
                            isFavorite = isFavorite
                    ))

                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                            .put(R.string.a_eprop_object_id, todo.id.toString())
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .track(if (isFavorite) R.string.a_event_star else R.string.a_event_unstar)
                }
            }
        }
        findViewById<TodoPropertyView>(R.id.btnExecutor).setDebouncedClick {
            showSetExecutorDialog()
        }

        findViewById<TodoPropertyView>(R.id.btnFollowers).setDebouncedClick {
            launchChooseFollowers()
        }
        findViewById<TodoPropertyView>(R.id.btnChecklist).setDebouncedClick {
            showChangeChecklistDialog()
        }

        findViewById<ImageView>(R.id.btnKeyboard).setDebouncedClick {
            KeyboardUtils.hideKeyboard(this)
        }

        // The due date can only be changed on tasks that are not done. 0L is passed when no plan
        // date is set, and the last argument is true only when isAllDay is explicitly false.
        findViewById<TodoPropertyView>(R.id.btnDate).setDebouncedClick {
            val todo = getTodoTask()
            if (todo != null && todo.isDone != true) {
                getTodoTask()?.let {
                    chooserDateItemDialogFragment.show(supportFragmentManager, false, it.planFinishDate?.time ?: 0L, taskId, it.isAllDay == false)
                }
            }
        }

        // Only the first reminder is used. Its ISO time string is parsed to milliseconds, with 0L
        // when the task has no reminder.
        findViewById<TodoPropertyView>(R.id.btnReminder).setDebouncedClick {
            getTodoTask()?.let {
                chooserDateItemDialogFragment.show(supportFragmentManager, true,
                        it.reminders?.firstOrNull()?.remindTime?.parseIsoDate()?.time ?: 0L, taskId)
            }
        }

        findViewById<TodoPropertyView>(R.id.btnRepeat).setDebouncedClick {
            showSetRepeatDialog(null)
        }

        // If a new child row is already open, focus is cleared from the list instead of opening a
        // second row.
        findViewById<ImageView>(R.id.btnCreateTask).setDebouncedClick {
            KeyboardUtils.showKeyboard(this)
            if (adapter.isCreating) {
                findViewById<RecyclerView>(R.id.recyclerView).clearFocus()
            } else {
                adapter.isCreating = true
            }
        }

        findViewById<ImageView>(R.id.ivComment).setDebouncedClick {
            viewModel.getTodo().value?.let {
                KeyboardUtils.hideKeyboard(this)
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .put(R.string.a_eprop_object_id, taskId.toString())
                        .track(R.string.a_event_open_comment)
                TodoCommentListActivity.goTo(this, it)
            }
        }

        // Tapping the empty area below the content moves focus into the description. The soft
        // keyboard is requested only if requestFocus actually granted focus.
        findViewById<View>(R.id.bottomView).setDebouncedClick {
            if (findViewById<EditText>(R.id.tvDescription).requestFocus()) {
                (getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager).showSoftInput(findViewById<EditText>(R.id.tvDescription), InputMethodManager.SHOW_IMPLICIT)
            }
        }

        findViewById<ImageView>(R.id.imgClose).setDebouncedClick {
            KeyboardUtils.hideKeyboard(this)
            finish()
        }
    }

    /**
     * The order of steps matters: the layout must be set before any findViewById, the view model
     * before initView, and the observers before init, so the first load is not missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewRes())
        parentView = findViewById(R.id.parentView)
        taskId = intent.getLongExtra(TASK_ID, 0)
        // The provider is given taskId so the view model is built for this particular task.
        viewModel = ViewModelProviders.of(this, TodoDetailViewModelProvider(taskId))
                .get(TodoDetailViewModel::class.java)
        initView()
        subscribe()
        viewModel.init()
    }

    /**
     * While the keyboard is up, the docked bottom bar replaces the floating one.
     */
    override fun onKeyboardShown() {
        findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.floatBottomBar).visibility = View.GONE
    }

    /**
     * Closing the keyboard ends creation mode and clears parentView's focus. That focus loss
     * triggers the title and description saves if either field was being edited.
     */
    override fun onKeyboardHidden() {
        findViewById<RelativeLayout>(R.id.bottomBar).visibility = View.GONE
        findViewById<LinearLayout>(R.id.floatBottomBar).visibility = View.VISIBLE
        adapter.isCreating = false
        parentView.clearFocus()
    }

    /**
     * Both LiveData observers and RxBus subscriptions are bound to this activity as owner.
     */
    private fun subscribe() {
        with(viewModel) {
            getTodo().observe(this@TodoDetailActivity, Observer { subscribeTodo(this@TodoDetailActivity, it) })

            getTodoChildLiveData().observe(this@TodoDetailActivity, Observer {
                adapter.addOrUpdateTodo(it)
            })

            getChildrenList().observe(this@TodoDetailActivity, Observer {
                adapter.updateData(it)
            })

            errorLiveData.observe(this@TodoDetailActivity, Observer {
                // Only this one API error code is handled. The screen closes because the user is
                // not a tracker of the task, and every other error is ignored here.
                if (it is TodoApiException && it.code == ERROR_CODE_NO_TRACKER) {
                    ToastUtils.showToastRes(R.string.todo_no_permission)
                    finish()
                }
            })

            // A child update that failed is reverted in the adapter, and the user is told.
            todoIdForCancelPendingUpdate.observe(this@TodoDetailActivity, Observer {
                adapter.reductionUpdateLiveData(it)
                ToastUtils.showToastRes(R.string.todo_detail_child_failure)
            })

            todoIdForCancelPendingDelete.observe(this@TodoDetailActivity, Observer {
                adapter.restoreTodoFromDeleteCache(it)
                ToastUtils.showToastRes(R.string.todo_detail_child_failure)
            })

            // Only tasks whose parent is this task are handled, meaning children created from any
            // source.
            RxBus.observeOwner(this@TodoDetailActivity, NewTodoEvent::class.java).filter {
                it.todo.parentId == viewModel.taskId
            }.doOnNext {
                onCreateSuccess(it.todo)
            }.subscribe(EmptyConsumers.empty())

            // There are two ChangeTodoEvent streams. This one refreshes child rows, and the next
            // one refreshes this task itself through the view model.
            RxBus.observeOwner(this@TodoDetailActivity, ChangeTodoEvent::class.java).filter {
                it.todo.parentId == viewModel.taskId
            }.doOnNext {
                adapter.addOrUpdateTodo(it.todo)
            }.subscribe(EmptyConsumers.empty())

            RxBus.observeOwner(this@TodoDetailActivity, ChangeTodoEvent::class.java).filter {
                it.todo.id == viewModel.taskId
            }.doOnNext {
                viewModel.updateTodo(it.todo)
            }.subscribe(EmptyConsumers.empty())

            // postValue is used, which also works when the event arrives off the main thread.
            RxBus.observeOwner(this@TodoDetailActivity, TodoCommentChangeCountEvent::class.java).doOnNext {
                getCommentCountLiveData().postValue(it.commentCount)
            }.subscribe(EmptyConsumers.empty())

            // Removing this task closes the screen. Removing a known child moves it into the
            // delete cache and then drops it from the cache, so it disappears with no way to
            // restore it. Ids that are not among the loaded children are ignored.
            RxBus.observeOwner(this@TodoDetailActivity, RemoveTodoEvent::class.java).doOnNext { todo ->
                val todoId = todo.id
                if (todoId == viewModel.taskId) {
                    finish()
                } else {
                    viewModel.getChildrenList().value?.let {
                        it.forEach {
                            if (todoId == it.id) {
                                adapter.moveToCache(todo.id)
                                adapter.removeTodoFromDeleteCache(todo.id)
                            }
                        }
                    }
                }
            }.subscribe(EmptyConsumers.empty())
        }
    }

    /**
     * When the tracker list is known and lacks the current user, the screen closes and a
     * RemoveTodoEvent is broadcast for this task. A null trackerIds does not count as a missing
     * user, because the check compares against false. Otherwise every property view is redrawn
     * from the task.
     */
    private fun subscribeTodo(activity: TodoDetailActivity, todo: TodoTask) {
        if (todo.trackerIds?.contains(userLogic.getSavedUserId()) == false) {
            finish()
            RxBus.post(RemoveTodoEvent(taskId))
            return
        }
        findViewById<EditText>(R.id.tvTitle).setText(todo.subject)
        findViewById<EditText>(R.id.tvDescription).setText(todo.description)
        findViewById<TodoPropertyView>(R.id.btnDate).setText(todo.planFinishDate?.let {
            TodoDateHelper.generateDateTimeContent(it, this, (todo.isAllDay == false), true)
        } ?: "")
        renderExecutor(todo)
        renderCheckList(todo)
        renderFollower(todo)
        setComment(todo)
        setFavorite(todo.isFavorite == true)
        setRepeatRule(todo)
        // mutate() gives this drawable its own state, so tinting it does not change other
        // drawables loaded from the same resource.
        val drawable = ContextCompat.getDrawable(activity, R.drawable.icon_todo_done)?.mutate()

        findViewById<LinearLayout>(R.id.llComplete).isSelected = todo.isDone == true
        val btnReminder = findViewById<TodoPropertyView>(R.id.btnReminder)
        // A done task shows its reminder field in the done state, with text built from finishDate.
        // Only unfinished tasks show their reminder time.
        if (todo.isDone == true) {
            findViewById<TextView>(R.id.tvComplete).setText(R.string.todo_detail_doned)
            drawable?.setTint(ContextCompat.getColor(this, R.color.tb_color_grey_bf))

            btnReminder.setStatus(true)
            btnReminder.setText(getString(R.string.hint_reminer_done,
                    TodoDateHelper.generateDateTimeContent(todo.finishDate, activity)))
        } else {
            findViewById<TextView>(R.id.tvComplete).setText(R.string.todo_detail_done_go)
            drawable?.setTint(ContextCompat.getColor(this, R.color.tb_color_todo_cyan))

            btnReminder.setStatus(false)
            renderReminders(todo, btnReminder)
        }
    }

    /**
     * Hidden when there are fewer than two trackers. Otherwise it shows the first tracker who is
     * not the current user, plus the total count. For example, three trackers including me gives
     * the other person's name and 3. If no other tracker is found, the button stays hidden.
     */
    private fun renderFollower(todo: TodoTask) {
        val btnFollowers = findViewById<TodoPropertyView>(R.id.btnFollowers)
        val trackersCount = todo.trackers?.size ?: 0
        if (trackersCount < 2) {
            btnFollowers.visibility = View.GONE
            return
        }
        val firstTracker = todo.trackers?.findFirst {
            it.userId != userLogic.getSavedUserId()
        }
        val trackerName = firstTracker?.name ?: run {
            btnFollowers.visibility = View.GONE
            return
        }
        btnFollowers.visibility = View.VISIBLE
        btnFollowers.setText(getString(R.string.todo_detail_followers, trackerName,
                trackersCount))
    }

    private fun renderCheckList(todo: TodoTask) {
        val btnChecklist = findViewById<TodoPropertyView>(R.id.btnChecklist)
        if (todo.checklist != null) {
            btnChecklist.setText(todo.checklist!!.name)
            btnChecklist.setImage(R.drawable.icon_check_list_point)
            btnChecklist.setImageTintList(ColorStateList.valueOf(TodoCheckListColor.getBackgroundColorValue(todo.checklist!!.color)))
            btnChecklist.visibility = View.VISIBLE
        } else {
            btnChecklist.visibility = View.GONE
        }
    }

    /**
     * Uses the same threshold of at least two trackers as renderFollower, so comments are offered
     * only on shared tasks.
     */
    private fun setComment(todo: TodoTask) {
        val trackers = todo.trackers?.size ?: 0
        if (trackers < 2) {
            findViewById<ImageView>(R.id.ivComment).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivComment).visibility = View.VISIBLE
        }
    }

    private fun setFavorite(isFavorite: Boolean) {
        findViewById<ImageView>(R.id.vFavorite).isSelected = isFavorite
    }

    /**
     * Shows the first reminder's time as text, or null when there is none. Clearing an expired
     * reminder only changes the task object in memory; no view model call is made here.
     */
    private fun renderReminders(task: TodoTask, todoPropertyView: TodoPropertyView) {
        val text = task.reminders?.firstOrNull()?.remindTime?.let {
            // an expired reminder is cleared from the task
            if (TodoDateHelper.todoRemindToDate(it)) {
                task.reminders = null
                null
            }
            else {
                TodoDateHelper.generateRemindContent(it, this, true, true)
            }
        }

        todoPropertyView.setText(text)
        // The expired state is reset on every render, regardless of the reminder's time.
        todoPropertyView.setExpired(false)
    }

    /**
     * The executor button has four cases. With no executor it is empty with the default icon. When
     * the executor is me and the task has exactly one tracker it is hidden. When the executor is
     * me and others share the task it shows the "me" label. For anyone else it shows their name
     * and avatar.
     */
    private fun renderExecutor(todo: TodoTask) {
        val btnExecutor = findViewById<TodoPropertyView>(R.id.btnExecutor)
        if (todo.executor == null) {
            btnExecutor.setText(null)
            btnExecutor.setImage(R.drawable.icon_executor)
            btnExecutor.visibility = View.VISIBLE
        } else {
            val executor = todo.executor!!
            if (userLogic.getSavedUserId() == executor.userId) {
                if (todo.trackerIds?.size == 1) {
                    btnExecutor.visibility = View.GONE
                    return
                }

                btnExecutor.setText(getString(R.string.todo_detail_executor_me))
                btnExecutor.setImage(R.drawable.icon_executor)
                btnExecutor.visibility = View.VISIBLE
            } else {
                btnExecutor.visibility = View.VISIBLE
                btnExecutor.setText(getString(R.string.todo_detail_executor_other, executor.name))

                ImageUtils.loadImageIfChanged(executor.avatar, btnExecutor.imageView)
            }
        }
    }

    /**
     * The dialog is opened with the current checklistId, and the chosen checklist is passed to
     * ChecklistChangeHandler along with the task.
     */
    private fun showChangeChecklistDialog() {
        viewModel.getTodo().value?.let { todo ->
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                    .put(R.string.a_eprop_object_id, todo.id.toString())
                    .track(R.string.a_event_choose_list)
            CheckListSelectDialogFragment.newInstance(todo.checklistId) {
                ChecklistChangeHandler(todo, this).invoke(it)
            }.show(supportFragmentManager)
        }
    }

    /**
     * The menu is built in a fixed order: repeat, change checklist, executor, followers and
     * delete. Only the delete entry is coloured red.
     */
    private fun showMoreOptionsDialog() {
        val options = mutableListOf<BottomDialogItemData>(
                BottomDialogItemData(
                        menuId = MENU_ID_REPEAT,
                        name = getString(R.string.todo_repeat_setting),
                        resId = R.drawable.vector_todo_reset,
                        hasGotoIcon = true),
                BottomDialogItemData(
                        menuId = MENU_ID_MOBILE,
                        name = getString(R.string.todo_detail_change_checklist),
                        resId = R.drawable.vector_todo_arrow_right)
        )
        options.add(BottomDialogItemData(
                menuId = MENU_ID_EXECUTOR,
                name = getString(R.string.set_executor),
                resId = R.drawable.vector_todo_user
        ))

        options.add(BottomDialogItemData(
                menuId = MENU_ID_FOLLOWERS,
                name = getString(R.string.todo_detail_add_follower),
                resId = R.drawable.vector_todo_user_add
        ))

        options.add(BottomDialogItemData(
                menuId = MENU_ID_DELETE,
                name = getString(R.string.delete_todo),
                resId = R.drawable.vector_todo_delete,
                colorId = R.color.tb_color_red
        ))

        // Menu items are matched by their string menuId through the constants in the companion
        // object.
        BottomMenuDialog.create(options,
                getString(R.string.todo_detail_more),
                object: BottomMenuDialog.OnMenuItemClickListener {
                    override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                        when(menu.menuId) {
                            // Deleting asks for confirmation first. Only the positive button posts
                            // a RemoveTodoEvent for taskId.
                            MENU_ID_DELETE -> {
                                Analytics.newEvent()
                                        .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                        .put(R.string.a_eprop_object_id, taskId.toString())
                                        .track(R.string.a_event_delete_task)

                                val activity = this@TodoDetailActivity
                                MaterialDialog.Builder(activity).apply {
                                    title(R.string.delete_todo)
                                    content(R.string.delete_todo_message)
                                    positiveText(R.string.confirm_deletion)
                                    positiveColorRes(R.color.tb_color_red)
                                    negativeText(R.string.cancel)
                                    onPositive { _, _ ->
                                        RxBus.post(RemoveTodoEvent(taskId, true))
                                    }
                                }.show()
                            }
                            MENU_ID_MOBILE -> showChangeChecklistDialog()
                            // The menu dialog is handed to the repeat dialog as its parent.
                            MENU_ID_REPEAT ->  showSetRepeatDialog(dialog)
                            MENU_ID_EXECUTOR -> showSetExecutorDialog()
                            MENU_ID_FOLLOWERS -> launchChooseFollowers()
                        }
                    }
                },
                null,
                null
        ).show(supportFragmentManager)
    }

    /**
     * The chosen executor comes back through onActivityResult with REQUEST_CODE_TODO_SET_EXECUTOR.
     * The analytics event is sent even when the task is not loaded yet.
     */
    private fun showSetExecutorDialog() {
        viewModel.getTodo().value?.let { todo ->
            TodoFacade.dataProvider?.launchChooseExecutor(this, todo.executor?.toMember(), todo.id.toString(), REQUEST_CODE_TODO_SET_EXECUTOR)
        }
        Analytics.newEvent()
                .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .put(R.string.a_eprop_object_id, taskId.toString())
                .track(R.string.a_event_set_executor)
    }

    /**
     * Results other than RESULT_OK are ignored, as are results with no data Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TODO_SET_EXECUTOR) {
                data?.let {
                    // A missing "executor" extra sends an empty user id to updateExecutor.
                    var executor = it.getSerializableExtra("executor") as Member?
                    viewModel.updateExecutor(executor?.get_userId() ?: "")

                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .putResource(R.string.a_eprop_list, R.string.a_list_all)
                            .put(R.string.a_eprop_user_id, executor?.get_userId() ?: "")
                            .put(R.string.a_eprop_object_id, taskId.toString())
                            .track(R.string.a_event_executor_set)
                }
            } else if (requestCode == REQUEST_CODE_TODO_SET_FOLLOWERS) {
                data?.let {
                    // A missing "selected_members" extra sends an empty id list to
                    // updateFollowers.
                    val selectedMembers = it.getSerializableExtra("selected_members") as UserCollectionData?
                    viewModel.updateFollowers(selectedMembers?.memberIds ?: ArrayList())

                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .put(R.string.a_eprop_object_id, taskId.toString())
                            .put(R.string.a_eprop_user_id, selectedMembers?.memberIds?.toString() ?: "")
                            .track(R.string.a_event_collaborator_added)
                }
            }
        }
    }

    /**
     * Trackers are converted to Members and given to the chooser as the current selection,
     * together with the executor and creator. Nothing launches when dataProvider is null, but the
     * analytics event is still recorded.
     */
    private fun launchChooseFollowers() {
        var trackers: ArrayList<Member>? = null

        viewModel.getTodo().value?.let { todo ->
            TodoFacade.dataProvider?.run {
                trackers = todo.trackers?.map {
                    it.toMember()
                }?.let {
                    ArrayList(it)
                }

                launchChooseFollowers(this@TodoDetailActivity, trackers,
                        todo.executor?.toMember(),
                        todo.creator?.toMember(),
                        todo.id.toString(),
                        REQUEST_CODE_TODO_SET_FOLLOWERS)
            }

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_control, R.string.a_control_detail)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .put(R.string.a_eprop_object_id, taskId.toString())
                    .track(R.string.a_event_add_collaborator)
        }
    }


    /**
     * A null or empty text clears the reminder field. The update then sends the task's current
     * reminders list, so whatever reminders the task holds at that point are saved.
     */
    override fun setRemindDateToView(text: String?, isFromDialog: Boolean) {
        if (text.isNullOrEmpty()) {
            findViewById<TodoPropertyView>(R.id.btnReminder).setText("")
        } else {
            findViewById<TodoPropertyView>(R.id.btnReminder).setText(text)
        }

        getTodoTask()?.let {
            viewModel.updateTodo(todo = TodoTask(
                    reminders = it.reminders
            ))
        }

        // The date chooser is dismissed only when the change came from it.
        if (isFromDialog) {
            chooserDateItemDialogFragment.dismiss()
        }
    }

    /**
     * A null or empty text clears the date field. Nothing is sent to the view model when the task
     * has no planFinishDate. The all-day flag is true unless isAllDay is explicitly false.
     */
    override fun setDueDateToView(text: String?, isFromDialog: Boolean) {
        if (text.isNullOrEmpty()) {
            findViewById<TodoPropertyView>(R.id.btnDate).setText("")
        } else {
            findViewById<TodoPropertyView>(R.id.btnDate).setText(text)
        }

        getTodoTask()?.let {
            it.planFinishDate?.let { startDate ->
                viewModel.updatePlanFinishDate(startDate, it.isAllDay != false)
            }
        }

        if (isFromDialog) {
            chooserDateItemDialogFragment.dismiss()
        }
    }

    /**
     * Created once, when the activity instance is constructed, and reused by both the date button
     * and the reminder button.
     */
    private val chooserDateItemDialogFragment: ChooserDateItemDialogFragment =
            ChooserDateItemDialogFragment.newInstance(remindDate, dueDate)

    /**
     * The first argument selects the target: true handles the value as a reminder, and false
     * handles it as the due date.
     */
    override fun onSelectedDateTime(isRemindDate: Boolean, dateInMillis: Long) {
        if (isRemindDate) {
            onSelectedRemindDate(dateInMillis, true)
        } else {
            onSelectedDueDate(dateInMillis, true)
        }
    }

    /**
     * Records which custom picker was opened, then shows the full date dialog for that field.
     */
    override fun onClickCustomizeTime(isRemindDate: Boolean) {
        if (isRemindDate) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .put(R.string.a_eprop_object_id, taskId.toString())
                    .track(R.string.a_event_notification_set_customized_open)
            showSelectDateDialogForRemind()
        } else {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .put(R.string.a_eprop_object_id, taskId.toString())
                    .track(R.string.a_event_open_time_setting_customized_open)
            showSelectDateDialogForDueDate()
        }
    }

    /**
     * Frequencies 0, 1 and 2 mark the day, week and month items as checked, and any other value or
     * a null rule leaves nothing checked.
     */
    private fun showSetRepeatDialog(parentDialog: BottomMenuDialog?) {
        val checkedType = when (repeatRule?.freq) {
            0 -> {
                MENU_ID_REPEAT_DAY
            }
            1 -> {
                MENU_ID_REPEAT_WEEK
            }
            2 -> {
                MENU_ID_REPEAT_MONTH
            }
            else -> null
        }

        val calendar = Calendar.getInstance()

        // The weekday comes first from the due date, then from the rule's weekly day, then from
        // today. For example, a due date on a Tuesday gives Calendar.DAY_OF_WEEK 3. Day of month
        // is resolved the same way.
        var currentWeekDay = getTodoTask()?.planFinishDate?.getField(Calendar.DAY_OF_WEEK) ?: this.repeatRule.findWeeklyDay() ?: calendar.get(Calendar.DAY_OF_WEEK)
        var currentMonthDay = getTodoTask()?.planFinishDate?.getField(Calendar.DAY_OF_MONTH) ?: this.repeatRule.findMonthlyDay() ?: calendar.get(Calendar.DAY_OF_MONTH)

        BottomMenuDialog.create(listOf(
                BottomDialogItemData(menuId = MENU_ID_REPEAT_DAY, name = getString(R.string.todo_repeat_mode_day)),
                BottomDialogItemData(menuId = MENU_ID_REPEAT_WEEK, name = getString(R.string.todo_repeat_mode_week), nameDescription = getWeekdayLabel(currentWeekDay)),
                BottomDialogItemData(menuId = MENU_ID_REPEAT_MONTH, name = getString(R.string.todo_repeat_mode_month), nameDescription = getString(R.string.todo_repeat_month_day, currentMonthDay))),
            getString(R.string.todo_repeat_setting),
            object: BottomMenuDialog.OnMenuItemClickListener {
                override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                    // a rule is only rewritten when its frequency changes
                    when (menu.menuId) {
                        MENU_ID_REPEAT_DAY -> {
                            if (repeatRule?.freq != 0) {
                                viewModel.updateTodo(taskId, TodoTask(recurrenceRule = createRuleByDay()))
                            }
                        }
                        MENU_ID_REPEAT_WEEK -> {
                            if (repeatRule?.freq != 1) {
                                viewModel.updateTodo(taskId, TodoTask(recurrenceRule = createRuleByWeek()))
                            }
                        }
                        MENU_ID_REPEAT_MONTH -> {
                            if (repeatRule?.freq != 2) {
                                viewModel.updateTodo(taskId, TodoTask(recurrenceRule = createRuleByMonth()))
                            }
                        }
                        "MENU_ID_PARENT_BUTTON_RIGHT" -> {
                            if (repeatRule != null) {
                                viewModel.updateTodo(taskId, TodoTask(recurrenceRule = ""))
                            }
                        }
                    }
                }

            }, null, checkedType, true, 2,
            if (repeatRule != null) getString(R.string.todo_repeat_clear) else null
        ).show(supportFragmentManager, parentDialog)
    }

    /**
     * Runs on every render. A null rule, or a frequency outside 0 to 2, hides the repeat button.
     */
    private fun setRepeatRule(todo: TodoTask) {
        this.repeatRule = parseRule(todo.recurrenceRule)
        val btnRepeat = findViewById<TodoPropertyView>(R.id.btnRepeat)
        if (this.repeatRule == null) {
            btnRepeat.visibility = View.GONE
            return
        }
        btnRepeat.visibility = View.VISIBLE
        when (this.repeatRule?.freq) {
            0 -> {
                btnRepeat.setText(getString(R.string.todo_repeat_mode_day))
            }
            1 -> {
                btnRepeat.setText(getString(R.string.todo_repeat_mode_week))
            }
            2 -> {
                btnRepeat.setText(getString(R.string.todo_repeat_mode_month))
            }
            else -> btnRepeat.visibility = View.GONE
        }
    }

    /**
     * Only replaces the cached rule. The repeat button is not redrawn until the next render.
     */
    fun setRepeatRule(repeatRule: RecurrenceModel?) {
        this.repeatRule = repeatRule
    }

    fun getRepeatRule(): RecurrenceModel? {
        return this.repeatRule
    }

    /**
     * Null or empty input returns null. Otherwise the string is parsed by TbRrule as the only
     * element of an array.
     */
    fun parseRule(repeatRule: String?): RecurrenceModel? {
        if (repeatRule.isNullOrEmpty()) {
            return null
        }
        return TbRrule().parseRRule(arrayOf(repeatRule))
    }

    /**
     * These three builders differ only in freq: 0 for daily, 1 for weekly and 2 for monthly, each
     * with an interval of 1. Each rule is generated against the current time.
     */
    fun createRuleByDay(): String {
        val repeatRule = RecurrenceModel().apply {
            freq = 0
            interval = 1
        }
        return TbRrule().generateRRule(repeatRule, Date())
    }

    fun createRuleByWeek(): String {
        val repeatRule = RecurrenceModel().apply {
            freq = 1
            interval = 1
        }
        return TbRrule().generateRRule(repeatRule, Date())
    }

    fun createRuleByMonth(): String {
        val repeatRule = RecurrenceModel().apply {
            freq = 2
            interval = 1
        }
        return TbRrule().generateRRule(repeatRule, Date())
    }

    abstract fun getContentViewRes(): Int

    companion object {
        private const val ERROR_CODE_NO_TRACKER = 10000002

        /**
         * The menu ids are plain strings and must stay unique, because onClickMenuItem dispatches
         * on them.
         */
        private const val MENU_ID_REPEAT = "MENU_ID_REPEAT"
        private const val MENU_ID_MOBILE = "MENU_ID_MOBILE"

        private const val MENU_ID_REPEAT_DAY = "MENU_ID_REPEAT_DAY"
        private const val MENU_ID_REPEAT_WEEK = "MENU_ID_REPEAT_WEEK"
        private const val MENU_ID_REPEAT_MONTH = "MENU_ID_REPEAT_MONTH"

        private const val MENU_ID_EXECUTOR = "MENU_ID_EXECUTOR"
        private const val MENU_ID_FOLLOWERS = "MENU_ID_FOLLOWERS"
        private const val MENU_ID_DELETE = "MENU_ID_DELETE"

        private const val REQUEST_CODE_TODO_REMIND = 1001
        /**
         * These request codes must not collide, because onActivityResult tells the executor result
         * apart from the followers result by these values alone.
         */
        private const val REQUEST_CODE_TODO_SET_EXECUTOR = 1002
        private const val REQUEST_CODE_TODO_SET_FOLLOWERS = 1003

        /**
         * The intent extra key for the task id, read in onCreate.
         */
        const val TASK_ID = "taskId"
    }
}

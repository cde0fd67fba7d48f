package com.lanvaza.todo.ui.create

import app.common.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.view.click.ViewClicks
import app.view.click.setDebouncedClick
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.ui.AbsTodoInfoActivity
import com.lanvaza.todo.ui.widget.TodoPropertyView
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import app.core.UserSession
import rxutil.EmptyConsumers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Builds its task in memory only; the caller reads the finished task from `RESULT_EXTRA_TODO_TASK`
 * in its result handler and decides what to do with it.
 */
class CreateTodoActivity : AbsTodoInfoActivity() {

    /**
     * `RESULT_EXTRA_TODO_TASK` is public because callers read the result with it; the other keys
     * are used only inside this class.
     */
    companion object {
        const val RESULT_EXTRA_TODO_TASK = "result_extra_todo_task"
        private const val EXTRA_TODO_CHECK_LIST = "EXTRA_TODO_CHECK_LIST"
        private const val EXTRA_POSITION = "extra_position"
        private const val EXTRA_HINT_SAMPLE = "extra_hint_sample"
        private const val EXTRA_ORG_ID = "extra_org_id"
        private const val REQUEST_CODE_TODO_REMIND = 1001

        /**
         * The position extra is written only when non-null and the hint only when non-null, so
         * `onCreate` can tell them apart by default value. The org id is always written, even when
         * it is null.
         */
        fun getIntent(
            context: Context,
            todoCheckList: TodoCheckList,
            orgId: String?,
            position: Int?,
            hintSample: String? = null
        ): Intent {
            return Intent(context, CreateTodoActivity::class.java).apply {
                if (position != null) {
                    putExtra(EXTRA_POSITION, position)
                }
                hintSample?.let { putExtra(EXTRA_HINT_SAMPLE, it) }
                putExtra(EXTRA_TODO_CHECK_LIST, todoCheckList)
                putExtra(EXTRA_ORG_ID, orgId)
            }
        }

        /**
         * Both launch helpers pass a null org id, so tasks started through them get a null `orgId`
         * from `onCreate`.
         */
        fun launchForResult(
            fragment: Fragment,
            todoCheckList: TodoCheckList,
            position: Int?,
            requestCode: Int,
            hintSample: String?
        ) {
            fragment.startActivityForResult(
                getIntent(fragment.requireContext(), todoCheckList, null, position, hintSample),
                requestCode
            )
        }

        /**
         * Unlike the fragment overload, this one needs a non-null position and passes no hint
         * sample.
         */
        fun launchForResult(
            activity: AppCompatActivity,
            todoCheckList: TodoCheckList,
            position: Int,
            requestCode: Int
        ) {
            activity.startActivityForResult(
                getIntent(activity, todoCheckList, null, position),
                requestCode
            )
        }
    }

    /**
     * Used only to supply the executor id when the task is submitted.
     */
    private val userLogic = UserSession()
    private var viewModel: CreateTodoViewModel? = null
    /**
     * Four slots in panel order: indices 0 to 2 line up with `remindDate`/`dueDate` indices
     * (today, tomorrow, next week), and index 3 is the custom-time item, which opens a dialog
     * instead.
     */
    private val dateItemList = arrayOfNulls<View>(4)
    /**
     * The property row (reminder or due date) that the shared panel is serving now. Its `tag`
     * holds the date item the user picked, which is used to highlight that item the next time the
     * panel opens.
     */
    private var lastSelectDateView: TodoPropertyView? = null
    private lateinit var todoTask: TodoTask
    private lateinit var todoCheckList: TodoCheckList
    /**
     * Stays -1 when no position extra was sent; submission turns any negative value into a null
     * task position.
     */
    private var position: Int? = null

    override fun getTodoTask() = todoTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_task)
        // Together with bottom gravity, this makes the window span the full width but only as tall
        // as its content, so it sits like a sheet at the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        // A tap on the content root that no child handles closes the screen as if Back was
        // pressed.
        findViewById<View>(android.R.id.content)?.setOnClickListener { onBackPressed() }
        todoTask = TodoTask()
        todoCheckList = intent.getSerializableExtra(EXTRA_TODO_CHECK_LIST) as? TodoCheckList
            ?: TodoLogic.buildDefaultCheckList()
        position = intent.getIntExtra(EXTRA_POSITION, -1)
        todoTask.orgId = intent.getStringExtra(EXTRA_ORG_ID)
        viewModel = CreateTodoViewModel()
        // The custom-time item gets its three fixed labels once here; the other three items are
        // relabelled every time the panel opens.
        setDateItem(
            findViewById(R.id.tvSelectTime),
            getText(R.string.todo_date_other),
            getText(R.string.todo_date_other_time),
            getText(R.string.todo_date_other_set)
        )
        findViewById<EditText>(R.id.etTitle).run {
            requestFocus()
            KeyboardUtils.showKeyboard(this)
            val hintSample = intent.getStringExtra(EXTRA_HINT_SAMPLE)
            if (hintSample != null) {
                hint = getString(R.string.todo_create_hint_prefix, hintSample)
            }
        }

        dateItemList[0] = findViewById<View>(R.id.tvToday)
        dateItemList[1] = findViewById<View>(R.id.tvTomorrow)
        dateItemList[2] = findViewById<View>(R.id.tvNextWeek)
        dateItemList[3] = findViewById<View>(R.id.tvSelectTime)

        // `throttleFirst` passes the first click and drops any further clicks within 500 ms, so a
        // fast double tap cannot submit twice.
        ViewClicks.clicks(findViewById<ImageView>(R.id.ivSure)).throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext { startCreateTodo() }
            .subscribe(EmptyConsumers.empty())
        with(findViewById<TodoPropertyView>(R.id.tpvAddRemind)) {
            setDebouncedClick {
                // The same toggle is used by both rows; see `showSelectDate` for how a second tap
                // or a tap on the other row behaves.
                showSelectDate(this)
                Analytics.newEvent().putResource(R.string.a_eprop_control, R.string.a_control_detail)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .track(R.string.a_event_set_notification)
            }
        }
        with(findViewById<TodoPropertyView>(R.id.tpvDueDate)) {
            setDebouncedClick {
                showSelectDate(this)
                Analytics.newEvent().putResource(R.string.a_eprop_control, R.string.a_control_detail)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .track(R.string.a_event_open_time_setting)
            }
        }

        // Preset the first due date option for the check list with this id
        if (todoCheckList.id == -10002L) {
            onSelectedDueDate(dueDate[0], false)
        }

        for (index in dateItemList.indices) {
            val view: View? = dateItemList[index]
            if (view != null) {
                view.setDebouncedClick {
                    // The custom-time item asks the row that opened the panel for a full date
                    // dialog. With no known row, it just closes the panel.
                    if (findViewById<View>(R.id.tvSelectTime) == view) {
                        when {
                            lastSelectDateView == findViewById<TodoPropertyView>(R.id.tpvAddRemind) -> {
                                Analytics.newEvent().putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                    .track(R.string.a_event_notification_set_customized_open)
                                showSelectDateDialogForRemind()
                            }
                            lastSelectDateView == findViewById<TodoPropertyView>(R.id.tpvDueDate) -> {
                                Analytics.newEvent().putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                    .track(R.string.a_event_open_time_setting_customized_open)
                                showSelectDateDialogForDueDate()
                            }
                            else -> {
                                hideLayoutSelectDate()
                            }
                        }
                    } else {
                        // The tag is set before the default value is applied. The `onSelected…`
                        // calls pass `checkTag = false`, so the tag stays on this item rather than
                        // being moved to the custom item.
                        lastSelectDateView?.tag = view
                        // The index here is only 0 to 2, because index 3 is the custom item and is
                        // handled in the branch above.
                        selectedDateDefaultValue(index)
                        when (lastSelectDateView) {
                            findViewById<TodoPropertyView>(R.id.tpvAddRemind) -> {
                                Analytics.newEvent()
                                    .putResource(
                                        R.string.a_eprop_type,
                                        when {
                                            // Indices map to tonight (0), tomorrow morning (1) and
                                            // next week (2). The custom item never reaches this
                                            // branch.
                                            index == 0 -> R.string.a_event_notification_set_tonight
                                            index == 1 -> R.string.a_event_notification_set_tomorrow_morning
                                            else -> R.string.a_event_notification_set_next_week
                                        }
                                    )
                                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                    .track(R.string.a_event_notification_set)
                            }
                            findViewById<TodoPropertyView>(R.id.tpvDueDate) -> {
                                Analytics.newEvent()
                                    .putResource(
                                        R.string.a_eprop_type,
                                        when (it) {
                                            findViewById<View>(R.id.tvToday) -> R.string.a_event_open_time_setting_tonight
                                            findViewById<View>(R.id.tvTomorrow) -> R.string.a_event_open_time_setting_tomorrow_morning
                                            else -> R.string.a_event_open_time_setting_next_week
                                        }
                                    )
                                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                    .track(R.string.a_event_open_time_setting_deadline)
                            }
                        }
                    }
                }
            }
        }
        findViewById<EditText>(R.id.etTitle).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the key-down half of Enter submits, so one press does not trigger two
                // submits. Other keys fall through to normal editing.
                return if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
                    startCreateTodo()
                    return true
                } else {
                    false
                }
            }
        })
        findViewById<EditText>(R.id.etTitle).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The send icon is fully opaque only when the title has non-blank text, and dimmed to
            // 0.28 otherwise. This is visual only; `startCreateTodo` checks for a blank title
            // again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 设置发送按钮的透明度
                findViewById<ImageView>(R.id.ivSure).alpha =
                    if (!s.isNullOrBlank()) 1.0f else 0.28f
            }
        })
    }

    /**
     * Works as a toggle. If the panel is open it closes; if the tap came from the other row, it
     * calls itself again, finds the panel hidden, and reopens for that row. `lastSelectDateView`
     * is compared before it is updated, which is what makes this switch work.
     */
    private fun showSelectDate(view: TodoPropertyView) {
        if (findViewById<LinearLayout>(R.id.layoutSelectDate).visibility == View.VISIBLE) {
            hideLayoutSelectDate()
            if (lastSelectDateView != view) {
                showSelectDate(view)
            }
        } else {
            val calendar = Calendar.getInstance()
            val weekNames: Array<String> = resources.getStringArray(R.array.todo_week_next)
            val monthNames: Array<String> = resources.getStringArray(R.array.todo_month)
            val day = getString(R.string.todo_date_day)
            /*Mark the item stored in the view's tag as selected.*/
            for (index in dateItemList) {
                index?.isSelected = view.tag == index
            }
            if (view == findViewById<TodoPropertyView>(R.id.tpvAddRemind)) {
                lastSelectDateView = findViewById(R.id.tpvAddRemind)
                findViewById<LinearLayout>(R.id.layoutSelectDate).visibility = View.VISIBLE
                findViewById<TodoPropertyView>(R.id.tpvAddRemind).setSelectMode(true)

                // The "tonight" item appears only while now is earlier than `remindDate[0]`; once
                // that time has passed it is hidden, and only tomorrow and next week stay.
                if (calendar.timeInMillis < remindDate[0]) {
                    findViewById<View>(R.id.tvToday).visibility = View.VISIBLE
                    calendar.timeInMillis = remindDate[0]
                    setDateItem(
                        findViewById(R.id.tvToday),
                        "${calendar[Calendar.HOUR_OF_DAY]}:00",
                        "${calendar[Calendar.DAY_OF_MONTH]}$day",
                        getText(R.string.todo_today_tonight)
                    )
                } else {
                    findViewById<View>(R.id.tvToday).visibility = View.GONE
                }

                calendar.timeInMillis = remindDate[1]
                setDateItem(
                    findViewById(R.id.tvTomorrow),
                    "${calendar[Calendar.HOUR_OF_DAY]}:00",
                    "${calendar[Calendar.DAY_OF_MONTH]}$day",
                    getText(R.string.todo_tomorrow_morning)
                )
                calendar.timeInMillis = remindDate[2]
                setDateItem(
                    findViewById(R.id.tvNextWeek),
                    "${calendar[Calendar.HOUR_OF_DAY]}:00",
                    "${calendar[Calendar.DAY_OF_MONTH]}$day",
                    weekNames[calendar[Calendar.DAY_OF_WEEK] - 1]
                )

            } else if (view == findViewById<TodoPropertyView>(R.id.tpvDueDate)) {
                lastSelectDateView = findViewById(R.id.tpvDueDate)
                findViewById<LinearLayout>(R.id.layoutSelectDate).visibility = View.VISIBLE
                findViewById<TodoPropertyView>(R.id.tpvDueDate).setSelectMode(true)
                dueDate[0].let {
                    calendar.timeInMillis = it
                }
                // Unlike the reminder branch, the due-date "today" item is always shown, because
                // there is no cut-off check.
                findViewById<View>(R.id.tvToday).visibility = View.VISIBLE
                // Due-date items show the day number and a month name. `Calendar.MONTH` is
                // zero-based, so January picks `monthNames[0]`.
                setDateItem(
                    findViewById<View>(R.id.tvToday),
                    "${calendar[Calendar.DAY_OF_MONTH]}",
                    "${monthNames[calendar[Calendar.MONTH]]}",
                    getText(R.string.todo_today)
                )
                dueDate[1].let {
                    calendar.timeInMillis = it
                }
                setDateItem(
                    findViewById(R.id.tvTomorrow),
                    "${calendar[Calendar.DAY_OF_MONTH]}",
                    "${monthNames[calendar[Calendar.MONTH]]}",
                    getText(R.string.todo_tomorrow)
                )
                dueDate[2].let {
                    calendar.timeInMillis = it
                }
                setDateItem(
                    findViewById(R.id.tvNextWeek),
                    "${calendar[Calendar.DAY_OF_MONTH]}",
                    "${monthNames[calendar[Calendar.MONTH]]}",
                    weekNames[calendar[Calendar.DAY_OF_WEEK] - 1]
                )
            }
        }
    }

    /**
     * Closes the panel and takes the current row out of select mode. `lastSelectDateView` is kept,
     * so a later tap can tell which row was last active.
     */
    private fun hideLayoutSelectDate() {
        findViewById<LinearLayout>(R.id.layoutSelectDate).visibility = View.GONE
        lastSelectDateView?.setSelectMode(false)
    }

    /**
     * Applies the preset time at `index` to whichever row owns the panel; the inherited handlers
     * then call back into the `set…ToView` methods below.
     */
    private fun selectedDateDefaultValue(index: Int) {
        when (lastSelectDateView) {
            findViewById<TodoPropertyView>(R.id.tpvAddRemind) -> {
                onSelectedRemindDate(remindDate[index], false)
            }
            findViewById<TodoPropertyView>(R.id.tpvDueDate) -> {
                onSelectedDueDate(dueDate[index], false)
            }
            else -> {
                hideLayoutSelectDate()
            }
        }
    }

    /**
     * Each date item view holds three TextViews with the ids `text1`, `text2` and `text3`, filled
     * top to bottom.
     */
    private fun setDateItem(view: View, text1: CharSequence, text2: CharSequence, text3: CharSequence) {
        view.findViewById<TextView>(R.id.text1).text = text1
        view.findViewById<TextView>(R.id.text2).text = text2
        view.findViewById<TextView>(R.id.text3).text = text3
    }

    /**
     * Puts focus back on the field and asks for the keyboard to stay visible through the window's
     * soft-input mode.
     */
    private fun showSoftInputFromWindow(editText: EditText) {
        editText.isFocusable = false
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * After a date dialog closes, focus and the keyboard go back to the title so typing can
     * resume.
     */
    override fun onDialogDismissListener() {
        showSoftInputFromWindow(findViewById<EditText>(R.id.etTitle))
    }

    private fun startCreateTodo() {
        // A blank title only shows a toast. No result is set and the screen stays open.
        if (findViewById<EditText>(R.id.etTitle).text.toString().isBlank()) {
            ToastUtils.showToastRes(R.string.todo_title_empty_tip)
            return
        }

        Analytics.newEvent()
            .putResource(R.string.a_eprop_list, R.string.a_list_all)
            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
            .track(R.string.a_event_task_created)

        todoTask.subject = findViewById<EditText>(R.id.etTitle).text.toString()
        todoTask.executorId = userLogic.getUserId()
        todoTask.isDone = false
        // Only a position of zero or more is kept; the -1 default from `onCreate` becomes null.
        todoTask.position = if (position != null && position!! >= 0) position else null
        todoTask.obtainBizRequestId()
        val now = Date()
        todoTask.gmtModified = now
        todoTask.gmtCreate = now
        // The creator id comes from the facade's data provider, and is null if no provider is set.
        // The executor id comes from the user session instead.
        todoTask.creatorId = TodoFacade.dataProvider?.getCurrentUserId()
        todoTask.onCreateExtraAttributes(todoCheckList)
        // The whole task goes back in one extra; the caller gets `RESULT_OK` only on this path.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(RESULT_EXTRA_TODO_TASK, todoTask)
        })
        finish()
    }

    /**
     * An empty or null text removes the clear action and the row's tag, so the panel opens with
     * nothing highlighted.
     */
    override fun setDueDateToView(dueDate: String?, checkTag: Boolean) {
        hideLayoutSelectDate()
        findViewById<TodoPropertyView>(R.id.tpvDueDate).setText(dueDate)
        if (dueDate.isNullOrEmpty()) {
            findViewById<TodoPropertyView>(R.id.tpvDueDate).setOnClickClearListener(null)
            lastSelectDateView?.tag = null
        } else {
            // Clearing empties the text, sets `planFinishDate` to null, removes this clear action
            // and un-highlights the stored item.
            findViewById<TodoPropertyView>(R.id.tpvDueDate).setOnClickClearListener {
                findViewById<TodoPropertyView>(R.id.tpvDueDate).setText("")
                todoTask.planFinishDate = null
                findViewById<TodoPropertyView>(R.id.tpvDueDate).setOnClickClearListener(null)
                setUnSelectDate(findViewById<TodoPropertyView>(R.id.tpvDueDate))
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .track(R.string.a_event_open_time_setting_clear)

            }
            // `checkTag` is true for picks from the custom dialog, so the custom item becomes the
            // highlighted one.
            if (checkTag) {
                lastSelectDateView?.tag = findViewById<View>(R.id.tvSelectTime)
            }
        }
    }

    override fun setRemindDateToView(remindDate: String?, checkTag: Boolean) {
        hideLayoutSelectDate()
        findViewById<TodoPropertyView>(R.id.tpvAddRemind).setText(remindDate)
        // Unlike the due-date row, the clear action is installed whatever the text is. Clearing
        // sets `reminders` to null.
        findViewById<TodoPropertyView>(R.id.tpvAddRemind).setOnClickClearListener {
            findViewById<TodoPropertyView>(R.id.tpvAddRemind).setText("")
            todoTask.reminders = null
            findViewById<TodoPropertyView>(R.id.tpvAddRemind).setOnClickClearListener(null)
            setUnSelectDate(findViewById<TodoPropertyView>(R.id.tpvAddRemind))
            Analytics.newEvent()
                .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .track(R.string.a_event_notification_set_clear)
        }
        if (checkTag) {
            lastSelectDateView?.tag = findViewById<View>(R.id.tvSelectTime)
        }
    }

    /**
     * If the row's tag holds a date item, that item is un-highlighted and the tag is dropped; a
     * row with no tag is left as it is.
     */
    private fun setUnSelectDate(view: View) {
        (view.tag as? View)?.run {
            isSelected = false
            view.tag = null
        }
    }
}

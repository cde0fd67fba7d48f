package com.lanvaza.todo.ui.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.todo.R
import com.lanvaza.todo.model.RemindModel
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.formatIsoDate
import com.lanvaza.utils.isSameDay
import com.lanvaza.utils.parseIsoDate
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.Analytics
import app.util.PickerDialogUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class TodoRemindSettingActivity : BaseActivity(), TodoRemindSettingAdapter.OnItemTodoRemindListener {

    /**
     * Holds the reminder models and the selection; onRemindChanged and the done handler both read
     * the selection from it.
     */
    lateinit var adapter: TodoRemindSettingAdapter
    private lateinit var viewModel: TodoRemindSettingViewModel
    private lateinit var todoTask: TodoTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_todo_remind_setting)
        todoTask = intent.getSerializableExtra(EXTRA_TODO_TASK) as TodoTask
        initView(todoTask)
    }

    private fun initView(todoTask: TodoTask) {
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.remind)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = TodoRemindSettingViewModel()
        // The view model only supplies the starting models; after this, the adapter is the one
        // that tracks changes to them.
        val reminderModels = viewModel.initDate(todoTask)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        // as? yields null when no due date was passed, and the Fragment overload of
        // launchForResult never passes one.
        val dueDate = intent.getSerializableExtra(EXTRA_TODO_DUEDATE) as? Date

        adapter = TodoRemindSettingAdapter(this, reminderModels, dueDate, this)
        // Runs before any user action: it sets the starting visibility of the remove button and
        // posts false, so the done item starts disabled.
        onRemindChanged(false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val divider = HorizontalDividerItemDecoration.Builder(this)
            .colorResId(R.color.tb_color_grey_93)
            .sizeResId(R.dimen.tb_divider_height)
            .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
            .showLastDivider().build()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(divider)
        findViewById<TextView>(R.id.tvRemoveRemind).setOnClickListener {
            // Clears every selected reminder at once; onRemindChanged then hides this button and
            // enables done.
            adapter.clearRemindDatas()
            onRemindChanged()
        }
        Analytics.newEvent()
            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
            .put(R.string.a_eprop_object_id, todoTask.id.toString())
            .track(R.string.a_event_set_notification)
    }

    /**
     * isRecord defaults to true, so any change made by the user enables the done item. The value
     * is posted rather than set. The menu observer is added later, but LiveData hands it the
     * latest value, so it still sees this one.
     */
    private fun onRemindChanged(isRecord: Boolean = true) {
        findViewById<TextView>(R.id.tvRemoveRemind).visibility =
            if (adapter.getSelectRemindDates().isNotEmpty()) View.VISIBLE else View.GONE
        viewModel.getChangedStatusLiveData().postValue(isRecord)
    }

    private fun openDatePickerDialog(
        calendar: Calendar,
        back: PickDateCallBack
    ) {
        val now = Calendar.getInstance()
        PickerDialogUtils.showDatePickerWithRange(
            this,
            calendar.time,
            null,
            now,
            false,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                val pickCalendar = Calendar.getInstance()
                // pickCalendar starts from the current moment, so until the time dialog overwrites
                // them it keeps the current hour and minute.
                pickCalendar[Calendar.YEAR] = year
                pickCalendar[Calendar.MONTH] = monthOfYear
                pickCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                // Only a pick for today passes now on to the time picker as a range bound. Any
                // other day passes null.
                if (pickCalendar.isSameDay(now)) {
                    showTimePickerDialog(pickCalendar, now, back)
                } else {
                    showTimePickerDialog(pickCalendar, null, back)
                }

                // Tracked when the date is confirmed, before the time is chosen, so it is recorded
                // even if the time dialog is then dismissed.
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .put(R.string.a_eprop_object_id, todoTask.id.toString())
                    .putResource(R.string.a_eprop_input, R.string.a_input_ok)
                    .track(R.string.a_event_close_time_setting)
            },
            null
        )
    }

    private fun showTimePickerDialog(
        pickCalendar: Calendar,
        now: Calendar?,
        back: PickDateCallBack
    ) {
        PickerDialogUtils.showTimePickerWithRange(
            this@TodoRemindSettingActivity,
            pickCalendar,
            null,
            now,
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, _ ->
                pickCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
                pickCalendar[Calendar.MINUTE] = minute
                // Clears the seconds so the stored time sits exactly on the chosen minute, e.g.
                // 09:30:00.
                pickCalendar[Calendar.SECOND] = 0
                // Only reached when a time is set, so dismissing either dialog leaves the
                // reminders unchanged.
                back.setTimeSuccessfully(pickCalendar)
            }
        )
    }

    /**
     * Lets editing an existing custom reminder and adding a new one share the same dialog chain
     * and differ only in what they do with the picked time.
     */
    interface PickDateCallBack {
        fun setTimeSuccessfully(pickCalendar: Calendar)
    }

    override fun clickCustomRemind(remindModel: RemindModel) {
        // Only custom reminders open the picker here. Clicks on preset reminders do nothing.
        if (RemindModel.Type.CUSTOM == remindModel.type) {
            // If the rule cannot be parsed, the exception is logged and no dialog opens. A null
            // date also skips the dialog.
            try {
                val date =
                    remindModel.reminderRule.parseIsoDate()
                if (date != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    openDatePickerDialog(calendar, object : PickDateCallBack {
                        override fun setTimeSuccessfully(pickCalendar: Calendar) {
                            // The model is changed in place, so the whole list is redrawn to show
                            // the new time.
                            remindModel.reminderRule = pickCalendar.time.formatIsoDate().toString()
                            adapter.notifyDataSetChanged()
                            onRemindChanged()
                        }
                    })
                }
            } catch (e: Exception) {
                LogUtils.error(TAG, "clickCustomRemind 解析时间出错", e)
            }
        }
    }

    /**
     * This callback only refreshes the remove button and the done state.
     */
    override fun removeCustomRemind(remindModel: RemindModel) {
        onRemindChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_auto_done, menu)
        // Tied to the activity's lifecycle; the done item's enabled state follows every value
        // onRemindChanged posts.
        viewModel.getChangedStatusLiveData().observe(this,
            Observer { menu.findItem(R.id.menu_done).isEnabled = it })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onClickAddCustomRemind() {
        val now = Calendar.getInstance()
        Analytics.newEvent()
            .putResource(R.string.a_eprop_list, R.string.a_list_all)
            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
            .putResource(R.string.a_eprop_control, R.string.a_control_creating)
            .put(R.string.a_eprop_object_id, todoTask.id.toString())
            .track(R.string.a_event_open_time_setting)
        // A new custom reminder starts its date dialog on today.
        openDatePickerDialog(now, object : PickDateCallBack {
            override fun setTimeSuccessfully(pickCalendar: Calendar) {
                val reminderModel = RemindModel(RemindModel.Type.CUSTOM,
                    true, pickCalendar.time.formatIsoDate().toString())
                adapter.addCustomData(reminderModel)
                onRemindChanged()
            }
        })
    }

    override fun onClickTodoRemind(remindModel: RemindModel) {
        onRemindChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            // Stays null when nothing is selected, and the analytics event is then sent with a
            // null type.
            var type: String? = null
            val intent = Intent()
            val selectRemindDates = adapter.getSelectRemindDates()
            // With an empty selection the result is still RESULT_OK but carries no reminders
            // extra, so the caller reads null for it.
            if (selectRemindDates.isNotEmpty()) {
                // A single custom reminder among any number of presets makes the type
                // "customized".
                type = if (selectRemindDates.any { it.type == RemindModel.Type.CUSTOM }) {
                    "customized"
                } else {
                    "preset"
                }
                // Only the rule strings go back, in the order getSelectRemindDates returns them.
                intent.putStringArrayListExtra(RESULT_EXTRA_REMINDERS,
                    selectRemindDates.map(RemindModel::reminderRule) as ArrayList<String>)
            }
            setResult(Activity.RESULT_OK, intent)
            Analytics.newEvent()
                .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .put(R.string.a_eprop_type, type)
                .put(R.string.a_eprop_object_id, todoTask.id.toString())
                .track(R.string.a_event_notification_set)
            finish()
            return true
        } else if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val RESULT_EXTRA_REMINDERS = "result_extra_reminders"
        private const val EXTRA_TODO_TASK = "EXTRA_TODO_TASK"
        private const val EXTRA_TODO_DUEDATE = "EXTRA_TODO_DUEDATE"
        private val TAG = TodoRemindSettingActivity::class.java.simpleName

        /**
         * The task is required. A null date stays null through as? and is read back as null in
         * initView.
         */
        fun getIntent(context: Context, todoTask: TodoTask, date: Date? = null): Intent {
            return Intent(context, TodoRemindSettingActivity::class.java)
                .putExtra(EXTRA_TODO_TASK, todoTask as Serializable)
                .putExtra(EXTRA_TODO_DUEDATE, date as? Serializable)
        }

        /**
         * This overload passes no due date, so the adapter gets a null dueDate.
         */
        fun launchForResult(fragment: Fragment, todoTask: TodoTask, requestCode: Int) {
            val context = fragment.requireContext()
            fragment.startActivityForResult(getIntent(context, todoTask), requestCode)
        }

        fun launchForResult(
            activity: AppCompatActivity,
            todoTask: TodoTask,
            requestCode: Int,
            date: Date? = null
        ) {
            activity.startActivityForResult(getIntent(activity, todoTask, date), requestCode)
        }
    }

}

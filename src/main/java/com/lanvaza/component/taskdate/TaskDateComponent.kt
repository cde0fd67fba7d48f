/*
 * Shows a task's start and due dates and lets the user change them through a date picker followed
 * by a time picker. After the layout is inflated in init, bind must be called with an activity.
 * bind fetches the shared TaskDateViewModel, attaches its createDateController to the activity
 * lifecycle, and subscribes LiveData observers that drive row visibility, enabled state and the
 * formatted date texts. Taps on either row are combined with the latest date and limit calendar to
 * open the picker. The chosen value is written to the view model and then reported to the optional
 * InteractionListener with fromPicker true.
 */
package com.lanvaza.component.taskdate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.DateUtils
import com.lanvaza.lanvaza.R
import app.core.TaskRepository
import app.util.DateFormatUtils
import app.util.PickerDialogUtils
import app.util.toFlowable
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import java.util.Calendar
import java.util.Date
import schedulers.SchedulerProvider
import com.jakewharton.rxbinding2.view.RxView
import taskdate.TaskDateViewModel

/**
 * Description:允许用户修改任务截止时间的View
 */
class TaskDateComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Only assigned in bind, so reading it before bind throws
     * UninitializedPropertyAccessException; lifecycleOwner below follows the same rule.
     */
    lateinit var viewModel: TaskDateViewModel
    private lateinit var lifecycleOwner: LifecycleOwner
    private var interactionListener: InteractionListener? = null

    // Caches views looked up by id
    private val views = mutableMapOf<Int, View>()
    /**
     * Returns the cached view or falls back to findViewById and caches any non-null hit; a missing
     * id yields null and is looked up again on every call.
     */
    private fun findView(id: Int): View? {
        return views[id] ?: findViewById<View>(id)?.let { views[id] = it; it }
    }

    /**
     * Called after the view model has been updated; a null date means the value was cleared.
     */
    interface InteractionListener {
        fun onStartDateChanged(date: Date?, fromPicker: Boolean)
        fun onDueDateChanged(date: Date?, fromPicker: Boolean)
    }

    /**
     * Created in init but inert until observeViewModel subscribes to them.
     */
    private var startDateClicks: Flowable<Any>
    private var dueDateClicks: Flowable<Any>

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_date_component, this)

        //开始时间选择点击
        startDateClicks = RxView.clicks(findView(R.id.startDateLayout) as RelativeLayout).toFlowable(BackpressureStrategy.DROP)
        // With BackpressureStrategy.DROP, clicks that the downstream has not requested are
        // discarded rather than buffered.
        dueDateClicks = RxView.clicks(findView(R.id.dueDateLayout) as RelativeLayout).toFlowable(BackpressureStrategy.DROP)
    }

    fun setInteractionListener(listener: InteractionListener) {
        interactionListener = listener
    }

    /**
     * Calling this more than once adds a second set of observers and subscriptions, so one tap
     * would open several pickers.
     */
    fun bind(activity: FragmentActivity) {
        viewModel = ViewModelProviders.of(activity).get(TaskDateViewModel::class.java)
        lifecycleOwner = activity
        activity.lifecycle.addObserver(viewModel.createDateController)
        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // The start row is shown only when the value is exactly true; null hides it.
            getDateEditable().observe(lifecycleOwner, Observer {
                (findView(R.id.startDateLayout) as RelativeLayout).visibility = if (it == true) View.VISIBLE else View.GONE
            })

            dueDatePermission.observe(lifecycleOwner, Observer {
                (findView(R.id.dueDateLayout) as RelativeLayout).isEnabled = it == true
            })

            // A date equal to DateUtils.getMinDate() counts as unset and shows empty text, the
            // same as null.
            getStartDate().observe(lifecycleOwner, Observer {
                (findView(R.id.startDateValue) as TextView).text = if (it != null && it != DateUtils.getMinDate()) {
                    String.format(resources.getString(R.string.start_date_content),
                            DateFormatUtils.formatSmartDate(it, context, true))
                } else {
                    ""
                }
            })

            startDatePermission.observe(lifecycleOwner, Observer {
                (findView(R.id.startDateLayout) as RelativeLayout).isEnabled = it == true
            })

            getDueDate().observe(lifecycleOwner, Observer {
                (findView(R.id.dueDateValue) as TextView).text = if (it != null && it != DateUtils.getMinDate()) {
                    String.format(resources.getString(R.string.end_date_content),
                            DateFormatUtils.formatSmartDate(it, context, true))
                } else {
                    ""
                }
            })

            // withLatestFrom drops clicks until both getStartDate and dueMinCalendar have emitted
            // at least once; each later click carries their newest values as the pair passed to
            // showDatePickerWithRange.
            startDateClicks.withLatestFrom(
                    getStartDate().toFlowable(lifecycleOwner),
                    dueMinCalendar.toFlowable(lifecycleOwner),
                    Function3<Any, Date, Calendar, Pair<Date, Calendar>> { _, t1, t2 -> t1 to t2 })
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnNext {
                        // When the task's dates are locked, the tap does nothing.
                        if (TaskRepository.isDateLocked(viewModel.getTask())) {
                            return@doOnNext
                        }
                        // The chosen day becomes a Calendar through pickStartDateTime, then
                        // openDueTimePicker asks for its hour and minute.
                        PickerDialogUtils.showDatePickerWithRange(context, it.first, it.second, null, true, { view, year, monthOfYear, dayOfMonth ->
                            openDueTimePicker(viewModel.pickStartDateTime(year, monthOfYear, dayOfMonth))
                        }, {
                            // The picker's second callback clears the start date and reports null.
                            viewModel.syncStartDateUpdate(null)
                            interactionListener?.onStartDateChanged(null, true)
                        })
                    }.subscribe()

            // Same shape as the start flow, using getDueDate and startMaxCalendar, but without
            // observeOn, so doOnNext runs on whichever thread the click flowable emits on.
            dueDateClicks.withLatestFrom(
                    getDueDate().toFlowable(lifecycleOwner),
                    startMaxCalendar.toFlowable(lifecycleOwner),
                    Function3<Any, Date, Calendar, Pair<Date, Calendar>> { _, t1, t2 -> t1 to t2 })
                    .doOnNext {
                        if (TaskRepository.isDateLocked(viewModel.getTask())) {
                            return@doOnNext
                        }
                        PickerDialogUtils.showDatePickerWithRange(context, it.first, null, it.second, false, { view, year, monthOfYear, dayOfMonth ->
                            openStartTimePicker(viewModel.pickDueDateTime(year, monthOfYear, dayOfMonth))
                        }, {
                            // Clearing from the due picker goes through resetStartDate, which
                            // clears the due date.
                            resetStartDate()
                        })
                    }.subscribe()
        }
    }

    /**
     * For a recurring task, the due date is cleared only after the user confirms the dialog;
     * cancelling leaves it unchanged.
     */
    private fun resetStartDate() {
        if (viewModel.getTask()?.hasRecurrence() == true) {
            MaterialDialog.Builder(context)
                    .content(R.string.reset_recurrence_tip)
                    .positiveText(com.lanvaza.todo.R.string.bt_ok)
                    .onPositive { _, _ ->
                        viewModel.updateDueDate(null)
                        interactionListener?.onDueDateChanged(null, true)
                    }.negativeText(com.lanvaza.account.R.string.cancel).show()
        } else {
            viewModel.updateDueDate(null)
            interactionListener?.onDueDateChanged(null, true)
        }
    }

    private fun openStartTimePicker(dueDate: Calendar) {
        // The view model's start-date calendar for the picked day goes to the time picker together
        // with dueDate, and the picker's callback mutates dueDate in place.
        val currentDueDate = viewModel.run { getStartDateCalendar(dueDate.time) }
        PickerDialogUtils.showTimePickerWithRange(context, dueDate, null, currentDueDate) { _, hourOfDay, minute, _ ->
            dueDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
            dueDate.set(Calendar.MINUTE, minute)
            // Saved and reported only when it differs from getDueDateCalendar for that time; for
            // example, re-picking an unchanged 10:30 fires no update and no callback.
            dueDate.time
                    .takeIf { it != viewModel.getDueDateCalendar(it)?.time }
                    ?.let {
                        viewModel.updateDueDate(it)
                        interactionListener?.onDueDateChanged(it, true)
                    }
        }
    }

    private fun openDueTimePicker(startDate: Calendar) {
        // The view model's due-date calendar for the picked day goes to the time picker alongside
        // startDate.
        val currentStartDate = viewModel.run { getDueDateCalendar(startDate.time) }
        PickerDialogUtils.showTimePickerWithRange(context,
                startDate, currentStartDate, null) { _, hourOfDay, minute, _ ->
            startDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
            startDate.set(Calendar.MINUTE, minute)
            // Skipped when equal to what getStartDateCalendar returns, so an unchanged start time
            // triggers no update and no callback.
            startDate.time
                    .takeIf { it != viewModel.getStartDateCalendar(it)?.time }
                    ?.let {
                        viewModel.syncStartDateUpdate(it)
                        interactionListener?.onStartDateChanged(it, true)
                    }
        }
    }

    fun setDividerVisible(visibility: Int) {
        // Both divider ids must exist in the layout, since !! throws NullPointerException
        // otherwise; pass View.VISIBLE, INVISIBLE or GONE.
        findView(R.id.bottomDivider)!!.visibility = visibility
        findView(R.id.startDateDivider)!!.visibility = visibility
    }
}

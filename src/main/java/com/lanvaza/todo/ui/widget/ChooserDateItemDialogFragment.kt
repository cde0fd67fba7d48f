/*
 * Bottom sheet that lets the user pick a reminder or a deadline date from three preset rows
 * (today, tomorrow, next week), clear the current value, or ask for a custom time. The preset
 * timestamps for each mode arrive through the newInstance arguments and are copied in onCreate.
 * The mode, the current value and the analytics id are set by show() before the sheet appears.
 * onViewCreated reads them to fill the labels, hide or show rows, and mark the row whose timestamp
 * equals the current value. Choices go back to the hosting context through
 * OnSelectedDateTimeListener, and each action also records an Analytics event.
 */
package com.lanvaza.todo.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.common.Analytics
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.todo.R
import java.text.SimpleDateFormat
import java.util.Calendar

class ChooserDateItemDialogFragment : BottomSheetDialogFragment() {
    /**
     * Implemented by the host context, which onAttach picks up. A dateTime of 0 from
     * onSelectedDateTime means the current value was cleared, and onClickCustomizeTime leaves the
     * sheet open.
     */
    interface OnSelectedDateTimeListener {
        fun onSelectedDateTime(isRemind: Boolean, dateTime: Long)
        fun onClickCustomizeTime(isRemind: Boolean)
    }

    /**
     * Null when the host context does not implement the interface; in that case every callback is
     * skipped without error.
     */
    private var listener: OnSelectedDateTimeListener? = null

    /**
     * Preset timestamps for today, tomorrow and next week, in that order, matching the slots of
     * dateItemList. They stay 0 when the arguments hold fewer than three values.
     */
    private val remindDateList = longArrayOf(0, 0, 0)
    private val deadlineDateList = longArrayOf(0, 0, 0)

    /**
     * Views for the three preset rows, filled in onViewCreated. Slot i is tagged with the
     * timestamp at index i of the active list, so a click can read its value back.
     */
    private val dateItemList: Array<View?> = arrayOfNulls(3)
    /**
     * This field and the three below are set only by show() and are not put into the arguments, so
     * they hold their defaults until show() runs.
     */
    private var isRemind: Boolean = true
    private var selectedDateTime: Long = 0
    private var hasTime: Boolean = false
    private var taskIdAnalysis: Long? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnSelectedDateTimeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentBottomSheetDialog)
        arguments?.run {
            // Only the first three entries are copied, and only if at least three are present. A
            // shorter or missing array leaves the zeros in place.
            val remindDateList = getLongArray(REMIND_DATE_LIST) ?: longArrayOf()
            val deadlineDateList = getLongArray(DEADLINE_DATE_LIST) ?: longArrayOf()
            if (remindDateList.size >= 3)
                for (i in this@ChooserDateItemDialogFragment.remindDateList.indices) {
                    this@ChooserDateItemDialogFragment.remindDateList[i] = remindDateList[i]
                }
            if (deadlineDateList.size >= 3)
                for (i in this@ChooserDateItemDialogFragment.deadlineDateList.indices) {
                    this@ChooserDateItemDialogFragment.deadlineDateList[i] = deadlineDateList[i]
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_todo_select_datetime, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.vBack).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvTitle).setText(if (isRemind) R.string.todo_remind_date_title else R.string.todo_deadline_date_title)
        // The cancel row is offered only when a value is already set; it reports 0 to the listener
        // to clear that value.
        if (selectedDateTime > 0) {
            view.findViewById<TextView>(R.id.tvCancel).also {
                it.visibility = View.VISIBLE
                it.setText(if (isRemind) R.string.todo_remind_date_cancel else R.string.todo_deadline_date_cancel)
                it.setOnClickListener {
                    listener?.onSelectedDateTime(isRemind, 0)
                    if (isRemind) {
                        Analytics.newEvent()
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .put(R.string.a_eprop_object_id, taskIdAnalysis.toString())
                            .track(R.string.a_event_notification_set_clear)
                    } else {
                        Analytics.newEvent()
                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                            .put(R.string.a_eprop_object_id, taskIdAnalysis.toString())
                            .track(R.string.a_event_open_time_setting_clear)
                    }
                    dismiss()
                }
            }
        }
        else {
            view.findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        }
        dateItemList[0] = view.findViewById(R.id.tvToday)
        dateItemList[1] = view.findViewById(R.id.tvTomorrow)
        dateItemList[2] = view.findViewById(R.id.tvNextWeek)
        // Each click reads the timestamp that the selection loop below stored in the view's tag,
        // so the listener receives the exact value shown in that row.
        dateItemList.forEach {
            it?.setOnClickListener(View.OnClickListener {
                it.run {
                    val dateTime = tag as? Long
                    if (dateTime != null) {
                        listener?.onSelectedDateTime(isRemind, dateTime)
                    }
                }
                // The analytics type is chosen by comparing the clicked view with each row; any
                // row other than today and tomorrow counts as next week.
                if (isRemind) {
                    Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, when(it) {
                            view.findViewById<View>(R.id.tvToday) -> R.string.a_event_notification_set_tonight
                            view.findViewById<View>(R.id.tvTomorrow) -> R.string.a_event_notification_set_tomorrow_morning
                            else -> R.string.a_event_notification_set_next_week
                        })
                        .put(R.string.a_eprop_object_id, taskIdAnalysis.toString())
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .track(R.string.a_event_notification_set)
                }
                else {
                    Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, when(it) {
                            view.findViewById<View>(R.id.tvToday) -> R.string.a_event_open_time_setting_tonight
                            view.findViewById<View>(R.id.tvTomorrow) -> R.string.a_event_open_time_setting_tomorrow_morning
                            else -> R.string.a_event_open_time_setting_next_week
                        })
                        .put(R.string.a_eprop_object_id, taskIdAnalysis.toString())
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .track(R.string.a_event_open_time_setting_deadline)
                }
                dismiss()
            })
        }

        // Choosing a custom time only notifies the listener, and unlike the preset rows it does
        // not dismiss the sheet.
        view.findViewById<View>(R.id.tvSelectTime).also {
            it.setOnClickListener {
                listener?.onClickCustomizeTime(isRemind)
            }
            it.findViewById<TextView>(R.id.tvTimeLab).setHint(if (isRemind) R.string.todo_remind_date_set else R.string.todo_deadline_date_set)
        }
        val calendar = Calendar.getInstance()
        val weekNextList = resources.getStringArray(R.array.todo_week_next)
        // Reminder mode: rows use the date_this_year pattern. The tonight row is shown only while
        // now, taken from Calendar.getInstance(), is earlier than remindDateList[0].
        if (isRemind) {
            val sdf = SimpleDateFormat(getString(R.string.date_this_year))
            if (calendar.timeInMillis < remindDateList[0]) {
                view.findViewById<View>(R.id.tvToday).also {
                    it.visibility = View.VISIBLE
                    calendar.timeInMillis = remindDateList[0]
                    setDateItem(it, getText(R.string.todo_today_tonight), sdf.format(calendar.time))
                }
            } else {
                view.findViewById<View>(R.id.tvToday).visibility = View.GONE
            }
            // The also block moves the calendar before the third argument is evaluated, because
            // Kotlin evaluates arguments left to right, so sdf.format sees remindDateList[1].
            setDateItem(view.findViewById(R.id.tvTomorrow), getText(R.string.todo_tomorrow_morning).also {
                calendar.timeInMillis = remindDateList[1]
            }, sdf.format(calendar.time))
            calendar.timeInMillis = remindDateList[2]
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a zero-based index
            // into the label array; a Wednesday value gives 4 - 1 = 3.
            setDateItem(view.findViewById(R.id.tvNextWeek), weekNextList[calendar.get(Calendar.DAY_OF_WEEK) - 1], sdf.format(calendar.time))
            var isNone = true
            // Marks the row whose timestamp equals selectedDateTime and stores each timestamp in
            // its row's tag. The tag is set even when the tonight row is hidden.
            remindDateList.forEachIndexed { index, date ->
                val isCurrent = date == selectedDateTime
                dateItemList[index]?.isSelected = isCurrent
                dateItemList[index]?.tag = date
                if (isCurrent) {
                    isNone = false
                }
            }
            // A set value that matches no preset is shown on the custom row instead, followed by
            // the reminder text. Otherwise that row's label is blanked.
            if (isNone && selectedDateTime > 0) {
                view.findViewById<View>(R.id.tvSelectTime).also {
                    it.isSelected = true
                    setDateItem(it, "${sdf.format(selectedDateTime)} ${getString(R.string.remind)}", null)
                }
            } else {
                view.findViewById<View>(R.id.tvSelectTime).also {
                    it.isSelected = false
                    setDateItem(it, "", null)
                }
            }
        } else {
            val sdf = SimpleDateFormat(getString(R.string.todo_date_format))
            view.findViewById<View>(R.id.tvToday).visibility = View.VISIBLE
            setDateItem(view.findViewById(R.id.tvToday), getText(R.string.todo_today).also {
                calendar.timeInMillis = deadlineDateList[0]
            }, sdf.format(calendar.time))
            setDateItem(view.findViewById(R.id.tvTomorrow), getText(R.string.todo_tomorrow).also {
                calendar.timeInMillis = deadlineDateList[1]
            }, sdf.format(calendar.time))
            calendar.timeInMillis = deadlineDateList[2]
            setDateItem(view.findViewById(R.id.tvNextWeek),
                weekNextList[calendar.get(Calendar.DAY_OF_WEEK) - 1], sdf.format(calendar.time))
            var isNone = true
            deadlineDateList.forEachIndexed { index, date ->
                val isCurrent = date == selectedDateTime
                dateItemList[index]?.isSelected = isCurrent
                dateItemList[index]?.tag = date
                if (isCurrent) {
                    isNone = false
                }
            }
            if (isNone && selectedDateTime > 0) {
                view.findViewById<View>(R.id.tvSelectTime).also {
                    it.isSelected = true
                    if (hasTime)
                        setDateItem(it, getString(R.string.as_of, SimpleDateFormat(getString(R.string.date_this_year)).format(selectedDateTime)), null)
                    else
                        setDateItem(it,getString(R.string.as_of, sdf.format(selectedDateTime)), null)
                }
            } else {
                view.findViewById<View>(R.id.tvSelectTime).also {
                    it.isSelected = false
                    setDateItem(it, "", null)
                }
            }
        }
    }

    /**
     * Sets the row label and, only when dateTimeText is non-null, its value text. A null leaves
     * any earlier text in tvTimeValue untouched, and a row without that view is skipped.
     */
    private fun setDateItem(dateItem: View, dateText: CharSequence, dateTimeText: CharSequence?) {
        dateItem.findViewById<TextView>(R.id.tvTimeLab).setText(dateText)
        dateTimeText?.also {
            dateItem.findViewById<TextView>(R.id.tvTimeValue)?.setText(dateTimeText)
        }
    }

    companion object {
        private const val REMIND_DATE_LIST = "remindDateList"
        private const val DEADLINE_DATE_LIST = "deadlineDateList"

        @JvmStatic
        fun newInstance(remindDateList: LongArray, deadlineDateList: LongArray): ChooserDateItemDialogFragment {
            return ChooserDateItemDialogFragment()
                .also {fragment ->
                    fragment.arguments = Bundle().also {
                        it.putLongArray(REMIND_DATE_LIST, remindDateList)
                        it.putLongArray(DEADLINE_DATE_LIST, deadlineDateList)
                    }
                }
        }
    }

    /**
     * Sets the mode and current value before the fragment transaction, so onViewCreated, which
     * runs afterward, sees them; then it logs an open event. A null taskIdAnalysis is sent as the
     * text "null", as in the other events.
     */
    fun show(manager: FragmentManager, isRemind: Boolean, selectedDateTime: Long, taskIdAnalysis: Long?, hasTime: Boolean = false) {
        this.isRemind = isRemind
        this.hasTime = hasTime
        this.selectedDateTime = selectedDateTime
        this.taskIdAnalysis = taskIdAnalysis
        super.show(manager, ChooserDateItemDialogFragment::class.java.simpleName)
        Analytics.newEvent()
            .putResource(R.string.a_eprop_control, R.string.a_control_detail)
            .put(R.string.a_eprop_object_id, taskIdAnalysis.toString())
            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
            .track(if (isRemind) {
                R.string.a_event_set_notification
            } else {
                R.string.a_event_open_time_setting
            })
    }
}

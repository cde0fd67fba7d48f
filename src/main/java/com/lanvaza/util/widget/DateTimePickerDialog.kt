/*
 * Turns the library date picker into a date-and-time picker by reusing its clear button as a time
 * field. create wires the listener, has the library initialize the date part and seeds the hour
 * and minute. onViewCreated shows the time, or a prompt, on that button; tapping it opens a time
 * picker through PickerDialogUtils. A chosen time updates the text and clicks OK. OK reaches
 * notifyOnDateListener, where super hands the date to the listener and onDateTimeSet then adds the
 * time. With no DateTimeSetListener, the button instead clears the date when an
 * OnClearDateListener is set.
 */
package com.lanvaza.util.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lanvaza.util.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import app.util.PickerDialogUtils

/**
 * A dialog that allows users to select both date and time.
 */
class DateTimePickerDialog : DatePickerDialog() {

    companion object {

        /**
         * The time picker opens at 18:00 when the hour or the minute is unknown.
         */
        private const val DEFAULT_HOUR = 18

        val defaultHour: Int
            get() = DEFAULT_HOUR

        /**
         * One callback object serves both roles. When it is a DateTimeSetListener, it first
         * receives onDateSet from the library and then onDateTimeSet from this class. Hour and
         * minute may be null, which shows the prompt text instead of a time.
         */
        @JvmStatic
        fun create(
            callBack: DatePickerDialog.OnDateSetListener?,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hour: Int?,
            minute: Int?
        ): DateTimePickerDialog {
            val result = DateTimePickerDialog()
            if (callBack is DateTimeSetListener)
                result.setDateTimeListener(callBack)
            result.initialize(callBack, year, monthOfYear, dayOfMonth)
            result.setSelectedHour(hour)
            result.setSelectedMinute(minute)
            return result
        }
    }

    private var timeView: TextView? = null

    private var dateTimeListener: DateTimeSetListener? = null

    private var selectedHour: Int? = null

    private var selectedMinute: Int? = null

    private var viewCache: MutableMap<Int, View?> = mutableMapOf()

    private var clearDateListener: OnClearDateListener? = null

    /** Told when the user clears the date; null offers no clear button. */
    fun interface OnClearDateListener {
        fun onClearDate()
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    fun setDateTimeListener(dateTimeListener: DateTimeSetListener?) {
        this.dateTimeListener = dateTimeListener
    }

    fun setOnClearDateListener(listener: OnClearDateListener?) {
        clearDateListener = listener
    }

    fun setSelectedHour(hour: Int?) {
        selectedHour = hour
    }

    fun setSelectedMinute(minute: Int?) {
        selectedMinute = minute
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The time field replaces the clear button only when a DateTimeSetListener is present.
        if (dateTimeListener != null) {
            timeView = view?.findViewById<Button>(com.wdullaer.materialdatetimepicker.R.id.clear)
            timeView?.let { tView ->
                tView.visibility = View.VISIBLE
                updateTimeText(selectedHour, selectedMinute)

                val clearCallback: MinuteStepTimePickerDialog.OnClearTimeListener?
                val hour = selectedHour
                val minute = selectedMinute
                val hourValue: Int
                val minuteValue: Int
                // These values are captured once per view. A later choice changes the text but not
                // where the picker opens. The clear option is offered only when a full time was
                // preset.
                if (hour != null && minute != null) {
                    hourValue = hour
                    minuteValue = minute
                    clearCallback = MinuteStepTimePickerDialog.OnClearTimeListener { clearTime() }
                } else {
                    hourValue = DEFAULT_HOUR
                    minuteValue = 0
                    clearCallback = null
                }
                tView.setOnClickListener {
                    showTimePicker(hourValue, minuteValue, clearCallback, view, it)
                }
            }
        } else {
            // When there is no clear listener, the button keeps whatever state the library gave
            // it.
            val listener = clearDateListener ?: return
            // Without a time part the clear button clears the date: the listener is told and the
            // dialog closes without setting a date.
            view?.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.clear)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    listener.onClearDate()
                    dismiss()
                }
            }
        }
    }

    override fun notifyOnDateListener() {
        // super must run first, so that the listener's onDateSet has stored year, month and day
        // before they are read below.
        super.notifyOnDateListener()
        if (dateTimeListener == null) {
            return
        }

        val year = dateTimeListener?.year
        val month = dateTimeListener?.monthOfYear
        val day = dateTimeListener?.dayOfMonth
        // These stay null if onDateSet never ran, and then no date-time is reported.
        if (year != null && month != null && day != null) {
            dateTimeListener?.onDateTimeSet(this, year, month, day, selectedHour, selectedMinute)
        }
    }


    private fun clearTime() {
        updateTimeText(null, null)
    }

    /**
     * Caches the date from onDateSet so that notifyOnDateListener can pass it on to onDateTimeSet
     * together with the time.
     */
    abstract class DateTimeSetListener : DatePickerDialog.OnDateSetListener {

        var year: Int? = null
        var monthOfYear: Int? = null
        var dayOfMonth: Int? = null

        override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            this.year = year
            this.monthOfYear = monthOfYear
            this.dayOfMonth = dayOfMonth
        }

        abstract fun onDateTimeSet(
            view: DatePickerDialog?,
            year: Int,
            monthOfYear: Int,
            dayOfMonth: Int,
            hour: Int?,
            minute: Int?
        )
    }

    /**
     * The seconds are ignored. Clicking OK makes choosing a time also confirm the date and close
     * the dialog.
     */
    private fun onTimeSelected(dateDialogView: View?, target: TimePickerDialog?, hour: Int, minute: Int, second: Int) {
        updateTimeText(hour, minute)
        dateDialogView?.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok)?.callOnClick()
    }

    private fun showTimePicker(
        hourValue: Int,
        minuteValue: Int,
        clearCallback: MinuteStepTimePickerDialog.OnClearTimeListener?,
        dateDialogView: View?,
        clickedView: View
    ) {
        PickerDialogUtils.showTimePickerWithDismiss(activity, hourValue, minuteValue, { target, hour, minute, second ->
            onTimeSelected(dateDialogView, target, hour, minute, second)
        }, clearCallback)
    }

    /**
     * When the time view is missing, this returns before storing the values, so the selection is
     * left unchanged. Passing null also clears the stored time, so onDateTimeSet then receives
     * null. For example, 9 and 5 display as "09:05".
     */
    private fun updateTimeText(hour: Int?, minute: Int?) {
        val timeTextView = this.timeView ?: return
        this.selectedHour = hour
        this.selectedMinute = minute
        if (hour != null && minute != null) {
            timeTextView.text = StringBuilder()
                    .append(if (hour < 10) ("0" + hour) else hour)
                    .append(":")
                    .append(if (minute < 10) ("0" + minute) else minute)
        } else
            timeTextView.text = getString(R.string.date_dialog_select_time)
    }
}

/*
 * A time picker that, for minute picks, moves any minute that is not a multiple of five up to the
 * next multiple before the library does its own rounding. It can also show the library's clear
 * button, which calls a listener and then closes the dialog. The factories start with seconds at 0
 * and can set a minute step.
 */
package com.lanvaza.util.widget

import android.os.Bundle
import android.view.View
import com.wdullaer.materialdatetimepicker.time.Timepoint
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

class MinuteStepTimePickerDialog : TimePickerDialog() {

    override fun roundToNearest(timepoint: Timepoint, type: Timepoint.TYPE?): Timepoint {
       return if(type == Timepoint.TYPE.MINUTE && timepoint != null && timepoint.minute % 5 != 0) {
           // 23 becomes 25; 55 is kept because it is already a multiple; 56 to 59 become minute 0
           // with the same hour.
           val nextMinute = if(timepoint.minute > 55) 0 else (timepoint.minute / 5 + 1) * 5
           val newTimePoint = Timepoint(timepoint.hour, nextMinute)
           super.roundToNearest(newTimePoint, type)
       } else {
           super.roundToNearest(timepoint, type)
       }
    }

    /**
     * Read once in onViewCreated, so it has to be set before the dialog's view is created.
     */
    private var clearTimeListener: OnClearTimeListener? = null

    /** Told when the user clears the time; null offers no clear button. */
    fun interface OnClearTimeListener {
        fun onClearTime()
    }

    fun setOnClearTimeListener(listener: OnClearTimeListener?) {
        clearTimeListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = clearTimeListener ?: return
        // If the layout has no clear view, nothing is wired up.
        view.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.clear)?.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                listener.onClearTime()
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: TimePickerDialog.OnTimeSetListener?, initialHour: Int, initialMinute: Int,  is24HourMode: Boolean): MinuteStepTimePickerDialog {
            // Both newInstance and create pass a step of 0 into createWithStep.
            return create(listener, initialHour, initialMinute, is24HourMode)
        }

        fun createWithStep(listener: TimePickerDialog.OnTimeSetListener?, initialHour: Int, initialMinute: Int,  minuteStep: Int, is24HourMode: Boolean): MinuteStepTimePickerDialog {
            val minuteStepTimePickerDialog = MinuteStepTimePickerDialog()
            minuteStepTimePickerDialog.initialize(listener, initialHour, initialMinute, 0, is24HourMode)
            // A step of zero or less keeps the library's default interval; a positive step sets an
            // hour interval of 1 and this minute interval.
            if (minuteStep > 0) {
                minuteStepTimePickerDialog.setTimeInterval(1, minuteStep)
            }
            return minuteStepTimePickerDialog
        }

        fun create(listener: TimePickerDialog.OnTimeSetListener?, initialHour: Int, initialMinute: Int,  is24HourMode: Boolean): MinuteStepTimePickerDialog {
            return createWithStep(listener, initialHour, initialMinute, 0, is24HourMode)
        }
    }
}

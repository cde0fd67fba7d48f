/*
 * Time picker dialog that pushes minutes which are not multiples of five up to the next multiple
 * before the library's own rounding. The factory methods build an instance and run the library's
 * initialize on it.
 */
package com.lanvaza.util.widget

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

class CustomizeTimePickerDialog : TimePickerDialog() {

    override fun roundToNearest(timepoint: Timepoint, type: Timepoint.TYPE?): Timepoint {
        return if (type == Timepoint.TYPE.MINUTE && timepoint != null && timepoint.minute % 5 != 0)
            // For example, 10:07 becomes 10:10, and 10:57 becomes 10:00 because the hour is not
            // advanced.
            super.roundToNearest(Timepoint(timepoint.hour, if (timepoint.minute > 55) 0 else (timepoint.minute / 5 + 1) * 5), type)
        else super.roundToNearest(timepoint, type)
    }

    companion object {
        fun createWithSeconds(
                callback: OnTimeSetListener,
                hour: Int,
                minute: Int,
                second: Int,
                is24HourMode: Boolean
        ): CustomizeTimePickerDialog {
            val ret = CustomizeTimePickerDialog()
            // The dialog must be initialized before it is shown.
            ret.initialize(callback, hour, minute, second, is24HourMode)
            return ret
        }

        @JvmStatic
        fun create(
                callback: OnTimeSetListener,
                hour: Int,
                minute: Int,
                is24HourMode: Boolean
        ): CustomizeTimePickerDialog = createWithSeconds(callback, hour, minute, 0, is24HourMode)
    }
}

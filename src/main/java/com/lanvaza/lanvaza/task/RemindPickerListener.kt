/*
 * Forwards each NumberPicker value change to TaskRemindSettingActivity.onMomentValueChange,
 * passing the captured unit arrays, refs and picker along with the event's own picker and its old
 * and new values.
 */
package com.lanvaza.lanvaza.task

import android.widget.NumberPicker
import com.lanvaza.model.TaskRemind
import kotlin.jvm.internal.Ref

class RemindPickerListener(
    @JvmField val units: Array<TaskRemind.MomentUnit>,
    @JvmField val picker: NumberPicker,
    @JvmField val unitNames: Array<String>,
    @JvmField val index: Ref.IntRef,
    @JvmField val values: Array<String>,
    @JvmField val selected: Ref.ObjectRef<*>
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(numberPicker: NumberPicker, oldVal: Int, newVal: Int) {
        TaskRemindSettingActivity.onMomentValueChange(
            units, picker, unitNames, index, values, selected, numberPicker, oldVal, newVal
        )
    }
}

// What the kotlin-android-extensions plugin generated for layout activity_task_remind_preset.xml: the views
// that TaskRemindPresetActivity.kt look up by id.
package kotlinx.android.synthetic.main.activity_task_remind_preset

import android.app.Activity
import android.widget.TextView
import com.lanvaza.account.R
import com.lanvaza.lanvaza.task.widget.TaskRemindPresetLinearLayout

/**
 * btnCancel is a plain TextView, not one of the TaskRemindPresetLinearLayout options below, so it
 * has none of that class's members.
 */
val Activity.btnCancel get() = findViewById<TextView>(R.id.btnCancel)
/**
 * All seven remind options share the type TaskRemindPresetLinearLayout, so one routine can handle
 * any of them. Because only the id differs, the compiler will not flag one property used in place
 * of another.
 */
val Activity.btnRemindCustomize get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindCustomize)
val Activity.btnRemindDue get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindDue)
val Activity.btnRemindDueBefore get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindDueBefore)
val Activity.btnRemindNo get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindNo)
val Activity.btnRemindStart get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindStart)
val Activity.btnRemindStartBefore get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindStartBefore)
val Activity.btnRemindSpecified get() = findViewById<TaskRemindPresetLinearLayout>(R.id.btnRemindSpecified)

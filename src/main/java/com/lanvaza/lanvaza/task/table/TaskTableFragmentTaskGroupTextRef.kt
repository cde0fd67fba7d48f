/*
 * Binds one fragment's mTaskGroupTextView into a readable and writable property reference, where
 * get returns whatever view the fragment holds at call time.
 */
package com.lanvaza.lanvaza.task.table

import android.widget.TextView
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskTableFragment.mTaskGroupTextView. */
internal class TaskTableFragmentTaskGroupTextRef(taskTableFragment: TaskTableFragment) : MutablePropertyReference0Impl(
    taskTableFragment,
    TaskTableFragment::class.java,
    "mTaskGroupTextView",
    "getMTaskGroupTextView()Landroid/widget/TextView;",
    0
) {

    override fun get(): Any? {
        return (receiver as TaskTableFragment).mTaskGroupTextView
    }

    /**
     * A null or non-TextView argument throws on the cast before assignment.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableFragment).mTaskGroupTextView = value as TextView
    }
}

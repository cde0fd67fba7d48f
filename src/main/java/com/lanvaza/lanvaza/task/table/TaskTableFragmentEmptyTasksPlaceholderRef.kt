/*
 * Wraps the emptyTasksPlaceholder view of one TaskTableFragment as a bound, writable property
 * reference whose get and set touch the fragment directly.
 */
package com.lanvaza.lanvaza.task.table

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskTableFragment.emptyTasksPlaceholder. */
internal class TaskTableFragmentEmptyTasksPlaceholderRef(taskTableFragment: TaskTableFragment) : MutablePropertyReference0Impl(
    taskTableFragment,
    TaskTableFragment::class.java,
    "emptyTasksPlaceholder",
    "getEmptyTasksPlaceholder()Landroid/view/View;",
    0
) {

    override fun get(): Any? {
        return (receiver as TaskTableFragment).emptyTasksPlaceholder
    }

    /**
     * Only a non-null View is accepted; anything else throws before the field changes.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableFragment).emptyTasksPlaceholder = value as View
    }
}

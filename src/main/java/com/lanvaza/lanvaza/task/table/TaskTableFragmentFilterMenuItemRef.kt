/*
 * Lets callers read and replace one TaskTableFragment's filterMenuItem through a bound property
 * reference, while the superclass receives the name and getter signature for reflection.
 */
package com.lanvaza.lanvaza.task.table

import android.view.MenuItem
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskTableFragment.filterMenuItem. */
internal class TaskTableFragmentFilterMenuItemRef(taskTableFragment: TaskTableFragment) : MutablePropertyReference0Impl(
    taskTableFragment,
    TaskTableFragment::class.java,
    "filterMenuItem",
    "getFilterMenuItem()Landroid/view/MenuItem;",
    0
) {

    override fun get(): Any? {
        return (receiver as TaskTableFragment).filterMenuItem
    }

    /**
     * A null or non-MenuItem value throws on the cast.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableFragment).filterMenuItem = value as MenuItem
    }
}

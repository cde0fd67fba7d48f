/*
 * Exposes one TaskTableFragment's recyclerView as a bound, writable property reference, reading
 * and assigning it straight on the fragment held as receiver.
 */
package com.lanvaza.lanvaza.task.table

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskTableFragment.recyclerView. */
internal class TaskTableFragmentRecyclerViewRef(taskTableFragment: TaskTableFragment) : MutablePropertyReference0Impl(
    taskTableFragment,
    TaskTableFragment::class.java,
    "recyclerView",
    "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;",
    0
) {

    override fun get(): Any? {
        return (receiver as TaskTableFragment).recyclerView
    }

    /**
     * Passing null or anything that is not a RecyclerView throws on the cast.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableFragment).recyclerView = value as RecyclerView
    }
}

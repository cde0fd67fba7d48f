/*
 * Gives a writable, fragment-bound property reference over menuOverlay, where get returns the
 * fragment's current view and set replaces it.
 */
package com.lanvaza.lanvaza.task.table

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskTableFragment.menuOverlay. */
internal class TaskTableFragmentNestedMenuOverlayRef(taskTableFragment: TaskTableFragment) : MutablePropertyReference0Impl(
    taskTableFragment,
    TaskTableFragment::class.java,
    "menuOverlay",
    "getMenuOverlay()Landroid/view/View;",
    0
) {

    override fun get(): Any? {
        return (receiver as TaskTableFragment).menuOverlay
    }

    /**
     * The cast to non-null View means null or any other type throws and nothing is assigned.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableFragment).menuOverlay = value as View
    }
}

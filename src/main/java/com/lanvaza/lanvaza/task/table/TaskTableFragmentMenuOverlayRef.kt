/*
 * Binds one TaskTableFragment's menuOverlay view into a writable property reference, so it can be
 * passed around and read or reassigned later.
 */
package com.lanvaza.lanvaza.task.table

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskTableFragment.menuOverlay. */
internal class TaskTableFragmentMenuOverlayRef(taskTableFragment: TaskTableFragment) : MutablePropertyReference0Impl(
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
     * Throws on null or a non-View value instead of assigning it.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableFragment).menuOverlay = value as View
    }
}

/*
 * Wraps one TaskHolder's catalogItem as a bound, writable property reference that reads and writes
 * the holder directly.
 */
package com.lanvaza.lanvaza.task.table

import com.lanvaza.util.flatcatalog.CatalogItem
import kotlin.jvm.internal.MutablePropertyReference0Impl

/* Bound mutable reference to TaskHolder.catalogItem. */
internal class TaskTableAdapterTaskHolderCatalogItemRef(taskHolder: TaskTableAdapter.TaskHolder) : MutablePropertyReference0Impl(
    taskHolder,
    TaskTableAdapter.TaskHolder::class.java,
    "catalogItem",
    "getCatalogItem()Lcom/lanvaza/util/flatcatalog/CatalogItem;",
    0
) {

    override fun get(): Any? {
        return (receiver as TaskTableAdapter.TaskHolder).catalogItem
    }

    /**
     * A null or non-CatalogItem value fails the cast and throws, leaving the holder unchanged.
     */
    override fun set(value: Any?) {
        (receiver as TaskTableAdapter.TaskHolder).catalogItem = value as CatalogItem
    }
}

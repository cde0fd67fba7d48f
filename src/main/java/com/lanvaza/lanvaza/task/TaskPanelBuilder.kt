/*
 * Builds the flat item list for a task panel: an optional first header, the task lists, a second
 * header, then the custom views. The setters replace stored state and buildItems reads it;
 * buildItems returns its own reused list, so a later call clears and refills what an earlier
 * caller holds.
 */
package com.lanvaza.lanvaza.task

import com.lanvaza.model.Feature
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.TaskList

class TaskPanelBuilder {

    private val taskLists = mutableListOf<TaskList>()
    private val customViews = mutableListOf<TaskCustomView>()
    private var showHeader = true
    private val items = mutableListOf<Any>()
    private var feature: Feature? = null
    private var expanded = false

    data class HeaderItem(val id: Int) {
        companion object
    }

    data class ButtonItem(val id: Int) {
        companion object
    }

    fun buildItems(): List<Any> {
        items.clear()
        if (showHeader) {
            items.add(HeaderItem(1))
        }
        val size = taskLists.size
        // With more than five lists, collapsed mode shows the first four and ButtonItem(1), while
        // expanded mode shows all and ButtonItem(2); for example, seven collapsed lists give
        // indices 0 to 3, then the button.
        if (size > visibleLimit) {
            if (expanded) {
                items.addAll(taskLists)
                items.add(ButtonItem(2))
            } else {
                (0..visibleLimit - 2).forEach { items.add(taskLists[it]) }
                items.add(ButtonItem(1))

            }
        } else {
            items.addAll(taskLists)
        }

        items.add(HeaderItem(2))
        items.addAll(customViews)
        return items
    }

    fun setCustomViews(list: List<TaskCustomView>?) {
        customViews.clear()
        if (list != null) {
            customViews.addAll(list)
        }
    }

    fun getCustomViews(): List<TaskCustomView> {
        return customViews
    }

    fun setFeature(feature: Feature?) {
        this.feature = feature
    }

    fun setShowHeader(showHeader: Boolean) {
        this.showHeader = showHeader
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setTaskLists(list: List<TaskList>?) {
        taskLists.clear()
        if (list != null) {
            taskLists.addAll(list)
        }
    }

    companion object {
        private const val visibleLimit = 5
    }
}

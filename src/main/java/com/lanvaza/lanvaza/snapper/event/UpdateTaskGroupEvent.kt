/*
 * Carries an updated TaskList with flags for a changed title or description; both flags start
 * false and only ever turn true.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.TaskList

import java.io.Serializable

class UpdateTaskGroupEvent(val taskGroup: TaskList) : Serializable {

    private var changeDescription: Boolean = false
    private var changeTitle: Boolean = false

    val isChangeDescription: Boolean
        get() = changeDescription

    val isChangeTitle: Boolean
        get() = changeTitle

    /**
     * Returns this so calls chain, e.g. event.addChangedTitle().addChangedDescription().
     */
    fun addChangedDescription(): UpdateTaskGroupEvent {
        changeDescription = true
        return this
    }

    fun addChangedTitle(): UpdateTaskGroupEvent {
        changeTitle = true
        return this
    }
}

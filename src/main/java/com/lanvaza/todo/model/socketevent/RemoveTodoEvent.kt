/*
 * Carries a task id plus a nullable flag that defaults to false, not null.
 */
package com.lanvaza.todo.model.socketevent

data class RemoveTodoEvent(val id: Long, val isAppOperation: Boolean? = false)

package app.tree

import com.lanvaza.model.Task

/**
 * As a data class, equality compares both id and payload.
 */
data class TaskNode(val id: String, val payload: Task) : Node2()

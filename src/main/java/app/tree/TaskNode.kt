package app.tree

import com.lanvaza.model.Task

/**
 * As a data class, equality compares both id and payload.
 */
data class TaskNode(val id: String, val payload: Task) : Node2() {
    /** The names the board adapter and table presenter read. */
    val nodeId: String get() = id
    val task: Task get() = payload
}

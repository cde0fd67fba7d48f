package app.tree

import com.lanvaza.model.Stage

/**
 * As a data class, equality compares both id and payload.
 */
data class StageNode(val id: String, val payload: Stage) : Node2() {
    /** The names the board adapter and table presenter read. */
    val nodeId: String get() = id
    val stage: Stage get() = payload
}

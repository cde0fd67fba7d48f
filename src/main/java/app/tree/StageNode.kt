package app.tree

import com.lanvaza.model.Stage

/**
 * As a data class, equality compares both id and payload.
 */
data class StageNode(val id: String, val payload: Stage) : Node2()

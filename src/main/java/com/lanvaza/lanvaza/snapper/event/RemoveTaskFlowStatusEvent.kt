package com.lanvaza.lanvaza.snapper.event

/**
 * Names a task flow status to remove by its string id.
 */
data class RemoveTaskFlowStatusEvent(val statusId: String)

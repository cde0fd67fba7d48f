package com.lanvaza.lanvaza.snapper.event

/**
 * Names a task custom view to remove by its string id alone.
 */
data class RemoveTaskCustomViewEvent(val taskCustomViewId: String)

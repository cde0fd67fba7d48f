package com.lanvaza.lanvaza.common.event

import com.lanvaza.model.Task

/**
 * A task list screen loaded its tasks; hasMore tells whether further pages remain, and tag names
 * the list that posted it.
 */
data class IssueListUpdatedEvent(val tasks: List<Task>?, val hasMore: Boolean, val tag: String)

/*
 * Wraps a new TaskCustomView as a single immutable data-class payload.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.TaskCustomView

data class NewTaskCustomViewEvent(val taskCustomView: TaskCustomView)

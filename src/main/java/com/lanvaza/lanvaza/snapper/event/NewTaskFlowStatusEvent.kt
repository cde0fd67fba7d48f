/*
 * Wraps a new TaskFlowStatus under the generic name data, compared by value.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.taskflow.TaskFlowStatus

data class NewTaskFlowStatusEvent(val data: TaskFlowStatus)

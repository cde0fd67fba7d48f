/*
 * Event carrying a parsed TaskFlowDelta; being a data class, it has value equality.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.taskflow.TaskFlowDelta

data class ChangeTaskFlowEvent(val taskFlowDelta: TaskFlowDelta)

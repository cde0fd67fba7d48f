package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.taskflow.TaskFlow

/**
 * Carries the whole TaskFlow being removed, not just its id.
 */
data class RemoveTaskFlowEvent(val taskFlow: TaskFlow)

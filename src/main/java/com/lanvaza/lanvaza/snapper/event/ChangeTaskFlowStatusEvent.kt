/*
 * Event pairing a status id with its parsed TaskFlowStatusDelta.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.TaskFlowStatusDelta

data class ChangeTaskFlowStatusEvent(val statusId: String, val delta: TaskFlowStatusDelta)

/*
 * Serializable event that carries an optional TaskFlowStatus, which defaults to null.
 */
package com.lanvaza.lanvaza.common.event

import com.lanvaza.model.taskflow.TaskFlowStatus

import java.io.Serializable

class UpdateStatusEvent(val status: TaskFlowStatus? = null) : Serializable

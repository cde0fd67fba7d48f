/*
 * Wraps a new TaskList; as a plain class it compares by identity, not value.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.TaskList

import java.io.Serializable

class NewTaskGroupEvent(val taskGroup: TaskList) : Serializable

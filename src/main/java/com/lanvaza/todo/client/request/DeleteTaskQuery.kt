package com.lanvaza.todo.client.request

import a4.c_2

/**
 * Both fields are required, so every delete names its operator and task.
 */
data class DeleteTaskQuery(@c_2("operatorId") val operatorId: String, @c_2("taskId") val taskId: Long)

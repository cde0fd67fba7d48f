package com.lanvaza.model.request

import a4.c_2

/**
 * effort is a Long with no range check, so zero or negative values are accepted.
 */
data class TaskEffortRequest(
    @c_2("effort")
    val effort: Long)

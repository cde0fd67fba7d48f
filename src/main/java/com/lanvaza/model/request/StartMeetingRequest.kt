package com.lanvaza.model.request

import a4.c_2

/**
 * All three fields are required; only the id key carries a leading underscore.
 */
data class StartMeetingRequest(
    @c_2("topic")
    val topic: String,
    @c_2("_boundToObjectId")
    val boundToObjectId: String,
    @c_2("boundToObjectType")
    val boundToObjectType: String)

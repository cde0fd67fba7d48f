package com.lanvaza.todo.model

import java.io.Serializable

data class TodoCountModel(
        val executor: String? = null,
        val today: String? = null,
        val tracker: String? = null,
        val creator: String? = null,
        val all: String? = null
) : Serializable

package com.lanvaza.todo.model

import java.io.Serializable
import java.util.HashMap

data class TodoCount(
        val executor: String? = null,
        val today: String? = null,
        val tracker: String? = null,
        val creator: String? = null,
        val all: String? = null,

        val todo: TodoCountModel? = null,
        val lanvazaTodo: TodoCountModel? = null,
        val checklist: HashMap<String, String?>? = null,
        val total: TodoCountModel? = null,
        val favorite: String? = null,
        val collectionBox: TodoCountModel? = null
) : Serializable

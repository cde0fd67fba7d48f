package com.lanvaza.todo.util

import java.io.Serializable

/**
 * Every field has a default, so this is the config used when nothing is stored or the stored JSON
 * fails to parse. Because all parameters have defaults, Kotlin also generates a no-arg
 * constructor, so Gson keeps these defaults for fields missing from the JSON.
 */
data class TodoConfig(var showTodayCheck: Int = 1,
                      var showStartCheck: Int = 1,
                      var isShowProjectTask: Boolean = true): Serializable

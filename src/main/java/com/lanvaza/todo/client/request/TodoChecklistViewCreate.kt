package com.lanvaza.todo.client.request

import a4.c_2

data class TodoChecklistViewCreate(
    @field:c_2("type") val type: String,
    @field:c_2("checklistIds") val checklistIds: List<Long>
)

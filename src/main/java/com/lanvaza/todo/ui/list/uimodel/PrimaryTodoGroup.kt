package com.lanvaza.todo.ui.list.uimodel

/**
 * create() uses this subtype only for ID_TODAY. Equality still compares the id alone.
 */
class PrimaryTodoGroup(id: String, title: String) : TodoGroup(id, title)

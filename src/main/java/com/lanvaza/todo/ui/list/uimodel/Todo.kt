package com.lanvaza.todo.ui.list.uimodel

/**
 * A row of the to-do list: a group header, a to-do item or a load-more row.
 */
interface Todo

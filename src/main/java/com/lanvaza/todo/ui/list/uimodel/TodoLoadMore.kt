/*
 * Marks a load-more entry for done or undone items, with a nullable loading flag.
 */
package com.lanvaza.todo.ui.list.uimodel

open class TodoLoadMore(val isDone: Boolean, var isLoadingMore: Boolean? = false) : Todo

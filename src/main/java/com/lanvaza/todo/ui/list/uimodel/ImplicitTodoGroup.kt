/*
 * Group with an empty title; create uses it for the undone id.
 */
package com.lanvaza.todo.ui.list.uimodel

class ImplicitTodoGroup(id: String) : TodoGroup(id, "")

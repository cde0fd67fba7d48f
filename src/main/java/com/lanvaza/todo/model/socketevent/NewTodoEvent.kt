package com.lanvaza.todo.model.socketevent

import com.lanvaza.todo.model.TodoTask

data class NewTodoEvent(val todo: TodoTask)

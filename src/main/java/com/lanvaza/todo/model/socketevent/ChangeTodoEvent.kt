package com.lanvaza.todo.model.socketevent

import com.lanvaza.todo.model.TodoTask

data class ChangeTodoEvent(val todo: TodoTask)

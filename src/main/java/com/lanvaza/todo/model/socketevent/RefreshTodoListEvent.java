package com.lanvaza.todo.model.socketevent;

//刷新列表
public final class RefreshTodoListEvent {
}

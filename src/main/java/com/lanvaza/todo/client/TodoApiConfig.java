package com.lanvaza.todo.client;

public interface TodoApiConfig {
    String getTodoBaseUrl();

    interface Builder {
        TodoApiConfig build();
    }
}

package com.lanvaza.todo.repo;

import com.lanvaza.todo.client.response.CursorResponse;
import com.lanvaza.todo.model.TodoComment;

import io.reactivex.Single;

import java.util.List;

public interface TaskCommentRepo {
    /**
     * isPrivate is a boxed Boolean, so null is a possible value.
     */
    Single<TodoComment> createTaskComment(String organizationId, long taskId, String content, List<String> mentions, List<String> attachmentIds, Boolean isPrivate);


    /**
     * The cursor is a String, the same type that CursorResponse.getCursor returns.
     */
    Single<CursorResponse<TodoComment>> queryTaskCommentList(long taskId, String cursor, int pageSize);

    Single<Object> updateTaskComment(String content, long commentId, String attachments, long taskId);

    Single<Object> deleteTaskComment(String organizationId, long taskId, long commentId);
}

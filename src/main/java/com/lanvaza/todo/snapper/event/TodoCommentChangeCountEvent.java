/*
 * Immutable event object carrying a single comment count, fixed at construction and read through
 * getCommentCount.
 */
package com.lanvaza.todo.snapper.event;

final public class TodoCommentChangeCountEvent {
    private final int commentCount;

    public final int getCommentCount() {
        return this.commentCount;
    }

    public TodoCommentChangeCountEvent(int commentCount) {
        this.commentCount = commentCount;
    }
}

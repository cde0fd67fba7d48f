package com.lanvaza.todo.snapper.event

import com.lanvaza.todo.model.TodoComment

/**
 * Holds a socket-delivered comment plus the object id and type it is bound to.
 */
class TodoCommentFromSocketEvent(
    var comment: TodoComment,
    var boundToObjectId: Long,
    var type: Int
)

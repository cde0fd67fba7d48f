package com.lanvaza.todo.model

/**
 * contains some rules and restrictions of [TodoCheckList]
 */


fun TodoCheckList.getValidId(): Long? {
    // Zero and negative ids are treated as invalid, giving null.
    if (id != null && id > 0) {
        return id
    }
    return null
}

// 创建 todo 的限制
fun TodoCheckList.canCreateTodo(): Boolean {
    // Only id -10001 blocks creation; null and every other id allow it.
    if (this.id == -10001L) {
        return false;
    }
    return true;
}

// 编辑 CheckList 的限制
fun TodoCheckList.canEditCheckList(): Boolean {
    return getValidId() != null;
}

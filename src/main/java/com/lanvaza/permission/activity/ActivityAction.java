/*
 * Names the two actions, delete and update, that can be taken on an activity.
 */
package com.lanvaza.permission.activity;

public enum ActivityAction {
    /**
     * 删除动态
     */
    DELETE,

    /**
     * 编辑动态
     */
    UPDATE
}

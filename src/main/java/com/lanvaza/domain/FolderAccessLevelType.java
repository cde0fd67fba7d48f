/*
 * Two folder access levels: everyone, or only invited privilege owners.
 */
package com.lanvaza.domain;

public enum FolderAccessLevelType {
    ALL,

    /**
     * 被邀请成员
     */
    PRIVILEGE_OWNERS
}

/*
 * Each task-level check is a default method that passes this instance to a matching static helper
 * in the nested TaskPermissionDefaults class. Every helper returns false without reading its
 * argument. An implementing class therefore grants an action only by overriding that method, and
 * any method left alone denies.
 */
package com.lanvaza.permission;

/**
 * Task-level checks. Each one defaults to TaskPermissionDefaults' denying fallback.
 */
public interface TaskPermission {
    default boolean canAddFollower() {
        return TaskPermissionDefaults.canAddFollower2(this);
    }

    default boolean canRemoveFollower() {
        return TaskPermissionDefaults.canRemoveFollower2(this);
    }

    /**
     * A class that implements both this interface and IObjectPermission must declare canShare
     * itself, because Java rejects inheriting a default method and an abstract method with the
     * same signature.
     */
    default boolean canShare() {
        return TaskPermissionDefaults.canShare2(this);
    }

    default boolean canTaskPutAdditionalCustomField() {
        return TaskPermissionDefaults.canTaskPutAdditionalCustomField2(this);
    }

    default boolean canUpdateLike() {
        return TaskPermissionDefaults.canUpdateLike2(this);
    }

    default boolean canUpdateTag() {
        return TaskPermissionDefaults.canUpdateTag2(this);
    }

    default boolean canUpdateVisibility() {
        return TaskPermissionDefaults.canUpdateVisibility2(this);
    }

    /**
     * Each helper's name is its interface method's name plus a 2 suffix. The default methods call
     * the helpers by name, so renaming one side means changing the other too.
     */
    public static final class TaskPermissionDefaults {
        public static boolean canAddFollower2(TaskPermission permission) {
            return false;
        }

        public static boolean canRemoveFollower2(TaskPermission permission) {
            return false;
        }

        public static boolean canShare2(TaskPermission permission) {
            return false;
        }

        public static boolean canTaskPutAdditionalCustomField2(TaskPermission permission) {
            return false;
        }

        public static boolean canUpdateLike2(TaskPermission permission) {
            return false;
        }

        public static boolean canUpdateTag2(TaskPermission permission) {
            return false;
        }

        public static boolean canUpdateVisibility2(TaskPermission permission) {
            return false;
        }
    }

}

package com.lanvaza.permission;

/**
 * Task-level checks. TaskPermissionDefaults offers a denying fallback for each one.
 */
public interface TaskPermission {
    boolean canAddFollower();

    boolean canRemoveFollower();

    boolean canShare();

    boolean canTaskPutAdditionalCustomField();

    boolean canUpdateLike();

    boolean canUpdateTag();

    boolean canUpdateVisibility();

    /**
     * Static fallbacks that deny every action. Each takes the permission object only to match the
     * interface method it pairs with, and ignores it.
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

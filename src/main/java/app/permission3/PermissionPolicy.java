package app.permission3;

public interface PermissionPolicy {

    boolean canShare3();

    boolean canExport();

    boolean canArchive();

    boolean canDelete();

    boolean canFavorite();

    boolean canFork();

    boolean canMove();

    boolean canUpdate();

    boolean canRestore();

    /**
     * Fallback answers that implementations can return. Share, delete, favorite and move default
     * to true. Restore, export, archive, fork and update default to false. The policy argument is
     * never read.
     */
    public final static class PermissionDefaults {
        public static boolean defaultCanRestore(PermissionPolicy permissionPolicy) {
            return false;
        }

        public static boolean defaultCanShare(PermissionPolicy permissionPolicy) {
            return true;
        }
        public static boolean defaultCanExport(PermissionPolicy permissionPolicy) {
            return false;
        }

        public static boolean defaultCanArchive(PermissionPolicy permissionPolicy) {
            return false;
        }

        public static boolean defaultCanDelete(PermissionPolicy permissionPolicy) {
            return true;
        }
        public static boolean defaultCanFavorite(PermissionPolicy permissionPolicy) {
            return true;
        }

        public static boolean defaultCanFork(PermissionPolicy permissionPolicy) {
            return false;
        }

        public static boolean defaultCanMove(PermissionPolicy permissionPolicy) {
            return true;
        }

        public static boolean defaultCanUpdate(PermissionPolicy permissionPolicy) {
            return false;
        }
    }
}

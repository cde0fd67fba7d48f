package app.node.permission;

public interface NodePermissions {

    boolean canEdit();

    boolean canArchive();

    boolean canDelete();

    boolean canFavorite();

    boolean canFork();

    boolean canMove();

    boolean canPost();

    boolean canUpdate();

    /**
     * Fallback answers that ignore the permissions argument: edit and share are always true,
     * restore and copy always false.
     */
    final class NodePermissionDefaults {
        public static boolean defaultCanEdit(NodePermissions permissions) {
            return true;
        }

        public static boolean defaultCanShare(NodePermissions permissions) {
            return true;
        }

        public static boolean defaultCanRestore(NodePermissions permissions) {
            return false;
        }

        public static boolean defaultCanCopy(NodePermissions permissions) {
            return false;
        }
    }
}

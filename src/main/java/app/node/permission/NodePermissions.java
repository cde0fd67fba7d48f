/*
 * Declares per-node permission checks: four abstract methods that each implementation must supply,
 * plus defaults that allow editing and favoriting but deny forking and posting.
 */
package app.node.permission;

public interface NodePermissions {

    default boolean canEdit() {
        return NodePermissionDefaults.defaultCanEdit(this);
    }

    boolean canArchive();

    boolean canDelete();

    /** Favoriting is allowed by default, as in the other permission interfaces. */
    default boolean canFavorite() {
        return true;
    }

    default boolean canFork() {
        return false;
    }

    boolean canMove();

    default boolean canPost() {
        return false;
    }

    boolean canUpdate();

    /**
     * Static helpers that hold the default answers. canEdit delegates to defaultCanEdit, which
     * returns true for any permissions object, whatever its state.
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

/*
 * Declares nine action checks whose defaults delegate to static methods in the nested
 * PermissionDefaults, so an implementer overrides only the actions whose answer differs. The
 * defaults return fixed values: share, delete, favorite and move are allowed, while restore,
 * export, archive, fork and update are refused.
 */
package app.permission3;

public interface PermissionPolicy {

    /**
     * Routing each default through a static helper keeps its answer in one place, shared by every
     * implementer that does not override it.
     */
    default boolean canShare3() {
        return PermissionDefaults.defaultCanShare(this);
    }

    default boolean canExport() {
        return PermissionDefaults.defaultCanExport(this);
    }

    default boolean canArchive() {
        return PermissionDefaults.defaultCanArchive(this);
    }

    default boolean canDelete() {
        return PermissionDefaults.defaultCanDelete(this);
    }

    default boolean canFavorite() {
        return PermissionDefaults.defaultCanFavorite(this);
    }

    default boolean canFork() {
        return PermissionDefaults.defaultCanFork(this);
    }

    default boolean canMove() {
        return PermissionDefaults.defaultCanMove(this);
    }

    default boolean canUpdate() {
        return PermissionDefaults.defaultCanUpdate(this);
    }

    default boolean canRestore() {
        return PermissionDefaults.defaultCanRestore(this);
    }

    /**
     * Holds the fallback answers. Each helper takes the calling policy but none reads it, so a
     * result never depends on the instance.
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

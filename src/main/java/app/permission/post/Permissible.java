package app.permission.post;

public interface Permissible {
    default boolean canView() {
        return PermissionDefaults.canView(this);
    }

    default boolean canEdit() {
        return PermissionDefaults.canEdit(this);
    }

    boolean canDelete();

    default boolean canArchive() {
        return PermissionDefaults.canArchive(this);
    }

    default boolean canFavorite() {
        return PermissionDefaults.canFavorite(this);
    }

    boolean canMove();

    default boolean canFork() {
        return PermissionDefaults.canFork(this);
    }

    boolean canUpdate();

    /**
     * Defaults ignore the argument. View, edit, archive and favorite default to true; fork, a
     * write that copies the post elsewhere, defaults to false (as PermissionPolicy's fork does).
     */
    final class PermissionDefaults {
        public static boolean canView(Permissible permissible) {
            return true;
        }

        public static boolean canEdit(Permissible permissible) {
            return true;
        }

        public static boolean canArchive(Permissible permissible) {
            return true;
        }

        public static boolean canFavorite(Permissible permissible) {
            return true;
        }

        public static boolean canFork(Permissible permissible) {
            return false;
        }
    }
}

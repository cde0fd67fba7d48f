package app.permission.post;

public interface Permissible {
    boolean canView();

    boolean canEdit();

    boolean canDelete();

    boolean canArchive();

    boolean canFavorite();

    boolean canMove();

    boolean canFork();

    boolean canUpdate();

    /**
     * Every default returns true whatever the argument; only view, edit and archive have defaults.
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
    }
}

/*
 * Capability checks for an item: archive, delete and update must be implemented, and canFavorite
 * returns true unless an implementation overrides it.
 */
package app.permission2;

public interface ItemCapabilities {
    boolean canArchive();
    boolean canDelete();
    default boolean canFavorite() {
        return ItemCapabilitiesDefaults.isAllowed(this);
    }

    boolean canUpdate();

    final class ItemCapabilitiesDefaults {
        // Every capability is allowed by default.
        public static boolean isAllowed(ItemCapabilities itemCapabilities) {
            return true;
        }
    }
}

package app.color;

/**
 * A view or screen that follows the skin colours of ColorManager while it is registered there.
 */
public interface SkinListener {

    /** Re-reads the skin attributes and applies them. */
    default void applySkin() {
    }

    /** Re-reads the colours that the skin defines. */
    default void refreshColors() {
    }
}

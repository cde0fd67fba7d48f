package app.image2;

/**
 * Hands out the one ImageLoader2 that the views and bindings share.
 */
public final class ImageLoaderFactory {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoaderFactory() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }
}

/*
 * Attribute id arrays for the two GIF views, each paired with index constants that give an
 * attribute's position in its array. For example, GifView_loopCount is 1, the second slot of
 * GifView.
 */
package pl.droidsonroids.gif;

public final class R$styleable {

    public static final int GifTextureView_gifSource = 0;

    public static final int GifTextureView_isOpaque = 1;

    public static final int[] GifTextureView = { 0x7f040150, 0x7f040175 };

    public static final int GifView_freezesAnimation = 0;

    public static final int GifView_loopCount = 1;

    public static final int[] GifView = { 0x7f04014e, 0x7f0401fd };

    private R$styleable() {
    }
}

/*
 * Resource identifiers for four attributes of the GIF views, held as constants in a class that
 * cannot be instantiated.
 */
package pl.droidsonroids.gif;

public final class R$attr {

    public static final int freezesAnimation = 0x7f04014e;

    public static final int gifSource = 0x7f040150;

    public static final int isOpaque = 0x7f040175;

    public static final int loopCount = 0x7f0401fd;

    private R$attr() {
    }
}

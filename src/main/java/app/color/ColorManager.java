/*
 * Serves as a process-wide singleton that resolves colors from string keys through a
 * ColorResolver. It returns the caller's default for an empty key or a value that cannot be
 * parsed. Typed getters map onto fixed ColorType keys. Dark mode is read from ThemeDetector, and
 * listener registration goes to a ListenerRegistry after a null check.
 */
package app.color;

import android.text.TextUtils;

import theme.ThemeDetector;

import java.util.concurrent.atomic.AtomicBoolean;

public class ColorManager {

    private ThemeDetector themeDetector = new ThemeDetector();

    private ListenerRegistry listeners = new ListenerRegistry();

    private ColorResolver colorCache = new ColorResolver();

    private AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * The holder class is first initialized when getInstance first runs, and the JVM initializes a
     * class once, so every caller gets the same instance.
     */
    private static class Holder {
        static final ColorManager INSTANCE = new ColorManager();
    }

    public static ColorManager getInstance() {
        return Holder.INSTANCE;
    }

    public int getColor(String color, int defaultValue) {
        // A null or empty key returns the default without touching the resolver's caches.
        if (TextUtils.isEmpty(color)) {
            return defaultValue;
        }
        return colorCache.getColor(color, defaultValue);
    }

    // swtich

    public int getSwitchCheckColor(int def) {
        return getColor(ColorType.SWITCH_CHECK_COLOR, def);
    }

    // toolbar

    public int getToolbarFgColor(int def) {
        return getColor(ColorType.TOOLBAR_FG_COLOR, def);
    }

    public boolean isDark() {
        return themeDetector.isDark();
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public void addListener(SkinListener listener) {
        if (listener != null) {
            listeners.addListener(listener);
        }
    }

    public void removeListener(SkinListener listener) {
        if (listener != null) {
            listeners.removeListener(listener);
        }
    }

    private ColorManager() {
    }

    static class ColorType {
        // swtich
        static final String SWITCH_CHECK_COLOR = "switch@check_color";

        static final String TOOLBAR_FG_COLOR = "toolbar@fg_color";
    }

}

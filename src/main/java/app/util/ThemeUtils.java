/*
 * Looks up colours from resources and tints drawables. Most colour getters, under several names,
 * return the accent colour, and the primary ones return the primary colour. The tint helpers chain
 * down to tintDrawable(Drawable, int), which wraps and mutates before tinting.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvaza.util.R;

public class ThemeUtils {

    /**
     * accent color in theme
     */
    public static int getAccentColor(Context context) {
        // ContextCompat resolves the colour for the context's theme on all API levels.
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static int getChatItemLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorChatItemLight);
    }

    /** The theme's main colour: its accent. */
    public static int getThemeColor(Context context) {
        return getAccentColor(context);
    }

    /**
     * Reads the colorPrimary resource; getColorPrimary returns the same value.
     */
    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static int getColorPrimary(Context context) {
        return getPrimaryColor(context);
    }

    /** The colour of refresh spinners and progress: the accent. */
    public static int getRefreshColors(Context context) {
        return getAccentColor(context);
    }

    public static int getColorSchemeColors(Context context) {
        return getAccentColor(context);
    }

    public static int getColorScheme(Context context) {
        return getAccentColor(context);
    }

    public static int getProgressColor(Context context) {
        return getAccentColor(context);
    }

    /** Text drawn in the theme's colour. */
    public static int getTextColor(Context context) {
        return getAccentColor(context);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable) {
        return tintWithAccent(context, drawable);
    }

    @Nullable
    public static Drawable getTintedDrawable(@DrawableRes int drawableId, @ColorRes int colorId,
                                             @NonNull Context context) {
        // mutate() gives this drawable its own state so the tint does not spread to other users of
        // the same cached resource. Returns null when the resource yields no drawable.
        Drawable drawable = context.getDrawable(drawableId);
        if (drawable != null) {
            drawable.mutate().setTint(ContextCompat.getColor(context, colorId));
        }
        return drawable;
    }

    /**
     * tint drawable with Accent color in theme
     */
    public static Drawable tintWithAccent(Context context, Drawable drawable) {
        // The accent colour comes from getAccentColor.
        return tintDrawable(drawable, getAccentColor(context));
    }

    /**
     * tint drawable
     */
    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        if (drawable == null) {
            return null;
        }
        // Wrapping lets the tint work on older API levels. The mutated wrapper is what gets
        // returned, so callers should use it in place of the argument.
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable.mutate(), tintColor);
        return wrapDrawable;
    }
}

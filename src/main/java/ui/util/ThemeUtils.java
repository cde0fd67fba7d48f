/*
 * Static helpers for colors, theme lookups, a scale pulse animation and accessibility
 * announcements.
 */
package ui.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;

import com.wdullaer.materialdatetimepicker.R;

public class ThemeUtils {

    public static int darken(int color) {
        float[] hsv = new float[3];
        // Scales only the HSV value by 0.8, keeping hue and saturation. For example, a value of
        // 0.5 becomes 0.4. HSVToColor without an alpha argument returns an opaque color.
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // 降低亮度
        color = Color.HSVToColor(hsv);
        return color;
    }

    public static int getAccentColor(Context context) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true resolves attribute references, so data holds the final color value.
        theme.resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    /**
     * Scales both axes together from 1 to decreaseRatio, then to increaseRatio, then back to 1
     * over 544 ms. The dip lands at about 150 ms (0.275 × 544) and the peak at about 375 ms (0.69
     * × 544). The animator is returned unstarted.
     */
    public static ObjectAnimator createPulseAnimator(View view, float decreaseRatio,
                                                     float increaseRatio) {
        Keyframe k0 = Keyframe.ofFloat(0f, 1f);
        long duration = 544;
        float midValue = decreaseRatio;

        Keyframe k1 = Keyframe.ofFloat(0.275f, midValue);
        Keyframe k2 = Keyframe.ofFloat(0.69f, increaseRatio);
        Keyframe k3 = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(
                "scaleX", k0, k1, k2, k3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(
                "scaleY", k0, k1, k2, k3);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        pulseAnimator.setDuration(duration);

        return pulseAnimator;
    }

    /**
     * Reads mdtp_theme_dark from the context theme; defaultTheme is used when the attribute is
     * unset.
     */
    public static boolean isDarkTheme(Context context, boolean defaultTheme) {
        return getThemeBoolean(context, R.attr.mdtp_theme_dark, defaultTheme);
    }

    public static boolean isSupported() {
        return true;
    }

    private static boolean getThemeBoolean(Context context, @AttrRes int attr, boolean defaultValue) {
        // The TypedArray is recycled in finally, so it is released even if getBoolean throws.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getBoolean(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    @SuppressLint("NewApi")
    public static void announce(View view, CharSequence newContentDescription) {
        // Null views or descriptions are skipped silently; isSupported always returns true.
        if (view != null && newContentDescription != null && isSupported()) {
            view.announceForAccessibility(newContentDescription);
        }
    }
}

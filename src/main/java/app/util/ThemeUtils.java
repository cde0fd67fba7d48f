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
        return ContextCompat.getColor(context, R.color.colorAccent);
    }

    public static int getChatItemLightColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorChatItemLight);
    }

    @Nullable
    public static Drawable getTintedDrawable(@DrawableRes int drawableId, @ColorRes int colorId,
                                             @NonNull Context context) {
        Drawable drawable = context.getDrawable(drawableId);
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable.mutate().setTint(ContextCompat.getColor(context, colorId));
        }
        return drawable;
    }

    /**
     * tint drawable with Accent color in theme
     */
    public static Drawable tintWithAccent(Context context, Drawable drawable) {
        return tintDrawable(drawable, getAccentColor(context));
    }

    /**
     * tint drawable
     */
    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        if (drawable == null) {
            return null;
        }
        // The tint is carried by the wrapper returned here, not by the argument, so callers must
        // use the return value. A null drawable yields null.
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable.mutate(), tintColor);
        return wrapDrawable;
    }
}

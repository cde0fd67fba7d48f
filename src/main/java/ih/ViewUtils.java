/*
 * Provides static view helpers: dp-to-pixel conversion from the application's display metrics, a
 * theme-resolved selectable background, and tinting a drawable into an ImageView.
 */
package ih;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.config.AppManager;

import com.lanvaza.thoughts.R;

public final class ViewUtils {

    public static Context getAppContext() {
        return AppManager.getApplication();
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setSelectableBackground(View view) {
        // Resolve the theme attribute to a drawable resource id before setting it as background.
        final int[] styleAttrs = new int[]{
                R.attr.selectableItemBackgroundBorderless
        };
        TypedArray ta = view.getContext().obtainStyledAttributes(styleAttrs);
        // getResourceId returns 0 when the theme lacks the attribute, and setBackgroundResource(0)
        // then removes the background.
        view.setBackgroundResource(ta.getResourceId(0, 0));
        // Recycling comes after the id is read, because the TypedArray cannot be used once it is
        // recycled.
        ta.recycle();
    }

    public static void setTintedDrawable(Context context, @DrawableRes int resId, @ColorRes int colorResId, ImageView imageView) {
        // DrawableCompat.wrap lets setTint apply the color across platform versions; the color is
        // resolved from the given context before tinting.
        Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId));
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorResId));
        imageView.setImageDrawable(wrappedDrawable);
    }
}

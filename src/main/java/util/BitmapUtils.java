package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Renders views that are not attached to a window (such as a share preview) into bitmaps.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Measures the view with the given specs and lays it out at the origin with that size. */
    public static void layoutView(View view, int widthMeasureSpec, int heightMeasureSpec) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Draws the laid-out view into a new ARGB bitmap of the view's size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanvaza.utils.KeyboardUtils;

import appcontext.AppContextHolder;

/**
 * Conversions between dp, sp and pixels, and the screen's size, from a context's display metrics.
 * Pixel results are rounded to whole pixels.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int spToPx(Context context, int sp) {
        return spToPx(context, (float) sp);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static int sp(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static int sp(Context context, int sp) {
        return spToPx(context, (float) sp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int screenWidthInPix(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeightInPix(Context context) {
        return getScreenHeight(context);
    }

    /** The width that content may take: the screen's width. */
    public static int getContentWidth(Context context) {
        return getScreenWidth(context);
    }

    /** The system's status bar height, or 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A dimension resource in pixels. */
    public static int dimenToPx(Context context, int dimenRes) {
        return getDimensionPixelSize(context, dimenRes);
    }

    /** The height of a screen shown as a bottom dialog: the screen less the status bar. */
    public static int getDialogHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** A dimension resource in pixels, read with the application context. */
    public static int toPixels(int dimenRes) {
        return getDimensionPixelSize(AppContextHolder.getInstance().getContext(), dimenRes);
    }

    /** A colour resource's value, read with the application context. */
    public static int getColorValue(int colorRes) {
        return ContextCompat.getColor(AppContextHolder.getInstance().getContext(), colorRes);
    }

    public static void showSoftInput(Context context, View view) {
        KeyboardUtils.showKeyboard(view);
    }
}

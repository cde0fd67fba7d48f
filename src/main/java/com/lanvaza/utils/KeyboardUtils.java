package com.lanvaza.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view, or for whatever has the focus in an activity.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard opened for the view's window; a null view does nothing. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = manager(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the activity's focused view, or of its window when nothing has focus. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus);
    }

    /** An activity context hides its keyboard; any other context has no window to act on. */
    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (view != null) {
            hideKeyboard(view);
        } else {
            hideKeyboard(activity);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = manager(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        showKeyboard(view);
    }

    /** Opens the keyboard for whatever takes the input next. */
    public static void showKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = manager(context);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }

    public static void show(View view) {
        showKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }
}

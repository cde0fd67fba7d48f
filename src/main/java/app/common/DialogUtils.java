/*
 * Each method builds an AlertDialog, shows it at once and returns it, so the caller can dismiss it
 * later. The confirmation dialog reports exactly one answer per dialog, guarded by a flag that its
 * three listeners share. All the view dialogs end in the private showViewDialog overload, which
 * first detaches the view from any earlier parent. The public entry points differ only in name and
 * in whether the title is a resource id, text or absent.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's simple dialogs: a yes/no confirmation, and a dialog around a given view with OK and
 * Cancel buttons.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Answered with true for OK, false for Cancel or when the dialog is dismissed otherwise. */
    public interface ConfirmCallback {
        void onResult(boolean result);
    }

    public static AlertDialog showConfirmDialog(Context context, CharSequence message, ConfirmCallback callback) {
        // A one-element array, so the lambdas can change the flag. A button click sets it, and the
        // dismiss that follows every button click then finds it set and stays silent, so the
        // callback never fires twice.
        boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    answered[0] = true;
                    callback.onResult(true);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    answered[0] = true;
                    callback.onResult(false);
                })
                .setOnDismissListener(d -> {
                    // Only a dismiss with no button before it, such as the back key or a touch
                    // outside, answers false here.
                    if (!answered[0]) {
                        answered[0] = true;
                        callback.onResult(false);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The same dialog as showConfirmDialog, under a second name.
     */
    public static AlertDialog showConfirm(Context context, CharSequence message, ConfirmCallback callback) {
        return showConfirmDialog(context, message, callback);
    }

    /** The view under the title; the listener hears the OK button. */
    public static AlertDialog showTitledViewDialog(Context context, int titleRes, View view,
                                                   DialogInterface.OnClickListener onConfirm) {
        return showViewDialog(context, context.getString(titleRes), view, onConfirm);
    }

    /** A view dialog whose OK button does nothing but close it. */
    public static AlertDialog showTitledViewDialog(Context context, int titleRes, View view) {
        return showViewDialog(context, context.getString(titleRes), view, null);
    }

    public static AlertDialog showViewDialog(Context context, int titleRes, View view,
                                             DialogInterface.OnClickListener onConfirm) {
        return showViewDialog(context, context.getString(titleRes), view, onConfirm);
    }

    public static AlertDialog showViewDialog(Context context, View view, DialogInterface.OnClickListener onConfirm) {
        // A null title leaves the dialog without a title line.
        return showViewDialog(context, null, view, onConfirm);
    }

    public static AlertDialog showCustomViewDialog(Context context, int titleRes, View view,
                                                   DialogInterface.OnClickListener onConfirm) {
        return showViewDialog(context, titleRes, view, onConfirm);
    }

    public static AlertDialog showCustomView(Context context, int titleRes, View view,
                                             DialogInterface.OnClickListener onConfirm) {
        return showViewDialog(context, titleRes, view, onConfirm);
    }

    public static AlertDialog showEditDialog(Context context, int titleRes, View view,
                                             DialogInterface.OnClickListener onConfirm) {
        return showViewDialog(context, titleRes, view, onConfirm);
    }

    private static AlertDialog showViewDialog(Context context, CharSequence title, View view,
                                              DialogInterface.OnClickListener onConfirm) {
        // A view can have only one parent, and adding an attached view to the dialog throws
        // IllegalStateException. Removing it first lets the same view be shown again, for example
        // in a second dialog after the first one closed.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null);
        if (title != null) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // The dialog is already showing when it is returned, so callers can reach its buttons or
        // dismiss it right away.
        dialog.show();
        return dialog;
    }
}

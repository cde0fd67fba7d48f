/*
 * Builds and shows the app's dialogs: single-choice lists, a titled dialog around a caller's view,
 * and a confirm/cancel prompt. confirmDialog gives each button its own DialogPromptListener. The
 * listener turns the pressed button into a boolean passed to the caller's DialogCallBack. Each
 * method shows its dialog immediately and returns nothing, so callers keep no handle to dismiss it
 * later.
 */
package com.lanvaza.lanvaza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.SingleChoiceDialog;

import java.util.List;

public class DialogUtil {

    public static void showSingleChoiceDialog(Context ctx, List<String> items, int selectedItem, SingleChoiceDialog.OnItemClickListener callback) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(ctx, items, selectedItem, callback);
        dialog.show();
    }

    /**
     * Same as the list overload, for items given as an array.
     */
    public static void showSingleChoiceDialog(Context ctx, String[] items, int selectedItem, SingleChoiceDialog.OnItemClickListener callback) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(ctx, items, selectedItem, callback);
        dialog.show();
    }

    /**
     *
     *          方便统一管理Dialog的显示。
     * @param context:
     * @param title：      dialog的标题
     * @param contentView： 用于显示的view
     * @param next：       按确定键后的DialogOnClickListener
     */
    public static void showTextDialog(Context context, int title,
            View contentView, DialogInterface.OnClickListener next) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The positive button runs the caller's listener, while the negative button only
        // dismisses, so cancelling reports nothing to the caller.
        builder.setTitle(title).setView(contentView)
                .setPositiveButton(R.string.confirm, next)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 确认对话框
     */
    public static void confirmDialog(final Activity activity,final String title,final DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog mAlert;
        builder.setTitle(title);
        // Confirm reports true and cancel reports false through the same callback; closing the
        // dialog without a button, such as by the back key, calls neither.
        builder.setPositiveButton(activity.getString(R.string.confirm),
                new DialogPromptListener(callBack));
        builder.setNegativeButton(activity.getString(R.string.cancel),
                (new DialogPromptListener(callBack)));
        mAlert = builder.create();
        mAlert.show();
    }

    /**
     * 确认对话框按钮的回调
     */
    static class DialogPromptListener implements DialogInterface.OnClickListener {
        private DialogCallBack callBack;

        public DialogPromptListener(DialogCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            switch (which) {
                // Negative dismisses before reporting false; positive reports true without an
                // explicit dismiss, relying on AlertDialog closing itself after a button click.
                case DialogInterface.BUTTON_NEGATIVE:
                    dialogInterface.dismiss();
                    callBack.dialogCallBack(false);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    callBack.dialogCallBack(true);
                    break;

                // Any other button index, such as the neutral button, just closes the dialog and
                // skips the callback.
                default:
                    dialogInterface.dismiss();
                    break;
            }

        }
    }

    public interface DialogCallBack {
        /**
         * isTrue is true for the confirm button and false for cancel.
         */
        void dialogCallBack(boolean isTrue);
    }
}

/*
 * Manages two dialogs: a spinner ProgressDialog built by the Context constructor, and a
 * confirm/cancel AlertDialog built on each exitPromptDialog call. showDialog schedules its own
 * dismissal six seconds after each call. The prompt reports only confirmation, through a
 * DialogCallBack.
 */
package com.lanvaza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.lanvaza.lanvaza.R;

/**
 * <p/>
 * dialog工具
 */

public class DialogUtil {

    /**
     * Stays null when the no-argument constructor is used, and then showDialog and dismissDialog
     * do nothing.
     */
    private ProgressDialog progressDialog;

    public DialogUtil() {
    }

    public DialogUtil(Context context) {
        init(context);
    }

    /**
     * 初始化 dialog
     *
     * @param context
     */
    private void init(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("waiting...");
        progressDialog.setIndeterminate(false);
        // Being cancelable lets the back key close the spinner before the timer does. The timer's
        // later dismissDialog call then does nothing, because isShowing is false.
        progressDialog.setCancelable(true);
    }

    /**
     * 显示 dialog
     * 同时设置6秒后自动dismiss
     */
    public void showDialog() {
        // The timer is posted before the show check, so every call schedules a dismissal even if
        // the dialog is already up. For example, a second call 5 s after the first still sees the
        // dialog closed by the first timer 1 s later. new Handler() binds to the calling thread's
        // Looper, so that thread must have one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, 6000);
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 取消dialog
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * 弹出确认对话框，确认时回调
     *
     * @param context   context
     * @param message   message
     * @param callBack
     */
    public void exitPromptDialog(final Activity context, String message, final DialogCallBack callBack) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(message);

        // Both buttons get the same listener type, which tells them apart by the button code.
        builder.setPositiveButton(context.getString(R.string.confirm),
                new ExitPromptListener(callBack));
        builder.setNegativeButton(context.getString(R.string.cancel),
                new ExitPromptListener(callBack));

        AlertDialog mAlert = builder.create();

        mAlert.show();
    }


    /**
     * 确认/取消按钮监听
     */
    class ExitPromptListener implements DialogInterface.OnClickListener {
        private DialogCallBack callBack;

        public ExitPromptListener(DialogCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // -1 is DialogInterface.BUTTON_POSITIVE, so only confirm reaches the callback, always
            // with true. Cancel only dismisses the dialog, and the callback is not told.
            if (which == -1) {
                callBack.dialogCallBack(true);
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * 提示　回调
     */
    public interface DialogCallBack {
        void dialogCallBack(boolean isExit);
    }

}

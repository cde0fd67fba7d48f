package com.lanvaza.lanvaza.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A one-action dialog around a given content view (such as the "save to album" sheet): a tap on
 * the content closes the dialog and runs the confirm listener; a tap outside only closes it.
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener listener;

    public ConfirmDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        contentView.setOnClickListener(v -> confirm());
    }

    private void confirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /** Sets the action to run on confirm and opens the dialog. */
    public ConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        if (!isShowing()) {
            show();
        }
        return this;
    }

    /** Opens the dialog with the action to run on confirm. */
    public void show(OnConfirmListener listener) {
        setOnConfirmListener(listener);
    }
}

/*
 * A dialog whose supplied content view acts as one confirm button: showWithListener stores a
 * callback and shows the dialog, and any click on the root view dismisses it and fires that
 * callback.
 */
package com.lanvaza.lanvaza.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

public class ActionDialog extends AppCompatDialog implements View.OnClickListener {

    private ActionCallback listener;

    public ActionDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    public ActionDialog(@NonNull Context context, @StyleRes int theme, View view) {
        this(context, theme);

        setContentView(view);

        // Sizing only happens for an Activity context, because the display comes from its window
        // manager; for example, a 1080 px wide display gives a 756 px wide dialog, centered.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = (int) (display.getWidth() * 0.7);
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
        view.setOnClickListener(this);
    }

    public void showWithListener(ActionCallback listener) {
        this.listener = listener;
        show();
    }

    @Override
    public void onClick(View view) {
        // A click before any listener is set, such as after a plain show(), neither dismisses the
        // dialog nor notifies anyone.
        if (listener != null) {
            dismiss();
            listener.onConfirm();
        }
    }

    public interface ActionCallback {
        void onConfirm();
    }
}

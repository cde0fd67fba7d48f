/*
 * Shows a confirm/cancel prompt from the dialog_network_data_warning layout; OK runs the listener
 * passed to showWithListener, if any, and both buttons dismiss.
 */
package com.lanvaza.lanvaza.zoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class NetworkDataWarningDialog extends androidx.appcompat.app.AppCompatDialog {
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private ConfirmListener listener;

    public NetworkDataWarningDialog(Context context, int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_network_data_warning, null);
        setContentView(view);
        // Binding looks the views up in the dialog's own content, so it has to follow
        // setContentView; reversed, the required lookups would fail.
        ButterKnife.bind(this);

        // setup listeners
        tvCancel.setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(view1 -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
    }

    /**
     * Each call replaces the listener before showing.
     */
    public void showWithListener(ConfirmListener listener) {
        this.listener = listener;
        show();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}

/*
 * Confirmation dialog shown before a network action. The constructor sets the layout and binds the
 * OK and Cancel views, and setOnConfirmListener stores the callback and shows the dialog. OK calls
 * confirm on the listener if one was set and then dismisses. Cancel only dismisses, so the guarded
 * action never runs.
 */
package com.lanvaza.lanvaza.video;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class NetworkDataWarningDialog extends AppCompatDialog {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private OnNetworkConfirmListener listener;

    public NetworkDataWarningDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_network_data_warning, null);
        setContentView(rootView);
        // Binding against the dialog itself works only after setContentView above has attached the
        // layout. The listeners set below depend on these fields being non-null.
        ButterKnife.bind(this);

        tvCancel.setOnClickListener(this::onCancelClicked);
        tvOk.setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    /**
     * Sets the listener and shows the dialog.
     */
    public void setOnConfirmListener(OnNetworkConfirmListener listener) {
        this.listener = listener;
        show();
    }

    public interface OnNetworkConfirmListener {
        void confirm();
    }
}

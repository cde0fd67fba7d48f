/*
 * Builds a meeting-number prompt from the dialog_join_meeting layout: OK hands the typed text to
 * the listener given to showWithListener and then dismisses, while Cancel only dismisses.
 */
package com.lanvaza.lanvaza.zoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class JoinMeetingDialog extends android.support.v7.app.j {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private JoinListener listener;

    public JoinMeetingDialog(Context context, int themeResId) {
        super(context, themeResId);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_join_meeting, null);
        // Binding happens against the inflated view before it becomes content, so the fields are
        // ready when the click listeners are attached below.
        ButterKnife.bind(this, view);

        setContentView(view);

        // setup listeners
        tvCancel.setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(view1 -> {
            // Without a listener OK just dismisses; the text is passed as typed, even when empty.
            if (listener != null) listener.onJoin(etAccount.getText().toString());
            dismiss();
        });
    }

    public void showWithListener(JoinListener listener) {
        this.listener = listener;
        show();
    }

    public interface JoinListener {
        void onJoin(String meetingNumber);
    }
}

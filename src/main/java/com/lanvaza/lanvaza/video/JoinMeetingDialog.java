/*
 * Bottom dialog that asks for a meeting number. The constructor inflates the layout, binds the
 * three views and wires both buttons. setOnJoinMeetingListener stores the callback and shows the
 * dialog in one call. OK passes the typed text to the listener unchecked, even when empty, then
 * dismisses; Cancel only dismisses.
 */
package com.lanvaza.lanvaza.video;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class JoinMeetingDialog extends AppCompatDialog {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private OnJoinMeetingListener listener;

    public JoinMeetingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_join_meeting, null);
        // Binding has to come before the click listeners below, because tvOk and tvCancel stay
        // null until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, view);
        setContentView(view);

        tvCancel.setOnClickListener(this::onCancelClicked);
        tvOk.setOnClickListener(this::onOkClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        // With no listener set, the entered text is dropped and the dialog still closes.
        if (listener != null) {
            listener.joinMeeting(etAccount.getText().toString());
        }
        dismiss();
    }

    /**
     * Sets the listener and shows the dialog.
     */
    public void setOnJoinMeetingListener(OnJoinMeetingListener listener) {
        this.listener = listener;
        show();
    }

    public interface OnJoinMeetingListener {
        void joinMeeting(String meetingId);
    }
}

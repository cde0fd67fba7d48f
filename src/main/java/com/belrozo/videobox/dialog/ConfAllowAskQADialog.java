/*
 * Shows a cancelable dialog with one checkbox that turns anonymous Q&A questions on or off through
 * ConfMgr. The static helpers show, dismiss and refresh the dialog, and all three find it by the
 * same tag, its class name. The checkbox is always set from ConfMgr's current state: once when the
 * content is built, again after each click, and whenever refresh calls update. Refresh only
 * reaches an instance that is added to an active activity, so outside callers can resync it after
 * the setting changes.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckedTextView;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.BaseDialogFragment;
import us.zoom.androidlib.widget.CustomAlertDialog;

/**
 * Setting dialog for toggling anonymous Q&A
 */
public class ConfAllowAskQADialog extends BaseDialogFragment {

    private CheckedTextView mChkAllowAskQA;

    public ConfAllowAskQADialog() {
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static void showConfAllowAskQADialog(ZMActivity activity) {
        // A destroyed activity's fragment manager cannot take a new fragment, so showing is
        // skipped.
        if (activity == null || activity.isDestroyed()) return;
        new ConfAllowAskQADialog().show(activity.getSupportFragmentManager(), ConfAllowAskQADialog.class.getName());
    }

    public static void dismiss(FragmentManager fragmentManager) {
        // The cast holds because only showConfAllowAskQADialog adds a fragment under this tag.
        ConfAllowAskQADialog dialog = (ConfAllowAskQADialog) fragmentManager.findFragmentByTag(ConfAllowAskQADialog.class.getName());
        if (dialog != null)
            dialog.dismiss();
    }

    public static void refresh(ZMActivity activity) {
        // This checks isActive, which is stricter than the isDestroyed test used when showing.
        if (activity == null || !activity.isActive()) return;
        ConfAllowAskQADialog dialog = (ConfAllowAskQADialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ConfAllowAskQADialog.class.getName());

        if (dialog != null && dialog.isAdded()) {
            dialog.update();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new CustomAlertDialog.Builder(getActivity()).setCancelable(true)
                .setTheme(us.zoom.resources.R.style.ZMDialog_Material).setView(createContent())
                .setNegativeButton(us.zoom.resources.R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private View createContent() {
        // The theme wrapper lets the inflated layout pick up the same dialog style the builder
        // applies.
        Context context = new ContextThemeWrapper(getActivity(), us.zoom.resources.R.style.ZMDialog_Material);
        View v = View.inflate(context, us.zoom.resources.R.layout.zm_dialog_allow_ask_qa, null);
        mChkAllowAskQA = (CheckedTextView) v.findViewById(us.zoom.resources.R.id.chkAllowAskQA);
        mChkAllowAskQA.setChecked(ConfMgr.getInstance().isAllowAskQuestionAnonymously());
        mChkAllowAskQA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from ConfMgr, not from the checkbox, so a checkbox that is
                // out of sync cannot send the wrong command. For example, if anonymous questions
                // are allowed, command 112 is sent and the box becomes unchecked; if they are not,
                // 111 is sent and it becomes checked.
                boolean isChecked = ConfMgr.getInstance().isAllowAskQuestionAnonymously();
                ConfMgr.getInstance().handleConfCmd(isChecked ? 112 : 111);
                // The box is flipped right away instead of waiting for ConfMgr to report back.
                // Update can later correct it if the command did not take effect.
                mChkAllowAskQA.setChecked(!isChecked);
            }
        });
        return v;
    }

    private void update() {
        // The field is null until onCreateDialog has built the content, so a refresh before then
        // does nothing.
        if (mChkAllowAskQA != null) mChkAllowAskQA.setChecked(ConfMgr.getInstance().isAllowAskQuestionAnonymously());
    }
}

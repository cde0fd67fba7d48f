/*
 * Handles every button of the rename dialog built in showRenameDialog. The dialog is dismissed
 * first whatever the button, and only the positive button acts: it sends a WorkRenameRequest
 * holding the entered name unless that name is blank or equals the name the work had when the
 * dialog opened.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.widget.EditText;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;

class WorkFileFragment$5 implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final WorkFileFragment fragment;
    final EditText editText;
    final String originalName;

    WorkFileFragment$5(WorkFileFragment workFileFragment, EditText editText, String str) {
        this.fragment = workFileFragment;
        this.editText = editText;
        this.originalName = str;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
        String input = this.editText.getText().toString();
        switch (which) {
            case POSITIVE:
                // A blank entry such as three spaces shows the empty-name toast and sends nothing.
                if (StringUtils.isBlank(input)) {
                    MainApp.showToastRes(R.string.work_name_empty_tip);
                    return;
                } else if (!this.originalName.equals(input)) {
                    WorkRenameRequest request = new WorkRenameRequest();
                    request.setFileName(input);
                    this.fragment.workPresenter.renameWork(this.fragment.work.get_id(), request);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}

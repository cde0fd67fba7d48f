/*
 * Button handler of the edit-comment dialog shown by onContextItemSelected. It reads the EditText
 * when clicked and sends the text as typed, with the comment's id, to
 * ActivityPresenter.updateComment.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;

class WorkFileFragment$17 implements DialogInterface.OnClickListener {
    final WorkFileFragment fragment;
    final EditText text;
    final Activity activity;

    WorkFileFragment$17(WorkFileFragment workFileFragment, EditText editText, Activity activity) {
        this.fragment = workFileFragment;
        this.text = editText;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A blank text such as two spaces shows the empty-comment toast and sends nothing.
        if (StringUtils.isNotBlank(this.text.getText().toString())) {
            this.fragment.commentPresenter.updateComment(this.activity.get_id(), this.text.getText().toString());
        } else {
            MainApp.showToastRes(R.string.comment_content_empty_tip);
        }
    }
}

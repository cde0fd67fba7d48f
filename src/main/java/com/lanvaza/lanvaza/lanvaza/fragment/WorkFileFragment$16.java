/*
 * Confirmation callback for deleting a comment: it keeps the comment picked when the context menu
 * was used, so the id sent to deleteComment is that comment's.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.model.Activity;
import com.lanvaza.lanvaza.util.ConfirmCallback;

class WorkFileFragment$16 implements ConfirmCallback {
    final WorkFileFragment fragment;
    final Activity activity;

    WorkFileFragment$16(WorkFileFragment workFileFragment, Activity activity) {
        this.fragment = workFileFragment;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.fragment.commentPresenter.deleteComment(this.activity.get_id());
        }
    }
}

/*
 * Handles the reply choice from a comment's action menu in SkitchCommentFragment. It tracks the
 * prepare-to-reply event for the skitch comment page, then asks the presenter to prepare a reply
 * to the creator of the held activity. Copy, edit, delete and cancel do nothing here.
 */
package com.lanvaza.lanvaza.fragment.work;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.fragment.CommentActionFragment;
import com.lanvaza.lanvaza.util.EventTracker;

class SkitchCommentFragment$2 implements CommentActionFragment.ReplyListener {
    final SkitchCommentFragment fragment;
    /**
     * A model activity from com.lanvaza.model, not an Android Activity; its creator becomes the
     * reply target.
     */
    final Activity activity;

    SkitchCommentFragment$2(final SkitchCommentFragment fragment, final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onReply() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_skitch_comment)
                .track(R.string.a_event_prepare_to_reply);
        // The creator is wrapped in a new Member before it reaches the presenter.
        SkitchCommentFragment.getPresenter(this.fragment).prepareReply(new Member(this.activity.getCreator()));
    }

    @Override
    public void onCopy() {
    }

    @Override
    public void onEdit() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onCancel() {
    }
}

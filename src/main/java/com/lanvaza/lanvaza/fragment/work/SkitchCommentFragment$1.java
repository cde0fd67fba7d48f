/*
 * Reacts to state changes of SkitchCommentFragment's bottom sheet. Collapsing or hiding the sheet
 * closes the send view's panels and goes back through the activity. Starting a drag shows the send
 * view when the fragment allows it. The first expansion loads the comments once, guarded by the
 * fragment's loaded flag, and slide offsets are ignored.
 */
package com.lanvaza.lanvaza.fragment.work;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

class SkitchCommentFragment$1 extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Gives access both to the fragment's bound send view and to its static accessors for the
     * presenter, work and loaded flag.
     */
    final SkitchCommentFragment fragment;

    SkitchCommentFragment$1(final SkitchCommentFragment skitchCommentFragment) {
        super();
        this.fragment = skitchCommentFragment;
    }

    public void onSlide(final View view, final float slideOffset) {
    }

    public void onStateChanged(final View view, final int newState) {
        // 4 = collapsed, 5 = hidden, 1 = dragging, 3 = expanded
        if (newState == 4 || newState == 5) {
            this.fragment.mSkitchCommentSendView.hideAllPanels();
            this.fragment.getActivity().onBackPressed();
        }
        else {
            // Dragging only shows the send view and returns, so it never reaches the
            // comment-loading check. Other states, such as settling, do nothing.
            if (newState == 1) {
                if (SkitchCommentFragment.shouldShowSendView(this.fragment)) {
                    this.fragment.mSkitchCommentSendView.hideAllPanels();
                    this.fragment.mSkitchCommentSendView.setVisibility(View.VISIBLE);
                }
                return;
            }
            // The flag is set before loadComments is called, so a later expansion does not load
            // again even if the first load fails.
            if (newState == 3 && !SkitchCommentFragment.isCommentsLoaded(this.fragment)) {
                SkitchCommentFragment.setCommentsLoaded(this.fragment, true);
                SkitchCommentFragment.getPresenter(this.fragment).loadComments(
                        SkitchCommentFragment.getCommentType(this.fragment),
                        SkitchCommentFragment.getWork(this.fragment).id);
            }
        }
    }
}

/*
 * Passes the mention dialog's confirm and cancel choices to WorkDetailFragment's presenter, with
 * one presenter call for each button.
 */
package com.lanvaza.lanvaza.fragment.work;

import com.lanvaza.lanvaza.widget.MentionDialog;

class WorkDetailFragment$3 implements MentionDialog.MentionListener {
    final WorkDetailFragment fragment;

    WorkDetailFragment$3(final WorkDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        WorkDetailFragment.getPresenter(this.fragment).confirmMention();
    }

    @Override
    public void onCancel() {
        WorkDetailFragment.getPresenter(this.fragment).cancelMention();
    }
}

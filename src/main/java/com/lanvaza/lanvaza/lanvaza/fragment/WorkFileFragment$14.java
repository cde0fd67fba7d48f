/*
 * Confirmation callback for the delete menu item: only a confirmed dialog asks WorkPresenter to
 * delete the current work by its id; a declined one does nothing.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.util.ConfirmCallback;

class WorkFileFragment$14 implements ConfirmCallback {
    final WorkFileFragment fragment;

    WorkFileFragment$14(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.fragment.workPresenter.deleteWork(this.fragment.work.get_id());
        }
    }
}

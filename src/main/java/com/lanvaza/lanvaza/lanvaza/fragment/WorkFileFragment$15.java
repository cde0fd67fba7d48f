/*
 * Confirmation callback for the archive menu item: only a confirmed dialog asks WorkPresenter to
 * archive the current work by its id; a declined one does nothing.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.util.ConfirmCallback;

class WorkFileFragment$15 implements ConfirmCallback {
    final WorkFileFragment fragment;

    WorkFileFragment$15(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            this.fragment.workPresenter.archiveWork(this.fragment.work.get_id());
        }
    }
}

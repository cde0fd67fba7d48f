/*
 * Download button callback of the dialog that says sharing needs a download first. It sets
 * shareOnDownload before requesting the download, so the later finish event shares the file
 * instead of only toasting.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

class WorkFileFragment$2 implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final WorkFileFragment fragment;

    WorkFileFragment$2(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        this.fragment.shareOnDownload = true;
        WorkFileFragment.requestDownload(this.fragment, this.fragment.work);
    }
}

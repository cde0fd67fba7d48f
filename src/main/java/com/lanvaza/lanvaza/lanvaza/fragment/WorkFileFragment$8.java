/*
 * Callback given to VoiceFileCache.prepareFile by shareWhenReady: a progress dialog shows while
 * the file is prepared, and on success the file goes to the share chooser. Success and error both
 * clear shareOnDownload, so a later finished download only toasts instead of sharing again.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.logic.file.DownloadCallback2;
import com.lanvaza.lanvaza.util.ExternalLinkUtils;

import java.io.File;

class WorkFileFragment$8 implements DownloadCallback2 {
    final WorkFileFragment fragment;

    WorkFileFragment$8(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void onStart(File file) {
        this.fragment.showProgressDialog(R.string.wait);
    }

    @Override
    public void onSuccess(File file) {
        this.fragment.dismissProgressDialog();
        this.fragment.shareOnDownload = false;
        // A false result from ExternalLinkUtils.shareFile shows the share-failed toast; the
        // progress dialog is already gone by then.
        if (!ExternalLinkUtils.shareFile(this.fragment.getContext(), file, this.fragment.getString(R.string.action_share))) {
            MainApp.showToastRes(R.string.share_failed);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // No toast is shown on error; the stack trace is printed only.
        this.fragment.shareOnDownload = false;
        this.fragment.dismissProgressDialog();
        throwable.printStackTrace();
    }
}

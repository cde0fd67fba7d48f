/*
 * Reacts to DownloadEvent values for the fragment's work: error and start each show a toast, and
 * finish re-enables the header info layout and calls shareWhenReady. The fragment keeps one
 * instance as downloadListener, which WorkFileFragment$6 binds to the download service.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.service.DownloadEvent;

class WorkFileFragment$1 implements rx.l<DownloadEvent> {
    final WorkFileFragment fragment;

    WorkFileFragment$1(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void l_() {
    }

    @Override
    public void a(Throwable throwable) {
    }

    @Override
    public void a(DownloadEvent event) {
        switch (event.state) {
            case ERROR:
                MainApp.showToastRes(R.string.download_file_failed);
                return;
            case START:
                MainApp.showToastRes(R.string.downloading);
                return;
            case FINISH:
                // infoLayout is re-enabled before sharing, so the preview can be opened again even
                // if sharing then fails.
                this.fragment.infoLayout.setEnabled(true);
                this.fragment.shareWhenReady();
                return;
            default:
                return;
        }
    }
}

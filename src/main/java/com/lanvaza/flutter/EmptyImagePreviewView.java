/*
 * No-op ImagePreviewView: every callback, from download progress and load events to error display
 * and progress dialogs, returns immediately without touching any state, so it can be passed
 * wherever a view is required but nothing should be shown.
 */
package com.lanvaza.flutter;

import com.lanvaza.model.AbsWork;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.lanvaza.work.ImagePreviewView;

import kotlin.Metadata;

@Metadata
public class EmptyImagePreviewView implements ImagePreviewView {
    @Override
    public void onDownloadProgress(int i) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onVersionLoaded(WorkVersion workVersion) {

    }

    @Override
    public void dismissProgressBar() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void onUrlLoaded(String s) {

    }

    @Override
    public void onWorkLoaded(AbsWork absWork) {

    }

    /**
     * The throwable is dropped here, not rethrown or logged.
     */
    @Override
    public void showErrorMessage(Throwable throwable) {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void showProgressDialog(int i) {

    }
}

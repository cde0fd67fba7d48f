package com.lanvaza.lanvaza.work;

import com.lanvaza.model.AbsWork;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.lanvaza.view.BaseView;

/**
 * View of an image preview: the work, its version and the image url as they load, the download's
 * progress, and errors.
 */
public interface ImagePreviewView extends BaseView {

    void onWorkLoaded(AbsWork work);

    void onVersionLoaded(WorkVersion version);

    void onUrlLoaded(String url);

    void onLoadStarted();

    void onLoadFinished();

    void onDownloadProgress(int progress);

    void showErrorMessage(Throwable throwable);
}

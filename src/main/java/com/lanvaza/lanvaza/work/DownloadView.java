/*
 * Callbacks through which the presenter hands its screen the loaded rows, each progress signal,
 * the finished works and the enabled state of download-all.
 */
package com.lanvaza.lanvaza.work;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;

import java.util.List;

import app.activity.comment.WorkDownloadHolder;

interface DownloadView extends BaseView {
    void onDataLoaded(List<WorkDownloadHolder> list);

    void onDownloadProgress(DownloadService.DownloadProgress downloadProgress);

    void onWorksCompleted(List<Work> list);

    void setDownloadAllEnabled(boolean enabled);
}

/*
 * Permission callback for the storage request in downloadFile: on grant it starts downloading the
 * captured work through the activity's DownloadService, skipping it when the work or the service
 * is null, and a denial does nothing.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.util.PermissionCallback;

class WorkFileFragment$7 implements PermissionCallback {
    final WorkFileFragment fragment;
    final Work work;

    WorkFileFragment$7(WorkFileFragment workFileFragment, Work work) {
        this.fragment = workFileFragment;
        this.work = work;
    }

    @Override
    public void onGranted() {
        if (this.work != null) {
            DownloadService service = this.fragment.getDownloadService();
            if (service != null) {
                service.startDownload(this.work);
            }
        }
    }

    @Override
    public void onDenied() {
    }
}

/*
 * Binds the fragment's downloadListener to the activity's DownloadService once the service is
 * available; it receives a Long it does not use, and while getDownloadService returns null it does
 * nothing.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.lanvaza.service.DownloadService;

class WorkFileFragment$6 implements rx.functions.Action1 {
    final WorkFileFragment fragment;

    WorkFileFragment$6(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void call(Object o) {
        bindDownloadService((Long) o);
    }

    public void bindDownloadService(Long tick) {
        DownloadService service = this.fragment.getDownloadService();
        if (service != null) {
            // stopDownloadPolling clears any earlier downloadSubscription before the new one is
            // stored, so the field holds only the latest binding.
            this.fragment.stopDownloadPolling();
            this.fragment.downloadSubscription = service.observe(this.fragment.work).a(rx.android.schedulers.AndroidSchedulers.mainThread()).a(this.fragment.downloadListener);
        }
    }
}

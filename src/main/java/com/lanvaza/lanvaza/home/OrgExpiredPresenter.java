package com.lanvaza.lanvaza.home;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;

import io.reactivex.disposables.Disposable;
import rxutil.EmptyConsumers;
import schedulers.SchedulerProvider;

/**
 * Backs OrgExpiredFragment's refresh button: loads the organization again and hands the result to
 * the listener, which posts it so that the home screen can re-check the organization's limits. A
 * failed load leaves the screen as it is.
 */
public class OrgExpiredPresenter {

    private final String organizationId;
    private final OrgExpiredListener listener;
    private final OrganizationLogic organizationLogic = new OrganizationLogic();
    private Disposable disposable;

    public OrgExpiredPresenter(String organizationId, OrgExpiredListener listener) {
        this.organizationId = organizationId;
        this.listener = listener;
    }

    public void refresh() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        disposable = organizationLogic.getOrganization(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(listener::postOrganizationEvent, EmptyConsumers.empty()::onError);
    }
}

/*
 * Loads organizations from the local Realm store for an OrgStatisticsListView. It opens a Realm
 * instance, runs an asynchronous query over every RealmOrganization through
 * OrganizationDataManager, and passes the resulting list to the view on the main thread.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.OrganizationDataManager;
import com.lanvaza.lanvaza.realm.object.RealmOrganization;
import com.lanvaza.lanvaza.view.OrgStatisticsListView;

import io.realm.Realm;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrgStatisticsListPresenter extends BasePresenter {

    private OrganizationDataManager organizationDataManager;
    private OrgStatisticsListView callback;

    public OrgStatisticsListPresenter(OrgStatisticsListView callback) {
        this.callback = callback;
        this.organizationDataManager = new OrganizationDataManager();
    }

    public void loadMyOwnerOrganizations() {
        callback.showProgressBar();
        // This call owns the Realm opened here. Both the success and the error handler close it,
        // after the results are delivered, so it stays open while the query runs.
        final Realm realm = RealmProvider.getRealm();
        organizationDataManager.queryAsync(realm.where(RealmOrganization.class)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Organization>>() {
            @Override
            public void call(ArrayList<Organization> organizations) {
                callback.loadOrgSuc(organizations);
                realm.close();
                callback.dismissProgressBar();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                realm.close();
                callback.dismissProgressBar();
            }
        });
    }
}

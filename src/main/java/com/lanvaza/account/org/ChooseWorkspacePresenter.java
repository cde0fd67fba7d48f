/*
 * Loads the user's organizations through OrgLogic, turns them into workspaces and hands them to
 * the view on the main thread. A progress dialog covers the request from subscription until
 * success or error ends it. Errors are passed to getWorkspacesFailed as the message APIErrorAction
 * provides.
 */
package com.lanvaza.account.org;

import android.content.Context;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBasePresenter;
import com.lanvaza.account.exception.APIErrorAction;
import com.lanvaza.account.logic.OrgLogic;
import com.lanvaza.account.model.Organization;
import com.lanvaza.account.model.Workspace;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

public class ChooseWorkspacePresenter extends AccountBasePresenter {

    private OrgLogic orgLogic;

    private ChooseWorkspaceView mView;

    public ChooseWorkspacePresenter(ChooseWorkspaceView view) {
        this.mView = view;
        orgLogic = new OrgLogic();
    }

    public void getWorkSpaces(Context context) {
        orgLogic.getOrganizations()
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(new APIErrorAction(false) {
                    @Override
                    public void call(String msg) {
                        mView.getWorkspacesFailed(msg);
                    }
                })
                .doOnSuccess(organizationList -> {
                    List<Organization> organizations = organizationList;
                    // A null list is treated as no organizations, so the view still receives a
                    // list.
                    if (organizations == null) {
                        organizations = new ArrayList<>();
                    }
                    List<Workspace> workspaces = new ArrayList<>();
                    for (Organization organization : organizations) {
                        // With this preference on, an organization is kept only if its plan status
                        // is "trial" or its pay type is "org:2"; for example, status "active" with
                        // pay type "org:1" is skipped.
                        if (AccountFacade.getPreference().getShowProAndTrialWorkSpace()) {
                            // only trial or paid organizations are listed in this mode
                            if (!"trial".equals(organization.getPlan().getStatus())
                                    && !"org:2".equals(organization.getPlan().getPayType()))
                                continue;
                            workspaces.add(new Workspace(organization));
                        } else {
                            workspaces.add(new Workspace(organization));
                        }
                    }
                    // When supported, the personal space is added after all organizations, so it
                    // is always listed last.
                    if (AccountFacade.getPreference().getSupportPerson()) {
                        workspaces.add(Workspace.Companion.makePersonalSpace(context));
                    }
                    mView.showWorkspaces(workspaces);
                })
                .doOnSubscribe(disposable -> mView.showProgressDialog(R.string.account_wait))
                .doAfterTerminate(() -> mView.dismissProgressDialog()).subscribe(EmptyConsumers.empty());
    }
}
